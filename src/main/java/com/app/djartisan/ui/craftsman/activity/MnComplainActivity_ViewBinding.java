/*
 * Connects a MnComplainActivity's fields to the views in its layout and sends clicks on the back
 * and menu01 views to the activity's onViewClicked. The constructor looks up each view by id under
 * a root view, casts it to the field's type and assigns it. It also attaches a click listener to
 * each of the two clickable views and keeps those views in its own fields. unbind reverses all of
 * this: it clears every assigned field and both listeners, and it may run only once per binding
 * object.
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
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class MnComplainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private MnComplainActivity target;

  /**
   * Kept so that unbind can still remove the back view's listener after the activity's mBack field
   * has been cleared.
   */
  private View backView;

  /**
   * Kept for the same reason as backView, for the menu01 view.
   */
  private View menuView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window. It must run after the content view is set, or the required lookups fail.
   */
  @UiThread
  public MnComplainActivity_ViewBinding(MnComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MnComplainActivity_ViewBinding(final MnComplainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent. A layout without back therefore fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws IllegalStateException on a
    // type mismatch.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // handled the previous one. It then hands the clicked view to onViewClicked, which switches on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
    target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRedimg is declared as a plain View, so this lookup needs no type argument.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TagTextView.class);
    target.mModifyDate = Utils.findRequiredViewAsType(source, R.id.modifyDate, "field 'mModifyDate'", TextView.class);
    target.mActualMoney = Utils.findRequiredViewAsType(source, R.id.actualMoney, "field 'mActualMoney'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.rejectReason, "field 'mRejectReason'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mView'", AutoLinearLayout.class);
    target.mApplyMoney = Utils.findRequiredViewAsType(source, R.id.applyMoney, "field 'mApplyMoney'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mImages = Utils.findRequiredViewAsType(source, R.id.images, "field 'mImages'", RKFlowLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MnComplainActivity target = this.target;
    // A second unbind fails loudly with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binding keeps no reference to the activity even if a
    // later step throws.
    this.target = null;

    // Once these fields are null, any activity code that reads them after unbind gets null.
    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mStatus = null;
    target.mModifyDate = null;
    target.mActualMoney = null;
    target.mRejectReason = null;
    target.mView = null;
    target.mApplyMoney = null;
    target.mDescription = null;
    target.mImages = null;
    target.mRefreshLayout = null;

    // Listeners are removed through the binding's own view references, because the activity's
    // mBack and mMenu01 fields were just set to null.
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
