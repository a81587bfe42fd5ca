/*
 * Binds ComplaintAddActivity's views and click handlers. The constructor looks up each required
 * view under the source, assigns it to the activity's field, and attaches debouncing listeners
 * that forward back, menu01 and but clicks to onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class ComplaintAddActivity_ViewBinding implements Unbinder {
  private ComplaintAddActivity target;

  /**
   * Kept only so unbind can later detach the listener from this view.
   */
  private View backView;

  private View menu01View;

  private View butView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set (for
   * example, after setContentView) when this runs.
   */
  @UiThread
  public ComplaintAddActivity_ViewBinding(ComplaintAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintAddActivity_ViewBinding(final ComplaintAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after a previous one, on top
    // of the ClickUtil check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
    target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
    menu01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    target.mAutoRecyclerTitle = Utils.findRequiredViewAsType(source, R.id.autoRecyclerTitle, "field 'mAutoRecyclerTitle'", TextView.class);
    // The submit button has no field, only a listener, so butView is the only reference to it
    // here.
    view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
    butView = view;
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
    ComplaintAddActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mAutoRecyclerView = null;
    target.mEdit = null;
    target.mFlow = null;
    target.mAutoRecyclerTitle = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    menu01View.setOnClickListener(null);
    menu01View = null;
    butView.setOnClickListener(null);
    butView = null;
  }
}
