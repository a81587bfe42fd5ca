/*
 * Connects SupHouseListActivity to its layout. Each bound field is looked up by id under a source
 * view, checked as required and cast to its declared type. Seven ids get debouncing click
 * listeners that forward to onViewClicked. Views that own a listener are kept in fields of their
 * own so unbind can detach them. unbind also nulls every bound field and may run only once.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SupHouseListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private SupHouseListActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other view fields
   * below.
   */
  private View viewMoRen;

  private View viewJuLi;

  private View viewCancel;

  private View viewSearchTv;

  private View viewJiaGe;

  private View viewBack;

  private View viewDelete;

  @UiThread
  public SupHouseListActivity_ViewBinding(SupHouseListActivity target) {
    // With no explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupHouseListActivity_ViewBinding(final SupHouseListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class fails here with an exception that names the field.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ClearWriteEditText.class);
    target.mView01flow = Utils.findRequiredViewAsType(source, R.id.view01flow, "field 'mView01flow'", RKFlowLayout.class);
    target.mView01 = Utils.findRequiredViewAsType(source, R.id.view01, "field 'mView01'", AutoLinearLayout.class);
    // Views that are both a field and a click target are found once, cast, stored for unbind and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.moRen, "field 'mMoRen' and method 'onViewClicked'");
    target.mMoRen = Utils.castView(view, R.id.moRen, "field 'mMoRen'", TextView.class);
    viewMoRen = view;
    // Clicks pass through DebouncingOnClickListener, which suppresses rapid repeat clicks, before
    // reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.juLi, "field 'mJuLi' and method 'onViewClicked'");
    target.mJuLi = Utils.castView(view, R.id.juLi, "field 'mJuLi'", TextView.class);
    viewJuLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mJiaGeTv = Utils.findRequiredViewAsType(source, R.id.jiaGeTv, "field 'mJiaGeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchTv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.searchTv, "field 'mSearchTv'", TextView.class);
    viewSearchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mJiaGeImage = Utils.findRequiredViewAsType(source, R.id.jiaGeImage, "field 'mJiaGeImage'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
    target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
    target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.jiaGe, "field 'mJiaGe' and method 'onViewClicked'");
    target.mJiaGe = Utils.castView(view, R.id.jiaGe, "field 'mJiaGe'", AutoLinearLayout.class);
    viewJiaGe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", AutoLinearLayout.class);
    // back and delete have no field in the activity; only their listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    viewDelete = view;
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
    SupHouseListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.mSearch = null;
    target.mView01flow = null;
    target.mView01 = null;
    target.mMoRen = null;
    target.mJuLi = null;
    target.mJiaGeTv = null;
    target.mCancel = null;
    target.mSearchTv = null;
    target.mJiaGeImage = null;
    target.mLoadingLayout = null;
    target.mLoadfailedLayout = null;
    target.mGifImageView = null;
    target.mAutoRecyclerView = null;
    target.mRefreshLayout = null;
    target.mJiaGe = null;
    target.mDataLayout = null;

    // Listeners are removed so the views no longer reference the target.
    viewMoRen.setOnClickListener(null);
    viewMoRen = null;
    viewJuLi.setOnClickListener(null);
    viewJuLi = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
    viewJiaGe.setOnClickListener(null);
    viewJiaGe = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
