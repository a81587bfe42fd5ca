/*
 * Connects IntegralActivity's @BindView fields to views in its layout and sends clicks on but01,
 * but02, back and menuText to onViewClicked, and unbind reverses this. but01 and but02 are both
 * fields and click targets, so each is found once, cast, and stored. back and menuText are only
 * click targets and are never assigned to a field. Every view is required, so a missing id or a
 * wrong type makes construction fail, and a second unbind throws.
 */
package com.app.djartisan.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

public class IntegralActivity_ViewBinding implements Unbinder {
    private IntegralActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener.
     */
    private View but01View;
    private View but02View;
    private View menuTextView;
    private View backView;

    @UiThread
    public IntegralActivity_ViewBinding(IntegralActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run for
        // the lookups to find the layout's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralActivity_ViewBinding(final IntegralActivity target,
                                               View source) {
        this.target = target;

        View view;
        // The text naming the field and the method is used only in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.but01, "field 'mBut01' and method 'onViewClicked'");
        target.mBut01 = Utils.castView(view, R.id.but01, "field 'mBut01'", TextView.class);
        but01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but02, "field 'mBut02' and method 'onViewClicked'");
        target.mBut02 = Utils.castView(view, R.id.but02, "field 'mBut02'", TextView.class);
        but02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are display-only, so each lookup and type cast happens in one call and no
        // reference is kept for unbind.
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
        target.mRankNoTv = Utils.findRequiredViewAsType(source, R.id.rankNoTv, "field 'mRankNoTv'", TextView.class);
        target.mRankNoIv = Utils.findRequiredViewAsType(source, R.id.rankNoIv, "field 'mRankNoIv'", ImageView.class);
        target.mWorkerHead = Utils.findRequiredViewAsType(source, R.id.workerHead, "field 'mWorkerHead'", RKAnimationImageView.class);
        target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TextView.class);
        target.mIntegral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'mIntegral'", TextView.class);
        target.text11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'text11'", TextView.class);
        target.mIntegralIv = Utils.findRequiredViewAsType(source, R.id.integralIv, "field 'mIntegralIv'", ImageView.class);
        target.mRankLayout = Utils.findRequiredViewAsType(source, R.id.rankLayout, "field 'mRankLayout'", AutoLinearLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
        // IntegralActivity has no field for back, so this view is kept only in backView for its
        // listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // menuText, like back, has no field and only forwards clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.menuText, "method 'onViewClicked'");
        menuTextView = view;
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
        IntegralActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target straight after the null check is what makes a second unbind throw.
        this.target = null;

        // Every field set in the constructor is cleared, so the activity holds no view references
        // after unbinding.
        target.mBut01 = null;
        target.mBut02 = null;
        target.mTime = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mAutoRecyclerView = null;
        target.mRankNoTv = null;
        target.mRankNoIv = null;
        target.mWorkerHead = null;
        target.mWorkerName = null;
        target.mIntegral = null;
        target.text11 = null;
        target.mIntegralIv = null;
        target.mRankLayout = null;
        target.mOkLayout = null;

        // Each anonymous listener refers to the activity, so removing the listeners also drops
        // those references from the views.
        but01View.setOnClickListener(null);
        but01View = null;
        but02View.setOnClickListener(null);
        but02View = null;
        backView.setOnClickListener(null);
        backView = null;
        menuTextView.setOnClickListener(null);
        menuTextView = null;

    }
}
