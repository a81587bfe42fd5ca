/*
 * Binds StopWorkerTypeActivity's six view fields and routes clicks on the back and but views to
 * onViewClicked, then clears all of it in unbind. A missing id makes findRequiredView fail with
 * the given field or method description. Clicks pass through ButterKnife's debouncing listener
 * before the activity's own ClickUtil check. The two clickable views are kept in fields so that
 * unbind can detach their listeners.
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
import com.ruking.frame.library.view.animation.RKElasticScrollView;
import com.zhy.autolayout.AutoLinearLayout;

public class StopWorkerTypeActivity_ViewBinding implements Unbinder {
  private StopWorkerTypeActivity target;

  private View viewBack;

  private View viewBut;

  @UiThread
  public StopWorkerTypeActivity_ViewBinding(StopWorkerTypeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopWorkerTypeActivity_ViewBinding(final StopWorkerTypeActivity target, View source) {
    this.target = target;

    View view;
    // back is both a field and a click source, so the one found view is cast and also given a
    // listener.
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
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mAddlyout = Utils.findRequiredViewAsType(source, R.id.addlyout, "field 'mAddlyout'", AutoLinearLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", RKElasticScrollView.class);
    // but has no field in the activity; it is looked up only for its click listener.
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
    StopWorkerTypeActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mAddlyout = null;
    target.mOkLayout = null;

    // Listeners are detached before the references are dropped, so the views stop forwarding
    // clicks to the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
