/*
 * Binds DimensionRecordInFoActivity's annotated fields to the views under a given root and routes
 * clicks on back, menu01 and but to the activity's onViewClicked. The constructor looks up each
 * required view by id and casts it to the field's type, keeping the three clickable views so
 * unbind can detach their listeners. unbind is the counterpart and may run only once: it clears
 * the target and every field the constructor set, so the activity must not touch those views
 * afterwards.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class DimensionRecordInFoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private DimensionRecordInFoActivity target;

    /**
     * These three are kept only so unbind can remove the click listeners attached to them.
     */
    private View backView;
    private View menuView;
    private View butView;

    @UiThread
    public DimensionRecordInFoActivity_ViewBinding(DimensionRecordInFoActivity target) {
        // Uses the window's decor view as the root, so every bound id must be present in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DimensionRecordInFoActivity_ViewBinding(DimensionRecordInFoActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method and appears in the exception thrown
        // when the view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // Clicks pass through DebouncingOnClickListener, which ignores a click that follows
        // another too closely, before the activity's own ClickUtil check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRedimg is declared as a plain View, so it needs no cast.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mStr = Utils.findRequiredViewAsType(source, R.id.str, "field 'mStr'", TextView.class);
        target.mMaintenanceTotalPrice = Utils.findRequiredViewAsType(source, R.id.maintenanceTotalPrice, "field 'mMaintenanceTotalPrice'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTotalPrice'", TextView.class);
        target.mTotalPriceLayout = Utils.findRequiredViewAsType(source, R.id.totalPriceLayout, "field 'mTotalPriceLayout'", AutoLinearLayout.class);
        target.mProportion = Utils.findRequiredViewAsType(source, R.id.proportion, "field 'mProportion'", TextView.class);
        target.mComplain = Utils.findRequiredViewAsType(source, R.id.complain, "field 'mComplain'", RKAnimationButton.class);
        target.mProportionLayout = Utils.findRequiredViewAsType(source, R.id.proportionLayout, "field 'mProportionLayout'", AutoLinearLayout.class);
        target.mProduct = Utils.findRequiredViewAsType(source, R.id.product, "field 'mProduct'", AutoRecyclerView.class);
        target.mTransportationCost = Utils.findRequiredViewAsType(source, R.id.transportationCost, "field 'mTransportationCost'", TextView.class);
        target.mStevedorageCost = Utils.findRequiredViewAsType(source, R.id.stevedorageCost, "field 'mStevedorageCost'", TextView.class);
        target.mSetReimbursementInFo = Utils.findRequiredViewAsType(source, R.id.setReimbursementInFo, "field 'mSetReimbursementInFo'", AutoRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.but, "field 'mBut' and method 'onViewClicked'");
        target.mBut = Utils.castView(view, R.id.but, "field 'mBut'", RKAnimationButton.class);
        butView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second unbind fails
        // the null check and throws instead of clearing twice.
        DimensionRecordInFoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the view tree; any later use of
        // these fields in the activity throws NullPointerException.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mStr = null;
        target.mMaintenanceTotalPrice = null;
        target.mTotalPrice = null;
        target.mTotalPriceLayout = null;
        target.mProportion = null;
        target.mComplain = null;
        target.mProportionLayout = null;
        target.mProduct = null;
        target.mTransportationCost = null;
        target.mStevedorageCost = null;
        target.mSetReimbursementInFo = null;
        target.mRefreshLayout = null;
        target.mBut = null;
        target.mOkLayout = null;

        // The listeners are removed because the anonymous listeners capture target and would
        // otherwise keep the activity reachable from its views.
        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        butView.setOnClickListener(null);
        butView = null;
    }
}
