/*
 * Shows one image message full screen inside MultimediaActivity, casting its host to that class
 * for close, saveFile and the hideButtons flag. onCreateView reads the message from the "data"
 * argument and calls refreshContent, which picks the best available image source and sets button
 * visibility. A message-status observer registered in onActivityCreated calls refreshContent again
 * whenever the same message changes, for example when an attachment download finishes. A save
 * request made before the original is local is remembered in pendingDownload and completed by that
 * later refresh. onDestroy unregisters the observer and aborts any running download.
 */
package com.soltatro.library.ui.news.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltatro.library.R;
import com.soltatro.library.bean.MessageAttr;
import com.soltatro.library.ui.news.activity.MultimediaActivity;
import com.soltatro.library.uikit.common.media.util.MediaTypeUtils;
import com.soltatro.library.util.ClickUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralneno.util.ImageLoader;

import java.io.File;

/**
 * 图片详情页
 */
public class ImagePreviewFragment extends Fragment {

    private PhotoView photoView;
    private View but1;
    private View but2;
    private View progressView;
    /**
     * refreshContent re-reads this message's attachment each time, so a local path filled in after
     * a download is picked up.
     */
    private IMMessage message;
    private ImageAttachment imageAttachment;
    /**
     * Set when the user asked to save before the original existed locally; refreshContent performs
     * the save once the path appears and then clears it.
     */
    private boolean pendingDownload;
    /**
     * Kept so onDestroy can abort the transfer; each new download request overwrites the previous
     * handle.
     */
    private AbortableFuture downloadFuture;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imag, container, false);
        progressView = view.findViewById(R.id.progressView);
        but1 = view.findViewById(R.id.but1);
        but2 = view.findViewById(R.id.but2);
        photoView = (PhotoView) view.findViewById(R.id.photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping on or outside the photo closes the whole preview host.
        photoView.setOnPhotoTapListener((view1, x, y) -> onPhotoTap(view1, x, y));
        photoView.setOnOutsidePhotoTapListener(view1 -> onOutsidePhotoTap(view1));
        MessageAttr messageAttr = (MessageAttr) getArguments().getSerializable("data");
        // Without message data there is nothing to show, so the host is closed and the empty view
        // returned.
        if (messageAttr == null) {
            ((MultimediaActivity) getActivity()).close();
            return view;
        }
        pendingDownload = false;
        message = messageAttr.data;
        but1.setOnClickListener(view1 -> {
            onDownloadClick(view1);
        });
        but2.setOnClickListener(view1 -> {
            onOpenClick(view1);
        });
        refreshContent();
        return view;
    }

    private void onPhotoTap(ImageView view, float x, float y) {
        if (getActivity() != null) {
            ((MultimediaActivity) getActivity()).close();
        }
    }

    private void onOutsidePhotoTap(ImageView imageView) {
        if (getActivity() != null) {
            ((MultimediaActivity) getActivity()).close();
        }
    }

    private void onDownloadClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        progressView.setVisibility(View.VISIBLE);
        // Progress stays visible until the status observer triggers refreshContent, which hides it
        // again.
        downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    private void onOpenClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        progressView.setVisibility(View.VISIBLE);
        // With a local original the save happens at once; the extension defaults to ".jpg", and an
        // attachment with extension "png" is saved with ".png".
        String path = imageAttachment.getPath();
        if (!TextUtils.isEmpty(path)) {
            ((MultimediaActivity) getActivity()).saveFile(path, TextUtils.isEmpty(imageAttachment.getExtension()) ? ".jpg" : "." + imageAttachment.getExtension(), progressView, but2);
        } else {
            // The save is deferred: the download's status event reaches refreshContent, which sees
            // the flag and calls saveFile.
            pendingDownload = true;
            downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }
    }

    private void refreshContent() {
        // Progress is reset on every refresh and shown again only when a deferred save is now
        // running.
        progressView.setVisibility(View.GONE);
        if (message != null && message.getAttachment() instanceof ImageAttachment) {// 填充聊天图片
            imageAttachment = (ImageAttachment) message.getAttachment();
            String path = imageAttachment.getPath();
            if (!TextUtils.isEmpty(path)) {
                if (pendingDownload) {
                    progressView.setVisibility(View.VISIBLE);
                    ((MultimediaActivity) getActivity()).saveFile(path, TextUtils.isEmpty(imageAttachment.getExtension()) ? ".jpg" : "." + imageAttachment.getExtension(), progressView, but2);
                    pendingDownload = false;
                }
                // The download button is offered only while no local original exists.
                but1.setVisibility(View.GONE);
            } else {
                if (!((MultimediaActivity) getActivity()).hideButtons) {
                    but1.setVisibility(View.VISIBLE);
                }
            }

            // hideButtons overrides the choices above and hides both buttons.
            if (((MultimediaActivity) getActivity()).hideButtons) {
                but2.setVisibility(View.GONE);
                but1.setVisibility(View.GONE);
            } else {
                but2.setVisibility(View.VISIBLE);
            }

            if (imageAttachment == null) {
                ((MultimediaActivity) getActivity()).close();
            } else if (!TextUtils.isEmpty(path)) {
                loadImage(path);
            } else if (!TextUtils.isEmpty(imageAttachment.getThumbPath())) {
                loadImage(imageAttachment.getThumbPath());
            } else if (!TextUtils.isEmpty(imageAttachment.getUrl())) {
                loadImage(imageAttachment.getUrl());
            } else if (!TextUtils.isEmpty(imageAttachment.getThumbUrl())) {
                loadImage(imageAttachment.getThumbUrl());
            } else {
                loadImage("");
            }
        } else {
            ((MultimediaActivity) getActivity()).close();
        }
    }

    private void loadImage(String url) {
        // Animated extensions go to Glide's GIF decoding of local files instead of ImageLoader, so
        // the url chosen by refreshContent is not used for them.
        if (MediaTypeUtils.isAnimated(((ImageAttachment) message.getAttachment()).getExtension()))
            loadThumbnail();
        else
            ImageLoader.loadImage(getContext(), progressView, url, photoView, R.mipmap.wuxianshitupian);
    }

    private void loadThumbnail() {
        String url = ((ImageAttachment) message.getAttachment()).getPath();
        // Prefers the local original, then the local thumbnail; with neither, ImageLoader shows
        // the placeholder resource.
        String filePath = ((ImageAttachment) message.getAttachment()).getThumbPath();
        if (!TextUtils.isEmpty(url))
            Glide.with(this).asGif().load(new File(url)).into(photoView);
        else if (!TextUtils.isEmpty(filePath))
            Glide.with(this).asGif().load(new File(filePath)).into(photoView);
        else
            ImageLoader.loadImage(getContext(), progressView, "", photoView, R.mipmap.wuxianshitupian);

        // Only incoming messages without a local original trigger a download. The resulting
        // status event runs refreshContent again.
        if (message.getDirect() == MsgDirectionEnum.In && TextUtils.isEmpty(url)) {
            // 异步下载
            downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroy, tying the observer to the fragment's lifetime.
        observeMessageStatus(true);
    }

    private void observeMessageStatus(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, register);
    }

    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events for other messages are ignored, as are events arriving after the host
            // activity is destroyed.
            if (!message.isTheSame(ImagePreviewFragment.this.message) || getActivity().isDestroyed())
                return;
            refreshContent();
        }
    };

    @Override
    public void onDestroy() {
        observeMessageStatus(false);

        if (downloadFuture != null) {
            // Ends a transfer this fragment started, since the observer that would consume its
            // result is already unregistered.
            downloadFuture.abort();
            downloadFuture = null;
        }
        super.onDestroy();
    }

}
