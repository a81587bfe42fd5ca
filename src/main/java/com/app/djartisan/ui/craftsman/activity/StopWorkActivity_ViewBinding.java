/*
 * Connects StopWorkActivity's view fields and its click handler to the inflated layout, and undoes
 * both in unbind. Each view is looked up by id in the source view, and findRequiredView fails with
 * the given description when the id is absent. The back, but and timeLayout views each get a
 * DebouncingOnClickListener that forwards to onViewClicked, which then applies its own ClickUtil
 * check. The three clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationButton;

public class StopWorkActivity_ViewBinding implements Unbinder {
  private StopWorkActivity target;

  private View viewBack;

  private View viewTimeLayout;

  private View viewBut;

  @UiThread
  public StopWorkActivity_ViewBinding(StopWorkActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopWorkActivity_ViewBinding(final StopWorkActivity target, View source) {
    this.target = target;

    View view;
    // back is both a field and a click source, so the one found view is cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'mBut' and method 'onViewClicked'");
    target.mBut = Utils.castView(view, R.id.but, "field 'mBut'", RKAnimationButton.class);
    viewBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // timeLayout has no field in the activity; it is found only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.timeLayout, "method 'onViewClicked'");
    viewTimeLayout = view;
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
    StopWorkActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.mTime = null;
    target.mEdit = null;
    target.mBut = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
    viewTimeLayout.setOnClickListener(null);
    viewTimeLayout = null;
  }
}
