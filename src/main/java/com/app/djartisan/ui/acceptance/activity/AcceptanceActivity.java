/*
 * Shows one house-flow acceptance request and lets the worker approve or reject it with a note and
 * photos. The screen loads the request by the id passed through start(), shows the first trend
 * entry, and builds the image picker once from the loaded house data. Approving first gets a
 * location fix, then uploads the picked images and submits their addresses with the note and
 * coordinates; rejecting uploads and submits without a location. The fields imageSelector and
 * location carry state between these asynchronous steps, and picker events arrive as EventBus
 * messages and activity results.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.amap.api.location.AMapLocation;
import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.AcceptanceTrendBean;
import com.soltatro.library.bean.AcceptanceTrendListBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.LocationHelper;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.soltatro.library.widget.view.TagTextView;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class AcceptanceActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.applyDec)
    TextView mApplyDec;
    @BindView(R.id.applyTypeName)
    TextView mApplyTypeName;
    @BindView(R.id.workerHead)
    RKAnimationImageView mWorkerHead;
    @BindView(R.id.workerName)
    TagTextView mWorkerName;
    @BindView(R.id.createDate)
    TextView mCreateDate;
    @BindView(R.id.itemApplyDec)
    TextView mItemApplyDec;
    @BindView(R.id.imageUrl)
    FriendsCircleImageLayout mImageUrl;
    @BindView(R.id.list)
    RKAnimationLinearLayout mList;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.flow)
    RKFlowLayout mFlow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    /**
     * Created on the first successful load because it needs the house name and id; it stays null
     * until then, which is why the message and result handlers check it first.
     */
    private MultiImagePicker imageSelector;
    private LoadFailedHelper loadingHelper;

    /**
     * Read from the extra that start() puts in the intent, and sent with the load request and with
     * both submissions.
     */
    private String houseFlowApplyId;
    /**
     * Set only after a location fix in submitWithLocation, and read by submitAcceptance for the
     * latitude and longitude.
     */
    private AMapLocation location;

    /**
     * The extra key written here must match the one read in onCreate.
     */
    public static void start(Activity activity, String houseFlowApplyId) {
        Intent intent = new Intent(activity, AcceptanceActivity.class);
        intent.putExtra("houseFlowApplyId", houseFlowApplyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance);
        // Read before initView because initView starts the first load, which sends this id.
        houseFlowApplyId = getIntent().getStringExtra("houseFlowApplyId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("验收申请");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        mGifImageView.setImageResource(R.mipmap.loading1);
        mRefreshLayout.b(false);
        mRefreshLayout.a(new g() {
            @Override
            public void b(@NonNull j refreshLayout) {
                // Reloads with type 2, so the current content stays on screen and only an error
                // with code 1004 replaces it with the failure layout.
                loadData(2);
            }

            @Override
            public void a(@NonNull j refreshLayout) {
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, int totalScrollY, int offsetY) {
                // Swaps the header animation image while the header moves; the callback below puts
                // back loading1, the image set before the listener was attached.
                mGifImageView.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshLayout, boolean success) {
                mGifImageView.setImageResource(R.mipmap.loading1);
            }

        });


        // The failure layout's retry repeats a type 1 load, so the full-screen loading view is
        // shown again.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        loadData(1);
    }

    /**
     * Type 1 is the first load or a retry and drives the loading, failed and content layouts; type
     * 2 is the reload from the refresh callback. Example: a type 2 call failing with code 500
     * leaves the old content shown, while a type 1 failure with any code shows the error layout.
     */
    private void loadData(final int type) {
        if (type == 1) {
            loadingHelper.showLoading();
        }
        ApiRequests.getAcceptanceTrend(houseFlowApplyId, new BaseApiCallback<AcceptanceTrendBean>() {

            @Override
            public void onSuccess(RequestBean<AcceptanceTrendBean> requestBean) {
                loadingHelper.showContent();
                mRefreshLayout.g();
                showData(requestBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                mRefreshLayout.g();
                if (type == 1 || (type == 2 && code == 1004)) {
                    loadingHelper.showError(msg, code);
                }
            }
        });
    }


    private void showData(AcceptanceTrendBean bean) {
        // Built only once, so images already picked survive later reloads; later loads keep this
        // first instance.
        if (imageSelector == null) {
            imageSelector = new MultiImagePicker(activity, mFlow, bean.getHouseName(), bean.getHouseId()) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    startActivityForResult(intent, requestCode);
                }
            };
            imageSelector.setWatermarkStyle(1);
            // Picking is capped at six images.
            imageSelector.setMaxCount(6);
        }
        mApplyDec.setText(TextFormatter.parseHtml(bean.getApplyDec()));
        mApplyTypeName.setText(bean.getApplyTypeName());
        // With no trend entries the list block is hidden and the worker fields below are left as
        // they were.
        if (bean.getList() == null || bean.getList().size() <= 0) {
            mList.setVisibility(View.GONE);
            return;
        }
        // Only the first entry of the list is shown.
        AcceptanceTrendListBean item = bean.getList().get(0);
        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(item.getWorkerHead(),
                mWorkerHead), mWorkerHead, R.mipmap.mine_icon_weidengl);
        mCreateDate.setText(DateUtil.formatTimestamp(item.getCreateDate()));

        List<TagTextView.TagItem> tagItems = new ArrayList<>();
        // A missing or malformed color makes parseColor throw; the catch leaves the tag list
        // empty, so the worker name still shows, without a tag.
        try {
            tagItems.add(new TagTextView.TagItem(item.getWorkerTypeName(),
                    Color.parseColor(item.getWorkerTypeColor()), Color.parseColor("#FFFFFF")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWorkerName.setTagText(item.getWorkerName(), tagItems);
        mItemApplyDec.setText(TextFormatter.parseHtml(item.getApplyDec()));

        // The image list comes as one string handed to the image layout; null or empty hides the
        // layout.
        if (!TextUtils.isEmpty(item.getImageList())) {
            mImageUrl.setVisibility(View.VISIBLE);
            mImageUrl.setImageUrls(item.getImageList());
        } else {
            mImageUrl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.but01, R.id.but02, R.id.menu01})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil.isClickAllowed rejects the click, so rapid repeated taps
        // are ignored.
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
            // Reject path: it needs a note and at least one picked image, then asks for
            // confirmation; confirming runs onRejectConfirm, which uploads with type 1.
            case R.id.but01:
                if (mEdit.length() <= 0) {
                    // The field's hint text is reused as the validation message.
                    ToastUtil.show(activity, mEdit.getHint().toString());
                    return;
                }
                if (imageSelector.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请选择图片");
                    return;
                }
                DialogHelper.showTwoButtonMessage(activity, "工地尚有施工质量未达标？", "", "我再看看",
                        null, "确认", this::onRejectConfirm);

                break;
            // Approve path: it runs the same checks, but on the trimmed note, and confirming leads
            // to the location step before any upload.
            case R.id.but02:
                //验收通过
                if (mEdit.getText().toString().trim().length() <= 0) {
                    ToastUtil.show(activity, mEdit.getHint().toString());
                    return;
                }
                if (imageSelector.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请选择图片");
                    return;
                }
                DialogHelper.showTwoButtonMessage(activity, "确认所有施工质量均已合格吗？", "", "我再看看",
                        null, "确认", this::onAcceptConfirm);
                break;
        }
    }


    private void onRejectConfirm(View v) {
        uploadImages(1);
    }

    /**
     * Approval needs coordinates, so it goes through the location request instead of uploading
     * straight away.
     */
    private void onAcceptConfirm(View v) {
        // check position
        submitWithLocation();
    }

    /**
     * A loading dialog stays up until a LocationHelper callback runs. On a fix, the location is
     * stored before uploadImages(0) so that submitAcceptance can read it. A null location or a
     * failure dismisses the dialog and shows a prompt to turn location on.
     */
    private void submitWithLocation() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        new LocationHelper(activity) {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    LoadingDialogs.dismissLoading();
                    AcceptanceActivity.this.location = location;
                    uploadImages(0);
                } else {
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, "定位失败，请打开定位");
                }
            }

            @Override
            public void onLocationFailed() {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "定位失败，请打开定位");
            }
        };
    }

    /**
     * Type 0 leads to submitAcceptance and any other value to submitRejection. The url of each
     * picked image is used as a local file path. The loading dialog shown here stays up through
     * the later submit call, and that call's callbacks or this upload's error dismiss it.
     */
    private void uploadImages(final int type) {
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> images = new ArrayList<>();
        for (ImageAttr url : imageSelector.getImages()) {
            images.add(new File(url.url));
        }

        UserApi.uploadFiles(images, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> result) {
                // Keeps the server's order: fileUrls[i] is the address of result i.
                String[] fileUrls = new String[result.getResultObj().size()];
                for (int i = 0; i < result.getResultObj().size(); i++) {
                    fileUrls[i] = result.getResultObj().get(i).getAddress();
                }
                if (type == 0) {
                    submitAcceptance(fileUrls);
                } else {
                    submitRejection(fileUrls);
                }
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    /**
     * Joins the addresses with commas and drops the trailing one, so ["a", "b"] gives "a,b" and an
     * empty array gives "". The joined string goes into one map with imageType 2, and Gson turns
     * the list into a one-element JSON array.
     */
    private void submitAcceptance(String[] fileUrls) {
        List<Map<String, Object>> imageList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (String url : fileUrls) {
            sb.append(url);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imageUrl", sb.toString());
        map.put("imageType", 2);
        imageList.add(map);
        // Coordinates are sent as decimal strings. location must already be set, and only
        // submitWithLocation sets it.
        ApiRequests.completeWork(houseFlowApplyId, new Gson().toJson(imageList),
                mEdit.getText().toString().trim(), location.getLatitude() + "",
                location.getLongitude() + "",  new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> result) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, "验收成功");
                        // Closing the screen after a successful submit returns the user to the
                        // previous screen.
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
     * Builds the same one-element image JSON as submitAcceptance, but sends the note untrimmed and
     * without coordinates.
     */
    private void submitRejection(String[] fileUrls) {
        List<Map<String, Object>> imageList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (String url : fileUrls) {
            sb.append(url);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("imageUrl", sb.toString());
        map.put("imageType", 2);
        imageList.add(map);
        ApiRequests.submitRectification(houseFlowApplyId, new Gson().toJson(imageList),
                mEdit.getText().toString(), new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> result) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, "拒绝成功");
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
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge each time the screen comes back to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Runs on the main thread and passes each Message event to the picker; events that arrive
     * before the first load are dropped because the picker is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        if (imageSelector != null) {
            imageSelector.handleMessage(msg);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the results of intents it started through launchForResult before the
        // base class handles them.
        if (imageSelector != null)
            imageSelector.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
