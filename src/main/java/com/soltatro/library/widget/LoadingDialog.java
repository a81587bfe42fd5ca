package com.soltatro.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * Shows and hides the single loading dialog of {@link LoadingDialogs}.
 */
public class LoadingDialog {

    /**
     * Replaces any loading dialog already shown.
     */
    public static void show(@NonNull Context context, @StringRes int textId) {
        LoadingDialogs.showLoading(context, textId);
    }

    public static void dismiss() {
        LoadingDialogs.dismissLoading();
    }
}
