/*
 * Connects WaterCircuitDiagramActivity's annotated fields and click handler to the views of its
 * layout, and later detaches them. The constructor looks up each view by id in the source view,
 * assigns the five fields and sends clicks on back, menu01 and but to onViewClicked. unbind clears
 * those fields and listeners and may be called only once.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.custom.RKFlowLayout;

public class WaterCircuitDiagramActivity_ViewBinding implements Unbinder {
  private WaterCircuitDiagramActivity target;

  private View viewBack;

  private View viewMenu01;

  private View viewBut;

  @UiThread
  public WaterCircuitDiagramActivity_ViewBinding(WaterCircuitDiagramActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterCircuitDiagramActivity_ViewBinding(final WaterCircuitDiagramActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the message names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // The clickable views are kept in their own fields so that unbind can remove their listeners
    // after the target's fields are cleared.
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
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
    // The but view is only wired to the click handler and has no field on the activity.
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
    WaterCircuitDiagramActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mFlow = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
