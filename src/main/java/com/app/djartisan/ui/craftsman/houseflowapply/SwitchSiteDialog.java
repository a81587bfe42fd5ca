/*
 * Shows a dialog anchored to the bottom of the screen that lists house orders fetched page by
 * page. Picking an order requests that order's house worker id, posts an EventBus message and
 * closes the dialog. The constructor inflates the layout, builds the dialog, wires the adapter,
 * the refresh listener and the load-state helper, and then starts the first fetch. Every fetch
 * goes through loadPage, and its callbacks share the pageIndex field with it.
 */
package com.app.djartisan.ui.craftsman.houseflowapply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.adapter.HouseOrderAdapter;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 切换工地弹窗
 */
public class SwitchSiteDialog {
    private Activity activity;
    private RKDialog dialog;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last page number requested or shown. A full reload resets it to 1 and a successful pull-down
     * also sets it to 1. Each load-more raises it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    private LoadFailedHelper stateHelper;
    private HouseOrderAdapter orderAdapter;

    /**
     * The constructor calls loadPage(1) at the end, so the first fetch starts at construction,
     * before showDialog is ever called.
     */
    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    public SwitchSiteDialog(Activity activity) {
        this.activity = activity;

        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_switchingsite, null);
        ImageView hintImage = view.findViewById(R.id.hint);
        AutoLinearLayout loadingLayout = view.findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = view.findViewById(R.id.loadfailed_layout);
        GifImageView gifImage = view.findViewById(R.id.gifImageView);
        AutoRecyclerView recyclerView = view.findViewById(R.id.autoRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        //底部显示
        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.white)
                        .setRroundCorner(0)
                        .setRoundCornerTopLeft(40)
                        .setRoundCornerTopRight(40)
                )
                .setBottomDisplay(true)
                .setCustomView(view)
                .build();

        //关闭

        hintImage.setOnClickListener(v->onCloseClick(v));
        // On selection, a submitting spinner is shown. Success hides it, posts the message built
        // from code 660023 on the default EventBus and closes the dialog. Failure hides it and
        // shows the server's error text, leaving the dialog open.
        orderAdapter = new HouseOrderAdapter(activity, 1) {
            @Override
            protected void onOrderSelected(HouseOrderBean bean) {
                LoadingDialogs.showLoading(activity, R.string.submit);
                HouseApi.requestHouseWorker(bean.getHouseWorkerId(),new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> t) {
                        LoadingDialogs.dismissLoading();
                        EventBus.getDefault().post(AppCommonUtils.createMessage(660023));
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(@NonNull String errorStr, int errorCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, errorStr);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A zero change duration makes item updates redraw at once, without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(orderAdapter);

        gifImage.setImageResource(R.mipmap.loading1);

        refreshLayout.b(false);
        // Of the listener's callbacks, the two single-argument ones call loadPage with mode 3 and
        // mode 2. The other two swap the gif between the loading and loading1 images.
        refreshLayout.a(new com.scwang.smartrefresh.layout.f.g() {
            @Override
            public void a(@NonNull j handle) {
                loadPage(3);
            }

            @Override
            public void b(@NonNull j handle) {
                loadPage(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, int currentPercent, int target) {
                gifImage.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g header, boolean result) {
                gifImage.setImageResource(R.mipmap.loading1);
            }
        });
        // The helper's retry runs a full reload, which starts paging again from page 1.
        stateHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, refreshLayout) {
            @Override
            protected void onRetry() {
                loadPage(1);
            }
        };
        loadPage(1);
    }
    /**
     * Returns without closing when ClickUtil.isClickAllowed reports false.
     */
    private void onCloseClick(View v){
        if(!ClickUtil.isClickAllowed()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 刷新网络
     * page:1为主动刷新，2为下拉刷新，3为上拉刷新
     */
    public void loadPage(final int page) {
        // Only a full reload switches the helper to its loading view; pull gestures keep the
        // current list visible.
        if (page == 1) {
            stateHelper.showLoading();
        }
        // Example: with pageIndex 2, mode 3 requests page 3 and stores 3. Mode 2 requests page 1
        // but leaves pageIndex at 2 until it succeeds. Mode 1 resets pageIndex to 1 before
        // requesting.
        int index = pageIndex;
        switch (page) {
            case 1:
                pageIndex = 1;
                index = pageIndex;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                // Pre-increments so the field already holds the requested page. onError undoes
                // this if the request fails.
                index = ++pageIndex;
                break;
        }
        // Only the page number varies; every filter argument is passed as null.
        com.soltatro.library.net.api.endpoints2.HouseApi.getHouseOrders(index, null,null,null, null,null, null,null, null,   null,new BaseApiCallback<PageBean<HouseOrderBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<HouseOrderBean>> t) {
                stateHelper.showContent();
                refreshLayout.g();
                // A pull-down resets paging only after it succeeds, so a failed pull-down keeps
                // the earlier position.
                if (page == 2) {
                    pageIndex = 1;
                }

                // Load-more appends the new rows; both reload modes replace the list.
                if (page == 3) {
                    orderAdapter.addOrders(t.getResultObj().getList());
                } else {
                    orderAdapter.setOrders(t.getResultObj().getList());
                }

                // The flag is true only while pageIndex is below the reported page count. Example:
                // page 3 of 5 gives true, and page 5 of 5 gives false.
                refreshLayout.b(pageIndex < t.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String errorStr, int errorCode) {
                refreshLayout.g();
                // The error view replaces the list only for a full reload, or for a pull-down
                // whose code is 1004. Any other pull-down error leaves the list unchanged and
                // shows no message.
                if (page == 1 || (page == 2 && errorCode == 1004)) {
                    stateHelper.showError(errorStr, errorCode);
                } else if (page == 3) {
                    ToastUtil.show(activity, errorStr);
                    // Rolls back the pre-increment so the next load-more asks for the same page
                    // again. The flag passed below is false only when the code is 1004.
                    pageIndex--;
                    refreshLayout.b(errorCode != 1004);
                }
            }
        });
    }



    public void showDialog() {
        dialog.show();
        // Re-notifies the adapter so the rows redraw from data that the constructor's fetch may
        // have delivered while the dialog was hidden.
        orderAdapter.notifyDataSetChanged();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
