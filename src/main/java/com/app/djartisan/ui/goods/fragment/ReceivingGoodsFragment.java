/*
 * Shows a paged list of SplitDeliverBean items for one house and ship state, loaded through
 * MendOrderApi.loadSplitDeliverPage. newInstance puts houseId and shipState into the arguments,
 * and initViews reads them back, wires the adapter and refresh listener, then starts the first
 * load. Every load goes through loadData, whose action code picks the page: 1 is a first load or
 * retry that resets pageIndex, 2 reloads page 1, and 3 asks for the page after pageIndex.
 * pageIndex is the only paging state and is shared by the request step and both callbacks. The
 * EventBus message 9825 also triggers action 2.
 */
package com.app.djartisan.ui.goods.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.djartisan.R;
import com.app.djartisan.ui.goods.adapter.ReceivingGoodsAdapter;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SplitDeliverBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class ReceivingGoodsFragment extends BaseFragment {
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
    /**
     * Highest page currently in the list. It starts at 1 and is changed only by loadData and its
     * callbacks.
     */
    private int pageIndex = 1;//页码

    /**
     * initViews reads back both keys written here, so the names must stay in step with it.
     */
    public static Fragment newInstance(String houseId, int shipState) {
        Fragment fragment = new ReceivingGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putInt("shipState", shipState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receivinggoods;
    }

    private String houseId;
    private int shipState;
    private ReceivingGoodsAdapter adapter;

    @Override
    protected void initViews() {
        houseId = getArguments().getString("houseId");
        // If shipState is missing from the arguments, it falls back to 0.
        shipState = getArguments().getInt("shipState", 0);
        adapter = new ReceivingGoodsAdapter(getContext());
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A zero change duration makes changed rows redraw at once instead of running the item
        // animator's change animation.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // The two single-argument callbacks map to actions 3 and 2. The two header callbacks swap
        // the GIF between the loading and loading1 images.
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

        // Retry repeats a first load, so pageIndex goes back to 1 and the list is replaced.
        loadState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mRefreshLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }


    /**
     * Any other action value requests the current pageIndex and replaces the list. Example: with
     * pageIndex 2, action 3 sends page 3 and sets pageIndex to 3 before the response arrives,
     * while action 2 sends page 1 but leaves pageIndex at 2 until it succeeds.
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
                // pageIndex is raised before the request so that onError can undo it by exactly
                // one.
                page = ++pageIndex;
                break;
        }
        MendOrderApi.loadSplitDeliverPage(houseId, shipState, page, new BaseApiCallback<PageBean<SplitDeliverBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<SplitDeliverBean>> responseData) {
                loadState.showContent();
                mRefreshLayout.g();
                // pageIndex is reset only on success, so a failed reload keeps the paging where it
                // was.
                if (action == 2)
                    pageIndex = 1;
                // Only action 3 appends; every other action replaces the adapter's data.
                if (action == 3)
                    adapter.appendData(responseData.getResultObj().getList());
                else
                    adapter.setData(responseData.getResultObj().getList());
                // The flag passed is whether more pages remain. For example, pageIndex 3 with
                // getPages() 3 passes false, and pageIndex 1 of 3 passes true.
                mRefreshLayout.b(pageIndex < responseData.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String errorMessage, int errorCode) {
                mRefreshLayout.g();
                // The error view appears only for a first load, or for a reload that fails with
                // code 1004. Any other reload failure leaves the current list showing, with no
                // message.
                if (action == 1 || (action == 2 && errorCode == 1004)) {
                    loadState.showError(errorMessage, errorCode);
                } else if (action == 3) {
                    ToastUtil.show(getActivity(), errorMessage);
                    // This rolls back the increment from action 3: a failed request for page 3
                    // puts pageIndex back to 2, so the next attempt asks for page 3 again. The
                    // flag then gets false for code 1004 and true otherwise.
                    pageIndex--;
                    mRefreshLayout.b(!(errorCode == 1004));
                }
            }
        });
    }

    /**
     * Delivered on the main thread because loadData touches views. Only code 9825 is handled; it
     * reloads page 1 and ignores the other codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 9825://刷新商品
                loadData(2);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
