/*
 * Maintains a flow layout of photo tiles: a camera tile first, then one tile per stored path, all
 * rebuilt from scratch by renderGrid. The path list starts from gallery images whose paths contain
 * namePrefix plus a dash. It grows when a capture comes back through onActivityResult and is
 * watermarked with title, scanned and appended. filterMode picks the tile kind: a nonzero value
 * gives selectable tiles backed by the static ImageSelection.selectedImages map, and zero gives
 * preview tiles that show delete buttons while editable. The subclass supplies startForResult and
 * notifyChanged, and the host must forward onActivityResult.
 */
package com.soltatro.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.widget.DialogHelper;
import com.e.b.b_2;
import com.soltatro.library.ui.news.util.EventTracker;
import com.ralneno.ImageSelection;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.bean.ImageBucket;
import com.ralneno.util.ImageBucketLoader;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 抓取图片、图片网格容器
 **/
public abstract class PhotoSelectGrid {
    /**
     * Child 0 is always the camera tile; photo tiles follow it.
     */
    private RKFlowLayout flowLayout;
    /**
     * The newest path is appended last but drawn first; renderGrid prunes entries whose files no
     * longer exist.
     */
    private List<String> imagePaths;
    private Activity activity;
    private File photoFile;
    /**
     * Random value in 0..9999; any result carrying this code with RESULT_OK is treated as this
     * grid's capture.
     */
    private int requestCode;//照相的requestCode
    /**
     * In filterMode 0, tiles show delete buttons only while this is true; setEditable rebuilds the
     * grid to apply it.
     */
    private boolean editable;
    private String title;
    /**
     * Captured files are named namePrefix-timestamp.jpg, and loadRecentPhotos keeps only paths
     * containing namePrefix plus a dash, so the two must agree.
     */
    private String namePrefix;
    /**
     * 0 gives delete-capable tiles and any other value selectable tiles; 2 also limits the initial
     * load to files modified within the last day.
     */
    private int filterMode;
    /**
     * Passed to ImagesActivity as the selection limit when previewing from selectable tiles.
     */
    private int limit;

    protected PhotoSelectGrid(@NonNull Activity activity, @NonNull RKFlowLayout flowLayout,
                              @NonNull String title, @NonNull String namePrefix, int filterMode, int limit) {
        this.activity = activity;
        this.flowLayout = flowLayout;
        this.requestCode = new Random().nextInt(10000);
        this.title = title;
        this.namePrefix = namePrefix;
        this.filterMode = filterMode;
        this.limit = limit;
        // Must run before renderGrid, which reads imagePaths.
        this.imagePaths = loadRecentPhotos();
        renderGrid();
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        renderGrid();
    }

    public void refresh() {
        renderGrid();
    }

    /**
     * 加载页面到flowLay上
     */
    @SuppressLint({"InflateParams", "CheckResult"})
    private void renderGrid() {
        // Every render rebuilds all tiles, so listeners and selection marks always match the
        // current list and flags.
        flowLayout.removeAllViews();
        // Square tiles, each side AutoUtils.getPercentWidthSizeBigger(214), shared by the camera
        // tile and every photo tile.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
        View item = activity.getLayoutInflater().inflate(R.layout.item_business_license_image, null);
        item.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) item.findViewById(R.id.iv_image);
        ImageView deleteImageView = (ImageView) item.findViewById(R.id.iv_delete);
        imageView.setImageResource(R.mipmap.querenshouhuo_icon_paishe);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        deleteImageView.setVisibility(View.GONE);
        imageView.setOnClickListener(this::onTakePhotoClick);
        flowLayout.addView(item);
        if (imagePaths != null && imagePaths.size() > 0) {
            // Drops paths whose files are gone, such as one just removed by deletePhoto, and
            // notifies the subclass before drawing.
            imagePaths = existingPaths();
            notifyChanged();
            // Walks the list backwards so the latest path sits right after the camera tile; j is
            // the display position among photos, so with three paths i=2 gives j=0 and i=0 gives
            // j=2.
            for (int i = imagePaths.size() - 1; i >= 0; i--) {
                final int j = imagePaths.size() - 1 - i;
                if (filterMode != 0) {
                    View item1 = activity.getLayoutInflater().inflate(R.layout.itme_picture, null);
                    item1.setLayoutParams(layoutParams);
                    int paddingInPx = AutoUtils.getPercentWidthSize(14);
                    item1.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
                    ImageView image = (ImageView) item1.findViewById(R.id.image_view);
                    ImageView choose = (ImageView) item1.findViewById(R.id.item_choose);
                    View but = item1.findViewById(R.id.but);
                    String imgUrl = imagePaths.get(i);
                    ImageLoader.loadImage(activity, imgUrl, image, R.mipmap.wuxianshitupian);
                    // A path in the shared selection map shows rk_choose_normal tinted with
                    // colorAccent, and any other path shows rk_choose_checked untinted;
                    // toggleSelect switches between the same two states.
                    if (ImageSelection.selectedImages.containsKey(imgUrl)) {
                        choose.setImageResource(com.ralneno.R.mipmap.rk_choose_normal);
                        choose.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent));
                    } else {
                        choose.setImageResource(R.mipmap.rk_choose_checked);
                        choose.setColorFilter(null);
                    }
                    // Tapping the tile body opens the preview; tapping the mark toggles selection.
                    but.setOnClickListener(v -> openPreview(j, v));
                    choose.setOnClickListener(v -> toggleSelect(imgUrl, choose, v));
                    flowLayout.addView(item1);
                } else {
                    View item1 = activity.getLayoutInflater().inflate(R.layout.item_business_license_image, null);
                    item1.setLayoutParams(layoutParams);
                    ImageView imageView1 = (ImageView) item1.findViewById(R.id.iv_image);
                    ImageView deleteImageView1 = (ImageView) item1.findViewById(R.id.iv_delete);
                    String imgUrl = imagePaths.get(i);
                    ImageLoader.loadImage(activity, imgUrl, imageView1, R.mipmap.wuxianshitupian);
                    imageView1.setOnClickListener(v -> {
                        openEditPreview(j, v);
                    });
                    // When not editable, the delete button is hidden and gets no listener.
                    if (editable) {
                        deleteImageView1.setVisibility(View.VISIBLE);
                        deleteImageView1.setOnClickListener(v -> {
                            confirmDelete(imgUrl, v);
                        });
                    } else {
                        deleteImageView1.setVisibility(View.GONE);
                    }
                    flowLayout.addView(item1);
                }
            }
        }
    }

    /**
     * 调用相机
     */
    private void onTakePhotoClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        EventTracker.track(activity);
        b_2 rxPermissions = new b_2(activity);
        // The value emitted through subscribe decides in startCamera whether the camera opens.
        rxPermissions
                .d(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::startCamera);
    }

    /**
     * 判断有没有权限
     */
    private void startCamera(Boolean granted) throws Exception {
        // A false value does nothing.
        if (granted) {
            try {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // With prefix "abc" the file becomes abc-yyyyMMdd_HHmmss.jpg, which
                // loadRecentPhotos matches through "abc-".
                String fileName = namePrefix + "-" +
                        DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                String path = FileUtil.getCameraDir();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                photoFile = new File(file, fileName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startForResult(intent, requestCode);
                // Editing is switched off once the camera launches and the subclass is told; the
                // delete buttons already drawn stay until the next renderGrid.
                if (editable) {
                    editable = false;
                    notifyChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds ImageAttr entries in the same reversed order as the tiles, so index j refers to the
     * tapped photo, adds sizes and window positions read from flow layout children, then opens the
     * viewer in choose mode with limit.
     */
    private void openPreview(int index, View v) {
        List<ImageAttr> images = new ArrayList<>();
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            ImageAttr image = new ImageAttr();
            image.url = imagePaths
                    .get(i);
            image.width = flowLayout
                    .getChildAt(i)
                    .getWidth
                            ();
            image.height = flowLayout
                    .getChildAt(i)
                    .getHeight
                            ();
            int[] location = new int[2];
            flowLayout.getChildAt(imagePaths.size() - i).getLocationInWindow(location);//获取视图在窗口中的坐标
            image.left = location[0];
            image.top = location[1];
            images.add(image);
        }

        ImagesActivity.startWithChoose(activity, images, index, 1, limit);
    }

    private void toggleSelect(String imagePath, ImageView choose, View v) {
        if (ImageSelection.selectedImages.containsKey(imagePath)) {
            ImageSelection.selectedImages.remove(imagePath);
            choose.setImageResource(R.mipmap.rk_choose_checked);
            choose.setColorFilter(null);
        } else {
            // The cap is the static ImageSelection.maxSelectCount shared across screens; at the
            // cap a toast is shown and nothing changes.
            if (ImageSelection.selectedImages.size() >= ImageSelection.maxSelectCount) {
                ToastUtil.show(activity, com.ralneno.R.string.only_choose_num);
                return;
            }
            ImageAttr imageAttr = new ImageAttr();
            imageAttr.url = imagePath;
            ImageSelection.selectedImages.put(imagePath, imageAttr);
            choose.setImageResource(com.ralneno.R.mipmap.rk_choose_normal);
            choose.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent));
        }
        // Runs after both adding and removing a selection.
        notifyChanged();
    }

    /**
     * Builds the same list as openPreview but opens the plain viewer without selection, and
     * ignores rapid repeat taps.
     */
    private void openEditPreview(int index, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        List<ImageAttr> images = new ArrayList<>();
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            ImageAttr image = new ImageAttr();
            image.url = imagePaths
                    .get(i);
            image.width = flowLayout
                    .getChildAt(i)
                    .getWidth
                            ();
            image.height = flowLayout
                    .getChildAt(i)
                    .getHeight
                            ();
            int[] location = new int[2];
            flowLayout.getChildAt(imagePaths.size() - i).getLocationInWindow(location);//获取视图在窗口中的坐标
            image.left = location[0];
            image.top = location[1];
            images.add(image);
        }

        ImagesActivity.start(activity, images, index);
    }

    private void confirmDelete(String imagePath, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Deletion runs only from the "删除" button; the cancel button has a null listener.
        DialogHelper.showTwoButtonMessage(
                activity,
                activity.getString(R.string.prompt_message),
                "是否删除此照片？",
                activity.getString(R.string.cancel),
                null,
                "删除",
                v1 -> {
                    deletePhoto(imagePath, v1);
                }
        );
    }

    /**
     * The path is not removed from imagePaths here; renderGrid drops it because its file no longer
     * exists, and if the file still exists the tile is drawn again.
     */
    private void deletePhoto(String imagePath, View v) {
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
            renderGrid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when renderGrid prunes the list, when a selection toggles, and when a camera launch
     * switches editing off.
     */
    public abstract void notifyChanged();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other codes and non-OK results are ignored; a capture is watermarked with title before
        // the scan appends it.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (photoFile != null) {
                WatermarkUtil.addWatermark(activity, photoFile.getAbsolutePath(), title, this::scanCapturedPhoto);
            }
        }
    }

    /**
     * Launches the camera intent; the result must come back through onActivityResult with the same
     * code.
     */
    public abstract void startForResult(@NonNull Intent intent, int requestCode);

    private void scanCapturedPhoto() {
        requestScan(photoFile);
    }

    /**
     * 拍完照片返回相机需要保存到链表及跳转网格界面
     */
    @SuppressLint("CheckResult")
    private void requestScan(File photoFile) {
        b_2 rxPermissions = new b_2(activity);
        rxPermissions
                .d(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> scanFile(photoFile, granted));
    }

    private void scanFile(File photoFile, Boolean granted) throws Exception {
        // When the value is false, the photo is neither scanned nor added.
        if (granted) {
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            activity.sendBroadcast(intent);
            // The appended path is last in the list, so the rebuilt grid shows it first.
            imagePaths.add(photoFile.getAbsolutePath());
            renderGrid();
        }
    }

    public boolean hasPhotos() {
        return (imagePaths != null && imagePaths.size() > 0);
    }

    /**
     * Returns a new list holding only paths whose files exist; a path whose check throws is
     * dropped too, and an empty list comes back when there are no paths.
     */
    private List<String> existingPaths() {
        if (hasPhotos()) {
            List<String> list = new ArrayList<>();
            for (String path : imagePaths) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        list.add(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * 从相册读取文件名含前缀的图片，filterMode为2时只取最近一天的
     */
    private List<String> loadRecentPhotos() {
        try {
            List<ImageBucket> buckets = new ImageBucketLoader(activity).getBuckets(false);
            List<String> list = new ArrayList<>();
            for (ImageBucket bucket : buckets) {
                for (ImageAttr attr : bucket.imageList) {
                    // Uses the original photo path, not the thumbnail path.
                    String filePath = attr.url;
                    // In mode 2 the cutoff is one calendar day before now, recomputed for each
                    // image, and any file last modified before it is skipped.
                    if (filterMode == 2) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        long time = c.getTime().getTime();
                        File file = new File(filePath);
                        if (time > file.lastModified()) {
                            continue;
                        }
                    }
                    if (filePath.contains(this.namePrefix + "-")) {
                        list.add(filePath);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
