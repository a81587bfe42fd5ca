/*
 * Shows two tabs, a reward tab and a penalty tab, over a pager that holds one SupAddBonusFragment
 * per tab for the same house. The fragments take type 0 and 1. start passes the house id and name
 * as intent extras. onCreate reads them before setupTabs, so both fragments get them. The back
 * view closes the screen. The menu text opens SupPatrolListActivity for this house with the value
 * 0.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.supervisor.fragment.SupAddBonusFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.tab.TabStyleListener;
import com.soltatro.library.widget.view.ElasticViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SupAddBonusActivity extends BaseThreadActivity {

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ElasticViewPager mViewpager;
    private String houseId;
    private String houseName;

    /**
     * The order of these titles matches the fragment order in setupTabs: index 0 goes with the
     * type-0 fragment and index 1 with the type-1 fragment.
     */
    public static final String tabTitles[] = new String[] {
            "奖励",
            "惩罚",
    };

    public static void start(Activity context, String houseId,String houseName) {
        Intent intent = new Intent(context, SupAddBonusActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supaddbonus);
        // Extras missing from the intent come back as null and are passed to the fragments
        // unchanged.
        houseId=getIntent().getStringExtra("houseId");
        houseName=getIntent().getStringExtra("houseName");
        setupTabs();
    }


    private void setupTabs() {
        // The style listener is added before any tab exists, so it sees every later selection.
        mTabs.addOnTabSelectedListener(new TabStyleListener(activity));
        mTabs.addTab(mTabs.newTab().setText(tabTitles[0]));
        mTabs.addTab(mTabs.newTab().setText(tabTitles[1]));
        mTabs.setupWithViewPager(mViewpager);
        // Fragments are added in tab order, and the same tabTitles list goes to the adapter, so
        // each page lines up with its title.
        List<Fragment> fragmentList= new ArrayList<>();
        fragmentList.add(SupAddBonusFragment.newInstance(houseId,houseName,0));
        fragmentList.add(SupAddBonusFragment.newInstance(houseId,houseName,1));
        FragmentTabAdapter fragmentTabAdapter=new FragmentTabAdapter(getSupportFragmentManager(),fragmentList, Arrays.asList(tabTitles));
        mViewpager.setAdapter(fragmentTabAdapter);
    }


    @OnClick({R.id.back, R.id.menuText})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil rejects are ignored. This check is in addition to the debounce in
        // the binding class.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menuText:
                // Passes 0 to the patrol list. SupAddPatrolActivity passes 2, so the list screen
                // gets a different value depending on which screen opens it.
                SupPatrolListActivity.start(activity,houseId,0);
                break;
        }
    }
}
