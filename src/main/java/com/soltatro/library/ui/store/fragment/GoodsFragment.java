/*
 * Shows a store's products in a two-column staggered grid with four sort tabs and paged loading.
 * initViews reads the store id from the arguments set by newInstance, binds the views, wires the
 * tab clicks and the refresh listener, then starts a first load. Every load goes through
 * loadGoods, whose type (1 first load, 2 reload page 1, 3 next page) decides which page is
 * requested and whether the results replace or extend the adapter's list. The shared fields
 * sortType and priceOrder are sent with each request, and updateTabStyle is called after they
 * change so the tabs match what is fetched.
 */
package com.soltatro.library.ui.store.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoint.ApiRequests;
import com.soltatro.library.ui.store.activity.StoreClassifyActivity;
import com.soltatro.library.ui.store.adapter.GoodsAdapter;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 门店商品（分类，排序，商品）Fragment
 */

public class GoodsFragment extends BaseFragment {

    //----------------------- 控件 Start ---------------------
    //选项卡
    private TextView tab1Text;
    private RKAnimationLinearLayout tab1Layout;
    private TextView tab2Text;
    private RKAnimationLinearLayout tab2Layout;
    private TextView tab3Text;
    private RKAnimationLinearLayout tab3Layout;
    private TextView tab4Text;
    private ImageView tab4Icon;
    private RKAnimationLinearLayout tab4Layout;

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private GifImageView loadingGif;
    private SmartRefreshLayout refreshLayout;

    //----------------------- 控件 End ---------------------

    //----------------------- 适配器 与 数据源 Start ---------------------

    private GoodsAdapter goodsAdapter;
    //----------------------- 适配器 与 数据源 End ---------------------

    //----------------------- 处理类 与 辅助类 Start ---------------------
    private LoadFailedHelper loadingHelper;
    //----------------------- 处理类 与 辅助类 End ---------------------

    //----------------------- 变量 Start ---------------------

    private String storeId;      //商家id
    /**
     * Holds the page last asked for by a load-more; a type 1 load and a successful type 2 load set
     * it to 1, and a failed load-more moves it back by one.
     */
    private int page = 1;               //页码
    private int sortType = 1;           // 当前选中的选项卡（1-4）
    /**
     * Sent to the server only while sortType is 4, otherwise loadGoods sends 1; it keeps its value
     * when another tab is chosen, so returning to tab 4 resumes the last direction.
     */
    private int priceOrder = 2;         // 选项卡4的排序方向（1 或 2），再次点击选项卡4时切换

    //----------------------- 变量 End ---------------------

    public static Fragment newInstance(String storeId) {
        // Stores the id under the key "storeId", which initViews reads back; a fragment built
        // without this has no arguments for initViews to read.
        Fragment fragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     *  (更新选项卡的样式)
     */
    private void updateTabStyle() {

        // Every tab is first reset to its unselected look, so only the branch below for the
        // current sortType leaves a tab highlighted, and tab 4's icon goes back to icon_px.
        tab1Layout.setBackgroundColor(Color.parseColor(""));
        tab1Text.setTextColor(Color.parseColor(""));

        tab2Layout.setBackgroundColor(Color.parseColor(""));
        tab2Text.setTextColor(Color.parseColor(""));

        tab3Layout.setBackgroundColor(Color.parseColor(""));
        tab3Text.setTextColor(Color.parseColor(""));

        tab4Layout.setBackgroundColor(Color.parseColor(""));
        tab4Text.setTextColor(Color.parseColor(""));
        tab4Icon.setImageResource(R.mipmap.icon_px);

        if (sortType == 1) {
            tab1Layout.setBackgroundColor(Color.parseColor(""));
            tab1Text.setTextColor(Color.parseColor(""));

        } else if (sortType == 2) {
            tab2Layout.setBackgroundColor(Color.parseColor(""));
            tab2Text.setTextColor(Color.parseColor(""));

        } else if (sortType == 3) {
            tab3Layout.setBackgroundColor(Color.parseColor(""));
            tab3Text.setTextColor(Color.parseColor(""));

        } else if (sortType == 4) {

            tab4Layout.setBackgroundColor(Color.parseColor(""));
            tab4Text.setTextColor(Color.parseColor(""));

            //按排序方向显示图标
            if (priceOrder == 1) {
                tab4Icon.setImageResource(R.mipmap.icon_px2);
            } else {
                tab4Icon.setImageResource(R.mipmap.icon_px1);
            }
        }
    }

    @Override
    protected void initViews() {
        storeId = getArguments().getString("storeId");

        tab1Text = rootView.findViewById(R.id.layout01_tv);
        tab1Layout = rootView.findViewById(R.id.layout01);
        tab2Text = rootView.findViewById(R.id.layout02_tv);
        tab2Layout = rootView.findViewById(R.id.layout02);
        tab3Text = rootView.findViewById(R.id.layout03_tv);
        tab3Layout = rootView.findViewById(R.id.layout03);
        tab4Text = rootView.findViewById(R.id.layout04_tv);
        tab4Icon = rootView.findViewById(R.id.layout04_iv);
        tab4Layout = rootView.findViewById(R.id.layout04);

        // layout05 only opens the classify screen, so it is kept as a local instead of a field.
        AutoLinearLayout layout5 = rootView.findViewById(R.id.layout05);

        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loadFailedLayout = rootView.findViewById(R.id.loadfailed_layout);
        loadingGif = rootView.findViewById(R.id.gifImageView);

        AutoRecyclerView recommendList = rootView.findViewById(R.id.autoRecyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        //商品列表
        goodsAdapter = new GoodsAdapter(getContext());

        //用于适配Nestedscroller
        recommendList.setNestedScrollingEnabled(false);

        // Two columns laid out vertically.
        recommendList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        RecyclerView.ItemAnimator ia = recommendList.getItemAnimator();
        // A zero change duration makes item updates redraw without the change animation.
        ia.setChangeDuration(0);
        recommendList.setAdapter(goodsAdapter);

        //加载失败帮助类
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                // Retry runs a full first load, which shows the loading view again and restarts
                // from page 1.
                loadGoods(1);
            }
        };

        layout5.setOnClickListener(this:: onClassifyClick);             //分类
        tab1Layout.setOnClickListener(this::onTab1Click);
        tab2Layout.setOnClickListener(this::onTab2Click);
        tab3Layout.setOnClickListener(this::onTab3Click);
        tab4Layout.setOnClickListener(this::onTab4Click);

        loadingGif.setImageResource(R.mipmap.loading1);
        // Called with false before any data exists; each successful load later calls b with
        // whether more pages remain.
        refreshLayout.b(false);
        refreshLayout.a(new g() {

            @Override
            public void a(@NonNull j refreshHandle) {
                // This callback asks for the next page (type 3).
                loadGoods(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                // This callback reloads page 1 under the current sort (type 2).
                loadGoods(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int i, int i1) {
                // Switches the gif to the loading image; the overload below switches it back to
                // loading1.
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });

        // Styles the tabs for the default sortType 1 before the first request is sent.
        updateTabStyle();

        //刷新数据
        loadGoods(1);

    }

    private void onClassifyClick(View view) {
        // Ignored whenever ClickUtil.isClickAllowed() returns false; the tab handlers below share
        // this guard.
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        // Passes the same storeId on to StoreClassifyActivity.
        StoreClassifyActivity.start(getActivity(), storeId);
    }

    /**
     * tab1
     *
     * @param view
     */
    private void onTab1Click(View view) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        //跳过已打开的筛选
        if (sortType == 1) {
            return;
        }
        // A tab change reloads page 1 as type 2, so the old list stays on screen until the new
        // response replaces it.
        sortType = 1;
        updateTabStyle();

        loadGoods(2);
    }

    /**
     * tab2
     *
     * @param view
     */
    private void onTab2Click(View view) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        //跳过已打开的筛选
        if (sortType == 2) {
            return;
        }
        sortType = 2;
        updateTabStyle();

        loadGoods(2);
    }

    /**
     * tab3
     *
     * @param view
     */
    private void onTab3Click(View view) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        //跳过已打开的筛选
        if (sortType == 3) {
            return;
        }
        sortType = 3;
        updateTabStyle();

        loadGoods(2);
    }

    /**
     * tab4 再次点击时切换排序方向
     *
     * @param view
     */
    private void onTab4Click(View view) {
        if (!ClickUtil.isClickAllowed()){
            return;
        }
        // Unlike tabs 1 to 3, a repeat click is not ignored but flips priceOrder. Example: from
        // tab 1 with priceOrder 2, a first tab-4 click sends order 2 and shows icon_px1; a second
        // click sends order 1 and shows icon_px2.
        if (sortType == 4) {
            priceOrder = priceOrder == 1 ? 2 : 1;
        }
        sortType = 4;
        updateTabStyle();

        loadGoods(2);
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

        // For type 2 the page field is left alone until the request succeeds, so a failed reload
        // keeps the load-more position where it was.
        int currentPage = page;     //当前页面
        int pOrder = 1;             //非选项卡4时传1

        switch (type) {
            case 1:     //加载
                page = 1;
                currentPage = page;
                break;
            case 2:         //刷新
                currentPage = 1;
                break;
            case 3:        //加载更多
                // Advanced before the request. Example: page 2 becomes 3 and page 3 is fetched; if
                // that fails, onError moves page back to 2.
                page += 1;
                currentPage = page;
                break;
        }

        if (sortType == 4) {
            pOrder = priceOrder;
        }

        // sortType and pOrder are read now, and type is final so the callback can tell which kind
        // of load it is answering.
        ApiRequests.fetchStoreGoods(storeId, sortType, pOrder, currentPage, new BaseApiCallback<PageBean<GoodsProductBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<GoodsProductBean>> request) {
                // A missing result is routed through onError with code 1004, so it gets the same
                // handling as a failed request with that code.
                if (request.getResultObj() == null) {
                    onError("", 1004);
                    return;
                }

                loadingHelper.showContent();
                // Called on success and in onError alike.
                refreshLayout.g();
                //刷新需要重置之前的数据
                if (type == 2) {
                    // Only a successful reload resets page, matching the page 1 it fetched.
                    page = 1 ;
                }
                //上拉加载
                if (type == 3) {
                    goodsAdapter.addGoods(request.getResultObj().getList());
                } else {
                    //首次加载和下拉刷新 都会刷新所有的数据
                    goodsAdapter.setGoods(request.getResultObj().getList());
                }
                // Example: after page 1 of 3 pages b gets true; after page 3 of 3 it gets false.
                refreshLayout.b(page < request.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String errMsg, int code) {
                refreshLayout.g();
                //首次加载和下拉刷新失败显示错误页
                if (type == 1 ||
                        (type == 2 && code == 1004)) {
                    // A failed first load shows the error page for any code; a failed reload shows
                    // it only for code 1004, including the null result above, and otherwise keeps
                    // the current list.
                    loadingHelper.showErrorDetail(errMsg, code, "", R.mipmap.img_zanwushuju);
                }
                //加载更多失败，回退页码
                else if (type == 3) {
                    ToastUtil.show(getActivity(), errMsg);
                    page-=1;
                    // b gets false for code 1004 and true for any other code.
                    refreshLayout.b(code != 1004);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        // Returns fragment_goods as this fragment's layout id.
        return R.layout.fragment_goods;
    }
}
