/*
 * Wires TechnologyRecordActivity's fields to its layout: twelve views are looked up under the
 * source view and cast to each field's type, and back, menu01 and but get listeners that all call
 * the same onViewClicked. Utils.findRequiredView and findRequiredViewAsType throw if an id is
 * missing, quoting the description string given here. unbind nulls target first, then each bound
 * field, then takes the listeners off the three saved click views; it must run only once.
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
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class TechnologyRecordActivity_ViewBinding implements Unbinder {
  private TechnologyRecordActivity target;

  /**
   * Holds the back view only for unbind, which detaches its listener; the activity's own field
   * points at the same view.
   */
  private View viewBack;

  private View viewMenu01;

  private View viewBut;

  @UiThread
  public TechnologyRecordActivity_ViewBinding(TechnologyRecordActivity target) {
    // Uses the decor view as the lookup root, which means setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TechnologyRecordActivity_ViewBinding(final TechnologyRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view itself; back, menu01 and but share this one entry
        // point.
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
    // No cast here: findRequiredView returns View, which is assigned directly.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
    target.mDataListview = Utils.findRequiredViewAsType(source, R.id.data_listview, "field 'mDataListview'", AutoRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'mBut' and method 'onViewClicked'");
    target.mBut = Utils.castView(view, R.id.but, "field 'mBut'", RKAnimationButton.class);
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mAllSize = Utils.findRequiredViewAsType(source, R.id.allSize, "field 'mAllSize'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechnologyRecordActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mMsg = null;
    target.mDataListview = null;
    target.mBut = null;
    target.mOkLayout = null;
    target.mSize = null;
    target.mAllSize = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;

    // These listener fields are set only by the constructor, so unbind expects the constructor to
    // have completed.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
