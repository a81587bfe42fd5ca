/*
 * Connects the detail layout's views to SupplementaryLaborDetailsActivity's fields and sends
 * clicks on back and the message icon to its onViewClicked. The constructor finds each view by id,
 * failing if one is absent, and keeps the two clicked views so that unbind can detach their
 * listeners. unbind then nulls every activity field, leaving the activity with no view references.
 */
package com.app.djartisan.ui.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SupplementaryLaborDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private SupplementaryLaborDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on them.
     */
    private View backView;
    private View menu01View;

    @UiThread
    public SupplementaryLaborDetailsActivity_ViewBinding(SupplementaryLaborDetailsActivity target) {
        // Without an explicit root, lookups start at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplementaryLaborDetailsActivity_ViewBinding(final SupplementaryLaborDetailsActivity target, View source) {
        this.target = target;

        View view;
        // back is both a field and a click source, so it is found once, cast to ImageView and then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // Each accepted click is forwarded to onViewClicked, which applies a second check through
        // ClickUtil.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // menu01 follows the same pattern as back: one lookup serves the field, the stored view
        // and the listener.
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // redimg is kept as a plain View, since the activity only passes it to BadgeUtil.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        // The remaining views are display-only: each is looked up and cast to its field's type,
        // with no listener.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mStateName = Utils.findRequiredViewAsType(source, R.id.stateName, "field 'mStateName'", TextView.class);
        target.mOrderProgress = Utils.findRequiredViewAsType(source, R.id.orderProgress, "field 'mOrderProgress'", AutoRecyclerView.class);
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.contentTitle, "field 'mContentTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", AutoLinearLayout.class);
        target.mMemberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'mMemberName'", TextView.class);
        target.mOrderWorkerList = Utils.findRequiredViewAsType(source, R.id.orderWorkerList, "field 'mOrderWorkerList'", AutoRecyclerView.class);
        target.mRepairWorkOrderNumber = Utils.findRequiredViewAsType(source, R.id.repairWorkOrderNumber, "field 'mRepairWorkOrderNumber'", TextView.class);
        target.mApplyDate = Utils.findRequiredViewAsType(source, R.id.applyDate, "field 'mApplyDate'", TextView.class);
        target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'mTotalAmount'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplementaryLaborDetailsActivity target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that the check above fails for any later call.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mStateName = null;
        target.mOrderProgress = null;
        target.mContentTitle = null;
        target.mContent = null;
        target.mContentLayout = null;
        target.mMemberName = null;
        target.mOrderWorkerList = null;
        target.mRepairWorkOrderNumber = null;
        target.mApplyDate = null;
        target.mTotalAmount = null;
        target.mRefreshLayout = null;

        // Listeners are removed after the activity's fields are nulled, and the stored views are
        // then dropped too.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
