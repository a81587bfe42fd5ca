/*
 * Binds StewardQrcodeActivity's header views, the QR image view and the three state layouts to the
 * activity's fields. Only the back and menu views get click listeners, and both call
 * onViewClicked. The one-argument constructor binds against the window's decor view, so it must
 * run after setContentView. unbind nulls every bound field and detaches both listeners, and a
 * second call throws.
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
import com.zhy.autolayout.AutoLinearLayout;

public class StewardQrcodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which lets a repeated unbind be detected.
   */
  private StewardQrcodeActivity target;

  private View viewBack;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewMenu01;

  @UiThread
  public StewardQrcodeActivity_ViewBinding(StewardQrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StewardQrcodeActivity_ViewBinding(final StewardQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing, and the description names the
    // field and method.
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
    // The three state layouts passed to the activity's LoadFailedHelper are bound here without
    // listeners.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StewardQrcodeActivity target = this.target;
    // A second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mCodeImage = null;
    target.mOkLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
  }
}
