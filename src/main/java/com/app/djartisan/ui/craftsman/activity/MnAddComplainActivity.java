/*
 * Lets the user submit a cost claim for a maintenance record: an amount, a description, and up to
 * six photos picked through MultiImagePicker into the flow layout. Pressing but checks the three
 * inputs and asks for confirmation. Confirming uploads the photos with UserApi.uploadFiles, then
 * sends the returned addresses, the record id, the amount and the text to
 * HouseApi.submitBusinessPayment. One loading dialog spans both requests and is dismissed on
 * either failure or on final success; after success an EventBus message is posted and the screen
 * closes. Picker results arrive through onActivityResult and through EventBus messages, and both
 * are forwarded to the picker.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MnAddComplainActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.money)
    ClearWriteEditText mMoney;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    /**
     * Taken from the maintenanceRecordId extra; passed both to the claim list screen and to the
     * final submit.
     */
    private String recordId;

    private MultiImagePicker imagePicker;

    public static void start(Activity context, String recordId) {
        Intent intent = new Intent(context, MnAddComplainActivity.class);
        intent.putExtra("maintenanceRecordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mnaddcomplain);
        recordId = getIntent().getStringExtra("maintenanceRecordId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mMenuText.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setVisibility(View.VISIBLE);

        // the leading "@" is replaced by the hint icon
        SpannableString spanString = new SpannableString("@\t若因特殊原因导致维修成本高于市场价，您可在此提供相关凭证用于平台核实报销。");
        Drawable imgDrawable = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        // The span only draws once bounds are set; both sides use the same scaled height, so the
        // icon stays square at 26 units of the AutoUtils height scale.
        imgDrawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        CenteredImageSpan span = new CenteredImageSpan(imgDrawable);
        // The span covers only index 0 to 1, the single @, so the tab and the text after it are
        // drawn normally.
        spanString.setSpan(span, 0, "@".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHint.setText(spanString);

        // launchForResult is overridden so picker intents are started from this activity and their
        // results come back through onActivityResult below.
        imagePicker = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                MnAddComplainActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        // Caps the selection at six images.
        imagePicker.setMaxCount(6);
    }

    @OnClick({R.id.back, R.id.menuText, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.menuText:
                MnComplainListActivity.start(activity, recordId);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.but:
                // An empty trimmed amount, an empty trimmed description, or no picked images shows
                // a one-button message instead of the confirm dialog; whitespace-only input counts
                // as empty.
                if (TextUtils.isEmpty(mMoney.getText().toString().trim())
                        || TextUtils.isEmpty(mEdit.getText().toString().trim())
                        || (imagePicker != null && imagePicker.getImages().size() <= 0)) {
                    DialogHelper.showMessageWithListener(activity, "", "", "", null);
                } else {
                    // The confirm button's listener is confirmSubmit, so nothing is sent until the
                    // user confirms.
                    DialogHelper.showTwoButtonMessage(activity, "", "", activity.getString(R.string.cancel),
                            null, "", this::confirmSubmit);
                }
                break;
        }
    }

    private void confirmSubmit(View view) {
        uploadImages();
    }

    private void uploadImages() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> files = new ArrayList<>();
        // Each picked image's url is used as a local file path, and files are added in picker
        // order.
        for (ImageAttr attr : imagePicker.getImages()) {
            files.add(new File(attr.url));
        }
        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> bean) {
                // Copies each returned address by index, so fileUrls keeps the order of the upload
                // result; three returned entries give a fileUrls array of length three.
                String[] fileUrls = new String[bean.getResultObj().size()];
                for (int j = 0; j < bean.getResultObj().size(); j++) {
                    fileUrls[j] = bean.getResultObj().get(j).getAddress();
                }
                // The loading dialog stays up here, and submitComplaint dismisses it on either
                // outcome.
                submitComplaint(fileUrls);
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // An upload failure ends the flow here: no claim is submitted, and the entered
                // data stays on screen for another try.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void submitComplaint(String[] fileUrls) {
        // Amount and description are trimmed the same way as in the check in onViewClicked.
        HouseApi.submitBusinessPayment(recordId, mMoney.getText().toString().trim(), mEdit.getText().toString().trim(),
                fileUrls, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(RequestBean<Object> bean) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, bean.getResultMsg());
                        // Posts message 9801 on the default EventBus before finishing, so other
                        // subscribers are notified before this screen closes.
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

    /**
     * Runs on the main thread and hands each EventBus Message to the picker.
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

    /**
     * onMessage receives events only while this activity is registered with EventBus, and this
     * override returns true.
     */
    @Override
    public boolean isBindEventBusHere() {
        return true;
    }
}
