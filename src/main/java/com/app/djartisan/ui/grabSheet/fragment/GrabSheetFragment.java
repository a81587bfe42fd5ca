/*
 * Runs the order-grabbing screen in one of two modes, chosen from its arguments on every load.
 * When workerType is 3 and type is 0, it hides the paged list and shows the held-order count and
 * limit, an auto-order switch and one row per order address. Tapping a row records that order and
 * opens LocationActivity, and onActivityResult then saves the place that was picked. In every
 * other case it shows a paged order list inside a SmartRefreshLayout and tracks the page in
 * pageNo. Pull gestures, the retry view, address saves and three event-bus codes all lead into
 * loadOrders.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.grabSheet.adapter.GrabSheetAdapter;
import com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.location.ui.activity.LocationActivity;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 抢单
 */

public class GrabSheetFragment extends BaseFragment {
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.methods)
    TextView mMethods;
    @BindView(R.id.autoOrder)
    ImageView mAutoOrder;
    @BindView(R.id.topLayout)
    AutoLinearLayout mTopLayout;
    @BindView(R.id.topLayout02)
    AutoLinearLayout mTopLayout02;
    @BindView(R.id.addLayout)
    AutoLinearLayout mAddLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;

    @BindView(R.id.data_layout)
    AutoRecyclerView mDataLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;


    /**
     * type ends up in orderType, which both picks the mode and is sent to getOrdersByType.
     */
    public static Fragment newInstance(int type, int workerType) {
        Fragment fragment = new GrabSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("workerType", workerType);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * pageNo holds the highest page requested for the current list. Load-more increments it before
     * the request and rolls it back if the request fails.
     */
    private int pageNo = 1;
    private LoadFailedHelper stateHelper;
    /**
     * A value of "0" shows the switch_open icon; any other value, null included, shows
     * switch_shut.
     */
    private String autoOrder = "0";
    private int workerType;
    private int orderType;
    private GrabSheetAdapter adapter;
    /**
     * selectedOrder is set when an address row is tapped, and onActivityResult reads it to choose
     * which address to save. It stays set after the save.
     */
    private HouseOrderBean selectedOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grabsheet;
    }

    @Override
    protected void initViews() {
        // Both values are read from the arguments on each initViews call and do not change between
        // loads.
        workerType = getArguments().getInt("workerType");
        orderType = getArguments().getInt("type");
        adapter = new GrabSheetAdapter(getActivity());
        mDataLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataLayout.getItemAnimator().setChangeDuration(0);
        mDataLayout.setAdapter(adapter);
        // The static loading1 image stays until the header callbacks below swap it.
        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        // In this listener, a with only the layout argument loads the next page and b reloads page
        // 1. The two header overloads switch the GIF to loading and then back to loading1.
        mRefreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshLayout) {
                loadOrders(3);
            }

            // Before reloading page 1, this asks the host activity to refresh as well. The cast
            // requires the host to be GrabSheetActivity; otherwise it throws ClassCastException.
            @Override
            public void b(@NonNull j refreshLayout) {
                ((GrabSheetActivity) getActivity()).refreshData();
                loadOrders(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int percent, int offset) {
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }
        });
        // Retry uses type 1, which shows the loading view and, in list mode, resets pageNo to 1.
        stateHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadOrders(1);
            }
        };
        loadOrders(1);

    }

    /**
     * 加载订单（1 初次加载，2 刷新，3 加载更多）
     */

    private void loadOrders(final int loadType) {
        if (loadType == 1)
            stateHelper.showLoading();
        // The mode is checked on every call, so each load also sets which of the two areas is
        // visible.
        if (workerType == 3 && orderType == 0) {
            mTopLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            HouseApi.getLatestOrder(new BaseApiCallback<HouseOrderBean>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(RequestBean<HouseOrderBean> bean) {
                    stateHelper.showContent();
                    // For example, with methods 2 and allMethods 5 the label reads 当前持单数:2（上限5）.
                    mMethods.setText("当前持单数:" + bean.getResultObj().getMethods() + "（上限" + bean.getResultObj().getAllMethods() + "）");
                    // The flag is taken from the server on every successful load, and the icon is
                    // redrawn at the end of this callback.
                    autoOrder = bean.getResultObj().getAutoOrder();
                    if (bean.getResultObj().getWorkerOrderAddressList() != null && bean.getResultObj().getWorkerOrderAddressList().size() > 0) {
                        mTopLayout02.setVisibility(View.VISIBLE);
                        // Every reload rebuilds the rows, so the old ones are removed first;
                        // without this, each address would appear again after each refresh.
                        mAddLayout.removeAllViews();
                        // Rows are numbered from 1 in list order, so the third address is labelled
                        // 位置3.
                        int address = 1;
                        for (HouseOrderBean houseOrderBean : bean.getResultObj().getWorkerOrderAddressList()) {
                            View view = getLayoutInflater().inflate(R.layout.item_grabsheet02, null);
                            TextView addressTv = view.findViewById(R.id.addressTv);
                            RKAnimationLinearLayout addressLayout = view.findViewById(R.id.addressLayout);
                            TagTextView tagTextView = view.findViewById(R.id.address);
                            addressTv.setText("位置" + address);
                            tagTextView.setText(houseOrderBean.getAddress());
                            // Each listener captures its own houseOrderBean, so the tapped row
                            // decides which order gets saved later.
                            addressLayout.setOnClickListener(view1 -> {
                                        if (!ClickUtil.isClickAllowed()) {
                                            return;
                                        }
                                        selectedOrder = houseOrderBean;
                                        // selectedOrder has to be set before the picker opens,
                                        // because the result handler reads it.
                                        LocationActivity.start(GrabSheetFragment.this, 1);
                                    }
                            );
                            mAddLayout.addView(view);
                            address++;
                        }
                    } else {
                        // The address area is hidden when the list is null or empty.
                        mTopLayout02.setVisibility(View.GONE);
                    }
                    refreshAutoOrderIcon();
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    // Unlike list mode, this path shows the plain error view without the
                    // empty-state text.
                    stateHelper.showError(message, code);
                }
            });
        } else {
            mTopLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            // This local copy shadows the field. For example, with the field at 4: type 1 requests
            // page 1 and sets the field to 1; type 3 sets the field to 5 and requests page 5; type
            // 2 requests page 1 and leaves the field at 4 until the request succeeds.
            int pageNo = this.pageNo;
            switch (loadType) {
                case 1:
                    pageNo = 1;
                    this.pageNo = pageNo;
                    break;
                case 3:
                    pageNo = ++this.pageNo;
                    break;
                case 2:
                    pageNo = 1;
                    break;
            }
            HouseApi.getOrdersByType(orderType,pageNo, new BaseApiCallback<PageBean<HouseOrderBean>>() {

                @Override
                public void onSuccess(RequestBean<PageBean<HouseOrderBean>> bean) {
                    stateHelper.showContent();
                    mRefreshLayout.g();
                    // The field is reset only on success, so a failed refresh keeps the paging
                    // position that matches the list still on screen.
                    if (loadType == 2)
                        GrabSheetFragment.this.pageNo = 1;
                    // Load-more appends the new page; the initial load and refresh replace the
                    // list.
                    if (loadType==3)
                        adapter.addOrders(bean.getResultObj().getList());
                    else
                        adapter.setOrders(bean.getResultObj().getList());

                    // Passes whether more pages remain. With pageNo 2 of 5 pages this is true; on
                    // page 5 it is false.
                    mRefreshLayout.b(GrabSheetFragment.this.pageNo < bean.getResultObj().getPages());
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    mRefreshLayout.g();
                    // Any error on the first load, or code 1004 on a refresh, shows the
                    // empty-state view. Other refresh errors leave the current list as it is.
                    if (loadType == 1 || (loadType == 2 && code == 1004)) {
                        stateHelper.showErrorDetail(message, code,"暂时还没有单，请稍等",R.mipmap.img_weigenghuangongjiang);
                    } else if (loadType == 3) {
                        ToastUtil.show(getActivity(), message);
                        // Rolling back the increment makes the next load-more ask for the same
                        // page again. For example, a failed page 4 returns pageNo to 3.
                        --GrabSheetFragment.this.pageNo;
                        mRefreshLayout.b(code != 1004);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1099 with RESULT_OK is handled. A result with no tapped order is
        // ignored.
        if (requestCode == 1099 && resultCode == Activity.RESULT_OK) {
            if (selectedOrder == null) {
                return;
            }
            try {
                // The place is read from the "data" extra. An exception thrown from here through
                // the save call, such as one from a null intent, is caught below and only printed.
                PoiBean poi = data.getParcelableExtra("data");
                LoadingDialogs.showLoading(getActivity(), R.string.submit);
                // Sends the picked title and coordinates together with the tapped order's
                // addressId and sort.
                HouseApi.saveAddress(selectedOrder.getAddressId(),poi.getTitleName(), poi.getPoint().getLatitude(),poi.getPoint().getLongitude(), selectedOrder.getSort(),  new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> bean) {
                        LoadingDialogs.dismissLoading();
                        // A silent reload rebuilds the address rows from the server so they show
                        // the saved place.
                        loadOrders(2);
                    }

                    @Override
                    public void onError(@NonNull String message, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(getActivity(), message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshAutoOrderIcon() {
        // "0" is compared first, so a null flag falls into the switch_shut branch.
        if ("0".equals(autoOrder)) {
            mAutoOrder.setImageResource(R.mipmap.switch_open);
        } else {
            mAutoOrder.setImageResource(R.mipmap.switch_shut);
        }
    }


    @OnClick(R.id.layout)
    public void onViewClicked() {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        LoadingDialogs.showLoading(getActivity(), R.string.submit);
        // Sends the opposite of the current flag. The local value flips only after the server
        // accepts the change, so after a failure the icon still shows the last state the server
        // confirmed.
        HouseApi.setAutoOrder("0".equals(autoOrder) ? "1" : "0", new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                if ("0".equals(autoOrder)) {
                    autoOrder = "1";
                } else {
                    autoOrder = "0";
                }
                refreshAutoOrderIcon();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            // These three codes trigger a silent reload; any other code is ignored.
            case 660019:
            case 660055:
            case 2321:
                loadOrders(2);
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
