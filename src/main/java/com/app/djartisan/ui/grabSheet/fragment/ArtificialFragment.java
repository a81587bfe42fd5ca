/*
 * Shows one house's labor product list for a worker type. newInstance stores houseId and
 * workerTypeId in the fragment arguments, and loadData reads them back on every request. initViews
 * wires the RecyclerView and a LoadFailedHelper, which switches between the loading, failed and
 * content layouts, then starts the first load. The helper's retry and the event-bus message 6525
 * both call loadData again, and each result replaces the adapter's whole list, so the fragment
 * keeps no paging state.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.djartisan.R;
import com.app.djartisan.ui.grabSheet.adapter.GoodsProductAdapter;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.LoadFailedHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人工商品
 */

public class ArtificialFragment extends BaseFragment {

    /**
     * The ids are kept in the arguments rather than in fields so that loadData still finds them
     * after the fragment is re-created.
     */
    public static Fragment newInstance(String houseId,String workerTypeId) {
        Fragment fragment = new ArtificialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("workerTypeId",workerTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.data_layout)
    AutoRecyclerView mDataLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;


    private LoadFailedHelper stateHelper;
    private GoodsProductAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artificial;
    }

    @Override
    protected void initViews() {
        adapter = new GoodsProductAdapter(getActivity());
        mDataLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A zero change duration stops the item animator from cross-fading rows each time the list
        // is replaced.
        mDataLayout.getItemAnimator().setChangeDuration(0);
        mDataLayout.setAdapter(adapter);
        // Retry uses load type 1, so the loading view is shown again before the new request goes
        // out.
        stateHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }
    /**
     * 加载人工商品（1 初次加载，2 刷新）
     */

    private void loadData(final int loadType) {
        // Type 2, which the event refresh uses, skips the loading view so the current list stays
        // on screen until the response arrives.
        if (loadType == 1)
            stateHelper.showLoading();
        // The empty first argument and the -1 are fixed on every call; only the two argument
        // strings vary.
        HouseApi.getProductPage("",getArguments().getString("houseId"),getArguments().getString("workerTypeId"),-1, new BaseApiCallback<PageBean<GoodsProductBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<GoodsProductBean>> bean) {
                stateHelper.showContent();
                // setGoods replaces the list instead of appending to it, so repeated refreshes
                // never duplicate rows.
                adapter.setGoods(bean.getResultObj().getList());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                    // The empty-state text and image go to the helper together with the server
                    // message and code.
                    stateHelper.showErrorDetail(message,code,"没有人工商品",R.mipmap.img_weigenghuangongjiang);

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 6525:
                loadData(2);
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
