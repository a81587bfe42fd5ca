/*
 * Shows a list of adverts one after another in full-screen dialogs, starting with the first advert
 * when the subclass is constructed. Each dialog loads one advert image. Tapping the close view, or
 * an image that is usable, shows the dialog for the next index and then dismisses the current one.
 * The chain therefore ends when the index runs past the list. Subclasses receive each tapped
 * advert through onAdvertAction.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

import java.util.List;

/**
 * 广告弹窗
 */
public abstract class AdvertDialog {
    protected abstract void onAdvertAction(AdvertsBean bannerBean);

    protected AdvertDialog(Activity activity, List<AdvertsBean> adverts) {
        showAdvert(activity, adverts, 0);
    }

    @SuppressLint("SetTextI18n")
    private void showAdvert(Activity activity, List<AdvertsBean> adverts, int position) {
        // A null list, or an index at or past the list size, ends the chain; for example, with two
        // adverts, position 2 returns here without building a dialog.
        if (null == adverts || position >= adverts.size()) {
            return;
        }
        try {
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_screen_advertising, null);
            View back = layout.findViewById(R.id.back);
            ImageView imageView = layout.findViewById(R.id.banner);

            // The dialog is not cancelable, so the close view and the image are the only ways on
            // to the next advert.
            RKDialog.Builder builder = new RKDialog.Builder(activity).addProfile(new RKDialogProfile(11380343)
                    .setStrokeWidth(0).setBackgroundColorRes(android.R.color.transparent).setRroundCorner(0))
                    .setAllowPopAoftKey(true).setCancelable(false).setCustomView(layout);

            RKDialog dialog = builder.build();

            ImageLoader.loadImage(activity, adverts.get(position).getImage(), imageView);
            back.setOnClickListener(v -> onCloseClick(activity, adverts, position, dialog, v));
            imageView.setOnClickListener(v -> onAdvertClick(adverts, position, activity, dialog, v));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClick(Activity activity, List adverts, int position, RKDialog dialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The next dialog is shown before this one is dismissed.
        showAdvert(activity, adverts, position + 1);
        dialog.dismiss();
    }

    private void onAdvertClick(List adverts, int position, Activity activity, RKDialog dialog, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // A type 2 advert with empty text is ignored: no callback runs and the dialog stays open.
        if (((AdvertsBean) adverts.get(position)).getType() == 2) {
            if (TextUtils.isEmpty(((AdvertsBean) adverts.get(position)).getText())) {
                return;
            }
        }
        onAdvertAction((AdvertsBean) adverts.get(position));
        showAdvert(activity, adverts, position + 1);
        dialog.dismiss();
    }
}
