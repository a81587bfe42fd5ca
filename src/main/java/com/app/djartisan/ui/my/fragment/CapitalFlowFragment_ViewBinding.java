/*
 * Binds CapitalFlowFragment's annotated view fields to views in the inflated layout and clears
 * them again on unbind. The constructor does every lookup at once, and unbind can succeed only
 * once for each binding.
 */
package com.app.djartisan.ui.my.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class CapitalFlowFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private CapitalFlowFragment target;

  /**
   * Each field is looked up by its layout id under source and cast to the field's type; a missing
   * view or one of another type makes findRequiredViewAsType throw, naming the field from its
   * description string.
   */
  @UiThread
  public CapitalFlowFragment_ViewBinding(CapitalFlowFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", com.zhy.autolayout.AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", com.zhy.autolayout.AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", com.zhy.autolayout.AutoRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTiem = Utils.findRequiredViewAsType(source, R.id.tiem, "field 'mTiem'", TextView.class);
    target.mOutMoneyTotal = Utils.findRequiredViewAsType(source, R.id.outMoneyTotal, "field 'mOutMoneyTotal'", TextView.class);
    target.shaiXuan = Utils.findRequiredViewAsType(source, R.id.shaiXuan, "field 'shaiXuan'", TextView.class);
    target.mAllLayout = Utils.findRequiredViewAsType(source, R.id.allLayout, "field 'mAllLayout'", RKAnimationLinearLayout.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", com.zhy.autolayout.AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CapitalFlowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mDataLayout = null;
    target.mRefreshLayout = null;
    target.mTiem = null;
    target.mOutMoneyTotal = null;
    target.shaiXuan = null;
    target.mAllLayout = null;
    target.mLayout1 = null;
  }
}
