/*
 * Adds a file entry to the chat's "more" panel. onAction goes through requestPermissionAndBrowse
 * to b_2's d with the storage permission, and a true result opens FileBrowserActivity for a result
 * under a random request code. onActivityResult matches that code, reads the "EXTRA_DATA_PATH"
 * extra and sends it as a file message named after the file.
 */
package com.soltatro.library.uikit.attachment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.activity.FileBrowserActivity;
import com.e.b.b_2;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Random;

/**
 * 会话窗口"更多"栏 - 文件
 * <p/>
 */
public class FileAttachment2 extends SessionAttachment {
    private int requestCode;

    public FileAttachment2() {
        super(R.mipmap.icon_file, "文件");
        // Drawn once per instance from 0 to 9999; the same value launches the browser and filters
        // results.
        requestCode = new Random().nextInt(10000);
    }

    @SuppressLint("CheckResult")
    private void requestPermissionAndBrowse() {
        new b_2(getActivity())
                .d(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }


    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            FileBrowserActivity.startForResult(getActivity(), requestCode);
        }
    }

    @Override
    public void onAction() {
        requestPermissionAndBrowse();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // Any result code is accepted here, and only a missing Intent stops the send; a
            // missing path extra makes new File throw.
            if (data != null) {
                String filePath = data.getStringExtra("EXTRA_DATA_PATH");
                File file = new File(filePath);
                IMMessage message = MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName());
                sendMessage(message);
            }
        }
    }
}
