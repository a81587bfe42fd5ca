/*
 * Connects HouseBasicInputActivity's annotated fields and its onViewClicked handler to views in
 * the layout, and later disconnects them. The constructor looks up each required view by id and
 * assigns the six field targets. It gives back, menu01, address_layout and btn a
 * DebouncingOnClickListener that forwards to onViewClicked. The four clickable views are kept in
 * fields so unbind can clear their listeners, and unbind may run only once per binding.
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
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.animation.RKAnimationButton;

public class HouseBasicInputActivity_ViewBinding implements Unbinder {
    private HouseBasicInputActivity target;

    private View viewBack;
    private View viewMenu01;
    private View viewAddressLayout;
    private View viewBtn;

    @UiThread
    public HouseBasicInputActivity_ViewBinding(HouseBasicInputActivity target) {
        // Binding against the window's decor view reaches every view the activity set as content,
        // so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseBasicInputActivity_ViewBinding(final HouseBasicInputActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing, so a layout
        // without one of these ids breaks binding at once instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        viewMenu01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
        target.mInputAreaEt = Utils.findRequiredViewAsType(source, R.id.inputArea_et, "field 'mInputAreaEt'", ClearWriteEditText.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        // address_layout and btn only get a click listener; the activity holds no field for either
        // of them.
        view = Utils.findRequiredView(source, R.id.address_layout, "method 'onViewClicked'");
        viewAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseBasicInputActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of touching views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mInputAreaEt = null;
        target.mAddressTv = null;

        // Each listener captured target, so removing the listeners drops their path back to the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMenu01.setOnClickListener(null);
        viewMenu01 = null;
        viewAddressLayout.setOnClickListener(null);
        viewAddressLayout = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
