/*
 * Binds a HouseWorkerListSearchActivity's views to its fields and sends taps on the back view to
 * the activity's onViewClicked, and unbind undoes both. The one-argument constructor searches the
 * activity window's decor view, while the two-argument one accepts any root view. Every lookup is
 * a required one, so a missing id or a view of the wrong type makes construction fail. unbind may
 * run only once, because a second call throws.
 */
package com.app.djartisan.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HouseWorkerListSearchActivity_ViewBinding implements Unbinder {
    private HouseWorkerListSearchActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View backView;

    @UiThread
    public HouseWorkerListSearchActivity_ViewBinding(HouseWorkerListSearchActivity target) {
        // Uses the window's decor view as the root, so the activity must have set its content view
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseWorkerListSearchActivity_ViewBinding(final HouseWorkerListSearchActivity target,
                                               View source) {
        this.target = target;

        View view;
        // The back view is both the mBack field and a click target, so it is looked up once and
        // then cast, rather than found twice.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // Each tap passes through ButterKnife's debouncing listener before reaching onViewClicked
        // with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ClearWriteEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseWorkerListSearchActivity target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mAutoRecyclerView = null;
        target.mRefreshLayout = null;
        target.mSearch = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the back
        // view no longer holds the activity.
        backView.setOnClickListener(null);
        backView = null;

    }
}
