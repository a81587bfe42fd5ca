package com.soltatro.library.ui.thread.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.base.RKTransitionMode;
import com.soltatro.library.R;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen adverts shown during start-up. It closes when skipped, when an advert is tapped,
 * on back, or by itself after a few seconds; the listener hears of the tap and, once, of the
 * close.
 */
public class ConvenientActivity extends BaseThreadActivity {

    public interface AdvertListener {
        /**
         * An advert was tapped; the screen closes right after.
         */
        void onAdvertClick(Activity context, AdvertsBean advert);

        /**
         * The screen closed, whatever the reason.
         */
        void onDismiss();

        /**
         * Image shown while an advert's picture loads or when it fails.
         */
        int getPlaceholderId();
    }

    /**
     * Seconds before the screen closes by itself.
     */
    private static final int SHOW_SECONDS = 5;

    /**
     * The listener and the adverts cannot travel in an Intent, so the screen started last takes
     * them from here.
     */
    private static AdvertListener pendingListener;
    private static List<AdvertsBean> pendingAdverts;

    public static void start(Activity activity, List<AdvertsBean> adverts, AdvertListener listener) {
        // Nothing to show: the start chain goes straight on.
        if (adverts == null || adverts.isEmpty()) {
            listener.onDismiss();
            return;
        }
        pendingAdverts = new ArrayList<>(adverts);
        pendingListener = listener;
        activity.startActivity(new Intent(activity, ConvenientActivity.class));
    }

    private ConvenientBanner<AdvertsBean> banner;
    private TextView skipView;
    private AdvertListener listener;
    private List<AdvertsBean> adverts;
    private boolean dismissed;
    private int secondsLeft = SHOW_SECONDS;

    /**
     * Message 1 counts one second down and closes the screen at zero.
     */
    @SuppressLint("HandlerLeak")
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss();
            } else {
                showSecondsLeft();
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        adverts = pendingAdverts;
        pendingListener = null;
        pendingAdverts = null;
        if (listener == null || adverts == null) {
            // Restored without its caller's data: nothing to show and no one to tell.
            dismissed = true;
            finish();
            return;
        }
        setContentView(R.layout.activity_convenient);
        banner = findViewById(R.id.banner);
        skipView = findViewById(R.id.skip);
        skipView.setOnClickListener(this::onSkipClick);
        banner.a(3000L);
        banner.a(this::createHolder, adverts)
                .a(adverts.size() > 1)
                .a(new int[]{R.drawable.banner_p, R.drawable.banner_n})
                .a(ConvenientBanner.b_2.CENTER_HORIZONTAL)
                .a(this::onAdvertClick)
                .setManualPageable(true);
        showSecondsLeft();
        countDownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private Object createHolder() {
        return new AdvertHolder(listener.getPlaceholderId());
    }

    private void showSecondsLeft() {
        skipView.setText("跳过 " + secondsLeft);
    }

    private void onSkipClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dismiss();
    }

    private void onAdvertClick(int position) {
        if (dismissed || !ClickUtil.isClickAllowed()) {
            return;
        }
        listener.onAdvertClick(activity, adverts.get(position));
        dismiss();
    }

    /**
     * Closes the screen and tells the listener, only the first time.
     */
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        countDownHandler.removeMessages(1);
        finish();
        listener.onDismiss();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onDestroy() {
        countDownHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        return RKTransitionMode.FADE;
    }

    /**
     * One advert page: its picture, stretched over the page.
     */
    private static class AdvertHolder implements com.bigkoo.convenientbanner.b.b_2<AdvertsBean> {
        private final int placeholderId;
        private ImageView imageView;

        AdvertHolder(int placeholderId) {
            this.placeholderId = placeholderId;
        }

        @Override
        public View a(Context context) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(placeholderId);
            return imageView;
        }

        @Override
        public void a(Context context, int position, AdvertsBean data) {
            ImageLoader.loadImage(context, data.getImage(), imageView, placeholderId);
        }
    }
}
