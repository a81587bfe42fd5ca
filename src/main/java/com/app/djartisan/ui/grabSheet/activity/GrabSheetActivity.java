/*
 * Shows the order-grabbing screen for the logged-in worker. onCreate reads the worker type from
 * the cached user, and setupTabs builds one, two or three GrabSheetFragment pages from that type.
 * refreshData then fills in the city name, a rotating prompt of recently grabbed orders and the
 * per-category order counts on the tabs. The prompt rotation is a self-rescheduling chain of
 * what=1 messages on promptHandler. That chain restarts on every successful order-list load and is
 * cancelled on load errors and in onDestroy. refreshData runs again on restart and whenever
 * EventBus delivers message code 660019.
 */
package com.app.djartisan.ui.grabSheet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.grabSheet.fragment.GrabSheetFragment;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.TabLayoutStyler;
import com.soltatro.library.widget.view.AutoVerticalScrollTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抢单
 */
public class GrabSheetActivity extends BaseThreadActivity {


    /**
     * Titles for the three-tab layout, in the same order as the fragments created for categories
     * -1, 0 and 1. refreshData indexes into this array by tab position.
     */
    public static final String[] tabTitles = {"全部", "装修", "验房"};
    /**
     * Titles for the two-tab layout used when workerType is 3, matching the fragments for
     * categories 0 and 1.
     */
    public static final String[] workerTabTitles = {"装修", "验房"};

    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.prompt)
    AutoVerticalScrollTextView mPrompt;
    @BindView(R.id.promptLayout)
    AutoLinearLayout mPromptLayout;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Read once in onCreate; setupTabs and refreshData use it to decide how many tabs exist. It
     * stays 0 when the cached user has no member.
     */
    private int workerType;



    /**
     * Passes no extras; the screen takes the user and city from AppCacheStore.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GrabSheetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabsheet);

        //检测用户信息 缺少个人信息无法查询
        UserBean userBean = AppCacheStore.getInstance().getUserBean();

        // Without a user or member, finish is called but onCreate still continues. setupTabs
        // therefore runs with workerType 0 and builds the three-tab layout while the activity
        // closes.
        if (null != userBean && null != userBean.getMember()) {
            //工种
            workerType = userBean.getMember().getWorkerType();
        } else {
            finish();
        }

        setupTabs();
    }


    /**
     * The prompt stays hidden until refreshData receives the order list. Worker types 1 and 2 get
     * a single page for category -1 with the tab strip hidden. Type 3 gets two tabs for categories
     * 0 and 1, and every other value gets three tabs for -1, 0 and 1. refreshData then loads data
     * for whichever layout was built.
     */
    private void setupTabs() {
        mPromptLayout.setVisibility(View.GONE);

        if (workerType == 1 || workerType == 2) {
            mTabs.setVisibility(View.GONE);
            List<Fragment> fragments = new ArrayList<>();

            fragments.add(GrabSheetFragment.newInstance(-1, workerType));
            FragmentTabAdapter mTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
            mViewpager.setAdapter(mTabAdapter);

        } else if (workerType == 3) {
            mTabs.setVisibility(View.VISIBLE);
            mTabs.addTab(mTabs.newTab().setText(workerTabTitles[0]));
            mTabs.addTab(mTabs.newTab().setText(workerTabTitles[1]));
            // setupWithViewPager links tab selection to page swipes. Once the adapter is attached
            // the tab strip follows its pages, so the titles with counts are written after
            // setAdapter.
            mTabs.setupWithViewPager(mViewpager);

            String[] tabs = workerTabTitles;
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(GrabSheetFragment.newInstance(0, workerType));
            fragments.add(GrabSheetFragment.newInstance(1, workerType));
            FragmentTabAdapter mTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabs));
            mViewpager.setAdapter(mTabAdapter);
            mTabs.getTabAt(0).setText(workerTabTitles[0]);
            // Only the second tab carries a count here. It starts at 0 until getCurrentOrder in
            // refreshData replaces it.
            mTabs.getTabAt(1).setText(workerTabTitles[1] + "(0)");

        } else {
            mTabs.setVisibility(View.VISIBLE);
            mTabs.addTab(mTabs.newTab().setText(tabTitles[0]));
            mTabs.addTab(mTabs.newTab().setText(tabTitles[1]));
            mTabs.addTab(mTabs.newTab().setText(tabTitles[2]));
            mTabs.setupWithViewPager(mViewpager);

            String[] tabs = tabTitles;
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(GrabSheetFragment.newInstance(-1, workerType));
            fragments.add(GrabSheetFragment.newInstance(0, workerType));
            fragments.add(GrabSheetFragment.newInstance(1, workerType));
            FragmentTabAdapter mTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabs));
            mViewpager.setAdapter(mTabAdapter);
            // Each tab starts at (0) and is overwritten with real counts when getCurrentOrder
            // succeeds.
            mTabs.getTabAt(0).setText(tabTitles[0] + "(0)");
            mTabs.getTabAt(1).setText(tabTitles[1] + "(0)");
            mTabs.getTabAt(2).setText(tabTitles[2] + "(0)");
        }
        // Styling runs after the texts are set; refreshData restyles with styleTabs each time it
        // rewrites them.
        TabLayoutStyler.styleTabsWithListener(activity, mTabs, mViewpager);
        refreshData();
    }


    //每隔5秒轮播下一条最近抢单提示
    @SuppressLint("HandlerLeak")
    private Handler promptHandler = new Handler() {
        // msg.obj carries the order list and arg1 a running counter, and the counter modulo the
        // list size picks the order. With three orders, refreshData shows index 0 at once, then
        // this shows 1, 2, 0, 1 and so on, one every 5000 ms.
        @Override
        public void handleMessage(Message msg) {
            List<HouseOrderBean> orders = (List<HouseOrderBean>) msg.obj;
            mPrompt.resetAnimations();
            mPrompt.setText(buildPromptText(orders.get(msg.arg1 % orders.size())));

            Message newMsg = new Message();
            newMsg.what = 1;

            // Each step posts a fresh what=1 message with the counter increased by one. This keeps
            // the rotation going until removeMessages(1) cancels it in refreshData, on a load
            // error or in onDestroy.
            newMsg.arg1 = msg.arg1 + 1;
            newMsg.obj = orders;
            promptHandler.sendMessageDelayed(newMsg, 5000);
        }
    };

    /**
     * 最近订单提示
     */
    private CharSequence buildPromptText(HouseOrderBean order) {
        // remainingTime is split as seconds into whole days, hours and minutes, and the largest
        // non-zero unit is shown. Minutes count only above 2, so anything shorter keeps the
        // default text. For example, 90061 gives day 1 and "1天前", 3700 gives hour 1, and 150 gives
        // minute 2 and keeps the default.
        String time = "刚刚";
        long rTime = order.getRemainingTime();
        long day = rTime / (24 * 60 * 60);
        long hour = rTime % (24 * 60 * 60) / (60 * 60);
        long minute = rTime % (60 * 60) / 60;
        if (0 < day) {
            time = day + "天前";
        } else if (0 < hour) {
            time = hour + "小时前";
        } else if (2 < minute) {
            time = minute + "分钟前";
        }
        // A null address becomes empty, so the prompt then starts directly with the grabbed text.
        String address = order.getAddress() == null ? "" : order.getAddress();
        // Addresses over 15 characters are cut to the first 12 plus an ellipsis, so 20 characters
        // become 13. A 15-character address is kept whole.
        if (address.length() > 15)
            address = address.substring(0, 12) + "…";
        SpannableString ss = new SpannableString(address + "已被抢单" + "\t" + time);
        // Only the trailing time text is greyed: the span starts time.length() characters before
        // the end, so for "1天前" it covers the last 3 characters.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), ss.length() - time.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * 刷新城市、最近抢单提示和各分类的单量
     */
    public void refreshData() {
        // The city label is updated only when a city is cached; otherwise it keeps its previous
        // text.
        CityBean cityBean = AppCacheStore.getInstance().getCityBean();
        if (cityBean != null) {
            mCityTv.setText(cityBean.getName());
        }
        HouseApi.getOrderList(new BaseApiCallback<List<HouseOrderBean>>() {
            @Override
            public void onSuccess(RequestBean<List<HouseOrderBean>> result) {

                mPromptLayout.setVisibility(View.VISIBLE);
                List<HouseOrderBean> orders = result.getResultObj();
                // The first order is shown at once and the handler chain starts with counter 1, so
                // the next message shows the second order.
                mPrompt.setText(buildPromptText(orders.get(0)));
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                msg.obj = orders;
                // Any pending rotation from an earlier call is cancelled first, so repeated
                // refreshes never run two chains side by side.
                promptHandler.removeMessages(1);
                promptHandler.sendMessageDelayed(msg, 5000);
            }

            @Override
            public void onError(@NonNull String message, int errorCode) {
                mPromptLayout.setVisibility(View.GONE);
                promptHandler.removeMessages(1);
            }
        });
        // Counts are fetched only when tabs are visible, because worker types 1 and 2 have a
        // single page and a hidden tab strip.
        if (workerType != 1 && workerType != 2) {
            HouseApi.getCurrentOrder(new BaseApiCallback<HouseOrderBean>() {
                @Override
                public void onSuccess(RequestBean<HouseOrderBean> result) {
                    // For type 3 only the second tab gets a count, taken from the experience
                    // figure.
                    if (workerType == 3) {
                        mTabs.getTabAt(0).setText(workerTabTitles[0]);
                        mTabs.getTabAt(1).setText(workerTabTitles[1] + "(" + result.getResultObj().getExperience() + ")");
                    } else {
                        // The first tab shows the sum of renovation, experience and repair:
                        // renovation 4, experience 2 and repair 1 give (7). The other two tabs
                        // then show renovation (4) and experience (2) alone.
                        mTabs.getTabAt(0).setText(tabTitles[0] + "(" + (result.getResultObj().getRenovation() + result.getResultObj().getExperience() + result.getResultObj().getRepair()) + ")");
                        mTabs.getTabAt(1).setText(tabTitles[1] + "(" + result.getResultObj().getRenovation() + ")");
                        mTabs.getTabAt(2).setText(tabTitles[2] + "(" + result.getResultObj().getExperience() + ")");
                    }
                    // Tab texts were just replaced, so the styling is applied again.
                    TabLayoutStyler.styleTabs(activity, mTabs, mViewpager);
                }

                @Override
                public void onError(@NonNull String message, int errorCode) {
                    // On failure every shown count is reset to (0), so stale numbers never remain.
                    if (workerType == 3) {
                        mTabs.getTabAt(0).setText(workerTabTitles[0]);
                        mTabs.getTabAt(1).setText(workerTabTitles[1] + "(0)");
                    } else {
                        mTabs.getTabAt(0).setText(tabTitles[0] + "(0)");
                        mTabs.getTabAt(1).setText(tabTitles[1] + "(0)");
                        mTabs.getTabAt(2).setText(tabTitles[2] + "(0)");
                    }
                    TabLayoutStyler.styleTabs(activity, mTabs, mViewpager);
                }
            });
        }
    }


    @OnClick({R.id.back, R.id.city_but})
    public void onViewClicked(View view) {
        // Clicks refused by ClickUtil.isClickAllowed are dropped before the id is checked; back
        // and the city button both end here.
        if(!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.city_but:
                readyGo(SelectionCityActivity.class);
                break;
        }
    }

    /**
     * Returns true to the base class's query. onMessage below receives posts only while the
     * activity is registered with EventBus.
     */
    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Delivered on the main thread, so refreshData can touch views directly. Only code 660019 is
     * acted on; every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 660019:
                refreshData();
                break;
        }
    }

    /**
     * When the activity comes back from being stopped, this reloads the city, prompt and counts.
     * It then posts a message with code 2321 on the default EventBus for other subscribers.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
        EventBus.getDefault().post(AppCommonUtils.createMessage(2321));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending what=1 message so the rotation stops posting once the activity is
        // destroyed.
        promptHandler.removeMessages(1);
    }
}
