/*
 * Renders a chat message that carries a file attachment. It shows an icon chosen from the file's
 * display name and the name itself. It then shows either the file size, the size plus a downloaded
 * or not-downloaded label, or a transfer percentage, depending on the attachment path and the
 * message's attach status. onFindViews must run before onBindViewData, because binding writes into
 * the four views it looks up. onBindViewData stores the attachment in a field that the private
 * helpers then read. Tapping the item opens the file download screen for the message.
 */
package com.soltatro.library.uikit.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.activity.FileDownloadActivity;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;
import com.soltatro.library.uikit.common.util.file.FileUtil;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.uikit.extension.FileIconUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

public class FileMessageViewHolder extends MessageViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;
    private TextView progressView;
    /**
     * Reassigned at the start of every bind, so showFileSize, bindFileInfo and showDownloadState
     * only see valid data once onBindViewData has set it.
     */
    private FileAttachment fileAttachment;

    public FileMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    public void onFindViews() {
        iconView = view
                .findViewById(R.id.message_item_file_icon_image);
        nameView = view
                .findViewById(R.id.message_item_file_name_label);
        statusView = view
                .findViewById(R.id.message_item_file_status_label);
        progressView = view
                .findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewData() {
        fileAttachment = (FileAttachment) message.getAttachment();
        final String path = fileAttachment.getPath();
        bindFileInfo();
        // When the attachment has a non-empty path, only the size is shown. The status switch runs
        // only when the path is null or empty.
        if (!TextUtils.isEmpty(path)) {
            showFileSize();
        } else {
            AttachStatusEnum status = message.getAttachStatus();
            // fail, def and transferred all show size plus download label, and transferring shows
            // only the percentage. Any other status touches neither view, so a recycled holder
            // keeps whatever the previous bind left there.
            switch (status) {
                case fail:
                case def:
                case transferred:
                    showDownloadState();
                    break;
                case transferring:
                    statusView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    // The adapter reports progress as a fraction that is scaled and truncated. For
                    // example, 0.456 becomes 45 and is shown as "45/100".
                    int progress = (int) (getAdapter().getProgress(message) * 100);
                    progressView.setText(progress + "/" + 100);
                    break;
                default:
                    break;
            }
        }
    }

    private void showFileSize() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(FileSizeUtil.formatFileSize(fileAttachment.getSize()));
        progressView.setVisibility(View.GONE);
    }

    private void bindFileInfo() {
        int iconResId = FileIconUtil.getIconResId(fileAttachment.getDisplayName());
        iconView.setImageResource(iconResId);
        nameView.setText(fileAttachment.getDisplayName());
    }

    private void showDownloadState() {
        statusView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        sb.append(FileSizeUtil.formatFileSize(fileAttachment.getSize()));
        sb.append("  ");
        // The label depends on whether a file exists at the save path, not on the attachment's own
        // path, which is empty on this branch.
        if (FileUtil.isFileExists(fileAttachment.getPathForSave())) {
            sb.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            sb.append(context.getString(R.string.file_transfer_state_undownload));
        }
        statusView.setText(sb.toString());
    }

    @Override
    public void onItemClick() {
        FileDownloadActivity.start(context, message);
    }

    /**
     * This item uses no horizontal content padding on either side.
     */
    @Override
    protected int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected int getContentPaddingRight() {
        return 0;
    }

}
