/*
 * Plays one video in a VideoView with a MediaController attached and shows a title in the bar. The
 * path and title arrive as Intent extras. The static play helper writes them under the same keys
 * that onCreate reads, so those keys must match. onCreate starts playback, onPause pauses it, and
 * onDestroy stops it before the base class tears down.
 */
package com.ralneno.video.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralneno.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;

/**
 * 视频播放页：播放本地或网络视频，标题栏显示传入的标题
 */
public class VideoPlayer extends BaseThreadActivity {

    private VideoView videoView;

    /**
     * @param clazz 播放页（VideoPlayer 或其子类）
     * @param path  视频路径或地址
     * @param title 标题
     */
    public static void play(Activity activity, Class<? extends VideoPlayer> clazz, String path, String title) {
        // Taking the class lets a subclass screen be opened while it still reads the same two
        // extras.
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        videoView = findViewById(R.id.videoView);

        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClick);
        titleView.setText(getIntent().getStringExtra("title"));
        titleView.setVisibility(View.VISIBLE);

        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy releases the player while the VideoView still exists.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
