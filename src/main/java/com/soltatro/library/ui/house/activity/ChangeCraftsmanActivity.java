/*
 * Shows a house flow's craftsman-change request loaded by HouseApi.getWorkerComplain. If the
 * request's status allows it, the user picks entries in a ChooseCraftsmanAdapter list, attaches up
 * to six photos and submits. Control runs from onCreate to initViews to loadData to bindData, and
 * bindData chooses between an editable form and a read-only view. Submission runs from
 * onSubmitClick, through an optional time dialog, to submit, then the file upload, then
 * submitRequest. The image picker is created only in the editable branch and receives app-wide
 * messages and activity results forwarded from this activity.
 */
package com.soltatro.library.ui.house.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TimeListBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.WorkerComplainBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.net.api.endpoints3.OrderApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.house.adapter.ChooseCraftsmanAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.TimeSelectDialog;
import com.soltatro.library.widget.view.MyScrollView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangeCraftsmanActivity extends BaseThreadActivity {

    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private TextView rejectReason;
    private TextView changeTitle;
    private TextView imageTitle;
    private RKFlowLayout imageFlow;
    private RKAnimationButton submitButton;
    private MyScrollView okLayout;

    /**
     * Intent extras are copied once in onCreate; houseFlowId keys the load, and houseId,
     * houseFlowId and memberId are all sent with the submission.
     */
    private String houseFlowId;
    private String houseId;
    private String memberId;
    private String workerTypeId;
    /**
     * Defaults to 0 when the extra is absent; the value 102 routes submission through the time
     * dialog and adds a toast on success.
     */
    private int fromType;

    private ChooseCraftsmanAdapter craftsmanAdapter;
    private LoadFailedHelper loadingHelper;
    /**
     * Null until bindData takes the editable branch; handleMessage and onActivityResult check for
     * null before forwarding to it.
     */
    private MultiImagePicker imagePicker;

    /**
     * Built once from the first successful time-list fetch and reused on later taps.
     */
    private TimeSelectDialog reasonPicker;
    /**
     * Replaced on every showReasonPicker call, so the cached dialog always reports to the listener
     * from the latest submit tap.
     */
    private View.OnClickListener reasonPickerListener;
    /**
     * Id last reported by the time dialog; stays null until the dialog reports a choice, and
     * submitRequest reads it from here.
     */
    private String selectedReasonId;

    /**
     * Launches with fromType 0, so submission skips the time dialog.
     */
    public static void start(Activity activity, String houseId, String houseFlowId, String memberId, String workerTypeId) {
        startWithFromType(activity, houseId, houseFlowId, memberId, workerTypeId, 0);
    }

    public static void startWithFromType(Activity activity, String houseId, String houseFlowId, String memberId,
                                         String workerTypeId, int fromType) {
        // Launched for result with request code 3652; submitRequest sets the same value as the
        // result code after a successful submission.
        Intent intent = new Intent(activity, ChangeCraftsmanActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("memberId", memberId);
        intent.putExtra("workerTypeId", workerTypeId);
        activity.startActivityForResult(intent, 3652);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecraftsman);
        // Registered here and removed in onDestroy, so the application stops calling into this
        // activity once it is destroyed.
        BaseApplication.getInstance().addListener(messageListener);

        houseId = getIntent().getStringExtra("houseId");
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        memberId = getIntent().getStringExtra("memberId");
        workerTypeId = getIntent().getStringExtra("workerTypeId");
        fromType = getIntent().getIntExtra("fromType", 0);

        initViews();
    }

    /**
     * Forwards app-wide messages to the image picker; messages that arrive before bindData creates
     * one are dropped.
     */
    private UnreadMessageBase.MessageListener messageListener = message -> handleMessage(message);

    private void handleMessage(Message message) {
        if (imagePicker != null) {
            imagePicker.handleMessage(message);
        }
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.back);
        TextView titleText = (TextView) findViewById(R.id.title);
        TextView menuText = (TextView) findViewById(R.id.menuText);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        rejectReason = (TextView) findViewById(R.id.rejectReason);
        changeTitle = (TextView) findViewById(R.id.change_title);
        AutoRecyclerView changeList = (AutoRecyclerView) findViewById(R.id.changeList);
        imageTitle = (TextView) findViewById(R.id.image_title);
        imageFlow = (RKFlowLayout) findViewById(R.id.flow);
        submitButton = (RKAnimationButton) findViewById(R.id.but);
        okLayout = (MyScrollView) findViewById(R.id.ok_layout);

        backButton.setImageResource(R.mipmap.artisan_03);
        titleText.setText("申请更换工匠");
        titleText.setVisibility(View.VISIBLE);
        menuText.setText("历史工匠");
        menuText.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(v -> onBackClick(v));
        menuText.setOnClickListener(v -> onHistoryClick(v));

        craftsmanAdapter = new ChooseCraftsmanAdapter(activity);
        changeList.setLayoutManager(new LinearLayoutManager(activity));
        // A change duration of 0 redraws changed rows immediately instead of animating them.
        changeList.getItemAnimator().setChangeDuration(0);
        changeList.setAdapter(craftsmanAdapter);

        // Switches between the loading, failed and content layouts; its retry repeats the whole
        // request.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };

        loadData();
    }

    private void onBackClick(View view) {
        // Taps are dropped whenever ClickUtil.isClickAllowed returns false; the other click
        // handlers use the same guard.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onHistoryClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Opens the history screen for the same house and worker type.
        HistoricalCraftsmanActivity.start(activity, houseId, workerTypeId);
    }

    private void loadData() {
        loadingHelper.showLoading();
        // On success the content layout is shown first and the result object goes straight to
        // bindData; on error the failed layout shows the server's tip and code.
        HouseApi.getWorkerComplain(houseFlowId, new BaseApiCallback<WorkerComplainBean>() {
            @Override
            public void onSuccess(RequestBean<WorkerComplainBean> requestBean) {
                loadingHelper.showContent();
                bindData(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String tips, int errorCode) {
                loadingHelper.showError(tips, errorCode);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindData(WorkerComplainBean dataBean) {
        // Statuses 0 and 2 show the request read-only
        boolean editable = dataBean.getStatus() != 0 &&
                dataBean.getStatus() != 2;
        // The adapter gets 0 when editable and 1 when read-only; for example, status 1 gives
        // editable true and mode 0, while status 0 or 2 gives mode 1.
        craftsmanAdapter.setData(dataBean.getChangeList(), editable ? 0 : 1);
        // Only status 1 shows the reject reason text, and by the check above that status is still
        // editable.
        if (dataBean.getStatus() == 1) {
            rejectReason.setVisibility(View.VISIBLE);
            rejectReason.setText("注：申请更换工匠被驳回，原因:" + dataBean.getRejectReason());
        } else {
            rejectReason.setVisibility(View.GONE);
        }
        if (editable) {
            changeTitle.setText("选择原因");
            imageTitle.setText("选择上传照片");
            // A new picker is created on every editable bind and replaces any earlier one;
            // launchForResult starts its intents from this activity, so their results arrive in
            // onActivityResult.
            imagePicker = new MultiImagePicker(activity, imageFlow) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    ChangeCraftsmanActivity.this.startActivityForResult(intent, requestCode);
                }
            };
            imagePicker.setMaxCount(6);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("提交");
            submitButton.getRKViewAnimationBase().setOnClickable(true);
            submitButton.setBackgroundResource(R.drawable.bg_o_y);
            // The submit listener is attached only in this branch, so submit, which reads
            // imagePicker, runs only after a picker exists.
            submitButton.setOnClickListener(v -> onSubmitClick(v));
        } else {
            changeTitle.setText("更换原因");
            imageTitle.setText("上传照片");
            // Cleared first so that binding again after a retry does not append a second set of
            // thumbnails.
            imageFlow.removeAllViews();
            // A null list hides the flow; an empty list leaves it visible with no thumbnails.
            if (dataBean.getImageURLList() == null) {
                imageFlow.setVisibility(View.GONE);
            } else {
                imageFlow.setVisibility(View.VISIBLE);
                // One params object, sized by AutoUtils.getPercentWidthSizeBigger(214) in both
                // directions, is shared by every thumbnail.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        AutoUtils.getPercentWidthSizeBigger(214),
                        AutoUtils.getPercentWidthSizeBigger(214));
                final LayoutInflater flater = LayoutInflater.from(activity);
                for (int i = 0; i < dataBean.getImageURLList().size(); i++) {
                    @SuppressLint("InflateParams")
                    View itemImage = flater.inflate(R.layout.item_business_license_image, null);
                    itemImage.setLayoutParams(params);
                    ImageView imageView = (ImageView) itemImage.findViewById(R.id.iv_image);
                    // The delete icon is hidden because read-only photos cannot be removed here.
                    itemImage.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                    String image = dataBean.getImageURLList().get(i);
                    // Loads a resized URL built for this ImageView and shows the placeholder until
                    // the image arrives.
                    ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(image, imageView), imageView, R.mipmap.wuxianshitupian);
                    // Copied into a local so that the lambda captures this iteration's position.
                    int index = i;
                    imageView.setOnClickListener(v -> onImageClick(dataBean, itemImage, index, v));
                    imageFlow.addView(itemImage);
                }
            }
            // Status 0 gets a grey button that does not respond to clicks; status 2 hides the
            // button.
            if (dataBean.getStatus() == 0) {
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText("已提交申请");
                submitButton.setBackgroundColor(Color.parseColor("#CECECE"));
                submitButton.getRKViewAnimationBase().setOnClickable(false);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    private void onSubmitClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        // The adapter's selection string passes unchanged through submit to submitRequest, where
        // it is sent as the staffIds argument; an empty string means nothing was picked.
        String staffIds = craftsmanAdapter.getSelectedNames();
        if (TextUtils.isEmpty(staffIds)) {
            ToastUtil.show(activity, "请选择原因");
        } else {
            // From type 102 asks for a time before submitting
            if (fromType == 102) {
                // The lambda captures this tap's selection and becomes the dialog's current
                // listener; onTimeSelected later calls it with a null view.
                showReasonPicker(v -> submitWithReason(staffIds, v));
            } else {
                submit(staffIds);
            }
        }
    }

    /**
     * Called from the time dialog only after selectedReasonId has been stored, so submitRequest
     * sends the chosen id.
     */
    private void submitWithReason(String applyReason, View view) {
        submit(applyReason);
    }

    private void onImageClick(WorkerComplainBean dataBean, @SuppressLint("InflateParams") View itemImage, int index, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Opens the image viewer with the full URL list, the tapped view and its position.
        ImagesActivity.start(activity, dataBean.getImageURLList(), itemImage, index);
    }

    /**
     * On the first call a loading dialog covers the fetch and the time dialog is built from the
     * result; later calls reuse that dialog. If the fetch fails, the tip is shown and reasonPicker
     * stays null, so the next tap fetches again.
     */
    private void showReasonPicker(View.OnClickListener listener) {
        reasonPickerListener = listener;
        if (reasonPicker == null) {
            LoadingDialogs.showLoading(activity, R.string.load);
            OrderApi.houseInspectionTimeList(new BaseApiCallback<List<TimeListBean>>() {
                @Override
                public void onSuccess(RequestBean<List<TimeListBean>> requestBean) {
                    LoadingDialogs.dismissLoading();
                    reasonPicker = new TimeSelectDialog(activity, requestBean.getResultObj(),
                            2) {
                        @Override
                        protected void onTimeSelected(String showTime, String selectedReasonId) {
                            // Stored before the listener runs because submitRequest reads this
                            // field rather than taking the id as an argument.
                            ChangeCraftsmanActivity.this.selectedReasonId = selectedReasonId;
                            if (reasonPickerListener != null) {
                                reasonPickerListener.onClick(null);
                            }
                        }
                    };
                    reasonPicker.show();
                }

                @Override
                public void onError(@NonNull String tips, int errorCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, tips);
                }
            });
        } else {
            reasonPicker.show();
        }
    }

    private void submit(String applyReason) {
        // This loading dialog is closed by an upload error or by submitRequest's callbacks; a
        // successful upload leaves it open while the request runs.
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> files = new ArrayList<>();
        // Each picked image's url is used as a local file path for the upload.
        for (ImageAttr imageAttr : imagePicker.getImages()) {
            files.add(new File(imageAttr.url));
        }
        if (files.size() > 0) {
            // Uploads only when at least one image is picked; the returned addresses are copied in
            // response order, so three results give a three-element array.
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                    String[] images = new String[requestBean.getResultObj().size()];
                    for (int i = 0; i < requestBean.getResultObj().size(); i++) {
                        images[i] = requestBean.getResultObj().get(i).getAddress();
                    }
                    submitRequest(applyReason, images);
                }

                @Override
                public void onError(@NonNull String tips, int errorCode) {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, tips);
                }
            });
        } else {
            // With no photos, an empty array is sent instead of uploading.
            submitRequest(applyReason, new String[0]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeListener(messageListener);
    }

    private void submitRequest(String staffIds, String[] images) {
        // The constant 6 and selectedReasonId are passed as they are; selectedReasonId is still
        // null unless the time dialog reported a choice.
        HouseApi.submitComplaintWithTime(6, houseFlowId, houseId,
                memberId, staffIds, images, null, selectedReasonId, new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                        LoadingDialogs.dismissLoading();
                        // Result code 3652 lets the launching activity detect a completed
                        // submission.
                        setResult(3652);
                        // Only fromType 102 shows a toast, and which toast depends on whether a
                        // time id was chosen; other types finish without one.
                        if (fromType == 102) {
                            if (TextUtils.isEmpty(selectedReasonId)) {
                                ToastUtil.show(activity, "我的-我的预约页面可预约哦");
                            } else {
                                ToastUtil.show(activity, "提交成功，请等待验房师抢单");
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onError(@NonNull String tips, int errorCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, tips);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are handled first, and only once the picker exists, before the base class
        // sees the result.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
