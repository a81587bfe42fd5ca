/*
 * Lists goods for picking in a chat, filtered by the typed name. onCreate wires the search box,
 * the refresh layout's two callbacks and the failure helper's retry to loadData, whose type
 * argument chooses between a fresh first page and the next one. The shared currentPage, products
 * and queryGeneration fields are read and written only in loadData and its callbacks. A first-page
 * load replaces products and a next-page load appends to it, while replies of superseded searches
 * are dropped by comparing generations.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.news.adapter.GoodsAdapter;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods to send in a chat ("account" extra: the other side), searched by name ten at a time. The
 * send button of a row returns the goods as JSON in the "data" extra of RESULT_OK (GoodsAdapter).
 */
public class ImProductListActivity extends BaseThreadActivity {

    private EditText searchEdit;
    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper loadFailedHelper;
    private GoodsAdapter goodsAdapter;
    /**
     * All goods loaded so far across pages; after each successful load the adapter is handed a
     * fresh copy, not this list itself.
     */
    private final List<GoodsProductBean> products = new ArrayList<>();
    /**
     * The last page that loaded successfully; starts at 1, matching the first page that onCreate
     * loads.
     */
    private int currentPage = 1;
    /**
     * Raised by every first-page load (types 1 and 2) and left alone by next-page loads, so a
     * reply can tell whether a newer search has started since it was sent.
     */
    private int queryGeneration;

    /**
     * Puts the other side's account in the "account" extra of the returned intent.
     */
    public static Intent newIntent(Activity activity, String account) {
        Intent intent = new Intent(activity, ImProductListActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improductlist);

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        searchEdit = findViewById(R.id.search_edit);
        RecyclerView recyclerView = findViewById(R.id.autoRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText("选择商品");
        title.setVisibility(View.VISIBLE);

        goodsAdapter = new GoodsAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(goodsAdapter);
        // Only the keyboard's search action starts a new search; see onEditorAction.
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        refreshLayout.b(false);
        // Callback a asks for the next page (type 3); callback b reloads the first page (type 2).
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j layout) {
                loadData(2);
            }
        });
        // A retry from the failure view starts over with the loading view (type 1).
        loadFailedHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; any other action returns false and is left to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            EventTracker.hideKeyboard(searchEdit);
            loadData(1);
            return true;
        }
        return false;
    }

    /**
     * 1: first page with the loading view; 2: first page by pulling; 3: the next page.
     */
    private void loadData(int type) {
        if (type == 1) {
            loadFailedHelper.showLoading();
        }
        // A next page is one past the last loaded, e.g. currentPage 2 gives page 3; every other
        // type restarts at page 1.
        int page = type == 3 ? currentPage + 1 : 1;
        // Example: a search gets generation 4, and a second search before its reply gets 5; the
        // first reply then sees 4 != 5 and is dropped.
        final int generation = type == 3 ? queryGeneration : ++queryGeneration;
        String name = searchEdit.getText().toString().trim();
        MendOrderApi.loadGoodsProductPage(name, null, null, page, new BaseApiCallback<PageBean<GoodsProductBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<GoodsProductBean>> requestBean) {
                if (generation != queryGeneration) {
                    return;
                }
                loadFailedHelper.showContent();
                refreshLayout.g();
                // currentPage moves only here, on success, so a failed next page is asked for
                // again with the same number.
                currentPage = page;
                if (type != 3) {
                    products.clear();
                }
                List<GoodsProductBean> list = requestBean.getResultObj().getList();
                if (list != null) {
                    products.addAll(list);
                }
                // Passed as a copy, so later clear or addAll calls on products do not change the
                // list the adapter holds.
                goodsAdapter.setProducts(new ArrayList<>(products));
                // Passes whether pages remain: with 5 pages in all, currentPage 4 passes true and
                // currentPage 5 passes false.
                refreshLayout.b(currentPage < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // A failed next page keeps the shown list and only toasts; a failed first page
                // switches to the failure view, whose retry reloads.
                if (type == 3) {
                    ToastUtil.show(activity, message);
                } else {
                    loadFailedHelper.showError(message, code);
                }
            }
        });
    }
}
