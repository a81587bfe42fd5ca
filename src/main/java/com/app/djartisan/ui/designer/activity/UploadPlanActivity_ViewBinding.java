/*
 * Connects UploadPlanActivity's view fields and its onViewClicked handler to the views under a
 * given root. The constructor looks up each required view and casts it to the field's type. For
 * back, menuText and but it installs a DebouncingOnClickListener that forwards to onViewClicked,
 * and it keeps those three views so unbind can detach their listeners. unbind nulls every field
 * and listener and may run only once.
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

public class UploadPlanActivity_ViewBinding implements Unbinder {
  private UploadPlanActivity target;

  /**
   * Holds the clickable back view so unbind can remove its listener; the next two fields do the
   * same for menuText and but.
   */
  private View view2131296369;

  private View view2131297084;

  private View view2131296409;

  @UiThread
  public UploadPlanActivity_ViewBinding(UploadPlanActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPlanActivity_ViewBinding(final UploadPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
    target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
    view2131297084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'mBut' and method 'onViewClicked'");
    target.mBut = Utils.castView(view, R.id.but, "field 'mBut'", TextView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDataListview = Utils.findRequiredViewAsType(source, R.id.data_listview, "field 'mDataListview'", AutoRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPlanActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenuText = null;
    target.mHouseName = null;
    target.mAddress = null;
    target.mName = null;
    target.mBut = null;
    target.mDataListview = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
