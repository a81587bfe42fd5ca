/*
 * Connects SupMaintenanceRecordActivity to its layout. The constructor looks up each annotated
 * view by id, checks it against the field's type and stores it on the activity. It also attaches
 * click listeners on back and menu01 that forward to onViewClicked. unbind reverses all of this by
 * nulling every field and detaching both listeners, and it can succeed only once per binding.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.djartisan.R;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.soltatro.library.widget.view.TagTextView;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import pl.droidsonroids.gif.GifImageView;

public class SupMaintenanceRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the binding has already
     * been released.
     */
    private SupMaintenanceRecordActivity target;

    /**
     * Kept so that unbind can detach the click listeners set in the constructor.
     */
    private View backView;
    private View menu01View;

    @UiThread
    public SupMaintenanceRecordActivity_ViewBinding(SupMaintenanceRecordActivity target) {
        // Views are looked up in the window's decor view, so the content view must already be set
        // before this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupMaintenanceRecordActivity_ViewBinding(final SupMaintenanceRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException when the id is missing from the view
        // tree. The description string names the field and method in that message, so a renamed id
        // fails at bind time instead of later.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // Butterknife's debouncing listener drops rapid repeat clicks before onViewClicked runs,
        // and the activity then applies its own ClickUtil check as well.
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
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRedimg is declared as a plain View, so it needs no cast.
        target.mRedimg = Utils.findRequiredView(source, R.id.redimg, "field 'mRedimg'");
        // Each remaining line finds and casts the view in one step. If the view is of an
        // incompatible class, Butterknife throws an IllegalStateException naming the field.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", AutoLinearLayout.class);
        target.mLoadfailedLayout = Utils.findRequiredViewAsType(source, R.id.loadfailed_layout, "field 'mLoadfailedLayout'", AutoLinearLayout.class);
        target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'mGifImageView'", GifImageView.class);
        target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.messageTitle, "field 'mMessageTitle'", TextView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.messageDate, "field 'mMessageDate'", TextView.class);
        target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'mMessageLayout'", AutoLinearLayout.class);
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'mHeadImage'", RKAnimationImageView.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TagTextView.class);
        target.mItemValueNameArr = Utils.findRequiredViewAsType(source, R.id.item_valueNameArr, "field 'mItemValueNameArr'", TextView.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", ImageView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
        target.mImageUrl = Utils.findRequiredViewAsType(source, R.id.imageUrl, "field 'mImageUrl'", FriendsCircleImageLayout.class);
        target.mMaintenanceLayout = Utils.findRequiredViewAsType(source, R.id.maintenanceLayout, "field 'mMaintenanceLayout'", RKAnimationLinearLayout.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb, "field 'mRatingBar'", RatingBar.class);
        target.mPingFenLayout = Utils.findRequiredViewAsType(source, R.id.pingFenLayout, "field 'mPingFenLayout'", AutoLinearLayout.class);
        target.mPingJia = Utils.findRequiredViewAsType(source, R.id.pingJia, "field 'mPingJia'", TextView.class);
        target.mPingJiaLayout = Utils.findRequiredViewAsType(source, R.id.pingJiaLayout, "field 'mPingJiaLayout'", AutoLinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupMaintenanceRecordActivity target = this.target;
        // A second call to unbind throws instead of working on an activity that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the binding itself no longer holds the activity.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMenu01 = null;
        target.mRedimg = null;
        target.mLoadingLayout = null;
        target.mLoadfailedLayout = null;
        target.mGifImageView = null;
        target.mMessageTitle = null;
        target.mMessageDate = null;
        target.mMessageLayout = null;
        target.mHeadImage = null;
        target.mItemName = null;
        target.mItemValueNameArr = null;
        target.mMobile = null;
        target.mRemark = null;
        target.mImageUrl = null;
        target.mMaintenanceLayout = null;
        target.mRatingBar = null;
        target.mPingFenLayout = null;
        target.mPingJia = null;
        target.mPingJiaLayout = null;
        target.mRefreshLayout = null;

        // Removing the listeners stops the views from referencing these anonymous listeners, which
        // capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        menu01View.setOnClickListener(null);
        menu01View = null;
    }
}
