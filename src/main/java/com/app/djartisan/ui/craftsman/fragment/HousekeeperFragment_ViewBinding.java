/*
 * Connects HousekeeperFragment to its layout through ButterKnife. The constructor looks up each
 * required view under source by resource id, stores most of them in the fragment's fields, and
 * routes taps on six clickable views to the fragment's single onViewClicked handler. Those six
 * views are also kept in private fields here so that unbind can detach their listeners. unbind
 * undoes all of this and may run only once per instance. A second call throws instead of doing
 * nothing.
 */
package com.app.djartisan.ui.craftsman.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HousekeeperFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. Setting it to null marks the binding as
     * cleared, which is how a repeated unbind is detected.
     */
    private HousekeeperFragment target;
    /**
     * The clickable views are held here only so unbind can remove their listeners.
     */
    private View viewSearchTv;
    private View viewCancel;
    private View viewZongHe;
    private View viewMenu;
    private View viewTime;
    private View viewShaiXuan;

    @UiThread
    public HousekeeperFragment_ViewBinding(final HousekeeperFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ClearWriteEditText.class);
        // The lookup and the cast are separate steps so the same reference can also get the click
        // listener and be saved in viewSearchTv.
        view = Utils.findRequiredView(source, R.id.searchTv, "field 'mSearchTv' and method 'onViewClicked'");
        target.mSearchTv = Utils.castView(view, R.id.searchTv, "field 'mSearchTv'", TextView.class);
        viewSearchTv = view;
        // DebouncingOnClickListener drops clicks that follow too quickly. The fragment tells the
        // six buttons apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMenuRed = Utils.findRequiredViewAsType(source, R.id.menuRed, "field 'mMenuRed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.zongHe, "field 'mZongHe' and method 'onViewClicked'");
        target.mZongHe = Utils.castView(view, R.id.zongHe, "field 'mZongHe'", TextView.class);
        viewZongHe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
        target.mTimeImage = Utils.findRequiredViewAsType(source, R.id.timeImage, "field 'mTimeImage'", ImageView.class);
        target.mShaiXuanTv = Utils.findRequiredViewAsType(source, R.id.shaiXuanTv, "field 'mShaiXuanTv'", TextView.class);
        target.mShaiXuanImage = Utils.findRequiredViewAsType(source, R.id.shaiXuanImage, "field 'mShaiXuanImage'", ImageView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // menu, time and shaiXuan are looked up only to attach the handler, and the fragment keeps
        // no field for them. A missing id still fails here during construction.
        view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time, "method 'onViewClicked'");
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shaiXuan, "method 'onViewClicked'");
        viewShaiXuan = view;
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
        HousekeeperFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The instance is marked unbound before any field is touched.
        this.target = null;

        // Nulling the view fields lets the old view hierarchy be collected while the fragment
        // object itself stays alive. Fragment code that reads these fields after unbind sees null.
        target.mSearch = null;
        target.mSearchTv = null;
        target.mCancel = null;
        target.mMenuRed = null;
        target.mZongHe = null;
        target.mTimeTv = null;
        target.mTimeImage = null;
        target.mShaiXuanTv = null;
        target.mShaiXuanImage = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mAutoRecyclerView = null;
        target.mRefreshLayout = null;

        // Each anonymous listener holds target. Clearing the listeners stops the views from
        // keeping the fragment reachable.
        viewSearchTv.setOnClickListener(null);
        viewSearchTv = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewZongHe.setOnClickListener(null);
        viewZongHe = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewShaiXuan.setOnClickListener(null);
        viewShaiXuan = null;
    }
}
