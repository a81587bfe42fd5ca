/*
 * Binds MyBonusAppealActivity's fields to views found by id under a source view and sends clicks
 * on back and menu01 to the activity's onViewClicked. The constructor fills every field that the
 * activity's initViews and bindComplain later use, and it fails at once if a view is missing or
 * has the wrong type. unbind reverses this: it nulls every bound field, detaches both click
 * listeners and refuses a second call.
 */
package com.app.djartisan.ui.bonus.activity;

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
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class MyBonusAppealActivity_ViewBinding implements Unbinder {
    private MyBonusAppealActivity target;
    /**
     * Only back and menu01 receive click listeners, so only these two views are kept for detaching
     * in unbind.
     */
    private View backView;
    private View menu01View;

    @UiThread
    public MyBonusAppealActivity_ViewBinding(MyBonusAppealActivity target) {
        // Binds against the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBonusAppealActivity_ViewBinding(final MyBonusAppealActivity target, View source) {
        this.target = target;
        View view;
        // back is looked up once, cast to ImageView into mBack and also given the click listener;
        // castView throws with the description when the view has another type.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = (ImageView) Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick
        // forwards the view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = (ImageView) Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRedimg is typed as a plain View, so it is looked up without any cast.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        // findRequiredViewAsType does the lookup and the typed cast together, so a layout missing
        // an id or using another view class fails here at bind time rather than later in initViews
        // or bindComplain.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TagTextView.class);
        target.mModifyDate = Utils.findRequiredViewAsType(source, R.id.modifyDate, "field 'mModifyDate'", TextView.class);
        target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", AutoLinearLayout.class);
        target.mWorkerHead = Utils.findRequiredViewAsType(source, R.id.workerHead, "field 'mWorkerHead'", RKAnimationImageView.class);
        target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TagTextView.class);
        target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'mCreateDate'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
        target.mImages = Utils.findRequiredViewAsType(source, R.id.images, "field 'mImages'", RKFlowLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBonusAppealActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of repeating
        // the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every bound field of the activity is null, so activity code that runs
        // after unbind finds no views.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mStatus = null;
        target.mModifyDate = null;
        target.mMsg = null;
        target.mView = null;
        target.mWorkerHead = null;
        target.mWorkerName = null;
        target.mCreateDate = null;
        target.mDescription = null;
        target.mImages = null;
        target.mRefreshLayout = null;

        // Detaching the listeners drops the anonymous classes, which each capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
