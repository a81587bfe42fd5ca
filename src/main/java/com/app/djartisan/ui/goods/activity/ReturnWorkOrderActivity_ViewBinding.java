/*
 * Binds ReturnWorkOrderActivity's annotated fields to views in a given tree and routes clicks on
 * back, menu01, but01 and but02 to its onViewClicked. The constructor looks up each id, checks
 * that it is present and of the field's type, and installs a DebouncingOnClickListener on the four
 * clickable views, keeping references to them. unbind reverses this by clearing every bound field
 * and removing the four listeners. A second call to unbind throws, because the target has already
 * been cleared.
 */
package com.app.djartisan.ui.goods.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class ReturnWorkOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ReturnWorkOrderActivity target;

    /**
     * These four are kept only so unbind can remove their click listeners.
     */
    private View backView;
    private View menu01View;
    private View but01View;
    private View but02View;

    @UiThread
    public ReturnWorkOrderActivity_ViewBinding(ReturnWorkOrderActivity target) {
        // For an activity, the lookup root is the window's decor view, so every id in the content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnWorkOrderActivity_ViewBinding(final ReturnWorkOrderActivity target,
                                               View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method if the id is absent
        // from source. castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
        // main thread, so a burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, for fields that
        // have no click handler.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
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
        target.mRepairWorkOrderNumber = Utils.findRequiredViewAsType(source, R.id.repairWorkOrderNumber, "field 'mRepairWorkOrderNumber'", TextView.class);
        target.mApplyDate = Utils.findRequiredViewAsType(source, R.id.applyDate, "field 'mApplyDate'", TextView.class);
        target.mApplyMemberName = Utils.findRequiredViewAsType(source, R.id.applyMemberName, "field 'mApplyMemberName'", TagTextView.class);
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.contentTitle, "field 'mContentTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", AutoLinearLayout.class);
        target.mOrderWorkerList = Utils.findRequiredViewAsType(source, R.id.orderWorkerList, "field 'mOrderWorkerList'", AutoRecyclerView.class);
        target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'mTotalAmount'", TextView.class);
        target.mOrderWorkerTitle = Utils.findRequiredViewAsType(source, R.id.orderWorkerTitle, "field 'mOrderWorkerTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // Both action buttons go to the same onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.but01, "field 'mBut01' and method 'onViewClicked'");
        target.mBut01 = Utils.castView(view, R.id.but01, "field 'mBut01'", RKAnimationButton.class);
        but01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but02, "field 'mBut02' and method 'onViewClicked'");
        target.mBut02 = Utils.castView(view, R.id.but02, "field 'mBut02'", RKAnimationButton.class);
        but02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mOkLayout must exist in the layout, because LoadFailedHelper shows and hides it.
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields be cleared after the target reference has been dropped.
        ReturnWorkOrderActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the exception above.
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind. Touching them
        // afterwards throws NullPointerException.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mRepairWorkOrderNumber = null;
        target.mApplyDate = null;
        target.mApplyMemberName = null;
        target.mContentTitle = null;
        target.mContent = null;
        target.mContentLayout = null;
        target.mOrderWorkerList = null;
        target.mTotalAmount = null;
        target.mOrderWorkerTitle = null;
        target.mRefreshLayout = null;
        target.mBut01 = null;
        target.mBut02 = null;
        target.mOkLayout = null;
        target.mHint = null;

        // Listener removal uses the kept view references, because the target's fields are already
        // null at this point.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        but01View.setOnClickListener(null);
        but01View = null;
        but02View.setOnClickListener(null);
        but02View = null;
    }
}
