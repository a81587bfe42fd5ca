/*
 * Lists the goods actuarial groups for the house, worker type and category label given in the
 * arguments; fromType picks both the endpoint and the adapter mode. The adapter callbacks open
 * price recording, start a goods query to replace an item (remembering it in selectedGoods), or
 * send a marking request. A chosen replacement comes back through onActivityResult and is
 * submitted with OrderApi.actuaryChangeProduct; error 2001 leads to a confirmation dialog that
 * sends the request again with a different flag. After each change the fragment posts message
 * 10929 on EventBus and asks SeeActuaryTowActivity to refresh. messageListener, registered in
 * initViews and removed in onDestroy, reloads the list when a 10929 message reaches it.
 */
package com.soltatro.library.ui.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.GoodsActuarialBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints3.OrderApi;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.ui.house.adapter.GoodsActuarialAdapter;
import com.soltatro.library.ui.house.activity.RecordingPriceActivity;
import com.soltatro.library.ui.house.activity.SeeActuaryTowActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.ui.thread.fragment.BaseFragment;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GoodsActuarialFragment extends BaseFragment {

    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;

    public static Fragment newInstance(String houseId, String workerTypeId, String categoryLabelId, int fromType) {
        Fragment fragment = new GoodsActuarialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("workerTypeId", workerTypeId);
        bundle.putString("categoryLabelId", categoryLabelId);
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String houseId;
    private String workerTypeId;
    private String categoryLabelId;
    private int fromType;
    private GoodsActuarialAdapter adapter;
    private LoadFailedHelper loadingManager;
    /**
     * The item whose replacement was last requested. It is set in onProductToggle and read in
     * onActivityResult, so a returned result is always paired with the most recent toggle, not
     * with the item the query was opened for.
     */
    private GoodsProductBean selectedGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_joblocation;
    }

    @Override
    protected void initViews() {
        // The listener is registered before any other setup and removed in onDestroy. Both calls
        // use the same field, which is why it is kept as a field.
        SoltatroApp.getInstance().addListener(messageListener);

        houseId = getArguments().getString("houseId");
        workerTypeId = getArguments().getString("workerTypeId");
        categoryLabelId = getArguments().getString("categoryLabelId");
        // fromType defaults to 0 when it is absent. Values other than 2, 3 and 4 all follow the
        // getGoodsActuarials path with 0 as its third argument.
        fromType = getArguments().getInt("fromType", 0);

        AutoLinearLayout loadingLayout = (AutoLinearLayout) rootView.findViewById(R.id.loading_layout);
        AutoLinearLayout loadfailedLayout = (AutoLinearLayout) rootView.findViewById(R.id.loadfailed_layout);
        gifImageView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        AutoRecyclerView autoRecyclerView = (AutoRecyclerView) rootView.findViewById(R.id.autoRecyclerView);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        autoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        // The adapter receives the same fromType that loadPage uses to choose the endpoint, so the
        // list mode and the data source always agree.
        adapter = new GoodsActuarialAdapter(getActivity(), fromType) {
            @Override
            protected void onProductClick(GoodsProductBean item) {
                RecordingPriceActivity.start(getActivity(), item.getActuaryItemId(), item.getUnitName());
            }

            @Override
            protected void onProductToggle(GoodsProductBean item) {
                selectedGoods = item;
                // The fragment itself is passed, not its activity. The result for request code
                // 1025 is handled in onActivityResult below, using the selectedGoods assigned on
                // the previous line.
                QueryGoodsActivity.startByActuaryItem(GoodsActuarialFragment.this, item.getLabelName(), item.getActuaryItemId(),
                        item.getLabelCode(), -1.0, item.getGoodsSn());
            }

            @Override
            protected void onSelectionChanged(List<String> goodsList, int showMark) {
                // The goods list is serialized to a JSON string with Gson and sent together with
                // showMark.
                ApiRequests.markServiceItems(new Gson().toJson(goodsList), showMark, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> resultBean) {
                        // The success and error paths do the same thing: post 10929 and call the
                        // host's refreshData(3). So the list reloads whether or not the marking
                        // was accepted.
                        EventBus.getDefault().post(AppCommonUtils.createMessage(10929));
                        ((SeeActuaryTowActivity) getActivity()).refreshData(3);
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int resultId) {
                        EventBus.getDefault().post(AppCommonUtils.createMessage(10929));
                        ((SeeActuaryTowActivity) getActivity()).refreshData(3);
                    }
                });
            }
        };
        autoRecyclerView.setAdapter(adapter);

        // A retry repeats the first load with the full-screen loading view.
        loadingManager = new LoadFailedHelper(loadingLayout, loadfailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };

        gifImageView.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        // Only b triggers a load (type 2). The one-argument a is empty, so this list never asks
        // for further pages.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j layout) {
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

    // type: 1 first load, 2 pull to refresh
    private void loadPage(int type) {
        if (type == 1) {
            loadingManager.showLoading();
        }

        // One callback serves both endpoints. On success it replaces all adapter items with the
        // returned list; any error shows the helper's failure view, even during a refresh.
        BaseApiCallback callback = new BaseApiCallback<List<GoodsActuarialBean>>() {

            @Override
            public void onSuccess(RequestBean<List<GoodsActuarialBean>> resultBean) {
                loadingManager.showContent();
                refreshLayout.g();
                adapter.setItems(resultBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultId) {
                refreshLayout.g();
                loadingManager.showError(resultMsg, resultId);
            }
        };
        // fromType 4 uses the replace-goods request. Otherwise the third argument is 2 for
        // fromType 2 or 3 and 0 for any other value; for example, fromType 1 gives 0 and fromType
        // 3 gives 2.
        if (fromType == 4) {
            ApiRequests.getReplaceGoodsActuarials(houseId, workerTypeId, categoryLabelId, callback);
        } else {
            ApiRequests.getGoodsActuarials(houseId, workerTypeId, fromType == 2 || fromType == 3 ? 2 : 0,
                    categoryLabelId, callback);
        }
    }

    /**
     * Storing the method reference in a field lets addListener and removeListener receive the same
     * object.
     */
    private UnreadMessageBase.MessageListener messageListener = this::onEventMessage;

    private void onEventMessage(Message msg) {
        // Other what values are ignored. A matching message reloads as a refresh (type 2), so the
        // list stays on screen and no loading view appears.
        if (msg.what == 10929) {
            loadPage(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies to request code 1025 are acted on; cancelled results and other
        // codes are ignored.
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            // Any exception thrown here, such as a JSON parse failure or a null data intent, is
            // printed and dropped, and no request or dialog follows.
            try {
                final GoodsProductBean goodsBean = new Gson().fromJson(data.getStringExtra("data"), new TypeToken<GoodsProductBean>() {
                }.getType());
                LoadingDialogs.showLoading(getActivity(), R.string.submit);
                // The first attempt sends the picked goods number, the previous item's goods
                // number and its actuary item id with a flag of 1. The confirmation path below
                // sends the same values with 2.
                OrderApi.actuaryChangeProduct(goodsBean.getGoodsSn(), selectedGoods.getGoodsSn(), selectedGoods.getActuaryItemId(), -1.0,
                        1, new BaseApiCallback<Object>() {
                            @Override
                            public void onSuccess(@NonNull RequestBean<Object> resultBean) {
                                LoadingDialogs.dismissLoading();
                                ToastUtil.show(getActivity(), "");
                                EventBus.getDefault().post(AppCommonUtils.createMessage(10929));
                                ((SeeActuaryTowActivity) getActivity()).refreshData(3);
                            }

                            @Override
                            public void onError(@NonNull String resultMsg, int resultId) {
                                LoadingDialogs.dismissLoading();
                                // Only error id 2001 asks the user to confirm. Every other error
                                // just shows its message in a toast.
                                if (resultId == 2001) {
                                    DialogHelper.showTwoButtonMessageCancelable(getActivity(), resultMsg, "",
                                            getActivity().getString(R.string.cancel), null, "", v -> {
                                                // Confirming shows the loading dialog again before
                                                // the second request, which is dismissed in both of
                                                // its callbacks.
                                                LoadingDialogs.showLoading(getActivity(), R.string.submit);
                                                OrderApi.actuaryChangeProduct(goodsBean.getGoodsSn(), selectedGoods.getGoodsSn(),
                                                        selectedGoods.getActuaryItemId(), -1.0, 2, new BaseApiCallback<Object>() {
                                                            @Override
                                                            public void onSuccess(@NonNull RequestBean<Object> resultBean) {
                                                                LoadingDialogs.dismissLoading();
                                                                ToastUtil.show(getActivity(), "");
                                                                EventBus.getDefault().post(AppCommonUtils.createMessage(10929));
                                                                ((SeeActuaryTowActivity) getActivity()).refreshData(3);
                                                            }

                                                            @Override
                                                            public void onError(@NonNull String resultMsg, int resultId) {
                                                                LoadingDialogs.dismissLoading();
                                                                ToastUtil.show(getActivity(), resultMsg);
                                                            }
                                                        });
                                            }, false);
                                } else {
                                    ToastUtil.show(getActivity(), resultMsg);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the addListener call made in initViews for the same listener object.
        SoltatroApp.getInstance().removeListener(messageListener);
    }
}
