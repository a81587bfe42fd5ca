package com.soltatro.library.uikit.helper;

import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.uikit.business.session.audio.ProximityHelper;

/**
 * Voice playback set-up.
 */
public class AudioHelper {

    /**
     * Routes playback as the user's earpiece setting says.
     */
    public static void init() {
        ProximityHelper.getInstance(SoltatroApp.getInstance()).setEarPhoneMode(AppCacheStore.getInstance().isEarPhoneOn());
    }
}
