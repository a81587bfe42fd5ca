/*
 * Binds RequireGoodsActivity's view fields and routes clicks on eight views to onViewClicked;
 * unbind undoes all of it. Each clickable view is also kept in a field here so its listener can be
 * removed later. delete and but have no field in the activity, so this class is the only place
 * that holds them. findRequiredView throws when an id is missing from the layout, so a layout
 * without one of these views fails at binding time.
 */
package com.app.djartisan.ui.goods.activity;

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
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class RequireGoodsActivity_ViewBinding implements Unbinder {
    private RequireGoodsActivity target;

    /**
     * Keeps the clickable views so unbind can detach their listeners even after the activity
     * fields are nulled.
     */
    private View viewBack;
    private View viewMenu01;
    private View viewMenuText;
    private View viewMore;
    private View viewGouwuche;
    private View viewDelete;
    private View viewBut;
    private View viewSelectedLayout;

    @UiThread
    public RequireGoodsActivity_ViewBinding(RequireGoodsActivity target) {
        // Without an explicit root, all views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RequireGoodsActivity_ViewBinding(final RequireGoodsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // call.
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
        view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
        target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
        viewMenuText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
        target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSelectedDataList = Utils.findRequiredViewAsType(source, R.id.selected_data_list, "field 'mSelectedDataList'", AutoRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.selected_layout, "field 'mSelectedLayout' and method 'onViewClicked'");
        target.mSelectedLayout = Utils.castView(view, R.id.selected_layout, "field 'mSelectedLayout'", AutoLinearLayout.class);
        viewSelectedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGouwucheBgImage = Utils.findRequiredViewAsType(source, R.id.gouwucheBgImage, "field 'mGouwucheBgImage'", ImageView.class);
        target.mGouwucheRed = Utils.findRequiredViewAsType(source, R.id.gouwucheRed, "field 'mGouwucheRed'", RKAnimationButton.class);
        view = Utils.findRequiredView(source, R.id.gouwuche, "field 'mGouwuche' and method 'onViewClicked'");
        target.mGouwuche = Utils.castView(view, R.id.gouwuche, "field 'mGouwuche'", AutoFrameLayout.class);
        viewGouwuche = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mYiDong = Utils.findRequiredViewAsType(source, R.id.yiDong, "field 'mYiDong'", ImageView.class);
        // Only a listener is set here; the description names just the method because the activity
        // has no field for this view.
        view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
        viewBut = view;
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
        RequireGoodsActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer points at views after unbinding.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mMenuText = null;
        target.mRedimg = null;
        target.mSearch = null;
        target.mMore = null;
        target.mSelectedDataList = null;
        target.mSelectedLayout = null;
        target.mGouwucheBgImage = null;
        target.mGouwucheRed = null;
        target.mGouwuche = null;
        target.mYiDong = null;

        // Removes each listener, because every listener captures target and would otherwise keep
        // the activity reachable through its views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMenu01.setOnClickListener(null);
        viewMenu01 = null;
        viewMenuText.setOnClickListener(null);
        viewMenuText = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewSelectedLayout.setOnClickListener(null);
        viewSelectedLayout = null;
        viewGouwuche.setOnClickListener(null);
        viewGouwuche = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewBut.setOnClickListener(null);
        viewBut = null;
    }
}
