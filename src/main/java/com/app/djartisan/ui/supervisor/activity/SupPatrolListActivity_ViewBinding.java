/*
 * Looks up the activity's header and list views by id, stores them into the activity's fields, and
 * routes taps on the back and menu01 views to the activity's onViewClicked. The two clickable
 * views are also kept here, so unbind can detach their listeners after clearing every field it
 * set. Construction binds once, and unbind may run only once afterwards, since a second call
 * throws.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SupPatrolListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check at the start of unbind relies on this.
     */
    private SupPatrolListActivity target;

    private View backView;
    private View menu01View;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole activity
     * layout.
     */
    @UiThread
    public SupPatrolListActivity_ViewBinding(SupPatrolListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupPatrolListActivity_ViewBinding(final SupPatrolListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this description string if the id is absent,
        // so a layout without back cannot be bound.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the re-enable task it posts after
        // a handled click has run; this is on top of any gating inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain View with no cast, so this field accepts any view type the layout uses
        // for redimg.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout =  Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout =  Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView =  Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy before clearing the field, so the activity's fields can still be
        // nulled through it.
        SupPatrolListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout =null;
        target.mLoadfailedLayout =null;
        target.mGifImageView =null;
        target.mAutoRecyclerView = null;
        target.mRefreshLayout = null;

        // Listeners are removed so the views no longer hold a reference back to the activity
        // through the anonymous click handlers.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
