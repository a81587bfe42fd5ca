/*
 * Connects GrabSheetFragment's eleven view fields to its inflated layout, sends clicks on the view
 * with id layout to onViewClicked, and undoes both in unbind. The source view must contain every
 * listed id, or the constructor throws. unbind succeeds only once; afterwards the fragment's
 * fields are null and clicks no longer reach it.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 抢单
 */

public class GrabSheetFragment_ViewBinding implements Unbinder {
  private GrabSheetFragment target;

  /**
   * The clicked view is kept so that unbind can detach the listener installed here.
   */
  private View layoutView;

  @UiThread
  public GrabSheetFragment_ViewBinding(final GrabSheetFragment target, View source) {
    this.target = target;

    // A lookup throws if its id is missing or the view has another type, and the quoted field name
    // labels the error.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mMethods = Utils.findRequiredViewAsType(source, R.id.methods, "field 'mMethods'", TextView.class);
    target.mAutoOrder = Utils.findRequiredViewAsType(source, R.id.autoOrder, "field 'mAutoOrder'", ImageView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'mTopLayout'", AutoLinearLayout.class);
    target.mTopLayout02 = Utils.findRequiredViewAsType(source, R.id.topLayout02, "field 'mTopLayout02'", AutoLinearLayout.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'mAddLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", AutoRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
    // Here the quoted text names the target method instead of a field, so a missing id reports
    // which click handler could not be bound.
    layoutView = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // onViewClicked also applies its own ClickUtil check.
    layoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind throws
    // IllegalStateException instead of running twice.
    this.target = null;

    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mMethods = null;
    target.mAutoOrder = null;
    target.mTopLayout = null;
    target.mTopLayout02 = null;
    target.mAddLayout = null;
    target.mGifImageView = null;
    target.mDataLayout = null;
    target.mRefreshLayout = null;
    target.mOkLayout = null;

    // Removing the listener stops a view that outlives the binding from calling into the released
    // fragment.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
