/*
 * Adds a picture entry to the chat's "more" panel that opens PictureSelector for up to nine items
 * and sends each chosen item. The selection does not come back as an activity result. Instead,
 * onAction registers a MessageListener on the SoltatroApp instance, and a Message whose what
 * equals this item's random request code carries a List of ImageAttr in obj. The listener clears
 * the selecting flag, sends type 1 items as video messages and all others as image messages, and
 * then unregisters itself.
 */
package com.soltatro.library.uikit.attachment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralneno.activity.PictureSelector;
import com.ralneno.bean.ImageAttr;
import com.ralneno.ImageSelection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 会话窗口"更多"栏 - 图片
 * <p/>
 */
public class PictureAttachment extends SessionAttachment {

    private int requestCode;

    public PictureAttachment() {
        super(R.mipmap.info_icon_pic_deault, "图片");
        requestCode = new Random().nextInt(10000);
    }

    @Override
    public void onAction() {
        // These are static fields on ImageSelection, so they set the limit and flag for the
        // selector globally; selecting stays true until the matching Message arrives.
        ImageSelection.maxSelectCount = 9;
        ImageSelection.selecting = true;
        getActivity().startActivity(PictureSelector.createIntent(getActivity(), PictureActivity.class,
                new ArrayList(), requestCode));
        // Each tap adds a new listener, which stays registered until a Message with this request
        // code reaches it.
        SoltatroApp.getInstance().addListener(new UnreadMessageBase.MessageListener() {
            @Override
            public void onMessage(@NonNull Message message) {
                if (message.what == requestCode) {
                    ImageSelection.selecting = false;
                    List<ImageAttr> imageAttrList = (List<ImageAttr>) message.obj;
                    for (ImageAttr imageAttr : imageAttrList) {
                        // A failure on one item is printed and the loop goes on, so the remaining
                        // items are still sent.
                        try {
                            // Sends the original file, not the album's thumbnail.
                            File file = new File(imageAttr.url);
                            // 类型 1 为视频
                            if (imageAttr.type == 1) {
                                // A null player leaves duration, height and width at 0 and the
                                // video is still sent; otherwise the player is released once these
                                // are read.
                                MediaPlayer mp = createPlayer(file);
                                long duration = (mp == null ? 0 : mp.getDuration());
                                int height = (mp == null ? 0 : mp.getVideoHeight());
                                int width = (mp == null ? 0 : mp.getVideoWidth());
                                if (mp != null) {
                                    mp.release();
                                }
                                IMMessage videoMessage = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, file.getName());
                                sendMessage(videoMessage);
                            } else {
                                // Chat-room sessions use ChatRoomMessageBuilder; other sessions
                                // use MessageBuilder with the current session type.
                                IMMessage IMMessage = (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName()) :
                                        MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
                                sendMessage(IMMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Here this is the anonymous listener, so only it is removed, and only after a
                    // matching Message.
                    SoltatroApp.getInstance().removeListener(this);
                }
            }
        });
    }

    /**
     * Returns null if MediaPlayer.create throws; create also returns null when it cannot open the
     * file.
     */
    private android.media.MediaPlayer createPlayer(File file) {
        try {
            return android.media.MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
