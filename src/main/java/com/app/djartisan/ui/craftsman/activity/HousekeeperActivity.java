/*
 * Loads a construction-home record for the house worker id passed in the Intent and draws it:
 * house name, earnings, a menu list, site data and, on the apply-type-0 layout, a two-tab pager of
 * data and worker-flow lists. initViews wires the adapters, the refresh listener and the retry
 * helper, then calls loadHouseInfo(1). Each successful load stores homeBean, and refreshHouseInfo
 * redraws every section from it, so the click handlers rely on homeBean already being set.
 * Pull-to-refresh, onRestart and EventBus messages reload with type 2. refreshTaskBadge also posts
 * a delayed message whose handler fetches a task and may show an insurance prompt guarded by the
 * shared ButtonActions.submitting flag.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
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
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.dialog.TaskDialog;
import com.app.djartisan.ui.craftsman.adapter.CraftsmenGroupAdapter;
import com.app.djartisan.ui.craftsman.adapter.DataListAdapter;
import com.app.djartisan.ui.craftsman.adapter.WorkerFlowAdapter;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.app.djartisan.ui.grabSheet.adapter.TitlePagerAdapter;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.WatermarkImagesActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DragUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.tab.TabStyleListener;
import com.soltatro.library.widget.view.MyScrollView;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationFrameLayout;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class HousekeeperActivity extends BaseThreadActivity {
    /**
     * The type extra picks the layout branch in initViews: only values other than 1 and 2 build
     * the tab pager and its two lists, and a missing extra reads as 0.
     */
    public static void start(Activity activity, String houseWorkerId, int ifhouseFlowApplyType) {
        Intent intent = new Intent(activity, HousekeeperActivity.class);
        intent.putExtra("houseWorkerId", houseWorkerId);
        intent.putExtra("type", ifhouseFlowApplyType);
        activity.startActivity(intent);
    }

    @BindView(R.id.houseName)
    TextView mHouseName;
    @BindView(R.id.houseFlowType)
    TextView mHouseFlowType;
    @BindView(R.id.alreadyMoney)
    TextView mAlreadyMoney;
    @BindView(R.id.alsoMoney)
    TextView mAlsoMoney;
    @BindView(R.id.moneyImage)
    ImageView mMoneyImage;
    @BindView(R.id.data_list)
    AutoRecyclerView mDataList;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.menu_list)
    AutoRecyclerView mMenuList;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.add_layout)
    AutoLinearLayout mAddLayout;
    @BindView(R.id.ok_layout)
    AutoRelativeLayout mOkLayout;
    @BindView(R.id.dian_hua)
    RKAnimationImageView mDianHua;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.allPatrol)
    TextView mAllPatrol;
    @BindView(R.id.actualPatrol)
    TextView mActualPatrol;
    @BindView(R.id.allPatrolLayout)
    AutoLinearLayout mAllPatrolLayout;
    @BindView(R.id.ifBackOut)
    RKAnimationButton mIfBackOut;  //终止工单
    @BindView(R.id.data_listview1)
    AutoRecyclerView mDataListview1;
    @BindView(R.id.data_listview2)
    AutoRecyclerView mDataListview2;
    @BindView(R.id.data_title)
    AutoLinearLayout mDataTitle;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.tabs2)
    TabLayout mTabs2;
    @BindView(R.id.tabs_layout)
    View mTabsLayout;
    @BindView(R.id.wokerFlow_layout)
    AutoLinearLayout mWokerFlowLayout;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.message_layout)
    RKAnimationFrameLayout mMessageLayout;
    @BindView(R.id.message_red)
    RKAnimationButton mMessageRed;

    /**
     * Switches between the loading, failed and content layouts. Its retry reloads with type 1, so
     * the full loading layout shows again.
     */
    private LoadFailedHelper loadingHelper;
    private CraftsmenGroupAdapter menuAdapter;
    /**
     * dataAdapter feeds mDataList for house worker types other than 0. dataAdapter1 is created
     * only on the pager branch and stays null otherwise, which is why refreshHouseInfo checks it
     * for null.
     */
    private DataListAdapter dataAdapter, dataAdapter1;//工地数据
    /**
     * Created only on the pager branch, like dataAdapter1, so it may be null.
     */
    private WorkerFlowAdapter flowAdapter;
    /**
     * Replaced on every successful load and may become null if the response carries no result
     * object. refreshHouseInfo then shows the error state instead of drawing.
     */
    private ConstructionHomeBean homeBean;
    /**
     * Non-null only when the pager branch ran. refreshHouseInfo uses it only after a null check.
     */
    private TitlePagerAdapter pagerAdapter;

    public static final String[] tabTitles = new String[]{"", ""};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeeper);
        initViews();
    }

    private void initViews() {
        mMessageLayout.setOnClickListener(this::onShareClick);
        DragUtil.enableLongPressDrag(mMessageLayout);

        mImage.setVisibility(View.INVISIBLE);
        mTabsLayout.setVisibility(View.GONE);
        // A missing extra yields 0, which falls to the else branch and builds the pager.
        int ifhouseFlowApplyType = getIntent().getIntExtra("type", 0);
        if (ifhouseFlowApplyType == 2) {
            mHouseFlowType.setText("");
        } else if (ifhouseFlowApplyType == 1) {
            mHouseFlowType.setText("");
        } else {
            mHouseFlowType.setText("");

            dataAdapter1 = new DataListAdapter(activity);
            mDataListview1.setLayoutManager(new LinearLayoutManager(activity));
            mDataListview1.getItemAnimator().setChangeDuration(0);
            mDataListview1.setAdapter(dataAdapter1);
            mDataListview1.setTag(0);

            flowAdapter = new WorkerFlowAdapter(activity);
            mDataListview2.setLayoutManager(new LinearLayoutManager(activity));
            mDataListview2.getItemAnimator().setChangeDuration(0);
            mDataListview2.setAdapter(flowAdapter);
            mDataListview2.setTag(1);

            mTabs.addOnTabSelectedListener(new TabStyleListener(activity));
            mTabs.addTab(mTabs.newTab().setText(tabTitles[0]));
            mTabs.addTab(mTabs.newTab().setText(tabTitles[1]));
            // Both tab rows are bound to the same ViewPager, so picking a tab in either row moves
            // the one shared pager.
            mTabs.setupWithViewPager(mViewpager);

            mTabs2.addOnTabSelectedListener(new TabStyleListener(activity));
            mTabs2.addTab(mTabs2.newTab().setText(tabTitles[0]));
            mTabs2.addTab(mTabs2.newTab().setText(tabTitles[1]));
            mTabs2.setupWithViewPager(mViewpager);
            pagerAdapter = new TitlePagerAdapter(tabTitles);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    final int hConfig = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    final int wConfig = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);

                    AutoRecyclerView chooseBody = mDataListview1;
                    if (i != 0) {
                        chooseBody = mDataListview2;
                    }
                    chooseBody.measure(wConfig, hConfig);
                    int mHeight = chooseBody.getMeasuredHeight();
                    mViewpager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Registered only on the pager branch, so the sticky tab bar can only appear on that
            // layout.
            mScrollView.setOnCustomScroolChangeListener(this::onScrollChanged);
        }
        // Retry uses type 1, so a failed retry shows the error layout again, whatever the error
        // code.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadHouseInfo(1);
            }
        };
        // A selected menu item sends its type and url, plus the house id, name, business id and
        // worker type from homeBean, to ButtonActions.navigateByCode. The list is filled only from
        // homeBean, so homeBean is set by the time an item can be picked.
        menuAdapter = new CraftsmenGroupAdapter(activity) {
            @Override
            public void onItemSelected(ConstructionHomeBean.BigListBean.ListMapBean item) {
                ButtonActions.navigateByCode(HousekeeperActivity.this.activity, homeBean.getHouseId(), homeBean.getHouseName(), homeBean.getBusinessId(), item.getType(), item.getUrl(), homeBean.getHouseWorkerType());
            }
        };
        mMenuList.setLayoutManager(new LinearLayoutManager(activity));
        mMenuList.getItemAnimator().setChangeDuration(0);
        mMenuList.setAdapter(menuAdapter);

        dataAdapter = new DataListAdapter(activity);
        mDataList.setLayoutManager(new LinearLayoutManager(activity));
        mDataList.getItemAnimator().setChangeDuration(0);
        mDataList.setAdapter(dataAdapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The b override reloads with type 2, so a pull-down keeps the current content and
        // surfaces only errors with code 1004. The two three-argument a overrides swap the GIF
        // between the loading and loading1 images.
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                loadHouseInfo(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int extendHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean dragging, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void a(@NonNull j refreshLayout) {
            }
        });
        // The first load uses type 1, which shows the full loading layout and shows any failure.
        loadHouseInfo(1);
    }


    /**
     * Throttled through ClickUtil and ignored until homeBean exists. A screenshot without the
     * status bar goes to TaskDialog, and any exception from the capture or the dialog is printed
     * and swallowed, so the tap does nothing rather than crash.
     */
    private void onShareClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (homeBean != null) {
            try {
                new TaskDialog(activity,
                        homeBean.getHouseId(),
                        homeBean.getHouseName(), RKWindowUtil.snapShotWithoutStatusBar(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback's own arguments are ignored; the scroll view's current offset is read directly.
     * The tab bar shows once scrollY reaches the flow layout's top plus a scaled 30 units. For
     * example, with top 800 and the offset scaling to 30, the threshold is 830: scrollY 415 gives
     * 0.5 and keeps the bar hidden, while 830 gives 1 and shows it. If the threshold is 0, any
     * positive scroll gives Infinity (shown) and zero scroll gives NaN (hidden).
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        float wokerHeight = mWokerFlowLayout.getTop() + AutoUtils.getPercentHeightSize(30);
        float a = mScrollView.getScrollY() / wokerHeight;
        if (a >= 1) {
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
     * Optional views are reset to hidden before branching, so a reload with a different worker
     * type does not keep the previous state. Type 2 shows only the basics. Type 1 adds the call
     * button, the reservation hint and the photo-wall image. Other types with worker type 0 add
     * the patrol counts, the image and the back-out button.
     */
    private void refreshHouseInfo() {
        if (homeBean == null) {
            loadingHelper.showError("暂无数据", 1004);
            return;
        }
        // Refreshing the badge here also restarts the 2-second timer for the task prompt check.
        refreshTaskBadge();
        mIfBackOut.setVisibility(View.GONE);
        mDianHua.setVisibility(View.GONE);
        mAllPatrolLayout.setVisibility(View.GONE);
        mImage.setVisibility(View.INVISIBLE);
        mHint.setVisibility(View.GONE);
        mImage.setOnClickListener(this::onImageClick);
        if (homeBean.getHouseWorkerType() == 2) {
            mHouseFlowType.setText("");
        } else if (homeBean.getHouseWorkerType() == 1) {
            mHouseFlowType.setText("");
            mDianHua.setVisibility(View.VISIBLE);
            // The hint is the reservation time parsed as HTML. When a remark exists, it goes on a
            // new line, indented by two spaces.
            if (!TextUtils.isEmpty(homeBean.getReservationInspectionTime())) {
                mHint.setVisibility(View.VISIBLE);
                String strHint = homeBean.getReservationInspectionTime() + "";
                CharSequence sequence = TextFormatter.parseHtml(strHint);
                strHint = sequence.toString() + (TextUtils.isEmpty(homeBean.getRemark()) ? "" : "\n  " + homeBean.getRemark());
                SpannableString spannableString = new SpannableString(strHint);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_yftime);
                drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(30), AutoUtils.getPercentHeightSize(30));
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                // The image span covers the first character of the parsed text, so that character
                // is drawn as the icon.
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!TextUtils.isEmpty(homeBean.getRemark())) {
                    // The shrink span starts at the total length minus the remark length, so it
                    // covers exactly the appended remark. With a 10-character time text and remark
                    // "abc", the string is 15 characters long and the span is 12..15.
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.length() - homeBean.getRemark().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mHint.setText(spannableString);
            }
            mDianHua.setOnClickListener(this::onCallClick);
            // 照片墙
            mImage.setVisibility(View.VISIBLE);
        } else {
            mHouseFlowType.setText("");
            if (homeBean.getWorkerType() == 0) {
                mAllPatrolLayout.setVisibility(View.VISIBLE);
                mAllPatrol.setText(homeBean.getAllPatrol());
                mActualPatrol.setText(homeBean.getActualPatrol());
                mImage.setVisibility(View.VISIBLE);
                mIfBackOut.setVisibility(View.VISIBLE);
                // ifBackOut 0 opens a confirm dialog that cancels the worker, and 1 opens
                // StopWorkerTypeActivity. A value of 2 keeps the button visible but unclickable,
                // with its listener cleared, and any other value hides it.
                if (homeBean.getIfBackOut() == 0) {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(true);
                    mIfBackOut.setOnClickListener(this::onBackOutClick);
                } else if (homeBean.getIfBackOut() == 1) {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(true);
                    mIfBackOut.setOnClickListener(this::onStopWorkerClick);
                } else if (homeBean.getIfBackOut() == 2) {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(false);
                    mIfBackOut.setOnClickListener(null);
                } else {
                    mIfBackOut.setVisibility(View.GONE);
                }
            }
        }
        mHouseName.setText(homeBean.getHouseName());
        updateMoney(homeBean.getAlreadyMoney(), homeBean.getAlsoMoney());

        // Empty or missing menu data hides the menu list instead of leaving stale rows visible.
        if (homeBean.getBigList() != null && homeBean.getBigList().size() > 0) {
            mMenuList.setVisibility(View.VISIBLE);
            menuAdapter.setItems(homeBean.getBigList());
        } else {
            mMenuList.setVisibility(View.GONE);
        }
        // For house worker types other than 0, site data goes in the main list, and its title
        // stays visible even when the list is hidden. Type 0 hides that section and shows the flow
        // layout, whose adapters are null when the screen was opened with type 1 or 2, so nothing
        // is filled in that case.
        if (homeBean.getHouseWorkerType() != 0) {
            mWokerFlowLayout.setVisibility(View.GONE);
            if (homeBean.getDataList() != null && homeBean.getDataList().size() > 0) {
                mDataTitle.setVisibility(View.VISIBLE);
                mDataList.setVisibility(View.VISIBLE);
                dataAdapter.setData(homeBean.getDataList(), homeBean);
            } else {
                mDataTitle.setVisibility(View.VISIBLE);
                mDataList.setVisibility(View.GONE);
            }
        } else {
            mDataTitle.setVisibility(View.GONE);
            mDataList.setVisibility(View.GONE);
            mWokerFlowLayout.setVisibility(View.VISIBLE);
            if (dataAdapter1 != null) {
                if (homeBean.getDataList() != null && homeBean.getDataList().size() > 0)
                    dataAdapter1.setData(homeBean.getDataList(), homeBean);
            }
            if (flowAdapter != null) {
                if (homeBean.getWokerFlowList() != null && homeBean.getWokerFlowList().size() > 0)
                    flowAdapter.setData(homeBean.getWokerFlowList(), homeBean);

            }
            // The pager exists only when the screen was opened without an apply type.
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        }
        // The action buttons in mAddLayout are rebuilt from homeBean on every refresh.
        ButtonActions.showButtons(activity, homeBean, mAddLayout);
    }

    private void onImageClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Opens the watermarked image screen for this house, using homeBean's id and name.
        WatermarkImagesActivity.start(activity, homeBean.getHouseId(), homeBean.getHouseName());
    }

    private void onCallClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the house id and the constant 6 to AppCommonUtils.requestData.
        AppCommonUtils.requestData(activity, homeBean.getHouseId(), 6);
    }

    private void onBackOutClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Only the confirm button has a handler; cancel just closes the dialog.
        DialogHelper.showTwoButtonMessage(activity, "", "", getString(R.string.cancel), null, getString(R.string.confirm), this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        // Not throttled itself, because it is reached only through the dialog's confirm button,
        // after onBackOutClick's throttle.
        cancelWorker(homeBean.getHouseFlowId());
    }

    private void onStopWorkerClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("houseId", homeBean.getHouseId());
        // StopWorkerTypeActivity receives only the house id. When the user returns, onRestart
        // reloads this screen.
        readyGo(StopWorkerTypeActivity.class, bundle);
    }

    @SuppressLint({"DefaultLocale", ""})
    private void updateMoney(double alreadyMoney, double alsoMoney) {
        if (AppCacheStore.getInstance().isShowMoney2()) {
            mAlreadyMoney.setText(AppCommonUtils.formatPrice(alreadyMoney));
            mAlsoMoney.setText("" + AppCommonUtils.formatPrice(alsoMoney) + "");
            mMoneyImage.setImageResource(R.mipmap.wallet_icon_kaiqi);
        } else {
            mAlreadyMoney.setText("*****");
            mAlsoMoney.setText("还可得工钱*****元");
            mMoneyImage.setImageResource(R.mipmap.wallet_icon_guanbi);
        }
        mMoneyImage.setOnClickListener(view -> {
            onMoneyClick(alreadyMoney, alsoMoney, view);
        });
    }

    /**
     * Flips the shared flag, then redraws with the amounts captured when the listener was bound.
     */
    private void onMoneyClick(double alreadyMoney, double alsoMoney, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        AppCacheStore.getInstance().setShowMoney2(!AppCacheStore.getInstance().isShowMoney2());
        updateMoney(alreadyMoney, alsoMoney);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        @SuppressLint("CheckResult")
        public void handleMessage(Message msg) {
            ApiRequests.getTask(new BaseApiCallback<TaskBean>() {
                @Override
                public void onSuccess(@NonNull RequestBean<TaskBean> data) {
                    TaskBean nodeRecord = data.getResultObj();
                    // The prompt shows only if no prompt is already active, the record exists,
                    // insuranceDay is within 0..63 inclusive and the message is non-empty. An
                    // insuranceDay of 64 or -1 shows nothing.
                    if (!ButtonActions.submitting && nodeRecord != null && nodeRecord.getInsuranceDay() >= 0 && nodeRecord.getInsuranceDay() <= 63 && !TextUtils.isEmpty(nodeRecord.getInsuranceMsg())) {
                        // The flag is set before the dialog shows, so a later handler message
                        // cannot stack a second prompt. Only cancel clears it again.
                        ButtonActions.submitting = true;
                        // Any dialog already open through DialogHelper is dismissed first, so the
                        // prompt takes its place.
                        DialogHelper.dismissCurrent();
                        DialogHelper.showTwoButtonMessageCancelable(activity,
                                getString(R.string.prompt_message),
                                nodeRecord.getInsuranceMsg(),
                                getString(R.string.cancel), this::onPromptDismiss,
                                "", this::onPromptConfirmed,
                                false);
                    }
                }

                // Fetch failures are ignored, and the badge timer keeps running on later
                // refreshes.
                @Override
                public void onError(@NonNull String message, int code) {

                }

                // Confirming hands off to ButtonActions.payQualityMoney and leaves submitting set.
                private void onPromptConfirmed(View view) {
                    ButtonActions.payQualityMoney(activity);
                }

                private void onPromptDismiss(View view) {
                    ButtonActions.submitting = false;
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        CrashApplication.initUikit().buildUikitOptions();
    }

    /**
     * Reads the current TaskBean from the UI kit and shows its task count on the badge, or hides
     * the badge when the list is null or empty. Removing any pending what-1 message before
     * re-posting means rapid calls collapse into one task fetch 2000 ms after the last call.
     */
    private void refreshTaskBadge() {
        TaskBean bean = CrashApplication.initUikit().initRtsKit();
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, 2 * 1000);
        if (bean != null && bean.getTaskList() != null && bean.getTaskList().size() > 0) {
            mMessageLayout.setVisibility(View.VISIBLE);
            mMessageRed.setText(String.valueOf(bean.getTaskList().size()));
        } else {
            mMessageLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 1 (first load and retry) shows the loading layout and shows any error. Type 2 (silent
     * refresh) keeps the current content and shows an error only for code 1004, so a refresh that
     * fails with code 500 changes nothing visible.
     */
    private void loadHouseInfo(int type) {
        refreshTaskBadge();
        if (type == 1) {
            loadingHelper.showLoading();
        }
        HouseApi.getConstructionHome(getIntent().getStringExtra("houseWorkerId"), new BaseApiCallback<ConstructionHomeBean>() {
            @Override
            public void onSuccess(RequestBean<ConstructionHomeBean> data) {
                mRefreshLayout.g();
                // Content is shown before the redraw; if the result object is null,
                // refreshHouseInfo switches straight to the error state.
                loadingHelper.showContent();
                homeBean = data.getResultObj();
                refreshHouseInfo();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRefreshLayout.g();
                if (type == 1 || (type == 2 && code == 1004)) {
                    loadingHelper.showErrorDetail(message, code, "您当前还没有订单，去抢单看看吧～", R.mipmap.img_weigenghuangongjiang);
                }
            }
        });
    }

    /**
     * A blocking loading dialog covers the request. On success the screen finishes and toasts; on
     * failure the dialog closes and the server's message is shown.
     */
    private void cancelWorker(String houseFlowId) {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // The rejection sends the house worker type from homeBean along with the flow id.
        HouseApi.rejectFlowState(houseFlowId, homeBean.getHouseWorkerType(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> data) {
                finish();
                ToastUtil.show(activity, "");
                LoadingDialogs.dismissLoading();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Bound through ButterKnife; the id check keeps the handler correct if more ids are added to
     * the annotation.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadHouseInfo(2);
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    /**
     * Delivered on the main thread. Each listed code reloads silently with type 2. 660022 first
     * rebuilds the UI kit options, then falls through to the same reload, and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        switch (message.what) {
            case 660022:
                CrashApplication.initUikit().buildUikitOptions();
                // falls through to reload
            case 9801:
            case 660019:
            case 660020:
            case 660023:
            case 660025:
            case 660055:
                loadHouseInfo(2);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true opts this screen into event bus binding, which onMessage needs in order to
     * receive anything.
     */
    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
