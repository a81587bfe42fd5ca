/*
 * Completes an app login. loginAndFinish hides the loading dialog and sets a result code on this
 * screen and on any LoginActivity in the stack. It caches the mobile number and user, may launch
 * the app's configured login activity class, and finishes the login, register and binding screens.
 * Its first step, loginIm, logs the user into the NIM chat SDK and pushes the avatar, nickname and
 * member id to the NIM profile. That profile update is sent twice: once right after the login call
 * without waiting for it, and once more from the login success callback.
 */
package com.soltatro.library.ui.user.helper;

import android.app.Activity;
import android.content.Intent;

import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.user.activity.BindingActivity;
import com.soltatro.library.ui.user.activity.LoginActivity;
import com.soltatro.library.ui.user.activity.RegisteredActivity;
import com.soltatro.library.uikit.chat.ChatStarter;
import com.soltatro.library.uikit.config.NotificationConfigs;
import com.soltatro.library.uikit.config.NotificationPreferences;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    public static void loginIm(final UserBean data) {
        // A null user does nothing, so no IM login or profile update happens.
        if (data == null) return;
        final String memberTag = AppCommonUtils.getMemberTag(data);
        // The member tag is used as both the account and the token of the IM login.
        ChatStarter.login(new LoginInfo(memberTag, memberTag),
                new RequestCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((LoginInfo) o);
                    }

                    public void onLoginSuccess(LoginInfo param) {

                        // The login info is cached before afterLogin runs and notifications are
                        // enabled.
                        AppCacheStore.getInstance().setUserBeanLoginInfo(param);
                        ChatStarter.afterLogin();
                        NIMClient.toggleNotification(true);
                        StatusBarNotificationConfig config = NotificationPreferences.getStatusConfig();
                        // When no status-bar config has been saved, a default is created and
                        // stored, so later logins reuse the same settings.
                        if (config == null) {
                            config = NotificationConfigs.createDefault();
                            NotificationPreferences.setStatusConfig(config);
                        }
                        // 更新配置项
                        NIMClient.updateStatusBarNotificationConfig(config);
                        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                        fields.put(UserInfoFieldEnum.AVATAR, data.getMember().getHead());// 头像URL
                        fields.put(UserInfoFieldEnum.Name, data.getMember().getNickName());//用户名称
                        fields.put(UserInfoFieldEnum.EXTEND, data.getMemberId());
                        // 更新并保存个人资料
                        NIMClient.
                                getService(UserService.class)
                                .updateUserInfo(fields)
                                .setCallback(new RequestCallbackWrapper<Void>() {
                                    // The wrapper passes every outcome to onResult; this handler
                                    // ignores the code and only reads back the locally cached
                                    // profile for the member tag to log it.
                                    public void onResult(int code, Void result, Throwable exception) {
                                        onUserInfoUpdated(code, result, exception);
                                    }

                                    public void onUserInfoUpdated(int code, Void result, Throwable exception) {
                                        NimUserInfo nimUserInfo = NIMClient
                                                .getService(UserService.class)
                                                .getUserInfo(memberTag);
                                        Logger.e("demoIm", "更新IM用户信息" + new Gson().toJson(nimUserInfo));

                                    }
                                });

                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.e("demoIm", "登录失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.e("demoIm", "登录失败" + exception.getMessage());
                    }
                });
        // This update goes out at once, without waiting for the IM login above; any exception
        // raised while building or sending it, such as a null member object, is caught and only
        // printed.
        try {
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
            fields.put(UserInfoFieldEnum.AVATAR, data.getMember().getHead());// 头像URL
            fields.put(UserInfoFieldEnum.Name, data.getMember().getNickName());//用户名称
            fields.put(UserInfoFieldEnum.EXTEND, data.getMemberId());

            // 更新并保存个人资料
            NIMClient.
                    getService(UserService.class)
                    .updateUserInfo(fields)
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        public void onResult(int code, Void result, Throwable exception) {
                            onUserInfoUpdated(code, result, exception);
                        }

                        public void onUserInfoUpdated(int code, Void result, Throwable exception) {
                            NimUserInfo nimUserInfo = NIMClient
                                    .getService(UserService.class)
                                    .getUserInfo(memberTag);
                            Logger.e("demoIm", "更新IM用户信息" + new Gson().toJson(nimUserInfo));

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loginAndFinish(Activity activity, UserBean data, String mobile) {
        loginIm(data);
        LoadingDialogs.dismissLoading();
        // The same result code is set on this activity and on each LoginActivity still in the
        // stack, so whichever caller started the flow receives it.
        activity.setResult(660018);
        try {
            // Walking the app's activity stack is wrapped in try so an exception there only prints
            // and the remaining finish steps still run.
            for (Activity activity1 : RKAppManager.getAppManager().getActivityStack()) {
                if (activity1.getClass().equals(LoginActivity.class)) {
                    activity1.setResult(660018);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppCacheStore.getInstance().setUserName(mobile);
        AppCommonUtils.saveUser(data);
        // Channel type 1 skips this; any other channel opens the activity class returned by
        // getLoginActivityClass.
        if (SoltatroApp.getInstance().getChannelType() != 1) {
            activity.startActivity(new Intent(activity, SoltatroApp.getInstance().getLoginActivityClass()));
        }
        // Screens are finished by class, so the activity passed in closes here only if it is one
        // of these three.
        RKAppManager.getAppManager().finishActivity(LoginActivity.class);
        RKAppManager.getAppManager().finishActivity(RegisteredActivity.class);
        RKAppManager.getAppManager().finishActivity(BindingActivity.class);
    }

}
