/*
 * Lets the user write a case description and pick up to six images, then, after a confirmation,
 * uploads the images and submits the description with the returned image addresses. A submit click
 * is checked in onViewClicked: the text must have at least 10 characters after trimming, and at
 * least one image must be picked. A two-button dialog then calls onConfirmClicked, which runs
 * uploadImages; its success callback feeds submitCase, which finishes the activity on success. The
 * loading dialog opened in uploadImages stays up across both network calls and is closed in
 * whichever callback ends the chain. Results from picking images reach the picker through
 * onActivityResult and onMessage.
 */
package com.app.djartisan.ui.my.activity;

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
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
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
 * 我的精选案例-添加
 */
public class ChoiceAddActivity extends BaseThreadActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    /**
     * Created in initView and used by the click handler, the upload, the event callback and the
     * result callback, all of which assume initView has already run.
     */
    private MultiImagePicker imagePicker;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChoiceAddActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choiceadd);
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("上传精选案例");
        mTitle.setVisibility(View.VISIBLE);

        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // The picker is given this activity's startActivityForResult, so its results come back
        // through onActivityResult below, which passes them back to the picker.
        imagePicker = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        };

        // Caps the selection at six images; the submit check only requires at least one.
        imagePicker.setMaxCount(6);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the badge is updated again after
        // returning from another screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        // Every button returns early when ClickUtil reports the click as not allowed.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;
            case R.id.but:
                // Length is measured after trim, so 8 characters surrounded by spaces count as 8
                // and are rejected.
                if (mEdit.getText().toString().trim().length() < 10) {
                    ToastUtil.show(activity, "最少输入10个文字");
                    return;
                }

                // A short text is reported before missing images, and both checks return before
                // any dialog or network call.
                if (imagePicker != null && imagePicker.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请选择案例图片");
                    return;
                }

                // Only the confirm button has a callback; the cancel button passes null.
                DialogHelper.showTwoButtonMessage(activity, "您确定上传吗？",
                        "", activity.getString(R.string.cancel), null,
                        "上传", (v) -> onConfirmClicked(v));
                break;
        }
    }

    private void onConfirmClicked(View view) {
        uploadImages();
    }


    /**
     * Turns each picked image's url into a File in picker order and uploads them all in one call.
     * The loading dialog is not closed here on success, because submitCase still has to run.
     */
    private void uploadImages() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> files = new ArrayList<>();
        for (ImageAttr imageAttr : imagePicker.getImages()) {
            files.add(new File(imageAttr.url));
        }

        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                // Addresses are copied into the array in response order; for example, two results
                // fill datas[0] and datas[1]. An empty result gives an empty array, which is still
                // submitted.
                String[] datas = new String[requestBean.getResultObj().size()];
                for (int i = 0; i < requestBean.getResultObj().size(); i++) {
                    datas[i] = requestBean.getResultObj().get(i).getAddress();
                }
                submitCase(datas);
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // An upload failure ends the chain, so the loading dialog is closed here and
                // submitCase is never called.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void submitCase(String[] images) {
        // Reads and trims the text again at submit time, so edits made while the upload was
        // running are included.
        UserApi.submitRemark(mEdit.getText().toString().trim(), images, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> objectRequestBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, objectRequestBean.getResultMsg());
                // On success the server's result message is shown as a toast and the screen
                // closes.
                finish();
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Forwards every Message event to the picker on the main thread; imagePicker must already
     * exist, which holds once onCreate has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        imagePicker.handleMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result before the base class does.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
