/*
 * Binds a SettlementFragment to its inflated layout. Required views are looked up by id, nine of
 * them are stored in the fragment's fields, and six get debounced click listeners that all call
 * the fragment's onViewClicked(View). Three views are both fields and click sources; the other
 * three click sources are kept only here. unbind() may run once: it clears the fragment's fields,
 * then detaches and forgets each listener.
 */
package com.app.djartisan.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SettlementFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); null marks the bindings as released.
     */
    private SettlementFragment fragment;
    private View moneyImageView;
    private View layout01View;
    private View layout02View;
    private View backView;
    private View butView;
    private View moneyLayoutView;

    @UiThread
    public SettlementFragment_ViewBinding(final SettlementFragment fragment, View source) {
        this.fragment = fragment;
        View view;
        view = Utils.findRequiredView(source, R.id.moneyImage, "field 'mMoneyImage' and method 'onViewClicked'");
        fragment.mMoneyImage = Utils.castView(view, R.id.moneyImage, "field 'mMoneyImage'", ImageView.class);
        moneyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        fragment.mLayout01Tv01 = Utils.findRequiredViewAsType(source, R.id.layout01_tv01, "field 'mLayout01Tv01'", TextView.class);
        fragment.mLayout01Tv02 = Utils.findRequiredViewAsType(source, R.id.layout01_tv02, "field 'mLayout01Tv02'", TextView.class);
        // layout01 is both the tab container that refreshTabs restyles and a click source that
        // selects page 0, so it is cast to a field and also saved for unbind().
        view = Utils.findRequiredView(source, R.id.layout01, "field 'mLayout01' and method 'onViewClicked'");
        fragment.mLayout01 = Utils.castView(view, R.id.layout01, "field 'mLayout01'", AutoLinearLayout.class);
        layout01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.mLayout02Tv01 = Utils.findRequiredViewAsType(source, R.id.layout02_tv01, "field 'mLayout02Tv01'", TextView.class);
        fragment.mLayout02Tv02 = Utils.findRequiredViewAsType(source, R.id.layout02_tv02, "field 'mLayout02Tv02'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout02, "field 'mLayout02' and method 'onViewClicked'");
        fragment.mLayout02 = Utils.castView(view, R.id.layout02, "field 'mLayout02'", AutoLinearLayout.class);
        layout02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // The pager is field-only and gets no listener here; the fragment adds its page listener
        // in initViews.
        fragment.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // back, but and moneyLayout have no fragment fields, so these saved references are the
        // only way unbind() can reach them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
        butView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.moneyLayout, "method 'onViewClicked'");
        moneyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettlementFragment target = fragment;
        // A second unbind() throws here because the first one nulled the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.mMoneyImage = null;
        target.mMoney = null;
        target.mLayout01Tv01 = null;
        target.mLayout01Tv02 = null;
        target.mLayout01 = null;
        target.mLayout02Tv01 = null;
        target.mLayout02Tv02 = null;
        target.mLayout02 = null;
        target.mViewpager = null;

        // Listeners are removed before the references are dropped so the views stop holding
        // listeners that capture the fragment.
        moneyImageView.setOnClickListener(null);
        moneyImageView = null;
        layout01View.setOnClickListener(null);
        layout01View = null;
        layout02View.setOnClickListener(null);
        layout02View = null;
        backView.setOnClickListener(null);
        backView = null;
        butView.setOnClickListener(null);
        butView = null;
        moneyLayoutView.setOnClickListener(null);
        moneyLayoutView = null;
    }
}
