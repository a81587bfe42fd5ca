package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): message events. Obtained with
 * NIMClient.getService(MsgServiceObserve.class); register true adds the observer, false
 * removes it. Events arrive on the main thread.
 */
public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
