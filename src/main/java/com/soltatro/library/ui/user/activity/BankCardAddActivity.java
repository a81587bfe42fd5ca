/*
 * Collects a cardholder name, a bank picked from a server-supplied list and a card number, then
 * submits them through UserApi.updateBankCard and closes the screen on success. initViews wires
 * the header buttons and passes the form widgets straight into the submit and picker lambdas, so
 * those widgets are not kept as fields. The bank list is fetched on the first picker tap only. The
 * dialog built from it is cached in bankPicker, and its selection is written to selectedBank,
 * which submit requires before it sends anything. onResume refreshes the message badge each time
 * the screen comes to the front.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.BankCardBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.ListSelectDialog;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.BankCardNumEditText;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class BankCardAddActivity extends BaseThreadActivity {

    /**
     * Badge view next to the message icon. It is looked up in initViews during onCreate, so it is
     * set before onResume first reads it.
     */
    private View redDot;
    /**
     * Built after the first successful bank-list request and reused on later taps, which then skip
     * the request. It stays null after a failed request, so the next tap tries the request again.
     */
    private ListSelectDialog bankPicker;
    /**
     * The bank chosen in the picker, or null until the user picks one. submit refuses to proceed
     * while it is null, and only its id is sent to the server.
     */
    private BankCardBean selectedBank;

    /**
     * Launches with no extras, because the screen needs no input from the caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardAddActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardadd);
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("添加银行卡");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);

        back.setOnClickListener(this::onBackClicked);
        menu01.setOnClickListener(this::onMessageClicked);

        ClearWriteEditText name_et = findViewById(R.id.name_et);
        AutoLinearLayout bankCardName_layout = findViewById(R.id.bankCardName_layout);
        TextView bankCardName = findViewById(R.id.bankCardName);
        BankCardNumEditText bankCardNumber = findViewById(R.id.bankCardNumber);
        RKAnimationButton btn = findViewById(R.id.btn);
        // The name and number widgets are captured by the lambda, and submit reads their text at
        // click time.
        btn.setOnClickListener(v -> this.submit(name_et, bankCardNumber, v));

        // Tapping the bank row opens the picker, which writes the chosen bank's name into
        // bankCardName.
        bankCardName_layout.setOnClickListener(v -> this.showBankPicker(bankCardName, v));

    }

    private void onBackClicked(View v) {
        // When ClickUtil.isClickAllowed returns false the tap is ignored. The same gate opens the
        // view click handlers on these screens.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onMessageClicked(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Opens whatever activity class the application object supplies for messages, so this
        // screen does not refer to that class directly.
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    /**
     * Checks run in order: name, then bank, then card number. The first failure shows one toast
     * and stops. The name is trimmed, so a name made only of spaces counts as empty.
     */
    private void submit(ClearWriteEditText name_et, BankCardNumEditText bankCardNumber, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
            ToastUtil.show(activity, "请填写持卡人姓名");
            return;
        }
        if (selectedBank == null) {
            ToastUtil.show(activity, "请选择银行");
            return;
        }
        // The number is validated with spaces removed, and the same space-free text is what gets
        // sent.
        if (!TextFormatter.isValidCardNumber(bankCardNumber.getTextWithoutSpace())) {
            ToastUtil.show(activity, "请检查银行卡号是否正确");
            return;
        }
        // The loading dialog stays up until one of the two callbacks dismisses it.
        LoadingDialogs.showLoading(activity, R.string.submit);
        // Sends the trimmed name, the selected bank's id and the space-free card number.
        UserApi.updateBankCard(name_et.getText().toString().trim(), selectedBank.getId(),
                bankCardNumber.getTextWithoutSpace(), new BaseApiCallback<Object>() {

                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> response) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, "添加成功");
                        // Finishing returns to the launching screen. When that screen is
                        // BankCardListActivity, it reloads its list in onRestart, so the new card
                        // shows up there.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int resultCode) {
                        LoadingDialogs.dismissLoading();
                        // On failure the form keeps its contents, so the user can correct them and
                        // submit again.
                        ToastUtil.show(activity, resultMsg);
                    }
                });

    }

    private void showBankPicker(TextView textView, View v) {
        if (bankPicker == null) {
            LoadingDialogs.showLoading(activity, R.string.submit);
            UserApi.getBankCards(new BaseApiCallback<List<BankCardBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<BankCardBean>> response) {
                    LoadingDialogs.dismissLoading();
                    // The dialog subclass supplies two hooks: toLabel gives each row's text, and
                    // onItemSelected records the choice.
                    bankPicker = new ListSelectDialog<BankCardBean>(activity, "选择银行卡", response.getResultObj()) {
                        @Override
                        protected void onItemSelected(BankCardBean bankCardBean) {
                            // Stores the whole bean so submit can read its id later, and shows the
                            // bank name in the row.
                            selectedBank = bankCardBean;
                            textView.setText(bankCardBean.getBankName());
                        }

                        @Override
                        protected String toLabel(BankCardBean bankCardBean) {
                            return bankCardBean.getBankName();
                        }

                    };
                    bankPicker.show();
                }

                @Override
                public void onError(@NonNull String resultMsg, int resultCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, resultMsg);
                }
            });
        } else {
            // Reuses the cached dialog, so the list shown is the one fetched on the first tap for
            // as long as this activity lives.
            bankPicker.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so the badge reflects messages read on other screens.
        BadgeUtil.updateBadgeView(redDot);
    }
}
