/*
 * Creates a patrol report for one house from a text entry and one to four photos chosen through
 * MultiImagePicker. On submit it checks both inputs, uploads the photos with UserApi.uploadFiles,
 * then sends the returned addresses and the trimmed text with HouseApi.submitHouseReport. One
 * loading dialog stays open across both calls and is dismissed on the final success or on either
 * error. EventBus messages and activity results are passed to the picker, which depends on
 * isBindEventBusHere returning true. The menu text opens SupPatrolListActivity for this house with
 * the value 2.
 */
package com.app.djartisan.ui.supervisor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.news.util.EventTracker;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupAddPatrolActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;

    private String houseId;
    /**
     * Created in initViews. onMessage, onActivityResult and the submit path all use it, so they
     * assume onCreate has finished.
     */
    private MultiImagePicker imagePicker;

    public static void start(Activity context, String houseId, String houseName) {
        Intent intent = new Intent(context, SupAddPatrolActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supaddpatrol);
        houseId = getIntent().getStringExtra("houseId");
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("新建巡检");
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setText("巡检记录");
        mMenuText.setVisibility(View.VISIBLE);
        // The house name is read straight from the intent and used only by the picker. The
        // subclass sends the picker's launches through this activity, so their results come back
        // to onActivityResult.
        imagePicker = new MultiImagePicker(activity, mFlow, getIntent().getStringExtra("houseName"), houseId) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                SupAddPatrolActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        imagePicker.setWatermarkStyle(2);
        // Limits the picker to four images. The submit check requires at least one.
        imagePicker.setMaxCount(4);
    }


    @OnClick({R.id.back, R.id.menuText, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Tracking runs for every allowed click before the switch, even when validation then
        // rejects the submit.
        EventTracker.track(activity);
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menuText:
                SupPatrolListActivity.start(activity, houseId, 2);
                break;
            case R.id.but:
                // Text that is empty after trimming, such as "   ", is refused. The field's hint
                // is shown as the message.
                if (mEdit.getText().toString().trim().length() <= 0) {
                    ToastUtil.show(activity, mEdit.getHint().toString());
                    return;
                }
                if (imagePicker.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请添加巡查图片");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * 上送接口
     */
    private void submit() {
        // The dialog opened here is closed only in the callbacks: on upload error, on report
        // success or on report error.
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> files = new ArrayList<>();
        for (ImageAttr imageAttr : imagePicker.getImages()) {
            files.add(new File(imageAttr.url));
        }
        // With no images, the upload is skipped and an empty address array is sent.
        if (files.size() > 0) {
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                    // Addresses keep the order of the server's result list. For example, three
                    // results give a three-element array with img[0] taken from the first. The
                    // dialog stays open while submitPatrol runs.
                    String img[] = new String[requestBean.getResultObj().size()];
                    for (int i = 0; i < requestBean.getResultObj().size(); i++) {
                        img[i] = requestBean.getResultObj().get(i).getAddress();
                    }
                    submitPatrol(img);
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    // On upload failure the report is not sent, and the typed text and images stay
                    // in place.
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, message);
                }
            });
        } else {
            String[] imgs = {};
            submitPatrol(imgs);
        }
    }


    /**
     * 新增巡查
     */
    private void submitPatrol(String[] img) {
        // The text is read from the field again here, so it reflects the field at send time, not
        // at click time.
        HouseApi.submitHouseReport(houseId, mEdit.getText().toString().trim(), img, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "新增巡查成功");
                // The screen closes only on success. On error the input stays so the user can
                // retry.
                SupAddPatrolActivity.this.finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Delivered on the main thread. Each message is passed to the picker, which decides whether it
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        imagePicker.handleMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result first, then the base class gets it as well.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
