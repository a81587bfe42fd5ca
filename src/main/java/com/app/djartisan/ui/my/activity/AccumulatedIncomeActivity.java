/*
 * Shows an income screen with a money total passed in by the caller, a title bar with back and
 * message buttons, and a ViewPager holding one capital-flow fragment. start puts the amount into
 * the Intent under "money", and setupViews reads it back after setContentView. The bound view
 * fields must therefore be set before setupViews runs. onResume refreshes the badge dot each time
 * the screen comes back to the foreground.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.my.fragment.CapitalFlowFragment;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class AccumulatedIncomeActivity extends BaseThreadActivity {

    /**
     * Opens this screen from another activity; the amount travels as a double extra keyed "money",
     * the same key setupViews reads.
     */
    public static void start(Activity activity, double money) {
        Intent intent = new Intent(activity, AccumulatedIncomeActivity.class);
        intent.putExtra("money", money);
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
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulatedincome);
        setupViews();
    }
    @SuppressLint("DefaultLocale")
    private void setupViews() {

        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("我的收入");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);

        // A missing extra falls back to 0 and shows "0.00"; "%.2f" rounds to two decimals, so
        // 1234.567 shows as "1234.57". The default locale decides the decimal separator.
        mMoney.setText(String.format("%.2f", getIntent().getDoubleExtra("money", 0)));

        List<Fragment> fragmentList = new ArrayList<>();
        // Only one page is supplied, so the pager never has a second item to swipe to; the
        // arguments 0 and 1 go to newInstance unchanged.
        fragmentList.add(CapitalFlowFragment.newInstance(0, 1));
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),
                fragmentList, null);
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the dot reflects changes made while
        // another screen was on top.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // Taps that come too soon after an earlier one are dropped here, before any navigation
        // happens.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                // The target class is looked up through the application instance at click time
                // rather than fixed in this screen.
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }
}
