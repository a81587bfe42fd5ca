/*
 * Connects the activity's layout to its annotated fields and its click method. The constructor
 * looks up each view by id in source, casts it to the field's type and stores it on the target. It
 * also attaches debouncing listeners on back, menu01 and dian_hua that forward to onViewClicked.
 * The views with listeners are kept in their own fields so unbind can detach them, and unbind
 * nulls every field on the target. All lookups happen at construction, so the layout must already
 * be set on the target.
 */
package com.app.djartisan.ui.craftsman.activity;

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
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class ConstructionInfoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private ConstructionInfoActivity target;

    /**
     * Kept only so unbind can remove the listener later.
     */
    private View viewBack;

    private View viewMenu01;

    /**
     * dian_hua has no activity field, so this is its only reference.
     */
    private View viewDianHua;

    /**
     * Binds against the window's decor view, so it must be created after the activity has set its
     * content view.
     */
    @UiThread
    public ConstructionInfoActivity_ViewBinding(ConstructionInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConstructionInfoActivity_ViewBinding(final ConstructionInfoActivity target, View source) {
        this.target = target;

        // Reused for the three views that need a listener, with or without a field.
        View view;
        // findRequiredView throws when the id is missing from the layout; the string describes the
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before onViewClicked applies
        // its own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        viewMenu01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mRedimg is typed View, so no cast is needed.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedBut = Utils.findRequiredViewAsType(source, R.id.loadfailed_but, "field 'mLoadfailedBut'", RKAnimationButton.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mHeadIconIv = Utils.findRequiredViewAsType(source, R.id.head_icon_iv, "field 'mHeadIconIv'", RKAnimationImageView.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TagTextView.class);
        target.mItemValueNameArr = Utils.findRequiredViewAsType(source, R.id.item_valueNameArr, "field 'mItemValueNameArr'", TextView.class);
        target.mTopButton = Utils.findRequiredViewAsType(source, R.id.topButton, "field 'mTopButton'", RKFlowLayout.class);
        target.mButtonTitle = Utils.findRequiredViewAsType(source, R.id.buttonTitle, "field 'mButtonTitle'", TagTextView.class);
        target.mIsStart = Utils.findRequiredViewAsType(source, R.id.isStart, "field 'mIsStart'", TagTextView.class);
        target.mStartDay = Utils.findRequiredViewAsType(source, R.id.startDay, "field 'mStartDay'", TagTextView.class);
        target.mFinishedDay = Utils.findRequiredViewAsType(source, R.id.finishedDay, "field 'mFinishedDay'", TagTextView.class);
        target.mSuspendDay = Utils.findRequiredViewAsType(source, R.id.suspendDay, "field 'mSuspendDay'", TagTextView.class);
        target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", AutoLinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // dian_hua is bound only for its click, matching the @OnClick list in the activity.
        view = Utils.findRequiredView(source, R.id.dian_hua, "method 'onViewClicked'");
        viewDianHua = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConstructionInfoActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedBut = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mHeadIconIv = null;
        target.mItemName = null;
        target.mItemValueNameArr = null;
        target.mTopButton = null;
        target.mButtonTitle = null;
        target.mIsStart = null;
        target.mStartDay = null;
        target.mFinishedDay = null;
        target.mSuspendDay = null;
        target.mAddLayout = null;
        target.mRefreshLayout = null;

        // The anonymous listeners capture target, so removing them stops the views from holding on
        // to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMenu01.setOnClickListener(null);
        viewMenu01 = null;
        viewDianHua.setOnClickListener(null);
        viewDianHua = null;
    }
}
