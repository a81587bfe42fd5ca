/*
 * Shows a paged list of interactive messages and keeps currentPage in step with the pages the
 * adapter holds. loadData takes a mode: 1 for the first load with loading and failure screens, 2
 * for a silent reload of page one, 3 for appending the next page. The first load, a retry,
 * onRestart, the refresh listener and the adapter's refresh hook all enter through it. Each
 * response either replaces or extends the adapter's data.
 */
package com.soltatro.library.ui.evaluate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.InteractiveMessageBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service.ApiRequests;
import com.soltatro.library.ui.evaluate.adapter.InteractiveMessageAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class InteractiveMessageListActivity extends BaseThreadActivity {

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;
    private InteractiveMessageAdapter messageAdapter;
    private LoadFailedHelper loadFailedHelper;
    /**
     * Highest page the adapter holds; it is 1 after a first load or a successful reload and rises
     * by one per appended page.
     */
    private int currentPage = 1;

    public static void start(Activity activity){
        Intent intent = new Intent(activity, InteractiveMessageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactivemessagelist);
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(2);
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);

        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout  = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        AutoRecyclerView autoRecyclerView = (AutoRecyclerView) findViewById(R.id.autoRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("互动消息");
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackClick(v));
        messageAdapter = new InteractiveMessageAdapter(activity) {
            @Override
            protected void refresh() {
                loadData(2);
            }
        };
        autoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        autoRecyclerView.setAdapter(messageAdapter);
        gifImageView.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // Here the single-argument a requests the next page, b reloads page one, and the two
        // header callbacks swap the animated image.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadData(3);
            }
            @Override
            public void b(@NonNull  j refreshLayout) {
                loadData(2);
            }
            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headHeight, int maxDragHeight) {
                gifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                gifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // In this screen refreshLayout itself is the content view the helper shows and hides.
        loadFailedHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void loadData(final int type){
        if (type == 1)
            loadFailedHelper.showLoading();
        // Example with currentPage 2: mode 3 raises it to 3 and asks for page 3 before sending,
        // mode 2 asks for page 1 and leaves currentPage at 2 until success, mode 1 resets it to 1
        // at once.
        int page = currentPage;
        switch (type) {
            case 1:
                currentPage = 1;
                page = currentPage;
                break;
            case 2:
                // a refresh asks for the first page; the counter is reset once it succeeds
                page = 1;
                break;
            case 3:
                page = ++currentPage;
                break;
        }
        ApiRequests.loadInteractiveMessages(page, new BaseApiCallback<PageBean<InteractiveMessageBean>> () {
            @Override
            public void onSuccess(RequestBean<PageBean<InteractiveMessageBean>> requestBean) {
                loadFailedHelper.showContent();
                refreshLayout.g();
                // Reset only on success, so a failed reload leaves currentPage matching the pages
                // still shown.
                if (type == 2)
                    currentPage = 1;
                // Only mode 3 appends; modes 1 and 2 replace the list with the returned page.
                if (type == 3) {
                    messageAdapter.addData(requestBean.getResultObj().getList());
                } else {
                    messageAdapter.setData(requestBean.getResultObj().getList());
                }
                // Passes true while currentPage is below the reported page count: page 2 of 3
                // gives true, page 3 of 3 gives false.
                refreshLayout.b(!(currentPage >= requestBean.getResultObj().getPages()));
            }
            @Override
            public void onError(@NonNull String message, int tag) {
                refreshLayout.g();
                if (type == 1 || (type == 2 && tag == 1004))
                    loadFailedHelper.showError(message, tag);
                // A failed next-page load shows a toast and rolls currentPage back to the last
                // page actually loaded, so the next attempt asks for the same page; tag 1004
                // passes false to b, any other tag true.
                if (type == 3) {
                    ToastUtil.show(activity, message);
                    currentPage--;
                    refreshLayout.b(tag == 1004 ? false : true);
                }
            }
        });
    }
}
