/*
 * Crops a picture for the caller. onCreate reads the "url", "x", "y", "isCircle" and "requestCode"
 * extras, and crop produces the centred region shown as a preview. The complete button saves that
 * bitmap as a PNG, posts an android.os.Message on the default EventBus with what set to the
 * request code and obj set to the saved path, then finishes with RESULT_OK. If no bitmap comes
 * back, the screen shows a toast and closes. cropped is the only state shared between loading and
 * saving.
 */
package com.soltatro.library.ui.thread.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.BitmapUtil;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 裁剪图片：从 "url" 的图片中间裁出 "x":"y" 比例的一块（"isCircle" 时裁成圆形），
 * 完成后把保存的文件路径以 what 为 "requestCode" 的消息发出。
 */
public class ImageCropActivity extends BaseThreadActivity {

    /**
     * 读图时的最长边，避免大图占满内存
     */
    private static final int MAX_SIDE = 1280;

    private Bitmap cropped;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        ImageView backView = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        TextView menuView = findViewById(R.id.menuText);
        ImageView imageView = findViewById(R.id.image);

        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClick);
        titleView.setText("裁剪图片");
        titleView.setVisibility(View.VISIBLE);
        menuView.setText(R.string.album_complete);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(this::onCompleteClick);

        requestCode = getIntent().getIntExtra("requestCode", 0);
        // A missing "x" or "y" defaults to 1, so the default crop is square.
        cropped = crop(getIntent().getStringExtra("url"), getIntent().getIntExtra("x", 1),
                getIntent().getIntExtra("y", 1), getIntent().getBooleanExtra("isCircle", false));
        if (cropped == null) {
            ToastUtil.show(activity, "图片加载失败");
            finish();
            return;
        }
        imageView.setImageBitmap(cropped);
    }

    /**
     * 图片中间最大的一块 x:y 区域；圆形裁剪时区域外透明
     *
     * @return 读不到图片时为 null
     */
    static Bitmap crop(String path, int x, int y, boolean circle) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A null result from the decoder counts as an unreadable picture.
        Bitmap source = BitmapUtil.decodeSampled(path, MAX_SIDE, MAX_SIDE);
        if (source == null) {
            return null;
        }
        // The EXIF rotation is applied before measuring, so the ratio is fitted to the upright
        // picture.
        int rotation = BitmapUtil.readExifRotation(path);
        if (rotation != 0) {
            source = BitmapUtil.rotateBitmap(source, rotation);
        }
        // A non-positive x or y falls back to a ratio of 1. The float division keeps fractions, so
        // 16:9 gives about 1.78.
        float ratio = (x <= 0 || y <= 0) ? 1f : x / (float) y;
        int width = source.getWidth();
        int height = source.getHeight();
        // Starts from the full width; if the matching height does not fit, the full height is used
        // instead. Example: a 1280x720 source at ratio 1 gives a height of 1280, which exceeds
        // 720, so the crop is 720x720 at left 280, top 0. A 720x1280 source at 16:9 gives 720x405
        // at top 437.
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap region = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        if (!circle) {
            return region;
        }
        // ARGB_8888 lets the area outside the oval stay transparent.
        Bitmap result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cropWidth, cropHeight), paint);
        // With the oval drawn first, SRC_IN keeps bitmap pixels only where the oval is. A
        // non-square ratio therefore gives an ellipse.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(region, 0, 0, paint);
        return result;
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onCompleteClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The file name comes from the current time in milliseconds. A null path means the save
        // failed, and the screen stays open so the user can press complete again.
        String path = BitmapUtil.saveBitmapPng(cropped, "crop_" + System.currentTimeMillis());
        if (path == null) {
            ToastUtil.show(activity, "图片保存失败");
            return;
        }
        // The result travels on EventBus rather than in the result intent. Subscribers tell it
        // apart by what, which is the request code, or 0 when that extra was missing.
        Message message = new Message();
        message.what = requestCode;
        message.obj = path;
        EventBus.getDefault().post(message);
        setResult(RESULT_OK);
        finish();
    }
}
