/*
 * Lets a worker pick photos of a house's water and electrical pipe layout and submit them to the
 * server. start puts houseId and houseName into the intent, and onCreate reads them back to build
 * a MultiImagePicker that fills the flow layout. Picker results come back to the picker through
 * onActivityResult and onMessage. Pressing upload needs at least 30 picked images and a
 * confirmation; uploadImages then sends each local file in turn and, once every image has a server
 * address, submits them all in one request and closes the screen.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UploadDesignBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterCircuitDiagramActivity extends BaseThreadActivity {

    /**
     * The two extras are read back under the same keys in onCreate; houseId goes into the final
     * submit request and both are handed to the picker.
     */
    public static void start(Activity activity, String houseId, String houseName) {
        Intent intent = new Intent(activity, WaterCircuitDiagramActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        activity.startActivity(intent);
    }

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    private MultiImagePicker picker;
    private String houseName;
    private String houseId;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_watercircuitdiagram);
        // The extras must be read before initView, because the picker is built with them.
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("水电管路图");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The picker opens its own screens through launchForResult; sending that through this
        // activity's startActivityForResult makes the results arrive in onActivityResult below,
        // which passes them back to the picker.
        picker = new MultiImagePicker(activity,mFlow,houseName,houseId) {
            @Override
            public void launchForResult(@NonNull Intent intent, int RESULT_CODE) {
                WaterCircuitDiagramActivity.this.startActivityForResult(intent, RESULT_CODE);
            }
        };
        picker.setWatermarkStyle(1);
        // The selection cap of 100 sits above the minimum of 30 that the upload button checks.
        picker.setMaxCount(100);
    }

    @OnClick({R.id.back, R.id.menu01,R.id.but})
    public void onViewClicked(View view) {
        // Taps that ClickUtil rejects are ignored for all three buttons.
        if (ClickUtil.isClickAllowed() == false) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but://上传
                // Fewer than 30 picked images blocks the upload with a toast; at 30 or more, each
                // picked image's local path is copied into a fresh UploadDesignBean for the upload
                // chain.
                if (picker.getImages().size() < 30) {
                    ToastUtil.show(activity, "水电管路图至少30张");
                    return;
                }
                List<UploadDesignBean> imageList = new ArrayList<>();
                UploadDesignBean bean;
                for (ImageAttr attr : picker.getImages()) {
                    bean = new UploadDesignBean();
                    bean.setUrl(attr.url);
                    imageList.add(bean);
                }
                // Nothing is uploaded until the user presses the upload button in the dialog; the
                // cancel button has no listener.
                DialogHelper.showTwoButtonMessage(activity, "您确定上传吗？", "", getString(R.string.cancel), null, "上传", v -> confirmUpload(imageList,v));
                break;
        }

    }
    /**
     * Starts the recursive upload at the first image.
     */
    private void confirmUpload(List<UploadDesignBean> images ,View v) {
        int index = 0;
        uploadImages(images, index);
    }


    /**
     * Uploads images one at a time by recursion: each call handles the image at index, and the
     * upload's success callback calls it again with index + 1, so the uploads run strictly in
     * order. When index reaches the list size, every image has a server address and the final
     * submit runs instead. On any upload error the loading dialog closes and the chain stops, so
     * nothing is submitted.
     */
    private void uploadImages(List<UploadDesignBean> images, int index) {
        if (images.size() <= index) {
            LoadingDialogs.setLoadingText(activity.getString(R.string.submit));
            //保存
            List<Map<String, Object>> uploadList = new ArrayList<>();
            StringBuilder builder = new StringBuilder();

            // Server addresses are joined with commas and the trailing comma is cut off, e.g.
            // addresses a, b and c become "a,b,c"; an empty list would give an empty string.
            for (UploadDesignBean bean : images) {
                builder.append(bean.getImage());
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("imageUrl", builder.toString());
            // Gson turns the list into a JSON array holding one object with imageUrl and imageType
            // 4.
            paramMap.put("imageType", 4);
            uploadList.add(paramMap);
            String uploadListStr = new Gson().toJson(uploadList);
            ApiRequests.submitQuantityRoomImages(houseId, uploadListStr, new BaseApiCallback<Object>() {
                @Override
                public void onSuccess(@NonNull RequestBean<Object> result) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, result.getResultMsg());
                    // Only a successful submit closes the screen; on error the picked images stay
                    // on screen so the user can press upload again.
                    finish();
                }

                @Override
                public void onError(@NonNull String msg, int code) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, msg);
                }
            });
            return;
        }
        // The first call opens the loading dialog and later calls only change its text, e.g. the
        // third of 30 images shows 上传图片中3/30.
        if (index == 0) {
            LoadingDialogs.showLoading(activity, "上传图片中" + (index + 1) + "/" + images.size());
        } else {
            LoadingDialogs.setLoadingText("上传图片中" + (index + 1) + "/" + images.size());
        }
        // An image that already has a server address is skipped without a network call.
        if (!TextUtils.isEmpty(images.get(index).getImage())) {
            uploadImages(images, index + 1);
        } else {
            List<File> files = new ArrayList<>();
            files.add(new File(images.get(index).getUrl()));
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> result) {
                    // Only the first returned address is kept, since each call sends exactly one
                    // file.
                    images.get(index).setImage(result.getResultObj().get(0).getAddress());
                    uploadImages(images, index + 1);
                }

                @Override
                public void onError(@NonNull String msg, int code) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, msg);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed every time the screen returns to the foreground, e.g. after
        // coming back from the news screen that menu01 opens.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        // Events are forwarded to the picker on the main thread, where it can update the flow
        // layout.
        picker.handleMessage(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result before the base class does.
        picker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

}
