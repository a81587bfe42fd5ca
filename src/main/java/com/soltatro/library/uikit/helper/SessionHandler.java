package com.soltatro.library.uikit.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.news.activity.FriendsActivity;
import com.soltatro.library.uikit.api.ChatHandler;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Chat taps: the avatar of someone else opens that person's card; the user's own avatar does
 * nothing.
 */
public class SessionHandler implements ChatHandler {

    @Override
    public boolean onAvatarClick(Context context, String account) {
        LoginInfo self = AppCacheStore.getInstance().getUserBeanLoginInfo();
        if (TextUtils.isEmpty(account) || (self != null && account.equals(self.getAccount()))) {
            return true;
        }
        if (context instanceof Activity) {
            FriendsActivity.start((Activity) context, account);
            return true;
        }
        return false;
    }

    @Override
    public boolean onContactClick(Context context, String id, SessionTypeEnum sessionType) {
        return false;
    }
}
