/*
 * Drives a craftsman's home screen: it fetches one ConstructionHomeBean from
 * HouseApi.getConstructionHome and shows it as a house header, day and money counters, a
 * three-step node bar, a menu list, a data list and a row of action buttons. loadData is the entry
 * point: it polls messages and the order red dot, then stores the result in homeBean and calls
 * refreshContent, which rebuilds every view from that bean. The click handlers read the same
 * homeBean, so they act on whatever the last successful load returned. A Handler polls the task
 * endpoint two seconds after each badge refresh, and EventBus messages trigger reloads, code
 * verification or an apply dialog.
 */
package com.app.djartisan.ui.craftsman.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.dialog.TaskDialog;
import com.app.djartisan.ui.craftsman.activity.StopWorkActivity;
import com.app.djartisan.ui.craftsman.adapter.CraftsmenGroupAdapter;
import com.app.djartisan.ui.craftsman.adapter.DataListAdapter;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.app.djartisan.ui.craftsman.houseflowapply.HouseFlowApplyDialog;
import com.app.djartisan.ui.craftsman.houseflowapply.SwitchSiteDialog;
import com.app.djartisan.ui.goods.activity.ArtificialAbortionActivity;
import com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.ui.thread.activity.WatermarkImagesActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DragUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.MyScrollView;
import com.ruking.frame.library.utils.RKWindowUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationFrameLayout;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述 ：工匠首页
 */

public class CraftsmanFragment extends BaseFragment {
    @BindView(R.id.houseNameLayout)
    AutoLinearLayout mHouseNameLayout;
    @BindView(R.id.houseName)
    TextView mHouseName;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.dayLayout)
    AutoLinearLayout mDayLayout;
    @BindView(R.id.totalDay)
    TextView mTotalDay;
    @BindView(R.id.everyDay)
    TextView mEveryDay;
    @BindView(R.id.moneyImage)
    ImageView mMoneyImage;
    @BindView(R.id.alreadyMoney)
    TextView mAlreadyMoney;
    @BindView(R.id.alsoMoney)
    TextView mAlsoMoney;
    @BindView(R.id.dian_hua)
    RKAnimationImageView mDianHua;
    @BindView(R.id.bu_ren_gong)
    AutoLinearLayout mBuRenGong;
    @BindView(R.id.data_list)
    AutoRecyclerView mDataList;
    @BindView(R.id.houseFlowType)
    RKAnimationButton mHouseFlowType;
    @BindView(R.id.data_title)
    AutoLinearLayout mDataTitle;
    @BindView(R.id.ifBackOut)
    RKAnimationButton mIfBackOut;
    @BindView(R.id.suspendDay)
    TextView mSuspendDay;
    @BindView(R.id.add_layout)
    AutoLinearLayout mAddLayout;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.menu_list)
    AutoRecyclerView mMenuList;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_but)
    RKAnimationButton mLoadfailedBut;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.message_red)
    RKAnimationButton mMessageRed;
    @BindView(R.id.message_layout)
    RKAnimationFrameLayout mMessageLayout;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.nodeTitle)
    TextView mNodeTitle;
    @BindView(R.id.node1)
    RKAnimationLinearLayout mNode1;
    @BindView(R.id.node1_line)
    View mNode1Line;
    @BindView(R.id.node2)
    RKAnimationLinearLayout mNode2;
    @BindView(R.id.node2_line)
    View mNode2Line;
    @BindView(R.id.node3)
    RKAnimationLinearLayout mNode3;
    @BindView(R.id.nodeLayout)
    AutoLinearLayout mNodeLayout;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Latest home data. It stays null until the first successful load, and each load that succeeds
     * replaces it.
     */
    private ConstructionHomeBean homeBean;
    /**
     * Menu adapter whose onItemSelected passes the tapped item's type and url, plus house fields
     * from homeBean, to ButtonActions.navigateByCode.
     */
    private CraftsmenGroupAdapter menuAdapter;
    private DataListAdapter dataAdapter;
    /**
     * Switches among the loading, load-failed and content layouts; its retry runs a full load of
     * type 1.
     */
    private LoadFailedHelper statusHelper;
    /**
     * Created on the first tap of the house name, then reused for later taps.
     */
    private SwitchSiteDialog workerDialog;


    public static Fragment newInstance() {
        return new CraftsmanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_craftsman;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Wires the lists, the refresh listener and the click handlers, then starts the first load of
     * type 1 so the loading layout is shown.
     */
    @Override
    protected void initViews() {
        mRedimg.setVisibility(View.GONE);
        statusHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // homeBean is read when the item is tapped, not when the adapter is created, so each tap
        // uses the data from the latest load.
        menuAdapter = new CraftsmenGroupAdapter(getActivity()) {
            @Override
            public void onItemSelected(ConstructionHomeBean.BigListBean.ListMapBean groupListMap) {
                ButtonActions.navigateByCode(getActivity(),
                        homeBean.getHouseId(),
                        homeBean.getHouseName(),
                        homeBean.getBusinessId(),
                        groupListMap.getType(),
                        groupListMap.getUrl(),
                        homeBean.getHouseWorkerType());
            }
        };
        mMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A change duration of zero turns off the cross-fade when items are updated, so rebinding
        // after each reload does not flicker.
        mMenuList.getItemAnimator().setChangeDuration(0);
        mMenuList.setAdapter(menuAdapter);

        dataAdapter = new DataListAdapter(getActivity());
        mDataList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataList.getItemAnimator().setChangeDuration(0);
        mDataList.setAdapter(dataAdapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        // Single-letter library calls: b(false) is set here, and the listener below links its
        // callbacks to reloading and to the GIF frames.
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j handle) {
                // This callback reloads with type 2, so the full-screen loading layout stays
                // hidden and only code 1004 errors replace the content.
                loadData(2);
            }

            @Override
            public void a(@NonNull j handle) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, int headerHeight, int extendHeight) {
                // Swaps the GIF to the loading image; the callback that takes a success flag swaps
                // it back to loading1.
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        mMenuText.setOnClickListener(this::openGrabSheet);
        loadData(1);
        // Tapping the message bubble opens the snapshot dialog, and DragUtil lets the user
        // long-press and drag the bubble.
        mMessageLayout.setOnClickListener(this::showSnapshotShare);
        DragUtil.enableLongPressDrag(mMessageLayout);
    }

    private void openGrabSheet(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        GrabSheetActivity.start(getActivity());
    }

    /**
     * Takes a screenshot of the activity without the status bar and hands it, with the house id
     * and name, to TaskDialog. Nothing happens until a load has set homeBean, and any exception is
     * only printed.
     */
    private void showSnapshotShare(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        try {
            if (homeBean == null) {
                return;
            }
            new TaskDialog(getActivity(), homeBean.getHouseId(), homeBean.getHouseName(), RKWindowUtil.snapShotWithoutStatusBar(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新消息数量
     */
    private void refreshMessageBadge() {

        // Reads the task list from the application's kit to set the badge; the network poll below
        // is separate.
        TaskBean insuranceMsg = CrashApplication.initUikit().initRtsKit();
        // Removing any pending message first means repeated refreshes leave only one poll queued.
        // Each call pushes it two seconds later.
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, 2000);
        // Shows the bubble only when the list has at least one task, with the count as the badge
        // text. Null or empty hides the bubble but keeps its space, because it uses INVISIBLE.
        if (insuranceMsg != null && insuranceMsg.getTaskList() != null && insuranceMsg.getTaskList().size() > 0) {
            mMessageLayout.setVisibility(View.VISIBLE);
            mMessageRed.setText(String.valueOf(insuranceMsg.getTaskList().size()));
        } else {
            mMessageLayout.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        @SuppressLint("CheckResult")
        public void handleMessage(Message msg) {
            ApiRequests.getTask(new BaseApiCallback<TaskBean>() {
                @Override
                public void onSuccess(@NonNull RequestBean<TaskBean> requestBean) {
                    TaskBean taskBean = requestBean.getResultObj();
                    // Shows the prompt only when no prompt is already up (ButtonActions.submitting
                    // is false), insuranceDay is between 0 and 63 inclusive and a message is
                    // present. For example, a day value of 63 shows it, while 64 or -1 does not.
                    if (!ButtonActions.submitting && taskBean != null && taskBean.getInsuranceDay() >= 0 && taskBean.getInsuranceDay() <= 63 && !TextUtils.isEmpty(taskBean.getInsuranceMsg())) {
                        // Setting the shared flag before showing the prompt stops later polls from
                        // stacking a second prompt.
                        ButtonActions.submitting = true;
                        DialogHelper.dismissCurrent();
                        // Closes any dialog DialogHelper is showing, then opens a two-button
                        // prompt whose final argument is false.
                        DialogHelper.showTwoButtonMessageCancelable(getActivity(), getActivity().getString(R.string.prompt_message), taskBean.getInsuranceMsg(),
                                getActivity().getString(R.string.cancel), view -> onCancelClick(view),
                                "", view -> onPayClick(view),
                                false);
                    }
                }

                private void onCancelClick(View view) {
                    // Cancel clears the flag, so the next poll may show the prompt again. Pay
                    // leaves the flag set and hands over to ButtonActions.payQualityMoney.
                    ButtonActions.submitting = false;
                }

                private void onPayClick(View view) {
                    ButtonActions.payQualityMoney(getActivity());
                }

                @Override
                public void onError(@NonNull String message, int code) {

                }
            });
        }
    };

    @Override
    public void onDestroy() {
        // Drops the queued poll so the handler does not start a request after the fragment is
        // destroyed.
        messageHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Rebuilds every home view from homeBean. If homeBean is null it shows an error with code 1004
     * instead and returns.
     */
    private void refreshContent() {
        if (homeBean == null) {
            statusHelper.showError("暂无数据", 1004);
            return;
        }
        refreshMessageBadge();

        // Every optional view is hidden first, because this runs on each reload and the branches
        // below only turn on what the current state needs.
        mIfBackOut.setVisibility(View.GONE);

        mDianHua.setVisibility(View.GONE);
        mDayLayout.setVisibility(View.GONE);
        mBuRenGong.setVisibility(View.GONE);
        mBack.setVisibility(View.GONE);
        mHint.setVisibility(View.GONE);
        mBack.setOnClickListener(this::openWatermarkImages);
        // houseWorkerType picks the layout: 2 shows only the label, 1 adds the phone button, the
        // optional inspection hint and the watermark entry, and any other value falls through to
        // the worker-type checks.
        if (homeBean.getHouseWorkerType() == 2) {
            mHouseFlowType.setText("");
        } else if (homeBean.getHouseWorkerType() == 1) {
            mHouseFlowType.setText("");
            mDianHua.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(homeBean.getReservationInspectionTime())) {
                mHint.setVisibility(View.VISIBLE);
                // The hint text is the HTML-parsed inspection time, followed by a newline, two
                // spaces and the remark when a remark is present.
                SpannableString spannableString = new SpannableString(TextFormatter.parseHtml("" + homeBean.getReservationInspectionTime()) + (TextUtils.isEmpty(homeBean.getRemark()) ? "" : ("\n  " + homeBean.getRemark())));

                Drawable grayCircle = getResources().getDrawable(R.mipmap.icon_yftime);
                // The icon is sized to 30 units of AutoUtils' scaled height, so it matches the
                // text on every screen density.
                grayCircle.setBounds(0, 0, AutoUtils.getPercentHeightSize(30), AutoUtils.getPercentHeightSize(30));
                // The CenteredImageSpan covers character 0, so the icon is drawn in place of the
                // hint's first character.
                spannableString.setSpan(new CenteredImageSpan(grayCircle), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(homeBean.getRemark())) {
                    // Only the remark is shrunk, to 80%, by counting back from the end. For
                    // example, a 5-character time plus "\n  " plus remark "ab" gives length 10, so
                    // the span covers positions 8 to 10.
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.length() - homeBean.getRemark().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数表示开始位置，. 第三个表示结束位置，第四个属性表示标志位
                }
                mHint.setText(spannableString);
            }


            mDianHua.setOnClickListener(this::dialPhone);
            mBack.setVisibility(View.VISIBLE);
        } else {

            mHouseFlowType.setText("");
            // Only workerType 1 gets the watermark entry, the day counters and the back-out
            // button. manualWorkType 1 also shows the manual-work entry.
            if (homeBean.getWorkerType() == 1) {
                mBack.setVisibility(View.VISIBLE);
                if (homeBean.getManualWorkType() == 1) {
                    mBuRenGong.setVisibility(View.VISIBLE);
                    mBuRenGong.setOnClickListener(this::openArtificialAbortion);
                } else {
                    mBuRenGong.setVisibility(View.GONE);
                }

                mDayLayout.setVisibility(View.VISIBLE);
                mTotalDay.setText(homeBean.getTotalDay());
                mEveryDay.setText(homeBean.getEveryDay());
                mSuspendDay.setText(homeBean.getSuspendDay());
                mIfBackOut.setVisibility(View.VISIBLE);
                // ifBackOut 0 makes the button ask for confirmation and then abandon the job, and
                // 1 opens the stop-work screen. Value 3 and any other value make it unclickable
                // and remove its listener.
                if (homeBean.getIfBackOut() == 0) {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(true);
                    UserBean user = AppCacheStore.getInstance().getUserBean();
                    // The user is read from the cache now and captured, so the confirmation text
                    // uses the user from this refresh.
                    mIfBackOut.setOnClickListener(v -> confirmAbandon(user, v));
                } else if (homeBean.getIfBackOut() == 1) {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(true);
                    mIfBackOut.setOnClickListener(this::openStopWork);
                } else if (homeBean.getIfBackOut() == 3) {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(false);
                    mIfBackOut.setOnClickListener(null);
                } else {
                    mIfBackOut.setText("");
                    mIfBackOut.getRKViewAnimationBase().setOnClickable(false);
                    mIfBackOut.setOnClickListener(null);
                }
            }

        }
        mHouseName.setText(homeBean.getHouseName());
        // The house-name row opens the site-switch dialog on each refresh, whatever the worker
        // type.
        mHouseNameLayout.setOnClickListener(this::showWorkerDialog);

        // Money is drawn through refreshMoney so the show or hide choice, kept in AppCacheStore,
        // is applied each time.
        refreshMoney(homeBean.getAlreadyMoney(), homeBean.getAlsoMoney());

        // The node bar is hidden when there is no node title. Otherwise all five parts are reset
        // first, and the switch then repaints the parts reached so far.
        if (TextUtils.isEmpty(homeBean.getNodeTitle())) {
            mNodeLayout.setVisibility(View.GONE);
        } else {
            mNodeLayout.setVisibility(View.VISIBLE);
            mNodeTitle.setText(homeBean.getNodeTitle());
            mNode1.setBackgroundColor(Color.parseColor(""));
            mNode1Line.setBackgroundColor(Color.parseColor(""));
            mNode2.setBackgroundColor(Color.parseColor(""));
            mNode2Line.setBackgroundColor(Color.parseColor(""));
            mNode3.setBackgroundColor(Color.parseColor(""));
            // Node 1 repaints only the first step, node 2 the first step, its line and the second
            // step, and any other value repaints all five parts.
            switch (homeBean.getNode()) {
                case 1:
                    mNode1.setBackgroundColor(Color.parseColor(""));
                    break;
                case 2:
                    mNode1.setBackgroundColor(Color.parseColor(""));
                    mNode1Line.setBackgroundColor(Color.parseColor(""));
                    mNode2.setBackgroundColor(Color.parseColor(""));
                    break;
                default:
                    mNode1.setBackgroundColor(Color.parseColor(""));
                    mNode1Line.setBackgroundColor(Color.parseColor(""));
                    mNode2.setBackgroundColor(Color.parseColor(""));
                    mNode2Line.setBackgroundColor(Color.parseColor(""));
                    mNode3.setBackgroundColor(Color.parseColor(""));
                    break;

            }

        }


        // Null or empty lists hide their RecyclerView, so the adapters keep their old items but
        // nothing is shown.
        if (homeBean.getBigList() != null && homeBean.getBigList().size() > 0) {
            mMenuList.setVisibility(View.VISIBLE);
            menuAdapter.setItems(homeBean.getBigList());
        } else {
            mMenuList.setVisibility(View.GONE);
        }

        if (homeBean.getDataList() != null && homeBean.getDataList().size() > 0) {
            mDataTitle.setVisibility(View.VISIBLE);
            mDataList.setVisibility(View.VISIBLE);
            dataAdapter.setData(homeBean.getDataList(), homeBean);
        } else {
            // The data title stays visible even when the list itself is hidden.
            mDataTitle.setVisibility(View.VISIBLE);
            mDataList.setVisibility(View.GONE);
        }
        // ButtonActions fills mAddLayout with the action buttons for this bean.
        ButtonActions.showButtons(getActivity(), homeBean, mAddLayout);
    }


    /**
     * 打开图片水印界面
     *
     * @param view
     */
    private void openWatermarkImages(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WatermarkImagesActivity.start(getActivity(), homeBean.getHouseId(), homeBean.getHouseName());
    }

    private void dialPhone(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Passes the house id and the number 6 to AppCommonUtils.requestData.
        AppCommonUtils.requestData(getActivity(), homeBean.getHouseId(), 6);
    }

    /**
     * 打开人工流产
     *
     * @param view
     */
    private void openArtificialAbortion(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ArtificialAbortionActivity.start(getActivity(), homeBean.getHouseId());
    }

    /**
     * 确认放弃
     *
     * @param user
     * @param view
     */
    private void confirmAbandon(UserBean user, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        String message = "";
        // ifDisclose 0 builds a confirmation from the cached worker-type name, or an empty name
        // when there is no user. Any other value warns that 2 points will be deducted.
        if (homeBean.getIfDisclose() == 0) {
            message = "是否确认放弃此" + (user != null ? user.getWorkerTypeName() : "") + "";
        } else {
            message = "业主已支付费用，现在放弃将扣除2积分，可能影响抢单，是否确认放弃？";
        }
        // The cancel button has no listener, and only confirm goes on to abandonWork.
        DialogHelper.showTwoButtonMessage(getActivity(), "",
                message,
                getString(R.string.cancel), null,
                getString(R.string.confirm), this::abandonWork);
    }

    private void abandonWork(View view) {
        abandonHouseFlow(homeBean.getHouseFlowId());
    }

    /**
     * 打开停工
     *
     * @param view
     */
    private void openStopWork(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        StopWorkActivity.launch(getActivity(), homeBean.getHouseFlowId());
    }

    /**
     * 显示选择房子
     *
     * @param view
     */
    private void showWorkerDialog(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The first tap creates the dialog. Later taps call loadPage(2) on the same instance
        // before it is shown again.
        if (workerDialog == null) {
            workerDialog = new SwitchSiteDialog(getActivity());
        } else {
            workerDialog.loadPage(2);
        }
        workerDialog.showDialog();
    }

    @SuppressLint({"DefaultLocale", ""})
    private void refreshMoney(double already, double also) {
        // One cached flag decides between real amounts with the open-wallet icon and masked
        // asterisks with the closed-wallet icon.
        boolean isShowMoney = AppCacheStore.getInstance().isShowMoney2();
        if (isShowMoney) {
            mAlreadyMoney.setText(AppCommonUtils.formatPrice(already));
            mAlsoMoney.setText("" + AppCommonUtils.formatPrice(also) + "");
            mMoneyImage.setImageResource(R.mipmap.wallet_icon_kaiqi);
        } else {
            mAlreadyMoney.setText("****");
            mAlsoMoney.setText("还可得工钱****元");
            mMoneyImage.setImageResource(R.mipmap.wallet_icon_guanbi);
        }
        // The listener captures these two amounts, so toggling redraws the same figures without a
        // network call.
        mMoneyImage.setOnClickListener(view -> toggleMoneyVisible(already, also, view));
    }

    private void toggleMoneyVisible(double already, double also, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Flipping the stored flag and then redrawing keeps the choice across reloads and later
        // visits.
        AppCacheStore.getInstance().setShowMoney2(!AppCacheStore.getInstance().isShowMoney2());
        refreshMoney(already, also);
    }

    /**
     * 获取首页内容
     */
    private void loadData(final int type) {
        // Each load also restarts the message poll and refreshes the order red dot, in parallel
        // with the home request.
        refreshMessageBadge();
        loadRedDot();
        // Type 1 is the full-screen load used at start-up and on retry. Type 2 comes from the
        // refresh callback, EventBus reloads and a successful abandon, and keeps the current
        // content visible.
        if (type == 1) {
            statusHelper.showLoading();
        }

        HouseApi.getConstructionHome(null, new BaseApiCallback<ConstructionHomeBean>() {
            @Override
            public void onSuccess(RequestBean<ConstructionHomeBean> requestBean) {
                // g() is called on both success and error.
                mRefreshLayout.g();
                statusHelper.showContent();
                // The new bean fully replaces the old one before refreshContent redraws from it.
                homeBean = requestBean.getResultObj();
                refreshContent();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRefreshLayout.g();
                // Type 1 always shows the error page with the grab-orders hint. Type 2 replaces
                // the content only for code 1004 and keeps the old screen for other errors.
                if (type == 1) {
                    statusHelper.showErrorDetail(message, code, "您当前还没有订单，去抢单看看吧～", R.mipmap.img_weigenghuangongjiang);
                } else if (type == 2 && code == 1004) {
                    statusHelper.showErrorDetail(message, code, "您当前还没有订单，去抢单看看吧～", R.mipmap.img_weigenghuangongjiang);
                }
                // Code 1004 also shows the retry button, rewired to open the grab-orders screen
                // instead of retrying.
                if (code == 1004) {
                    mLoadfailedBut.setVisibility(View.VISIBLE);
                    mLoadfailedBut.setText("");
                    mLoadfailedBut.setOnClickListener(this::onGrabSheetClick);
                }
            }

            private void onGrabSheetClick(View view) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                GrabSheetActivity.start(getActivity());

            }
        });
    }


    /**
     * 刷新订单红点
     */
    private void loadRedDot() {
        HouseApi.getCurrentOrder(new BaseApiCallback<HouseOrderBean>() {
            @Override
            public void onSuccess(RequestBean<HouseOrderBean> requestBean) {
                // A redNum above zero shows the red dot. Errors hide it, so a failed call never
                // leaves an old dot on screen.
                if (requestBean.getResultObj().getRedNum() > 0) {
                    mRedimg.setVisibility(View.VISIBLE);
                } else {
                    mRedimg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                mRedimg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 放弃订单
     *
     * @param houseFlowId 流程ID
     */
    private void abandonHouseFlow(String houseFlowId) {
        LoadingDialogs.showLoading(getActivity(), R.string.submit);
        // Sends the flow id with the current houseWorkerType. Success reloads with type 2, and
        // failure shows the server message as a toast.
        HouseApi.rejectFlowState(houseFlowId, homeBean.getHouseWorkerType(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                loadData(2);
                LoadingDialogs.dismissLoading();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }


    /**
     * Runs on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        switch (message.what) {
            // All of these codes reload with type 2. Code 231 must carry a String in obj, and
            // 660054 must carry a HouseFlowApplyBean, because of the casts below.
            case 9801:
            case 660019:
            case 660020:
            case 660022:
            case 660023:
            case 660025:
            case 660055:
                loadData(2);
                break;
            case 231:
                verifyCode((String) message.obj);
                break;
            case 660054:
                HouseFlowApplyDialog.show2(getActivity(), (HouseFlowApplyBean) message.obj);
                break;
        }
    }

    /**
     * 验证编码
     *
     * @param code
     */
    private void verifyCode(String code) {
        LoadingDialogs.showLoading(getActivity(), R.string.verify);
        // Uses the HouseApi from the endpoints package, not the endpoints2 one imported above, to
        // send the code.
        com.soltatro.library.net.api.endpoints.HouseApi.requestCode(code, new BaseApiCallback<String>() {
            @Override
            public void onSuccess(@NonNull RequestBean<String> requestBean) {
                LoadingDialogs.dismissLoading();
                // The returned string is opened in a web activity through WebUrls.
                WebUrls.startWebActivity(getActivity(), requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }


}
