/*
 * Binds the views of the bonus detail screen into a MyBonusActivity using ButterKnife's helpers.
 * The constructor finds each required id under the source view, casts it and assigns it to the
 * activity's package-visible fields. It also attaches debouncing click listeners on the back and
 * menu01 views, and both forward to target.onViewClicked. unbind nulls every bound field, removes
 * those listeners and throws if called a second time.
 */
package com.app.djartisan.ui.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MyBonusActivity_ViewBinding implements Unbinder {

    private MyBonusActivity target;

    /**
     * Kept so that unbind can detach the click listeners installed in the constructor.
     */
    private View backView;
    private View menu01View;

    @UiThread
    public MyBonusActivity_ViewBinding(MyBonusActivity target) {
        // The decor view is used as the root, so the binding must be created after setContentView
        // has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBonusActivity_ViewBinding(final MyBonusActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, so every id bound here must exist in the
        // activity's layout.
        View backView = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(backView, R.id.back, "field 'mBack'", ImageView.class);
        this.backView = backView;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding
        // them to onViewClicked, which also applies its own ClickUtil check.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        View menu01View = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(menu01View, R.id.menu01, "field 'mMenu01'", ImageView.class);
        this.menu01View = menu01View;
        menu01View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View, since the badge helper only needs a View.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mHouseName = Utils.findRequiredViewAsType(source, R.id.houseName, "field 'mHouseName'", TextView.class);
        target.mRewardPunishCorrelationTv = Utils.findRequiredViewAsType(source, R.id.rewardPunishCorrelationTv, "field 'mRewardPunishCorrelationTv'", TextView.class);
        target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", TextView.class);
        // mFlow holds the image thumbnails that showBonus clears and rebuilds on each load.
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", RKFlowLayout.class);
        target.mOperatorName = Utils.findRequiredViewAsType(source, R.id.operatorName, "field 'mOperatorName'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", AutoLinearLayout.class);
        // mOkLayout is the content view that the activity's LoadFailedHelper shows or hides, so it
        // must be bound before initView runs.
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBonusActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mName = null;
        target.mHouseName = null;
        target.mRewardPunishCorrelationTv = null;
        target.mRemarks = null;
        target.mFlow = null;
        target.mOperatorName = null;
        target.mLayout = null;
        target.mOkLayout = null;

        // Removing the listeners stops the views from holding references to the activity after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
