/*
 * Pages through the pictures and videos of a chat full screen. start packs the tapped message and
 * the list into the intent and launches with or without a scale-up animation. onCreate rebuilds
 * the list, finds the tapped message's position and gives a ViewPager one preview fragment per
 * message. The fragments reach back into this activity through the public hideButtons field, close
 * and saveFile. saveFile copies on a background thread and reports the outcome on the UI thread.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltatro.library.R;
import com.soltatro.library.bean.MessageAttr;
import com.soltatro.library.ui.news.media.ImagePreviewFragment;
import com.soltatro.library.ui.news.media.VideoPreviewFragment;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ruking.frame.library.view.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the pictures and videos of a chat, one preview fragment per message,
 * opened at the tapped one. The fragments save files through saveFile.
 */
public class MultimediaActivity extends BaseThreadActivity {

    /**
     * true hides the download and save buttons of the pages ("hideButtons" extra).
     */
    public boolean hideButtons;

    /**
     * messages are the media messages to page through (null: only message); sharedView, when
     * given, is where the opening animation grows from.
     */
    public static void start(Context context, IMMessage message, ArrayList<IMMessage> messages, View sharedView) {
        Intent intent = new Intent(context, MultimediaActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("messages", messages);
        // The scale-up grows from the whole of sharedView: offset 0,0 with its full width and
        // height.
        if (context instanceof Activity && sharedView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(sharedView, 0, 0,
                    sharedView.getWidth(), sharedView.getHeight());
            ActivityCompat.startActivity(context, intent, options.toBundle());
        } else {
            // A context that is not an activity has no task of its own, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia);
        hideButtons = getIntent().getBooleanExtra("hideButtons", false);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra("message");
        List<IMMessage> messages = (List<IMMessage>) getIntent().getSerializableExtra("messages");
        // With no list, the pager shows only the tapped message; with neither a list nor a
        // message, it has zero pages.
        if (messages == null || messages.isEmpty()) {
            messages = new ArrayList<>();
            if (message != null) {
                messages.add(message);
            }
        }
        // Position of the tapped message, 0 when it is not found; if several messages match, the
        // last one wins. Example: three messages where the second is the tapped one give 1.
        int current = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (message != null && messages.get(i).isTheSame(message)) {
                current = i;
            }
        }
        // messages is reassigned above, so it is not effectively final; this final copy is what
        // the anonymous adapter can capture.
        final List<IMMessage> pages = messages;
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A state pager adapter may destroy far-off fragments and recreate them through getItem,
        // so each fragment must get everything it needs from its arguments.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                IMMessage pageMessage = pages.get(position);
                // Messages with a video attachment get a video preview; any other attachment, or
                // none, gets an image preview.
                Fragment fragment = pageMessage.getAttachment() instanceof VideoAttachment
                        ? new VideoPreviewFragment() : new ImagePreviewFragment();
                MessageAttr attr = new MessageAttr();
                attr.data = pageMessage;
                Bundle args = new Bundle();
                args.putSerializable("data", attr);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.setCurrentItem(current);
    }

    public void close() {
        finish();
    }

    /**
     * Copies the file at path into the phone's pictures folder (movies for videos) under a new
     * name ending in extension (e.g. ".jpg"), then tells the gallery. progressView is hidden and
     * button (the save button) enabled again when it is done.
     */
    public void saveFile(String path, String extension, View progressView, View button) {
        // The button stays disabled until the copy ends, so a second tap cannot start another copy
        // meanwhile.
        button.setEnabled(false);
        // Only .mp4 and .3gp, in any letter case, count as video and go to the movies folder.
        boolean video = ".mp4".equalsIgnoreCase(extension) || ".3gp".equalsIgnoreCase(extension);
        File dir = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        // The current millisecond count forms the name, so saves made at different moments go to
        // different files.
        File target = new File(dir, System.currentTimeMillis() + extension);
        // The copy runs off the UI thread; the view changes and the toast are posted back with
        // runOnUiThread, since views may only be touched there.
        new Thread(() -> {
            boolean saved = copy(new File(path), target);
            if (saved) {
                // The gallery is told about the file only when the copy succeeded.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{target.getAbsolutePath()}, null, null);
            }
            runOnUiThread(() -> {
                progressView.setVisibility(View.GONE);
                button.setEnabled(true);
                ToastUtil.show(activity, saved ? "已保存到" + target.getAbsolutePath() : "保存失败");
            });
        }).start();
    }

    private static boolean copy(@NonNull File from, @NonNull File to) {
        File dir = to.getParentFile();
        // Missing parent folders are created; if that fails, the save fails before any file is
        // opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file; each write takes only the count just read,
            // so a shorter last chunk adds no stale bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
