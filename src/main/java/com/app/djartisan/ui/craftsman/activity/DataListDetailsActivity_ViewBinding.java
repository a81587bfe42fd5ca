/*
 * Connects DataListDetailsActivity's fields to the views in its layout and sends clicks on back
 * and menu01 to the activity's onViewClicked; unbind reverses all of it. The one-argument
 * constructor searches the window's decor view, so it only works after setContentView. Each lookup
 * goes through Butterknife's Utils, which fails with an exception naming the field when a required
 * view is missing or has the wrong type. The two clickable views are also kept here so unbind can
 * remove their listeners, and unbind may be called only once.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class DataListDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value makes a second unbind call throw.
     */
    private DataListDetailsActivity target;

    /**
     * Kept only so unbind can detach the click listener; the field itself is cleared on the
     * activity.
     */
    private View backView;
    private View menu01View;

    @UiThread
    public DataListDetailsActivity_ViewBinding(DataListDetailsActivity target) {
        // The decor view contains the whole content layout, so every id below can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataListDetailsActivity_ViewBinding(final DataListDetailsActivity target, View source) {
        this.target = target;

        View view;
        // back is looked up once as a View, cast into the ImageView field, and reused for the
        // listener; the description string appears in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // Clicks go through Butterknife's debouncing listener before onViewClicked, which also
        // checks ClickUtil.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that only need a field are found and type-checked in one call.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", RKAnimationImageView.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TagTextView.class);
        target.mItemValueNameArr = Utils.findRequiredViewAsType(source, R.id.item_valueNameArr, "field 'mItemValueNameArr'", TextView.class);
        target.mItemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mItemPrice'", TextView.class);
        target.mItemNode = Utils.findRequiredViewAsType(source, R.id.item_node, "field 'mItemNode'", TextView.class);
        target.mItemLabelName = Utils.findRequiredViewAsType(source, R.id.item_labelName, "field 'mItemLabelName'", TextView.class);
        target.mDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataList'", AutoRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", AutoLinearLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataListDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so any later unbind fails at the check above.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mItemImage = null;
        target.mItemName = null;
        target.mItemValueNameArr = null;
        target.mItemPrice = null;
        target.mItemNode = null;
        target.mItemLabelName = null;
        target.mDataList = null;
        target.mRefreshLayout = null;
        target.mAddLayout = null;
        target.mOkLayout = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners, which capture target.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
