/*
 * Connects a PersonalFragment to its inflated layout. The constructor looks up each required view
 * by id and stores some of them in the fragment's fields. It also attaches click listeners, and
 * every one of them forwards to the fragment's single onViewClicked(View) handler. Views that only
 * get a listener are kept in this object's own fields so unbind() can detach them later. The
 * constructor must run once against the inflated view, and unbind() reverses it; a second unbind()
 * call throws.
 */
package com.app.djartisan.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object releases the bindings by calling
 * unbind() rather than touching the fields here.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats a null value here as proof that
     * the bindings were already released.
     */
    private PersonalFragment fragment;
    /**
     * Each View field below keeps a view that received a click listener, whether or not the
     * fragment also has a field for it, because unbind() needs that exact view to remove the
     * listener.
     */
    private View headView;
    private View workerNameView;
    private View fansLayoutView;
    private View personalView;
    private View orderTakingNumLayoutView;
    private View evaluationLayoutView;
    private View overallLayoutView;
    private View badgeView;
    private View soltaTroBiView;
    private View layout01View;
    private View layout02View;
    private View layout03View;
    private View layout04View;
    private View layout05View;
    private View layout06View;
    private View setUpView;

    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment fragment, View source) {
        this.fragment = fragment;
        // One local is reused for each view that needs both a listener and a saved reference.
        View view;
        view = Utils.findRequiredView(source, R.id.head, "field 'mHead' and method 'onViewClicked'");
        // castView checks the found view against RKAnimationImageView and reports the field name
        // from the description if the type does not match.
        fragment.mHead = Utils.castView(view, R.id.head, "field 'mHead'", RKAnimationImageView.class);
        headView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its reset has
        // been posted back to the main thread, so a quick burst of taps reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through unchanged; since all listeners call the same
                // method, the fragment must tell the sources apart by the view it receives.
                fragment.onViewClicked(p0);
            }
        });
        // Like the head view, the worker name is both a fragment field and a click source, so it
        // goes through castView and is also saved for unbind().
        view = Utils.findRequiredView(source, R.id.workerName, "field 'mWorkerName' and method 'onViewClicked'");
        fragment.mWorkerName = Utils.castView(view, R.id.workerName, "field 'mWorkerName'", TextView.class);
        workerNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // These views are field-only: they get no listener, so they are not stored here and
        // unbind() only clears the fragment's references to them.
        fragment.mOrderTakingNum = Utils.findRequiredViewAsType(source, R.id.orderTakingNum, "field 'mOrderTakingNum'", TextView.class);
        fragment.mEvaluation = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'mEvaluation'", TextView.class);
        fragment.mOverall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'mOverall'", TextView.class);
        fragment.mAddBadge = Utils.findRequiredViewAsType(source, R.id.add_badge, "field 'mAddBadge'", AutoLinearLayout.class);
        fragment.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RKAnimationImageView.class);
        fragment.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TagTextView.class);
        fragment.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
        fragment.mSoltaTroBiGoods = Utils.findRequiredViewAsType(source, R.id.soltaTroBiGoods, "field 'mSoltaTroBiGoods'", AutoLinearLayout.class);
        fragment.mFans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'mFans'", TextView.class);
        // From here on the views are click-only; the fragment has no field for them, so the
        // reference saved below is the only handle unbind() has.
        view = Utils.findRequiredView(source, R.id.fansLayout, "method 'onViewClicked'");
        fansLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal, "method 'onViewClicked'");
        personalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderTakingNumLayout, "method 'onViewClicked'");
        orderTakingNumLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.evaluationLayout, "method 'onViewClicked'");
        evaluationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.overallLayout, "method 'onViewClicked'");
        overallLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.badge, "method 'onViewClicked'");
        badgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.soltaTroBi, "method 'onViewClicked'");
        soltaTroBiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout01, "method 'onViewClicked'");
        layout01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout02, "method 'onViewClicked'");
        layout02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout03, "method 'onViewClicked'");
        layout03View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout04, "method 'onViewClicked'");
        layout04View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout05, "method 'onViewClicked'");
        layout05View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout06, "method 'onViewClicked'");
        layout06View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // Last binding; each click listener set in this constructor has a matching
        // setOnClickListener(null) in unbind().
        view = Utils.findRequiredView(source, R.id.setUp, "method 'onViewClicked'");
        setUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local before the field is cleared so the rest of the method can still
        // reach the fragment.
        PersonalFragment target = fragment;
        // A second call fails fast here because the first call nulled the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // Dropping the fragment's view references lets the old view hierarchy be collected while
        // the fragment object itself stays alive.
        target.mHead = null;
        target.mWorkerName = null;
        target.mOrderTakingNum = null;
        target.mEvaluation = null;
        target.mOverall = null;
        target.mAddBadge = null;
        target.mImage = null;
        target.mGoodsName = null;
        target.mGoodsPrice = null;
        target.mSoltaTroBiGoods = null;
        target.mFans = null;

        // Each listener is removed before its reference is dropped, so the views stop holding
        // listeners that capture the fragment.
        headView.setOnClickListener(null);
        headView = null;
        workerNameView.setOnClickListener(null);
        workerNameView = null;
        fansLayoutView.setOnClickListener(null);
        fansLayoutView = null;
        personalView.setOnClickListener(null);
        personalView = null;
        orderTakingNumLayoutView.setOnClickListener(null);
        orderTakingNumLayoutView = null;
        evaluationLayoutView.setOnClickListener(null);
        evaluationLayoutView = null;
        overallLayoutView.setOnClickListener(null);
        overallLayoutView = null;
        badgeView.setOnClickListener(null);
        badgeView = null;
        soltaTroBiView.setOnClickListener(null);
        soltaTroBiView = null;
        layout01View.setOnClickListener(null);
        layout01View = null;
        layout02View.setOnClickListener(null);
        layout02View = null;
        layout03View.setOnClickListener(null);
        layout03View = null;
        layout04View.setOnClickListener(null);
        layout04View = null;
        layout05View.setOnClickListener(null);
        layout05View = null;
        layout06View.setOnClickListener(null);
        layout06View = null;
        setUpView.setOnClickListener(null);
        setUpView = null;
    }
}
