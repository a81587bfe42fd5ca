/*
 * Binds BadgeActivity's annotated fields to views found under a root view and forwards debounced
 * clicks on back to the activity's no-argument onViewClicked. Only the back view gets a listener
 * here, so it is the one view kept for unbind to detach. unbind nulls every bound field and that
 * listener, and it throws if called again. The activity must not touch these fields after
 * unbinding.
 */
package com.app.djartisan.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.MyScrollView;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class BadgeActivity_ViewBinding implements Unbinder {
  private BadgeActivity target;

  private View backView;

  @UiThread
  public BadgeActivity_ViewBinding(BadgeActivity target) {
    // A decor view root requires setContentView(R.layout.activity_badge) beforehand; otherwise the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadgeActivity_ViewBinding(final BadgeActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View and then cast, because the same view also receives the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, because only the back id is bound to it and no id
        // check is needed.
        target.onViewClicked();
      }
    });
    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has another type.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
    target.mCountRemark = Utils.findRequiredViewAsType(source, R.id.countRemark, "field 'mCountRemark'", TextView.class);
    target.mEdnDate = Utils.findRequiredViewAsType(source, R.id.ednDate, "field 'mEdnDate'", TextView.class);
    target.mBut = Utils.findRequiredViewAsType(source, R.id.but, "field 'mBut'", RKAnimationButton.class);
    // mOkLayout is the content view that the activity's LoadFailedHelper reveals after a
    // successful load.
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", MyScrollView.class);
    target.mResourcesUrlLayout = Utils.findRequiredViewAsType(source, R.id.resourcesUrlLayout, "field 'mResourcesUrlLayout'", RKAnimationLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mHead = null;
    target.mName = null;
    target.mRemark = null;
    target.mCountRemark = null;
    target.mEdnDate = null;
    target.mBut = null;
    target.mOkLayout = null;
    target.mResourcesUrlLayout = null;

    // The listeners on mBut and mResourcesUrlLayout are set by the activity itself, not here, so
    // they are not cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
