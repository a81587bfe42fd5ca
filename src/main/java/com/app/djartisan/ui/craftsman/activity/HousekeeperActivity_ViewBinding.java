/*
 * Wires HousekeeperActivity's view fields to views found by resource id under one root view, and
 * attaches a click handler to the back button; unbind undoes both. The constructor resolves every
 * field from the same root, so each id must exist in the activity's layout with the declared type
 * before the activity uses those fields. unbind may be called once: afterwards the activity's
 * bound fields are null and the back button no longer calls into the activity, and a second call
 * throws.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.MyScrollView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationFrameLayout;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already cleared.
 */
public class HousekeeperActivity_ViewBinding implements Unbinder {
  private HousekeeperActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for the back
   * view.
   */
  private View viewBack;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole activity
   * window and the content view must already be set or the required lookups fail.
   */
  @UiThread
  public HousekeeperActivity_ViewBinding(HousekeeperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousekeeperActivity_ViewBinding(final HousekeeperActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call looks up the id under source and casts it to the given
    // class. It throws with the quoted field description when the view is missing or has another
    // type, so one bad id stops binding at that line and leaves later fields unset.
    View view;
    target.mHouseFlowType = Utils.findRequiredViewAsType(source, R.id.houseFlowType, "field 'mHouseFlowType'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mMoneyImage = Utils.findRequiredViewAsType(source, R.id.moneyImage, "field 'mMoneyImage'", ImageView.class);
    target.mIfBackOut = Utils.findRequiredViewAsType(source, R.id.ifBackOut, "field 'mIfBackOut'", RKAnimationButton.class);
    target.mAlreadyMoney = Utils.findRequiredViewAsType(source, R.id.alreadyMoney, "field 'mAlreadyMoney'", TextView.class);
    target.mAlsoMoney = Utils.findRequiredViewAsType(source, R.id.alsoMoney, "field 'mAlsoMoney'", TextView.class);
    target.mDianHua = Utils.findRequiredViewAsType(source, R.id.dian_hua, "field 'mDianHua'", RKAnimationImageView.class);
    target.mAllPatrol = Utils.findRequiredViewAsType(source, R.id.allPatrol, "field 'mAllPatrol'", TextView.class);
    target.mActualPatrol = Utils.findRequiredViewAsType(source, R.id.actualPatrol, "field 'mActualPatrol'", TextView.class);
    target.mAllPatrolLayout = Utils.findRequiredViewAsType(source, R.id.allPatrolLayout, "field 'mAllPatrolLayout'", AutoLinearLayout.class);
    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'mMenuList'", AutoRecyclerView.class);
    target.mDataTitle = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'mDataTitle'", AutoLinearLayout.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataList'", AutoRecyclerView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mTabs2 = Utils.findRequiredViewAsType(source, R.id.tabs2, "field 'mTabs2'", TabLayout.class);
    // Bound as a plain View with no cast, so any view type under tabs_layout is accepted.
    target.mTabsLayout = Utils.findRequiredView(source, R.id.tabs_layout, "field 'mTabsLayout'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mWokerFlowLayout = Utils.findRequiredViewAsType(source, R.id.wokerFlow_layout, "field 'mWokerFlowLayout'", AutoLinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", AutoLinearLayout.class);
    target.mMessageRed = Utils.findRequiredViewAsType(source, R.id.message_red, "field 'mMessageRed'", RKAnimationButton.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'mMessageLayout'", RKAnimationFrameLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoRelativeLayout.class);
    target.mDataListview1 = Utils.findRequiredViewAsType(source, R.id.data_listview1, "field 'mDataListview1'", AutoRecyclerView.class);
    target.mDataListview2 = Utils.findRequiredViewAsType(source, R.id.data_listview2, "field 'mDataListview2'", AutoRecyclerView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops taps that arrive before its posted re-enable runs, so a fast
    // double tap on back does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so the activity's handler can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // activity.
    HousekeeperActivity target = this.target;
    // Guards against a second unbind, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view hierarchy be released with the activity, and any
    // later use of these fields throws a NullPointerException instead of touching a detached view.
    target.mHouseFlowType = null;
    target.mImage = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mHouseName = null;
    target.mMoneyImage = null;
    target.mIfBackOut = null;
    target.mAlreadyMoney = null;
    target.mAlsoMoney = null;
    target.mDianHua = null;
    target.mAllPatrol = null;
    target.mActualPatrol = null;
    target.mAllPatrolLayout = null;
    target.mMenuList = null;
    target.mDataTitle = null;
    target.mDataList = null;
    target.mTabs = null;
    target.mTabs2 = null;
    target.mTabsLayout = null;
    target.mViewpager = null;
    target.mWokerFlowLayout = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mAddLayout = null;
    target.mMessageRed = null;
    target.mMessageLayout = null;
    target.mOkLayout = null;
    target.mDataListview1 = null;
    target.mDataListview2 = null;
    target.mHint = null;

    // Removing the listener drops the reference to the activity that the back view holds through
    // the anonymous handler.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
