/*
 * Holds one push message or notification as the push receiver builds it from broadcast extras, so
 * it can be posted over EventBus or handed to the notification-click listener. It is a plain
 * Serializable set of getters and setters, with a toString used for logging.
 */
package com.soltatro.library.jpush;

import java.io.Serializable;

//推送消息类型
public class JPushBean implements Serializable {
    private String title;
    private String content;
    private String time; //通知的时间
    private boolean isRead;//是否已查看
    /**
     * Raw extra payload string from the push; the receiver parses it as JSON and reads a speak key
     * from it.
     */
    private String data;
    // 通知内容的ID
    private int notificationId;
    private String alertType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    @Override
    public String toString() {
        return "JPushBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", isRead=" + isRead +
                ", data='" + data + '\'' +
                ", notificationId=" + notificationId +
                ", alertType=" + alertType +
                '}';
    }
}
