/*
 * Adds a camera entry to the chat's "more" panel. onAction hands the camera, audio and storage
 * permissions to b_2's d, and when the emitted Boolean is true it opens CameraActivity for a
 * result under a request code chosen in the constructor. onActivityResult acts only on that code.
 * Result 100 takes a path from the "video" extra and sends a video message, with duration and size
 * read through a short-lived MediaPlayer. Result 101 takes a path from "take_photo" and sends an
 * image message, built for chat rooms when the container's session type is ChatRoom.
 */
package com.soltatro.library.uikit.attachment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.CameraActivity;
import com.e.b.b_2;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Random;

/**
 * 会话窗口"更多"栏 - 照相机
 * <p/>
 */
public class CameraAttachment extends SessionAttachment {

    private int requestCode;

    public CameraAttachment() {
        super(R.mipmap.info_icon_paishe_deault, "拍摄");
        // Drawn once per instance from 0 to 9999 and used both to launch CameraActivity and to
        // match its result.
        requestCode = new Random().nextInt(10000);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onAction() {
        new b_2(getActivity())
                .d(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Any exception, such as a missing extra making new File throw NullPointerException,
            // is printed and no message goes out.
            try {
                if (resultCode == 100) {
                    if (data == null) {
                        return;
                    }
                    String file = data.getStringExtra("video");
                    File file2 = new File(file);
                    MediaPlayer mp = createPlayer(file2);
                    // A null player leaves duration, height and width at 0, and the video is still
                    // sent.
                    long duration = (mp == null ? 0 : mp.getDuration());
                    int height = (mp == null ? 0 : mp.getVideoHeight());
                    int width = (mp == null ? 0 : mp.getVideoWidth());
                    // The player only serves to read metadata, so it is released before the
                    // message is built.
                    if (mp != null) {
                        mp.release();
                    }
                    IMMessage videoMessage = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file2, duration, width, height, file2.getName());
                    sendMessage(videoMessage);
                } else if (resultCode == 101) {
                    if (data != null) {
                        String file = data.getStringExtra("take_photo");
                        File file2 = new File(file);
                        // Chat-room sessions use ChatRoomMessageBuilder; other sessions use
                        // MessageBuilder with the current session type.
                        IMMessage IMMessage = (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file2, file2.getName()) : MessageBuilder.createImageMessage(getAccount(), getSessionType(), file2, file2.getName()));
                        sendMessage(IMMessage);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if MediaPlayer.create throws; create also returns null when it cannot open the
     * file, and callers treat both cases alike.
     */
    private MediaPlayer createPlayer(File name) {
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(name));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
