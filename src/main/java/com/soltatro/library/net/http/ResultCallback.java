/*
 * Retrofit callback for RequestBean responses that reduces every outcome to either onSuccess or an
 * error callback with a message and a code. An HTTP 2xx response with resultCode 1000 and a
 * non-empty result goes to onSuccess. Empty lists and empty PageBean lists become code 1004, and
 * other HTTP statuses become their own code. Failures are sorted by exception type and
 * connectivity. Any exception thrown while dispatching, including from the subclass callbacks, is
 * only logged.
 */
package com.soltatro.library.net.http;

import android.support.annotation.NonNull;

import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.RequestBean;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.utils.RKNetworkUtil;

import retrofit2.Response;

import java.util.List;

public abstract class ResultCallback<T> implements retrofit2.Callback<RequestBean<T>> {

    public abstract void onError(@NonNull String msg, int errCode);

    /**
     * Every error passes through here, so a subclass can override it to see all errors before
     * onError.
     */
    public void handleError(@NonNull String msg, int errCode) {
        onError(msg, errCode);
    }

    /**
     * By default the pay payload is dropped and only the message and code reach onError.
     */
    public void onPayError(@NonNull String msg, int errCode, RequestBean<PayMessageBean> result) {
        onError(msg, errCode);
    }


    /**
     * 请求成功且无错误
     *
     * @param bean 返回结果
     */
    public abstract void onSuccess(RequestBean<T> bean);


    /**
     * 成功方法（含错误）
     */
    @Override
    public void onResponse(@NonNull retrofit2.Call<RequestBean<T>> call, @NonNull Response<RequestBean<T>> response) {
        try {
            // Only statuses 200 to 299 are read. Any other status, such as 500, becomes the "busy"
            // message with "(500)" appended and error code 500.
            if (response.code() >= 200 && response.code() < 300) {
                //请求成功
                if (response.body().getResultCode() != 1000) {
                    // 请求结果错误
                    handleError(response.body().getResultMsg(), response.body().getResultCode());
                } else if (response.body().getResultObj() != null && response.body().getResultObj() instanceof List
                        && ((List) response.body().getResultObj()).size() <= 0) {
                    // For example, a result code of 1000 with an empty list still reports "查无数据"
                    // with code 1004 and never calls onSuccess.
                    handleError("查无数据", 1004);
                } else if (response.body().getResultObj() != null && response.body().getResultObj() instanceof PageBean
                        && (((PageBean) response.body().getResultObj()).getList() == null
                        || ((PageBean) response.body().getResultObj()).getList().size() <= 0)) {
                    handleError("查无数据", 1004);
                } else {
                    onSuccess(response.body());
                }
            } else {
                //请求失败
                handleError("系统繁忙，请稍后再试(" + response.code() + ")", response.code());
            }
        } catch (Exception e) {
            // Exceptions from the subclass callbacks end here too, so they are logged and not
            // rethrown.
            Logger.e("demo", e.toString());
        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<RequestBean<T>> call, @NonNull Throwable throwable) {
        try {
            Logger.e("demo", throwable.toString());
            // PayException is tested first, so code 1009 always goes to onPayError.
            if (throwable instanceof PayException) {
                onPayError(((PayException) throwable).getErrorMessage(), ((PayException) throwable).getCode(), ((PayException) throwable).getResult());
            } else if (throwable instanceof ApiException) {
                handleError(((ApiException) throwable).getErrorMessage(), ((ApiException) throwable).getCode());
            } else if (!new RKNetworkUtil().isHaveInternet(SoltatroApp.getInstance())) {
                handleError("网络错误，请检查您的网络后再试", 1);
            } else {
                handleError("系统出错，请稍后再试", 0);
            }
        } catch (Exception e) {
            Logger.e("demo", e.toString());
        }
    }

}
