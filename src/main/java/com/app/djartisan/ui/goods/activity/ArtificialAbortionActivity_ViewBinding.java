/*
 * Connects ArtificialAbortionActivity to its layout. The constructor looks up each required view
 * by id, stores the four widgets in the activity's fields, and sends taps on back, menu01 and
 * but01 to but05 to onViewClicked through debouncing listeners. It also keeps each clicked view in
 * a private field. unbind undoes all of this in one pass, clearing the activity's fields and
 * removing every listener so the views no longer reach the activity, and it may be called only
 * once.
 */
package com.app.djartisan.ui.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;

public class ArtificialAbortionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. unbind checks for that null to reject a second call.
     */
    private ArtificialAbortionActivity target;

    @UiThread
    public ArtificialAbortionActivity_ViewBinding(ArtificialAbortionActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArtificialAbortionActivity_ViewBinding(final ArtificialAbortionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent,
        // so a layout missing any of these ids fails here at binding rather than at first use.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        // Kept so unbind can detach this view's listener after the activity's own fields have been
        // cleared.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View because the activity only hands it to BadgeUtil.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        // but01 to but05 have no field in the activity. The listener is their only binding, and
        // these private copies are all unbind can reach to detach it.
        view = Utils.findRequiredView(source, R.id.but01, "method 'onViewClicked'");
        but01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but02, "method 'onViewClicked'");
        but02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but03, "method 'onViewClicked'");
        but03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but04, "method 'onViewClicked'");
        but04View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but05, "method 'onViewClicked'");
        but05View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtificialAbortionActivity target = this.target;
        // A second unbind would otherwise run into the null view fields; this explicit exception
        // reports it instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;

        // Removing each listener drops the anonymous listener's capture of the activity, so the
        // view tree no longer keeps the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        but01View.setOnClickListener(null);
        but01View = null;
        but02View.setOnClickListener(null);
        but02View = null;
        but03View.setOnClickListener(null);
        but03View = null;
        but04View.setOnClickListener(null);
        but04View = null;
        but05View.setOnClickListener(null);
        but05View = null;
    }

    private View backView;
    private View menu01View;
    private View but01View;
    private View but02View;
    private View but03View;
    private View but04View;
    private View but05View;
}
