/*
 * Shows one order's details, fetched by order id and a numeric type, and lets the user act on it.
 * The intent's type fixes the layout once in setupViews: type 2 lists records, type 1 lists goods
 * with an optional reservation hint, and any other type shows fragments in a pager with a tab
 * strip that appears once the page is scrolled past the pager. loadData fetches the order and
 * passes it to bindData, which fills the views, builds the tabs on the first bind only, and sets
 * the action button's colours, text, countdown and click target. Each action opens a confirm
 * dialog and then sends one of three HouseApi flow-state requests. A countdown timer,
 * pull-to-refresh and onRestart all reload the order silently.
 */
package com.app.djartisan.ui.grabSheet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.grabSheet.adapter.GoodsDataAdapter;
import com.app.djartisan.ui.grabSheet.adapter.MaintenanceRecordAdapter;
import com.app.djartisan.ui.grabSheet.fragment.ArtificialFragment;
import com.app.djartisan.ui.grabSheet.fragment.DesignChartFragment;
import com.app.djartisan.ui.grabSheet.fragment.PositionFragment;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.TabLayoutStyler;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.WrapContentHeightViewPager;
import com.soltatro.library.widget.view.MyScrollView;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.base.RKAppManager;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 抢单任务详情
 */
public class GrabDetailsActivity extends BaseThreadActivity {
    /**
     * Tab titles for orders whose quantity-room flag is non-zero. The same array feeds both tab
     * strips and the pager adapter, so its length must stay equal to the two fragments bindData
     * adds in that case.
     */
    public static final String shortTabTitles[] = new String[]{"", ""};
    /**
     * Tab titles for orders whose quantity-room flag is 0. Its length must stay equal to the three
     * fragments added in that branch.
     */
    public static final String tabTitles[] = new String[]{"", "", ""};

    /**
     * onCreate reads orderId and type back under the same extra keys, so both sides must change
     * together. A type of 1 or 2 selects a list layout, and any other value selects the tabbed
     * layout.
     */
    public static void start(Activity activity, String orderId, int type) {
        Intent intent = new Intent(activity, GrabDetailsActivity.class);
        intent.putExtra("", orderId);
        intent.putExtra("", type);
        activity.startActivity(intent);
    }

    /**
     * Switches between the loading, failed and content layouts. Its retry reloads with mode 1.
     */
    private LoadFailedHelper loadingHelper;
    private int type;
    private String orderId;
    /**
     * Created and used only when type is 1, and null for every other type.
     */
    private GoodsDataAdapter reservationAdapter;
    /**
     * Created and used only when type is 2, and null for every other type.
     */
    private MaintenanceRecordAdapter goodsAdapter;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.houseName)
    TagTextView mHouseName;
    @BindView(R.id.houseMember)
    TextView mHouseMember;
    @BindView(R.id.createDate)
    TextView mCreateDate;
    @BindView(R.id.workertotal)
    TextView mWorkertotal;
    @BindView(R.id.data_title)
    TextView mDataTitle;
    @BindView(R.id.data_list)
    AutoRecyclerView mDataList;//商品数据
    @BindView(R.id.but01)
    TextView mBut01;
    @BindView(R.id.but02)
    TextView mBut02;
    @BindView(R.id.but_layout)
    RKAnimationLinearLayout mButLayout;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;

    @BindView(R.id.square)
    AutoLinearLayout mSquare;
    @BindView(R.id.squareTv)
    TextView mSquareTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout)
    AutoRelativeLayout mOkLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.viewpager)
    WrapContentHeightViewPager mViewpager;
    @BindView(R.id.viewpagerLayout)
    AutoLinearLayout mViewpagerLayout;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.tabs_layout)
    AutoLinearLayout mTabsLayout;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.tabs2)
    TabLayout mTabs2;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;

    /**
     * Null until the first bind of a tabbed order. Once set, it marks that tabs and fragments
     * already exist, so later binds forward the bean by event instead of adding tabs again.
     */
    private Integer quantityRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabdetails);
        orderId = getIntent().getStringExtra("");
        // A missing extra gives type 0, which takes the tabbed layout.
        type = getIntent().getIntExtra("", 0);
        setupViews();
    }

    private void setupViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // Stays hidden for types 1 and 2, since only the tabbed branch registers the scroll
        // listener that can show it.
        mTabsLayout.setVisibility(View.GONE);
        if (type == 2) {
            mViewpagerLayout.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
            mDataTitle.setVisibility(View.GONE);
            goodsAdapter = new MaintenanceRecordAdapter(activity);
            mDataList.setLayoutManager(new LinearLayoutManager(activity));
            // A zero change duration makes refreshed rows redraw without a cross-fade.
            mDataList.getItemAnimator().setChangeDuration(0);
            mDataList.setAdapter(goodsAdapter);
        } else if (type == 1) {
            mLine2.setVisibility(View.GONE);
            mViewpagerLayout.setVisibility(View.GONE);
            reservationAdapter = new GoodsDataAdapter(activity, 0);
            mDataList.setLayoutManager(new LinearLayoutManager(activity));
            mDataList.getItemAnimator().setChangeDuration(0);
            mDataList.setAdapter(reservationAdapter);
        } else {
            mLine1.setVisibility(View.GONE);
            mDataTitle.setVisibility(View.GONE);
            mDataList.setVisibility(View.GONE);
            mScrollView.setOnCustomScroolChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));

        }
        // Retry from the failed layout uses mode 1, so the full loading layout returns while the
        // request runs.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // Pull-to-refresh calls loadData(2), which leaves current content on screen. The other
        // overrides only swap the header gif between the loading and loading1 images.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g sender, int offset, int footerTranslationViewId) {
                mGifImageView.setImageResource(R.mipmap.loading);

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean isDragging, float open, int offset, int headerTranslationViewId, int footerTranslationViewId) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g sender, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshLayout) {
            }
        });
        // The first load uses mode 1 so the loading layout covers the screen until the order
        // arrives.
        loadData(1);
    }

    /**
     * The ratio compares scroll distance with the pager block's top edge. With a top of 600 px, a
     * scrollY of 300 gives 0.5 and the strip is hidden, while 600 gives 1.0 and it is shown. A top
     * of 0 gives NaN at scroll 0, which fails the test and hides the strip, and Infinity once
     * scrolled, which shows it.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        float coverHeight = mViewpagerLayout.getTop();
        float alpha = mScrollView.getScrollY() / coverHeight;
        if (alpha >= 1.0f) {
            if (mTabsLayout.getVisibility() == View.GONE) {
                mTabsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTabsLayout.getVisibility() == View.VISIBLE) {
                mTabsLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Mode 1 is a first or retry load with the full loading layout. Mode 2 is a silent refresh
     * from pull-down, the timer or onRestart. Each reply ends the refresh animation, and a success
     * shows content and rebinds.
     */
    private void loadData(final int mode) {
        if (mode == 1) {
            loadingHelper.showLoading();
        }
        HouseApi.getOrderByFlow(orderId, type, new BaseApiCallback<HouseOrderBean>() {
            @Override
            public void onSuccess(RequestBean<HouseOrderBean> obj) {
                mRefreshLayout.g();
                loadingHelper.showContent();
                HouseOrderBean bean = obj.getResultObj();
                bindData(bean);
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRefreshLayout.g();
                // A failed load-mode request always shows the error page. A silent refresh shows
                // it only for code 1004 and otherwise keeps the old content, so a refresh failing
                // with code 500 changes nothing visible.
                if (mode == 1 ||
                        (mode == 2 && code == 1004)) {
                    loadingHelper.showErrorDetail(message, code,
                            "",
                            R.mipmap.img_weigenghuangongjiang);
                }
            }
        });
    }

    /**
     * Runs on every successful load, so each step must tolerate being repeated. The tab build is
     * guarded by quantityRoom, and the timer is cancelled before a new one can be made.
     */
    private void bindData(HouseOrderBean bean) {
        mHouseMember.setText(bean.getHouseMember());
        mCreateDate.setText(DateUtil.formatTimestamp(bean.getCreateDate()));
        mWorkertotal.setText(bean.getWorkertotal());
        // An empty tag list, so the house name is shown without tags.
        ArrayList<TagTextView.TagItem> list = new ArrayList<>();
        mHouseName.setTagText(bean.getHouseName(), list);
        // Type 1 never shows the square block, while every other type fills it from the bean.
        if (type == 1) {
            mSquare.setVisibility(View.GONE);
        } else {
            mSquare.setVisibility(View.VISIBLE);
            mSquareTv.setText(bean.getSquare());
        }
        if (type == 2) {
            goodsAdapter.setOrders(bean.getGoodsData());
        } else if (type == 1) {
            //处理商品
            if (!TextUtils.isEmpty(bean.getReservationInspectionTime())) {
                // With a reservation time, the hint replaces the top divider.
                mLine1.setVisibility(View.GONE);
                mHint.setVisibility(View.VISIBLE);
                // The first character of the parsed text is covered by the icon span below. A
                // non-empty remark is added on its own line after two spaces.
                SpannableString msp = new SpannableString(
                        TextFormatter.parseHtml("" + bean.getReservationInspectionTime()) + (TextUtils.isEmpty(bean.getRemark()) ? "" : ("\n  " + bean.getRemark())));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_yftime);
                drawable.setBounds(0, 0,
                        AutoUtils.getPercentHeightSize(30),
                        AutoUtils.getPercentHeightSize(30));
                // Only index 0 to 1 is replaced, so the icon takes the place of a single leading
                // character.
                msp.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    // The remark is the tail of the string, so its range is counted back from the
                    // end. With a total length of 40 and a remark of 6 characters, characters 34
                    // to 40 are drawn at 0.8 size.
                    msp.setSpan(new RelativeSizeSpan(0.8f), msp.length() - bean.getRemark().length(), msp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mHint.setText(msp);
            }
            reservationAdapter.setGoodsData(bean.getGoodsData());
        } else {
            // Tabs and fragments are built on the first bind only. Adding them again on a refresh
            // would duplicate every tab.
            if (quantityRoom == null) {
                quantityRoom = bean.getIsQuantityRoom();
                List<Fragment> fragments = new ArrayList<>();
                // Flag 0 gives three pages in the order of tabTitles. Any other value gives two
                // pages and drops the design chart page.
                if (quantityRoom == 0) {
                    mTabs2.addTab(mTabs2.newTab().setText(tabTitles[0]));
                    mTabs2.addTab(mTabs2.newTab().setText(tabTitles[1]));
                    mTabs2.addTab(mTabs2.newTab().setText(tabTitles[2]));
                    // Both strips are bound to the same pager, so either one changes the page and
                    // both follow the current page.
                    mTabs2.setupWithViewPager(mViewpager);

                    mTabs.addTab(mTabs.newTab().setText(tabTitles[0]));
                    mTabs.addTab(mTabs.newTab().setText(tabTitles[1]));
                    mTabs.addTab(mTabs.newTab().setText(tabTitles[2]));
                    mTabs.setupWithViewPager(mViewpager);
                    fragments.add(ArtificialFragment.newInstance(bean.getHouseId(), bean.getWorkerTypeId()));
                    fragments.add(DesignChartFragment.newInstance(bean.getHouseId()));
                    fragments.add(PositionFragment.newInstance(bean));
                    // Page titles come from the same array as the tab text, keeping titles and
                    // fragments in matching order.
                    FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
                    mViewpager.setAdapter(tabAdapter);
                } else {
                    mTabs2.addTab(mTabs2.newTab().setText(shortTabTitles[0]));
                    mTabs2.addTab(mTabs2.newTab().setText(shortTabTitles[1]));
                    mTabs2.setupWithViewPager(mViewpager);
                    mTabs.addTab(mTabs.newTab().setText(shortTabTitles[0]));
                    mTabs.addTab(mTabs.newTab().setText(shortTabTitles[1]));
                    mTabs.setupWithViewPager(mViewpager);
                    fragments.add(ArtificialFragment.newInstance(bean.getHouseId(), bean.getWorkerTypeId()));
                    fragments.add(PositionFragment.newInstance(bean));
                    FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(shortTabTitles));
                    mViewpager.setAdapter(tabAdapter);
                } //标签布局
                TabLayoutStyler.styleTabsWithListener(activity, mTabs, mViewpager);
                TabLayoutStyler.styleTabsWithListener(activity, mTabs2, mViewpager);
                // The pager sizes itself to content, so each page change re-measures the chosen
                // fragment's root view and sets the pager to exactly that height.
                mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            BaseFragment baseFragment = (BaseFragment) fragments.get(position);
                            View v = baseFragment.rootView;
                            // An UNSPECIFIED measure asks for the view's natural height. A page
                            // whose content needs 1200 px sets the pager to 1200 px high, and any
                            // failure, such as a root view not yet created, is only printed.
                            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            int h = v.getMeasuredHeight();
                            mViewpager.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, h));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else {
                // On refresh the existing fragments get the new bean through the bus under message
                // code 6525, instead of being rebuilt.
                EventBus.getDefault().post(AppCommonUtils.createMessage(6525, bean));
            }
        }
        // mBut01 is hidden, but its click is still wired to the cancel dialog.
        mBut01.setVisibility(View.GONE);
        mBut01.setOnClickListener(view -> showCancelDialog(view));
        // Cancels any timer from a previous bind, so refreshes never leave two timers updating
        // mBut02.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // For type 2, an unaccepted order with time left counts down in clock format and abandons
        // on click. With no time left it asks to refuse and also calls abandonOrder. An accepted
        // order asks to reject and calls refuseOrder.
        if (type == 2) {
            if (bean.getIsAcceptance() == 0) {
                final long duration = bean.getCountDownTime();
                if (duration > 0) {
                    countDownTimer = new OrderCountDownTimer(duration, 1, mBut02);
                    mBut02.setBackgroundColor(Color.parseColor(""));
                    mBut02.setTextColor(Color.parseColor(""));
                    mBut02.setText("");
                    countDownTimer.start();
                    mBut02.setOnClickListener(view -> askAbandonOrder(view));
                } else {
                    mBut02.setBackgroundColor(Color.parseColor(""));
                    mBut02.setTextColor(Color.parseColor(""));
                    mBut02.setText("");
                    mBut02.setOnClickListener(view -> askRefuseOrder(view));
                }
            } else {
                mBut02.setBackgroundColor(Color.parseColor(""));
                mBut02.setTextColor(Color.parseColor(""));
                mBut02.setText("");
                mBut02.setOnClickListener(view -> askRejectOrder(view));
            }
        } else {
            // For other types, an unaccepted order asks to give up and calls abandonOrder. An
            // accepted order with time left counts down with the button disabled, and with no time
            // left it asks to close and calls refuseOrder.
            if (bean.getIsAcceptance() == 0) {
                mBut02.setBackgroundColor(Color.parseColor(""));
                mBut02.setTextColor(Color.parseColor(""));
                mBut02.setText("");
                mBut02.setOnClickListener(view -> askGiveUpOrder(view));
            } else {
                final long duration = bean.getCountDownTime();
                if (duration > 0) {
                    // Mode 0 shows the duration format, and the null listener makes the button
                    // ignore clicks until the reload after the countdown.
                    countDownTimer = new OrderCountDownTimer(duration, 0, mBut02);
                    mBut02.setBackgroundColor(Color.parseColor(""));
                    mBut02.setTextColor(Color.parseColor(""));
                    mBut02.setOnClickListener(null);
                    countDownTimer.start();
                } else {
                    mBut02.setBackgroundColor(Color.parseColor(""));
                    mBut02.setTextColor(Color.parseColor(""));
                    mBut02.setText("");
                    mBut02.setOnClickListener(view -> askCloseOrder(view));
                }
            }
        }
    }

    /**
     * Writes the remaining time into one TextView and reloads the order when time runs out, so
     * bindData can pick the next button state.
     */
    private class OrderCountDownTimer extends CountDownTimer {
        private int mode = 0;
        private TextView countText;

        OrderCountDownTimer(long millisInFuture, int mode, TextView countText) {
            // Ticks once a second. A countdown of 90000 ms gives about 90 text updates before
            // onFinish.
            super(millisInFuture, 1000);
            this.mode = mode;
            this.countText = countText;
        }

        @Override
        public void onFinish() {
            // Skips the reload when the activity is already destroyed, since the reply would bind
            // into views that are gone.
            if (!isDestroyed()) {
                loadData(2);
            }
        }

        @SuppressLint("")
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (countText != null) {
                    // A tick with no time left reloads at once, like onFinish. Mode 0 uses
                    // formatDuration and any other mode uses formatClock.
                    if (millisUntilFinished > 0) {
                        if (mode == 0) {
                            countText.setText("" + DateUtil.formatDuration(millisUntilFinished));
                        } else {
                            countText.setText("" + DateUtil.formatClock(millisUntilFinished) + "");
                        }
                    } else {
                        loadData(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // ClickUtil drops rapid repeat taps before either action runs.
        if (!ClickUtil.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The message screen class comes from the application instance.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    //弹窗
    private void showCancelDialog(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // The confirm action is on the second button for type 2 and on the first button otherwise.
        // Both confirm paths end in cancelOrder.
        if (type == 2) {
            DialogHelper.showTwoButtonMessage(activity, "", "",
                    getString(R.string.cancel), null, "", view -> confirmCancelType2(view));
        } else {
            DialogHelper.showTwoButtonMessage(activity, "", "",
                    "", view1 -> confirmCancelType1(view1), getString(R.string.cancel), null);
        }
    }

    private void confirmCancelType2(View view) {
        cancelOrder();
    }

    private void confirmCancelType1(View view) {
        cancelOrder();
    }

    /**
     * At most one live timer. It is replaced on each bind and cancelled in onDestroy.
     */
    private OrderCountDownTimer countDownTimer;

    private void askAbandonOrder(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Confirming leads to abandonOrder, which sends updateFlowState.
        DialogHelper.showTwoButtonMessage(activity, "", "",
                getString(R.string.cancel), null, "", view -> confirmAbandonOrder(view));
    }

    private void confirmAbandonOrder(View view) {
        abandonOrder();
    }

    private void askRefuseOrder(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Confirming also leads to abandonOrder, so refusing and abandoning send the same request.
        DialogHelper.showTwoButtonMessage(activity, "", "",
                getString(R.string.cancel), null, "", view -> confirmRefuseOrder(view));
    }

    private void confirmRefuseOrder(View view) {
        abandonOrder();
    }

    private void askRejectOrder(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Confirming leads to refuseOrder, which sends confirmFlowState.
        DialogHelper.showTwoButtonMessage(activity, "", "",
                getString(R.string.cancel), null, "", view -> confirmRejectOrder(view));
    }

    private void confirmRejectOrder(View view) {
        refuseOrder();
    }

    private void askGiveUpOrder(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Confirming leads to abandonOrder, which sends updateFlowState.
        DialogHelper.showTwoButtonMessage(activity, "", "",
                getString(R.string.cancel), null, "", view -> confirmGiveUpOrder(view));
    }

    private void confirmGiveUpOrder(View view) {
        abandonOrder();
    }

    private void askCloseOrder(View v) {
        if (!ClickUtil.isClickAllowed())
            return;
        // Confirming leads to refuseOrder, which sends confirmFlowState.
        DialogHelper.showTwoButtonMessage(activity, "", "",
                getString(R.string.cancel), null, "", view -> confirmCloseOrder(view));
    }

    private void confirmCloseOrder(View view) {
        refuseOrder();
    }


    /**
     * Shows a blocking loading dialog and sends updateFlowState for this order and type. On
     * success it passes MainActivity.class to the app manager's finishAllActivity and ignores any
     * exception from it. On error it shows the server message and keeps the screen open.
     */
    private void abandonOrder() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        HouseApi.updateFlowState(orderId, type, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "");
                try {
                    RKAppManager.getAppManager().finishAllActivity(MainActivity.class);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Same flow as abandonOrder, but it sends confirmFlowState.
     */
    private void refuseOrder() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        HouseApi.confirmFlowState(orderId, type, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "");
                try {
                    RKAppManager.getAppManager().finishAllActivity(MainActivity.class);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Sends rejectFlowState. On success it closes only this screen, unlike the other two requests.
     */
    private void cancelOrder() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        HouseApi.rejectFlowState(orderId, type, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "");
                GrabDetailsActivity.this.finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Stops the timer so it no longer ticks or reloads after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Coming back from another screen reloads in mode 2, so changes made elsewhere show without
     * the loading layout.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread dot on the message icon each time the screen returns to the front.
        BadgeUtil.updateBadgeView(mRedimg);
    }
}
