package com.soltatro.library.uikit.api.session.model;

import android.app.Activity;
import android.content.Intent;

import com.soltatro.library.uikit.attachment.SessionAttachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Changes a chat screen may bring: the items of its "more" panel (null keeps the default items)
 * and its own handling of activity results.
 */
public class SessionCustomization implements Serializable {

    public ArrayList<SessionAttachment> actions;

    /**
     * Gets every result the chat screen receives, after the message fragment. Does nothing unless
     * overridden.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
