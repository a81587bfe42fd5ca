/*
 * Binds the view fields of CraftsmanFragment to views in an inflated layout, and later clears
 * them. The constructor looks up each view by resource id under source and stores it in the
 * fragment field of the same name. unbind nulls those same fields and then the stored target. A
 * binding is used once: it is built with a fragment and its root view, then unbound a single time.
 */
package com.app.djartisan.ui.craftsman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.MyScrollView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationFrameLayout;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Butter Knife's Unbinder, so the fragment can keep this object and call unbind when
 * its views go away.
 */
public class CraftsmanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays non-null until unbind runs, and null afterwards
   * marks the binding as cleared.
   */
  private CraftsmanFragment target;

  /**
   * Must run on the UI thread after the layout holding every listed id has been inflated into
   * source. Each required lookup throws an exception that names the field when its id is absent.
   * The typed lookups also throw when the view is of another class. For example, if the layout
   * lacks R.id.hint, binding fails at the last line and leaves the earlier fields set.
   */
  @UiThread
  public CraftsmanFragment_ViewBinding(CraftsmanFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedBut = Utils.findRequiredViewAsType(source, R.id.loadfailed_but, "field 'mLoadfailedBut'", RKAnimationButton.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mMenuText = Utils.findRequiredViewAsType(source, R.id.menuText, "field 'mMenuText'", TextView.class);
    // Plain findRequiredView with no type check, so mRedimg may be any kind of View in the layout.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mHouseFlowType = Utils.findRequiredViewAsType(source, R.id.houseFlowType, "field 'mHouseFlowType'", RKAnimationButton.class);
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mHouseNameLayout = Utils.findRequiredViewAsType(source, R.id.houseNameLayout, "field 'mHouseNameLayout'", AutoLinearLayout.class);
    target.mMoneyImage = Utils.findRequiredViewAsType(source, R.id.moneyImage, "field 'mMoneyImage'", ImageView.class);
    target.mIfBackOut = Utils.findRequiredViewAsType(source, R.id.ifBackOut, "field 'mIfBackOut'", RKAnimationButton.class);
    target.mAlreadyMoney = Utils.findRequiredViewAsType(source, R.id.alreadyMoney, "field 'mAlreadyMoney'", TextView.class);
    target.mAlsoMoney = Utils.findRequiredViewAsType(source, R.id.alsoMoney, "field 'mAlsoMoney'", TextView.class);
    target.mDianHua = Utils.findRequiredViewAsType(source, R.id.dian_hua, "field 'mDianHua'", RKAnimationImageView.class);
    target.mTotalDay = Utils.findRequiredViewAsType(source, R.id.totalDay, "field 'mTotalDay'", TextView.class);
    target.mEveryDay = Utils.findRequiredViewAsType(source, R.id.everyDay, "field 'mEveryDay'", TextView.class);
    target.mSuspendDay = Utils.findRequiredViewAsType(source, R.id.suspendDay, "field 'mSuspendDay'", TextView.class);
    target.mDayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'mDayLayout'", AutoLinearLayout.class);
    target.mNodeTitle = Utils.findRequiredViewAsType(source, R.id.nodeTitle, "field 'mNodeTitle'", TextView.class);
    target.mNode1 = Utils.findRequiredViewAsType(source, R.id.node1, "field 'mNode1'", RKAnimationLinearLayout.class);
    // Also untyped, like mNode2Line below. These line views need only View methods such as
    // visibility.
    target.mNode1Line = Utils.findRequiredView(source, R.id.node1_line, "field 'mNode1Line'");
    target.mNode2 = Utils.findRequiredViewAsType(source, R.id.node2, "field 'mNode2'", RKAnimationLinearLayout.class);
    target.mNode2Line = Utils.findRequiredView(source, R.id.node2_line, "field 'mNode2Line'");
    target.mNode3 = Utils.findRequiredViewAsType(source, R.id.node3, "field 'mNode3'", RKAnimationLinearLayout.class);
    target.mNodeLayout = Utils.findRequiredViewAsType(source, R.id.nodeLayout, "field 'mNodeLayout'", AutoLinearLayout.class);
    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'mMenuList'", AutoRecyclerView.class);
    target.mBuRenGong = Utils.findRequiredViewAsType(source, R.id.bu_ren_gong, "field 'mBuRenGong'", AutoLinearLayout.class);
    target.mDataTitle = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'mDataTitle'", AutoLinearLayout.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataList'", AutoRecyclerView.class);
    // Bound as the library's MyScrollView subclass, so the layout must declare that exact class or
    // a subclass of it under this id.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", AutoLinearLayout.class);
    target.mMessageRed = Utils.findRequiredViewAsType(source, R.id.message_red, "field 'mMessageRed'", RKAnimationButton.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'mMessageLayout'", RKAnimationFrameLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the fragment's fields can still
    // be reached below.
    CraftsmanFragment target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference before the fields makes any later call hit the check above.
    this.target = null;

    // Nulling each field lets the detached views be collected while the fragment object lives on.
    // This list must match the constructor: a field bound there but left out here would keep its
    // view alive.
    target.mLoadingLayout = null;
    target.mLoadfailedBut = null;
    target.mLoadfailedLayout = null;
    target.mBack = null;
    target.mMenuText = null;
    target.mRedimg = null;
    target.mGifImageView = null;
    target.mHouseFlowType = null;
    target.mHouseName = null;
    target.mHouseNameLayout = null;
    target.mMoneyImage = null;
    target.mIfBackOut = null;
    target.mAlreadyMoney = null;
    target.mAlsoMoney = null;
    target.mDianHua = null;
    target.mTotalDay = null;
    target.mEveryDay = null;
    target.mSuspendDay = null;
    target.mDayLayout = null;
    target.mNodeTitle = null;
    target.mNode1 = null;
    target.mNode1Line = null;
    target.mNode2 = null;
    target.mNode2Line = null;
    target.mNode3 = null;
    target.mNodeLayout = null;
    target.mMenuList = null;
    target.mBuRenGong = null;
    target.mDataTitle = null;
    target.mDataList = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mAddLayout = null;
    target.mMessageRed = null;
    target.mMessageLayout = null;
    target.mOkLayout = null;
    target.mHint = null;
  }
}
