/*
 * Hosts a single RequireGoodsFragment in R.id.container, built with list type 3 and the houseId
 * passed through start. onCreate reads the extra, then initView sets up the header and attaches
 * the fragment in one transaction. The back and message buttons use the same ClickUtil guard as
 * the other screens, and onResume updates the badge view.
 */
package com.soltatro.library.ui.evaluate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.evaluate.list.RequireGoodsFragment;
import com.ruking.frame.library.view.animation.RKAnimationButton;

public class HouseFollowActivity extends BaseThreadActivity {

    private RKAnimationButton redImage;
    private String houseId;

    /**
     * houseId is the only extra, and onCreate reads it back under the same key.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity,HouseFollowActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    /**
     * Null on a new instance. initView runs only from onCreate and first looks up a restored
     * fragment, so the first branch below creates and adds the fragment only when none exists.
     */
    private Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitmentnew);
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        redImage = findViewById(R.id.redimg);
        ImageView backBtn = findViewById(R.id.back);
        TextView titleText = findViewById(R.id.title);
        ImageView menuImage = findViewById(R.id.menu01);
        backBtn.setImageResource(R.mipmap.artisan_03);
        titleText.setText("关注的人");
        titleText.setVisibility(View.VISIBLE);
        menuImage.setVisibility(View.VISIBLE);
        menuImage.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        backBtn.setOnClickListener(this::onBackClick);
        menuImage.setOnClickListener(this::onMenuClick);
        if (fragment == null) {
            // After the activity is recreated, the FragmentManager has already re-attached the
            // fragment it saved, so looking it up here keeps a second copy from being added.
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            // Type 3 is passed here, where FansActivity passes 1 and 2 to the same factory.
            fragment = RequireGoodsFragment.newInstance(3,houseId);
            transaction.add(R.id.container,fragment);
        } else {
            // A fragment found again is only shown, not added, because it is already in the
            // container.
            transaction.show(fragment);
        }
        // commit schedules the transaction instead of running it at once, so the fragment's views
        // do not exist yet when initView returns.
        transaction.commit();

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
        // The badge view is updated on every resume.
        BadgeUtil.updateBadgeView(redImage);
    }
}
