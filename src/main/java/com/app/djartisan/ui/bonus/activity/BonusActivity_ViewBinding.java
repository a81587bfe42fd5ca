/*
 * Connects BonusActivity's annotated fields to the views under a root view, and routes clicks on
 * the back and menu icons to onViewClicked. The back and menu views are looked up once and serve
 * both as fields and as click sources, so they are also kept in viewBack and viewMenu01 for
 * unbind. unbind nulls each bound field and clears both listeners, and a second call throws.
 */
package com.app.djartisan.ui.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class BonusActivity_ViewBinding implements Unbinder {
  private BonusActivity target;

  private View viewBack;

  private View viewMenu01;

  @UiThread
  public BonusActivity_ViewBinding(BonusActivity target) {
    // Uses the window's decor view as root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusActivity_ViewBinding(final BonusActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // castView then checks that the found view is an ImageView before storing it.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Clicks pass through the debouncing listener and then through the ClickUtil check inside
    // onViewClicked.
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
    // mRedimg is bound as a plain View, so no type check applies.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TagTextView.class);
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mMember = Utils.findRequiredViewAsType(source, R.id.member, "field 'mMember'", AutoLinearLayout.class);
    target.mRewardPunishCorrelationTv = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv, "field 'mRewardPunishCorrelationTv'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", TextView.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    // Every view here is required; a layout lacking any of them fails the binding inside this
    // constructor.
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mName = null;
    target.mHouseName = null;
    target.mMember = null;
    target.mRewardPunishCorrelationTv = null;
    target.mRemarks = null;
    target.mFlow = null;
    target.mOkLayout = null;

    // Listeners are removed through the stored views because the activity fields holding the same
    // views were already nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
  }
}
