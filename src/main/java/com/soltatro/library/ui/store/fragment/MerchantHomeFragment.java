/*
 * Builds a store's home page from two requests: store modules in a single-column list and paged
 * recommended goods in a two-column grid. loadModules is the entry point for first loads (1) and
 * reloads (2); for those it also runs loadGoods with the same type and asks the host
 * MerchantHomeActivity to reload its own data, then fetches the modules. Load-more (type 3) goes
 * straight to loadGoods. A module failure switches the page to the error view, while a goods
 * failure only hides the recommendation section or, for load-more, rolls the page back.
 */
package com.soltatro.library.ui.store.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.store.activity.MerchantHomeActivity;
import com.soltatro.library.ui.store.adapter.GoodsAdapter;
import com.soltatro.library.ui.store.adapter.StoreModuleAdapter;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 店铺首页（模块，推荐商品）Fragment
 */

public class MerchantHomeFragment extends BaseFragment {

    //------------------------ 私有变量 Start --------------------------
    private String storeId;             //店铺id
    /**
     * Page last asked for by a load-more of recommended goods; loadGoods resets it and rolls it
     * back.
     */
    private int page = 1;

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;

    private AutoRecyclerView recyclerView;
    private AutoRecyclerView recommendList;
    /**
     * Container of the recommendation grid.
     */
    private AutoLinearLayout recommendLayout;

    private StoreModuleAdapter moduleAdapter;
    private GoodsAdapter goodsAdapter;

    private SmartRefreshLayout refreshLayout;

    private LoadFailedHelper loadingHelper;
    //------------------------ 私有变量 End --------------------------

    public static Fragment newInstance(String storeId) {
        Fragment fragment = new MerchantHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Needs the arguments set by newInstance.
        storeId = getArguments().getString("storeId");

        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loadFailedLayout = rootView.findViewById(R.id.loadfailed_layout);
        loadingGif = rootView.findViewById(R.id.gifImageView);

        recyclerView = rootView.findViewById(R.id.autoRecyclerView);
        recommendList = rootView.findViewById(R.id.recommendList);
        recommendLayout = rootView.findViewById(R.id.recommend);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        recyclerView.setNestedScrollingEnabled(false);
        // One column, vertical.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        RecyclerView.ItemAnimator ia = recyclerView.getItemAnimator();
        // A zero change duration lets module updates redraw without the change animation.
        ia.setChangeDuration(0);

        moduleAdapter = new StoreModuleAdapter(getContext());
        recyclerView.setAdapter(moduleAdapter);

        // Stays hidden until loadGoods succeeds; its onError hides it again after a failed first
        // load and after a reload failing with code 1004.
        recommendLayout.setVisibility(View.GONE);

        //推荐商品
        goodsAdapter = new GoodsAdapter(getActivity());

        //用于适配Nestedscroller
        recommendList.setNestedScrollingEnabled(false);
        recommendList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        RecyclerView.ItemAnimator ia1 = recommendList.getItemAnimator();
        // Same zero change duration for the goods grid.
        ia1.setChangeDuration(0);

        recommendList.setAdapter(goodsAdapter);

        //加载失败帮助类
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                // Retry reruns the whole first load: modules, goods and the activity's data.
                loadModules(1);
            }
        };

        loadingGif.setImageResource(R.mipmap.loading1);
        refreshLayout.b(false);
        refreshLayout.a(new g() {

            @Override
            public void a(@NonNull j refreshHandle) {
                // Goes straight to loadGoods with type 3; the modules are not fetched again for a
                // new page.
                loadGoods(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                // A reload goes through loadModules so modules, goods and the activity's data are
                // requested together.
                loadModules(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int i, int i1) {
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        //加载数据
        loadModules(1);
    }

    private void loadModules(final int type) {
        // loadGoods(1), called just below, calls showLoading as well.
        if (type == 1) {
            loadingHelper.showLoading();
        }

        //首次加载和刷新时同时刷新商品和店铺页面
        if (type == 1 || type == 2) {
            // The cast below requires the host to be MerchantHomeActivity; any other host activity
            // makes it throw ClassCastException.
            loadGoods(type);
            ((MerchantHomeActivity)getActivity()).loadData(type);
        }

        // Runs for every type passed in; the callers here pass only 1 or 2.
        loadKANbanModule();
    }
    private void loadKANbanModule(){
        ApiRequests.fetchStoreHome(storeId, new BaseApiCallback<MerchantDetailsBean>() {
            @Override
            public void onSuccess(RequestBean<MerchantDetailsBean> request) {
                MerchantDetailsBean resultObj = request.getResultObj();

                // A missing result goes through onError with code 1004, which shows the error
                // view.
                if (resultObj == null) {
                    onError("", 1004);
                    return;
                }

                // Content is shown from this response alone, whether or not the goods request has
                // answered yet.
                loadingHelper.showContent();

                //模块，只保留类型 2、3、4
                List<MerchantDetailsBean.ModuleDTOListBean> list = new ArrayList<>();
                if (resultObj.getModuleDTOList() != null) {
                    for (MerchantDetailsBean.ModuleDTOListBean item : resultObj.getModuleDTOList()) {

                        // Example: module types [1, 2, 5, 4] leave [2, 4] in their original order;
                        // a null module list leaves an empty list.
                        switch (item.getStoreModuleType()) {
                            case 2:
                            case 3:
                            case 4:
                                list.add(item);
                                break;

                            default:                                        //其他
                                break;
                        }

                    }
                }
                // Replaces the adapter's modules on every success, even with an empty list.
                moduleAdapter.setModules(list);
            }

            @Override
            public void onError(@NonNull String errMsg, int code) {
                // Unlike a goods failure, any module failure, including a null result, is passed
                // to loadingHelper.showError.
                loadingHelper.showError(errMsg, code);
            }
        });
    }
    /**
     * 加载商品
     *
     * @param type 加载类型：1 首次加载，2 刷新，3 加载更多
     */
    private void loadGoods(final int type) {
        //页面加载商品
        if (type == 1) {
            //显示加载条
            loadingHelper.showLoading();
        }

        // Same paging as GoodsFragment.loadGoods. Example: page 4 with type 3 requests page 5, and
        // a failure sets page back to 4.
        int currentPage = page;     //当前页面
        switch (type) {
            case 1:     //首次加载
                page = 1;
                currentPage = page;
                break;
            case 2:         //下拉
                currentPage = 1;
                break;
            case 3:        //上拉
                page += 1;
                currentPage = page;
                break;
        }

        // Sends only storeId and the page; these goods have no sort order.
        ApiRequests.fetchGuessLikeGoods(storeId, currentPage, new BaseApiCallback<PageBean<GoodsProductBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PageBean<GoodsProductBean>> request) {
                if (request.getResultObj() == null) {
                    onError("", 1004);
                    return;
                }

                //显示推荐布局
                recommendLayout.setVisibility(View.VISIBLE);

                // The section above is made visible on every success, even when the returned list
                // is empty.
                refreshLayout.g();
                //刷新需要重置之前的数据
                if (type == 2) {
                    page = 1;
                }
                //上拉加载
                if (type == 3) {
                    goodsAdapter.addGoods(request.getResultObj().getList());
                } else {
                    //首次加载和下拉刷新数据
                    goodsAdapter.setGoods(request.getResultObj().getList());
                }

                // b gets whether page is below getPages(); example: page 2 of 2 gives false.
                refreshLayout.b(page < request.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String errMsg, int code) {
                refreshLayout.g();

                //首次加载和下拉刷新失败隐藏布局
                if (type == 1 ||
                        (type == 2 && code == 1004)) {
                    // Only the recommendation section disappears; the error view is left to
                    // loadKANbanModule.
                    recommendLayout.setVisibility(View.GONE);
                }
                //加载更多失败，回退页码
                else if (type == 3) {
                    ToastUtil.show(getActivity(), errMsg);
                    // The page was advanced before the request, so a failed load-more steps it
                    // back and the next attempt asks for the same page again.
                    page -= 1;
                    // b gets false for code 1004 and true for any other code.
                    refreshLayout.b(code != 1004);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Returns fragment_merchant_home as this fragment's layout id.
        return R.layout.fragment_merchant_home;
    }
}
