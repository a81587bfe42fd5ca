/*
 * Collects a text and up to six images for one maintenance record, then submits both. Tapping the
 * but view checks that the text and the image list are not empty, then shows a confirm dialog
 * whose confirm action runs submit. Submitting chains two requests: uploadImages sends the image
 * files and, on success, passes the returned addresses to submitRecord, which saves the text and
 * addresses for the record. The MultiImagePicker receives results from onActivityResult and
 * messages from EventBus. A loading dialog stays up from the start of the upload until either
 * request fails or the record is saved.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述 处理提交
 */
public class MnHandlesSubmissionsActivity extends BaseThreadActivity {

    @BindView (R.id.back)
    ImageView mBack;
    @BindView (R.id.title)
    TextView mTitle;
    @BindView (R.id.menu01)
    ImageView mMenu01;
    @BindView (R.id.redimg)
    View mRedimg;
    @BindView (R.id.edit)
    EditText mEdit;
    @BindView (R.id.flow)
    RKFlowLayout mFlow;
    @BindView (R.id.image)
    ImageView mImage;
    @BindView (R.id.name)
    TextView mName;
    /**
     * Created in initView. onActivityResult and onMessage call it directly, so they rely on
     * initView having run first.
     */
    private MultiImagePicker imageSelector;
    /**
     * All three values are read from intent extras in onCreate and are null when start did not
     * supply them.
     */
    private String maintenanceRecordId, workerTypeImage, workerTypeSlogan;

    /**
     * Opens this screen with the record id and the image and slogan shown at the top, each under
     * its own extra key.
     */
    public static void start(Activity context, String maintenanceRecordId, String typeImage, String typeSlogan) {
        Intent intent = new Intent(context, MnHandlesSubmissionsActivity.class);
        intent.putExtra("maintenanceRecordId", maintenanceRecordId);
        intent.putExtra("workerTypeImage", typeImage);
        intent.putExtra("workerTypeSlogan", typeSlogan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnhandlessubmissions);
        maintenanceRecordId = getIntent().getStringExtra("maintenanceRecordId");
        workerTypeImage = getIntent().getStringExtra("workerTypeImage");
        workerTypeSlogan = getIntent().getStringExtra("workerTypeSlogan");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The image is loaded from workerTypeImage as given, and the slogan text is set beside it.
        ImageLoader.loadImage(activity, workerTypeImage, mImage);
        mName.setText(workerTypeSlogan);
        // The picker starts its pick intents through this activity, so the results come back to
        // onActivityResult below.
        imageSelector = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent pickIntent, int requestCode) {
                MnHandlesSubmissionsActivity.this.startActivityForResult(pickIntent, requestCode);
            }
        };
        // At most six images can be attached to one submission.
        imageSelector.setMaxCount(6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick ({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
            case R.id.but:
                // A text that is empty after trimming, or an empty image list, shows a message
                // dialog instead of submitting. When imageSelector is null the image check is
                // skipped.
                if (TextUtils.isEmpty(mEdit.getText().toString().trim())
                        || (imageSelector != null && imageSelector.getImages().size() <= 0)) {
                    DialogHelper.showMessageWithListener(activity, "",
                            "", "", null);
                } else {
                    // The confirm button calls submit with the clicked view; cancel is given no
                    // listener.
                    DialogHelper.showTwoButtonMessage(activity, "", "", activity.getString(R.string.cancel),
                            null, "", this::submit);
                }
                break;
        }
    }

    /**
     * Takes a View to match the dialog listener's signature, and starts the upload.
     */
    private void submit(View view) {
        uploadImages();
    }

    // 上传图片
    private  void uploadImages() {
        // This loading dialog is closed on either error and on final success, not after the upload
        // step alone.
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> files = new ArrayList<>();
        // Each selected image's url is used as a local file path for the upload.
        for (ImageAttr image : imageSelector.getImages()) {
            files.add(new File(image.url));
        }
        UserApi.uploadFiles( files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> responseBean) {
                // The addresses keep the order of the response list, and the array has exactly as
                // many entries as the response.
                String[] remarkList = new String[responseBean.getResultObj().size()];
                for (int i = 0; i < responseBean.getResultObj().size(); i++) {
                    remarkList[i] = responseBean.getResultObj().get(i).getAddress();
                }
                // The loading dialog stays shown while the second request runs.
                submitRecord(remarkList);
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    // 提交处理内容和图片地址
    private void submitRecord(String[] remarkList) {
        // The text is read and trimmed again here, so any edit made after the validation check is
        // what gets sent.
        HouseApi.addMaintenanceRemark(maintenanceRecordId, mEdit.getText().toString().trim(), remarkList, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> responseBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, responseBean.getResultMsg());
                // Posts a message built with code 9801 to the default EventBus before this screen
                // closes.
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                // Closes the screen only after the record is saved; on either error the user stays
                // here with their input.
                MnHandlesSubmissionsActivity.this.finish();
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        imageSelector.handleMessage(message);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees each result before the base class does, whatever the request code.
        imageSelector.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
