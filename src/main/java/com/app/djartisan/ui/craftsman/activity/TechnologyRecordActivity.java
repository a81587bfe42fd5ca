/*
 * Shows the work nodes of one house flow for a given applyType, lets the user pick nodes, and
 * passes the choice to the next screen. start refuses to open while a submission for the same
 * houseFlowId is pending. onCreate copies the intent extras into fields before initView reads
 * them. initView sets texts for the mode, builds the adapter and the LoadFailedHelper, and then
 * loadNodes fetches a NodeBean into the adapter. The submit button stays hidden until a load
 * succeeds or reports code 1004. Its click branches on applyType: 5 and 8 each have their own next
 * screen, and every other type goes to HouseFlowApplyActivity.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.ui.craftsman.adapter.TechnologyRecordAdapter2;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.NodeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.DialogHelper;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;

public class TechnologyRecordActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.msg)
    TextView mMsg;
    @BindView(R.id.data_listview)
    AutoRecyclerView mDataListview;
    @BindView(R.id.but)
    RKAnimationButton mBut;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;

    @BindView(R.id.size)
    TextView mSize;
    @BindView(R.id.allSize)
    TextView mAllSize;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;

    private LoadFailedHelper stateLayout;
    private int applyType;

    public static void start(Activity activity, String houseId, String houseName, String houseFlowId, String title, int applyType) {
        // When hasHouseFlowApply reports true for this houseFlowId, only a toast is shown and no
        // screen opens.
        if (CrashApplication.initUikit().hasHouseFlowApply(houseFlowId)) {
            ToastUtil.show(activity, "当前工地有任务正在后台提交中，请稍后再操作");
            return;
        }
        Intent intent = new Intent(activity, TechnologyRecordActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("title", title);
        intent.putExtra("applyType", applyType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technologyrecord);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        title = getIntent().getStringExtra("title");
        // A missing applyType reads as 0, which takes the general branch in initView and in the
        // submit click.
        applyType = getIntent().getIntExtra("applyType", 0);
        initView();
    }

    private String title;
    private String houseId;
    private String houseName;
    private String houseFlowId;
    private TechnologyRecordAdapter2 nodeAdapter;

    private void initView() {

        mBack.setImageResource(R.mipmap.artisan_03);
        // Type 5 shows a fixed inspection list with no selected/total counters, and its button
        // reads next step; every other type shows the counters.
        if (applyType == 5) {
            mTitle.setText("本次验收节点");
            mMsg.setText("以下为本次巡查验收的工艺");
            mSize.setVisibility(View.GONE);
            mAllSize.setVisibility(View.GONE);
            mBut.setText("下一步");
        } else {
            mTitle.setText("选择施工节点");
            mMsg.setText("请勾选本次施工节点");
            mSize.setVisibility(View.VISIBLE);
            mAllSize.setVisibility(View.VISIBLE);
            mBut.setText("确认选择");
        }
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // Stays hidden until loadNodes shows content or reports code 1004.
        mBut.setVisibility(View.GONE);
        nodeAdapter = new TechnologyRecordAdapter2(applyType) {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSelectionChanged() {
                // recordInfo is null before a load and after an empty result, so the counters
                // change only once real nodes are in the adapter; e.g. 3 picked of 12 shows "3"
                // and "/12".
                if (recordInfo != null) {
                    mSize.setText(nodeAdapter.getSelectedTechnologies().size() + "");
                    mAllSize.setText("/" + nodeAdapter.getTechnologyCount());
                }
            }
        };
        mDataListview.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes toggling a node redraw its row without RecyclerView's
        // change fade.
        mDataListview.getItemAnimator().setChangeDuration(0);
        mDataListview.setAdapter(nodeAdapter);
        stateLayout = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadNodes();
            }
        };
        loadNodes();
    }

    /**
     * Non-null only after a load returned at least one node; the submit click treats null as
     * nothing to pick.
     */
    private NodeBean recordInfo;

    private void loadNodes() {
        stateLayout.showLoading();
        HouseApi.getNodeInfo(houseFlowId, applyType, new BaseApiCallback<NodeBean>() {
            @Override
            public void onSuccess(RequestBean<NodeBean> object) {
                recordInfo = object.getResultObj();
                // A null or empty node list is not shown as content.
                if (recordInfo.getWorkNodeDTOList() != null && recordInfo.getWorkNodeDTOList().size() > 0) {
                    mBut.setVisibility(View.VISIBLE);
                    stateLayout.showContent();
                    nodeAdapter.setRecords(recordInfo.getWorkNodeDTOList());
                } else {
                    // Clears the result and reuses onError with code 1004, so an empty list shows
                    // the error view but keeps the button.
                    recordInfo = null;
                    onError("暂无数据", 1004);
                }
            }

            @Override
            public void onError(@NonNull String errMsg, int code) {
                // The message is passed both as the error text and as the empty-state text.
                stateLayout.showErrorDetail(errMsg, code, errMsg, R.mipmap.img_yuyuefahuo);
                // Only 1004 keeps the button, letting the user continue without nodes; other
                // errors hide it until a retry succeeds.
                if (code == 1004) {
                    mBut.setVisibility(View.VISIBLE);
                } else {
                    mBut.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the message dot reflects changes made elsewhere.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but:
                if (applyType == 5) {
                    // With no nodes the flow skips selection and opens HouseFlowApplyActivity with
                    // Gson's JSON for an empty list, "[]", then finishes.
                    if (recordInfo == null) {
                        HouseFlowApplyActivity.start(activity, houseId, houseName, houseFlowId, title, applyType, new Gson().toJson(new ArrayList<>()));
                        finish();
                    } else {
                        // Unlike the other branches, this one leaves the current screen open.
                        SelectionNodeActivity.start(activity, houseId, houseName, houseFlowId, title, recordInfo);
                    }
                } else if (applyType == 8) {
                    // Type 8 needs at least one selected node; the adapter's selection JSON goes
                    // to ExperienceCheckExperienceActivity.
                    if (nodeAdapter.getSelectedTechnologies().size() > 0) {
                        ExperienceCheckExperienceActivity.start(activity, houseId, houseName, houseFlowId, nodeAdapter.getSelectedJson());
                        finish();
                    } else {
                        ToastUtil.show(activity, "请选择节点");
                    }
                } else {
                    if (recordInfo != null) {
                        // The 80% rule covers only types 1 and 2, and only when nodes were loaded;
                        // with recordInfo null the check is skipped.
                        if (applyType == 1 || applyType == 2) {
                            // 已验收与本次所选节点之和须达到总数的80%
                            double percent = (recordInfo.getCheckNum() + nodeAdapter.getSelectedTechnologies().size()) / (double) recordInfo.getAllNum() + (double) 0;
                            // E.g. checkNum 3, 5 selected and allNum 10 give 0.8 and pass, while 4
                            // selected give 0.7 and are blocked. If allNum is 0, the double
                            // division yields Infinity or NaN, and neither is below 0.8.
                            if (percent < 0.8) {
                                DialogHelper.showMessageWithListener(activity,
                                        "您当前选择节点的数量未超过总数量的80%，无法提交", "",
                                        "我知道了", null);
                                // Returns after the dialog, so the screen stays open for more
                                // picks.
                                return;
                            }
                        }
                    }
                    // Also reached by types 1 and 2 when recordInfo is null, carrying whatever the
                    // adapter reports as selected.
                    HouseFlowApplyActivity.start(activity, houseId, houseName, houseFlowId, title, applyType, nodeAdapter.getSelectedJson());
                    finish();
                }
                break;
        }
    }

}
