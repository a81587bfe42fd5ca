/*
 * Shows the worker's wallet amounts above a two-page pager of CapitalFlowFragment lists, with two
 * header tabs that mirror and control the selected page. The amounts live in three fields that
 * start at zero. loadWalletInfo fills them from WalletApi on every resume and on certain event-bus
 * messages, then refreshMoney redraws them, formatted or masked according to the flag in
 * AppCacheStore. Tab clicks move the pager, and the pager's page-selected callback restyles the
 * tabs, so the styling follows the page however it changed.
 */
package com.app.djartisan.ui.my.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.activity.AccumulatedIncomeActivity;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WalletInformationBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.wallet.WalletApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.ui.user.activity.PutForwardActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.ClickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettlementFragment extends BaseFragment {


    @BindView(R.id.moneyImage)
    ImageView mMoneyImage;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.layout01_tv01)
    TextView mLayout01Tv01;
    @BindView(R.id.layout01_tv02)
    TextView mLayout01Tv02;
    @BindView(R.id.layout01)
    AutoLinearLayout mLayout01;
    @BindView(R.id.layout02_tv01)
    TextView mLayout02Tv01;
    @BindView(R.id.layout02_tv02)
    TextView mLayout02Tv02;
    @BindView(R.id.layout02)
    AutoLinearLayout mLayout02;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static Fragment newInstance() {
        SettlementFragment fragment = new SettlementFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * Last loaded amounts; they stay 0.0 until the first successful load, so a fresh screen with
     * amounts visible shows 0.00.
     */
    private double workerPrice = 0.0;
    private double retentionMoney = 0.0;
    private double surplusMoney = 0.0;

    @Override
    protected void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        // Page index 0 pairs with tab layout01 and index 1 with layout02; refreshTabs and
        // onViewClicked rely on this order.
        fragments.add(CapitalFlowFragment.newInstance(0, 0));
        fragments.add(CapitalFlowFragment.newInstance(1, 0));
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, null);
        mViewpager.setAdapter(fragmentTabAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a new adapter the pager is already at page 0, so this call reports no selection;
        // that is why refreshTabs is called directly to style the initial tab.
        mViewpager.setCurrentItem(0);
        refreshTabs();
        // Draws the initial 0.0 values, or the mask, until loadWalletInfo returns.
        refreshMoney();
    }

    // Shows the amounts or masks them, depending on the cached visibility setting
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void refreshMoney() {
        if (AppCacheStore.getInstance().isShowMoney()) {
            // Formats with two decimals in the default locale, so 1234.5 becomes 1234.50, with the
            // decimal separator following the device locale.
            mMoney.setText(String.format("%.2f", workerPrice));
            mLayout01Tv02.setText(String.format("%.2f", surplusMoney));
            mLayout02Tv02.setText(String.format("%.2f", retentionMoney));
            mMoneyImage.setImageResource(R.mipmap.wallet_icon_kaiqi);
        } else {
            // The masked state hides all three amounts, not only the headline one, and swaps the
            // toggle icon to match.
            mMoney.setText("*****");
            mLayout01Tv02.setText("*****");
            mLayout02Tv02.setText("*****");
            mMoneyImage.setImageResource(R.mipmap.wallet_icon_guanbi);
        }
    }

    private void refreshTabs() {
        // Both tabs are reset first so that the tab highlighted before loses its style before the
        // current one is set.
        mLayout01Tv01.setTextColor(Color.parseColor("#ffffff"));
        mLayout01Tv02.setTextColor(Color.parseColor("#ffffff"));
        mLayout01.setBackground(null);

        mLayout02Tv01.setTextColor(Color.parseColor("#ffffff"));
        mLayout02Tv02.setTextColor(Color.parseColor("#ffffff"));
        mLayout02.setBackground(null);

        // Any page other than 0 highlights layout02, which fits the pager having exactly two
        // pages.
        if (mViewpager.getCurrentItem() == 0) {
            mLayout01Tv01.setTextColor(Color.parseColor("#666666"));
            mLayout01Tv02.setTextColor(Color.parseColor("#333333"));
            mLayout01.setBackgroundResource(R.drawable.wallet_pic_huazuo);
        } else {
            mLayout02Tv01.setTextColor(Color.parseColor("#666666"));
            mLayout02Tv02.setTextColor(Color.parseColor("#333333"));
            mLayout02.setBackgroundResource(R.drawable.wallet_pic_huayou);
        }
    }

    @OnClick({R.id.back, R.id.moneyImage, R.id.layout02, R.id.layout01, R.id.but, R.id.moneyLayout})
    public void onViewClicked(View view) {
        // Returns without acting when ClickUtil.isClickAllowed() reports false; this check comes
        // on top of the debouncing done by the binding's listeners.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.but://提现
                openPage(PutForwardActivity.class);
                break;
            case R.id.back:
                WebUrls.openPage(getActivity(), "#/incomeTrend?title=收入趋势");
                break;
            case R.id.moneyImage:
                // Flips the stored flag and redraws at once; refreshMoney reads the new value back
                // from AppCacheStore, and so does every later load.
                AppCacheStore.getInstance().setShowMoney(!AppCacheStore.getInstance().isShowMoney());
                refreshMoney();
                break;
            case R.id.moneyLayout:
                // Passes the last loaded workerPrice, which is 0.0 if no load has succeeded yet.
                AccumulatedIncomeActivity.start(getActivity(), workerPrice);
                break;
            case R.id.layout01:
                // Only moves the pager; onPageSelected then updates the tab styling.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.layout02:
                mViewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    public void loadWalletInfo() {
        WalletApi.loadWalletInformation(new BaseApiCallback<WalletInformationBean>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(@NonNull RequestBean<WalletInformationBean> response) {
                // A response without a result object is routed to onError, which does nothing, so
                // the amounts already on screen remain.
                if (response.getResultObj() == null) {
                    onError("查无数据", 1004);
                    return;
                }
                workerPrice = response.getResultObj().getWorkerPrice();
                retentionMoney = response.getResultObj().getRetentionMoney();
                surplusMoney = response.getResultObj().getSurplusMoney();
                refreshMoney();
            }

            @Override
            public void onError(@NonNull String msg, int code) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so amounts changed elsewhere show when the user returns.
        loadWalletInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opts into the event bus that delivers onMessage below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        switch (event.what) {
            case 9802:
                loadWalletInfo();
                break;
            case 660022:
                loadWalletInfo();
                break;
            case 660025:
                loadWalletInfo();
                break;
            case 660032:
                loadWalletInfo();
                break;
        }
    }

}
