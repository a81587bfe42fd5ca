package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.adapter.TechnologyRecordAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.NodeBean;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.base.RKAppManager;
import com.zhy.autolayout.AutoRecyclerView;

/**
 * Shows the work nodes of a NodeBean in a list, lets the user pick from them, and passes the
 * selection on to HouseFlowApplyActivity. start serialises the NodeBean to JSON in the intent, and
 * onCreate parses it back along with the house identifiers, which are only carried through to the
 * next screen. The adapter created in initView holds the list state. On confirm it builds the
 * selection JSON, and a null result keeps the user on this screen. On success, both
 * TechnologyRecordActivity and this screen are closed.
 */
public class SelectionNodeActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.data_listview)
    AutoRecyclerView mDataListview;
    /**
     * houseId, houseName, houseFlowId and pageTitle are not used here; they are forwarded to
     * HouseFlowApplyActivity on confirm.
     */
    private String houseId;
    private String houseName;
    private String houseFlowId;
    private String pageTitle;
    /**
     * Rebuilt from the JSON extra. Its work node list fills the adapter.
     */
    private NodeBean nodeBean;
    private TechnologyRecordAdapter adapter;
    public static void start(Activity activity, String houseId, String houseName, String houseFlowId, String title, NodeBean nodeBean) {
        Intent intent = new Intent(activity, SelectionNodeActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("title", title);
        // The NodeBean travels as a Gson JSON string, so the sender and the receiver must map it
        // the same way.
        intent.putExtra("nodeBean", new Gson().toJson(nodeBean));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectionnode);
        // Binds the views explicitly before initView uses them.
        ButterKnife.bind(this);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        pageTitle = getIntent().getStringExtra("title");
        // The TypeToken tells Gson which type to build from the JSON string.
        nodeBean = new Gson().fromJson(getIntent().getStringExtra("nodeBean"), new TypeToken<NodeBean>() {}.getType());
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("本次验收结果");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        adapter = new TechnologyRecordAdapter(activity);
        mDataListview.setLayoutManager(new LinearLayoutManager(activity));
        // Setting the change duration to zero turns off the default change animation, so rows
        // updated in place redraw without a cross-fade.
        mDataListview.getItemAnimator().setChangeDuration(0L);
        mDataListview.setAdapter(adapter);
        // Fills the list directly from the parsed NodeBean.
        adapter.setItems(nodeBean.getWorkNodeDTOList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (ClickUtil.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.menu01:
                    readyGo(BaseApplication.getInstance().getNewsActivityClass());
                    break;
                case R.id.but:
                    // The adapter decides whether the selection is valid. A null result means
                    // nothing is forwarded and the screen stays open.
                    String jsonString = adapter.buildSelectionJson();
                    if (jsonString != null) {
                        // Forwards the house identifiers unchanged, together with the code 5 and
                        // the selection JSON.
                        HouseFlowApplyActivity.start(activity, houseId, houseName, houseFlowId, pageTitle, 5, jsonString);
                        // Also closes the earlier TechnologyRecordActivity, so pressing back on
                        // the apply screen returns to neither screen.
                        RKAppManager.getAppManager().finishActivity(TechnologyRecordActivity.class);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
