/*
 * Shows a paged list of craftsman entries fetched by ApiRequests.listCraftsmanMembers, keyed by
 * the dataId and fromType given to newInstance. initViews reads the arguments, sets up the list,
 * the refresh layout and a LoadFailedHelper, then runs the first load. loadData is the one entry
 * point for the initial load, refresh, retry, more pages and the app-wide reload message. The page
 * field is shared state: a more-pages request advances it first and a failure rolls it back. The
 * message listener is registered in initViews and removed in onDestroy.
 */
package com.soltatro.library.ui.evaluate.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.CraftsmanInfoBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.evaluate.adapter.CraftsmanSimpleAdapter;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 分页展示工匠列表
 */
public class RequireGoodsFragment extends BaseFragment {

    /**
     * 加载中图标和界面
     */
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;

    private SmartRefreshLayout refreshLayout;
    private LoadFailedHelper loadingHelper;
    private CraftsmanSimpleAdapter adapter;

    private int fromType;
    private String dataId;

    /**
     * The last page loaded into the adapter, starting at 1.
     */
    private int page = 1;

    /**
     * initViews reads both values back from these arguments, so the fragment must be created here;
     * without arguments, getArguments() returns null and initViews fails.
     */
    public static Fragment newInstance(int fromType, String dataId) {
        Fragment fragment = new RequireGoodsFragment();
        Bundle b = new Bundle();
        b.putInt("fromType", fromType);
        b.putString("dataId", dataId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requiregoods;
    }

    @Override
    protected void initViews() {
        // messageListener is set by a field initialiser, so it is already non-null when it is
        // registered here.
        BaseApplication.getInstance().addListener(messageListener);

        dataId = getArguments().getString("dataId");
        fromType = getArguments().getInt("fromType");

        loadingLayout = (AutoLinearLayout) rootView.findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) rootView.findViewById(R.id.loadfailed_layout);
        loadingGif = (GifImageView) rootView.findViewById(R.id.gifImageView);

        AutoRecyclerView recyclerView = (AutoRecyclerView) rootView.findViewById(R.id.autoRecyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        adapter = new CraftsmanSimpleAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A zero change duration stops rows from animating when the adapter rebinds them.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);

        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        // The first two callbacks start mode 3 and mode 2 loads; the other two swap the gif
        // between loading and loading1.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshlayout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshlayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, int moveDistance, int percentOfDragRate) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g controller, boolean trueOfLoadmoreFlaseOfRefresh) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // Retrying from the failed view restarts at page 1 with the full loading view.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    /**
     * 加载数据
     *
     * @param mode 1：初始加载，2：下拉刷新，3：上拉加载更多
     */
    private void loadData(final int mode) {
        // Only the initial load covers the list with the loading view; refresh and more-pages
        // leave the list visible.
        if (mode == 1) {
            loadingHelper.showLoading();
        }
        int pageNo = this.page;
        switch (mode) {
            case 1:
                this.page = 1;
                pageNo = this.page;
                break;
            // Refresh asks for page 1 but leaves page unchanged until it succeeds, so a failed
            // refresh keeps the current paging position.
            case 2:
                pageNo = 1;
                break;
            // page is advanced before the request, for example from 2 to 3, and onError steps it
            // back if the request fails.
            case 3:
                page++;
                pageNo = page;
                break;
        }

        // fromType 2 selects type 7 and anything else 5; separately, fromType 3 selects clazzType
        // 7 and anything else 9.
        int type = 5;

        if (fromType == 2) {
            type = 7;
        }

        int clazzType = 9;
        if (fromType == 3) {
            clazzType = 7;
        }

        ApiRequests.listCraftsmanMembers(3, dataId, type, clazzType, pageNo, new BaseApiCallback<PageBean<CraftsmanInfoBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<CraftsmanInfoBean>> bean) {
                loadingHelper.showContent();
                refreshLayout.g();

                // A successful refresh has replaced the list with page 1, so the counter is reset
                // to match.
                if (mode == 2) {
                    RequireGoodsFragment.this.page = 1;
                }

                // More-pages appends to the list; the initial load and refresh replace the whole
                // list.
                if (mode == 3) {
                    adapter.addCraftsmen(bean.getResultObj().getList());
                } else {
                    adapter.setCraftsmen(bean.getResultObj().getList());
                }
                // Passes whether more pages remain; for example, page 2 of 5 gives true and page 5
                // of 5 gives false.
                refreshLayout.b(RequireGoodsFragment.this.page < bean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                refreshLayout.g();
                // Passes false only for code 1004 and true for any other error.
                refreshLayout.b(code != 1004);
                // A failed initial load always shows the error view; a failed refresh shows it
                // only for code 1004 and otherwise keeps the existing list. A failed more-pages
                // load toasts the message and undoes its page increment.
                if (mode == 1 || (mode == 2 && code == 1004)) {
                    loadingHelper.showError(message, code);
                } else if (mode == 3) {
                    ToastUtil.show(getActivity(), message);
                    page--;
                }
            }
        });
    }


    private void onMessage(android.os.Message msg) {
        // Message 660049 triggers a refresh-style reload from page 1.
        if (msg.what == 660049) {   //重新加载数据
            loadData(2);
        }
    }

    private UnreadMessageBase.MessageListener messageListener = this::onMessage;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the application no longer calls into a destroyed fragment.
        BaseApplication.getInstance().removeListener(messageListener);
    }

}
