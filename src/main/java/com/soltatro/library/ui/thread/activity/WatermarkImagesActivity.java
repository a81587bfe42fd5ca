/*
 * Screen for site photos. start packs the project id, watermark text, image type, preselected
 * ImageAttr list and an event code into the intent, and onCreate unpacks them, adding the images
 * to ImageSelection.selectedImages keyed by url. A PhotoSelectGrid runs the photo grid; it starts
 * activities through this screen and calls notifyChanged, which refreshes the menu. With type 0
 * the menu toggles the grid's edit mode. With any other type the menu shows a completion count and
 * posts the selected list on EventBus as a Message whose what is the event code. ImageSelection is
 * static shared state, cleared after posting and on destroy.
 */
package com.soltatro.library.ui.thread.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.PhotoSelectGrid;
import com.soltatro.library.widget.CenteredImageSpan;
import com.ralneno.ImageSelection;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatermarkImagesActivity extends BaseThreadActivity {

    private ImageView backView;
    private TextView menuView, titleView, hostNameView, hintView;
    private RKFlowLayout flowLayout;

    private PhotoSelectGrid watermarkHelper;
    private String watermarkText, projectId;

    private int imageType;

    /**
     * Fallback event code, used only when the intent has no "what" extra.
     */
    private int requestWhat = 700707;

    public static void start(Activity activity,String id,String watermarkText) {
        // The short form passes type 0, no preselected images and event code 0, so the 700707
        // fallback is not used.
        start(activity, id,watermarkText, 0,new ArrayList<>(),0);
    }

    public static void start(Activity activity,String id,String watermarkText, int imageType,@NonNull List<ImageAttr> attrs, int requestWhat) {
        Intent intent = new Intent(activity, WatermarkImagesActivity.class);
        Bundle bundle = new Bundle();
        // The list is stored as Serializable, so the caller's list must be serializable; the
        // ArrayList from the short form is.
        bundle.putSerializable("image_attr", (Serializable) attrs);
        bundle.putInt("what", requestWhat);
        bundle.putInt("type", imageType);
        bundle.putString("watermarkText", watermarkText);
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (watermarkHelper != null) {
            watermarkHelper.refresh();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermarkimages);
        backView = findViewById(R.id.back);
        menuView = findViewById(R.id.menuText);
        titleView = findViewById(R.id.title);
        hostNameView = findViewById(R.id.hostName);
        hintView = findViewById(R.id.hint);
        flowLayout =  findViewById(R.id.flow);

        // permissions was created by the base onCreate just above; a false result finishes the
        // activity.
        permissions.d(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);


        Intent intent = getIntent();
        if (intent != null) {
            watermarkText = intent.getStringExtra("watermarkText");
            projectId = intent.getStringExtra("id");
            imageType = intent.getIntExtra("type", 0);
            List<ImageAttr> images = (List<ImageAttr>) intent.getSerializableExtra("image_attr");
            requestWhat = intent.getIntExtra("what", 700707);
            if (images != null) {
                for (ImageAttr image : images) {
                    // Entries are keyed by url, so duplicate urls in the list collapse into one
                    // selection.
                    ImageSelection.selectedImages.put(image.url, image);
                }
            }
        }
        if (imageType != 0) {
            // A non-zero type registers this activity in the static ImageSelection.activity.
            ImageSelection.activity = activity;
        }
        initViews();
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if(!aBoolean){
            finish();
        }
    }

    private void updateMenu(){
        if (imageType != 0) {
            menuView.setVisibility(View.VISIBLE);
            updateCompleteText();
            menuView.setOnClickListener(this::onMenuClicked);
        } else {
            // For type 0 the menu appears only once the grid has photos, and its label shows the
            // current edit state.
            if (watermarkHelper != null && watermarkHelper.hasPhotos()) {
                menuView.setVisibility(View.VISIBLE);
                menuView.setText(watermarkHelper.getEditable() ? "完成" : "编辑");
                menuView.setOnClickListener(this::onEditToggle);
            } else {
                menuView.setVisibility(View.GONE);
            }
        }
    }

    private void onMenuClicked(View view) {
        // With nothing selected, a toast is shown and no event is posted.
        if (ImageSelection.selectedImages.size() <= 0) {
            ToastUtil.show(activity, com.ralneno.R.string.album_err);
            return;
        }
        Message message = new Message();
        message.what = requestWhat;
        // The selection is put into the message before ImageSelection.clear runs below.
        message.obj = ImageSelection.getSelectedList();
        EventBus.getDefault().post(message);
        ImageSelection.clear();
    }

    private void onEditToggle(View view) {
        watermarkHelper.setEditable(!watermarkHelper.getEditable());
    }

    @Override
    public void onBackPressed() {
        if (watermarkHelper != null && watermarkHelper.hasPhotos()) {
            // Back while editing leaves edit mode instead of closing the screen; a second back
            // then closes it.
            if (watermarkHelper.getEditable()) {
                watermarkHelper.setEditable(!watermarkHelper.getEditable());
                return;
            }
        }
        super.onBackPressed();
    }

    private void initViews() {
        backView.setImageResource(R.mipmap.artisan_03);
        backView.setOnClickListener(this::onBackClicked);
        titleView.setText(imageType == 0 ? "上传工地图片" : "选择工地图片");
        titleView.setVisibility(View.VISIBLE);

        hostNameView.setText(watermarkText);

        // The first character, @, is covered by the icon span set over range 0 to 1.
        SpannableString builder = new SpannableString("@\t注：在工地相册拍照时会自动打上本工地的水印，上传工地照片前请在此提前拍好带水印照片，上传前请勿删除本地照片。");

        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        // The icon is a square whose side is 26 units, scaled by AutoUtils to the screen height.
        drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(builder);

        watermarkHelper = new PhotoSelectGrid(activity, flowLayout, watermarkText, projectId, imageType, requestWhat) {
            @Override
            public void startForResult(@NonNull Intent intent, int requestCode) {
                // The grid starts activities through this screen, so their results come to
                // onActivityResult, which hands them back to the grid.
                WatermarkImagesActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void notifyChanged() {
                updateMenu();
            }
        };
    }

    private void onBackClicked(View view) {
        if(!ClickUtil.isClickAllowed()){
            return;
        }
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static selection is cleared so the next picking screen starts empty.
        ImageSelection.clear();
    }

    @SuppressLint("SetTextI18n")
    private void updateCompleteText() {
        try {
            if (ImageSelection.selectedImages.size() <= 0) {
                menuView.setText(R.string.album_complete);
            } else {
                // For example, 3 selected with maxSelectCount 9 shows the complete label followed
                // by (3/9); any exception while setting the text is ignored.
                menuView.setText(activity.getString(R.string.album_complete) + "(" + ImageSelection.selectedImages.size() + "/" + ImageSelection.maxSelectCount + ")");
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to the grid first, then to the base class, which passes it to
        // UMShareAPI.
        watermarkHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
