/*
 * Shows the images of one house's quantity-room record. newInstance puts houseId into the
 * arguments, and initViews sets up a RecyclerView with a RoomImageAdapter and a LoadFailedHelper
 * before starting the first load. loadData fetches the record and hands its image list to the
 * adapter. The helper's retry and the event-bus message 6525 both call loadData again; the message
 * uses type 2, so the images already shown stay visible while the request runs.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.djartisan.R;
import com.app.djartisan.ui.grabSheet.adapter.RoomImageAdapter;
import com.soltatro.library.bean.QuantityRoom;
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
 * 设计图
 */

public class DesignChartFragment extends BaseFragment {


    public static Fragment newInstance(String houseId) {
        Fragment fragment = new DesignChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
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
    private RoomImageAdapter adapter;




    @Override
    protected int getLayoutId() {
        // This reuses fragment_artificial, so that layout must keep the four ids that
        // DesignChartFragment_ViewBinding looks up.
        return R.layout.fragment_artificial;
    }

    @Override
    protected void initViews() {
        adapter = new RoomImageAdapter(getActivity());
        mDataLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no change animation, rows do not flicker when setImages swaps the whole list.
        mDataLayout.getItemAnimator().setChangeDuration(0);
        mDataLayout.setAdapter(adapter);
        // Retry goes through type 1 so the loading view covers the failed state while the request
        // runs.
        stateHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }
    /**
     * 加载施工图（1 初次加载，2 刷新）
     */

    private void loadData(final int loadType) {
        if (loadType == 1)
            stateHelper.showLoading();
        // Only houseId is sent with this request; there is no worker-type filter.
        HouseApi.getQuantityRoom( getArguments().getString("houseId"), new BaseApiCallback<QuantityRoom>() {
            @Override
            public void onSuccess(RequestBean<QuantityRoom> bean) {
                stateHelper.showContent();
                // Every success replaces all images, so a refresh leaves no stale entries behind.
                adapter.setImages(bean.getResultObj().getImages());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                // On failure the helper shows the message and code with this empty-state text and
                // image.
                stateHelper.showErrorDetail(message,code,"暂无施工图",R.mipmap.img_weigenghuangongjiang);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 6525:
                // Any other message code falls through and is ignored.
                loadData(2);
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
