/*
 * Links a third-party login to an existing account. The caller passes an openType and a JSON
 * string of third-party profile fields. The user enters a phone and a password, and bindAccount
 * sends both sets of data through UserApi.bindThirdParty. One TextWatcher on both inputs keeps the
 * submit button clickable only while both have text, and the eye icon switches password masking.
 * On success LoginHelper.loginAndFinish takes over, while the register link forwards the same
 * openType and JSON to RegisteredActivity.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.helper.LoginHelper;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Map;

public class BindingActivity extends BaseThreadActivity {
    private ImageView back;
    private TextView title;
    private TextView hint;
    private TextView register_but;
    private ClearWriteEditText phone;
    private ClearWriteEditText pwd;
    private ImageView eye_pwd;
    private RKAnimationButton but;
    private RKAnimationButton forget_but;
    /**
     * false means the password is masked. onEyeClicked flips it and updatePwdVisibility applies
     * it.
     */
    private boolean pwdVisible = false;
    /**
     * Read from the "openType" extra, defaulting to 0 when absent. It is passed unchanged to the
     * bind request and to RegisteredActivity.
     */
    private int openType;
    /**
     * A JSON object whose string values bindAccount reads by key: openid, accessToken, unionid,
     * uid, name and iconurl.
     */
    private String thirdPartyData;

    /**
     * The extras go into a Bundle under "openType" and "data", the same keys onCreate reads back.
     */
    public static void start(Activity activity, int openType, String str) {
        Intent intent = new Intent(activity, BindingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("openType", openType);
        bundle.putString("data", str);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);

        openType = getIntent().getIntExtra("openType", 0);
        thirdPartyData = getIntent().getStringExtra("data");

        // These fields are looked up before initViews runs, because initViews and the watcher use
        // them.
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        hint = findViewById(R.id.hint);
        register_but = findViewById(R.id.register_but);
        phone = findViewById(R.id.phone);
        pwd = findViewById(R.id.pwd);
        eye_pwd = findViewById(R.id.eye_pwd);
        but = findViewById(R.id.but);
        forget_but = findViewById(R.id.forget_but);
        initViews();
    }

    /**
     * One watcher instance serves both fields. It ignores which field changed and re-checks both
     * lengths through updateSubmitState.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * The button is clickable only when both lengths exceed zero. For example, a filled phone with
     * an empty password gives the non-clickable state with the "#26E06A48" background.
     */
    private void updateSubmitState() {
        if (phone.length() > 0 && pwd.length() > 0) {
            but.getRKViewAnimationBase().setOnClickable(true);
            but.setBackgroundResource(R.drawable.bg_o_y);
        } else {
            but.getRKViewAnimationBase().setOnClickable(false);
            but.setBackgroundColor(Color.parseColor("#26E06A48"));
        }
    }

    private void initViews() {
        title.setText("绑定账号");
        title.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClicked);

        // The leading "@" is a placeholder character. The CenteredImageSpan over index 0 to 1
        // draws the hint icon in its place.
        SpannableString spannableString = new SpannableString("@\t系统检测到您的微信账号尚未绑定示例账号，请绑定或注册新账号登录。");
        Drawable d = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        // Sets a square size of AutoUtils.getPercentHeightSize(26) on both sides. An image span
        // draws its drawable at the drawable's bounds, so they must be set.
        d.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        spannableString.setSpan(new CenteredImageSpan(d), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(spannableString);

        SpannableString hintButton = new SpannableString("还没有账号，立即注册");
        // Colours only the last two characters of the text in #F57341.
        hintButton.setSpan(new ForegroundColorSpan(Color.parseColor("#F57341")), hintButton.length() - 2, hintButton.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_but.setText(hintButton);
        register_but.setOnClickListener(this::onRegisterClicked);

        // The watchers are attached before phone.setText, so filling in the cached user name runs
        // updateSubmitState and sets the button's starting state.
        phone.addTextChangedListener(textWatcher);
        pwd.addTextChangedListener(textWatcher);
        phone.setText(AppCacheStore.getInstance().getUserName());
        // Puts the cursor after the prefilled name, then hides the clear icon that the prefill
        // would otherwise show.
        phone.setSelection(phone.length());
        phone.setClearIconVisible(false);

        eye_pwd.setOnClickListener(this::onEyeClicked);
        forget_but.setOnClickListener(this::onForgetClicked);
        but.setOnClickListener(this::onSubmitClicked);
    }

    private void onBackClicked(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onRegisterClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        RegisteredActivity.start(activity, openType, thirdPartyData);
    }

    private void onEyeClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        pwdVisible = !pwdVisible;
        updatePwdVisibility();
    }

    private void onForgetClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(ForgetActivity.class);
    }

    private void onSubmitClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Uses each field's own hint as the toast text, so the message matches the prompt in the
        // layout.
        if (phone.length() <= 0) {
            ToastUtil.show(activity, phone.getHint().toString());
            return;
        }
        if (pwd.length() <= 0) {
            ToastUtil.show(activity, pwd.getHint().toString());
            return;
        }
        bindAccount();
    }

    private void bindAccount() {
        LoadingDialogs.showLoading(activity, R.string.register_binding);
        // thirdPartyData is parsed as a flat string map. A key absent from the JSON yields null
        // from map.get, and that null is passed on as is.
        Map<String, String> map = new Gson().fromJson(thirdPartyData, new TypeToken<Map<String, String>>() {
        }.getType());
        // The phone and password are trimmed here, while the submit checks use the untrimmed
        // lengths.
        UserApi.bindThirdParty(phone.getText().toString().trim(), pwd.getText().toString().trim(), openType, map.get("openid"), map.get("accessToken"), map.get("unionid"), map.get("uid"), map.get("name"), map.get("iconurl"), new BaseApiCallback<UserBean>() {

            @Override
            public void onSuccess(@NonNull RequestBean<UserBean> response) {
                // Success hands over to LoginHelper.loginAndFinish with the returned user bean and
                // the trimmed phone.
                LoginHelper.loginAndFinish(activity, response.getResultObj(), phone.getText().toString().trim());
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }

        });
    }

    /**
     * The masked state uses PasswordTransformationMethod with the artisan_05 image. The visible
     * state uses HideReturnsTransformationMethod with my_icon_eye.
     */
    private void updatePwdVisibility() {
        if (!pwdVisible) {
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye_pwd.setImageResource(R.mipmap.artisan_05);
        } else {
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye_pwd.setImageResource(R.mipmap.my_icon_eye);
        }
        // Moves the cursor back to the end after switching the transformation method, then keeps
        // the clear icon hidden.
        pwd.setSelection(pwd.length());
        pwd.setClearIconVisible(false);
        updateSubmitState();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }
}
