/*
 * Binds the tab and pager fields of a SupAddBonusActivity and routes clicks on the back and
 * menuText views to its onViewClicked. Those two views have no field on the activity. They are
 * kept only here, so that unbind can remove their listeners. unbind clears everything and throws
 * if it is called a second time.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.ElasticViewPager;

public class SupAddBonusActivity_ViewBinding implements Unbinder {
  private SupAddBonusActivity target;
  private View backView;
  private View menuTextView;

  @UiThread
  public SupAddBonusActivity_ViewBinding(SupAddBonusActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set, because
    // every lookup is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupAddBonusActivity_ViewBinding(final SupAddBonusActivity target, View source) {
    this.target = target;
    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ElasticViewPager.class);
    // Only the method is bound for this id. The view is kept in backView and not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked chooses an action
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuText, "method 'onViewClicked'");
    menuTextView = view;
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
    SupAddBonusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above.
    this.target = null;

    target.mTabs = null;
    target.mViewpager = null;

    // Removing the listeners breaks the link from these views back to the activity through the
    // anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    menuTextView.setOnClickListener(null);
    menuTextView = null;
  }
}
