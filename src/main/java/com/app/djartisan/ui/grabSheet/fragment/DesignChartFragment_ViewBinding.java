/*
 * Connects DesignChartFragment's loading, failed, list and content views to the inflated layout
 * and releases them in unbind. The ids match those used by ArtificialFragment because both
 * fragments inflate the same layout.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class DesignChartFragment_ViewBinding implements Unbinder {
  private DesignChartFragment target;

  @UiThread
  public DesignChartFragment_ViewBinding(DesignChartFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, before the fragment can use the field; the
    // quoted name labels the error.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", AutoRecyclerView.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later unbind throws IllegalStateException instead of
    // nulling the fields twice.
    this.target = null;

    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mDataLayout = null;
    target.mOkLayout = null;
  }
}
