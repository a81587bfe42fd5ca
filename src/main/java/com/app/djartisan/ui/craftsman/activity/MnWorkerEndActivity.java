/*
 * Collects a text remark and up to six photos for one maintenance record, then submits them
 * through two chained network calls. The submit button checks the input and asks for confirmation.
 * After that, uploadImages sends the picked files through UserApi, and only when the upload
 * succeeds does submitRecord send the returned addresses and the remark to
 * HouseApi.updateMaintenanceRemark. The MultiImagePicker is shared by these steps: it holds the
 * selection and receives both activity results and EventBus messages, so initView must create it
 * before either callback can arrive. A successful submit posts an EventBus message and closes the
 * screen.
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
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MnWorkerEndActivity extends BaseThreadActivity {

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
     * Created in initView. It holds the selection that uploadImages reads, and it is fed by
     * onActivityResult and onMessage.
     */
    private MultiImagePicker imagePicker;

    /**
     * Read from the launching intent and passed unchanged to updateMaintenanceRemark.
     */
    private String recordId;
    /**
     * Opens this screen for one record. The extra key written here must match the one read in
     * onCreate, or recordId is null.
     */
    public static void start(Activity activity, String recordId) {
        Intent intent = new Intent(activity, MnWorkerEndActivity.class);
        intent.putExtra("", recordId);
        activity.startActivity(intent);
    }

    /**
     * Opts this screen into EventBus delivery, which the onMessage subscriber below depends on.
     */
    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnworkerend);
        recordId = getIntent().getStringExtra("");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The anonymous subclass starts picker intents from this activity, so their results come
        // back to onActivityResult and from there to the picker.
        imagePicker = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                MnWorkerEndActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        // Limits the selection to six images.
        imagePicker.setMaxCount(6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge view each time the screen returns to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        // ClickUtil throttles rapid taps; a tap it rejects does nothing.
        if (ClickUtil.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.menu01:
                    readyGo(BaseApplication.getInstance().getNewsActivityClass());
                    break;
                case R.id.but:
                    // Needs both a non-blank remark and at least one image. Because of trim, text
                    // made only of spaces counts as empty. If either is missing, a one-button
                    // message is shown and nothing is sent.
                    if (TextUtils.isEmpty(mEdit.getText().toString().trim()) ||
                            (imagePicker != null && imagePicker.getImages().size() <= 0)) {
                        DialogHelper.showMessageWithListener(activity,"","","",null);
                    } else {
                        // Uploading starts only from the dialog's second button, so cancelling
                        // leaves everything unchanged.
                        DialogHelper.showTwoButtonMessage(activity,"","",activity.getString(R.string.cancel),null,"", v -> onConfirmClick(v));
                    }
                    break;
            }
        }
    }

    private void onConfirmClick(View view) {
        uploadImages();
    }

    private void uploadImages() {
        // The loading dialog stays up across both requests. It is dismissed only in an error
        // callback or after submitRecord succeeds.
        LoadingDialogs.showLoading(activity,R.string.submit);
        List<File> files = new ArrayList<>();
        // Builds one File per picked image from its local path, keeping the picker's order.
        for (ImageAttr imageAttr : imagePicker.getImages()) {
            files.add(new File(imageAttr.url));
        }

        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> data) {
                // Collects each uploaded file's address into an array in response order. For
                // example, two uploaded photos give a two-element array for submitRecord.
                String[] strings = new String[data.getResultObj().size()];
                for (int i = 0; i < data.getResultObj().size(); i++) {
                    strings[i] = data.getResultObj().get(i).getAddress();
                }
                submitRecord(strings);
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // An upload failure ends the flow here and the record is not updated. The user can
                // press submit again.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void submitRecord(String[] networkUrls) {

        // Reads and trims the remark again at this point, so the text sent is the text shown when
        // the upload finishes.
        HouseApi.updateMaintenanceRemark(recordId,
                mEdit.getText().toString().trim(),
                networkUrls, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(RequestBean<Object> data) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, data.getResultMsg());
                        // Posts message code 9801 to other EventBus subscribers before the screen
                        // closes.
                        EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        // Passes every message delivered on the main thread to the picker, which decides which
        // ones it acts on.
        imagePicker.handleMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result before the superclass does.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
