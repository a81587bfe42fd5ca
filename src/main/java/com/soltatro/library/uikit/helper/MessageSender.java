package com.soltatro.library.uikit.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.soltatro.library.bean.MerchantDetailsBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ShareBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.news.activity.P2PMessageActivity;
import com.soltatro.library.uikit.extension.ShareAttachment;
import com.soltatro.library.util.BadgeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens chats, and counts the unread received messages of each conversation (the total is the
 * app's unread IM count, shown on the message badges).
 */
public class MessageSender {

    private static final Map<String, Integer> unread = new HashMap<>();
    /**
     * The conversation on screen; its messages are read as they come.
     */
    private static String openSession;

    private static final Observer<List<IMMessage>> receiveObserver = messages -> {
        boolean changed = false;
        for (IMMessage message : messages) {
            if (message.getDirect() != MsgDirectionEnum.In || TextUtils.equals(message.getSessionId(), openSession)) {
                continue;
            }
            Integer count = unread.get(message.getSessionId());
            unread.put(message.getSessionId(), count == null ? 1 : count + 1);
            NotificationHelper.get().notify(message);
            changed = true;
        }
        if (changed) {
            saveTotal();
        }
    };

    /**
     * Starts counting received messages. Called once by the application.
     */
    public static void init() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
    }

    public static void startChat(Activity activity, String account) {
        P2PMessageActivity.start(activity, account, null);
    }

    /**
     * Opens the chat and, for type 0 with a store's details (the JSON of a
     * RequestBean&lt;MerchantDetailsBean&gt;), sends the store's card first, so the other side
     * sees which store the question is about.
     */
    public static void startChat(Activity activity, String account, String data, int type) {
        if (type == 0 && !TextUtils.isEmpty(data)) {
            ShareBean card = storeCard(data);
            if (card != null) {
                IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, card.getTitle(),
                        new ShareAttachment(new Gson().toJson(card)));
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }
        startChat(activity, account);
    }

    private static ShareBean storeCard(String data) {
        try {
            RequestBean<MerchantDetailsBean> bean = new Gson().fromJson(data, new TypeToken<RequestBean<MerchantDetailsBean>>() {
            }.getType());
            if (bean == null || bean.getResultObj() == null || bean.getResultObj().getModuleDTOList() == null) {
                return null;
            }
            for (MerchantDetailsBean.ModuleDTOListBean module : bean.getResultObj().getModuleDTOList()) {
                if (!TextUtils.isEmpty(module.getStoreName())) {
                    return new ShareBean(module.getStoreName(), module.getStoreDesc(), module.getStoreLogoUrl(), null, null);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The chat of sessionId is on screen (null: none); its messages stop counting as unread.
     */
    public static void setOpenSession(String sessionId) {
        openSession = sessionId;
        if (sessionId != null && unread.remove(sessionId) != null) {
            saveTotal();
        }
    }

    public static int getUnreadCount(String sessionId) {
        Integer count = unread.get(sessionId);
        return count == null ? 0 : count;
    }

    static void clearAllUnread() {
        unread.clear();
        saveTotal();
    }

    private static void saveTotal() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        AppCacheStore.getInstance().setUnreadCount(total);
        BadgeUtil.refreshAllBadges();
    }
}
