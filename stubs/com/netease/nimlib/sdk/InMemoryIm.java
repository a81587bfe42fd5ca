/*
 * Keeps one account, a message list, observer lists and user profiles in static fields, and
 * answers every service call from these. Each request completes later on the main thread through
 * LocalFuture. Nothing reaches a server or outlives the process, unlike the SDK, which keeps
 * messages in a local database and talks to its servers. The service map is filled once, and
 * getService throws for any interface not in it.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the in-memory
 * client behind NIMClient. It keeps the logged-in account, the sent messages, the observers and
 * the user profiles of this process. Answers and events are posted to the main thread, as the
 * SDK delivers them.
 */
public final class InMemoryIm {

    static boolean notificationOn;
    static StatusBarNotificationConfig notificationConfig;

    private static String account;
    private static Handler mainHandler;

    private static final List<IMMessage> messages = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, LocalUserInfo> users = new HashMap<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(MsgService.class, new LocalMsgService());
        services.put(MsgServiceObserve.class, new LocalMsgServiceObserve());
        services.put(UserService.class, new LocalUserService());
        services.put(AuthService.class, new LocalAuthService());
    }

    private InMemoryIm() {
    }

    static void init(Context context, LoginInfo info) {
        if (info != null) {
            account = info.getAccount();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T getService(Class<T> clazz) {
        T service = (T) services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no in-memory service for " + clazz.getName());
        }
        return service;
    }

    /**
     * An outgoing message from the logged-in account, not yet sent. Used by the message builders.
     */
    public static IMMessage newMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return new LocalMessage(sessionId, sessionType, account, content, attachment);
    }

    private static void post(Runnable runnable) {
        synchronized (InMemoryIm.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private static void notifyStatus(IMMessage message) {
        for (Observer<IMMessage> observer : statusObservers) {
            observer.onEvent(message);
        }
    }

    /**
     * The stored message with the same uuid, or null.
     */
    private static LocalMessage findStored(IMMessage message) {
        for (IMMessage stored : messages) {
            if (stored.isTheSame(message)) {
                return (LocalMessage) stored;
            }
        }
        return null;
    }

    private static boolean hasLocalFile(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof FileAttachment)) {
            return false;
        }
        String path = ((FileAttachment) attachment).getPath();
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A request that completes on the main thread: work runs first (unless aborted), then the
     * callback, if one is set, gets result for code 200 or onFailed(code) otherwise.
     */
    private static class LocalFuture<T> implements AbortableFuture<T> {
        private final T result;
        private final int code;
        private RequestCallback<T> callback;
        private boolean done;
        private boolean aborted;

        LocalFuture(final Runnable work, T result, int code) {
            this.result = result;
            this.code = code;
            post(() -> {
                if (aborted) {
                    return;
                }
                if (work != null) {
                    work.run();
                }
                done = true;
                deliver();
            });
        }

        private void deliver() {
            if (callback == null || aborted) {
                return;
            }
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                post(this::deliver);
            }
        }

        @Override
        public boolean abort() {
            if (done || aborted) {
                return false;
            }
            aborted = true;
            return true;
        }
    }

    private static class LocalMessage implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String fromAccount;
        private final String content;
        private final MsgAttachment attachment;
        private final long time = System.currentTimeMillis();
        private MsgDirectionEnum direct = MsgDirectionEnum.Out;
        private AttachStatusEnum attachStatus = AttachStatusEnum.def;

        LocalMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public AttachStatusEnum getAttachStatus() {
            return attachStatus;
        }

        @Override
        public boolean isTheSame(IMMessage message) {
            return message instanceof LocalMessage && uuid.equals(((LocalMessage) message).uuid);
        }
    }

    /**
     * A conversation seen through its last message.
     */
    private static class LocalRecentContact implements RecentContact {
        private final IMMessage last;

        LocalRecentContact(IMMessage last) {
            this.last = last;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }
    }

    private static class LocalMsgService implements MsgService {

        @Override
        public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
            final LocalMessage local = (LocalMessage) message;
            local.direct = MsgDirectionEnum.Out;
            if (local.getAttachment() instanceof FileAttachment) {
                local.attachStatus = hasLocalFile(local) ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
            }
            // The resend flag is ignored here; a message that is already stored is just not added
            // a second time.
            if (findStored(local) == null) {
                messages.add(local);
            }
            return new LocalFuture<>(() -> {
                notifyStatus(local);
                List<IMMessage> list = Collections.singletonList(local);
                // Each sent message is echoed to the receive observers as if it had arrived, so
                // the sender sees its own messages there; the SDK reports to these observers only
                // messages that come in from its server.
                for (Observer<List<IMMessage>> observer : receiveObservers) {
                    observer.onEvent(list);
                }
            }, null, 200);
        }

        @Override
        public AbortableFuture<Void> downloadAttachment(final IMMessage message, boolean thumb) {
            final LocalMessage local = (LocalMessage) message;
            local.attachStatus = AttachStatusEnum.transferring;
            // Without a server the file is there only if it is already on this device.
            final boolean present = hasLocalFile(local);
            return new LocalFuture<>(() -> {
                AttachStatusEnum status = present ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
                local.attachStatus = status;
                LocalMessage stored = findStored(local);
                if (stored != null) {
                    stored.attachStatus = status;
                }
                notifyStatus(local);
            }, null, present ? 200 : 404);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            // Messages are kept oldest first, so walking backwards meets each session's last one first.
            List<RecentContact> contacts = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                IMMessage message = messages.get(i);
                String key = message.getSessionType() + "/" + message.getSessionId();
                if (!seen.contains(key)) {
                    seen.add(key);
                    contacts.add(new LocalRecentContact(message));
                }
            }
            // Recent contacts are rebuilt on each call from the messages sent in this process
            // only, not read from a stored history as the SDK does.
            return new LocalFuture<>(null, contacts, 200);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
            List<IMMessage> list = new ArrayList<>();
            for (IMMessage message : messages) {
                if (message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId)) {
                    list.add(message);
                }
            }
            return new LocalFuture<>(null, list, 200);
        }
    }

    private static class LocalMsgServiceObserve implements MsgServiceObserve {

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            if (register) {
                receiveObservers.add(observer);
            } else {
                receiveObservers.remove(observer);
            }
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            if (register) {
                statusObservers.add(observer);
            } else {
                statusObservers.remove(observer);
            }
        }
    }

    private static class LocalUserInfo implements NimUserInfo {
        private final String account;
        private String name;
        private String avatar;
        private String extension;

        LocalUserInfo(String account) {
            this.account = account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    private static class LocalUserService implements UserService {

        @Override
        public NimUserInfo getUserInfo(String account) {
            synchronized (users) {
                return users.get(account);
            }
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            if (account == null) {
                return new LocalFuture<>(null, null, 408);
            }
            synchronized (users) {
                LocalUserInfo info = users.get(account);
                if (info == null) {
                    info = new LocalUserInfo(account);
                    users.put(account, info);
                }
                for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
                    String value = field.getValue() == null ? null : String.valueOf(field.getValue());
                    switch (field.getKey()) {
                        case Name:
                            info.name = value;
                            break;
                        case AVATAR:
                            info.avatar = value;
                            break;
                        case EXTEND:
                            info.extension = value;
                            break;
                    }
                }
            }
            return new LocalFuture<>(null, null, 200);
        }
    }

    private static class LocalAuthService implements AuthService {

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // The account is taken at once, so profile updates made right after login apply to it.
            account = info.getAccount();
            // Any LoginInfo is accepted with code 200 and no credential check, while the SDK
            // verifies the account and token with its server.
            return new LocalFuture<>(null, info, 200);
        }

        @Override
        public void logout() {
            account = null;
        }
    }
}
