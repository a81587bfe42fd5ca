/*
 * Shows a house's renovation calendar by month and, for one day, its planned items, actual items
 * and construction records. Every load goes through loadData(type): 1 is the first load with a
 * loading screen, 2 is a forced refresh, 3 is a month change that only fills the cache, and 4 is a
 * day change. requestCalendar fetches calendar data for selectedDate unless viewCalendarMap
 * already holds that date. On success it merges the returned days into the map and redraws the
 * pager. showDayPlans then renders the entry for currentDate and calls requestRecords for that
 * day. selectedDate decides what is fetched, while currentDate decides what is displayed.
 */
package com.soltatro.library.ui.house.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ConstructionRecordBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ViewCalendarBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.adapter.ConstructionRecordAdapter;
import com.soltatro.library.ui.house.adapter.EngineeringCalendarDayView;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoListActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.calendar.CalendarSettings;
import com.soltatro.library.widget.calendar.component.CalendarAdapter;
import com.soltatro.library.widget.calendar.component.CalendarConfig;
import com.soltatro.library.widget.calendar.listener.CalendarCallback;
import com.soltatro.library.widget.calendar.model.CalendarDate;
import com.soltatro.library.widget.calendar.view.CalendarPage;
import com.soltatro.library.widget.calendar.view.MonthPager;
import com.soltatro.library.widget.manager.FullyLinearLayoutManager;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 装修日历
 */

public class EngineeringCalendarActivity extends BaseThreadActivity {

    private ImageView menuImage, lastMonthButton, nextMonthButton;
    private TextView menuText, yearMonthText, totalNumText, dayText, notPlans, notActuals, notAutoRecyclerView;
    private View redDot;
    private RKAnimationLinearLayout dailyReportLayout;
    private AutoLinearLayout plansLayout, actualsLayout;
    private AutoRecyclerView recordList;

    /**
     * The three state layouts are handed to LoadFailedHelper, which switches between loading,
     * error and content.
     */
    private AutoLinearLayout loadingLayout, loadFailedLayout;
    private AutoRelativeLayout okLayout;
    private SmartRefreshLayout refreshLayout;
    private GifImageView loadingGif;
    private LoadFailedHelper stateManager;

    private MonthPager calendarPager;
    /**
     * Keys are the strings from bean.getDate(), while lookups use CalendarDate.toString(), so the
     * two formats must match for a cached day to be found. The field is public, and the day view
     * is built with this activity.
     */
    public HashMap<String, ViewCalendarBean> viewCalendarMap = new HashMap<>();//新建一个map集合,用于保存后台返回的预计和实际装修日历数据(<日期字符串时间,ViewCalendarBean日历信息实体>)
    private CalendarAdapter calendarAdapter;
    private CalendarDate selectedDate, currentDate;//selectedDate 点击空白天的日期(主要用来获取日历信息)   currentDate点击有内容日期(用来展示)
    private String houseId;
    private ConstructionRecordAdapter recordAdapter;

    /**
     * Defaults noRecord to "1", which hides the decoration-record button, and passes no date, so
     * the screen opens on today.
     */
    public static void start(Activity activity, String houseId) {
        startWithRecordFlag(activity, houseId, "1");
    }

    public static void startWithRecordFlag(Activity activity, String houseId, String noRecord) {
        startWithDate(activity, houseId, noRecord, null);
    }

    /**
     * Null arguments are stored as "". initViews treats an empty dateTime as today, and any
     * noRecord other than "1" shows the decoration-record button.
     */
    public static void startWithDate(Activity activity, String houseId, String noRecord, String dateTime) {
        Intent intent = new Intent(activity, EngineeringCalendarActivity.class);
        intent.putExtra("houseId", houseId == null ? "" : houseId);
        intent.putExtra("noRecord", noRecord == null ? "" : noRecord);
        intent.putExtra("dateTime", dateTime == null ? "" : dateTime);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_calendar);
        viewCalendarMap = new HashMap<>();//新建一个map集合,用于保存后台返回的预计和实际装修日历数据(<日期字符串时间,ViewCalendarBean日历信息实体>)
        houseId = getIntent().getStringExtra("houseId");
        initViews();
        // Retry repeats the first load, loading screen included. stateManager must exist before
        // loadData runs, because loadData shows states through it.
        stateManager = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // selectedDate was set in initViews, and requestCalendar needs it to be non-null.
        loadData(1);
    }

    @SuppressLint("SetTextI18n")
    private void loadData(int type) {
        if (type == 1) {//1:第一次进入装修日历 默认弹出加载动画
            stateManager.showLoading();
        }
        requestCalendar(type);
    }

    private void requestCalendar(int type) {//请求日历数据
        // The cache check uses selectedDate only. For type 4 after a tap, that date was already
        // fetched (or requested) by the preceding type-3 call, so the else branch shows the day
        // without another network call.
        if (type == 2 || !viewCalendarMap.containsKey(selectedDate.toString())) { //type=2：刷新 为防止下拉起不到刷新、和修改后下拉刷新  || 为防止重复请求、当已经存在的日期不再请求
            ApiRequests.getViewCalendar(houseId,selectedDate.toString(),
                    new BaseApiCallback<ViewCalendarBean>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(RequestBean<ViewCalendarBean> requestBean) {//请求成功
                            // A success carrying no object is routed to onError with code 1004, so
                            // it shows the same error state as a failed request.
                            if (requestBean.getResultObj() == null) {
                                onError("查无数据", 1004);
                            } else {
                                stateManager.showContent();
                                refreshLayout.g();
                                ViewCalendarBean calendarBean = requestBean.getResultObj();
                                totalNumText.setText("预计总工期:" + calendarBean.getTotalNum() + "天");//总预计总工期
                                // isOwner == 1 swaps the message icon for the memo text.
                                // updateRedDot runs after this, because it decides from
                                // menuImage's visibility.
                                if (calendarBean.getIsOwner() == 1) {
                                    menuImage.setVisibility(View.GONE);
                                    menuText.setVisibility(View.VISIBLE);
                                } else {
                                    menuImage.setVisibility(View.VISIBLE);
                                    menuText.setVisibility(View.GONE);
                                }
                                updateRedDot();
                                // put overwrites existing keys, so a refresh replaces stale days
                                // rather than adding duplicates.
                                for (ViewCalendarBean bean :
                                        calendarBean.getList()) {
                                    viewCalendarMap.put(bean.getDate(), bean); //将后台返回结果按 <时间字符串-->ViewCalendarBean实体> 放进自定义map集合中
                                }
                                // Redraws the pager so its day cells are drawn again now that the
                                // map has new days.
                                calendarPager.invalidate();         //日历页面重绘
                                // Passing false stops a loop: if currentDate is still absent after
                                // this fetch, the day is shown empty instead of being requested
                                // again. A month change (type 3) only fills the cache and leaves
                                // the shown day alone.
                                if (type != 3) showDayPlans(false);      //选择展示内容日期(跟上一级重复判定)
                            }
                        }

                        @Override
                        public void onError(@NonNull String msg, int code) {
                            stateManager.showError(msg, code);
                        }
                    });
        } else {
            // Cached path: no request is made. Type 4 still re-renders the day, and that render
            // may itself fetch if currentDate is missing.
            stateManager.showContent();
            refreshLayout.g();
            if (type != 3) showDayPlans();
        }
    }

    private void showDayPlans() {//展示内容日期(预期计划、实际记录)
        showDayPlans(true);
    }

    private void showDayPlans(boolean fetchOnMiss) {
        ViewCalendarBean calendarCache = viewCalendarMap.get(currentDate.toString()); //数据从自定义viewCalendarMap集合(后台返回的装修计划内容集合)中获取
        // Day not cached yet: force a fetch for selectedDate's range. On success that comes back
        // here without fetching again, and a day still missing is shown as empty.
        if (calendarCache == null && fetchOnMiss) {
            requestCalendar(2);
            return;
        }
        View view;
        // Clear the previous day's rows first; otherwise switching days would stack rows.
        plansLayout.removeAllViews();
        actualsLayout.removeAllViews();
        // A missing day, a null list and an empty list all show the "no plans" text instead of
        // rows.
        if (calendarCache != null && calendarCache.getPlans() != null && calendarCache.getPlans().size() > 0) {
            plansLayout.setVisibility(View.VISIBLE);
            notPlans.setVisibility(View.GONE);
            for (ViewCalendarBean.PlansBean plansBean : calendarCache.getPlans()) {
                view = getLayoutInflater().inflate(R.layout.item_engineering_calendar2, null);
                TextView text1 = (TextView) view.findViewById(R.id.text1);
                TextView text2 = (TextView) view.findViewById(R.id.text2);
                text1.setText(plansBean.getInfo());
                // Plan rows show only their info, while actual rows below also show their own date
                // in text2.
                text2.setVisibility(View.GONE);
                plansLayout.addView(view);
            }
        } else {
            plansLayout.setVisibility(View.GONE);
            notPlans.setVisibility(View.VISIBLE);
        }
        if (calendarCache != null && calendarCache.getActuals() != null && calendarCache.getActuals().size() > 0) {
            actualsLayout.setVisibility(View.VISIBLE);
            notActuals.setVisibility(View.GONE);
            for (ViewCalendarBean.PlansBean plansBean : calendarCache.getActuals()) {
                view = getLayoutInflater().inflate(R.layout.item_engineering_calendar2, null);
                TextView text1 = (TextView) view.findViewById(R.id.text1);
                TextView text2 = (TextView) view.findViewById(R.id.text2);
                text1.setText(plansBean.getInfo());
                text2.setText(plansBean.getDate());
                actualsLayout.addView(view);
            }
        } else {
            actualsLayout.setVisibility(View.GONE);
            notActuals.setVisibility(View.VISIBLE);
        }
        // Records are requested on every render, even when the calendar day came from the cache.
        requestRecords();
    }

    private void requestRecords(){
        // Asks for the first page of records filtered by currentDate's string.
        ApiRequests.getConstructionRecords(houseId, null, currentDate.toString(), null,
                1, new BaseApiCallback<PageBean<ConstructionRecordBean>>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<PageBean<ConstructionRecordBean>> requestBean) {
                        // The daily-report entry is visible only after records load; on error it
                        // is hidden together with the list.
                        notAutoRecyclerView.setVisibility(View.GONE);
                        recordList.setVisibility(View.VISIBLE);
                        dailyReportLayout.setVisibility(View.VISIBLE);

                        // Replaces the adapter's records with this page.
                        recordAdapter.setRecords(requestBean.getResultObj().getList());
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        notAutoRecyclerView.setVisibility(View.VISIBLE);
                        recordList.setVisibility(View.GONE);
                        dailyReportLayout.setVisibility(View.GONE);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        ImageView backImg = findViewById(R.id.back);
        TextView titleTxt = findViewById(R.id.title);
        menuImage = findViewById(R.id.menu01);
        menuText = findViewById(R.id.menuText);
        redDot = findViewById(R.id.redimg);

        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);

        lastMonthButton = findViewById(R.id.last_month);
        nextMonthButton = findViewById(R.id.next_month);
        yearMonthText = findViewById(R.id.show_year_month);
        calendarPager = findViewById(R.id.calendar_view);

        totalNumText = findViewById(R.id.totalNum);
        dayText = findViewById(R.id.day_view);
        plansLayout = findViewById(R.id.addPlans);
        actualsLayout = findViewById(R.id.addActuals);
        notPlans = findViewById(R.id.notPlans);
        notActuals = findViewById(R.id.notActuals);
        recordList = findViewById(R.id.autoRecyclerView);
        notAutoRecyclerView = findViewById(R.id.notAutoRecyclerView);
        dailyReportLayout = findViewById(R.id.but);
        RKAnimationButton butService = findViewById(R.id.but2);
        okLayout = findViewById(R.id.ok_layout);

        refreshLayout = findViewById(R.id.refreshLayout);

        Calendar c = Calendar.getInstance(); //获取当前日历时间
        Date date = new Date();
        String dateTime = getIntent().getStringExtra("dateTime");
        // A non-empty dateTime extra goes through formatDate and then parseDate; an empty one
        // leaves date at now.
        if (!TextUtils.isEmpty(dateTime)) {
            date = DateUtil.parseDate(DateUtil.formatDate(dateTime));
        }
        c.setTime(date);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        selectedDate = new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        yearMonthText.setText(selectedDate.getYear() + "年" + selectedDate.getMonth() + "月");     //日历选择年月份
        // Both dates start as the same day, so the first fetch and the first rendered day agree.
        currentDate = selectedDate;
        dayText.setText(selectedDate.getMonth() + "月" + selectedDate.getDay() + "日");
        // Must run after currentDate is set, because initCalendar selects currentDate in the
        // adapter.
        initCalendar();

        backImg.setOnClickListener(this::onBackClick);
        backImg.setImageResource(R.mipmap.artisan_03);
        titleTxt.setText("装修日历");
        titleTxt.setVisibility(View.VISIBLE);

        menuImage.setVisibility(View.VISIBLE);
        menuImage.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuImage.setOnClickListener(this::onMenuClick);

        menuText.setText("备忘录");
        menuText.setOnClickListener(this::onMemoClick);

        dailyReportLayout.setOnClickListener(this::onDailyReportClick);
        butService.setOnClickListener(this::onDecorationRecordClick);
        // Only the exact value "1" hides the button; "" from a null extra shows it.
        if (!getIntent().getStringExtra("noRecord").equals("1")) {
            butService.setVisibility(View.VISIBLE);
        } else {
            butService.setVisibility(View.GONE);
        }

        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull com.scwang.smartrefresh.layout.a.j refreshHandle) {
                // A pull reloads as type 2: no loading screen, and the cache is bypassed.
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int offset, int height) {
                // The two callbacks swap the gif between the loading and loading1 images.
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshHandle) {
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        recordList.setLayoutManager(new FullyLinearLayoutManager(activity));
        recordList.setNestedScrollingEnabled(false);//去除第一次进入滑动到顶部
        // Zero change duration makes updated rows redraw without the default change animation.
        recordList.getItemAnimator().setChangeDuration(0);
        recordAdapter = new ConstructionRecordAdapter(activity);
        recordList.setAdapter(recordAdapter);

    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void onMemoClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        SiteMemoListActivity.start(activity, houseId);
    }

    /**
     * 当日播报
     */
    private void onDailyReportClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes currentDate so the record screen is limited to the day being viewed; the
        // decoration-record button below passes "" instead.
        ConstuctionRecordActivity.start(activity, "当日播报", houseId, "", currentDate.toString());
    }

    /**
     * 装修记录
     */
    private void onDecorationRecordClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ConstuctionRecordActivity.start(activity, "装修记录", houseId, "", "");
    }

    private void initCalendar() {
        // 600 is a design-unit height that AutoUtils converts to pixels; the pager is told the
        // same pixel value through setViewHeight.
        int pagerHeight = 60 * 10;
        AutoLinearLayout.LayoutParams calendarParams = (AutoLinearLayout.LayoutParams) calendarPager.getLayoutParams();
        calendarParams.height = AutoUtils.getPercentHeightSize(pagerHeight);
        calendarPager.setLayoutParams(calendarParams);
        calendarPager.setViewHeight(calendarParams.height);//计算日历控件高度

        CalendarCallback calendarCallback = new CalendarCallback() {
            @Override
            public void onDateSelected(CalendarDate date) {
                // The order matters: a tap first moves selectedDate (type 3, cache only), then
                // currentDate (type 4, render), so both end up on the tapped day.
                updateSelectedDate(date);
                updateSeedDate(date);
            }

            @Override
            public void onPageChanged(int position) {
                calendarPager.selectOtherMonth(position);
            }
        };
        EngineeringCalendarDayView calendarView = new EngineeringCalendarDayView(activity, R.layout.item_engineering_calendar, this);
        calendarAdapter = new CalendarAdapter(activity, calendarCallback, CalendarConfig.WeekStart.Sunday, calendarView);
        calendarPager.setAdapter(calendarAdapter);
        calendarPager.setCurrentItem(MonthPager.INITIAL_POSITION);
        calendarPager.setPageTransformer(false, (v, position) -> applyPageAlpha(v, position));
        calendarPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ArrayList<CalendarPage> list = calendarAdapter.getPages();
                // The pager position can exceed the number of page objects, so the modulo maps it
                // onto one of them. For example, with 3 pages, position 1000 uses page 1. That
                // page's seed date becomes selectedDate, so the new month is fetched while the
                // shown day stays.
                if (list.get(position % list.size()) != null) {//拖动滑片 月份/年份,实现月份年份点击切换
                    CalendarDate date = list.get(position % list.size()).getSeedDate();
                    updateSelectedDate(date);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextMonthButton.setOnClickListener(this::onNextMonthClick);//点击月份年份
        lastMonthButton.setOnClickListener(this::onPrevMonthClick);

        calendarAdapter.clearCache();
        // The skip flag is set only around the initial scrollToRow and cleared right after, so it
        // does not affect later swipes.
        CalendarSettings.setSkipAnimation(true);
        calendarAdapter.scrollToRow(calendarPager.getRowIndex());
        CalendarSettings.setSkipAnimation(false);
        calendarAdapter.reset();

        // Highlights the starting day on the calendar.
        calendarAdapter.setSelectDate(currentDate);//默认选择当前日期

    }

    private static void applyPageAlpha(View page, float position) {
        // Alpha is the square root of the remaining visible share. A centred page (position 0)
        // gets 1, a page half off screen (0.5) gets about 0.707, and a page fully off (±1) gets 0.
        float ac = (float) Math.sqrt(1 - Math.abs(position));
        page.setAlpha(ac);
    }

    private void onNextMonthClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Moves the pager one page; the page listener above then updates selectedDate and the
        // year-month label.
        calendarPager.setCurrentItem(calendarPager.getCurrentPosition() + 1);
    }

    private void onPrevMonthClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        calendarPager.setCurrentItem(calendarPager.getCurrentPosition() - 1);
    }

    @SuppressLint("SetTextI18n")
    private void updateSelectedDate(CalendarDate date) {//改变年月
        // Acts only on an actual date change, so repeated selections of the same date neither
        // rewrite the label nor reload.
        if (selectedDate == null || !selectedDate.isSameDate(date)) {
            selectedDate = date;//方便再次切换
            yearMonthText.setText(date.getYear() + "年" + date.getMonth() + "月");
            loadData(3);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSeedDate(CalendarDate seedDate) {
        if (currentDate == null || !currentDate.isSameDate(seedDate)) {//切换不同天,刷新数据
            currentDate = seedDate;
            dayText.setText(seedDate.getMonth() + "月" + seedDate.getDay() + "日");
            // Type 4 renders the new day, fetching it only if the month data is not cached.
            loadData(4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when returning from other screens.
        updateRedDot();
    }

    private void updateRedDot() {
        // The dot belongs to the message icon; when an owner sees the memo text instead, the dot
        // is hidden.
        if (menuImage.getVisibility() == View.VISIBLE) {
            BadgeUtil.updateBadgeView(redDot);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }
}
