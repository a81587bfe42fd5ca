/*
 * Shows a video message inside MultimediaActivity: a cover image, a start control that plays the
 * video through VideoPlayer, a close button and a save button. The attachment download is
 * requested once when the view is created. A status observer registered in onActivityCreated
 * clears the request guard and calls refreshContent whenever the same message changes. A play or
 * save request made before the file is local is stored in pendingAction and carried out by the
 * refresh that finds the downloaded path. onDestroy unregisters the observer and aborts any
 * running download.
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

import com.soltatro.library.R;
import com.soltatro.library.bean.MessageAttr;
import com.soltatro.library.ui.news.activity.MultimediaActivity;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.soltatro.library.util.ClickUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralneno.util.ImageLoader;
import com.ralneno.video.player.VideoPlayer;
import com.ruking.frame.library.view.ToastUtil;

public class VideoPreviewFragment extends Fragment{

    private ImageView coverView;
    private View but1;
    private View but2;
    private View progressView;
    private IMMessage message;
    private VideoAttachment videoAttachment;
    /**
     * 0 means nothing pending, 1 a save and 2 a playback waiting for the video to become local;
     * refreshContent resets it to 0 once a path exists.
     */
    private int pendingAction;
    /**
     * Guards downloadIfNeeded against repeat requests until the observer reports a status change
     * for this message.
     */
    private boolean downloadRequested;
    private AbortableFuture downloadFuture;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        progressView = view.findViewById(R.id.progressView);
        progressView.setVisibility(View.GONE);
        coverView = (ImageView) view.findViewById(R.id.photoView);
        View startButton = view.findViewById(R.id.start);
        but2= view.findViewById(R.id.but2);
        but1= view.findViewById(R.id.but1);

        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        MessageAttr messageAttr = (MessageAttr) getArguments().getSerializable("data");
        if (messageAttr == null){
            ((MultimediaActivity) getActivity()).close();
            return view;
        }
        pendingAction = 0;
        message = messageAttr.data;
        // hideButtons from the host hides close and save; the start control stays usable.
        if (((MultimediaActivity) getActivity()).hideButtons){
            but1.setVisibility(View.GONE);
            but2.setVisibility(View.GONE);
        }else {
            but1.setVisibility(View.VISIBLE);
            but2.setVisibility(View.VISIBLE);

        }
        but1.setOnClickListener(view1 -> {
            onCloseClick(view1);
        });
        startButton.setOnClickListener(view1 -> {
            onStartClick(view1);
        });
        but2.setOnClickListener(view1 -> {
            onOpenClick(view1);
        });
        refreshContent();
        // Starts fetching the video right away so a later tap can find it local.
        downloadIfNeeded();

        return view;

    }

    private void onCloseClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        if (getActivity() != null) {
            ((MultimediaActivity) getActivity()).close();
        }
    }

    private void onStartClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        // Action 0 plays and action 1 saves; when the file is missing, startPlayback maps them to
        // the pendingAction codes 2 and 1.
        startPlayback(0);
    }

    private void onOpenClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        startPlayback(1);
    }

    private void startPlayback(int action){
        // Example: tapping start before the download finishes leaves path empty, so pendingAction
        // becomes 2; the next status event with a filled path makes refreshContent call
        // openWithExternalApp and reset pendingAction to 0.
        String path = videoAttachment.getPath();
        if (!TextUtils.isEmpty(path)){
            if (action == 1){
                ((MultimediaActivity) getActivity()).saveFile(path, TextUtils.isEmpty(videoAttachment.getExtension())?".mp4":"."+videoAttachment.getExtension(),progressView,but2);
            }else {
                openWithExternalApp(path);
            }
        } else {
            if (action == 1){
                pendingAction = 1;
            }else{
                pendingAction = 2;
            }
            // Does nothing while an earlier request is still outstanding, so the deferred action
            // waits for that download.
            downloadIfNeeded();
        }
    }

    private void openWithExternalApp(String path){
        try {
            // Plays the local file, passing the sender's display name; any failure is printed and
            // a toast reports that the file cannot be opened.
            VideoPlayer.play(getActivity(), VideoPlayer.class, path, SessionUtils.getDisplayName(message.getFromAccount()));
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.show(getActivity(),"无法打开该类型的文件");
        }
    }

    private void refreshContent() {
        if (message != null && message.getAttachment() instanceof VideoAttachment) {
            // Each refresh hides the progress shown by downloadIfNeeded.
            progressView.setVisibility(View.GONE);
            videoAttachment = (VideoAttachment) message.getAttachment();
            String path = videoAttachment.getPath();
            if (!TextUtils.isEmpty(path)){
                if (pendingAction == 1){
                    ((MultimediaActivity) getActivity()).saveFile(path, TextUtils.isEmpty(videoAttachment.getExtension())?".mp4":"."+videoAttachment.getExtension(),progressView,but2);
                }else  if (pendingAction == 2){
                    openWithExternalApp(path);
                }
                pendingAction = 0;
            }
            // Passes the local path to ImageLoader as the cover source with video_not_found as the
            // placeholder; before the download completes the path is empty.
            ImageLoader.loadImage(getContext(),progressView,path,coverView,R.drawable.video_not_found);
        } else {
            ((MultimediaActivity) getActivity()).close();
        }
    }

    private void downloadIfNeeded() {
        // Both the guard and the attachment state must allow it; isDownloaded needs status
        // transferred and a non-empty local path, so a transferred status with no path still
        // downloads again.
        if (!downloadRequested && !isDownloaded(message)) {
            progressView.setVisibility(View.VISIBLE);
            downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            downloadRequested = true;
        }
    }

    private boolean isDownloaded(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getPath());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeMessageStatus(true);
    }

    private void observeMessageStatus(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, register);
    }

    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!message.isTheSame(VideoPreviewFragment.this.message) || getActivity().isDestroyed())
                return;
            // Clearing the guard lets a later play or save start a new download if this event did
            // not deliver the file.
            downloadRequested = false;
            refreshContent();
        }
    };

    @Override
    public void onDestroy() {
        observeMessageStatus(false);

        if (downloadFuture != null) {
            // Aborts the transfer begun by downloadIfNeeded, since its status events are no longer
            // observed.
            downloadFuture.abort();
            downloadFuture = null;
        }
        super.onDestroy();
    }
}
