/*
 * Assigns every @BindView field of MendOrderDetailActivity from views found under a source view
 * and routes clicks on back and menu01 to the activity's onViewClicked. The constructor must run
 * after the layout is inflated, since each lookup throws when its id is missing or the view has
 * another type. The two clickable views are kept in fields so that unbind can remove their
 * listeners after nulling the activity's fields. unbind may run only once.
 */
package com.app.djartisan.ui.goods.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class MendOrderDetailActivity_ViewBinding implements Unbinder {
  private MendOrderDetailActivity target;

  private View backView;

  private View menu01View;

  @UiThread
  public MendOrderDetailActivity_ViewBinding(MendOrderDetailActivity activity) {
    // The decor view is the search root, so ids anywhere in the window's content are found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MendOrderDetailActivity_ViewBinding(final MendOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView only checks that the view is present; castView then checks that the same
    // view is an ImageView, and each description string names the field in the thrown message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener forwards to doClick, which hands the clicked view to
    // onViewClicked so its switch can branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    // mRedimg must be an RKAnimationButton because onResume passes it to
    // BadgeUtil.updateBadgeView; a different view type under this id fails the cast here.
    target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mStateTitle = Utils.findRequiredViewAsType(source, R.id.stateTitle, "field 'mStateTitle'", TextView.class);
    target.mStateName = Utils.findRequiredViewAsType(source, R.id.stateName, "field 'mStateName'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", AutoLinearLayout.class);
    target.mNumberTitle = Utils.findRequiredViewAsType(source, R.id.numberTitle, "field 'mNumberTitle'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mCreateDateTitle = Utils.findRequiredViewAsType(source, R.id.createDateTitle, "field 'mCreateDateTitle'", TextView.class);
    target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'mCreateDate'", TextView.class);
    target.mOrderWorkerList = Utils.findRequiredViewAsType(source, R.id.orderWorkerList, "field 'mOrderWorkerList'", AutoRecyclerView.class);
    target.mTubogramImage = Utils.findRequiredViewAsType(source, R.id.tubogramImage, "field 'mTubogramImage'", FriendsCircleImageLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // mAddLayout and mOkLayout are needed by showDetail's button rows and by the LoadFailedHelper
    // built in initView, so a layout lacking either id fails here rather than later.
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", AutoLinearLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoRelativeLayout.class);
    target.mTotalTransportationCost = Utils.findRequiredViewAsType(source, R.id.totalTransportationCost, "field 'mTotalTransportationCost'", TextView.class);
    target.mTotalTransportationCostLayout = Utils.findRequiredViewAsType(source, R.id.totalTransportationCostLayout, "field 'mTotalTransportationCostLayout'", AutoLinearLayout.class);
    target.mTotalStevedorageCost = Utils.findRequiredViewAsType(source, R.id.totalStevedorageCost, "field 'mTotalStevedorageCost'", TextView.class);
    target.mTotalStevedorageCostLayout = Utils.findRequiredViewAsType(source, R.id.totalStevedorageCostLayout, "field 'mTotalStevedorageCostLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MendOrderDetailActivity target = this.target;
    // Throwing on a second call stops unbind from running its listener cleanup on views it has
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any activity code that
    // reads them afterwards gets null.
    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mStateTitle = null;
    target.mStateName = null;
    target.mStateLayout = null;
    target.mNumberTitle = null;
    target.mNumber = null;
    target.mCreateDateTitle = null;
    target.mCreateDate = null;
    target.mOrderWorkerList = null;
    target.mTubogramImage = null;
    target.mRefreshLayout = null;
    target.mAddLayout = null;
    target.mOkLayout = null;
    target.mTotalTransportationCost = null;
    target.mTotalTransportationCostLayout = null;
    target.mTotalStevedorageCost = null;
    target.mTotalStevedorageCostLayout = null;

    // Listeners are detached last, through the fields saved in the constructor, since the target's
    // view fields are already null.
    backView.setOnClickListener(null);
    backView = null;
    menu01View.setOnClickListener(null);
    menu01View = null;
  }
}
