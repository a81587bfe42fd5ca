/*
 * Shows the details of one wallet record, fetched by the workerDetailId intent extra. onCreate
 * sets the layout and calls initViews, which binds every view field, sets up the title bar and
 * creates a LoadFailedHelper whose retry hook reruns loadDetail. loadDetail puts the helper into
 * its loading state and asks WalletApi.loadExtractDetail for the record. On success the callback
 * fills the views and hides each optional row whose value is empty, zero or -1; on error it hands
 * the message and code to the helper. The view fields are assigned in initViews and written by the
 * callback, so initViews must finish before the first load.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WalletDetailBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.wallet.WalletApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKElasticScrollView;
import com.zhy.autolayout.AutoLinearLayout;

// 提现
public class PutForwardDetailsActivity extends BaseThreadActivity {


    /**
     * View references assigned once in initViews and written by the loadDetail success callback;
     * each optional row pairs a text view with the layout whose visibility is toggled.
     */
    private ImageView icon;//图标
    private TextView typeNameText;//标题
    private TextView moneyText;//收入\支出；金额
    private TextView depositStateText;//提现状态
    private AutoLinearLayout depositStateLayout;//提现状态
    private TextView depositMoneyText;//提现金额
    private AutoLinearLayout depositMoneyLayout;//提现金额
    private TextView rateMoneyText;//手续费
    private AutoLinearLayout rateMoneyLayout;//手续费
    private TextView createDateText;//交易时间
    private TextView idText;//订单号
    private TextView nameText;//备注
    private TextView reasonText;//不通过原因
    private AutoLinearLayout reasonLayout;//不通过原因
    private ImageView depositImageView;//提现失败截图
    private AutoLinearLayout depositImageLayout;//提现失败截图
    private TextView memoText;//备注
    private AutoLinearLayout memoLayout;//备注
    /**
     * Switches between the loading, failed and content layouts; it is created in initViews before
     * the first loadDetail call, because loadDetail calls showLoading on it straight away.
     */
    private LoadFailedHelper loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there reads from it.
        setContentView(R.layout.activity_detailsbill);
        initViews();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        AutoLinearLayout loading_layout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        AutoLinearLayout loadfailed_layout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        icon = findViewById(R.id.image);//图标
        typeNameText = findViewById(R.id.typeName);//标题
        moneyText = findViewById(R.id.money);//收入\支出；金额
        depositStateText = findViewById(R.id.depositStateTv);//提现状态
        depositStateLayout = findViewById(R.id.depositState);//提现状态
        depositMoneyText = findViewById(R.id.depositMoneyTv);//提现金额
        depositMoneyLayout = findViewById(R.id.depositMoney);//提现金额
        rateMoneyText = findViewById(R.id.rateMoneyTv);//手续费
        rateMoneyLayout = findViewById(R.id.rateMoney);//手续费
        createDateText = findViewById(R.id.createDate);//交易时间
        idText = findViewById(R.id.idTv);//订单号
        nameText = findViewById(R.id.nameTv);//备注
        reasonText = findViewById(R.id.reasonTv);//不通过原因
        reasonLayout = findViewById(R.id.reason);//不通过原因
        depositImageView = findViewById(R.id.depositImageIv);//提现失败截图
        depositImageLayout = findViewById(R.id.depositImage);//提现失败截图
        memoText = findViewById(R.id.memoTv);//备注
        memoLayout = findViewById(R.id.memo);//备注
        RKElasticScrollView ok_layout = (RKElasticScrollView) findViewById(R.id.ok_layout);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClick);
        title.setText("账单详情");
        title.setVisibility(View.VISIBLE);
        // The anonymous subclass wires the helper's retry action back to loadDetail, so a failed
        // load can be repeated for the same intent extra.
        loader = new LoadFailedHelper(loading_layout, loadfailed_layout, ok_layout) {
            @Override
            protected void onRetry() {
                loadDetail();
            }
        };
        // The first load runs only after loader is assigned, because loadDetail uses it
        // immediately.
        loadDetail();
    }

    /**
     * Ignores the tap when ClickUtil.isClickAllowed() returns false, which filters rapid repeat
     * taps; otherwise it acts like the system back action.
     */
    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void loadDetail() {
        loader.showLoading();
        // The record id is read from the intent on every call, so a retry requests the same
        // record; the callback runs later, after this method has returned.
        WalletApi.loadExtractDetail(getIntent().getStringExtra("workerDetailId"), new BaseApiCallback<WalletDetailBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NonNull RequestBean<WalletDetailBean> o) {
                loader.showContent();
                WalletDetailBean walletDetailBean = o.getResultObj();
                ImageLoader.loadImage(activity, walletDetailBean.getImage(), icon, R.mipmap.wallet_icon_zhifu);
                typeNameText.setText(walletDetailBean.getTypeName());
                // The sign chooses the style. A negative amount such as -50 is shown as the
                // formatted value with no prefix in dark gray, while zero or a positive amount
                // such as 50 gets a "+" prefix and red text.
                if (walletDetailBean.getMoney() < 0) {//收入为正数，支出为负数。
                    moneyText.setText(AppCommonUtils.formatNumber(walletDetailBean.getMoney()));
                    moneyText.setTextColor(Color.parseColor("#333333"));
                } else {
                    moneyText.setText("+" + AppCommonUtils.formatNumber(walletDetailBean.getMoney()));
                    moneyText.setTextColor(Color.parseColor("#CF3030"));
                }

                // -1 hides the state row. Otherwise 0 and 1 get their own labels, and every other
                // value, not only 2, shows the failure label.
                if (walletDetailBean.getDepositState() != -1) {
                    depositStateLayout.setVisibility(View.VISIBLE);
                    depositStateText.setText(walletDetailBean.getDepositState() == 0 ? "提现中"
                            : walletDetailBean.getDepositState() == 1 ? "提现成功" : "提现失败");//0提现中，1成功，2失败
                } else {
                    depositStateLayout.setVisibility(View.GONE);
                }

                // Amount rows appear only for nonzero values, so a zero deposit or fee hides its
                // row instead of printing a zero price.
                if (walletDetailBean.getDepositMoney() != 0) {
                    depositMoneyLayout.setVisibility(View.VISIBLE);
                    depositMoneyText.setText("¥" + AppCommonUtils.formatPrice(walletDetailBean.getDepositMoney()));//提现支出金额
                } else {
                    depositMoneyLayout.setVisibility(View.GONE);
                }

                if (walletDetailBean.getRateMoney() != 0) {
                    rateMoneyLayout.setVisibility(View.VISIBLE);
                    rateMoneyText.setText("¥" + AppCommonUtils.formatPrice(walletDetailBean.getRateMoney()));//手续费支出金额
                } else {
                    rateMoneyLayout.setVisibility(View.GONE);
                }

                // These three fields are always shown and are written without checks.
                createDateText.setText(walletDetailBean.getCreateDate());//交易时间
                idText.setText(walletDetailBean.getId());//订单号
                nameText.setText(walletDetailBean.getName());//备注


                // Optional text rows are hidden when the value is null or empty, as judged by
                // TextUtils.isEmpty.
                if (TextUtils.isEmpty(walletDetailBean.getMemo())) {
                    memoLayout.setVisibility(View.GONE);
                } else {
                    memoLayout.setVisibility(View.VISIBLE);
                    memoText.setText(walletDetailBean.getMemo());
                }

                if (TextUtils.isEmpty(walletDetailBean.getReason())) {
                    reasonLayout.setVisibility(View.GONE);
                } else {
                    reasonLayout.setVisibility(View.VISIBLE);
                    reasonText.setText(walletDetailBean.getReason());//提现失败原因
                }

                // The screenshot row loads the image with a placeholder resource and makes it
                // tappable. The listener captures this bean, so a later successful load with an
                // image replaces it with the new record's listener.
                if (TextUtils.isEmpty(walletDetailBean.getDepositImage())) {
                    depositImageLayout.setVisibility(View.GONE);
                } else {
                    depositImageLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, walletDetailBean.getDepositImage(), depositImageView, R.mipmap.wuxianshitupian);
                    depositImageView.setOnClickListener(v -> showDepositImage(walletDetailBean, v));
                }

            }

            // Opens the full image viewer from the thumbnail view. It is guarded by the same
            // repeat-tap check and by a second emptiness check on the image path.
            private void showDepositImage(WalletDetailBean walletDetailBean, View v) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                if (!TextUtils.isEmpty(walletDetailBean.getDepositImage())) {
                    ImagesActivity.show(activity, depositImageView, walletDetailBean.getDepositImage());
                }
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // The failure is passed to the helper, which owns the failed layout and the retry
                // path back to loadDetail.
                loader.showError(msg, code);
            }
        });
    }
}
