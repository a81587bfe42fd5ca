/*
 * Lists the questions for one house. start passes a house id and fromType. initViews builds the
 * toolbar, a RecyclerView backed by QuestionAdapter and the refresh layout, then loadData fetches
 * HouseApi.getQuestions into the adapter. fromType only picks the title, and the request depends
 * on houseId alone. The loading and error views are driven through LoadFailedHelper according to
 * loadType.
 */
package com.soltatro.library.ui.designer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.QuestionBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.designer.adapter.QuestionAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MineClearanceActivity extends BaseThreadActivity {

    private String houseId;
    /**
     * Read with default 0; 0 selects the first title in initViews and any other value the second.
     */
    private int fromType;

    private View redDot;

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper pageHelper;

    private QuestionAdapter adapter;

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Activity activity, String houseId, int fromType) {
        Intent intent = new Intent(activity, MineClearanceActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineclearance);
        houseId = getIntent().getStringExtra("houseId");
        fromType = getIntent().getIntExtra("fromType", 0);
        initViews();
    }

    private void initViews() {
        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuView = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        loadingGif = findViewById(R.id.gifImageView);
        AutoRecyclerView autoRecyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        backView.setOnClickListener(this::onBackClick);
        menuView.setOnClickListener(this::onMenuClick);
        backView.setImageResource(R.mipmap.artisan_03);
        titleView.setText(fromType == 0 ? "排雷选项" : "现场信息");
        titleView.setVisibility(View.VISIBLE);
        // The menu button here is a single action, not a popup: onMenuClick goes straight to the
        // news activity.
        menuView.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuView.setVisibility(View.VISIBLE);
        adapter = new QuestionAdapter(activity);
        autoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Change animations are turned off so a full notifyDataSetChanged redraws rows without a
        // fade.
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        autoRecyclerView.setAdapter(adapter);
        // loading1 is the resting image; the listener's two overloads switch to loading and back.
        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshFooter) {
                // Reloads through loadType 2, keeping the current rows and the current view state.
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g layout, int headHeight, int maxDragHeight) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g layout, boolean isDragging) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }

            @Override
            public void a(@NonNull j refreshHeader) {

            }
        });
        pageHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                // A retry goes through loadType 1 so the loading view covers the failed one while
                // the request runs.
                loadData(1);
            }
        };
        loadData(1);
    }

    private void onBackClick(View view) {
        // Ignored when ClickUtil.isClickAllowed returns false.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onMenuClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    /**
     * loadType 1 switches to the loading view before the request and shows any error; loadType 2
     * keeps the page and lets only error code 1004 through to the error view.
     */
    private void loadData(int loadType) {
        if (loadType == 1)
            pageHelper.showLoading();
        HouseApi.getQuestions(houseId, new BaseApiCallback<List<QuestionBean>>() {
            @Override
            public void onSuccess(RequestBean<List<QuestionBean>> requestBean) {
                refreshLayout.g();
                pageHelper.showContent();
                // The list from the result is handed to the adapter as is, replacing all rows.
                List<QuestionBean> questions = requestBean.getResultObj();
                adapter.setQuestions(questions);
            }

            @Override
            public void onError(@NonNull String errorMessage, int errorCode) {
                refreshLayout.g();
                // Example: a type 2 reload failing with code 500 skips showError, so the previous
                // questions stay on screen.
                if (loadType == 1 || (loadType == 2 && errorCode == 1004))
                    pageHelper.showError(errorMessage, errorCode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so the dot is updated after coming back from the news
        // activity.
        BadgeUtil.updateBadgeView(redDot);
    }
}
