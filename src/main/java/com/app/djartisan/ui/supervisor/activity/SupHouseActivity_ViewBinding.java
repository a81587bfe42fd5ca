/*
 * Connects the SupHouseActivity fields to views under a given root and forwards clicks to the
 * activity. The constructor looks up each required view by id and casts it to the field's type.
 * Nine clickable views get a DebouncingOnClickListener that calls target.onViewClicked, and each
 * of those views is kept in a private field so unbind can detach it. unbind clears the target
 * reference, nulls every bound field and removes the nine listeners. Calling it a second time
 * throws.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SupHouseActivity_ViewBinding  implements Unbinder{

    /**
     * Held until unbind. A null value afterwards marks the bindings as cleared and makes any
     * further unbind call throw.
     */
    private SupHouseActivity target;

    private View backView;
    /**
     * Binds against the window's decor view, so the activity's layout must already be set.
     * Otherwise the lookups find no views and throw.
     */
    public @UiThread
    SupHouseActivity_ViewBinding(SupHouseActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    private View menu01View;

    @UiThread
    public SupHouseActivity_ViewBinding(SupHouseActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws when the id is absent from source, and the description string
        // names the field and method in that error. castView adds the type check against
        // ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        // The stored view references are used only by unbind to remove the listener.
        backView = view;
        // ButterKnife's debouncing listener filters repeated clicks. On top of that, onViewClicked
        // applies its own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // mRedimg is typed as a plain View, so no cast is needed and findRequiredView's result is
        // assigned directly.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'",
                AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'",
                AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'",
                GifImageView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'mAddressTv'",
                TextView.class);
        target.mFlowDatas = Utils.findRequiredViewAsType(source, R.id.flowDatas, "field 'mFlowDatas'",
                AutoRecyclerView.class);
        target.mOrderProgress = Utils.findRequiredViewAsType(source, R.id.orderProgress, "field 'mOrderProgress'",
                AutoRecyclerView.class);
        target.mOrderProgressList = Utils.findRequiredViewAsType(source, R.id.orderProgressList, "field 'mOrderProgressList'",
                AutoLinearLayout.class);
        target.mWorker = Utils.findRequiredViewAsType(source, R.id.worker, "field 'mWorker'",
                AutoRecyclerView.class);
        target.mWorkerList = Utils.findRequiredViewAsType(source, R.id.workerList, "field 'mWorkerList'",
                AutoLinearLayout.class);
        target.mProduct = Utils.findRequiredViewAsType(source, R.id.product, "field 'mProduct'",
                AutoRecyclerView.class);
        target.mProductList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'mProductList'",
                AutoLinearLayout.class);
        target.mClaimExpensesProductList = Utils.findRequiredViewAsType(source, R.id.claimExpensesProductList, "field 'mClaimExpensesProductList'",
                AutoRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        target.mButLayout = Utils.findRequiredViewAsType(source, R.id.but_layout, "field 'mButLayout'",
                RKAnimationLinearLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'",
                AutoFrameLayout.class);
        // mAddress is both a bound field and a click target. It is therefore found first and then
        // cast, unlike the layout and but ids, which have listeners but no field in the activity.
        view = Utils.findRequiredView(source, R.id.address, "field 'mAddress' and method 'onViewClicked'");
        target.mAddress = Utils.castView(view, R.id.address, "field 'mAddress'", AutoLinearLayout.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These six ids exist only as click targets. The description mentions just the method,
        // because no activity field receives them.
        view = Utils.findRequiredView(source, R.id.layout01, "method 'onViewClicked'");
        layout01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout02, "method 'onViewClicked'");
        layout02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout03, "method 'onViewClicked'");
        layout03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout04, "method 'onViewClicked'");
        layout04View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.but01, "method 'onViewClicked'");
        but01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.but02, "method 'onViewClicked'");
        but02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Declared after the constructor, but they are ordinary instance fields assigned there, and
     * Java allows fields in any order.
     */
    private View addressView;

    private View layout01View;

    private View layout02View;

    private View layout03View;

    private View layout04View;

    private View but01View;

    private View but02View;

    /**
     * The cleanup order is: check and clear target, then null the activity's fields, then detach
     * each stored listener.
     */
    @Override
    public @CallSuper
    void unbind() {
        SupHouseActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields are nulled, so the bindings count as cleared even
        // while the rest of the method is still running.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mAddressTv = null;
        target.mFlowDatas = null;
        target.mOrderProgress = null;
        target.mOrderProgressList = null;
        target.mWorker = null;
        target.mWorkerList = null;
        target.mProduct = null;
        target.mProductList = null;
        target.mClaimExpensesProductList = null;
        target.mRefreshLayout = null;
        target.mButLayout = null;
        target.mOkLayout = null;
        target.mAddress = null;

        // Each listener closure holds a reference to the activity. Removing them means these views
        // no longer reach the activity through their click handlers.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        addressView.setOnClickListener(null);
        addressView = null;
        layout01View.setOnClickListener(null);
        layout01View = null;
        layout02View.setOnClickListener(null);
        layout02View = null;
        layout03View.setOnClickListener(null);
        layout03View = null;
        layout04View.setOnClickListener(null);
        layout04View = null;
        but01View.setOnClickListener(null);
        but01View = null;
        but02View.setOnClickListener(null);
        but02View = null;
    }
}
