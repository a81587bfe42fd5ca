package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ActuaryInfoBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.fragment.GoodsActuarialFragment;
import com.soltatro.library.ui.house.fragment.MaintenanceRecordFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.adapter.FragmentTabAdapter;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One worker type of a house's budget: its subtotal and pay state on top, then two tabs, the
 * goods of the budget (GoodsActuarialFragment) and the house's maintenance records
 * (MaintenanceRecordFragment). GoodsActuarialFragment calls refreshData after it changed goods.
 */
public class SeeActuaryTowActivity extends BaseThreadActivity {

    public final static String[] TAB_TITLES = {"商品清单", "维保记录"};

    private TextView totalMoneyText;
    private TextView payStateText;

    private String houseId;
    private String workerTypeId;

    /**
     * fromType is the goods list's mode: 1 lets goods be picked and changed, 4 lists replacement
     * goods, other values only show them.
     */
    public static void start(Activity activity, String houseId, String workerTypeId, String workerTypeName, int fromType) {
        Intent intent = new Intent(activity, SeeActuaryTowActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("workerTypeId", workerTypeId);
        intent.putExtra("workerTypeName", workerTypeName);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeactuarytow);
        houseId = getIntent().getStringExtra("houseId");
        workerTypeId = getIntent().getStringExtra("workerTypeId");
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        totalMoneyText = findViewById(R.id.totalMoney);
        payStateText = findViewById(R.id.payStateName);
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClick);
        title.setText(getIntent().getStringExtra("workerTypeName"));
        title.setVisibility(View.VISIBLE);

        // The fragments stay in the order of TAB_TITLES.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GoodsActuarialFragment.newInstance(houseId, workerTypeId, "", getIntent().getIntExtra("fromType", 0)));
        fragments.add(MaintenanceRecordFragment.newInstance(houseId));
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(TAB_TITLES)));
        tabLayout.setupWithViewPager(viewPager);

        refreshData(1);
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    /**
     * Reloads the subtotal and pay state of this worker type from the house's budget.
     *
     * @param type 1 first load, which reports a failure; 3 after the goods changed, which keeps
     *             the old figures on a failure
     */
    public void refreshData(int type) {
        ApiRequests.getActuaryInfo(houseId, new BaseApiCallback<ActuaryInfoBean>() {
            @Override
            public void onSuccess(RequestBean<ActuaryInfoBean> requestBean) {
                ActuaryInfoBean info = requestBean.getResultObj();
                if (info == null || info.getActuaryInfoLabes() == null) {
                    return;
                }
                for (ActuaryInfoBean item : info.getActuaryInfoLabes()) {
                    if (TextUtils.equals(item.getWorkerTypeId(), workerTypeId)) {
                        totalMoneyText.setText(AppCommonUtils.formatPrice(item.getTotalMoney()));
                        payStateText.setText(TextUtils.isEmpty(item.getPayStateName()) ? "" : item.getPayStateName());
                        return;
                    }
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                if (type == 1) {
                    ToastUtil.show(activity, message);
                }
            }
        });
    }
}
