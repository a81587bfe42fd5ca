/*
 * Connects PayDialogActivity's layout to its four view fields and routes clicks on the hint,
 * zfbpay_ll, wxpay_ll and but views to onViewClicked. The four clickable views are kept so that
 * unbind can detach their listeners, and unbind also nulls every field. unbind may run only once.
 */
package com.app.djartisan.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;

public class PayDialogActivity_ViewBinding implements Unbinder {
  private PayDialogActivity target;

  private View viewHint;

  private View viewWxpayLl;

  private View viewZfbpayLl;

  private View viewBut;

  @UiThread
  public PayDialogActivity_ViewBinding(PayDialogActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialogActivity_ViewBinding(final PayDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has another type.
    target.mZfbpayImg = Utils.findRequiredViewAsType(source, R.id.zfbpay_img, "field 'mZfbpayImg'", ImageView.class);
    target.mWxbpayImg = Utils.findRequiredViewAsType(source, R.id.wxbpay_img, "field 'mWxbpayImg'", ImageView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'mPayPrice'", TextView.class);
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hint, "method 'onViewClicked'");
    viewHint = view;
    // The debouncing listener filters rapid repeat clicks; onViewClicked then tells the four views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfbpay_ll, "method 'onViewClicked'");
    viewZfbpayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_ll, "method 'onViewClicked'");
    viewWxpayLl = view;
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
    PayDialogActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZfbpayImg = null;
    target.mWxbpayImg = null;
    target.mPayPrice = null;
    target.mDialogTitle = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    viewHint.setOnClickListener(null);
    viewHint = null;
    viewZfbpayLl.setOnClickListener(null);
    viewZfbpayLl = null;
    viewWxpayLl.setOnClickListener(null);
    viewWxpayLl = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
