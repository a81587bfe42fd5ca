/*
 * Runs a withdrawal screen. It loads the withdrawable balance and bank cards, checks a typed
 * amount against the card limits and the balance, and asks the server whether the amount needs a
 * fee confirmation before submitting. Control runs from loadWithdrawInfo to refreshCardUi and
 * updateAmountHint while the user types, then checkAmount on Next, requestVerification,
 * sendVerifyCode and finally submitWithdraw. The shared state withdrawBean, selectedCard and
 * amount is filled in that order, and each later step reloads when the first two are missing. When
 * getHouseInspection() is 1, a card and a verification code are required; when it is 0, the code
 * step is skipped.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.VerificationAmountBean;
import com.soltatro.library.bean.WithdrawBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.wallet.WalletApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.helper.CodeCountDownTimer;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.ListSelectDialog;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：提现
 */
public class PutForwardActivity extends BaseThreadActivity {


    /**
     * View references are looked up once in initViews, which must run before any handler or
     * callback touches them.
     */
    ImageView backButton;
    TextView titleText;

    AutoLinearLayout loadingLayout;
    AutoLinearLayout loadFailedLayout;

    View contentLayout;
    ImageView bankImage;
    TextView bankNameText;

    ClearWriteEditText amountEdit;
    TextView amountHintText;
    View amountHintLine;
    TextView messageText;

    AutoLinearLayout infoLayout;
    TextView mobileText;

    ClearWriteEditText codeEdit;
    RKAnimationButton getCodeButton;

    AutoLinearLayout codeLayout;

    ScrollView scrollView;

    RKAnimationButton nextButton;

    RKAnimationButton submitButton;

    /**
     * Response of the last successful loadWithdrawInfo. It stays null until then, so every later
     * step checks it and reloads instead of using it.
     */
    private WithdrawBean withdrawBean;
    /**
     * Card whose limits apply to the amount. In mode 1 it starts as the first listed card and can
     * be changed in the picker; in mode 0 it is a locally built card with limits 0 to 10000.
     */
    private WithdrawBean.BrandCardDTOListBean selectedCard;

    /**
     * Last amount accepted by checkAmount. It is reset to 0 at the start of each check and set
     * only when every rule passes, so onGetCodeClick treats 0 as not yet validated.
     */
    private double amount;

    /**
     * Countdown for the get-code button, created in initData, started after each code is sent and
     * cancelled in onDestroy.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Switches between the loading, load-failed and scroll content views; its retry hook calls
     * loadWithdrawInfo again.
     */
    private LoadFailedHelper loadStateHelper;


    @SuppressLint("DefaultLocale")
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        contentLayout = findViewById(R.id.layout);
        titleText = (TextView) findViewById(R.id.title);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        bankImage = (ImageView) findViewById(R.id.image);
        bankNameText = (TextView) findViewById(R.id.text01);
        amountEdit = (ClearWriteEditText) findViewById(R.id.editText);
        amountHintText = (TextView) findViewById(R.id.text03);
        amountHintLine = findViewById(R.id.text03Line);
        messageText = (TextView) findViewById(R.id.message);
        infoLayout = (AutoLinearLayout) findViewById(R.id.view01);
        mobileText = (TextView) findViewById(R.id.text04);
        codeEdit = (ClearWriteEditText) findViewById(R.id.code_edt);
        getCodeButton = (RKAnimationButton) findViewById(R.id.getcode_but);
        codeLayout = (AutoLinearLayout) findViewById(R.id.view02);
        scrollView = (ScrollView) findViewById(R.id.ok_layout);
        nextButton = (RKAnimationButton) findViewById(R.id.next_but);
        submitButton = (RKAnimationButton) findViewById(R.id.register_but);

        // Each click handler below first asks ClickUtil and returns early when the click is
        // refused, which keeps repeated taps from starting duplicate requests or dialogs.
        backButton.setOnClickListener(this::onBackClick);
        findViewById(R.id.text02).setVisibility(View.GONE);
        findViewById(R.id.text02).setOnClickListener(this::onFillAllClick);
        findViewById(R.id.next_but).setOnClickListener(this::onNextClick);
        findViewById(R.id.getcode_but).setOnClickListener(this::onGetCodeClick);
        findViewById(R.id.register_but).setOnClickListener(this::onRegisterClick);
    }


    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }


    private void onFillAllClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // Fills the amount field with the whole remaining balance and moves the cursor to the end.
        // It does nothing before the first load has succeeded.
        if (withdrawBean != null) {
            amountEdit.setText(AppCommonUtils.formatPrice(withdrawBean.getSurplusMoney()) );
            amountEdit.setSelection(amountEdit.length());
        }
    }

    private void onNextClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        checkAmount();
    }

    private void onGetCodeClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // amount is still 0 until checkAmount has accepted an input, so a resend is refused until
        // Next has passed validation.
        if (amount <= 0) {
            ToastUtil.show(activity, "请输入需要提现的金额");
        } else {
            // The loading dialog shown here is dismissed inside sendVerifyCode on every path it
            // takes.
            LoadingDialogs.showLoading(activity, R.string.submit);
            sendVerifyCode();
        }
    }

    private void onRegisterClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // Only checks that the code field is non-empty; the code itself is judged by the server in
        // submitWithdraw.
        if (codeEdit.length() <= 0) {
            ToastUtil.show(activity, "请输入验证码");
        } else {
            submitWithdraw();
        }
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putforward);

        // initViews must run first because initData and the load callbacks use the fields it
        // assigns.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the code countdown so it does not keep running against this screen's button after
        // the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        // Passes 60 000 ms in total with 1000 ms steps, together with the get-code button the
        // timer drives.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000, getCodeButton, activity);

        //设置标题
        backButton.setImageResource(R.mipmap.artisan_03);
        titleText.setText("提现");
        titleText.setVisibility(View.VISIBLE);

        // The helper's retry hook reruns the same load, so a failed request can be repeated from
        // the error view.
        loadStateHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, scrollView) {
            @Override
            protected void onRetry() {
                loadWithdrawInfo();
            }
        };
        loadWithdrawInfo();
    }

    /**
     * 加载最初信息，初始化银行卡的选择
     * getHouseInspection = 0 ---- 无验证码(不绑定银行卡)
     * getHouseInspection = 1 ---- 需要验证码(绑定银行卡，默认选择第一张，可选择其他银行卡)
     */
    private void loadWithdrawInfo() {
        // Each load, including retries from the error view, starts from the loading state before
        // the request returns.
        loadStateHelper.showLoading();
        WalletApi.loadWithdraw(new BaseApiCallback<WithdrawBean>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(@NonNull RequestBean<WithdrawBean> result) {
                // A missing result, or mode 1 with no bound card, is routed to this callback's own
                // onError with code 1004, which sends the user to add a bank card.
                if (result.getResultObj() == null || (result.getResultObj().getHouseInspection() == 1 && (result.getResultObj().getBrandCardDTOList() == null || result.getResultObj().getBrandCardDTOList().size() <= 0))) {
                    onError("请先绑定银行卡", 1004);
                    return;
                }
                // The view resets to the amount panel with the code panel hidden, because a
                // successful reload always restarts the flow at amount entry.
                loadStateHelper.showContent();

                scrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.public_bg));
                infoLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);

                withdrawBean = result.getResultObj();

                // Mode 1 labels the button as a next step because a verification code follows. The
                // other mode labels it as the final confirm because sendVerifyCode submits
                // directly.
                if (withdrawBean.getHouseInspection() == 1) {
                    nextButton.setText("下一步");

                    // The list is known to be non-empty here because the check above rejected an
                    // empty list in mode 1.
                    selectedCard = withdrawBean.getBrandCardDTOList().get(0);
                    contentLayout.setVisibility(View.VISIBLE);
                    // The card picker is wired only when there is more than one card; with a
                    // single card any earlier listener is cleared so the row does nothing.
                    if (withdrawBean.getBrandCardDTOList().size() > 1) {
                        contentLayout.setOnClickListener(v -> {
                            if (!ClickUtil.isClickAllowed()) {
                                return;
                            }
                            if (withdrawBean == null || selectedCard == null) {
                                loadWithdrawInfo();
                                return;
                            }
                            new ListSelectDialog<WithdrawBean.BrandCardDTOListBean>(activity, "选择银行卡", withdrawBean.getBrandCardDTOList()) {
                                @Override
                                protected String toLabel(WithdrawBean.BrandCardDTOListBean item) {
                                    return item.getBrandName();
                                }

                                @Override
                                protected void onItemSelected(WithdrawBean.BrandCardDTOListBean item) {
                                    // Choosing a card swaps in its limits, and refreshCardUi then
                                    // clears the typed amount and recomputes the hint for the new
                                    // card.
                                    selectedCard = item;
                                    refreshCardUi();
                                }
                            }.show();
                        });
                    } else {
                        contentLayout.setOnClickListener(null);
                    }
                } else {
                    nextButton.setText("确定提现");

                    // Mode 0 has no bound card, so a placeholder card supplies the limits used by
                    // checkAmount and updateAmountHint: minimum 0 and maximum 10000.
                    selectedCard = new WithdrawBean.BrandCardDTOListBean();
                    selectedCard.setBkMaxAmt(10000);
                    selectedCard.setBkMinAmt(0);

                    contentLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(withdrawBean.getMessage())) {
                    messageText.setVisibility(View.VISIBLE);

                    // The text is built as marker, tab, message, link label and a trailing space.
                    // For a message "AB" it is 11 characters long: index 0 gets the hint icon,
                    // indexes 4 to 9 (the six-character label) get the orange colour, and index 10
                    // gets the arrow icon.
                    SpannableString string = new SpannableString("@\t" + withdrawBean.getMessage() + "点击查看详情 ");
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_hint3);
                    // Both icons get a square size from AutoUtils so they scale with the screen
                    // the same way the rest of the layout does.
                    drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
                    string.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    drawable = getResources().getDrawable(R.mipmap.icon_rightc);
                    drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
                    string.setSpan(new CenteredImageSpan(drawable), string.length() - 1, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#F57341")), string.length() - 7, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    messageText.setText(string);

                    messageText.setOnClickListener(v -> {
                        if (!ClickUtil.isClickAllowed()) {
                            return;
                        }
                        // withdrawBean is read when the click happens, so a later reload changes
                        // the page that opens.
                        WebUrls.startWebActivity(activity, withdrawBean.getMessageUrl());
                    });
                } else {
                    messageText.setVisibility(View.GONE);
                }

                // Runs last so the card row, hint and amount field match the mode and card chosen
                // above.
                refreshCardUi();
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // The 1004 code, including the one raised locally for a missing card, opens the
                // add-card screen and closes this one. The error view is still updated afterwards.
                if (code == 1004) {
                    BankCardAddActivity.start(activity);
                    finish();
                }
                loadStateHelper.showError(msg, code);
            }
        });
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void refreshCardUi() {
        // Without loaded data there are no limits to show, so a fresh load is started instead.
        if (withdrawBean == null || selectedCard == null) {
            loadWithdrawInfo();
            return;
        }

        if (withdrawBean.getHouseInspection() == 1) {
            ImageLoader.loadImage(activity, selectedCard.getBankCardImage(), bankImage);
            bankNameText.setText(selectedCard.getBrandName());
        }

        // The mobile number is shown in the info panel that is visible while the amount is being
        // entered.
        mobileText.setText(withdrawBean.getMobile());

        // Clearing the field fires any watcher already attached, which runs updateAmountHint
        // against the newly selected card.
        amountEdit.setText("");
        // The hint shows the lower of the balance and the card maximum. For example, a balance of
        // 500 and a maximum of 10000 give 500.
        amountEdit.setHint("最高提现金额¥" + AppCommonUtils.formatPrice(Math.min(withdrawBean.getSurplusMoney(), selectedCard.getBkMaxAmt())));

        amountHintText.setVisibility(View.VISIBLE);
        amountHintLine.setVisibility(View.VISIBLE);
        updateAmountHint();

        // After this, every edit reruns updateAmountHint, so the hint text and the Next button
        // colour follow the typed value.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateAmountHint();
            }

        });
    }


    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void checkAmount() {
        if (withdrawBean == null || selectedCard == null) {
            loadWithdrawInfo();
            return;
        }

        // The earlier value is dropped first, so a failed check leaves amount at 0 and blocks
        // onGetCodeClick.
        amount = 0;
        if (!TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
            try {
                // Parsing comes before the digit check, so text that is not a number goes straight
                // to the catch and its toast.
                double inputAmount = Double.parseDouble(amountEdit.getText().toString().trim());

                // Splitting on the dot finds the fraction digits. "12.345" gives ["12", "345"],
                // and three digits are more than the two allowed.
                String[] numStr = amountEdit.getText().toString().trim().split("\\.");
                if (numStr.length > 1 && numStr[1].length() > 2) {
                    ToastUtil.show(activity, "输入的金额请保留小数点后两位");
                } else if (inputAmount < selectedCard.getBkMinAmt()) {
                    ToastUtil.show(activity, "输入的金额少于本次最少提现金额¥" + AppCommonUtils.formatPrice(selectedCard.getBkMinAmt()));
                } else if (inputAmount > selectedCard.getBkMaxAmt()) {
                    ToastUtil.show(activity, "输入的金额高于本次最高提现金额¥" + AppCommonUtils.formatPrice(selectedCard.getBkMaxAmt()));
                } else if (inputAmount > withdrawBean.getSurplusMoney()) {
                    ToastUtil.show(activity, "输入的金额高于提现余额¥" + AppCommonUtils.formatPrice(withdrawBean.getSurplusMoney()));
                } else {
                    amount = inputAmount;
                    requestVerification();
                }
            } catch (Exception e) {
                ToastUtil.show(activity, "请输入正确的金额");
            }
        } else {
            ToastUtil.show(activity, "请输入提现金额");
        }
    }


    /**
     * Asks the server about the validated amount. The loading dialog shown here stays open through
     * sendVerifyCode when no confirmation is needed and is closed on every other path.
     */
    private void requestVerification() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        WalletApi.verifyAmount(amount, new BaseApiCallback<VerificationAmountBean>() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onSuccess(@NonNull RequestBean<VerificationAmountBean> result) {
                VerificationAmountBean bean = result.getResultObj();

                // Type 0 needs no confirmation and moves straight on. Any other type shows a
                // dialog with the deposit, the fee and the rule text, and the user must confirm
                // before the code step.
                if (bean.getType() == 0) {
                    sendVerifyCode();
                } else {
                    LoadingDialogs.dismissLoading();

                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_putforward, null);

                    TextView depositMoneyText = dialogView.findViewById(R.id.depositMoney);
                    TextView messageText = dialogView.findViewById(R.id.message);

                    TextView rateText = dialogView.findViewById(R.id.rateMoney);
                    TextView ruleText = dialogView.findViewById(R.id.ruleMessage);

                    TextView cancelText = dialogView.findViewById(R.id.but1);

                    TextView confirmText = dialogView.findViewById(R.id.but2);

                    View rateLayout = dialogView.findViewById(R.id.rate);
                    View ruleLayout = dialogView.findViewById(R.id.ruleMessageLayout);
                    View divieLine = dialogView.findViewById(R.id.line);

                    RKDialog dialog = new RKDialog.Builder(activity)
                            .addProfile(new RKDialogProfile(11380343)
                                    .setStrokeWidth(1)
                                    .setStrokeColorRes(R.color.public_line)
                                    .setRroundCorner(8))
                            .setAllowPopAoftKey(true)
                            .setCustomView(dialogView)
                            .show();

                    depositMoneyText.setText("¥" + AppCommonUtils.formatPrice(bean.getDepositMoney()));

                    // This second assignment replaces the text set just above, so the deposit
                    // shown is the one from TextFormatter.
                    depositMoneyText.setText(TextFormatter.formatPrice(bean.getDepositMoney()));
                    messageText.setText(bean.getMessage());

                    // The rule row is shown only when the server sends rule text.
                    if (TextUtils.isEmpty(bean.getRuleMessage())) {
                        ruleLayout.setVisibility(View.GONE);
                    } else {
                        ruleLayout.setVisibility(View.VISIBLE);
                        ruleText.setText(bean.getRuleMessage());
                    }

                    // A fee of exactly 0 hides the fee row. A non-zero fee is shown and, when a
                    // message URL exists, the row links to the same page as the screen's notice.
                    if (bean.getRateMoney() == 0) {
                        rateLayout.setVisibility(View.GONE);
                    } else {
                        rateLayout.setVisibility(View.VISIBLE);
                        rateText.setText("¥" + AppCommonUtils.formatPrice(bean.getRateMoney()));

                        if (!TextUtils.isEmpty(withdrawBean.getMessageUrl())) {
                            rateLayout.setOnClickListener(v -> {
                                if (!ClickUtil.isClickAllowed()) {
                                    return;
                                }
                                WebUrls.startWebActivity(activity, withdrawBean.getMessageUrl());
                            });
                        }
                    }

                    // The divider is hidden only when both optional rows are hidden, so it never
                    // separates two empty areas.
                    if (rateLayout.getVisibility() == View.GONE && ruleLayout.getVisibility() == View.GONE) {
                        divieLine.setVisibility(View.GONE);
                    } else {
                        divieLine.setVisibility(View.VISIBLE);
                    }

                    cancelText.setOnClickListener(view -> {
                        if (!ClickUtil.isClickAllowed()) {
                            return;
                        }
                        dialog.dismiss();
                    });

                    // Confirming closes the dialog and shows a new loading dialog, because the one
                    // from requestVerification was dismissed before the dialog opened.
                    confirmText.setOnClickListener(view -> {
                        if (!ClickUtil.isClickAllowed()) {
                            return;
                        }
                        dialog.dismiss();
                        LoadingDialogs.showLoading(activity, R.string.submit);
                        sendVerifyCode();
                    });
                }
            }


            @Override
            public void onError(@NonNull String msg, int code) {
                // A failed check leaves amount as validated, so the user can tap Next again to
                // retry.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void updateAmountHint() {
        // The hint needs limits from the loaded data; without them a reload is started instead.
        if (withdrawBean == null || selectedCard == null) {
            loadWithdrawInfo();
            return;
        }

        // The button and hint start in the invalid look (grey button, red text), and only the
        // fully valid branch below switches them to the active style and hides the hint.
        nextButton.setBackgroundColor(Color.parseColor("#CECECE"));

        amountHintText.setVisibility(View.VISIBLE);
        amountHintLine.setVisibility(View.VISIBLE);

        amountHintText.setTextColor(Color.parseColor("#FF1A1A"));

        try {
            double inputAmount = 0;
            // An empty field counts as 0, so with a minimum of 0 an empty field reaches the valid
            // branch.
            if (!TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
                inputAmount = Double.parseDouble(amountEdit.getText().toString().trim());
            }

            String[] numStr = amountEdit.getText().toString().trim().split("\\.");
            if (numStr.length > 1 && numStr[1].length() > 2) {
                amountHintText.setText("输入的金额请保留小数点后两位");
            } else if (inputAmount < selectedCard.getBkMinAmt()) {
                amountHintText.setTextColor(Color.parseColor("#666666"));
                amountHintText.setText("最低提现金额 ¥" + AppCommonUtils.formatPrice(selectedCard.getBkMinAmt()));
            } else if (inputAmount > selectedCard.getBkMaxAmt()) {
                amountHintText.setText("提现金额超过单次最高金额 ¥" + AppCommonUtils.formatPrice(selectedCard.getBkMaxAmt()));
            } else if (inputAmount > withdrawBean.getSurplusMoney()) {
                amountHintText.setText("提现金额超过当前余额 ¥" + AppCommonUtils.formatPrice(withdrawBean.getSurplusMoney()));
            } else {
                nextButton.setBackgroundResource(R.drawable.bg_o_y);

                amountHintText.setVisibility(View.GONE);
                amountHintLine.setVisibility(View.GONE);
                amountHintText.setText("");
                return;
            }
        } catch (Exception e) {
            amountHintText.setText("请输入正确的金额");
            return;
        }
    }

    /**
     * While the code panel is visible, leaving asks for confirmation first; from the amount panel
     * it leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (codeLayout.getVisibility() == View.VISIBLE) {
            DialogHelper.showTwoButtonMessage(activity, "是否确认取消本次提现操作？", "", getString(R.string.cancel), null, getString(R.string.confirm), v -> super.onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 提交提现信息
     */
    private void submitWithdraw() {
        // The cancel path does not show a loading dialog, so it only reloads.
        if (withdrawBean == null || selectedCard == null) {
            loadWithdrawInfo();
            return;
        }

        LoadingDialogs.showLoading(activity, R.string.acquire);
        // In mode 0 the code and card id are sent as empty strings, because that mode has neither
        // a code nor a bound card.
        WalletApi.finishWithdraw(withdrawBean.getHouseInspection() == 0 ? "" : codeEdit.getText().toString().trim(),
                amount, withdrawBean.getHouseInspection() == 0 ? "" : selectedCard.getWorkerBankCardId(), new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> result) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, result.getResultMsg());
                        // On success, a message built from this code is posted on the default
                        // EventBus before the screen closes.
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660032));
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        // The code panel stays open, so the user can correct the code and submit
                        // again.
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Every caller shows a loading dialog first, so it is dismissed here before the reload.
        if (withdrawBean == null || selectedCard == null) {
            LoadingDialogs.dismissLoading();
            loadWithdrawInfo();
            return;
        }

        // Mode 0 skips the code: the loading dialog is closed and submitWithdraw opens its own.
        if (withdrawBean.getHouseInspection() == 0) {
            LoadingDialogs.dismissLoading();
            submitWithdraw();
            return;
        }

        WalletApi.loadPaycode(new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> result) {
                // The panel switch happens only on the first successful send, so a resend from the
                // code panel keeps it as it is and only restarts the countdown.
                if (codeLayout.getVisibility() == View.GONE) {
                    scrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    codeLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.GONE);
                }

                // The countdown starts only after the server accepted the request, so a failed
                // send leaves the button usable at once.
                codeTimer.start();
                // Sets the submit button colour for the current field content straight away,
                // before any edit fires the watcher.
                updateSubmitButton();

                codeEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateSubmitButton();
                    }
                });

                LoadingDialogs.dismissLoading();
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    /**
     * The button colour reflects only whether any code has been typed; onRegisterClick makes the
     * same empty check before submitting.
     */
    private void updateSubmitButton() {
        if (codeEdit.length() > 0) {
            submitButton.setBackgroundResource(R.drawable.bg_o_y);
        } else {
            submitButton.setBackgroundColor(Color.parseColor("#CECECE"));
        }
    }

}
