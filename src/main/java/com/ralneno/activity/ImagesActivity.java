/*
 * Shows pictures full-screen in a ViewPager and, depending on the mode extra, lets the user pick
 * or delete them. Every public launcher ends in the five-argument start, which parks a copy of the
 * list in a static field and puts only index, mode and what in the Intent; onCreate then takes
 * that list. Picks go into the shared ImageSelection map, the same one the album grid edits, and
 * refreshBar redraws the counter and tick after each page change or edit. Results leave as
 * android.os.Message posts on the EventBus carrying the what value given at launch.
 */
package com.ralneno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralneno.ImageSelection;
import com.ralneno.R;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ralneno.video.player.VideoPlayer;
import com.ruking.frame.library.view.ToastUtil;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：左右滑动翻页，点图片关闭。
 * mode 0 只看；mode 1 可勾选（选中存于 ImageSelection），完成时发出 what 消息；
 * mode 2 可删除，每删一张把剩下的图片以 what 消息发回。
 */
public class ImagesActivity extends BaseThreadActivity {

    public static final int MODE_VIEW = 0;
    public static final int MODE_CHOOSE = 1;
    public static final int MODE_DELETE = 2;

    private ViewPager viewPager;
    private TextView titleView;
    private TextView menuView;
    private ImageView chooseView;

    /**
     * 要显示的图片，由 start 交给下一个打开的本页；整个相册可能很大，不经 Intent 传递
     */
    private static List<ImageAttr> pendingImages;

    private List<ImageAttr> images;
    private int mode;
    private int what;

    // ======================== 打开方式 ========================

    /**
     * 看一组网络图片，从点中的那一张开始
     *
     * @param view 被点中的缩略图，大图从它的位置放大
     */
    public static void start(Activity activity, List<String> urls, View view, int index) {
        // Every URL gets the same tapped view's bounds, so the opening zoom starts from that
        // thumbnail whichever page is shown first.
        List<ImageAttr> images = new ArrayList<>();
        for (String url : urls) {
            images.add(attrOf(url, view));
        }
        start(activity, images, index);
    }

    public static void startWithUrls(Activity activity, List<String> urls, View view, int index) {
        start(activity, urls, view, index);
    }

    public static void launch(Activity activity, List<String> urls, View view, int index) {
        start(activity, urls, view, index);
    }

    /**
     * 看一张图片
     */
    public static void start(Activity activity, View view, String url) {
        List<ImageAttr> images = new ArrayList<>();
        images.add(attrOf(url, view));
        start(activity, images, 0);
    }

    public static void showImage(Activity activity, View view, String url) {
        start(activity, view, url);
    }

    public static void show(Activity activity, View view, String url) {
        start(activity, view, url);
    }

    /**
     * 看一组图片（位置与大小已填好），从 index 开始
     */
    public static void start(Activity activity, List<ImageAttr> images, int index) {
        start(activity, images, index, MODE_VIEW, 0);
    }

    public static void startWithAttrs(Activity activity, List<ImageAttr> images, int index) {
        start(activity, images, index);
    }

    public static void showImages(Activity activity, List<ImageAttr> images, int index) {
        start(activity, images, index);
    }

    public static void open(Activity activity, List<ImageAttr> images, int index) {
        start(activity, images, index);
    }

    /**
     * @param mode 0 只看，1 勾选，2 删除
     * @param what 勾选完成或删除后发出的 Message.what
     */
    public static void start(Activity activity, List<ImageAttr> images, int index, int mode, int what) {
        // Copied so that deletions in delete mode shrink only this copy and not the caller's list;
        // the next ImagesActivity to be created picks it up.
        pendingImages = new ArrayList<>(images);
        Intent intent = new Intent(activity, ImagesActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("mode", mode);
        intent.putExtra("what", what);
        activity.startActivity(intent);
    }

    public static void startWithChoose(Activity activity, List<ImageAttr> images, int index, int mode, int what) {
        start(activity, images, index, mode, what);
    }

    private static ImageAttr attrOf(String url, View view) {
        ImageAttr attr = new ImageAttr();
        attr.url = url;
        if (view != null) {
            attr.width = view.getWidth();
            attr.height = view.getHeight();
            // getLocationInWindow uses the same window coordinates that playEnterAnimation reads
            // for the pager, so the two positions can be subtracted directly; with a null view
            // only the URL is set.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            attr.left = location[0];
            attr.top = location[1];
        }
        return attr;
    }

    // ======================== 页面 ========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        viewPager = findViewById(R.id.viewpager);
        titleView = findViewById(R.id.title);
        menuView = findViewById(R.id.menuText);
        chooseView = findViewById(R.id.choose);
        ImageView backView = findViewById(R.id.back);
        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(v -> finish());

        // Writing the list back keeps it in the static field, so a recreated activity finds the
        // same, possibly already shortened, list in its onCreate.
        images = pendingImages == null ? new ArrayList<>() : pendingImages;
        pendingImages = images;
        mode = getIntent().getIntExtra("mode", MODE_VIEW);
        what = getIntent().getIntExtra("what", 0);
        // Clamps the requested page into the list: with 5 images an index of 7 becomes 4 and -2
        // becomes 0; with no images min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.size() - 1));

        if (mode == MODE_CHOOSE) {
            chooseView.setVisibility(View.VISIBLE);
            chooseView.setOnClickListener(v -> toggleCurrent());
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(v -> completeChoice());
        } else if (mode == MODE_DELETE) {
            chooseView.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
            menuView.setText("删除");
            menuView.setOnClickListener(v -> deleteCurrent());
        } else {
            chooseView.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshBar();
            }
        });
        viewPager.setCurrentItem(index, false);
        refreshBar();
        // Guards the empty list, where the clamped index 0 has no image.
        if (index < images.size()) {
            playEnterAnimation(images.get(index));
        }
    }

    /**
     * 从缩略图所在的位置与大小放大到全屏
     */
    private void playEnterAnimation(ImageAttr attr) {
        // No zoom when the thumbnail size is unknown or zero, which also keeps the start scale
        // from being zero.
        if (attr.width <= 0 || attr.height <= 0) {
            return;
        }
        // Posted so it runs after layout, when the pager has a size; a pager still without width
        // or height is left unanimated.
        viewPager.post(() -> {
            if (viewPager.getWidth() <= 0 || viewPager.getHeight() <= 0) {
                return;
            }
            int[] location = new int[2];
            viewPager.getLocationInWindow(location);
            // The pivot is the top-left corner, so scaling keeps that corner fixed and the
            // translation alone lines it up with the thumbnail. Example: a 270x270 thumbnail at
            // (0, 300) in a 1080x1920 pager at (0, 0) starts at scale 0.25 by about 0.14, shifted
            // 300 px down, then grows back to full size in 250 ms.
            viewPager.setPivotX(0);
            viewPager.setPivotY(0);
            viewPager.setScaleX(attr.width / (float) viewPager.getWidth());
            viewPager.setScaleY(attr.height / (float) viewPager.getHeight());
            viewPager.setTranslationX(attr.left - location[0]);
            viewPager.setTranslationY(attr.top - location[1]);
            viewPager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                    .setDuration(250).start();
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshBar() {
        int current = viewPager.getCurrentItem();
        // Shows the 1-based page and the total, e.g. "3/10"; an empty list shows "0/0".
        titleView.setText((images.isEmpty() ? 0 : current + 1) + "/" + images.size());
        if (mode == MODE_CHOOSE) {
            // The size check covers an empty list; the pick is looked up by URL in the shared map.
            boolean chosen = current < images.size()
                    && ImageSelection.selectedImages.containsKey(images.get(current).url);
            if (chosen) {
                chooseView.setImageResource(R.mipmap.rk_choose_normal);
                chooseView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
            } else {
                chooseView.setImageResource(R.mipmap.rk_choose_checked);
                chooseView.setColorFilter(null);
            }
            // With picks, the button reads the complete label plus count and limit, e.g. 2 picked
            // of 9 adds "(2/9)" after the label.
            if (ImageSelection.selectedImages.size() <= 0) {
                menuView.setText(R.string.album_complete);
            } else {
                menuView.setText(getString(R.string.album_complete) + "(" + ImageSelection.selectedImages.size()
                        + "/" + ImageSelection.maxSelectCount + ")");
            }
        }
    }

    /**
     * 勾选或取消当前这一张；已达上限时不再加入
     */
    private void toggleCurrent() {
        if (images.isEmpty()) {
            return;
        }
        ImageAttr image = images.get(viewPager.getCurrentItem());
        // Entries are keyed by URL, so two pages with the same URL count as one pick and toggle
        // together; the limit only blocks adding, and removing always works.
        if (ImageSelection.selectedImages.containsKey(image.url)) {
            ImageSelection.selectedImages.remove(image.url);
        } else {
            if (ImageSelection.selectedImages.size() >= ImageSelection.maxSelectCount) {
                ToastUtil.show(this, R.string.only_choose_num);
                return;
            }
            ImageSelection.selectedImages.put(image.url, image);
        }
        refreshBar();
    }

    /**
     * 发出选中的图片，关闭挑选页与本页
     */
    private void completeChoice() {
        if (ImageSelection.selectedImages.size() <= 0) {
            ToastUtil.show(this, R.string.album_err);
            return;
        }
        Message msg = new Message();
        msg.what = what;
        // getSelectedList gives a new list in pick order, so emptying the map in clear() below
        // leaves the posted list intact.
        msg.obj = ImageSelection.getSelectedList();
        EventBus.getDefault().post(msg);
        // clear() empties the shared picks and finishes the picker page registered in
        // ImageSelection.activity, then this viewer closes too.
        ImageSelection.clear();
        finish();
    }

    /**
     * 删去当前这一张，把剩下的发回；删完即关闭
     */
    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // Removes from the list copied in start; the message gets a further copy of what is left,
        // so the receiver holds a list this page will not change again.
        images.remove(viewPager.getCurrentItem());
        Message msg = new Message();
        msg.what = what;
        msg.obj = new ArrayList<>(images);
        EventBus.getDefault().post(msg);
        // Deleting the last picture still sends the now-empty list before closing.
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Rebuilds the pages and the counter; the pager keeps its index, so it now shows the
        // picture that followed the deleted one, or the new last one when the end was deleted.
        viewPager.getAdapter().notifyDataSetChanged();
        refreshBar();
    }

    private void onPageClick(ImageAttr image) {
        // Type 1 is a video: tapping plays it instead of closing the viewer.
        if (image.type == 1) {
            VideoPlayer.play(this, VideoPlayer.class, image.url, image.name);
        } else {
            finish();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageAttr image = images.get(position);
            PhotoView photoView = new PhotoView(ImagesActivity.this);
            // a video shows its thumbnail (or first frame) and plays on tap
            String url = image.type == 1 && !TextUtils.isEmpty(image.thumbnailUrl) ? image.thumbnailUrl : image.url;
            ImageLoader.loadImage(ImagesActivity.this, url, photoView);
            // Taps on the picture and on the empty area around it act the same.
            photoView.setOnPhotoTapListener((view, x, y) -> onPageClick(image));
            photoView.setOnOutsidePhotoTapListener(view -> onPageClick(image));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Without this the pager would keep old page views for positions that now hold other
         * pictures after a removal.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // pages are rebuilt after a deletion
            return POSITION_NONE;
        }
    }
}
