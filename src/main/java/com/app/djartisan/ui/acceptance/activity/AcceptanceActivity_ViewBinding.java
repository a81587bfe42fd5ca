/*
 * Connects AcceptanceActivity's annotated fields and click handler to views found under a root
 * view, and releases them on unbind. The constructor looks up each required view by id and assigns
 * it to the activity. Four of those views also get debouncing click listeners that forward to
 * onViewClicked. Those four views are kept here so unbind can detach their listeners after
 * clearing the activity's fields, and unbind may run only once.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class AcceptanceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private AcceptanceActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewBack;
    private View viewMenu01;
    private View viewBut01;
    private View viewBut02;

    @UiThread
    public AcceptanceActivity_ViewBinding(AcceptanceActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcceptanceActivity_ViewBinding(final AcceptanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is assigned.
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops repeat clicks that come too close together; ClickUtil in
        // onViewClicked adds a second check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        viewMenu01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mApplyDec = Utils.findRequiredViewAsType(source, R.id.applyDec, "field 'mApplyDec'", TextView.class);
        target.mApplyTypeName = Utils.findRequiredViewAsType(source, R.id.applyTypeName, "field 'mApplyTypeName'", TextView.class);
        target.mWorkerHead = Utils.findRequiredViewAsType(source, R.id.workerHead, "field 'mWorkerHead'", RKAnimationImageView.class);
        target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TagTextView.class);
        target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'mCreateDate'", TextView.class);
        target.mItemApplyDec = Utils.findRequiredViewAsType(source, R.id.itemApplyDec, "field 'mItemApplyDec'", TextView.class);
        target.mImageUrl = Utils.findRequiredViewAsType(source, R.id.imageUrl, "field 'mImageUrl'", FriendsCircleImageLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RKAnimationLinearLayout.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
        // but01 and but02 have no fields and are looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.but01, "method 'onViewClicked'");
        viewBut01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.but02, "method 'onViewClicked'");
        viewBut02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcceptanceActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds its views after unbind.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mApplyDec = null;
        target.mApplyTypeName = null;
        target.mWorkerHead = null;
        target.mWorkerName = null;
        target.mCreateDate = null;
        target.mItemApplyDec = null;
        target.mImageUrl = null;
        target.mList = null;
        target.mEdit = null;
        target.mFlow = null;
        target.mRefreshLayout = null;
        target.mOkLayout = null;

        // Removing the listeners drops the references from these views back to the activity
        // through the anonymous listeners.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMenu01.setOnClickListener(null);
        viewMenu01 = null;
        viewBut01.setOnClickListener(null);
        viewBut01 = null;
        viewBut02.setOnClickListener(null);
        viewBut02 = null;
    }
}
