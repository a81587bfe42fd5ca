/*
 * Abstract dialog that lists activity groups through GoodsActivityAdapter, with the given product
 * passed as the current selection. Subclasses supply two callbacks. A group tap reports the group
 * and product to onActivitySelected, and the end of a countdown calls onDismissRequested; both
 * then close the dialog. The back image closes it directly behind the ClickUtil check. The dialog
 * is built in the constructor and appears only when show() is called.
 */
package com.soltatro.library.ui.goods.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.bean.ActivityGroupBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.ui.goods.adapter.GoodsActivityAdapter;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

/**
 * Dialog of goods activity list.
 */

public abstract class GoodsActivityDialog {

    private RKDialog dialog;

    @SuppressLint("HandlerLeak")
    protected GoodsActivityDialog(Activity activity, List<ActivityGroupBean> groupBeans, GoodsProductBean selectBean) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_goodsactivity, null);
        ImageView backImage = (ImageView) contentView.findViewById(R.id.back);
        AutoRecyclerView activityList = (AutoRecyclerView) contentView.findViewById(R.id.activityOrderDTOSForGroup);

        // This dialog uses a transparent background and no rounded corners, and unlike the others
        // it does not set bottom display.
        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(0xada677)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.transparent)
                        .setRroundCorner(0))
                .setCustomView(contentView)
                .build();
        GoodsActivityAdapter goodsActivityAdapter;

        // The adapter is created after the dialog is assigned, so its overrides can always reach
        // the dialog field to close it.
        goodsActivityAdapter = new GoodsActivityAdapter(activity, 0) {
            @Override
            protected void onGroupClick(ActivityGroupBean bean, GoodsProductBean productBean) {
                // The subclass sees the choice before the dialog closes.
                onActivitySelected(bean, productBean);
                dialog.dismiss();
            }

            @Override
            protected void onCountdownFinished() {
                // Only the end of a countdown in the list calls onDismissRequested. The back
                // image closes without notifying the subclass.
                onDismissRequested();
                dialog.dismiss();
            }
        };

        activityList.setLayoutManager(new LinearLayoutManager(activity));
        activityList.setNestedScrollingEnabled(false);
        activityList.getItemAnimator().setChangeDuration(0);
        activityList.setAdapter(goodsActivityAdapter);
        // The data goes in after the adapter is attached, so the list fills on its first layout.
        goodsActivityAdapter.setData(groupBeans, selectBean);

        backImage.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;

        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Called from the adapter's countdown callback just before the dialog closes.
     */
    protected abstract void onDismissRequested();

    /**
     * Receives the group that was tapped and the product given to this dialog at construction.
     */
    protected abstract void onActivitySelected(ActivityGroupBean bean, GoodsProductBean productBean);
}
