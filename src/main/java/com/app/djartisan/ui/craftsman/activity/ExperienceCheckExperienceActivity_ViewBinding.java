/*
 * Binds the check activity's layout views to its fields and routes taps on back, menu01 and but to
 * onViewClicked. unbind later reverses all of it. The one-argument constructor searches the
 * window's decor view, so it must run after the layout has been set. Each tap goes through
 * DebouncingOnClickListener before it reaches onViewClicked, which applies its own ClickUtil check
 * as well.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

public class ExperienceCheckExperienceActivity_ViewBinding implements Unbinder {

    private ExperienceCheckExperienceActivity target;

    /**
     * These views are kept only so unbind can remove their listeners. but has no field on the
     * activity, so butView is the only reference to it.
     */
    private View backView;
    private View menu01View;
    private View butView;

    @UiThread
    public ExperienceCheckExperienceActivity_ViewBinding(ExperienceCheckExperienceActivity target) {
        // Binding against the decor view lets the lookups below find views anywhere in the window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperienceCheckExperienceActivity_ViewBinding(ExperienceCheckExperienceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType finds the view and casts it in one step, for views bound without
        // a click handler.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mAddlyout = Utils.findRequiredViewAsType(source, R.id.addlyout, "field 'mAddlyout'", AutoLinearLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
        // but only has a click binding, so it is looked up but never stored on the activity.
        view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
        butView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperienceCheckExperienceActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mAddlyout = null;
        target.mOkLayout = null;

        // Removing the listeners stops these views from calling onViewClicked on an unbound
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        butView.setOnClickListener(null);
        butView = null;
    }
}
