/*
 * Switches voice playback between call mode with the speaker off and normal mode with the speaker
 * on, using the system AudioManager. There is one process-wide instance. The requested mode is
 * remembered even when no AudioManager could be obtained.
 */
package com.soltatro.library.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes voice playback to the earpiece or to the loudspeaker.
 */
public class ProximityHelper {

    private static ProximityHelper instance;
    private final AudioManager audioManager;
    private boolean earPhoneMode;

    private ProximityHelper(Context context) {
        // The application context is used so the singleton holds no Activity. Only the context
        // passed on the first getInstance call is ever used.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ProximityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProximityHelper(context);
        }
        return instance;
    }

    /**
     * true plays through the earpiece (call mode), false through the loudspeaker.
     */
    public void setEarPhoneMode(boolean earPhone) {
        // Stored before the null check, so isEarPhoneMode reports the request even when the audio
        // mode could not be changed.
        earPhoneMode = earPhone;
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(earPhone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!earPhone);
    }

    public boolean isEarPhoneMode() {
        return earPhoneMode;
    }
}
