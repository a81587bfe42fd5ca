/*
 * Collects an appeal text and up to 9 images, then submits them in two requests. uploadImages
 * sends the picked files through UserApi.uploadFiles, and on success it passes the returned
 * addresses to submitAppeal. submitAppeal calls HouseApi.submitComplaint with the type and ids
 * that start() put in the intent. One loading dialog covers both requests and is dismissed on
 * either error or on final success, which also finishes the activity. MultiImagePicker owns the
 * picked images and receives activity results through onActivityResult and EventBus Message events
 * through onMessage.
 */
package com.app.djartisan.ui.bonus.activity;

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
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要申诉
 */
public class MyBonusAddAppealActivity extends BaseThreadActivity {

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
    @BindView(R.id.edit)
    EditText mEdit;

    /**
     * All four values travel as extras read back in onCreate; a missing complainType becomes 0.
     */
    public static void start(Activity activity, int complainType, String businessId, String houseId, String memberId) {
        Intent intent = new Intent(activity, MyBonusAddAppealActivity.class);
        intent.putExtra("complainType", complainType);
        intent.putExtra("businessId", businessId);
        intent.putExtra("houseId", houseId);
        intent.putExtra("memberId", memberId);
        activity.startActivity(intent);
    }

    private MultiImagePicker imagePicker;
    private int complainType;
    private String businessId;
    private String houseId;
    private String memberId;

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybonusaddappeal);
        complainType = getIntent().getIntExtra("complainType", 0);
        businessId = getIntent().getStringExtra("businessId");
        houseId = getIntent().getStringExtra("houseId");
        memberId = getIntent().getStringExtra("memberId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // The picker's launch requests go through this activity's startActivityForResult, so their
        // results come back to onActivityResult.
        imagePicker = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        };
        ((MultiImagePicker) imagePicker).setMaxCount(9);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新未读消息数量提示视图
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.but:
                // Submission needs non-blank text and at least one picked image; otherwise a
                // message dialog is shown and no request is sent.
                if (TextUtils.isEmpty(mEdit.getText().toString().trim()) || (imagePicker != null && imagePicker.getImages().size() <= 0)) {
                    DialogHelper.showMessageWithListener(activity, "", "",
                            "", null);
                    return;
                }
                uploadImages();
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
        }
    }

    private void uploadImages() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // Each picked image's url becomes a File, in picker order.
        List<File> files = new ArrayList<>();
        for (ImageAttr image : imagePicker.getImages()) {
            files.add(new File(image.url));
        }
        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> listRequestBean) {
                // Returned addresses are copied in response order into the pictures array.
                String[] strings = new String[listRequestBean.getResultObj().size()];
                for (int i = 0; i < listRequestBean.getResultObj().size(); i++) {
                    strings[i] = listRequestBean.getResultObj().get(i).getAddress();
                }
                // The loading dialog is left open here and is closed in submitAppeal's callbacks.
                submitAppeal(strings);
            }

            @Override
            public void onError(@NonNull String resultMsg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    private void submitAppeal(String[] pictures) {
        // The trimmed text is read again at submit time, and null is passed for the argument after
        // the pictures.
        HouseApi.submitComplaint(complainType, businessId, houseId, memberId, mEdit.getText().toString().trim(), pictures, null,
                new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(RequestBean<Object> objectRequestBean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, objectRequestBean.getResultMsg());
                        // When this screen was opened from MyBonusActivity, finishing returns
                        // there and its onRestart fetches the record again, showing the new appeal
                        // state.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String resultMsg, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, resultMsg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Runs on the main thread and hands each Message to the picker, which updates mFlow.
        imagePicker.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result first, then the superclass handles it as usual.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
