/*
 * Connects QualityMoneyPayActivity's layout to its fifteen view fields and routes clicks on back,
 * menu01, wxpay_ll, zfbpay_ll and but to onViewClicked. back and menu01 are both fields and click
 * targets, so each is looked up once and then cast. The other three clickable views are kept only
 * so their listeners can be removed. unbind reverses all of this and may run only once.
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
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class QualityMoneyPayActivity_ViewBinding implements Unbinder {
  private QualityMoneyPayActivity target;

  private View viewBack;

  private View viewMenu01;

  private View viewWxpayLl;

  private View viewZfbpayLl;

  private View viewBut;

  @UiThread
  public QualityMoneyPayActivity_ViewBinding(QualityMoneyPayActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityMoneyPayActivity_ViewBinding(final QualityMoneyPayActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing back view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found for back is not an ImageView.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked, which
    // switches on the view id.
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
    // Each field lookup fails fast with an IllegalStateException naming the field when its id is
    // missing or has the wrong type.
    target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mStr = Utils.findRequiredViewAsType(source, R.id.str, "field 'mStr'", TextView.class);
    target.mPaymentAmount = Utils.findRequiredViewAsType(source, R.id.paymentAmount, "field 'mPaymentAmount'", TextView.class);
    target.mRetentionMoney = Utils.findRequiredViewAsType(source, R.id.retentionMoney, "field 'mRetentionMoney'", TextView.class);
    target.mWxbpayImg = Utils.findRequiredViewAsType(source, R.id.wxbpay_img, "field 'mWxbpayImg'", ImageView.class);
    target.mZfbpayImg = Utils.findRequiredViewAsType(source, R.id.zfbpay_img, "field 'mZfbpayImg'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNeedAmount = Utils.findRequiredViewAsType(source, R.id.needAmount, "field 'mNeedAmount'", TextView.class);
    target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
    // wxpay_ll, zfbpay_ll and but have no field; only the view reference is kept, so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.wxpay_ll, "method 'onViewClicked'");
    viewWxpayLl = view;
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
    QualityMoneyPayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access the activity makes to these fields sees null.
    target.mBack = null;
    target.mTitle = null;
    target.mMenu01 = null;
    target.mRedimg = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mStr = null;
    target.mPaymentAmount = null;
    target.mRetentionMoney = null;
    target.mWxbpayImg = null;
    target.mZfbpayImg = null;
    target.mRefreshLayout = null;
    target.mNeedAmount = null;
    target.mOkLayout = null;

    // Each listener is detached before its reference is dropped, so a late click cannot reach the
    // unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenu01.setOnClickListener(null);
    viewMenu01 = null;
    viewWxpayLl.setOnClickListener(null);
    viewWxpayLl = null;
    viewZfbpayLl.setOnClickListener(null);
    viewZfbpayLl = null;
    viewBut.setOnClickListener(null);
    viewBut = null;
  }
}
