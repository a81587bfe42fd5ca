/*
 * Shows a bottom dialog where the user either takes one photo or opens an image picker, and
 * reports the resulting image URLs to the subclass. showPicker parses a JSON request into the
 * images list and the house fields, then wires the three buttons. Camera and picker results arrive
 * later through onActivityResult and onMessage, which the host must forward. A captured photo may
 * be watermarked, then goes through a media scan before it is appended, and notifyImagesChanged
 * passes every URL to onImagesSelected. onCancel fires when the dialog closes without a photo
 * action, or when launching the camera throws.
 */
package com.soltatro.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;

import com.soltatro.library.R;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.soltatro.library.ui.thread.activity.WatermarkImagesActivity;
import com.soltatro.library.web.WebViewController;
import com.e.b.b_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.ImageSelection;
import com.ralneno.activity.PictureSelector;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * 相册拍照选择对话框
 */
public abstract class PhotoPickerDialog {

    /**
     * Supplies the current Activity for every inflation, launch and broadcast below.
     */
    private WebViewController bridge;
    /**
     * Working list reported by notifyImagesChanged: showPicker replaces it, onMessage swaps in the
     * picker's list, and scanFile appends to it.
     */
    private List<ImageAttr> images = new ArrayList<>();

    /**
     * Random value in 0..9999 used for the camera launch and handed to both picker screens, so
     * onActivityResult and onMessage can recognise their own results.
     */
    private int requestCode;
    /**
     * Target file of the latest camera launch; while it is null, onActivityResult adds nothing.
     */
    private File photoFile;


    /**
     * True while the dialog is open and no button has been handled; it decides whether a dismiss
     * counts as a cancel.
     */
    private boolean pendingCancel;

    /**
     * A non-empty houseName turns on the watermark path for both capture and selection.
     */
    private String houseName = "";
    private String houseFlowId = "";
    private int porType = 1;

    protected PhotoPickerDialog(@NonNull WebViewController bridge) {
        this.bridge = bridge;
        requestCode = new Random().nextInt(10000);
        // Sets the static picker limit, shared by every user of ImageSelection, to 100; showPicker
        // may replace it per request.
        ImageSelection.maxSelectCount = 100;
    }

    /**
     * 显示拍照/选图的弹出框
     */
    @SuppressLint({"InflateParams", "CheckResult"})
    public void showPicker(String result) {
        // A fresh list on each call, so URLs from an earlier request never carry over, even when
        // parsing below fails.
        images = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            houseFlowId = json.optString("houseFlowId");
            // A missing or zero "num" keeps the limit already set, for example 100 from the
            // constructor.
            int maxCount = json.optInt("num");
            if (maxCount != 0) {
                ImageSelection.maxSelectCount = maxCount;
            }
            houseName = json.optString("houseName");
            porType = json.optInt("porType", 1);

            // "images" is a JSON array of URL strings stored as a string; a missing key gives an
            // empty string, for which Gson returns null, so the null check skips the loop.
            List<String> photoList = new Gson().fromJson(json.optString("images"),
                    new TypeToken<List<String>>() {
                    }.getType());
            if (photoList != null) {
                for (String str : photoList) {
                    ImageAttr attr = new ImageAttr();
                    attr.url = str;
                    images.add(attr);
                }
            }
        } catch (Exception e) {
            // Parse failures are only logged; the dialog still opens with whatever fields were
            // read before the failure.
            e.printStackTrace();
        }
        EventTracker.track(bridge.getCurrentActivity());

        View contentView = LayoutInflater.from(bridge.getCurrentActivity())
                .inflate(R.layout.diaolog_take_photo, null);
        final RKDialog dialog = new RKDialog.Builder(bridge.getCurrentActivity())
                .addProfile(new RKDialogProfile(11380343).setStrokeWidth(0).setBackgroundColorRes(android.R.color.transparent).setRroundCorner(0))
                .setCustomView(contentView)
                .setBottomDisplay(true).show();
        // Reset on every show; each button handler clears it before dismissing, so the dismiss
        // listener does not report an extra cancel.
        pendingCancel = true;
        contentView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> onCancelClick(dialog, v));
        dialog.setOnDismissListener(dialog1 -> {
            onDismissed(dialog1);
        });
        contentView.findViewById(R.id.dialog_take_photo).setOnClickListener(v -> onTakePhotoClick(dialog, v));
        contentView.findViewById(R.id.dialog_select_photo).setOnClickListener(v -> onSelectPhotoClick(dialog, v));
    }

    /**
     * 点击取消
     */
    private void onCancelClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Cleared before dismiss so onDismissed does not call onCancel a second time.
        pendingCancel = false;
        onCancel();
        dialog.dismiss();
    }

    /**
     * 消失dialog
     */
    private void onDismissed(DialogInterface dialog) {
        // Runs for every dismissal; only a dismissal that no button handled counts as a cancel.
        if (pendingCancel) {
            onCancel();
        }
    }

    /**
     * 拍照
     */
    private void onTakePhotoClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        pendingCancel = false;
        b_2 rxPermissions = new b_2(bridge.getCurrentActivity());
        // The boolean emitted through subscribe goes to startCamera; the dialog is dismissed right
        // away without waiting for it.
        rxPermissions
                .d(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::startCamera);
        dialog.dismiss();
    }

    /**
     * 调用照相机
     */
    private void startCamera(Boolean granted) throws Exception {
        // When the value is false, nothing is launched and onCancel is not called.
        if (granted) {
            try {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // With a non-empty houseName the name starts with houseFlowId and a dash, followed
                // by a yyyyMMdd_HHmmss timestamp and ".jpg".
                String fileName = (TextUtils.isEmpty(houseName) ? "" : houseFlowId + "-") +
                        DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                String path = FileUtil.getCameraDir();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                photoFile = new File(file, fileName);
                // EXTRA_OUTPUT makes the camera write the full image to photoFile, where
                // onActivityResult later reads it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed launch is reported as a cancel, because no result will arrive.
                onCancel();
            }
        }
    }

    /**
     * 选择照片
     */
    private void onSelectPhotoClick(RKDialog dialog, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        pendingCancel = false;
        // Without a house name, PictureSelector opens PictureActivity; otherwise the watermark
        // screen also gets houseFlowId and porType. Both receive the current images and
        // requestCode, and their results are expected through onMessage.
        if (TextUtils.isEmpty(houseName)) {
            bridge.getCurrentActivity().startActivity(
                    PictureSelector.createIntent(bridge.getCurrentActivity(), PictureActivity.class, images, requestCode));
        } else {
            WatermarkImagesActivity.start(bridge.getCurrentActivity(),
                    houseFlowId, houseName, porType, images, requestCode);
        }
        dialog.dismiss();
    }

    public abstract void startForResult(@NonNull Intent intent, int requestCode);

    /**
     * 处理what为requestCode的消息，更新图片列表
     */
    public void onMessage(@NonNull Message m) {
        // Messages with any other what are ignored; on a match, m.obj must be a List of ImageAttr,
        // and it replaces images.
        if (m.what != requestCode) {
            return;
        }
        images = (List<ImageAttr>) m.obj;
        notifyImagesChanged();
    }

    /**
     * Returns true for any result with this requestCode, including cancelled ones, so the caller
     * can stop dispatching; false means the result belongs elsewhere.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // The capture is added only below the limit: with maxSelectCount 3 and three images
            // held, the new photo stays on disk but is not reported.
            if (images.size() < ImageSelection.maxSelectCount && resultCode == Activity.RESULT_OK && photoFile != null) {
                // The watermark is applied first and calls scanCapturedPhoto when done, so the
                // scan and the list see the watermarked file.
                if (!TextUtils.isEmpty(houseName)) {
                    WatermarkUtil.addWatermark(bridge.getCurrentActivity(), photoFile.getAbsolutePath(),
                            houseName, this::scanCapturedPhoto);
                } else {
                    requestScan(photoFile);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void scanCapturedPhoto() {
        requestScan(photoFile);
    }

    @SuppressLint("CheckResult")
    public void requestScan(File photoFile) {
        b_2 rxPermissions = new b_2(bridge.getCurrentActivity());
        rxPermissions
                .d(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> scanFile(photoFile, granted));
    }

    private void scanFile(File photoFile, Boolean granted) throws Exception {
        if (granted) {
            Uri uri = Uri.fromFile(photoFile);

            // The scan broadcast asks the media scanner to index the new file before its path is
            // appended and the full list is reported.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            bridge.getCurrentActivity().sendBroadcast(intent);

            ImageAttr image = new ImageAttr();
            image.url = photoFile.getAbsolutePath();
            images.add(image);

            notifyImagesChanged();
        }
    }

    /**
     * Rebuilds the URL list on each call, so the subclass always receives the complete selection
     * in list order rather than a change set.
     */
    private void notifyImagesChanged() {
        List<String> paths = new ArrayList<>();
        for (ImageAttr image : images) {
            paths.add(image.url);
        }
        onImagesSelected(paths);
    }

    public abstract void onImagesSelected(@NonNull List<String> images);

    /**
     * Called when the dialog closes without a photo action, or after a failed camera launch.
     */
    protected abstract void onCancel();
}
