/*
 * Connects PositionFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor resolves every id from the source view with a type check. unbind nulls the
 * same fields so the fragment no longer holds the views.
 */
package com.app.djartisan.ui.grabSheet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.zhy.autolayout.AutoLinearLayout;

public class PositionFragment_ViewBinding implements Unbinder {
  private PositionFragment target;

  @UiThread
  public PositionFragment_ViewBinding(PositionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.mSchedulingDay = Utils.findRequiredViewAsType(source, R.id.schedulingDay, "field 'mSchedulingDay'", TextView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'mStartDate'", TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'mEndDate'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", AutoLinearLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", ImageView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'mStoreName'", TextView.class);
    target.mBut = Utils.findRequiredViewAsType(source, R.id.but, "field 'mBut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchedulingDay = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mLayout = null;
    target.mMap = null;
    target.mStoreName = null;
    target.mBut = null;
  }
}
