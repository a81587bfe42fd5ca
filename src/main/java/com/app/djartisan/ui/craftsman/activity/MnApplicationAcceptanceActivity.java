/*
 * Screen for applying for acceptance of a maintenance record: it shows a hint with an inline icon,
 * the worker type's image and slogan, a text field and an image picker capped at six images.
 * onCreate reads the extras written by start before initViews uses them. Submitting needs
 * non-blank text and at least one picked image. After confirmation the images are uploaded first,
 * and their returned addresses are then sent together with the record id and text. On success the
 * screen posts an EventBus message and closes. The picker is fed both activity results and
 * EventBus messages.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MnApplicationAcceptanceActivity extends BaseThreadActivity {
    /**
     * Bound fields are package-private so the generated binding class in the same package can
     * assign and clear them.
     */
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    private String maintenanceRecordId,workerTypeImage,workerTypeSlogan;
    private MultiImagePicker imagePicker;

    /**
     * Writes the three values under the same keys that onCreate reads back; renaming a key in one
     * place alone leaves the field null.
     */
    public static void start(Activity activity, String maintenanceRecordId, String workerTypeImage, String workerTypeSlogan) {
        Intent intent = new Intent(activity, MnApplicationAcceptanceActivity.class);
        intent.putExtra("maintenanceRecordId", maintenanceRecordId);
        intent.putExtra("workerTypeImage", workerTypeImage);
        intent.putExtra("workerTypeSlogan", workerTypeSlogan);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnapplicationacceptance);
        // The extras are read before initViews, which loads workerTypeImage and shows
        // workerTypeSlogan.
        maintenanceRecordId = getIntent().getStringExtra("maintenanceRecordId");
        workerTypeImage = getIntent().getStringExtra("workerTypeImage");
        workerTypeSlogan = getIntent().getStringExtra("workerTypeSlogan");
        initViews();
    }

    private void initViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("@\t请确保所有维修工作处理完毕，且报销完毕后再申请验收");
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        // Width and height both come from a 26-unit design height scaled by AutoUtils, so the icon
        // stays square and scales with the layout.
        drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        // the leading "@" is replaced by the hint icon
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        // The span covers only index 0 to 1, the single placeholder character, and
        // EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at either edge.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHint.setText(spannableString);
        ImageLoader.loadImage(activity, workerTypeImage, mImage);
        mName.setText(workerTypeSlogan);
        // The anonymous subclass tells the picker how to launch its chooser: through this
        // activity's startActivityForResult, so the result returns to onActivityResult below.
        imagePicker = new MultiImagePicker(activity, mFlow) {
            @Override
            public void launchForResult(@NonNull Intent pickerIntent, int requestCode) {
                MnApplicationAcceptanceActivity.this.startActivityForResult(pickerIntent, requestCode);
            }
        };
        // Caps the picker at six images; the upload sends whatever the picker holds, between one
        // and six files.
        imagePicker.setMaxCount(6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume rather than once, so it is current whenever the
        // screen returns to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Runs on the main thread and hands every posted Message to the picker unfiltered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        imagePicker.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the picker before the superclass handler runs, whatever the
        // request code.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back, R.id.menu01,R.id.but})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil refuses the click, so none of the actions below run.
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
                // Blank text after trim, for example "   ", or an empty picker shows the message
                // dialog; only when both are filled does the confirm dialog appear.
                if (TextUtils.isEmpty(mEdit.getText().toString().trim()) || (imagePicker != null && imagePicker.getImages().size() <= 0)) {
                    DialogHelper.showMessageWithListener(activity, "", "", "", null);
                }else {
                    // Only the second button carries a listener, and that listener starts the
                    // upload through onConfirmClicked.
                    DialogHelper.showTwoButtonMessage(activity, "", "",
                            activity.getString(R.string.cancel), null, "", this::onConfirmClicked);
                }
                break;
        }
    }

    private void onConfirmClicked(View view) {
        uploadImages();
    }

    private void uploadImages() {
        // The loading dialog stays up across both requests: each error path and the final submit
        // success dismiss it, while upload success leaves it up because submitApplication follows.
        LoadingDialogs.showLoading(activity, R.string.submit);
        // 先上传图片
        List<File> files = new java.util.ArrayList<>();
        // Each picked image's url is used as a local file path for the upload.
        for (ImageAttr attr : imagePicker.getImages()) {
            files.add(new File(attr.url));
        }
        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> t) {
                // Addresses are copied in the server's result order into an array sized to the
                // result list; three returned files fill urls[0] to urls[2].
                String[] urls = new String[t.getResultObj().size()];
                for (int i = 0; i < t.getResultObj().size(); i++) {
                    urls[i] = t.getResultObj().get(i).getAddress();
                }
                // 最后提交申请
                submitApplication(urls);
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void submitApplication(String[] urls) {
        // The record id comes from the start extras, and the text is read and trimmed again at
        // submit time.
        HouseApi.submitComplainRemark(maintenanceRecordId, mEdit.getText().toString().trim(),
                urls, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(RequestBean<Object> t) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, t.getResultMsg());
                        // notify other screens that the request was submitted
                        EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                        // finish runs only on success; on error the screen stays open with its
                        // input, so the user can confirm again.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String msg, int errorCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });
    }
}
