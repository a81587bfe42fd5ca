/*
 * Binds MyBonusAddAppealActivity's fields to views found by id under a source view and sends
 * clicks on back, menu01 and but to the activity's onViewClicked. Each clickable view is kept in a
 * field of this binder so unbind can later detach its listener. unbind nulls the activity's
 * fields, detaches those listeners and then refuses a second call.
 */
package com.app.djartisan.ui.bonus.activity;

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
import com.ruking.frame.library.view.custom.RKFlowLayout;

public class MyBonusAddAppealActivity_ViewBinding implements Unbinder {
    private MyBonusAddAppealActivity target;
    /**
     * backView, menu01View and butView hold the clickable views for unbind; but has no field on
     * the activity, so butView is the only reference kept to it.
     */
    private View backView;
    private View menu01View;
    private View butView;

    @UiThread
    public MyBonusAddAppealActivity_ViewBinding(MyBonusAddAppealActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBonusAddAppealActivity_ViewBinding(final MyBonusAddAppealActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when source lacks the id, and the description string names the
        // field and method affected in that error.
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
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
        // but is bound only for its click, so the view is looked up without a cast and is not
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
        butView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBonusAddAppealActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of repeating
        // the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mEdit = null;
        target.mFlow = null;

        // Detaching the listeners drops the anonymous classes, which each capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        butView.setOnClickListener(null);
        butView = null;
    }
}
