/*
 * Binds AccessActivity's image field to the view with id img, and clears it in unbind, which
 * throws if called twice.
 */
package com.app.djartisan.ui.thread.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;

public class AccessActivity_ViewBinding implements Unbinder {
  private AccessActivity target;

  @UiThread
  public AccessActivity_ViewBinding(AccessActivity target) {
    // Uses the window's decor view as the root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessActivity_ViewBinding(AccessActivity target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
  }
}
