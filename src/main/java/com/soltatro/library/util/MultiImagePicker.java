/*
 * Shows the picked images as square tiles in a flow layout, each with a delete icon, plus an add
 * control that opens the camera, a stock gallery picker or a watermark picker. All edits to the
 * images list end in refreshViews, which rebuilds every tile. One random requestCode tags every
 * launch, and photoFile holds the last capture target. The static ImageSelection.maxSelectCount is
 * shared with other pickers and is rewritten before launches. A subclass supplies launchForResult,
 * and the host must forward activity results to handleActivityResult and picker messages to
 * handleMessage.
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
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.soltatro.library.ui.thread.activity.WatermarkImagesActivity;
import com.ralneno.ImageSelection;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.activity.PictureSelector;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * @description 图片选择工具类
 */
public abstract class MultiImagePicker {

    // ======================== 成员变量 ========================

    /**
     * 图片文件对象列表
     */
    private List<ImageAttr> images = new ArrayList<>();

    // ======================== 成员变量 ========================

    private Activity activity;

    /**
     * 流式布局
     */
    private RKFlowLayout flowLayout;

    /**
     * 添加按钮
     */
    private View addButton;

    /**
     * 最多挑选张数
     */
    private int maxCount = 6;

    /**
     * Drawn once per instance from 0 to 9999. The same code tags the camera, gallery, watermark
     * and preview launches, and it is the only code that handleMessage and handleActivityResult
     * accept.
     */
    private int requestCode;

    /**
     * Target file given to the camera on the last capture. handleActivityResult reads it after the
     * result returns, because the result does not carry it, and each new capture overwrites it.
     */
    private File photoFile;

    /** 水印文字、水印标题 */
    private String watermarkText, watermarkTitle;
    /** 图片文件水印样式，默认1 **/
    private int watermarkStyle = 1;
    /** 点击模式：1为弹出框选择，2为直接拍照，3为直接打开相册，默认1 **/
    private int clickMode = 1;

    /**
     * 构造函数
     *
     * @param activity   Activity
     * @param flowLayout 流式布局
     */
    protected MultiImagePicker(@NonNull Activity activity, @NonNull RKFlowLayout flowLayout) {
        // This form leaves addButton null, so refreshViews appends its own trailing add tile
        // instead of wiring an external button.
        this.activity = activity;
        this.flowLayout = flowLayout;
        // 随机生成请求号
        requestCode = new Random().nextInt(10000);

        // Builds views at once; with the initial empty list and maxCount 6, this yields only the
        // add tile.
        refreshViews();
    }

    /**
     * 构造函数
     *
     * @param activity   Activity
     * @param flowLayout 流式布局
     * @param addButton  添加按钮
     */
    protected MultiImagePicker(@NonNull Activity activity, @NonNull RKFlowLayout flowLayout, View addButton) {
        // With an external addButton, refreshViews never adds an add tile; it only sets or clears
        // this button's click listener.
        this.activity = activity;
        this.flowLayout = flowLayout;
        this.addButton = addButton;
        // 随机生成请求号
        requestCode = new Random().nextInt(10000);

        refreshViews();
    }

    /**
     * 构造函数
     *
     * @param activity   Activity
     * @param flowLayout 流式布局
     * @param watermarkText  水印文字
     */
    protected MultiImagePicker(@NonNull Activity activity, @NonNull RKFlowLayout flowLayout, String watermarkText, String watermarkTitle) {
        // Delegation runs refreshViews before the watermark fields are set, which is harmless
        // because they only affect later launches and file names.
        this(activity, flowLayout);
        this.watermarkText = watermarkText;
        this.watermarkTitle = watermarkTitle;
    }

    /**
     * 构造函数
     *
     * @param activity   Activity
     * @param flowLayout 流式布局
     * @param addButton  添加按钮
     * @param watermarkText  水印文字
     */
    protected MultiImagePicker(@NonNull Activity activity, @NonNull RKFlowLayout flowLayout, View addButton, String watermarkText, String watermarkTitle) {
        // As above, the watermark values apply only to later gallery launches and captures.
        this(activity, flowLayout, addButton);
        this.watermarkText = watermarkText;
        this.watermarkTitle = watermarkTitle;
    }

    /**
     * 点击模式设置
     * @param clickMode 1为弹出框选择，2为直接拍照，3为直接打开相册
     * @return 图片选择器
     */
    public MultiImagePicker setClickMode(int clickMode){
        // Any value other than 2 or 3 falls through to the chooser dialog in onAddClick.
        this.clickMode = clickMode;
        return this;
    }

    /**
     * 水印样式设置
     * @param watermarkStyle 水印样式
     * @return 图片选择器
     */
    public MultiImagePicker setWatermarkStyle(int watermarkStyle){
        // Only reaches WatermarkImagesActivity.start, which is used only when watermarkText is
        // non-empty.
        this.watermarkStyle = watermarkStyle;
        return this;
    }

    /**
     * 设置最多挑选张数
     *
     * @param maxCount 最多挑选张数
     */
    public void setMaxCount(int maxCount) {
        // No views are rebuilt here, so the add control shows the new limit only after the next
        // refreshViews. The static copy is shared by every picker and is written again before each
        // launch.
        this.maxCount = maxCount;
        ImageSelection.maxSelectCount = maxCount;
    }

    /**
     * Returns the live list rather than a copy, so caller edits change what later refreshes show.
     */
    public List<ImageAttr> getImages() {
        return images;
    }

    /**
     * The caller's list becomes the working list; removals and captured photos then modify that
     * same list in place.
     */
    public void setImages(@NonNull List<ImageAttr> images) {
        this.images = images;
        refreshViews();
    }

    @SuppressLint("InflateParams")
    private void refreshViews() {
        // Image tiles are added first and in list order, so flowLayout child i is image i, which
        // previewImage relies on.
        flowLayout.removeAllViews();
        // One square params object, sized from 214 through AutoUtils, is shared by every tile.
        ViewGroup.LayoutParams params =new ViewGroup.MarginLayoutParams(
                AutoUtils.getPercentWidthSizeBigger(214),
                AutoUtils.getPercentWidthSizeBigger(214));

        for (int i = 0; i < images.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.item_business_license_image, null);
            view.setLayoutParams(params);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

            //显示图片
            ImageAttr image = images.get(i);
            // Falls back to the full url when thumbnailUrl is null or empty.
            String url = TextUtils.isEmpty(image.thumbnailUrl) ? image.url : image.thumbnailUrl;
            ImageLoader.loadImage(activity, url, iv_image, R.mipmap.wuxianshitupian);

            // Copied into a final local so each tile's listener previews its own position.
            final int index = i;
            iv_image.setOnClickListener(v -> previewImage(index, v));
            iv_delete.setImageResource(R.mipmap.icon_cancel02);
            // Removes by object, so the listener stays tied to this image regardless of its index.
            iv_delete.setOnClickListener(v -> removeImage(image, v));
            flowLayout.addView(view);
        }
        View.OnClickListener clickListener = v -> onAddClick(v);
        // Example: with maxCount 6 and five images, the add control is live, giving six children
        // when there is no external button; at six images the listener is cleared or the add tile
        // is omitted.
        if (addButton != null) {
            // Whether the add control is live depends on this picker's maxCount.
            if (images.size() < maxCount) {
                addButton.setOnClickListener(clickListener);
            } else {
                addButton.setOnClickListener(null);
            }
        } else {
            if (images.size() < maxCount) {
                // Reuses the image tile layout as the add tile, with the delete icon hidden and
                // the camera icon stretched to fill.
                View view2 = activity.getLayoutInflater().inflate(R.layout.item_business_license_image, null);
                view2.setLayoutParams(params);
                ImageView iv_image2 = (ImageView) view2.findViewById(R.id.iv_image);
                ImageView iv_delete2 = (ImageView) view2.findViewById(R.id.iv_delete);
                iv_image2.setImageResource(R.mipmap.querenshouhuo_icon_paishe);
                iv_image2.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_delete2.setVisibility(View.GONE);
                iv_image2.setOnClickListener(clickListener);
                flowLayout.addView(view2);
            }
        }
    }

    private void previewImage(int index, View v) {
        // Every click handler returns early when ClickUtil.isClickAllowed() is false.
        if (!ClickUtil.isClickAllowed()) return;
        // Copies each tile's current size and window position into its ImageAttr before opening
        // the viewer; the loop assumes image i matches flowLayout child i.
        for (int i = 0; i < images.size(); i++) {
            ImageAttr attr = images.get(i);
            attr.width = flowLayout.getChildAt(i).getWidth();
            attr.height = flowLayout.getChildAt(i).getHeight();
            int[] location = new int[2];
            flowLayout.getChildAt(i).getLocationInWindow(location);
            attr.left = location[0];
            attr.top = location[1];
        }
        // Rewritten here because any picker's setMaxCount or launch overwrites the shared static.
        ImageSelection.maxSelectCount = maxCount;
        ImagesActivity.start(activity, images, index, 2, requestCode);
    }

    private void removeImage(ImageAttr image, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        images.remove(image);
        refreshViews();
    }

    private void onAddClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Sets the shared limit from this picker's maxCount before any of the three routes starts.
        EventTracker.track(activity);
        ImageSelection.maxSelectCount = maxCount;
        // Mode 2 goes straight to the camera, mode 3 straight to the gallery, and anything else
        // shows the chooser dialog.
        if(clickMode==2)takePhoto();
        else if(clickMode==3)openGallery();
        else showPickDialog();
    }

    private void openGallery(){
        // Without watermark text, the stock picker gets the current list; otherwise the watermark
        // picker also gets the title, text and style. Both reuse requestCode, the only code that
        // handleMessage accepts.
        if (TextUtils.isEmpty(watermarkText)){
            activity.startActivity(PictureSelector.createIntent(activity, PictureActivity.class, images, requestCode));
        }else{
            WatermarkImagesActivity.start(activity, watermarkTitle, watermarkText, watermarkStyle, images, requestCode);
        }
    }

    @SuppressLint("CheckResult")
    private void takePhoto() {
        // 首先查看权限(相机、SD卡读写)
        new RxPermissions(activity)
                .request(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::captureImage);
    }

    /**
     * Runs after the camera and storage permission request; a denial does nothing.
     */
    private void captureImage(Boolean isGranted) throws Exception {
        // 权限获取成功，则开始拍照
        if (isGranted) {
            try {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String timeStamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)).toString();
                // The title and a hyphen prefix the name only when watermarkText is non-empty; the
                // timestamp follows the yyyyMMdd_HHmmss pattern.
                String filename = (TextUtils.isEmpty(watermarkText) ? "" : watermarkTitle+"-") + timeStamp + ".jpg";

                File dir = new File(FileUtil.getCameraDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Stored in the field so handleActivityResult can find the file when the camera
                // returns.
                photoFile = new File(dir, filename);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The subclass starts the camera; its result must come back to
                // handleActivityResult with this same code.
                launchForResult(intentCamera, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"InflateParams", "CheckResult"})
    private void showPickDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.diaolog_take_photo, null);
        RKDialog rkDialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(android.R.color.transparent)
                        .setRroundCorner(0))
                .setCustomView(view)
                .setBottomDisplay(true)
                .show();

        // Each dialog button dismisses the dialog; take and select also start their route first.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> onCancelClick(rkDialog, view1));
        view.findViewById(R.id.dialog_take_photo).setOnClickListener(v -> onTakePhotoClick(rkDialog, v));
        view.findViewById(R.id.dialog_select_photo).setOnClickListener(v -> onSelectPhotoClick(rkDialog, v));
    }

    private static void onCancelClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        dialog.dismiss();
    }

    private void onTakePhotoClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        takePhoto();
        dialog.dismiss();
    }

    private void onSelectPhotoClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        openGallery();
        dialog.dismiss();
    }

    public void handleMessage(@NonNull Message msg) {
        // Replaces the whole list with msg.obj through an unchecked cast, so the message must
        // carry a List of ImageAttr; other what values are ignored.
        if (msg.what == requestCode) {
            images = (List<ImageAttr>) msg.obj;
            refreshViews();
        }
    }

    public abstract void launchForResult(@NonNull Intent intent, int requestCode);

    public void handleActivityResult(int reqCode, int resultCode, Intent data) {
        // 处理拍照结果， 排除 images == null
        if (reqCode == requestCode && images != null) {
            // Compares with the static ImageSelection.maxSelectCount, the value last written by
            // any picker, not with this.maxCount.
            if (images.size() < ImageSelection.maxSelectCount) {
                if (resultCode == Activity.RESULT_OK) {
                    if (photoFile != null) {
                        // With watermark text, the photo is added only when WatermarkUtil calls
                        // rescanPhoto back; otherwise it is added at once.
                        if (!TextUtils.isEmpty(watermarkText)) {
                            WatermarkUtil.addWatermark(activity, photoFile.getAbsolutePath(), watermarkText, this::rescanPhoto);
                        } else {
                            addPhoto(photoFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the photoFile field as it stands when the watermark callback runs.
     */
    private void rescanPhoto(){
        addPhoto(photoFile);
    }

    @SuppressLint("CheckResult")
    public void addPhoto(File photoFile) {
        // Adding needs the storage permission; on denial insertPhoto adds nothing.
        new RxPermissions(activity)
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted->insertPhoto(photoFile, granted));
    }

    private void insertPhoto(File photoFile, Boolean isGranted) throws Exception {
        if (isGranted) {
            // Broadcasts a media scan for the file, then appends an entry whose url is the
            // absolute path. No thumbnail is set, so refreshViews loads the full file.
            Uri localUri = Uri.fromFile(photoFile);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(localUri);
            activity.sendBroadcast(localIntent);

            ImageAttr attr = new ImageAttr();
            attr.url = photoFile.getAbsolutePath();
            images.add(attr);
            refreshViews();
        }
    }
}
