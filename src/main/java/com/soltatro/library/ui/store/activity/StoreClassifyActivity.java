/*
 * Shows the category list of one store, whose id arrives in the "storeId" extra set by start().
 * onCreate reads that id, then initViews wires the header, builds a StoreClassifyAdapter for the
 * same id, attaches a listener to the refresh layout and creates the LoadFailedHelper before
 * calling loadData(1). loadData asks ApiRequests.fetchStoreCategories for the list and hands it to
 * the adapter on success. The helper switches between loading, content and error layouts, and its
 * retry runs loadData(1) again. onResume refreshes the badge on redImageButton each time the
 * screen returns.
 */
package com.soltatro.library.ui.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.CategoryBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.store.adapter.StoreClassifyAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 店铺分类
 */
public class StoreClassifyActivity extends BaseThreadActivity {

    /**
     * Starts empty but is overwritten in onCreate by the intent extra, which is null when the
     * extra is missing; the adapter and every fetch use this value.
     */
    private String storeId = "";
    private RKAnimationButton redImageButton;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private StoreClassifyAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private LoadFailedHelper loadingHelper;

    /**
     * The "storeId" key written here must match the key onCreate reads back.
     */
    public static void start(Activity activity, String storeId) {
        Intent intent = new Intent(activity,StoreClassifyActivity.class);
        intent.putExtra("storeId", storeId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeclassify);
        // Read before initViews because the adapter constructor and the first loadData call both
        // use storeId.
        storeId = getIntent().getStringExtra("storeId");
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu01 = findViewById(R.id.menu01);
        redImageButton = findViewById(R.id.redimg);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView autoRecyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackClick(v));
        menu01.setOnClickListener(v -> onMenuClick(v));
        title.setText("商品分类");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);

        adapter = new StoreClassifyAdapter(activity,storeId);
        autoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 makes the default change animation finish at once, so rebinding
        // items shows no fade.
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        autoRecyclerView.setAdapter(adapter);

        // loading1 is the idle image; the listener's first a() callback swaps in loading and the
        // second swaps loading1 back.
        loadingGif.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int dragTotal, int bottomHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean isDrag) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j handle) {

            }

            @Override
            public void b(@NonNull j handle) {
                // Type 2 skips showLoading, so the list already on screen stays visible while the
                // request runs.
                loadData(2);
            }
        });
        // This must be created before the loadData(1) call below. loadData(1) calls
        // loadingHelper.showLoading() at once, and a null helper would crash there.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private void onBackClick(View v) {
        // Returns without acting whenever ClickUtil refuses the click, so a refused tap never
        // calls onBackPressed.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    /**
     * Runs one asynchronous category request; the result or error arrives later in the callback,
     * not in this method.
     */
    private void loadData(int requestType) {
        if(requestType==1) {
            loadingHelper.showLoading();
        }
        ApiRequests.fetchStoreCategories(storeId,new BaseApiCallback<List<CategoryBean>>() {
            @Override
            public void onSuccess(RequestBean<List<CategoryBean>> response) {
                loadingHelper.showContent();
                refreshLayout.g();
                // The adapter receives the response list unchanged, so it sees exactly what the
                // server sent.
                adapter.setCategories(response.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int errCode) {
                refreshLayout.g();
                // Example: a type-2 reload failing with errCode 500 is dropped and the old list
                // stays; the same reload failing with 1004, or any type-1 failure, shows the error
                // view.
                if(requestType==1||(requestType==2&&errCode== 1004)) {
                    loadingHelper.showError(msg,errCode);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a count changed on another screen is shown when the user comes
        // back.
        BadgeUtil.updateBadgeView(redImageButton);
    }
}
