/*
 * Connects the views of the add-bonus form to the fields of AddBonusFragment and sends clicks on
 * the rewardPunishCorrelation row and the but button to its onViewClicked method. The fragment
 * passes its own root view as source, and each id must be present there or the lookup throws.
 * Clicks are debounced by DebouncingOnClickListener. unbind empties the five fields, detaches both
 * listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.app.djartisan.ui.bonus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.custom.RKFlowLayout;

public class AddBonusFragment_ViewBinding implements Unbinder {
  private AddBonusFragment target;

  /**
   * The two clickable views have no field on the fragment and are kept here only so unbind can
   * detach their listeners.
   */
  private View viewBut;

  private View viewRewardPunishCorrelation;

  @UiThread
  public AddBonusFragment_ViewBinding(final AddBonusFragment target, View source) {
    this.target = target;

    View view;
    target.mRewardPunishCorrelationTv1 = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv1, "field 'mRewardPunishCorrelationTv1'", TextView.class);
    target.mRewardPunishCorrelationTv2 = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv2, "field 'mRewardPunishCorrelationTv2'", TextView.class);
    target.mRemarksTv = Utils.findRequiredViewAsType(source, R.id.remarksTv, "field 'mRemarksTv'", TextView.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", EditText.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    // Bound only for its click, so the description names just the method in the message used when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.rewardPunishCorrelation, "method 'onViewClicked'");
    viewRewardPunishCorrelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    AddBonusFragment target = this.target;
    // Checking and clearing the target first makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardPunishCorrelationTv1 = null;
    target.mRewardPunishCorrelationTv2 = null;
    target.mRemarksTv = null;
    target.mRemarks = null;
    target.mFlow = null;

    // Detaching the listeners stops later clicks from calling onViewClicked on a fragment whose
    // fields are now null.
    viewRewardPunishCorrelation.setOnClickListener(null);
    viewRewardPunishCorrelation = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
