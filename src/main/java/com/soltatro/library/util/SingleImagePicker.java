/*
 * Lets the user take or choose one image, sends it to a crop screen, and shows the cropped result
 * in one ImageView. Camera results arrive in handleActivityResult under pickRequestCode, are
 * media-scanned, then cropped. Gallery choices arrive in handleMessage under pickRequestCode and
 * are cropped. The cropped path arrives in handleMessage under cropRequestCode and is displayed
 * through setupView. Both codes are offsets of the constructor's requestCode, and a subclass
 * supplies launchForResult.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.ImageCropActivity;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.ralneno.ImageSelection;
import com.ralneno.activity.PictureSelector;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @description 图片选择工具类
 */
public abstract class SingleImagePicker {

    // ======================== 成员变量 ========================

    /** 图片对象 */
    private ImageAttr image;

    // ======================== 成员变量 ========================

    private Activity activity;
    /**
     * Stays null unless mode is 0; hosts can read it to open the chooser from other views.
     */
    private View.OnClickListener clickListener;
    private ImageView imageView; //图片UI

    private int cropX; //裁剪框宽度
    private int cropY; //裁剪框高度
    /**
     * Passed to the crop screen as the "isCircle" extra.
     */
    private boolean circleCrop; //是否圆形裁剪
    private File photoFile;

    /**
     * Tags both camera and gallery launches.
     */
    private int pickRequestCode;
    /**
     * Tags the crop launch and the message that carries its result.
     */
    private int cropRequestCode;

    /**
     * Mode 0 makes the view clickable; any other value leaves it display-only.
     */
    private int mode;

    /**
     * Exposed so the host can route crop results back with the matching code.
     */
    public int getCropRequestCode() {
        return cropRequestCode;
    }

    public SingleImagePicker(@NonNull Activity activity, @NonNull ImageView imageView, int cropX, int cropY, boolean circleCrop, int requestCode) {
        // Defaults mode to 0, the clickable form.
        this(activity, imageView, cropX, cropY, circleCrop, requestCode, 0);
    }

    public SingleImagePicker(@NonNull Activity activity, @NonNull ImageView imageView, int cropX, int cropY, boolean circleCrop, int requestCode, int mode) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.mode = mode;
        this.circleCrop = circleCrop;
        this.activity = activity;
        this.imageView = imageView;

        // Example: a base of 5 gives pick code 3215 and crop code 4216. Bases differing by 1001
        // collide: base 0's crop code 4211 equals base 1001's pick code.
        this.pickRequestCode = requestCode + 3210;
        this.cropRequestCode = requestCode + 4211;

        // image is still null here, so this only attaches the click listener, and only in mode 0.
        setupView();
    }

    public ImageAttr getImage() {
        return image;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @SuppressLint({"InflateParams", "CheckResult"})
    private void setupView() {
        // 若图片存在，则显示到控件
        if (image != null) {
            // Prefers the thumbnail and falls back to url when thumbnailUrl is null or empty.
            String url = TextUtils.isEmpty(image.thumbnailUrl) ? image.url : image.thumbnailUrl;
            ImageLoader.loadImage(activity, url, imageView, R.mipmap.wuxianshitupian);
        }

        // 若非只读，则设置添加按钮可点击。点击后，弹出相机相册选择器。
        if (mode == 0) {
            // Kept in a field so getClickListener can return it.
            clickListener = v -> onImageClick(v);
            imageView.setOnClickListener(clickListener);
        }
    }

    private void onImageClick(View v) {
        // Returns early when ClickUtil.isClickAllowed() is false, as does each dialog button
        // handler.
        if (!ClickUtil.isClickAllowed()) return;
        EventTracker.track(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.diaolog_take_photo, null);
        RKDialog rkDialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(android.R.color.transparent)
                        .setRroundCorner(0))
                .setCustomView(view)
                .setBottomDisplay(true)
                .show();

        view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> onCancelClick(rkDialog, view1));
        view.findViewById(R.id.dialog_take_photo).setOnClickListener(v1 -> onTakePhotoClick(rkDialog, v1));
        view.findViewById(R.id.dialog_select_photo).setOnClickListener(v1 -> onSelectPhotoClick(rkDialog, v1));
    }

    private static void onCancelClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        dialog.dismiss();
    }

    /**
     * Starts the permission request before dismissing the dialog.
     */
    private void onTakePhotoClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        takePhoto();
        dialog.dismiss();
    }

    private void onSelectPhotoClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        selectPicture();
        dialog.dismiss();
    }

    @SuppressLint("CheckResult")
    public void takePhoto() {
        // 拍照最多挑选一张
        ImageSelection.maxSelectCount = 1;
        // 首先查看权限(相机、SD卡读写)
        new RxPermissions(activity)
                .request(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::startCamera);
    }

    /**
     * Runs after the camera and storage permission request; a denial does nothing.
     */
    private void startCamera(Boolean isGranted) throws Exception {
        // 权限获取成功，则开始拍照
        if (isGranted) {
            try {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String timeStamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)).toString();
                // Name is only the yyyyMMdd_HHmmss timestamp plus ".jpg".
                String filename = timeStamp + ".jpg";

                File dir = new File(FileUtil.getCameraDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Stored so handleActivityResult can find the file when the camera returns.
                photoFile = new File(dir, filename);
                intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Uses pickRequestCode, the code handleActivityResult checks.
                launchForResult(intentCamera, pickRequestCode);
            } catch (Exception e) {
                // Failures are only printed, and no capture starts.
                e.printStackTrace();
            }
        }
    }

    public void selectPicture() {
        // 选择相册后，最多只挑选一张
        ImageSelection.maxSelectCount = 1;
        // Passes a new empty list rather than the currently shown image.
        ArrayList<ImageAttr> images = new ArrayList<>();
        activity.startActivity(PictureSelector.createIntent(activity, PictureActivity.class, images, pickRequestCode));
    }

    public void handleMessage(@NonNull Message msg) {
        // Messages under pickRequestCode carry a list through an unchecked cast; only the first
        // entry is used, and a null or empty list does nothing.
        if (msg.what == pickRequestCode) {
            //裁剪
            List<ImageAttr> list = (List<ImageAttr>) msg.obj;
            if (list != null && list.size() > 0) {
                ImageAttr pickedImage = list.get(0);
                // The original photo is cropped, not the album's thumbnail.
                String url = pickedImage.url;
                // Extras use the keys url, isCircle, x, y and requestCode; the camera path sends
                // the same set.
                Intent intent = new Intent(activity, ImageCropActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isCircle", circleCrop);
                intent.putExtra("x", cropX);
                intent.putExtra("y", cropY);
                intent.putExtra("requestCode", cropRequestCode);
                // The cropped path is read only from a message whose what equals cropRequestCode.
                launchForResult(intent, cropRequestCode);
            }
        } else if (msg.what == cropRequestCode) {
            //显示裁好的图片
            image = new ImageAttr();
            // msg.obj is cast to String and used as the url, with no thumbnailUrl set, so
            // setupView loads this path.
            image.url = (String) msg.obj;
            // Also reassigns the click listener when mode is 0.
            setupView();
        }
    }

    @SuppressLint("CheckResult")
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理拍照结果
        if (requestCode == pickRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    // The media-scan broadcast and crop launch wait for the storage permission; a
                    // denial stops the flow.
                    new RxPermissions(activity)
                            .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(this::cropCapturedPhoto);
                }
            }
        }
    }

    private void cropCapturedPhoto(Boolean isGranted) throws Exception {
        if (isGranted) {
            // Scans the captured file, then sends its absolute path to the crop screen under
            // cropRequestCode.
            Uri localUri = Uri.fromFile(photoFile);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(localUri);
            activity.sendBroadcast(localIntent);

            Intent captureIntent = new Intent(activity, ImageCropActivity.class);
            captureIntent.putExtra("url", photoFile.getAbsolutePath());
            captureIntent.putExtra("isCircle", circleCrop);
            captureIntent.putExtra("x", cropX);
            captureIntent.putExtra("y", cropY);
            captureIntent.putExtra("requestCode", cropRequestCode);
            launchForResult(captureIntent, cropRequestCode);

        }
    }

    /**
     * The subclass starts the intent for a result; both camera and crop launches go through it.
     */
    public abstract void launchForResult(@NonNull Intent intent, int requestCode);
}
