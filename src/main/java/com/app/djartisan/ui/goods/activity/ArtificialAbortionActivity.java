/*
 * Hub screen for one house's supplementary and return records. start() packs the house id into the
 * launching intent and onCreate reads it back before initView sets up the title bar. Each of the
 * five buttons forwards that same id to a different record screen, and two of them share one
 * screen told apart only by the mode 1 or 2. onResume refreshes the message badge every time the
 * screen comes back to the front.
 */
package com.app.djartisan.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.ui.goods.activity.ReturnRefundListActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;

public class ArtificialAbortionActivity extends BaseThreadActivity {
    
    /**
     * Read once in onCreate. It is null when the intent carried no "houseId" extra, and every
     * button then passes that null on unchanged.
     */
    private String houseId;
   
    public static void start(Activity activity , String houseId) {
        Intent intent = new Intent(activity, ArtificialAbortionActivity.class);
        intent.putExtra("houseId",houseId);
        activity.startActivity(intent);
    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artificialabortion);
        houseId= getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("补退记录");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
    }

    //刷新消息小红点显示状态
    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but01, R.id.but02, R.id.but03, R.id.but04, R.id.but05})
    public void onViewClicked(View view) {
        // Returns without acting when ClickUtil refuses the click, so no screen is opened for that
        // tap.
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
            case R.id.but01:
                SupplementaryLaborActivity.start(activity,houseId);
                break;
            case R.id.but02:
                // Opens the same screen as but03, with mode 1 here and 2 there; that number is the
                // only difference between the two buttons.
                ManualRecordOfReturnActivity.start(activity,houseId,1);
                break;
            case R.id.but03:
                ManualRecordOfReturnActivity.start(activity,houseId,2);
                break;
            case R.id.but04:
                ReturnRefundListActivity.start(activity,houseId,1);
                break;
            case R.id.but05:
                RecordActivity.start(activity,houseId,4);
                break;
        }
    }
}
