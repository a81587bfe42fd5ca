/*
 * Adds app-wide handling of server error codes to ResultCallback. Code 1003 shows a
 * session-expired toast and posts an EventBus message built by AppCommonUtils.createMessage. Every
 * code, 1003 included, is still passed on to ResultCallback.handleError.
 */
package com.soltatro.library.net.api;

import android.support.annotation.NonNull;

import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.net.http.ResultCallback;
import com.soltatro.library.util.AppCommonUtils;
import com.ruking.frame.library.view.ToastUtil;

public abstract class BaseApiCallback<T> extends ResultCallback<T> {
    /**
     * 服务端报错
     * @param message 错误信息
     * @param code 错误码
     */
    @Override
    public void handleError(@NonNull String message,int code) {
        switch (code){
            case 1003:
                ToastUtil.show(BaseApplication.getInstance(),"登录失效 请重新登录");
                org.greenrobot.eventbus.EventBus.getDefault().post(AppCommonUtils.createMessage(660034));
                break;
            default:
                break;
        }
        super.handleError(message, code);
    }
}
