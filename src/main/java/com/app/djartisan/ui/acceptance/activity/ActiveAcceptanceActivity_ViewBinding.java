/*
 * Binds ActiveAcceptanceActivity's annotated fields to views found under a root view and routes
 * five clickable views to onViewClicked through debouncing listeners. The one-argument constructor
 * uses the window's decor view as the root, so it must run after setContentView has inflated the
 * layout. Every lookup is required, so a layout missing any of these ids fails at construction
 * instead of leaving a null field. unbind reverses the work: it nulls the activity's fields and
 * detaches each listener, and it can run only once, because a second call throws.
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
import com.ruking.frame.library.view.custom.RKFlowLayout;

public class ActiveAcceptanceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private ActiveAcceptanceActivity target;

    /**
     * The views that carry listeners are kept so unbind can detach exactly those listeners later.
     */
    private View backView;

    private View menuView;

    private View layout01View;

    private View layout02View;

    private View butView;

    @UiThread
    public ActiveAcceptanceActivity_ViewBinding(ActiveAcceptanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActiveAcceptanceActivity_ViewBinding(final ActiveAcceptanceActivity target, View source) {
        this.target = target;

        View view;
        // For back and menu01 the single found view serves both the field and the click listener;
        // the description string names both uses in the failure message.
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
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mSelection01 = Utils.findRequiredViewAsType(source, R.id.selection01, "field 'mSelection01'", ImageView.class);
        target.mSelection02 = Utils.findRequiredViewAsType(source, R.id.selection02, "field 'mSelection02'", ImageView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
        // layout01, layout02 and but have no field in the activity, so only their listener is
        // attached and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout01, "method 'onViewClicked'");
        layout01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout02, "method 'onViewClicked'");
        layout02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // The target is copied to a local before the field is nulled, so the activity's fields can
        // still be cleared after the binding is marked as released.
        ActiveAcceptanceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mSelection01 = null;
        target.mSelection02 = null;
        target.mEdit = null;
        target.mFlow = null;

        // Detaching the listeners drops the references to the activity that the anonymous
        // listeners hold through target.
        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        layout01View.setOnClickListener(null);
        layout01View = null;
        layout02View.setOnClickListener(null);
        layout02View = null;
        butView.setOnClickListener(null);
        butView = null;
    }
}
