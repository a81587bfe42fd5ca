/*
 * Binds the start activity's layout views, including the hint text and the image flow, to its
 * fields, and routes taps on back, menu01 and but to onViewClicked. unbind undoes all of this. The
 * one-argument constructor searches the window's decor view, so the layout must be set first.
 * Every listener is a DebouncingOnClickListener, which filters rapid repeats before onViewClicked
 * applies its own ClickUtil check.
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
import com.ruking.frame.library.view.custom.RKFlowLayout;

public class ExperienceStartActivity_ViewBinding implements Unbinder {

    private ExperienceStartActivity target;

    /**
     * These views are held only so unbind can detach their listeners. butView is the sole
     * reference to the submit button, which has no activity field.
     */
    private View backView;
    private View menu01View;
    private View butView;

    @UiThread
    public ExperienceStartActivity_ViewBinding(ExperienceStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperienceStartActivity_ViewBinding(ExperienceStartActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the string names what
        // the view was needed for.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        // mHint and mFlow have no click bindings, so they are found and cast in one call.
        target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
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
        ExperienceStartActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target before doing anything
        // else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mHint = null;
        target.mFlow = null;

        // Detaching the listeners stops later taps from reaching an activity whose fields are now
        // null.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        butView.setOnClickListener(null);
        butView = null;
    }
}
