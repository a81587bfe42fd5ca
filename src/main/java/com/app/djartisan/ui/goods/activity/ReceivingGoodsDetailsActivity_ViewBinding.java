/*
 * Binds the fields of ReceivingGoodsDetailsActivity to views found by id under a root view, and
 * sends clicks on back, menu01, but01 and but02 to the activity's onViewClicked. The constructor
 * looks up each id under source, checks the view's type against the field, and stores it on
 * target. The four clickable views are also kept here so that unbind can detach their listeners.
 * unbind nulls every field and listener and works only once: a second call throws.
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
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class ReceivingGoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. A null value is how unbind detects that
     * bindings were already cleared.
     */
    private ReceivingGoodsDetailsActivity target;

    /**
     * These handles exist only so that unbind can remove the click listeners. but01 and but02 have
     * no field on the activity, so these are the only references kept to them.
     */
    private View backView;
    private View menu01View;
    private View but01View;
    private View but02View;

    @UiThread
    public ReceivingGoodsDetailsActivity_ViewBinding(ReceivingGoodsDetailsActivity target) {
        // Uses the window's decor view as the search root, so every view in the content layout can
        // be found. setContentView must already have run, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceivingGoodsDetailsActivity_ViewBinding(final ReceivingGoodsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent under source. The
        // description string is only used in that exception message.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so the layout type and the field
        // type must stay in step.
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. The anonymous class captures
        // target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check of the two steps above in
        // one call.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu01, "field 'mMenu01' and method 'onViewClicked'");
        target.mMenu01 = Utils.castView(view, R.id.menu01, "field 'mMenu01'", ImageView.class);
        menu01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Here redimg must be an RKAnimationButton; any other view type under this id throws.
        target.mRedimg = Utils.findRequiredViewAsType(source, R.id.redimg, "field 'mRedimg'", RKAnimationButton.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mNode1 = Utils.findRequiredViewAsType(source, R.id.node1, "field 'mNode1'", RKAnimationLinearLayout.class);
        // The node connector lines are bound as plain View, so no type check applies to them.
        target.mNode1Line = Utils.findRequiredView(source, R.id.node1_line, "field 'mNode1Line'");
        target.mNode2 = Utils.findRequiredViewAsType(source, R.id.node2, "field 'mNode2'", RKAnimationLinearLayout.class);
        target.mNode2Line = Utils.findRequiredView(source, R.id.node2_line, "field 'mNode2Line'");
        target.mNode3 = Utils.findRequiredViewAsType(source, R.id.node3, "field 'mNode3'", RKAnimationLinearLayout.class);
        target.mShipState01 = Utils.findRequiredViewAsType(source, R.id.shipState01, "field 'mShipState01'", TextView.class);
        target.mSubmitTime = Utils.findRequiredViewAsType(source, R.id.submitTime, "field 'mSubmitTime'", TextView.class);
        target.mShipState02 = Utils.findRequiredViewAsType(source, R.id.shipState02, "field 'mShipState02'", TextView.class);
        target.mSendTime = Utils.findRequiredViewAsType(source, R.id.sendTime, "field 'mSendTime'", TextView.class);
        target.mShipState03 = Utils.findRequiredViewAsType(source, R.id.shipState03, "field 'mShipState03'", TextView.class);
        target.mRecTime = Utils.findRequiredViewAsType(source, R.id.recTime, "field 'mRecTime'", TextView.class);
        target.mOperatorName = Utils.findRequiredViewAsType(source, R.id.operatorName, "field 'mOperatorName'", TextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
        target.mStorefrontIcon = Utils.findRequiredViewAsType(source, R.id.storefrontIcon, "field 'mStorefrontIcon'", ImageView.class);
        target.mStorefrontName = Utils.findRequiredViewAsType(source, R.id.storefrontName, "field 'mStorefrontName'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", ImageView.class);
        target.mAutoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'mAutoRecyclerView'", AutoRecyclerView.class);
        target.mImageUrl = Utils.findRequiredViewAsType(source, R.id.imageUrl, "field 'mImageUrl'", RKFlowLayout.class);
        target.mImageUrlLayout = Utils.findRequiredViewAsType(source, R.id.imageUrlLayout, "field 'mImageUrlLayout'", AutoLinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mButLayout = Utils.findRequiredViewAsType(source, R.id.but_layout, "field 'mButLayout'", AutoLinearLayout.class);
        target.mOkLayout = Utils.findRequiredViewAsType(source, R.id.ok_layout, "field 'mOkLayout'", AutoLinearLayout.class);
        // but01 and but02 only receive a click handler; the description names no field because the
        // activity stores none.
        view = Utils.findRequiredView(source, R.id.but01, "method 'onViewClicked'");
        but01View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but02, "method 'onViewClicked'");
        but02View = view;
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
        ReceivingGoodsDetailsActivity target = this.target;
        // Guards against a double unbind; without it the second call would fail with a
        // NullPointerException on the listener handles instead of this clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views, so nothing on it can reach
        // the old view tree after unbind.
        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mNode1 = null;
        target.mNode1Line = null;
        target.mNode2 = null;
        target.mNode2Line = null;
        target.mNode3 = null;
        target.mShipState01 = null;
        target.mSubmitTime = null;
        target.mShipState02 = null;
        target.mSendTime = null;
        target.mShipState03 = null;
        target.mRecTime = null;
        target.mOperatorName = null;
        target.mNumber = null;
        target.mStorefrontIcon = null;
        target.mStorefrontName = null;
        target.mPhone = null;
        target.mAutoRecyclerView = null;
        target.mImageUrl = null;
        target.mImageUrlLayout = null;
        target.mRefreshLayout = null;
        target.mButLayout = null;
        target.mOkLayout = null;

        // Listeners are removed before the handles are dropped, because each listener holds the
        // activity through target.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
        but01View.setOnClickListener(null);
        but01View = null;
        but02View.setOnClickListener(null);
        but02View = null;
    }
}
