package com.soltatro.library.ui.user.helper;

import com.soltatro.library.bean.UserBean;

/**
 * IM login for a user that is already logged in to the app (the start screen, after the current
 * user has been reloaded).
 */
public class ImLoginHelper {

    /**
     * A null user is ignored; the IM account is the user's member tag.
     */
    public static void loginIm(UserBean data) {
        LoginHelper.loginIm(data);
    }
}
