/*
 * Starts app payments with two providers. payWithWeixin fills a WeChat PayReq from the bean and
 * sends it through an IWXAPI registered with the given app id; no result comes back through this
 * class. payWithAlipay runs the Alipay SDK call on a new thread and relays its result string
 * through a Handler to the PayCallback, which only this path uses.
 */
package com.soltatro.library.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.soltatro.library.bean.PayWeiXinBean;
import com.soltatro.library.bean.PayZhifubaoBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayHelper {

    public interface PayCallback {
        public void end(Message message, String resultState);
    }

    @SuppressLint("DefaultLocale")
    public static void payWithWeixin(Activity activity,
                                     PayWeiXinBean bean, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // The app id is registered before sendReq and is also copied into the request.
        api.registerApp(appId);
        PayReq req = new PayReq();
        //应用ID
        req.appId = appId;
        //商户号
        req.partnerId = bean.getPartnerid();

        //预支付交易会话ID
        req.prepayId = bean.getPrepayid();
        //扩展字段
        req.packageValue = "Sign=WXPay";
        //随机字符串
        req.nonceStr = bean.getNoncestr();

        //时间戳
        req.timeStamp = bean.getTimestamp();
        //签名
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    @SuppressLint("HandlerLeak")
    public static void payWithAlipay(final Activity activity,
                                     final PayCallback callback, PayZhifubaoBean bean) {
        // Created with the no-argument constructor, it binds to the calling thread's Looper, so
        // payWithAlipay must be called on a thread that has one, normally the main thread, and the
        // callback runs there.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 122 为支付宝支付结果消息
                    case 122: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        Message resultMsg = payResult.getResultMessage();

                        callback.end(resultMsg, resultStatus);
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // The SDK call takes the bean's sign string, and its string result is sent back as message
        // 122 for the handler above.
        Runnable payRunnable = () -> {
            com.alipay.sdk.app.d_2 alipay = new com.alipay.sdk.app.d_2(activity);
            String result = alipay.a(bean.getSign(), true);

            Message msg = new Message();
            msg.what = 122;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
