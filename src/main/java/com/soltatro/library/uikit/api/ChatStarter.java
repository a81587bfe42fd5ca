package com.soltatro.library.uikit.api;

import android.content.Context;

import com.soltatro.library.uikit.options.UikitOptions;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Set-up of the chat UI (called once by the application) and the handlers of its taps.
 */
public class ChatStarter {

    private static Context context;
    private static UikitOptions options = new UikitOptions();
    private static final List<ChatHandler> handlers = new ArrayList<>();

    /**
     * The in-memory IM client has no robots, so no account is one.
     */
    private static final RobotInfoProvider robotInfoProvider = account -> null;

    public static void init(Context context, UikitOptions options) {
        ChatStarter.context = context.getApplicationContext();
        ChatStarter.options = options;
    }

    public static Context getContext() {
        return context;
    }

    public static UikitOptions getOptions() {
        return options;
    }

    /**
     * Handlers are asked in the order they were added.
     */
    public static void addHandler(ChatHandler handler) {
        handlers.add(handler);
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static void onAvatarClick(Context context, String account) {
        for (ChatHandler handler : handlers) {
            if (handler.onAvatarClick(context, account)) {
                return;
            }
        }
    }

    public static void onContactClick(Context context, String id, SessionTypeEnum sessionType) {
        for (ChatHandler handler : handlers) {
            if (handler.onContactClick(context, id, sessionType)) {
                return;
            }
        }
    }
}
