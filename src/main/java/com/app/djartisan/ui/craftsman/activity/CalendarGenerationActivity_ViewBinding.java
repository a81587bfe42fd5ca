/*
 * Binds the views of CalendarGenerationActivity and routes its clicks in the Butter Knife way. The
 * constructor finds each required view under the source root by id, casts it and stores it in the
 * activity's field, and gives the five clickable views debouncing listeners that all call
 * onViewClicked. Those five views are also kept here so unbind can remove their listeners. unbind
 * clears the activity fields and these references, and works once; a second call throws
 * IllegalStateException.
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

public class CalendarGenerationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what marks the bindings as cleared.
   */
  private CalendarGenerationActivity target;

  private View backView;

  private View menuView;

  private View constructionDateLayout;

  private View weekendLayout;

  private View butView;

  @UiThread
  public CalendarGenerationActivity_ViewBinding(CalendarGenerationActivity target) {
    // Binds against the window's decor view, so it must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarGenerationActivity_ViewBinding(final CalendarGenerationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text is used in the exception thrown when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before clicks have been re-enabled
    // after the previous debounced one, then passes the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click method, so it is found and cast in one step and not kept here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
    target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
    target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
    target.mApartmentName = Utils.findRequiredViewAsType(source, R.id.apartmentName, "field 'mApartmentName'", TextView.class);
    target.mHouseMemberName = Utils.findRequiredViewAsType(source, R.id.houseMemberName, "field 'mHouseMemberName'", TextView.class);
    target.mHouseMemberPhone = Utils.findRequiredViewAsType(source, R.id.houseMemberPhone, "field 'mHouseMemberPhone'", TextView.class);
    target.mConstructionDate = Utils.findRequiredViewAsType(source, R.id.constructionDate, "field 'mConstructionDate'", TextView.class);
    target.mIsWeekend = Utils.findRequiredViewAsType(source, R.id.isWeekend, "field 'mIsWeekend'", ImageView.class);
    // The row layouts have no field in the activity; only their click listener is bound, and the
    // view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.constructionDate_layout, "method 'onViewClicked'");
    constructionDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isWeekend_layout, "method 'onViewClicked'");
    weekendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but, "method 'onViewClicked'");
    butView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarGenerationActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mHouseName = null;
    target.mApartmentName = null;
    target.mHouseMemberName = null;
    target.mHouseMemberPhone = null;
    target.mConstructionDate = null;
    target.mIsWeekend = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    constructionDateLayout.setOnClickListener(null);
    constructionDateLayout = null;
    weekendLayout.setOnClickListener(null);
    weekendLayout = null;
    butView.setOnClickListener(null);
    butView = null;
  }
}
