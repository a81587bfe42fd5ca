package com.soltatro.library.uikit.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.ui.news.activity.P2PMessageActivity;
import com.soltatro.library.ui.news.activity.TeamMessageActivity;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Status-bar notices of received chat messages; a tap opens the chat.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "im_message";
    private static NotificationHelper instance;
    private boolean enabled;

    public static synchronized NotificationHelper get() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows one notice per conversation for the message, unless notices are off.
     */
    void notify(IMMessage message) {
        if (!enabled) {
            return;
        }
        Context context = SoltatroApp.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        boolean team = message.getSessionType() == SessionTypeEnum.Team;
        Intent intent = new Intent(context, team ? TeamMessageActivity.class : P2PMessageActivity.class);
        intent.putExtra("account", message.getSessionId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = message.getSessionId() == null ? 0 : message.getSessionId().hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        String content = message.getContent() == null || message.getContent().isEmpty() ? "[新消息]" : message.getContent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(SessionUtils.getDisplayName(message.getFromAccount()))
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
