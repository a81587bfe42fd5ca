/*
 * Keeps at most one loading dialog at a time in static fields. showLoading dismisses any earlier
 * dialog, records an event, builds a non-cancelable dialog around a text view, and remembers both
 * the dialog and the text view. The other methods act on whatever was stored last.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

/**
 * 加载弹窗
 */


public class LoadingDialogs {

    @SuppressLint("StaticFieldLeak")
    private static RKDialog loadingDialog;//加载显示弹窗
    @SuppressLint("StaticFieldLeak")
    private static TextView loadingText;//加载文本

    public static RKDialog showLoading(@NonNull Context context, @StringRes int textId) {
        return showLoading(context, context.getString(textId));
    }

    public static void setDismissListener(DialogInterface.OnDismissListener listen) {
        if (loadingDialog != null) {
            // Making the dialog cancelable lets the user close it, which also triggers the
            // listener; nothing happens if no dialog is stored.
            loadingDialog.setCancelable(true);
            loadingDialog.setOnDismissListener(listen);
        }
    }

    public static void setLoadingText(@NonNull CharSequence chars) {
        // loadingText is never cleared, so after dismissLoading this still updates the last
        // inflated view; errors while setting the text are ignored.
        if (loadingText != null) {
            try {
                loadingText.setText(chars);
            } catch (Exception ignored) {
            }
        }
    }

    public static RKDialog showLoading(@NonNull Context context, @NonNull CharSequence chars) {
        dismissLoading();
        EventTracker.track(context);
        final View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        loadingText = loadingView.findViewById(R.id.load_tv);
        loadingText.setText(chars);
        RKDialog.Builder builder = new RKDialog.Builder(context).setCancelable(false).addProfile(new RKDialogProfile(11380343)
                .setStrokeWidth(0).setBackgroundColorRes(android.R.color.transparent).setRroundCorner(0)).setCustomView(loadingView);
        loadingDialog = builder.show();
        return loadingDialog;
    }

    public static void dismissLoading() {
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // Only the dialog reference is cleared; if dismiss throws, the exception is swallowed
            // and the old reference stays.
            loadingDialog = null;
        } catch (Exception ignored) {
        }
    }
}
