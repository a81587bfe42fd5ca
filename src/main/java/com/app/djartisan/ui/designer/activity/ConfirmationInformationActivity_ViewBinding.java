/*
 * Connects a ConfirmationInformationActivity to its layout: the constructor finds each required
 * view by id in the source view, stores it in the activity's fields, and attaches debounced click
 * listeners. All those listeners go to the activity's single onViewClicked(View), which has to
 * tell the views apart by id. Each view that gets a listener is also kept in a field of this
 * binding so unbind can detach it later. unbind releases the activity's view references and the
 * listeners, and works only once per binding; a second call throws.
 */
package com.app.djartisan.ui.designer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ConfirmationInformationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set by the constructor and nulled by unbind, so a null value means the
   * bindings are already cleared.
   */
  private ConfirmationInformationActivity target;

  /**
   * This field and the six like it below each hold one view that received a click listener. They
   * exist only so unbind can remove those listeners.
   */
  private View viewBack;

  private View viewMenu01;

  private View viewResidential;

  private View viewHouseType;

  private View viewElevator;

  private View viewQuestion;

  private View viewBut;

  /**
   * Binds against the window's decor view, so ids are searched in the whole window. The content
   * view must already be set, or the required lookups fail.
   */
  @UiThread
  public ConfirmationInformationActivity_ViewBinding(ConfirmationInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is a required one: if an id is missing from the layout or has the wrong
   * type, binding throws with the given description in the message instead of leaving a null
   * field. Removing or retyping any of these ids in the layout therefore breaks the screen as soon
   * as it binds.
   */
  @UiThread
  public ConfirmationInformationActivity_ViewBinding(final ConfirmationInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is looked up once and cast, and the
    // same instance is reused for the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to doClick, so a
    // double tap does not run onViewClicked twice.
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
    // Bound as plain View with no cast, so any view type under this id satisfies the binding; the
    // two floor line views further down work the same way.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mResidentialTv = Utils.findRequiredViewAsType(source, R.id.residential_tv, "field 'mResidentialTv'", TextView.class);
    target.mHouseTypeTv = Utils.findRequiredViewAsType(source, R.id.houseType_tv, "field 'mHouseTypeTv'", TextView.class);
    target.mBuilding = Utils.findRequiredViewAsType(source, R.id.building, "field 'mBuilding'", ClearWriteEditText.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", ClearWriteEditText.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", ClearWriteEditText.class);
    target.mSquare = Utils.findRequiredViewAsType(source, R.id.square, "field 'mSquare'", ClearWriteEditText.class);
    target.mBuildSquare = Utils.findRequiredViewAsType(source, R.id.buildSquare, "field 'mBuildSquare'", ClearWriteEditText.class);
    target.mElevatorTv = Utils.findRequiredViewAsType(source, R.id.elevator_tv, "field 'mElevatorTv'", TextView.class);
    target.mFloorEt = Utils.findRequiredViewAsType(source, R.id.floor_et, "field 'mFloorEt'", ClearWriteEditText.class);
    target.mFloor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'mFloor'", AutoLinearLayout.class);
    target.mView01 = Utils.findRequiredViewAsType(source, R.id.view01, "field 'mView01'", AutoLinearLayout.class);
    target.mResidential02 = Utils.findRequiredViewAsType(source, R.id.residential02, "field 'mResidential02'", TextView.class);
    target.mHouseType02 = Utils.findRequiredViewAsType(source, R.id.houseType02, "field 'mHouseType02'", TextView.class);
    target.mNumber02 = Utils.findRequiredViewAsType(source, R.id.number02, "field 'mNumber02'", TextView.class);
    target.mSquare02 = Utils.findRequiredViewAsType(source, R.id.square02, "field 'mSquare02'", TextView.class);
    target.mBuildSquare02 = Utils.findRequiredViewAsType(source, R.id.buildSquare02, "field 'mBuildSquare02'", TextView.class);
    target.mElevator02 = Utils.findRequiredViewAsType(source, R.id.elevator02, "field 'mElevator02'", TextView.class);
    target.mFloor02 = Utils.findRequiredViewAsType(source, R.id.floor02, "field 'mFloor02'", TextView.class);
    target.mFloor02Layout = Utils.findRequiredViewAsType(source, R.id.floor02_layout, "field 'mFloor02Layout'", AutoLinearLayout.class);
    target.mView02 = Utils.findRequiredViewAsType(source, R.id.view02, "field 'mView02'", AutoLinearLayout.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    target.mView03 = Utils.findRequiredViewAsType(source, R.id.view03, "field 'mView03'", AutoLinearLayout.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoRelativeLayout.class);
    target.mfloorLine = Utils.findRequiredView(source, R.id.floor_line, "field 'mfloorLine'");
    target.mfloorLine2 = Utils.findRequiredView(source, R.id.floor_line2, "field 'mfloorLine2'");
    // residential, houseType, elevator, question and but have click handlers but no activity
    // fields. The looked-up view is held only in this binding, for unbind.
    view = Utils.findRequiredView(source, R.id.residential, "method 'onViewClicked'");
    viewResidential = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.houseType, "method 'onViewClicked'");
    viewHouseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.elevator, "method 'onViewClicked'");
    viewElevator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "method 'onViewClicked'");
    viewQuestion = view;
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

  /**
   * Subclasses that override this must call super, or these references and listeners are never
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmationInformationActivity target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that still touches these fields gets a
    // NullPointerException, so view access must stop before unbinding.
    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mHint = null;
    target.mResidentialTv = null;
    target.mHouseTypeTv = null;
    target.mBuilding = null;
    target.mUnit = null;
    target.mNumber = null;
    target.mSquare = null;
    target.mBuildSquare = null;
    target.mElevatorTv = null;
    target.mFloorEt = null;
    target.mFloor = null;
    target.mView01 = null;
    target.mResidential02 = null;
    target.mHouseType02 = null;
    target.mNumber02 = null;
    target.mSquare02 = null;
    target.mBuildSquare02 = null;
    target.mElevator02 = null;
    target.mFloor02 = null;
    target.mFloor02Layout = null;
    target.mView02 = null;
    target.mFlow = null;
    target.mView03 = null;
    target.mOkLayout = null;
    target.mfloorLine = null;
    target.mfloorLine2 = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the activity, so leaving them on the views would keep the activity reachable through its
    // views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewResidential.setOnClickListener(null);
    viewResidential = null;
    viewHouseType.setOnClickListener(null);
    viewHouseType = null;
    viewElevator.setOnClickListener(null);
    viewElevator = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
