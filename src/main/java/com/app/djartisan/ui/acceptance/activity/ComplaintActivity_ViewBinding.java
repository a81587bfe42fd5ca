/*
 * Binds ComplaintActivity's annotated fields to views found under a root view and routes taps on
 * back and menu01, through debouncing listeners, to onViewClicked. Only those two views get
 * listeners; every other field is a plain typed lookup. All lookups are required, so a layout
 * missing any id fails at construction. unbind nulls each field and detaches both listeners, and
 * it throws if it is called a second time.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    private View backView;

    private View menuView;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        // Using the decor view as the root means setContentView must already have run, or the
        // lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        // The single found view is used both for the mBack field and for its click listener, and
        // is kept in backView for unbind.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRedimg is bound as a plain View, so no type check is done on it.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TagTextView.class);
        target.mModifyDate = Utils.findRequiredViewAsType(source, R.id.modifyDate, "field 'mModifyDate'", TextView.class);
        target.mMemberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'mMemberName'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        target.mImages = Utils.findRequiredViewAsType(source, R.id.images, "field 'mImages'", RKFlowLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target marks this binding as released, which makes any later unbind throw.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mStatus = null;
        target.mModifyDate = null;
        target.mMemberName = null;
        target.mDescription = null;
        target.mImages = null;
        target.mRefreshLayout = null;

        // Detaching the listeners drops the references to the activity that the anonymous
        // listeners hold through target.
        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
