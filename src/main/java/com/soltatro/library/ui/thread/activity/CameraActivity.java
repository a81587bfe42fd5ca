/*
 * Takes one photo through the system camera. onCreate creates the camera folder, names a .jpg file
 * there from the current time and asks the camera app to write into it. onActivityResult returns
 * the file's path under "take_photo" with RESULT_PHOTO, or else RESULT_CANCELED. photoFile
 * survives recreation through onSaveInstanceState.
 */
package com.soltatro.library.ui.thread.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.soltatro.library.util.FileUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 拍照：交给系统相机拍一张，拍好后以结果码 101 返回，照片路径放在 "take_photo"。
 * 本页没有自己的界面；取消或相机打不开时以 RESULT_CANCELED 关闭。
 */
public class CameraActivity extends BaseThreadActivity {

    /**
     * 拍到照片时的结果码（结果码 100 留给视频）
     */
    public static final int RESULT_PHOTO = 101;
    private static final int CAPTURE_REQUEST_CODE = 1;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera was open, for example after the process was killed in the
        // background: this restores the target path and skips launching a second capture.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            photoFile = new File(savedInstanceState.getString("photo_file"));
            return;
        }
        try {
            File dir = new File(FileUtil.getCameraDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the local time formatted to the second, followed by .jpg.
            String fileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            photoFile = new File(dir, fileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the image into photoFile rather than into the result intent, so
            // onActivityResult only reads the result code.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAPTURE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST_CODE) {
            return;
        }
        // RESULT_OK with a known target file returns the path; a cancel, or a lost photoFile,
        // returns RESULT_CANCELED.
        if (resultCode == RESULT_OK && photoFile != null) {
            Intent intent = new Intent();
            intent.putExtra("take_photo", photoFile.getAbsolutePath());
            setResult(RESULT_PHOTO, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
