/*
 * Connects the layout's views to SupplementaryLaborActivity's fields and routes clicks on back,
 * the menu text, the submit button and the product row to its onViewClicked. The constructor looks
 * up each view, failing if one is absent, and keeps each clicked view so that unbind can later
 * detach its listener and drop every reference.
 */
package com.app.djartisan.ui.goods.activity;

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

public class SupplementaryLaborActivity_ViewBinding implements Unbinder {
    private SupplementaryLaborActivity target;

    /**
     * Held only so unbind can remove listeners; but and product_layout have no field on the
     * activity, so these are their only references here.
     */
    private View backView;
    private View menuTextView;
    private View butView;
    private View productLayoutView;

    @UiThread
    public SupplementaryLaborActivity_ViewBinding(SupplementaryLaborActivity target) {
        // With just the activity, lookups search its window's decor view, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplementaryLaborActivity_ViewBinding(final SupplementaryLaborActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // The debouncing listener forwards each accepted click to onViewClicked, which then
        // applies its own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
        target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
        menuTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
        // but is bound for its click only, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
        butView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.product_layout, "method 'onViewClicked'");
        productLayoutView = view;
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
        SupplementaryLaborActivity target = this.target;
        // A second unbind throws instead of clearing the same references twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail the check above.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenuText = null;
        target.mHint = null;
        target.mEdit = null;

        // Removing listeners before dropping the views stops a late click from reaching the
        // activity after its fields are null.
        backView.setOnClickListener(null);
        backView = null;
        menuTextView.setOnClickListener(null);
        menuTextView = null;
        butView.setOnClickListener(null);
        butView = null;
        productLayoutView.setOnClickListener(null);
        productLayoutView = null;
    }
}
