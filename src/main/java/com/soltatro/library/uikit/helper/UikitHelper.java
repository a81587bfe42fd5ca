package com.soltatro.library.uikit.helper;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * Settings the application passes to the IM client and the chat UI.
 */
public class UikitHelper {

    public static SDKOptions buildSdkOptions(Context context) {
        return new SDKOptions();
    }

    /**
     * The app's external files folder, or its internal files folder when there is no external
     * storage.
     */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
