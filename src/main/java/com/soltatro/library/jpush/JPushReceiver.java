/*
 * Receives JPush broadcasts and dispatches on the intent action: registration and connection
 * changes are only logged, while custom messages and received or opened notifications are turned
 * into JPushBean objects. Custom messages go out on EventBus, received notifications may trigger
 * speech through the application and raise the cached message count, and opened notifications go
 * to JPushNotifier. Every broadcast posts one EventBus message before handling and, if handling
 * succeeds, refreshes the app badge and posts a second message afterwards.
 */
package com.soltatro.library.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.DateUtil;
import com.ruking.frame.library.utils.Logger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    public static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posted outside the try, so it fires even when the extras are missing or handling fails
        // later.
        EventBus.getDefault().post(AppCommonUtils.createMessage(2321));
        try {
            Bundle bundle = intent.getExtras();
            // extrasToString needs a non-null bundle; a broadcast without extras throws here, is
            // caught below, and skips the badge update and closing message.
            Logger.i(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.i(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // Custom messages leave the read flag false and the notification id 0; only title,
                // body, time and extra payload are filled.
                JPushBean jPushBean = new JPushBean();
                jPushBean.setTitle(bundle.getString("cn.jpush.android.TITLE"));
                jPushBean.setContent(bundle.getString("cn.jpush.android.MESSAGE"));
                jPushBean.setTime(DateUtil.getCurrentTime());
                jPushBean.setData(bundle.getString("cn.jpush.android.EXTRA"));
                // 通过EventBus发送自定义消息
                EventBus.getDefault().post(jPushBean);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                JPushBean jPushBean = new JPushBean();
                jPushBean.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                jPushBean.setContent(bundle.getString("cn.jpush.android.ALERT"));
                jPushBean.setTime(DateUtil.getCurrentTime());
                jPushBean.setRead(false);
                jPushBean.setData(bundle.getString("cn.jpush.android.EXTRA"));
                jPushBean.setNotificationId(bundle.getInt("cn.jpush.android.NOTIFICATION_ID", 0));
                jPushBean.setAlertType(bundle.getString("cn.jpush.android.ALERT_TYPE"));
                Logger.i(TAG, "[JPushReceiver] 接收到推送下来的通知:\n " + jPushBean.toString());
                //播报语音
                try {
                    // A null payload is parsed as an empty object, so optString returns an empty
                    // string and nothing is requested; malformed JSON is caught here and does not
                    // stop the count update below.
                    JSONObject jsonObject = new JSONObject(jPushBean.getData() != null ? jPushBean.getData() : "{}");
                    String speak = jsonObject.optString("speak");
                    if (!TextUtils.isEmpty(speak)) {
                        BaseApplication.getInstance().requestStoragePermission(speak);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 收到通知数增加
                if (AppCacheStore.getInstance().getUserBean() != null) {
                    AppCacheStore.getInstance().incrementMessageCount();
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // 点击通知后执行的逻辑
                JPushBean jPushBean = new JPushBean();
                // Built the same way as a received notification, but neither counted nor spoken;
                // JPushNotifier decides what the tap opens.
                jPushBean.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                jPushBean.setContent(bundle.getString("cn.jpush.android.ALERT"));
                jPushBean.setTime(DateUtil.getCurrentTime());
                jPushBean.setRead(false);
                jPushBean.setData(bundle.getString("cn.jpush.android.EXTRA"));
                jPushBean.setNotificationId(bundle.getInt("cn.jpush.android.NOTIFICATION_ID", 0));
                jPushBean.setAlertType(bundle.getString("cn.jpush.android.ALERT_TYPE"));

                JPushNotifier.openNotification(context, jPushBean);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // 富媒体回调不做处理
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) { // 接收到推送下来的连接状态
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.i(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
            // Runs for every action, including unhandled ones, but is skipped when any step above
            // throws.
            BadgeUtil.updateBadge(context);
            EventBus.getDefault().post(AppCommonUtils.createMessage(660022));
        } catch (Exception e) {
            Logger.e(TAG, "[JPushReceiver] onReceive failed: " + e);
            e.printStackTrace();
        }


    }

    // 打印所有的
    private static String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Known keys are read with their real types; the default branch reads values as
            // strings, which yields null for a non-string value.
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    // An empty extra is logged and skipped with continue, which moves to the next
                    // bundle key rather than only leaving the switch.
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Logger.i(TAG, "This message has no Extra data");
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();

                        // The whole object is written first, then each of its keys on its own
                        // line; unparsable JSON is logged and adds nothing for this key.
                        sb.append("\nkey:").append(key).append(", value:").append(json);
                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:").append(key).append(", value: [")
                                    .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                        }
                    } catch (JSONException e) {
                        Logger.e(TAG, "Get message extra JSON error!");
                    }
                    break;
                default:
                    sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }

}
