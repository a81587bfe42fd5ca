/*
 * Connects a RequireGoodsMeunListFragment to its inflated layout by storing four views, found by
 * ID, in its fields. unbind sets them back to null and is allowed once per binding.
 */
package com.app.djartisan.ui.goods.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class RequireGoodsMeunListFragment_ViewBinding implements Unbinder {
    private RequireGoodsMeunListFragment target;

    @UiThread
    public RequireGoodsMeunListFragment_ViewBinding(RequireGoodsMeunListFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the view is missing or has another
        // type, so a wrong layout fails at bind time.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'mMenuList'", AutoRecyclerView.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequireGoodsMeunListFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mMenuList = null;
        target.mOkLayout = null;
    }
}
