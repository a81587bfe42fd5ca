/*
 * Connects a GrabSheetActivity to its layout. The constructor finds the city label, prompt, prompt
 * layout, tab strip and pager by id and stores them in the activity's fields. It also routes the
 * back and city_but views to the activity's onViewClicked through debounced listeners. unbind
 * clears those fields and removes both listeners, and it may run only once.
 */
package com.app.djartisan.ui.grabSheet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.AutoVerticalScrollTextView;
import com.zhy.autolayout.AutoLinearLayout;

public class GrabSheetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already cleared.
     */
    private GrabSheetActivity target;

    private View backView;
    private View cityButView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    @UiThread
    public GrabSheetActivity_ViewBinding(GrabSheetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrabSheetActivity_ViewBinding(final GrabSheetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field when the id is missing or the
        // view has another type.
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'mPrompt'", AutoVerticalScrollTextView.class);
        target.mPromptLayout = Utils.findRequiredViewAsType(source, R.id.promptLayout, "field 'mPromptLayout'", AutoLinearLayout.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // back and city_but are click sources with no field, so they are kept in backView and
        // cityButView only for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.city_but, "method 'onViewClicked'");
        cityButView = view;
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
        GrabSheetActivity target = this.target;
        // A second unbind throws IllegalStateException, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCityTv = null;
        target.mPrompt = null;
        target.mPromptLayout = null;
        target.mTabs = null;
        target.mViewpager = null;

        // Listeners come off after the fields are cleared, so the two views stop forwarding clicks
        // to the activity.
        backView.setOnClickListener(null);
        backView = null;
        cityButView.setOnClickListener(null);
        cityButView = null;
    }
}
