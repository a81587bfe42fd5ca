/*
 * Connects a GrabDetailsActivity to its layout. The constructor looks up each required view by id
 * inside a source view, casts it to the expected widget type and stores it in the matching field
 * of the activity. It also attaches debounced click listeners to the back and menu01 views, and
 * both listeners forward to the activity's onViewClicked. unbind reverses this by clearing the
 * activity's view fields and detaching the two listeners. The binding holds the activity only
 * between construction and unbind, and unbind may run just once.
 */
package com.app.djartisan.ui.grabSheet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.WrapContentHeightViewPager;
import com.soltatro.library.widget.view.MyScrollView;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class GrabDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private GrabDetailsActivity target;

    /**
     * The back and menu01 views are kept here only so unbind can remove their click listeners
     * after the activity's own fields are cleared.
     */
    private View backView;
    private View menu01View;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * window. The content view must already be set, or the required lookups fail.
     */
    @UiThread
    public GrabDetailsActivity_ViewBinding(GrabDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below throws an IllegalStateException naming the field when the id is absent
     * from source. The castView and AsType variants also fail when the view is not of the listed
     * class. So a layout change that drops or retypes one of these ids fails here instead of
     * leaving a null field.
     */
    @UiThread
    public GrabDetailsActivity_ViewBinding(final GrabDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The same view is both the mBack field and a click source, so it is looked up once, cast
        // for the field and kept in backView.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // Clicks pass through ButterKnife's debouncing listener, which drops repeat clicks that
        // arrive before it is re-enabled on the main thread. They then reach onViewClicked with
        // the clicked view, so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        // menu01 shares the same onViewClicked handler as back, so the activity must tell the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRedimg, mLine1 and mLine2 are bound as plain View without a type cast, so any widget
        // type under these ids is accepted.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TagTextView.class);
        target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'mCreateDate'", TextView.class);
        target.mSquareTv = Utils.findRequiredViewAsType(source, R.id.squareTv, "field 'mSquareTv'", TextView.class);
        target.mSquare = Utils.findRequiredViewAsType(source, R.id.square, "field 'mSquare'", AutoLinearLayout.class);
        target.mHouseMember = Utils.findRequiredViewAsType(source, R.id.houseMember, "field 'mHouseMember'", TextView.class);
        target.mWorkertotal = Utils.findRequiredViewAsType(source, R.id.workertotal, "field 'mWorkertotal'", TextView.class);
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mDataTitle = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'mDataTitle'", TextView.class);
        target.mDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataList'", AutoRecyclerView.class);
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", WrapContentHeightViewPager.class);
        target.mViewpagerLayout = Utils.findRequiredViewAsType(source, R.id.viewpagerLayout, "field 'mViewpagerLayout'", AutoLinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTabs2 = Utils.findRequiredViewAsType(source, R.id.tabs2, "field 'mTabs2'", TabLayout.class);
        target.mTabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'mTabsLayout'", AutoLinearLayout.class);
        target.mBut01 = Utils.findRequiredViewAsType(source, R.id.but01, "field 'mBut01'", TextView.class);
        target.mBut02 = Utils.findRequiredViewAsType(source, R.id.but02, "field 'mBut02'", TextView.class);
        target.mButLayout = Utils.findRequiredViewAsType(source, R.id.but_layout, "field 'mButLayout'", RKAnimationLinearLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoRelativeLayout.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    }

    /**
     * Must be called once, on the main thread. Because of CallSuper, any override must call super.
     * A second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        GrabDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the guard above trips on any later call, even
        // though the work below uses the local copy.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mHouseName = null;
        target.mCreateDate = null;
        target.mSquareTv = null;
        target.mSquare = null;
        target.mHouseMember = null;
        target.mWorkertotal = null;
        target.mLine1 = null;
        target.mDataTitle = null;
        target.mDataList = null;
        target.mLine2 = null;
        target.mTabs = null;
        target.mViewpager = null;
        target.mViewpagerLayout = null;
        target.mScrollView = null;
        target.mRefreshLayout = null;
        target.mTabs2 = null;
        target.mTabsLayout = null;
        target.mBut01 = null;
        target.mBut02 = null;
        target.mButLayout = null;
        target.mOkLayout = null;
        target.mHint = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks that capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
