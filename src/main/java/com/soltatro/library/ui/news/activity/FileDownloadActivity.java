/*
 * Shows a file attachment of one IM message and lets the user download or open it. onCreate
 * registers statusObserver with the IM client, and onDestroy unregisters it and aborts a running
 * download, so the two must stay paired. onActionClick starts the download, and progress comes
 * back only through statusObserver, which swaps in the updated message and calls refresh. refresh
 * derives the progress view and button label from the message's transfer status and whether the
 * save path exists.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;
import com.soltatro.library.uikit.common.util.file.FileUtil;
import com.soltatro.library.uikit.extension.FileIconUtil;
import com.soltatro.library.util.ClickUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ruking.frame.library.view.ToastUtil;

import java.io.File;

/**
 * The file of a file message: its name and size, a button that downloads it and, once it is on
 * the phone, opens it with another app.
 */
public class FileDownloadActivity extends BaseThreadActivity {

    /**
     * Replaced by each status event for the same message, so the attach status read in refresh
     * stays current.
     */
    private IMMessage message;
    private FileAttachment attachment;
    private TextView actionButton;
    private View progressView;
    private AbortableFuture<Void> downloadFuture;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra("message", message);
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        message = (IMMessage) getIntent().getSerializableExtra("message");
        // Without a message, or with a non-file attachment, there is nothing to show. The screen
        // closes before any view or observer is set up.
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            finish();
            return;
        }
        attachment = (FileAttachment) message.getAttachment();

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView iconView = findViewById(R.id.file_icon);
        TextView nameView = findViewById(R.id.file_name);
        TextView sizeView = findViewById(R.id.file_size);
        actionButton = findViewById(R.id.file_action);
        progressView = findViewById(R.id.progressView);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText("文件");
        title.setVisibility(View.VISIBLE);
        iconView.setImageResource(FileIconUtil.getIconResId(attachment.getDisplayName()));
        nameView.setText(attachment.getDisplayName());
        sizeView.setText(FileSizeUtil.formatFileSize(attachment.getSize()));
        actionButton.setOnClickListener(this::onActionClick);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        refresh();
    }

    /**
     * Downloaded means a file already exists at the attachment's save path, whoever wrote it.
     */
    private boolean isDownloaded() {
        return FileUtil.isFileExists(attachment.getPathForSave());
    }

    private void refresh() {
        // The progress view follows only the transfer status, so it hides once an event reports
        // the transfer has ended.
        progressView.setVisibility(message.getAttachStatus() == AttachStatusEnum.transferring ? View.VISIBLE : View.GONE);
        actionButton.setText(isDownloaded() ? "用其他应用打开" : "下载");
    }

    private void onActionClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        // The same button opens or downloads. Which one depends on the file being on the phone at
        // tap time, not on the label.
        if (isDownloaded()) {
            openFile(attachment.getPathForSave());
        } else {
            // Progress shows at once, before the first status event arrives. The future is kept
            // only so onDestroy can abort it.
            progressView.setVisibility(View.VISIBLE);
            downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }
    }

    private void openFile(String path) {
        String extension = FileSizeUtil.getExtension(attachment.getDisplayName()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), TextUtils.isEmpty(type) ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can open the file, starting fails and a toast says so instead of the screen
        // crashing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(activity, "没有可以打开该文件的应用");
        }
    }

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage event) {
            // The observer hears every message's status. Events for other messages, or events
            // after the screen is gone, are ignored.
            if (!event.isTheSame(message) || isDestroyed()) {
                return;
            }
            message = event;
            attachment = (FileAttachment) event.getAttachment();
            if (event.getAttachStatus() == AttachStatusEnum.fail) {
                ToastUtil.show(activity, "下载失败");
            }
            refresh();
        }
    };

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        if (downloadFuture != null) {
            downloadFuture.abort();
        }
        super.onDestroy();
    }
}
