/*
 * Shows a paged list of GoodsProductBean items for one category and house, filtered by the search
 * text in the host RequireGoodsActivity. loadData uses the same action codes and pageIndex rules
 * as ReceivingGoodsFragment: 1 is a first load or retry, 2 reloads page 1, and 3 asks for the next
 * page. houseWorkerType picks which MendOrderApi endpoint serves the data and offsets each
 * EventBus code, so instances with different worker types react only to their own messages.
 * Depending on the code, a message either reloads page 1 or asks the Handler for a redraw 300 ms
 * later.
 */
package com.app.djartisan.ui.goods.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.activity.RequireGoodsActivity;
import com.app.djartisan.ui.goods.adapter.RequireGoodsAdapter;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class RequireGoodsFragment extends BaseFragment {

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    private LoadFailedHelper loadState;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private int pageIndex = 1;//页码

    /**
     * initViews reads back categoryId, houseId and houseWorkerType; the key names must match.
     */
    public static Fragment newInstance(String categoryId, String houseId, String recordId, int houseWorkerType) {
        Fragment fragment = new RequireGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("houseId", houseId);
        bundle.putString("maintenanceRecordId", recordId);
        bundle.putInt("houseWorkerType", houseWorkerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requiregoods;
    }

    private String categoryId;
    private String houseId;
    private RequireGoodsAdapter adapter;
    private int houseWorkerType;

    @Override
    protected void initViews() {
        categoryId = getArguments().getString("categoryId");
        houseId = getArguments().getString("houseId");
        // A missing houseWorkerType becomes 0. That value selects loadGoodsProductPage and leaves
        // the three message codes at their base values.
        houseWorkerType = getArguments().getInt("houseWorkerType", 0);
        adapter = new RequireGoodsAdapter(getContext(),0, houseWorkerType);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadData(3);
            }

            @Override
            public void b(@NonNull j refreshLayout) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int headerHeight, int maxDragHeight) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // Retry repeats action 1, which shows loading again and resets pageIndex to 1.
        loadState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }


    /**
     * Page selection works as in ReceivingGoodsFragment. For example, with pageIndex 2, action 3
     * requests page 3 and sets pageIndex to 3 at once, while action 2 requests page 1 and changes
     * pageIndex only on success.
     */
    private void loadData(int action) {
        int page = pageIndex;
        switch (action) {
            case 1:
                loadState.showLoading();
                pageIndex = 1;
                page = pageIndex;
                break;
            case 2:
                page = 1;
                break;
            case 3:
                page = ++pageIndex;
                break;
        }
        // The callback is built first so that both endpoints share one success path and one error
        // path.
        BaseApiCallback callback = new BaseApiCallback<PageBean<GoodsProductBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<GoodsProductBean>> responseData) {
                loadState.showContent();
                mRefreshLayout.g();
                if (action == 2)
                    pageIndex = 1;
                // Only action 3 appends products; every other action replaces them.
                if (action == 3)
                    adapter.appendProducts(responseData.getResultObj().getList());
                else
                    adapter.setProducts(responseData.getResultObj().getList());
                // The flag passed is whether pages remain. For example, pageIndex 2 with
                // getPages() 5 passes true, and 5 of 5 passes false.
                mRefreshLayout.b(pageIndex < responseData.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String errorMessage, int errorCode) {
                mRefreshLayout.g();
                // Only a first load, or a reload failing with 1004, shows the error view. Other
                // reload failures are silent.
                if (action == 1 || (action == 2 && errorCode == 1004)) {
                    loadState.showError(errorMessage, errorCode);
                } else if (action == 3) {
                    ToastUtil.show(getActivity(), errorMessage);
                    // This undoes the increment from action 3, so the failed page is requested
                    // again next time. The flag gets false only for code 1004.
                    pageIndex--;
                    mRefreshLayout.b(!(errorCode == 1004));
                }

            }
        };
        // The search text is read and trimmed at request time, so every load, including a
        // next-page load, uses whatever the box holds at that moment. The host must be a
        // RequireGoodsActivity, or this cast throws.
        ClearWriteEditText mSearch = ((RequireGoodsActivity)getActivity()).mSearch;
        // The two endpoints take houseId and categoryId in opposite orders. Only 0 selects
        // loadGoodsProductPage; every other worker type uses loadGoodsProductsByHouse.
        if (houseWorkerType == 0) {
            MendOrderApi.loadGoodsProductPage(mSearch.getText().toString().trim(), categoryId, houseId, page, callback);
        } else {
            MendOrderApi.loadGoodsProductsByHouse(mSearch.getText().toString().trim(),houseId, categoryId, page, callback);
        }
    }

    // 消息码加上 houseWorkerType，只处理本类型的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // For example, with houseWorkerType 2 this branch reacts to 25230002 by reloading page 1.
        if (msg.what == 25230000 + houseWorkerType)
            loadData(2);
        else if (msg.what == 25240000 + houseWorkerType) {
            // Clearing any pending redraw before posting a new one keeps at most one queued. A
            // burst of messages therefore ends in a single redraw, 300 ms after the last of them.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 300);// 延迟300毫秒刷新
        } else if (msg.what == 25220000 + houseWorkerType) {
            // For this code, a null obj or an adapter other than this fragment's triggers the
            // redraw. A message carrying this fragment's own adapter does nothing.
            if (msg.obj == null) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 300);// 延迟300毫秒刷新
            } else if ((RequireGoodsAdapter) msg.obj != adapter) {// 不是本实例发出的才刷新
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 300);// 延迟300毫秒刷新
            }

        }
    }

    /**
     * Whatever what a message carries, handling it only redraws the list from the adapter's
     * current data; nothing is fetched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean useEventBus() {
        return true;
    }
}
