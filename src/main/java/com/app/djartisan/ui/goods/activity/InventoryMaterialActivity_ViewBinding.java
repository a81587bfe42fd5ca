/*
 * Binds InventoryMaterialActivity's fields to views found by id under a root view, and sends
 * clicks on seven views to the activity's onViewClicked through debounced listeners. The
 * one-argument constructor uses the activity window's decor view as that root. Each clickable view
 * is also kept in a field of its own, so unbind can remove its listener. unbind nulls every bound
 * field on the activity and may run once; a second call throws.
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
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class InventoryMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private InventoryMaterialActivity target;

  /**
   * Clickable views are stored only so unbind can remove their listeners; each is assigned in the
   * constructor right after its lookup.
   */
  private View viewBack;

  private View viewMenu01;

  private View viewMenuText;

  private View viewSelectedLayout;

  private View viewGouwuche;

  private View viewBut;

  private View viewDelete;

  @UiThread
  public InventoryMaterialActivity_ViewBinding(InventoryMaterialActivity target) {
    // Searches the decor view, so setContentView must already have run or the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryMaterialActivity_ViewBinding(final InventoryMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step it posts after a click. A rapid double tap therefore calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one call, so a layout widget of the
    // wrong type fails here rather than on first use.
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
    view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
    target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
    viewMenuText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAllPrice = Utils.findRequiredViewAsType(source, R.id.allPrice, "field 'mAllPrice'", TextView.class);
    // mRedimg is bound as a plain View, so no cast is made.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ClearWriteEditText.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataList'", AutoRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSelectedDataList = Utils.findRequiredViewAsType(source, R.id.selected_data_list, "field 'mSelectedDataList'", AutoRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selected_layout, "field 'mSelectedLayout' and method 'onViewClicked'");
    target.mSelectedLayout = Utils.castView(view, R.id.selected_layout, "field 'mSelectedLayout'", AutoLinearLayout.class);
    viewSelectedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGouwucheRed = Utils.findRequiredViewAsType(source, R.id.gouwucheRed, "field 'mGouwucheRed'", RKAnimationButton.class);
    target.mGouwucheBgImage = Utils.findRequiredViewAsType(source, R.id.gouwucheBgImage, "field 'mGouwucheBgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gouwuche, "field 'mGouwuche' and method 'onViewClicked'");
    target.mGouwuche = Utils.castView(view, R.id.gouwuche, "field 'mGouwuche'", AutoFrameLayout.class);
    viewGouwuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mYiDong = Utils.findRequiredViewAsType(source, R.id.yiDong, "field 'mYiDong'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'mBut' and method 'onViewClicked'");
    target.mBut = Utils.castView(view, R.id.but, "field 'mBut'", RKAnimationButton.class);
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    // The delete view gets a click handler but no activity field; viewDelete is its only
    // reference, kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    viewDelete = view;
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
    InventoryMaterialActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above fire on any later call, while this method keeps
    // working with the local copy.
    this.target = null;

    // Nulls every bound field so the activity stops referring to the layout's views.
    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mMenuText = null;
    target.mAllPrice = null;
    target.mRedimg = null;
    target.mSearch = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mDataList = null;
    target.mRefreshLayout = null;
    target.mSelectedDataList = null;
    target.mSelectedLayout = null;
    target.mGouwucheRed = null;
    target.mGouwucheBgImage = null;
    target.mGouwuche = null;
    target.mYiDong = null;
    target.mBut = null;
    target.mHint = null;

    // Each listener reaches the activity through target, so each one is detached before its view
    // reference is dropped; viewDelete is included even though it has no activity field.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewMenuText.setOnClickListener(null);
    viewMenuText = null;
    viewSelectedLayout.setOnClickListener(null);
    viewSelectedLayout = null;
    viewGouwuche.setOnClickListener(null);
    viewGouwuche = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
