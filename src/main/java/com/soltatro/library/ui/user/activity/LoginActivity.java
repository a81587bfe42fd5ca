/*
 * Runs the login screen, which switches between password login (loginMode 1) and SMS-code login
 * (loginMode 2, the starting mode). A shared text watcher on the phone, password and code fields
 * calls refreshLoginButton. updateModeViews swaps the visible input group, eye icon and switch
 * label for the current mode, then refreshes the button as well. Phone login goes through
 * UserApi.loginByPassword using whichever field the mode selects. WeChat login first fetches
 * platform info through UMShareAPI and then calls UserApi.loginByThirdParty. The close button,
 * privacy dialog, back handling, transitions, swipe-back and the startup version check all branch
 * on BaseApplication's app type, with type 1 handled apart from the rest.
 */
package com.soltatro.library.ui.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.bean.VersionBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.user.helper.CodeCountDownTimer;
import com.soltatro.library.ui.user.helper.LoginHelper;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.VersionDialog;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.base.RKTransitionMode;
import com.ruking.frame.library.utils.RKProjectUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

public class LoginActivity extends BaseThreadActivity {
    private TextView registerText;
    private ImageView backView;
    private ClearWriteEditText phoneEdit;
    private ClearWriteEditText pwdEdit;
    private ImageView eyeView;
    private AutoLinearLayout pwdLayout;
    private ClearWriteEditText codeEdit;
    private RKAnimationButton codeButton;
    private AutoLinearLayout codeLayout;
    private RKAnimationButton loginButton;
    private RKAnimationButton switchModeButton;
    private RKAnimationButton forgetButton;
    private RKAnimationLinearLayout weChatLayout;

    /*1：密码登录，2：验证码登录*/
    private int loginMode = 2;
    /**
     * Toggled by onEyeClick, but only applied to the password field by updateModeViews while
     * loginMode is 1.
     */
    private boolean passwordVisible = false;
    /**
     * Bound to codeButton with a 60000 ms total and 1000 ms ticks in initViews; started only when
     * sendSmsCode succeeds.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast instead of exiting.
     */
    private long lastBackTime;

    /**
     * Attached to the phone, password and code fields; every completed edit re-evaluates the login
     * button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshLoginButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        registerText = findViewById(R.id.register_but);
        backView = findViewById(R.id.back);
        phoneEdit = findViewById(R.id.phone);
        pwdEdit = findViewById(R.id.pwd);
        eyeView = findViewById(R.id.eye_pwd);
        pwdLayout = findViewById(R.id.pwd_layout);
        codeEdit = findViewById(R.id.code);
        codeButton = findViewById(R.id.code_but);
        codeLayout = findViewById(R.id.code_layout);
        loginButton = findViewById(R.id.but);
        switchModeButton = findViewById(R.id.code2pwd_but);
        forgetButton = findViewById(R.id.forget_but);
        weChatLayout = findViewById(R.id.weChat);
        initViews();
        checkVersion();
    }

    /**
     * Enabling needs a non-empty phone plus the field that belongs to the current mode; the other
     * mode's field is ignored. For example, in mode 2 a filled phone and code enable the button
     * even when the password is empty.
     */
    private void refreshLoginButton() {
        if (loginMode == 1 && phoneEdit.length() > 0 && pwdEdit.length() > 0) {
            loginButton.getRKViewAnimationBase().setOnClickable(true);
            loginButton.setBackgroundResource(R.drawable.bg_o_y);
        } else if (loginMode == 2 && phoneEdit.length() > 0 && codeEdit.length() > 0) {
            loginButton.getRKViewAnimationBase().setOnClickable(true);
            loginButton.setBackgroundResource(R.drawable.bg_o_y);
        } else {
            loginButton.getRKViewAnimationBase().setOnClickable(false);
            // Same ARGB dim color as the reset screen, an alpha of 38 out of 255, used for the
            // disabled state.
            loginButton.setBackgroundColor(Color.parseColor("#26E06A48"));
        }
    }

    private void initViews() {
        // App type 1 shows a close icon wired to back handling; any other type hides the icon and
        // shows the privacy dialog from WebUrls instead.
        if (BaseApplication.getInstance().getAppType() == 1) {
            backView.setVisibility(View.VISIBLE);
            backView.setImageResource(R.mipmap.guanbi);
            backView.setOnClickListener(this::onBackClick);
        } else {
            backView.setVisibility(View.GONE);
            WebUrls.showPrivacyDialog(activity);
        }

        SpannableString spannableString = new SpannableString("还没有账号，立即注册");
        // The span runs from length minus 2 to length, so only the final two characters are drawn
        // in #F57341.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F57341")), spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerText.setText(spannableString);

        phoneEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);

        // Prefills the phone with the cached user name and puts the cursor at its end. setText
        // also fires the watcher, so refreshLoginButton already runs here, before updateModeViews.
        phoneEdit.setText(AppCacheStore.getInstance().getUserName());
        phoneEdit.setSelection(phoneEdit.length());
        phoneEdit.setClearIconVisible(false);

        countDownTimer = new CodeCountDownTimer(60000, 1000, codeButton, activity);

        codeButton.setOnClickListener(this::onCodeRequestClick);

        eyeView.setOnClickListener(this::onEyeClick);

        switchModeButton.setOnClickListener(this::onSwitchModeClick);

        forgetButton.setOnClickListener(this::onForgetClick);

        registerText.setOnClickListener(this::onRegisterClick);

        weChatLayout.setOnClickListener(this::onWeChatClick);
        loginButton.setOnClickListener(this::onLoginClick);
        // Applies the layout for the starting mode 2 and sets the initial button state.
        updateModeViews();
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onCodeRequestClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        RKProjectUtil projectUtil = new RKProjectUtil();
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (!projectUtil.checkPhoneNumber(phoneNumber)) {
            ToastUtil.show(activity, phoneEdit.getHint().toString());
            return;
        }
        requestLoginCode();
    }

    /**
     * Toggling while in mode 2 is stored but has no visible effect until the user switches to mode
     * 1, because updateModeViews only touches the password field in that mode.
     */
    private void onEyeClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        passwordVisible = !passwordVisible;
        updateModeViews();
    }

    private void onSwitchModeClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Flips between 1 and 2; any value other than 1 becomes 1.
        loginMode = (loginMode == 1 ? 2 : 1);
        updateModeViews();
        EventTracker.track(pwdEdit);
    }

    private void onForgetClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(ForgetActivity.class);
    }

    private void onRegisterClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        RegisteredActivity.start(activity, -1, "");
    }

    private void onWeChatClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        loginWithWeChat();
    }

    /**
     * Checks only that the fields are non-empty, not the phone format, and then only the field for
     * the current mode. Lengths are untrimmed here; doLogin trims the values before sending them.
     */
    private void onLoginClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if (phoneEdit.length() <= 0) {
            ToastUtil.show(activity, phoneEdit.getHint().toString());
            return;
        }
        if (loginMode == 1 && pwdEdit.length() <= 0) {
            ToastUtil.show(activity, pwdEdit.getHint().toString());
            return;
        }
        if (loginMode == 2 && codeEdit.length() <= 0) {
            ToastUtil.show(activity, codeEdit.getHint().toString());
            return;
        }
        doLogin();
    }

    /**
     * Sends the trimmed phone, the trimmed text of pwdEdit or codeEdit chosen by loginMode, and
     * loginMode itself, so the same call carries either credential. On success the loading dialog
     * is not dismissed here; the user and the phone go to LoginHelper.loginAndFinish.
     */
    private void doLogin() {
        LoadingDialogs.showLoading(activity, R.string.register_log);
        UserApi.loginByPassword(phoneEdit.getText().toString().trim(),
                (loginMode == 1 ? pwdEdit : codeEdit).getText().toString().trim(),
                loginMode,
                new BaseApiCallback<UserBean>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<UserBean> requestBean) {
                        LoginHelper.loginAndFinish(activity,
                                requestBean.getResultObj(),
                                phoneEdit.getText().toString().trim());
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int errCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, resultMsg);
                    }
                });
    }

    /**
     * Mode 1 shows the password group and the forget button and applies passwordVisible; any other
     * mode shows the code group and hides the forget button. Both branches end by refreshing the
     * login button, since the required field changes with the mode.
     */
    private void updateModeViews() {
        if (loginMode == 1) {
            pwdLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            forgetButton.setVisibility(View.VISIBLE);
            switchModeButton.setText("短信验证码登录");
            if (!passwordVisible) {
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeView.setImageResource(R.mipmap.artisan_05);
            } else {
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeView.setImageResource(R.mipmap.my_icon_eye);
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the password.
            pwdEdit.setSelection(pwdEdit.length());
            pwdEdit.setClearIconVisible(false);
        } else {
            pwdLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            forgetButton.setVisibility(View.GONE);
            switchModeButton.setText("账号密码登录");
        }
        refreshLoginButton();
    }

    private void loginWithWeChat() {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Map.get returns null for a missing key, so a missing openid or unionid is passed
                // on to loginByThirdParty as null.
                final String openid = map.get("openid");
                final String unionid = map.get("unionid");

                LoadingDialogs.showLoading(activity, R.string.register_log);
                UserApi.loginByThirdParty(1, unionid, openid, new BaseApiCallback<UserBean>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<UserBean> requestBean) {
                        // An empty string is passed where doLogin passes the phone number.
                        LoginHelper.loginAndFinish(activity,
                                requestBean.getResultObj(),
                                "");
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int errCode) {
                        LoadingDialogs.dismissLoading();
                        /*1004：微信账号尚未绑定，跳转绑定页面*/
                        if (errCode == 1004) {
                            // Error code 1004 sends the user to BindingActivity with the whole
                            // platform-info map serialized to JSON by Gson. Every other error just
                            // shows the server message.
                            BindingActivity.start(activity, 1,
                                    new Gson().toJson(map));
                        } else {
                            ToastUtil.show(activity, resultMsg);
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtil.show(activity, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.show(activity, "授权取消");
            }
        });
    }

    /**
     * Sends the trimmed phone with 1 as the second argument, and starts the countdown only after a
     * successful reply. Unlike the reset screen, no flag is kept here, so back handling is
     * unaffected.
     */
    private void requestLoginCode() {
        LoadingDialogs.showLoading(activity, R.string.acquire);
        UserApi.sendSmsCode(phoneEdit.getText().toString().trim(), 1,
                new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                        countDownTimer.start();
                        LoadingDialogs.dismissLoading();
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int errCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, resultMsg);
                    }
                });
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        if (BaseApplication.getInstance().getAppType() == 1) {
            return RKTransitionMode.BOTTOM;
        } else {
            return RKTransitionMode.FADE;
        }
    }

    private void checkVersion() {
        if (BaseApplication.getInstance().getAppType() == 1) {
            return;
        }
        // Skipped entirely for app type 1. Type 3 passes 5 and every other type passes 2. Errors
        // are ignored without any message, and a success always hands the result to
        // VersionDialog.show.
        ApiRequests.checkAppVersion(BaseApplication.getInstance().getAppType() == 3 ? 5 : 2, new BaseApiCallback<VersionBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<VersionBean> requestBean) {
                VersionDialog.show(activity, requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String resultMsg, int errCode) {
            }
        });
    }

    /**
     * App type 1 uses the default back action. Other types need two presses: the first shows the
     * exit toast and records the time, and a press more than 2000 ms later only repeats the toast.
     * Example: presses at t=0 and t=1500 finish all activities through RKAppManager, while presses
     * at t=0 and t=2500 just toast twice.
     */
    @Override
    public void onBackPressed() {
        if (BaseApplication.getInstance().getAppType() == 1) {
            super.onBackPressed();
        } else {
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                ToastUtil.show(activity, R.string.exit_procedure);
                lastBackTime = System.currentTimeMillis();
            } else {
                RKAppManager.getAppManager().finishAllActivity();
            }
        }
    }

    @Override
    protected boolean isSlidrEnabled() {
        // Swipe-back is enabled only for app type 1, matching the bottom transition and the
        // visible close icon for that type.
        return BaseApplication.getInstance().getAppType() == 1;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initViews never ran, since the timer is only
        // created there.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }
}
