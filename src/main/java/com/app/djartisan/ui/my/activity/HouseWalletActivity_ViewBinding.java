/*
 * Connects a HouseWalletActivity to its views. The constructor looks up each view by id under a
 * source view, stores it in the activity's field with the expected type, and attaches click
 * listeners that forward to the activity's onViewClicked. This object keeps its own reference to
 * every clickable view so that unbind can later detach their listeners. Binding must happen after
 * the layout holding these ids exists. unbind may run only once, and the target field is the
 * marker for that.
 */
package com.app.djartisan.ui.my.activity;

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

import pl.droidsonroids.gif.GifImageView;

public class HouseWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HouseWalletActivity target;

  /**
   * The back, menu and five layout views are held here because unbind must clear their listeners.
   * The layout views have no activity field at all, so these fields are the only way to reach them
   * later.
   */
  private View viewBack;

  private View viewMenu01;

  private View viewLayout01;

  private View viewLayout02;

  private View viewLayout03;

  private View viewLayout04;

  private View viewLayout05;

  @UiThread
  public HouseWalletActivity_ViewBinding(HouseWalletActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or findRequiredView fails on the first id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseWalletActivity_ViewBinding(final HouseWalletActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error text when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Every click goes through a DebouncingOnClickListener into the single onViewClicked method,
    // which has to tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TagTextView.class);
    target.mMakeMoney = Utils.findRequiredViewAsType(source, R.id.makeMoney, "field 'mMakeMoney'", TextView.class);
    target.mGrossIncome = Utils.findRequiredViewAsType(source, R.id.grossIncome, "field 'mGrossIncome'", TextView.class);
    target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTotalExpenditure = Utils.findRequiredViewAsType(source, R.id.totalExpenditure, "field 'mTotalExpenditure'", TextView.class);
    // The five layout views only carry click handling and the activity keeps no field for them;
    // they are reachable afterwards only through viewLayout01 to viewLayout05.
    view = Utils.findRequiredView(source, R.id.layout01, "method 'onViewClicked'");
    viewLayout01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout02, "method 'onViewClicked'");
    viewLayout02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout03, "method 'onViewClicked'");
    viewLayout03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout04, "method 'onViewClicked'");
    viewLayout04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout05, "method 'onViewClicked'");
    viewLayout05 = view;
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
    HouseWalletActivity target = this.target;
    // A second call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree; any later access to
    // them sees null.
    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mHouseName = null;
    target.mMakeMoney = null;
    target.mGrossIncome = null;
    target.mAutoRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTotalExpenditure = null;

    // Removing the listeners means the views no longer reach the anonymous classes, which hold the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewLayout01.setOnClickListener(null);
    viewLayout01 = null;
    viewLayout02.setOnClickListener(null);
    viewLayout02 = null;
    viewLayout03.setOnClickListener(null);
    viewLayout03 = null;
    viewLayout04.setOnClickListener(null);
    viewLayout04 = null;
    viewLayout05.setOnClickListener(null);
    viewLayout05 = null;
  }
}
