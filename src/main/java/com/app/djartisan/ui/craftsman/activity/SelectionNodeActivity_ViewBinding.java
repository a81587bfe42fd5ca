/*
 * Binds SelectionNodeActivity's header views and its list to the activity's fields, and sends
 * clicks on the back, menu and confirm views to onViewClicked. The one-argument constructor uses
 * the window's decor view as its source, so the content view must already be set. Clicks go
 * through DebouncingOnClickListener before the activity's own ClickUtil check. unbind nulls the
 * fields, detaches the three listeners and refuses a second call.
 */
package com.app.djartisan.ui.craftsman.activity;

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

public class SelectionNodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value is the sign that the bindings were already cleared.
   */
  private SelectionNodeActivity target;

  private View viewBack;

  private View viewMenu01;

  /**
   * The confirm view has no field in the activity, so this reference exists only so unbind can
   * remove its listener.
   */
  private View viewBut;

  @UiThread
  public SelectionNodeActivity_ViewBinding(SelectionNodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectionNodeActivity_ViewBinding(final SelectionNodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id. The description string names the field and
    // method in the error.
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
    view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
    target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
    viewMenu01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mDataListview = Utils.findRequiredViewAsType(source, R.id.data_listview, "field 'mDataListview'", AutoRecyclerView.class);
    // Only a click handler is attached here, because no field exists for this id.
    view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
    viewBut = view;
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
    SelectionNodeActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mDataListview = null;

    // Detaching the listeners drops their references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
