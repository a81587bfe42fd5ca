/*
 * Keeps a map from IM account to NimUserInfo, filled through getUserInfo. load queries the IM
 * client's recent contacts and warms the map with both the contact id and the sender account of
 * each. getUserInfo prefers the client's current answer and stores it, and falls back to the last
 * stored profile when the client returns null. Access to the map synchronizes on the map itself.
 */
package com.soltatro.library.uikit.business.user.info.cache;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM profiles (name, avatar) of the people the user talks to, by account.
 */
public class UserInfoCache {

    private static Context context;
    private static final Map<String, NimUserInfo> infos = new HashMap<>();

    public static void init(Context context) {
        UserInfoCache.context = context.getApplicationContext();
    }

    /**
     * Reads the profiles of the accounts of the conversation list.
     */
    public static void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A failed query with no result leaves the map unchanged. The result code is not
                // checked.
                if (result == null) {
                    return;
                }
                for (RecentContact contact : result) {
                    // The return values are discarded; the calls are made only to store each
                    // profile.
                    getUserInfo(contact.getContactId());
                    getUserInfo(contact.getFromAccount());
                }
            }
        });
    }

    /**
     * The profile of account, or null when the IM client has none.
     */
    public static NimUserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        // The client is asked outside the lock, so only the map update is serialized.
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        synchronized (infos) {
            if (info != null) {
                infos.put(account, info);
            } else {
                // With no profile from the client, a previously stored one is returned, or null if
                // the account was never seen.
                info = infos.get(account);
            }
        }
        return info;
    }
}
