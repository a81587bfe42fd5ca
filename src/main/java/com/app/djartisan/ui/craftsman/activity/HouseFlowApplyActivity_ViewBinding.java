/*
 * Connects HouseFlowApplyActivity's fields to the views of its layout and sends clicks on back,
 * menu01 and but to its onViewClicked, then reverses all of this in unbind. The constructor finds
 * each id under the source view and casts it to the field's type; Utils.findRequiredView throws
 * when an id is absent, putting the quoted field description into the message. The three clickable
 * views are also kept in their own fields, so unbind can detach their listeners after target is
 * cleared. unbind works once only.
 */
package com.app.djartisan.ui.craftsman.activity;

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
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HouseFlowApplyActivity_ViewBinding implements Unbinder {
  private HouseFlowApplyActivity target;

  /**
   * Same view as target.mBack, held here because unbind nulls target's fields before it removes
   * this view's listener.
   */
  private View viewBack;

  private View viewMenu01;

  private View viewBut;

  @UiThread
  public HouseFlowApplyActivity_ViewBinding(HouseFlowApplyActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's content resolve; the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseFlowApplyActivity_ViewBinding(final HouseFlowApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one on any debounced
    // view is still being handled, so a quick double tap calls onViewClicked once.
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
    // mRedimg needs no cast, since findRequiredView already returns a plain View.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mLayout01 = Utils.findRequiredViewAsType(source, R.id.layout01, "field 'mLayout01'", AutoLinearLayout.class);
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mAddlyout = Utils.findRequiredViewAsType(source, R.id.addlyout, "field 'mAddlyout'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'mBut' and method 'onViewClicked'");
    target.mBut = Utils.castView(view, R.id.but, "field 'mBut'", RKAnimationButton.class);
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseFlowApplyActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLayout01 = null;
    target.mHouseName = null;
    target.mEdit = null;
    target.mHint = null;
    target.mAddlyout = null;
    target.mBut = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mOkLayout = null;

    // Listeners are removed after the fields are cleared; the views themselves are still reachable
    // through these three fields.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
