/*
 * Loads a single record by its id and shows it on one detail screen. The start helper puts the
 * record id and a type into the Intent, onCreate reads them back, and initViews sets up the header
 * and a LoadFailedHelper whose retry reruns loadRecord. loadRecord fetches the record through
 * HouseApi, and its success callback fills the bound views. The member, reward/punish and
 * remarks-label sections are hidden when the record's own type is 2. The image grid is rebuilt on
 * each successful load, and tapping a thumbnail or the mobile number opens another screen.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.PatrolRecordBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class SupPatrolActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;

    @BindView(R.id.workerHead)
    RKAnimationImageView mWorkerHead;
    @BindView(R.id.workerTypeName)
    RKAnimationButton mWorkerTypeName;
    @BindView(R.id.workerName)
    TextView mWorkerName;
    @BindView(R.id.workerMobile)
    TextView mWorkerMobile;

    @BindView(R.id.member)
    AutoLinearLayout mMember;
    @BindView(R.id.rewardPunishCorrelationTv1)
    TextView mRewardPunishCorrelationTv1;

    @BindView(R.id.rewardPunishCorrelationTv2)
    TextView mRewardPunishCorrelationTv2;
    @BindView(R.id.rewardPunish)
    AutoLinearLayout mRewardPunish;

    @BindView(R.id.remarksTv)
    TextView mRemarksTv;
    @BindView(R.id.remarks)
    TextView mRemarks;

    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    @BindView(R.id.operatorName)
    TextView mOperatorName;

    @BindView(R.id.ok_layout)
    ScrollView mOkLayout;

    /**
     * Launch type read from the Intent, 0 when the extra is absent. A value of 2 picks the first
     * title string, 1 picks the first pair of section labels, and any other value picks the
     * alternatives.
     */
    private int type;
    /**
     * Passed unchanged to every HouseApi.getPatrolRecord call, including retries, so it must be
     * set before the first loadRecord.
     */
    private String patrolRecordId;
    /**
     * Built in initViews from the loading, failed and content layouts; it is the only path by
     * which a retry reaches loadRecord.
     */
    private LoadFailedHelper statusController;

    /**
     * Both extras are keyed by the same strings that onCreate reads, so the keys must stay in
     * sync.
     */
    public static void start(Activity activity, String patrolRecordId,int type) {
        Intent intent = new Intent(activity, SupPatrolActivity.class);
        intent.putExtra("patrolRecordId", patrolRecordId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initViews, because initViews uses type for the title and
        // immediately starts the first load with patrolRecordId.
        setContentView(R.layout.activity_suppatrol);
        patrolRecordId = getIntent().getStringExtra("patrolRecordId");
        type = getIntent().getIntExtra("type",0);
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(type == 2 ? "巡检记录详情" : "奖惩记录详情");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The ScrollView is handed over as the content view, so the whole record body is what the
        // helper swaps against the loading and failed layouts.
        statusController = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadRecord();
            }
        };
        loadRecord();
    }

    private void loadRecord() {
        // Each call, including a retry, switches back to loading before the request goes out.
        statusController.showLoading();
        HouseApi.getPatrolRecord(patrolRecordId, new BaseApiCallback<PatrolRecordBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NonNull RequestBean<PatrolRecordBean> requestBean) {
                statusController.showContent();
                PatrolRecordBean patrolRecordBean = requestBean.getResultObj();
                // The remarks body is filled for every record, whatever its type.
                mRemarks.setText(patrolRecordBean.getContent());
                // This branch uses the type the server reports for the record, not the launch type
                // field. Type 2 leaves only remarks, images and the footer visible.
                if(patrolRecordBean.getType()==2){
                    mMember.setVisibility(View.GONE);
                    mRewardPunish.setVisibility(View.GONE);
                    mRemarksTv.setVisibility(View.GONE);
                }else {
                    mMember.setVisibility(View.VISIBLE);
                    mRewardPunish.setVisibility(View.VISIBLE);
                    mRemarksTv.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(patrolRecordBean.getMemberHead(), mWorkerHead), mWorkerHead, R.mipmap.wuxianshitupian);
                    // An unparsable color string makes Color.parseColor throw; catching it keeps
                    // the default background and lets the rest of the record still be bound.
                    try {
                        mWorkerTypeName.setBackgroundColor(Color.parseColor(patrolRecordBean.getWorkerTypeColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mWorkerTypeName.setText(patrolRecordBean.getWorkerTypeName());
                    mWorkerName.setText(patrolRecordBean.getMemberName());
                    mWorkerMobile.setText(patrolRecordBean.getMemberMobile());
                    // The listener is replaced on each successful load, so a retry does not stack
                    // handlers.
                    mWorkerMobile.setOnClickListener(view -> onMemberClick(patrolRecordBean, view));
                    // The labels follow the launch type, not the record's type: 1 gives the first
                    // label pair, and 0, 2 or anything else gives the second.
                    if(type==1){
                        mRewardPunishCorrelationTv1.setText("惩罚条例");
                        mRemarksTv.setText("惩罚备注");
                    }else {
                        mRewardPunishCorrelationTv1.setText("奖励条例");
                        mRemarksTv.setText("奖励备注");
                    }
                    mRewardPunishCorrelationTv2.setText(patrolRecordBean.getRewardPunishCorrelation());
                }
                // Clearing first keeps a retry or reload from appending a second copy of the
                // thumbnails.
                mFlow.removeAllViews();
                // A null list and an empty list both hide the grid.
                if (patrolRecordBean.getImageList() != null && patrolRecordBean.getImageList().size() > 0) {
                    mFlow.setVisibility(ViewGroup.VISIBLE);
                    // One params object of 214 scaled units square is shared by every thumbnail,
                    // so all cells get the same size.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
                    for (int i = 0; i < patrolRecordBean.getImageList().size(); i++) {
                        View view = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                        view.setLayoutParams(params);
                        ImageView iv = view.findViewById(R.id.iv_image);
                        ImageView upload = view.findViewById(R.id.iv_delete);
                        // The item layout carries a delete icon, which is hidden here so the
                        // thumbnails only display.
                        upload.setVisibility(View.GONE);
                        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(patrolRecordBean.getImageList().get(i), iv), iv, R.mipmap.wuxianshitupian);
                        // The lambda needs an effectively final copy of the loop index. For
                        // example, the third thumbnail captures j = 2 and opens the viewer at that
                        // position.
                        final int j = i;
                        iv.setOnClickListener(view1 -> onImageClick(patrolRecordBean, view, j, view1));
                        mFlow.addView(view);
                    }
                } else {
                    mFlow.setVisibility(ViewGroup.GONE);
                }
                // For example, a create date formatted as "2020-01-02" and operator "Li" give the
                // date, two spaces, the label and then "Li".
                String date = DateUtil.formatDate(patrolRecordBean.getCreateDate()) + "  督导:" + patrolRecordBean.getOperatorName();
                mOperatorName.setText(date);
            }

            private void onMemberClick(PatrolRecordBean patrolRecordBean, View view) {
                // Rejected taps return early, so the member request is not sent again.
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                // Passes the member id and a fixed 2 to AppCommonUtils.requestData.
                AppCommonUtils.requestData(activity, patrolRecordBean.getMemberId(),2);
            }

            @SuppressLint("InflateParams")
            private void onImageClick(PatrolRecordBean patrolRecordBean, View view, int j, View view1) {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                // The viewer gets the whole image list, the tapped item view and its index, so it
                // can open on the chosen picture.
                ImagesActivity.start(activity, patrolRecordBean.getImageList(), view, j);
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                // On failure the content stays hidden and the helper receives the server message
                // and code; its retry path calls loadRecord again.
                statusController.showError(resultMsg, resultCode);
            }

        });
    }

    /**
     * Bound by ButterKnife to both header views. Taps that ClickUtil rejects are dropped before
     * the id is checked.
     */
    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The target class comes from the application instance rather than a fixed import.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dot reflects the state after returning from the news screen
        // or any other screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }

}
