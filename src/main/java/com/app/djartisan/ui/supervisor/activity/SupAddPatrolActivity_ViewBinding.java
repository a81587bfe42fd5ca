/*
 * Binds the back, title, menuText, edit and flow views of a SupAddPatrolActivity to its fields. It
 * routes clicks on back, menuText and the submit button to onViewClicked. The submit button has no
 * field on the activity and is kept only in submitView. unbind clears the fields, detaches all
 * click listeners and throws if called twice.
 */
package com.app.djartisan.ui.supervisor.activity;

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

public class SupAddPatrolActivity_ViewBinding implements Unbinder {
  private SupAddPatrolActivity target;
  private View backView;
  private View menuTextView;
  /**
   * Holds the R.id.but view, which is bound only for its click handler.
   */
  private View submitView;

  @UiThread
  public SupAddPatrolActivity_ViewBinding(SupAddPatrolActivity target) {
    // The decor view is the lookup root, so the content view must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupAddPatrolActivity_ViewBinding(final SupAddPatrolActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Each debounced listener passes the clicked view to onViewClicked, which chooses the action
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuText, "field 'mMenuText' and method 'onViewClicked'");
    target.mMenuText = Utils.castView(view, R.id.menuText, "field 'mMenuText'", TextView.class);
    menuTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    // Only the method is bound for this id, so the view is stored only in submitView for unbind.
    view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
    submitView = view;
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
    SupAddPatrolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns any second unbind call into an IllegalStateException.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenuText = null;
    target.mEdit = null;
    target.mFlow = null;

    // Removing the three listeners keeps these views from holding references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    menuTextView.setOnClickListener(null);
    menuTextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
