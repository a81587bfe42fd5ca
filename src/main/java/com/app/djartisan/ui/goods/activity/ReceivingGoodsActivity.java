/*
 * Shows a screen with three tabs of a house's goods: to be shipped, to be received and received.
 * Each tab is backed by a ReceivingGoodsFragment built with the same house id and that tab's
 * index. start passes the house id as an Intent extra, and onCreate reads it before initView
 * builds the fragments, so each fragment gets the value. onResume refreshes the badge on the
 * message button, and onRestart posts an EventBus message with code 9825. The back button and the
 * message icon share one click handler, which ignores clicks that ClickUtil rejects.
 */
package com.app.djartisan.ui.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.fragment.ReceivingGoodsFragment;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceivingGoodsActivity extends BaseThreadActivity {

    /**
     * Tab titles in display order: the position of each title matches the index given to the
     * fragment at the same position, and the list is also handed to the adapter as page titles.
     */
    public static final String[] TAB_TITLES = new String[]{"待发货", "待收货", "已收货"};

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The "houseId" extra key here must match the key that onCreate reads.
     */
    public static void start(Activity activity,String houseId){
        Intent intent = new Intent(activity, ReceivingGoodsActivity.class);
        intent.putExtra("houseId",houseId);
        activity.startActivity(intent);
    }

    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivinggoods);
        // Read before initView because the fragments are created with this value; it is null if
        // the caller supplied no extra.
        houseId=getIntent().getStringExtra("houseId");
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posted each time the stopped screen comes back, but not on first creation, so
        // subscribers hear only about re-entries.
        EventBus.getDefault().post(AppCommonUtils.createMessage(9825));
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("收货");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);


        //TabLayout
        tabs.addTab(tabs.newTab().setText(TAB_TITLES[0]));
        tabs.addTab(tabs.newTab().setText(TAB_TITLES[1]));
        tabs.addTab(tabs.newTab().setText(TAB_TITLES[2]));
        //配置ViewPager
        tabs.setupWithViewPager(viewpager);

        List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets the same house id plus its own index 0, 1 or 2, in the same order as
        // TAB_TITLES.
        fragments.add(ReceivingGoodsFragment.newInstance(houseId,0));
        fragments.add(ReceivingGoodsFragment.newInstance(houseId,1));
        fragments.add(ReceivingGoodsFragment.newInstance(houseId,2));
        // The adapter receives the fragments and the titles as two parallel lists, so page i shows
        // fragment i under title i.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments , Arrays.asList(TAB_TITLES));
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge picks up changes made while another screen was on
        // top.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil rejects return here and have no effect.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // Opens the messages screen class supplied by the application instance, so this
                // screen does not depend on that class directly.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }
}
