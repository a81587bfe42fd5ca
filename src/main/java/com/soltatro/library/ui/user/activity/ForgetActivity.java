/*
 * Runs the password-reset screen. One text watcher on four fields enables the submit button only
 * while all are filled. The code button calls UserApi.checkPhone and, on success, starts a
 * 60-second countdown on the button. Submit validates locally and then chains two server calls:
 * UserApi.verifySmsCode first, then UserApi.resetPassword, which receives the result object of the
 * first call. After a code request succeeds, the codeSent flag makes back navigation ask for
 * confirmation before leaving.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.helper.CodeCountDownTimer;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.utils.RKProjectUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

public class ForgetActivity extends BaseThreadActivity {

    private ImageView backView;
    private TextView titleView;
    private ClearWriteEditText phoneEdit;
    private ClearWriteEditText codeEdit;
    private RKAnimationButton codeButton;
    private ClearWriteEditText pwdEdit;
    private ClearWriteEditText pwdConfirmEdit;
    private RKAnimationButton submitButton;

    /**
     * Created in initViews with a 60000 ms total and 1000 ms ticks, bound to codeButton. It is
     * started only from the checkPhone success path and cancelled in onDestroy, which assumes
     * initViews has run.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Set to true only after checkPhone succeeds and never reset, so from then on every back press
     * goes through the confirmation dialog.
     */
    private boolean codeSent;
    /**
     * One watcher is shared by the phone, code, password and confirmation fields. Only
     * afterTextChanged does anything: it re-evaluates the submit button after each edit.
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
            refreshSubmitState();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        phoneEdit = findViewById(R.id.phone);
        codeEdit = findViewById(R.id.code);
        codeButton = findViewById(R.id.code_but);
        pwdEdit = findViewById(R.id.pwd);
        pwdConfirmEdit = findViewById(R.id.pwd2);
        submitButton = findViewById(R.id.but);
        initViews();
    }

    /**
     * Always disables the button and applies the dim color first, then returns at the first empty
     * field. The button is re-enabled with the bg_o_y drawable only when all four fields hold at
     * least one character. Lengths here are untrimmed, so a field of spaces counts as filled; the
     * stricter checks live in onSubmitClick.
     */
    private void refreshSubmitState() {
        submitButton.getRKViewAnimationBase().setOnClickable(false);
        // parseColor reads this as ARGB, so the leading 26 gives an alpha of 38 out of 255, a
        // faint tint used as the disabled look.
        submitButton.setBackgroundColor(Color.parseColor("#26E06A48"));
        if (phoneEdit.length() <= 0) {
            return;
        }
        if (codeEdit.length() <= 0) {
            return;
        }
        if (pwdEdit.length() <= 0) {
            return;
        }
        if (pwdConfirmEdit.length() <= 0) {
            return;
        }
        submitButton.getRKViewAnimationBase().setOnClickable(true);
        submitButton.setBackgroundResource(R.drawable.bg_o_y);
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        titleView.setText("找回密码");
        titleView.setVisibility(View.VISIBLE);

        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClick);
        phoneEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        pwdConfirmEdit.addTextChangedListener(textWatcher);

        // A 60000 ms total with a 1000 ms interval gives sixty ticks on codeButton before the
        // countdown ends.
        countDownTimer = new CodeCountDownTimer(60000, 1000, codeButton, activity);
        codeButton.setOnClickListener(this::onSendCodeClick);

        submitButton.setOnClickListener(this::onSubmitClick);

        // Called once here so the button starts disabled; the watchers only fire on later edits.
        refreshSubmitState();
    }

    private void onBackClick(View v) {
        // Each click handler first asks ClickUtil.isClickAllowed and ignores the click when it
        // returns false.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onSendCodeClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        RKProjectUtil projectUtil = new RKProjectUtil();
        String phoneNumber = phoneEdit.getText().toString().trim();
        // The phone is trimmed before the format check, and the field's hint text doubles as the
        // error toast.
        if (!projectUtil.checkPhoneNumber(phoneNumber)) {
            ToastUtil.show(activity, phoneEdit.getHint().toString());
            return;
        }
        requestVerifyCode();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: phone format,
     * non-empty code, non-empty password, trimmed password of at least six characters, non-empty
     * confirmation, then trimmed equality. For example, a password of "abc12 " trims to five
     * characters and is rejected before the confirmation is looked at.
     */
    private void onSubmitClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        RKProjectUtil projectUtil = new RKProjectUtil();
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (!projectUtil.checkPhoneNumber(phoneNumber)) {
            ToastUtil.show(activity, phoneEdit.getHint().toString());
            return;
        }
        if (codeEdit.length() <= 0) {
            ToastUtil.show(activity, codeEdit.getHint().toString());
            return;
        }
        if (pwdEdit.length() <= 0) {
            ToastUtil.show(activity, pwdEdit.getHint().toString());
            return;
        }
        if (pwdEdit.getText().toString().trim().length() < 6) {
            ToastUtil.show(activity, "密码长度不能低于六位");
            return;
        }
        if (pwdConfirmEdit.length() <= 0) {
            ToastUtil.show(activity, pwdConfirmEdit.getHint().toString());
            return;
        }

        String password = pwdEdit.getText().toString().trim();
        String passwordAgain = pwdConfirmEdit.getText().toString().trim();
        // Both values are trimmed before comparing, so "pass123" and "pass123 " count as equal.
        if (!password.equals(passwordAgain)) {
            ToastUtil.show(activity, "两次密码不同，请重新输入");
            return;
        }
        submitPasswordReset();
    }

    /*提交修改密码*/
    private void submitPasswordReset() {
        // The loading dialog stays up across both requests, and every failure path and the final
        // success dismiss it. Phone and password are re-read from the fields inside the nested
        // callback rather than captured here, so they reflect the field contents at the moment
        // verification returns.
        String phone = phoneEdit.getText().toString().trim();
        LoadingDialogs.showLoading(activity, R.string.verify);
        final String authCode = codeEdit.getText().toString().trim();
        UserApi.verifySmsCode(phone, authCode, new BaseApiCallback<String>() {
            @Override
            public void onSuccess(@NonNull RequestBean<String> requestBean) {
                // The result object from verifySmsCode is passed straight through as the third
                // argument of resetPassword, so a reset is only attempted after verification
                // succeeds.
                UserApi.resetPassword(phoneEdit.getText().toString().trim(), pwdEdit.getText().toString().trim(),
                        requestBean.getResultObj(), new BaseApiCallback<Object>() {
                            @Override
                            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                                LoadingDialogs.dismissLoading();
                                ToastUtil.show(activity, requestBean.getResultMsg());
                                // finish() closes the screen directly, so the codeSent
                                // confirmation in onBackPressed is not shown after a successful
                                // reset.
                                finish();
                            }

                            @Override
                            public void onError(@NonNull String resultMsg, int errCode) {
                                LoadingDialogs.dismissLoading();
                                ToastUtil.show(activity, resultMsg);
                            }
                        });
            }

            @Override
            public void onError(@NonNull String resultMsg, int errCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });


    }

    /*获取验证码*/
    private void requestVerifyCode() {
        // The countdown starts and codeSent is set only on checkPhone success. On failure the
        // button stays usable and the server message is shown instead.
        final String phone = phoneEdit.getText().toString().trim();
        LoadingDialogs.showLoading(activity, R.string.acquire);
        UserApi.checkPhone(phone, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                countDownTimer.start();
                codeSent = true;
                LoadingDialogs.dismissLoading();
            }

            @Override
            public void onError(@NonNull String resultMsg, int errCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    /*提交退出*/
    @Override
    public void onBackPressed() {
        // Before any code request has succeeded, this behaves like the default back action.
        // Afterwards it shows a two-button dialog: the cancel button gets no handler, and the
        // confirm button runs confirmExit.
        if (codeSent)
            DialogHelper.showTwoButtonMessage(activity,
                    getString(R.string.prompt_message), "是否确定退出此次操作？",
                    getString(R.string.cancel), null,
                    getString(R.string.confirm), this::confirmExit);
        else
            super.onBackPressed();
    }

    /**
     * Calls super.onBackPressed() rather than onBackPressed(), which would hit the codeSent check
     * again and reopen the dialog.
     */
    private void confirmExit(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against codeButton once the screen is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
