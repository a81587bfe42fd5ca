/*
 * Shows the signed-in user's real-name certification and lets them submit or resubmit it when the
 * member's real-name state allows editing. onCreate binds the views and wires a retry-capable
 * loading helper, and loadUserInfo fetches the current user, caches it, then calls showUserInfo.
 * showUserInfo chooses between an editable form with two image pickers and a read-only view of
 * stored ID photos. Submitting runs a fixed asynchronous chain: validateAndSubmit, then
 * uploadFrontImage, uploadBackImage and submitCertification, with the loading dialog kept open
 * across all of it. The pickers share this activity's onMessage and onActivityResult callbacks,
 * which forward to them only while they exist.
 */
package com.soltatro.library.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.user.helper.LoginHelper;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.SingleImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.utils.RKIDCardUtil;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKElasticScrollView;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证界面
 */
public abstract class RealNameCertificationActivity extends BaseThreadActivity {

    private ImageView backIcon;
    private TextView titleView;
    private ImageView menuIcon;
    private View redDot;
    private AutoLinearLayout describeLayout;
    private TextView describeTitleView,describeView;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private RKElasticScrollView okLayout;
    private LoadFailedHelper stateHelper;

    /**
     * Non-null only while the editable branch of showUserInfo is active; the read-only branch sets
     * both to null, which is why every forwarding call checks for null.
     */
    private SingleImagePicker frontPicker, backPicker;
    /**
     * Server addresses of freshly uploaded ID photos, set by the upload callbacks and read later
     * by submitCertification.
     */
    private String frontAddress, backAddress;
    /**
     * Captured once validation passes, so the later async steps submit the values as they were
     * when confirm was pressed, even if the fields change meanwhile.
     */
    private String userName, idNumber;

    @SuppressLint("")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Must follow setContentView, because initViews looks up views in the inflated layout.
        initViews();

        backIcon.setImageResource(R.mipmap.artisan_03);
        titleView.setText("");
        titleView.setVisibility(View.VISIBLE);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);

        // The retry hook simply repeats the whole fetch, so a failed load can be recovered from
        // the error layout without leaving the screen.
        stateHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadUserInfo();
            }
        };
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Switches to the loading layout before the request, so the form is hidden until fresh
        // user data is shown; this also happens on the reload after a successful submission.
        stateHelper.showLoading();
        UserApi.getCurrentUser(new BaseApiCallback<UserBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<UserBean> requestBean) {
                if (requestBean.getResultObj() == null) {
                    // A successful response with no user is routed through the same onError path,
                    // so the user sees the ordinary error layout and retry button instead of a
                    // screen with no data.
                    onError("", 1004);
                    return;
                }
                stateHelper.showContent();
                // showUserInfo takes the user from AppCacheStore, not from this response, so it
                // relies on the cache holding the fresh user by the time it runs.
                AppCommonUtils.saveUser(requestBean.getResultObj());
                LoginHelper.loginIm(requestBean.getResultObj());
                showUserInfo();
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                stateHelper.showError(resultMsg, resultCode);
            }
        });
    }

    @SuppressLint("")
    protected void showUserInfo() {
        ClearWriteEditText nameEd = (ClearWriteEditText) findViewById(R.id.nameEd);
        TextView nameTv = (TextView) findViewById(R.id.nameTv);
        ClearWriteEditText idnumberEd = (ClearWriteEditText) findViewById(R.id.idnumberEd);
        TextView idnumberTv = (TextView) findViewById(R.id.idnumberTv);
        TextView msgTv = (TextView) findViewById(R.id.msg_tv);
        TextView hint = (TextView) findViewById(R.id.hint);

        String sysTipStr = "";
        String hintEdStr = "";
        // The colored span runs from sysTipStr's length to the end, covering exactly the hintEdStr
        // part; for example, with 10 and 4 characters it spans indexes 10 to 14.
        SpannableString sysTipSpan = new SpannableString(sysTipStr + hintEdStr);
        sysTipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                (sysTipSpan.length() - hintEdStr.length()),
                sysTipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(sysTipSpan);

        RKAnimationImageView idcaoda = (RKAnimationImageView) findViewById(R.id.idcaoda);
        RKAnimationImageView idcaodb = (RKAnimationImageView) findViewById(R.id.idcaodb);
        View yaoqiu = findViewById(R.id.yaoqiu);
        TextView try_again = (TextView) findViewById(R.id.text);

        RKAnimationButton confirm = (RKAnimationButton) findViewById(R.id.but);

        // Every field below comes from the cached user's member, so this method assumes
        // loadUserInfo has already succeeded and saved a user with a member.
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        nameEd.setText(TextUtils.isEmpty(userBean.getMember().getName()) ?
                "" : userBean.getMember().getName());
        nameEd.setClearIconVisible(false);

        nameTv.setText(TextUtils.isEmpty(userBean.getMember().getName()) ?
                "" : userBean.getMember().getName());
        idnumberEd.setText(TextUtils.isEmpty(userBean.getMember().getIdnumber()) ?
                "" : userBean.getMember().getIdnumber());
        idnumberEd.setClearIconVisible(false);

        idnumberTv.setText(TextUtils.isEmpty(userBean.getMember().getIdnumber()) ?
                "" : userBean.getMember().getIdnumber());

        // States 2 and 1 both show the description panel: state 2 prefers the member's real-name
        // description and state 1 the user's remark, while any other state hides the panel.
        if (userBean.getMember().getRealNameState() == 2) {
            describeLayout.setVisibility(View.VISIBLE);
            describeTitleView.setTextColor(Color.parseColor(""));
            describeTitleView.setText("");
            describeView.setTextColor(Color.parseColor(""));
            describeView.setText(TextUtils.isEmpty(userBean.getMember().getRealNameDescribe()) ? ""
                    : "" + userBean.getMember().getRealNameDescribe());
        } else if (userBean.getMember().getRealNameState() == 1) {
            describeLayout.setVisibility(View.VISIBLE);
            describeTitleView.setTextColor(Color.parseColor(""));
            describeTitleView.setText("");
            describeView.setTextColor(Color.parseColor(""));
            describeView.setText(TextUtils.isEmpty(userBean.getRelaNameRemark()) ?
                    "" : userBean.getRelaNameRemark());
        } else {
            describeLayout.setVisibility(View.GONE);
        }
        msgTv.setText((userBean.getMember().getRealNameState() != 0) ?
                "" : "");

        // Only state 3 hides the requirements view and the try-again text; every other state keeps
        // them visible.
        yaoqiu.setVisibility(userBean.getMember().getRealNameState() == 3 ? View.GONE : View.VISIBLE);
        try_again.setVisibility(userBean.getMember().getRealNameState() == 3 ? View.GONE : View.VISIBLE);

        // States 0 and 2 get the editable form: text inputs instead of labels, a confirm button
        // and fresh pickers; every other state falls through to the read-only view.
        if (userBean.getMember().getRealNameState() == 0 || userBean.getMember().getRealNameState() == 2) {
            // The ID images start on their placeholder drawables rather than any stored photo, so
            // the user picks new ones.
            ImageLoader.loadImage(activity, "", idcaoda, R.mipmap.shenfenzheng_01);
            ImageLoader.loadImage(activity, "", idcaodb, R.mipmap.shenfenzheng_02);
            nameEd.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
            idnumberEd.setVisibility(View.VISIBLE);
            idnumberTv.setVisibility(View.GONE);

            confirm.setVisibility(View.VISIBLE);
            confirm.setText(userBean.getMember().getRealNameState() == 0 ? "" : "");

            confirm.setOnClickListener(v -> {
                // A click that ClickUtil refuses is dropped, which keeps a fast double tap from
                // starting two submission chains.
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                validateAndSubmit();
            });

            // Each picker sends its intents through this activity's startActivityForResult, so the
            // results arrive in onActivityResult below, where they are handed back to the pickers.
            frontPicker = new SingleImagePicker(activity, idcaoda, 75, 48, false, 1) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    RealNameCertificationActivity.this.startActivityForResult(intent, requestCode);
                }
            };
            backPicker = new SingleImagePicker(activity, idcaodb, 75, 48, false, 2) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    RealNameCertificationActivity.this.startActivityForResult(intent, requestCode);
                }
            };

        } else {
            // Stored photo URLs are shown when present; otherwise the placeholder drawable stays.
            ImageLoader.loadImage(activity, TextUtils.isEmpty(userBean.getMember().getIdcaoda()) ?
                    "" : userBean.getMember().getIdcaoda(), idcaoda, R.mipmap.shenfenzheng_01);
            ImageLoader.loadImage(activity, TextUtils.isEmpty(userBean.getMember().getIdcaodb()) ?
                    "" : userBean.getMember().getIdcaodb(), idcaodb, R.mipmap.shenfenzheng_02);
            nameEd.setVisibility(View.GONE);
            nameTv.setVisibility(View.VISIBLE);
            idnumberEd.setVisibility(View.GONE);
            idnumberTv.setVisibility(View.VISIBLE);

            confirm.setVisibility(View.GONE);
            // Dropping the pickers discards any image chosen earlier and makes onMessage and
            // onActivityResult skip forwarding.
            frontPicker = null;
            backPicker = null;

            idcaoda.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                // Tapping opens the full-size viewer only when a stored URL exists, so a
                // placeholder image does nothing.
                if (!TextUtils.isEmpty(userBean.getMember().getIdcaoda())) {
                    ImagesActivity.showImage(activity, idcaoda, userBean.getMember().getIdcaoda());
                }
            });
            idcaodb.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                if (!TextUtils.isEmpty(userBean.getMember().getIdcaodb())) {
                    ImagesActivity.showImage(activity, idcaodb, userBean.getMember().getIdcaodb());
                }
            });
        }
    }

    /**
     * 准备数据，认证
     */
    private void validateAndSubmit() {
        ClearWriteEditText nameEd = (ClearWriteEditText) findViewById(R.id.nameEd);
        ClearWriteEditText idnumberEd = (ClearWriteEditText) findViewById(R.id.idnumberEd);
        UserBean userBean = AppCacheStore.getInstance().getUserBean();
        // Checks run in order and stop at the first failure: name, ID number, then front and back
        // photos.
        if (TextUtils.isEmpty(nameEd.getText().toString().trim())) {
            ToastUtil.show(activity, "");
            return;
        }
        // The number is lowercased before validation, so a trailing X becomes x; any result other
        // than the empty string is treated as an error message and shown.
        String submit = new RKIDCardUtil().getIDCardValidate(idnumberEd.getText().toString().toLowerCase().trim());
        if (!submit.equals("")) {
            ToastUtil.show(activity, submit);
            return;
        }
        // A photo passes if one is already stored or a new one was picked; for example, a state 2
        // member with a stored front URL may resubmit without picking a new front image.
        if (TextUtils.isEmpty(userBean.getMember().getIdcaoda()) && (frontPicker.getImage() == null)) {
            ToastUtil.show(activity, "");
            return;
        }
        if (TextUtils.isEmpty(userBean.getMember().getIdcaodb()) && (backPicker.getImage() == null)) {
            ToastUtil.show(activity, "");
            return;
        }
        userName = nameEd.getText().toString().trim();
        // Lowercased here again so the submitted value matches the one that was validated.
        idNumber = idnumberEd.getText().toString().toLowerCase().trim();
        uploadFrontImage();
    }

    /**
     * 上传身份证正面照
     */
    private void uploadFrontImage() {
        // Opened once for the whole chain; every error callback and the final success callback
        // dismiss it, so each exit path closes it exactly once.
        LoadingDialogs.showLoading(activity, R.string.submit);
        if (frontPicker.getImage() != null) {
            List<File> fileList = new ArrayList<>();
            // The picker's image url is treated as a local file path for the multipart upload.
            fileList.add(new File(frontPicker.getImage().url));
            UserApi.uploadFiles(fileList, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                    // Only one file was sent, so the first returned entry holds its address.
                    frontAddress = requestBean.getResultObj().get(0).getAddress();
                    // The back upload starts only after the front succeeds, so the two uploads
                    // never run at the same time.
                    uploadBackImage();
                }

                @Override
                public void onError(@NonNull String resultMsg, int resultCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, resultMsg);
                }
            });
        } else {
            // With no new front photo, frontAddress keeps whatever value it already had.
            uploadBackImage();
        }
    }

    /**
     * 上传身份证反面照
     */
    private void uploadBackImage() {
        // Follows the same pattern as the front upload: upload if a new back image was picked,
        // otherwise go straight to submission.
        if (backPicker.getImage() != null) {
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(backPicker.getImage().url));
            UserApi.uploadFiles(fileList, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                    backAddress = requestBean.getResultObj().get(0).getAddress();
                    submitCertification();
                }

                @Override
                public void onError(@NonNull String resultMsg, int resultCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, resultMsg);
                }
            });
        } else {
            submitCertification();
        }
    }

    /**
     * 身份验证提交
     */
    private void submitCertification() {
        // Sends the captured name and ID number together with whatever photo addresses the upload
        // steps produced.
        UserApi.updateIdentity(userName, frontAddress, backAddress, "", idNumber, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                LoadingDialogs.dismissLoading();
                // Reloading refreshes the cached user, so the screen redraws in its new real-name
                // state and the cached member below may already reflect it.
                loadUserInfo();// 提交成功获取数据
                // Posts a message built from a fixed code on the default EventBus so that other
                // subscribers learn the certification was submitted.
                EventBus.getDefault().post(AppCommonUtils.createMessage(660025));
                UserBean userBean = AppCacheStore.getInstance().getUserBean();
                // For channel type 2 with check type 1 or 5, a two-button dialog replaces the
                // toast; its second button opens CertificationWorkerTypeActivity and closes this
                // screen, while cancel has no listener.
                if (SoltatroApp.getInstance().getChannelType() == 2 &&
                        (userBean.getMember().getCheckType() == 1 || userBean.getMember().getCheckType() == 5)) {
                    DialogHelper.showTwoButtonMessage(activity, "",
                            "",
                            getString(R.string.cancel), null,
                            "", view -> {
                                CertificationWorkerTypeActivity.start(activity, 0);
                                RealNameCertificationActivity.this.finish();
                            });
                } else {
                    ToastUtil.show(activity, requestBean.getResultMsg());
                }
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the message badge reflects changes made while another
        // screen was on top.
        BadgeUtil.updateBadgeView(redDot);
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        menuIcon = (ImageView) findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);
        describeLayout = (AutoLinearLayout) findViewById(R.id.realNameDescribeLayout);
        describeView = (TextView) findViewById(R.id.realNameDescribe);
        describeTitleView = (TextView) findViewById(R.id.realNameDescribeTitle);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        okLayout = (RKElasticScrollView) findViewById(R.id.ok_layout);

        // Both header buttons drop clicks that ClickUtil refuses, the same way as the form's
        // buttons.
        backIcon.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            onBackPressed();
        });
        menuIcon.setOnClickListener(v -> {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
                // Opens whichever news screen the application class provides.
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
            });
    }

    /**
     * Forwards each message to whichever pickers exist; in the read-only view both are null and
     * nothing is forwarded.
     */
    public void onMessage(Message msg) {
        if (frontPicker != null) {
            frontPicker.handleMessage(msg);
        }
        if (backPicker != null) {
            backPicker.handleMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers receive every result and are left to recognise their own request; the base
        // class is called afterwards.
        if (frontPicker != null) {
            frontPicker.handleActivityResult(requestCode, resultCode, data);
        }
        if (backPicker != null) {
            backPicker.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean isBindEventBusHere() {
        // Returns true when the base class asks whether this activity should be bound to the event
        // bus.
        return true;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        // Returns false when the base class asks whether to show the status bar placeholder color.
        return false;
    }

}
