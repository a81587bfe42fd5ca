/*
 * Collects a phone number, SMS code, password and its confirmation, plus a worker type when the
 * app's channel type is 2. It then either registers a new account or registers and binds an
 * external account, depending on the openType extra. start packs openType and a JSON data string
 * into the intent; onCreate reads them and binds the views, and initViews attaches the listeners.
 * A shared TextWatcher and the worker-type result both rerun updateSubmitState, which enables
 * submit only when every required input is filled. onSubmitClick revalidates everything before
 * calling register or bindAccount.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.bean.WorkerTypeBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.helper.CodeCountDownTimer;
import com.soltatro.library.ui.user.helper.LoginHelper;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.utils.RKProjectUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

public class RegisteredActivity extends BaseThreadActivity {
    /**
     * openType chooses the submit path: -1 registers, and any other value binds. When openType is
     * not -1, data must be a JSON object of string values, because bindAccount parses it into a
     * map.
     */
    public static void start(Activity context, int openType, String data) {
        Intent intent = new Intent(context, RegisteredActivity.class);
        intent.putExtra("openType", openType);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    private ImageView backIcon;
    private ClearWriteEditText phoneInput;
    /**
     * Created in initViews and cancelled in onDestroy; it is started only after the server accepts
     * a code request.
     */
    private CodeCountDownTimer countDownTimer;
    private ClearWriteEditText codeInput;
    private RKAnimationButton codeButton;
    private ClearWriteEditText passwordInput;
    private ClearWriteEditText confirmPasswordInput;
    private TextView workerTypeText;
    private AutoLinearLayout workerTypeLayout;
    private View workerTypeLine;
    private RKAnimationButton submitButton;
    private TextView agreementText;


    /**
     * Values from the launching intent. openType defaults to 0 when absent, and 0 selects the
     * binding path.
     */
    private int openType;
    private String data;
    /**
     * Set from the selection screen's result in onActivityResult. It stays null until then and is
     * required only when the channel type is 2.
     */
    private WorkerTypeBean workerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        openType = getIntent().getIntExtra("openType", 0);
        data = getIntent().getStringExtra("data");
        backIcon = findViewById(R.id.back);
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.code);
        codeButton = findViewById(R.id.code_but);

        passwordInput = findViewById(R.id.pwd);
        confirmPasswordInput = findViewById(R.id.pwd2);
        workerTypeText = findViewById(R.id.workerType);
        workerTypeLayout = findViewById(R.id.workerTypeLayout);
        workerTypeLine = findViewById(R.id.workerTypeLine);
        submitButton = findViewById(R.id.but);
        agreementText = findViewById(R.id.agreement);

        initViews();
    }

    /**
     * Disables the button first, then returns at the first unmet check, so the button ends up
     * enabled only if every check passes. For example, with all four fields filled but channel
     * type 2 and no worker type chosen, it stays disabled. Only emptiness is checked here; format,
     * length and matching are left to onSubmitClick.
     */
    private void updateSubmitState() {
        submitButton.getRKViewAnimationBase().setOnClickable(false);
        submitButton.setBackgroundColor(Color.parseColor("#26E06A48"));
        if (phoneInput.length() <= 0) {
            return;
        }
        if (codeInput.length() <= 0) {
            return;
        }
        if (passwordInput.length() <= 0) {
            return;
        }
        if (confirmPasswordInput.length() <= 0) {
            return;
        }
        if (SoltatroApp.getInstance().getChannelType() == 2) {
            if (workerType == null) {
                return;
            }
        }
        submitButton.getRKViewAnimationBase().setOnClickable(true);
        submitButton.setBackgroundResource(R.drawable.bg_o_y);
    }

    private void initViews() {

        backIcon.setImageResource(R.mipmap.artisan_03);
        backIcon.setOnClickListener(this::onBackClick);

        WebUrls.setAgreementText(agreementText);

        // One watcher serves all four inputs, so any edit recomputes the button state.
        phoneInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);

        // Runs for 60000 ms with a 1000 ms tick and drives the code button's countdown.
        countDownTimer = new CodeCountDownTimer(60000, 1000, codeButton, this.activity);
        codeButton.setOnClickListener(this::onSendCodeClick);

        // The worker-type row is shown only for channel type 2. This is the same condition under
        // which updateSubmitState and onSubmitClick require a worker type.
        if (SoltatroApp.getInstance().getChannelType() != 2) {
            workerTypeLayout.setVisibility(View.GONE);
            workerTypeLine.setVisibility(View.GONE);
        } else {
            workerTypeLayout.setVisibility(View.VISIBLE);
            workerTypeLine.setVisibility(View.VISIBLE);
            workerTypeLayout.setOnClickListener(this::onWorkerTypeClick);//选择工种
        }

        submitButton.setOnClickListener(this::onSubmitClick);

        // Sets the initial state; with empty inputs the button starts disabled.
        updateSubmitState();
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    /**
     * Only the phone number is validated before a code is requested; for an invalid number, the
     * input's hint text is used as the toast message.
     */
    private void onSendCodeClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        RKProjectUtil userUtil = new RKProjectUtil();
        if (!userUtil.checkPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtil.show(activity, phoneInput.getHint().toString());
            return;
        }
        requestVerifyCode();
    }

    private void onWorkerTypeClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Opens the selection screen with argument 1; the chosen type is read back in
        // onActivityResult.
        CertificationWorkerTypeActivity.start(activity, 1);
    }

    /**
     * Repeats the emptiness checks of updateSubmitState with messages, and adds stricter ones the
     * button state does not track. These are a valid phone format, a password of at least six
     * characters after trimming, and equal trimmed passwords. For example, " 12345 " trims to five
     * characters and is rejected.
     */
    private void onSubmitClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        RKProjectUtil userUtil = new RKProjectUtil();
        if (!userUtil.checkPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtil.show(activity, phoneInput.getHint().toString());
            return;
        }
        if (codeInput.length() <= 0) {
            ToastUtil.show(activity, codeInput.getHint().toString());
            return;
        }
        if (passwordInput.length() <= 0) {
            ToastUtil.show(activity, passwordInput.getHint().toString());
            return;
        }
        // Like the match below, this length is taken on the trimmed text that is sent.
        if (passwordInput.getText().toString().trim().length() < 6) {
            ToastUtil.show(activity, "密码长度不能低于六位");
            return;
        }
        if (confirmPasswordInput.length() <= 0) {
            ToastUtil.show(activity, confirmPasswordInput.getHint().toString());
            return;
        }
        if (!passwordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
            ToastUtil.show(activity, "两次密码不同，请重新输入");
            return;
        }
        if (SoltatroApp.getInstance().getChannelType() == 2) {
            if (workerType == null) {
                ToastUtil.show(activity, "请选择工种");
                return;
            }
        }
        // -1 means a plain registration; every other openType, including the default 0, goes
        // through bindAccount.
        if (openType == -1) {
            register();
        } else {
            bindAccount();
        }
    }

    /**
     * Only afterTextChanged acts. It runs once each edit has been applied, so the lengths read by
     * updateSubmitState are current.
     */
    private TextWatcher textWatcher = new TextWatcher() {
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


    //注册并绑定第三方账号
    private void bindAccount() {
        // The loading dialog stays up on success and is dismissed here only on the error path.
        LoadingDialogs.showLoading(activity, R.string.register_binding);
        Gson gson = new Gson();
        // The data extra is parsed as a string map on each call; keys missing from it give null
        // values in the request.
        Map<String, String> param = gson.fromJson(data, new TypeToken<Map<String, String>>() {
        }.getType());
        // Sends the trimmed inputs, an empty worker id when none was chosen, openType, and the
        // external account fields taken from the map.
        UserApi.bindWithSms(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), codeInput.getText().toString().trim(),
                workerType != null ? workerType.getId() : "", openType, param.get("openid"), param.get("accessToken"),
                param.get("unionid"), param.get("uid"), param.get("name"), param.get("iconurl"), new BaseApiCallback<UserBean>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<UserBean> requestBean) {
                        // The user and the trimmed phone go to LoginHelper; this callback does not
                        // dismiss the dialog.
                        LoginHelper.loginAndFinish(activity, requestBean.getResultObj(), phoneInput.getText().toString().trim());
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });
    }

    /**
     * Sends the same request shape as bindAccount without the external account fields; success and
     * error handling match it.
     */
    private void register() {
        LoadingDialogs.showLoading(activity, R.string.register);
        UserApi.registerUser(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), codeInput.getText().toString().trim(),
                workerType != null ? workerType.getId() : "", new BaseApiCallback<UserBean>() {

                    @Override
                    public void onSuccess(@NonNull RequestBean<UserBean> requestBean) {
                        LoginHelper.loginAndFinish(activity, requestBean.getResultObj(), phoneInput.getText().toString().trim());
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 562 with RESULT_OK. The data parameter here is the result
        // intent and shadows the data field. Its data extra is parsed as a JSON WorkerTypeBean,
        // whose name fills the row before the button state is recomputed.
        if (requestCode == 562 && resultCode == RESULT_OK) {
            workerType = new Gson().fromJson(data.getStringExtra("data"), new TypeToken<WorkerTypeBean>() {
            }.getType());
            workerTypeText.setText(workerType.getName());
            updateSubmitState();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating the button once the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }


    private void requestVerifyCode() {
        LoadingDialogs.showLoading(activity, R.string.acquire);
        // The type argument 2 is passed as given. The countdown starts only on success, so a
        // failed request shows the message without starting it.
        UserApi.sendSmsCode(phoneInput.getText().toString().trim(), 2, new BaseApiCallback<Object>() {

            @Override
            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                countDownTimer.start();
                LoadingDialogs.dismissLoading();
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }
}
