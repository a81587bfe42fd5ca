/*
 * Base for the chat's "more" panel items: each subclass supplies an icon and a title, implements
 * onAction, and may override onActivityResult. Activity, account, session type and sending all go
 * through the Container, so setContainer must run before any of them is used.
 */
package com.soltatro.library.uikit.attachment;

import android.app.Activity;
import android.content.Intent;

import com.soltatro.library.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 会话窗口"更多"栏 - 项目
 */
public abstract class SessionAttachment implements Serializable {
    private int iconRes; // 图标资源ID

    private String title; // 名称

    /**
     * Transient and weakly held: serialization drops it, and the attachment does not keep its
     * Container alive.
     */
    private transient WeakReference<Container> containerRef; // 容器

    private transient int requestCodeBase; // requestCode基数

    protected SessionAttachment(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    // 动作点击
    abstract public void onAction();

    // Activity Result回调,需要的话复写该方法
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * ********************* get ********************
     */

    public Activity getActivity() {
        return getContainer().activity;
    }

    public String getAccount() {
        return getContainer().account;
    }

    public SessionTypeEnum getSessionType() {
        return getContainer().sessionType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public Container getContainer() {
        // A cleared reference raises RuntimeException; every getter above goes through here, so
        // they all throw once the Container is gone.
        Container container = containerRef.get();
        if (container == null) {
            throw new RuntimeException("container be recycled by vm ");
        } else {
            return container;
        }
    }

    /**
     * ******************** 操作 **************************
     */

    protected void sendMessage(IMMessage message) {
        getContainer().proxy.sendMessage(message);
    }

    protected int generateRequestCode(int requestCode) {
        // Only codes 0 to 255 pass; 256 or any negative code fails the mask test.
        if ((requestCode & 0xff) != requestCode) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        } else {
            // The shift binds looser than the addition, so this is ((requestCodeBase + 1) << 8) +
            // requestCode; for base 2 and code 5 that gives 768 + 5 = 773.
            return (requestCodeBase + 1 << 8) + (requestCode & 0xff);
        }
    }

    /**
     * ******************** 设置 **************************
     */
    public void setContainer(Container container) {
        containerRef = new WeakReference<>(container);

    }

    public void setRequestCodeBase(int requestCodeBase) {
        this.requestCodeBase = requestCodeBase;
    }

}
