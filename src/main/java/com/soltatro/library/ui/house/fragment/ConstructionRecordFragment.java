/*
 * Shows a paged list of construction records for the house, worker type and day stored in the
 * fragment arguments. initViews builds the list and adapter, a LoadFailedHelper whose retry calls
 * loadPage(1), and a refresh listener that calls loadPage(3) or loadPage(2) and swaps the GIF
 * header image. It then makes the first load. Calls to loadPage share the page field: each call
 * picks the page to request from it, and the callbacks replace or append the adapter records and
 * correct page according to the result.
 */
package com.soltatro.library.ui.house.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import com.soltatro.library.R;
import com.soltatro.library.bean.ConstructionRecordBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.house.adapter.ConstructionRecordAdapter;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class ConstructionRecordFragment extends BaseFragment {

    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;

    /**
     * loadPage reads these three keys from getArguments() on every request rather than keeping
     * them in fields, so the argument bundle has to remain in place for the fragment's whole life.
     */
    public static Fragment newInstance(String houseId, String workerType, String day) {
        Fragment fragment = new ConstructionRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("workerType", workerType);
        bundle.putString("day", day);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ConstructionRecordAdapter adapter;
    private LoadFailedHelper loadingManager;
    /**
     * The last page merged into the adapter, starting at 1. Next-page loads advance it before the
     * request, first loads reset it, successful refreshes set it back to 1, and failed next-page
     * loads step it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_joblocation;
    }

    @Override
    protected void initViews() {
        AutoLinearLayout loadingLayout = (AutoLinearLayout) rootView.findViewById(R.id.loading_layout);
        AutoLinearLayout loadfailedLayout = (AutoLinearLayout) rootView.findViewById(R.id.loadfailed_layout);
        gifImageView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        AutoRecyclerView autoRecyclerView = (AutoRecyclerView) rootView.findViewById(R.id.autoRecyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        autoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new ConstructionRecordAdapter(getActivity());
        autoRecyclerView.setAdapter(adapter);

        // A retry always restarts from page 1 with the full-screen loading view, whatever kind of
        // load failed.
        loadingManager = new LoadFailedHelper(loadingLayout, loadfailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };

        gifImageView.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        // The listener's one-argument a asks for the next page (type 3) and b asks for a refresh
        // (type 2). The other two overloads only swap the header GIF between loading and loading1.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
                loadPage(3);
            }

            @Override
            public void b(@NonNull j layout) {
                loadPage(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headView, int dragYDistance, int maxHeight) {
                gifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g headView, boolean refreshSuccess) {
                gifImageView.setImageResource(R.mipmap.loading1);
            }
        });

        loadPage(1);
    }

    // type: 1 first load, 2 pull to refresh, 3 load next page
    private void loadPage(final int type) {
        if (type == 1) {
            loadingManager.showLoading();
        }
        // The request starts as the current page. Each known type then overrides it; any other
        // type would request page unchanged and with no loading view.
        int request = page;
        switch (type) {
            case 3:
                // page is advanced before the request is sent, so the appended results and the
                // counter stay in step. For example, with page 2 loaded, type 3 sets page to 3 and
                // requests 3; if that fails, onError brings page back to 2.
                page = page + 1;
                request = page;
                break;
            case 2:
                // A refresh asks for page 1 but does not touch page until it succeeds, so a failed
                // refresh keeps the position used by later next-page loads.
                request = 1;
                break;
            case 1:
                page = 1;
                request = page;
                break;
        }
        ApiRequests.getConstructionRecords(getArguments().getString("houseId"),
                null,
                getArguments().getString("day"),
                getArguments().getString("workerType"),
                request,
                new BaseApiCallback<PageBean<ConstructionRecordBean>>() {

                    @Override
                    public void onSuccess(@NonNull RequestBean<PageBean<ConstructionRecordBean>> resultBean) {
                        // A null result object is sent into onError with id 1004, so it goes
                        // through the same branches as an error reply with that id.
                        if (resultBean.getResultObj() == null) {
                            onError("", 1004);
                            return;
                        }

                        loadingManager.showContent();
                        refreshLayout.g();
                        if (type == 2) {
                            page = 1;
                        }
                        // Next-page results are appended; results of first loads and refreshes
                        // replace the whole list.
                        if (type == 3) {
                            adapter.appendRecords(resultBean.getResultObj().getList());
                        } else {
                            adapter.setRecords(resultBean.getResultObj().getList());
                        }
                        // The argument is whether pages remain after the current one. For example,
                        // page 2 of 5 gives true and page 5 of 5 gives false.
                        refreshLayout.b(page < resultBean.getResultObj().getPages());
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int resultId) {
                        refreshLayout.g();
                        // A first load, or a refresh answered with 1004, shows the full-screen
                        // failure view with the no-data image. Any other refresh error leaves the
                        // current list as it is and shows no message.
                        if (type == 1
                                || (type == 2 && resultId == 1004)) {
                            loadingManager.showErrorDetail(resultMsg, resultId, "", R.mipmap.img_zanwushuju);
                        } else if (type == 3) {
                            ToastUtil.show(getActivity(), resultMsg);
                            // This undoes the increment made before the request, so the next
                            // attempt asks for the same page again. The call after it passes false
                            // only for 1004.
                            page -= 1;
                            refreshLayout.b(resultId != 1004);
                        }
                    }
                });
    }
}
