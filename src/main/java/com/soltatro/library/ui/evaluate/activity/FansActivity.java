/*
 * Shows a two-tab fans screen in which each tab is a RequireGoodsFragment built with list type 1
 * or 2 and the same craftsmanId. Starting without an id passes an empty string, and whether the id
 * is empty decides which of the two titles is shown. initView wires the header, tabs and pager
 * once from onCreate, and onResume updates the badge view each time the screen returns.
 */
package com.soltatro.library.ui.evaluate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.ui.evaluate.list.RequireGoodsFragment;
import com.soltatro.library.widget.tab.TabStyleListener;
import com.soltatro.library.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FansActivity extends BaseThreadActivity {

    /**
     * These titles are used both for the tabs added below and as the page titles given to
     * FragmentTabAdapter, so the two sources of tab labels match.
     */
    public final static String[] TAB_TITLES = {"关注", "优先推荐"};
    private View redImage;
    private String craftsmanId;
    public static void start(Activity activity) {
        // An empty string, not null, reaches the fragments and the title check below.
        start(activity,"");
    }

    public static void start(Activity activity, String craftsmanId) {
        Intent intent = new Intent(activity, FansActivity.class);
        intent.putExtra("craftsmanId", craftsmanId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        craftsmanId = getIntent().getStringExtra("craftsmanId");
        initView();
    }

    private void initView() {
        TabLayout tabLayout = findViewById(R.id.tabs);
        redImage = findViewById(R.id.redimg);
        NoScrollViewPager viewPager = findViewById(R.id.viewpager);
        ImageView backBtn = findViewById(R.id.back);
        TextView titleText = findViewById(R.id.title);
        ImageView menuImage = findViewById(R.id.menu01);

        backBtn.setImageResource(R.mipmap.artisan_03);
        // TextUtils.isEmpty treats both null and "" as empty, so a start without the extra also
        // gets the first title.
        titleText.setText(TextUtils.isEmpty(craftsmanId)?"我的粉丝":"他的粉丝");
        titleText.setVisibility(View.VISIBLE);
        menuImage.setVisibility(View.VISIBLE);
        menuImage.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);

        backBtn.setOnClickListener(this::onBackClick);
        menuImage.setOnClickListener(this::onMenuClick);

        // The listener is attached before any tab exists, so it applies to every tab added
        // afterwards.
        tabLayout.addOnTabSelectedListener(new TabStyleListener(activity, "#F57341", "#666666"));
        tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[0]));
        tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[1]));
        // setupWithViewPager links the tabs to the pager, and the adapter set at the end supplies
        // the same titles from TAB_TITLES.
        tabLayout.setupWithViewPager(viewPager);

        List<Fragment> fragments = new ArrayList<>();
        // The fragment order must match the TAB_TITLES order: type 1 goes under the first tab and
        // type 2 under the second.
        fragments.add(RequireGoodsFragment.newInstance(1,craftsmanId));
        fragments.add(RequireGoodsFragment.newInstance(2,craftsmanId));

        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(TAB_TITLES)));
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge view is updated again on every resume.
        BadgeUtil.updateBadgeView(redImage);
    }


}
