/*
 * Lets the user pick which members a memo reminds. start turns the caller's current selection into
 * JSON and launches with request code 2315. The adapter is built with that list, and the full
 * member list for the house is then loaded from HouseApi.getSiteMemoList. The finish button is
 * visible only after a successful load, and it returns the adapter's selection as JSON with
 * RESULT_OK. Back sets no result, so the caller keeps its earlier members.
 */
package com.soltatro.library.ui.siteMemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.siteMemo.adapter.SiteMemberAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

/**
 * 描述:备忘录提醒人
 */
public class SiteMemoMemberActivity extends BaseThreadActivity {
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private LoadFailedHelper loadingHelper;
    private TextView menuText;
    private AutoRecyclerView recyclerView;
    private SiteMemberAdapter adapter;
    private String houseId;

    /**
     * Request code 2315 must match the check in AddSiteMemoActivity.onActivityResult, or the
     * result is ignored.
     */
    public static void start(Activity from, String houseId, List<SiteMemoBean> list) {
        Intent intent = new Intent(from, SiteMemoMemberActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("data", new Gson().toJson(list));
        from.startActivityForResult(intent, 2315);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitememomember);
        houseId = getIntent().getStringExtra("houseId");
        initViews();
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        menuText = findViewById(R.id.menuText);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        recyclerView = findViewById(R.id.autoRecyclerView);

        backButton.setOnClickListener(v -> onBackClick(v));
        menuText.setOnClickListener(v -> onFinishClick(v));

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("选择提醒的人");
        menuText.setText("完成");
        titleView.setVisibility(View.VISIBLE);

        // The adapter receives the caller's earlier selection, decoded from the "data" extra,
        // before the member list is loaded.
        adapter = new SiteMemberAdapter(activity, new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<List<SiteMemoBean>>() {
        }.getType()));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        // The recycler view is the content layout, so it stays hidden while the list is loading or
        // has failed.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, recyclerView) {
            @Override
            protected void onRetry() {
                loadMembers();
            }
        };
        loadMembers();
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onFinishClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // An empty selection is refused, so the caller never receives an empty list.
        if (adapter.getSelected().size() <= 0) {
            ToastUtil.show(activity, "请选择被提醒的工匠");
            return;
        }
        Intent intent=new Intent();
        // The key "data" and the List<SiteMemoBean> JSON shape must match what AddSiteMemoActivity
        // decodes.
        intent.putExtra("data",new Gson().toJson(adapter.getSelected()));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void loadMembers() {
        loadingHelper.showLoading();
        HouseApi.getSiteMemoList(houseId, new BaseApiCallback<List<SiteMemoBean>>() {
            @Override
            public void onSuccess(RequestBean<List<SiteMemoBean>> obj) {
                loadingHelper.showContent();
                adapter.setMembers(obj.getResultObj());
                // The finish button appears only after a successful load and hides again on an
                // error, so nothing can be returned while the list is unavailable.
                menuText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(@NonNull String message, int code) {
                loadingHelper.showError(message, code);
                menuText.setVisibility(View.GONE);
            }
        });

    }


}
