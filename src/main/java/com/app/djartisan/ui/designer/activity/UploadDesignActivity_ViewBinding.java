/*
 * Connects an UploadDesignActivity to its layout: it finds the back, title, menuText, houseName,
 * address and list views by id and stores them in the activity's fields. It attaches debounced
 * click listeners to back, menuText and but01, and all three call onViewClicked. unbind clears the
 * fields and listeners, and works only once.
 */
package com.app.djartisan.ui.designer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.zhy.autolayout.AutoRecyclerView;

public class UploadDesignActivity_ViewBinding implements Unbinder {
  private UploadDesignActivity target;

  private View viewBack;

  private View viewMenuText;

  /**
   * but01 has a click handler but no activity field. Its reference is kept only so unbind can
   * detach the listener.
   */
  private View viewBut01;

  /**
   * Binds against the whole window's decor view, so the content view must already be set.
   */
  @UiThread
  public UploadDesignActivity_ViewBinding(UploadDesignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDesignActivity_ViewBinding(final UploadDesignActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing or has the wrong type, binding throws instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
    target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
    viewMenuText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mDataListview = Utils.findRequiredViewAsType(source, R.id.data_listview, "field 'mDataListview'", AutoRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.but01, "method 'onViewClicked'");
    viewBut01 = view;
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
    UploadDesignActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenuText = null;
    target.mHouseName = null;
    target.mAddress = null;
    target.mDataListview = null;

    // The listeners capture the activity, so they are removed before the references are dropped,
    // so the views no longer keep the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenuText.setOnClickListener(null);
    viewMenuText = null;
    viewBut01.setOnClickListener(null);
    viewBut01 = null;
  }
}
