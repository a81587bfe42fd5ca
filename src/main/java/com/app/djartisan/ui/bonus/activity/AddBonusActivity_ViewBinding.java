/*
 * Wires AddBonusActivity's tab strip and pager fields to views in its layout, and routes clicks on
 * the back and menu text views to onViewClicked. The one-argument constructor searches from the
 * window's decor view, and unbind reverses every assignment and may run only once.
 */
package com.app.djartisan.ui.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.ElasticViewPager;

public class AddBonusActivity_ViewBinding implements Unbinder {
  private AddBonusActivity target;

  private View viewBack;

  private View viewMenuText;

  @UiThread
  public AddBonusActivity_ViewBinding(AddBonusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBonusActivity_ViewBinding(final AddBonusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type, so the layout must contain both views.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ElasticViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuText, "method 'onViewClicked'");
    viewMenuText = view;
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
    AddBonusActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewpager = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenuText.setOnClickListener(null);
    viewMenuText = null;
  }
}
