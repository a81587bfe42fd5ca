/*
 * Hosts a two-tab screen for adding a bonus entry for one member on one house. start() packs the
 * house id, house name and member id into the intent, and onCreate reads them back before
 * setupTabs builds one AddBonusFragment per tab title from those values. The menu text opens
 * BonusListActivity for the same house, and back leaves the screen.
 */
package com.app.djartisan.ui.bonus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.bonus.fragment.AddBonusFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.tab.TabStyleListener;
import com.soltatro.library.widget.view.ElasticViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddBonusActivity extends BaseThreadActivity {

    /**
     * Order matters: index 0 and 1 here line up with the type 0 and 1 passed to each fragment and
     * with the page titles given to the adapter.
     */
    public static final String [] tabTitles = new String[]{"奖励", "惩罚"};

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ElasticViewPager mViewpager;

    private String houseId;
    private String houseName;
    private String memberId;

    /**
     * The extra keys written here must match the ones read in onCreate; an extra that was never
     * put is read back as null.
     */
    public static void start(Activity activity, String houseId, String houseName, String memberId) {
        Intent intent = new Intent(activity, AddBonusActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("memberId", memberId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbonus);
        houseId = getIntent().getStringExtra("houseId");
        memberId = getIntent().getStringExtra("memberId");
        houseName = getIntent().getStringExtra("houseName");
        setupTabs();
    }

    private void setupTabs() {
        mTabs.addOnTabSelectedListener(new TabStyleListener(activity));
        mTabs.addTab(mTabs.newTab().setText(tabTitles[0]) );
        mTabs.addTab(mTabs.newTab().setText(tabTitles[1]) );
        mTabs.setupWithViewPager(mViewpager);
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments receive the same house and member values; only the last argument differs,
        // 0 for the first tab and 1 for the second.
        fragments.add(AddBonusFragment.newInstance(houseId, houseName, memberId, 0));
        fragments.add(AddBonusFragment.newInstance(houseId, houseName, memberId, 1));
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),
                fragments, Arrays.asList(tabTitles));
        mViewpager.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.menuText})
    public void onViewClicked(View view) {
        // Clicks refused by ClickUtil are dropped before any branch runs, on top of the debouncing
        // done in the binding class.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menuText:
                // Only the house id is carried over, so the list asks for records by house, not by
                // this member.
                BonusListActivity.start(activity, houseId);
                break;
            default:
                break;
        }
    }
}
