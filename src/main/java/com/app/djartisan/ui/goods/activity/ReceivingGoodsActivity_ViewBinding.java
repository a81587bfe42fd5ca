/*
 * Connects ReceivingGoodsActivity's annotated fields to the views in its layout and sends clicks
 * on the back and message buttons to its onViewClicked. The constructor finds each view by id
 * under a root view (the window's decor view by default) and stores it in the activity's field.
 * The required lookups fail when a view is missing or has the wrong type. unbind reverses this by
 * clearing the fields and removing the click listeners, and it can succeed only once.
 */
package com.app.djartisan.ui.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationButton;

public class ReceivingGoodsActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind uses the null to detect that it was already called.
     */
    private ReceivingGoodsActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these two views.
     */
    private View mBackView;
    private View mMenu01View;

    @UiThread
    public ReceivingGoodsActivity_ViewBinding(ReceivingGoodsActivity target) {
        // Searches from the decor view, so the activity's layout must already be set for the
        // lookups to find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceivingGoodsActivity_ViewBinding(final ReceivingGoodsActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        View view;
        // Fetched as a plain View so the same reference can take the click listener and also be
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        mBackView = view;
        // Clicks that the DebouncingOnClickListener lets through go to onViewClicked, which
        // applies its own ClickUtil check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        mMenu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceivingGoodsActivity target = this.target;
        // A second call throws rather than doing nothing silently, because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.viewpager = null;
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;


        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the activity.
        mBackView.setOnClickListener(null);
        mBackView = null;
        mMenu01View.setOnClickListener(null);
        mMenu01View = null;

    }
}
