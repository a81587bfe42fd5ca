/*
 * Wires the views of ArtificialWithdrawalDetailsActivity's layout into the activity's fields and
 * sends clicks on four of them to its onViewClicked, then undoes all of this in unbind. The
 * constructor looks up each id under a source view, casts the view to the declared type and
 * assigns it to the target. The four clickable views are also kept in this object's own fields,
 * because unbind needs them to detach listeners after the target's fields are cleared. unbind may
 * run only once per binding, since it nulls target and a second call throws.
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
import com.soltatro.library.widget.view.TagTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class ArtificialWithdrawalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and nulled by unbind, which treats null as
   * the "already unbound" marker.
   */
  private ArtificialWithdrawalDetailsActivity target;

  /**
   * Kept apart from target.mBack so that its listener can still be removed in unbind; the other
   * three view fields below follow the same rule.
   */
  private View viewBack;

  private View viewMenu01;

  private View viewBut01;

  private View viewBut02;

  @UiThread
  public ArtificialWithdrawalDetailsActivity_ViewBinding(ArtificialWithdrawalDetailsActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window; the
    // activity's content must already be set or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtificialWithdrawalDetailsActivity_ViewBinding(final ArtificialWithdrawalDetailsActivity target,
      View source) {
    // Stored first so that the anonymous click listeners below, and unbind, all refer to the same
    // activity.
    this.target = target;

    View view;
    // A required lookup: if the layout lacks the id, ButterKnife throws an IllegalStateException
    // whose message includes this description, so a layout change shows up at bind time rather
    // than as a null field later.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a click that comes too soon after a previous one, so a double
    // tap does not run onViewClicked twice. The view is passed through so the activity can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
    target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
    viewMenu01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type may carry this id.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mStateName = Utils.findRequiredViewAsType(source, R.id.stateName, "field 'mStateName'", TextView.class);
    target.mRepairWorkOrderNumber = Utils.findRequiredViewAsType(source, R.id.repairWorkOrderNumber, "field 'mRepairWorkOrderNumber'", TextView.class);
    target.mApplyDate = Utils.findRequiredViewAsType(source, R.id.applyDate, "field 'mApplyDate'", TextView.class);
    target.mApplyMemberName = Utils.findRequiredViewAsType(source, R.id.applyMemberName, "field 'mApplyMemberName'", TagTextView.class);
    target.mWorkTypeNameTitle = Utils.findRequiredViewAsType(source, R.id.workTypeNameTitle, "field 'mWorkTypeNameTitle'", TextView.class);
    target.mWorkTypeName = Utils.findRequiredViewAsType(source, R.id.workTypeName, "field 'mWorkTypeName'", TextView.class);
    target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.contentTitle, "field 'mContentTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mOrderWorkerTitle = Utils.findRequiredViewAsType(source, R.id.orderWorkerTitle, "field 'mOrderWorkerTitle'", TextView.class);
    target.mOrderWorkerList = Utils.findRequiredViewAsType(source, R.id.orderWorkerList, "field 'mOrderWorkerList'", AutoRecyclerView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'mTotalAmount'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mButLayout = Utils.findRequiredViewAsType(source, R.id.but_layout, "field 'mButLayout'", AutoRelativeLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
    // but01 and but02 only get a click handler. The activity has no field for them, so the local
    // reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.but01, "method 'onViewClicked'");
    viewBut01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but02, "method 'onViewClicked'");
    viewBut02 = view;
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
    ArtificialWithdrawalDetailsActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, so a second call fails
    // loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared here so the binding stops holding the activity, and so the check above trips on any
    // later call.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mStateName = null;
    target.mRepairWorkOrderNumber = null;
    target.mApplyDate = null;
    target.mApplyMemberName = null;
    target.mWorkTypeNameTitle = null;
    target.mWorkTypeName = null;
    target.mContentTitle = null;
    target.mContent = null;
    target.mOrderWorkerTitle = null;
    target.mOrderWorkerList = null;
    target.mTotalAmount = null;
    target.mRefreshLayout = null;
    target.mButLayout = null;
    target.mOkLayout = null;

    // Each anonymous listener captures target, so listeners left attached would keep the activity
    // reachable through its views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewBut01.setOnClickListener(null);
    viewBut01 = null;
    viewBut02.setOnClickListener(null);
    viewBut02 = null;
  }
}
