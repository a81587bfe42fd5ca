/*
 * Shows the check items the server returns for one house worker and gives each item its own image
 * picker. On submit it uploads each item's photos and then sends every item back as JSON. loadData
 * fills checkItems, and showItems builds one row and one MultiImagePicker per item in the same
 * order, so imageFlows and checkItems share indices; both the submit check and the upload chain
 * rely on that pairing. uploadItemImages walks the items one at a time through callbacks and
 * stores each item's comma-joined uploaded addresses on it, and submitCheck runs only after the
 * last item.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.NodeImageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExperienceCheckExperienceActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;//返回

    @BindView(R.id.title)
    TextView mTitle;//中部标题

    @BindView(R.id.menu01)
    ImageView mMenu01;//头部按钮

    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;//新消息红标

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;

    @BindView(R.id.addlyout)
    AutoLinearLayout mAddlyout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    private String houseName;
    private String houseId;
    private String houseWorkerId;

    /**
     * Passed unchanged as the third argument of HouseApi.getNodeImages; nothing else in this class
     * reads it.
     */
    private String obj;
    /**
     * Switches between the loading, failed and content layouts, and its retry hook runs loadData
     * again.
     */
    private LoadFailedHelper loadState;

    /**
     * All four values travel as string extras under these exact keys, and onCreate reads them back
     * under the same keys.
     */
    public static void start(Activity activity, String houseId, String houseName, String houseWorkerId, String obj) {
        Intent intent = new Intent(activity, ExperienceCheckExperienceActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("houseWorkerId", houseWorkerId);
        intent.putExtra("obj", obj);
        activity.startActivity(intent);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkexperience);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        houseWorkerId = getIntent().getStringExtra("houseWorkerId");
        // The extras must be read before initView, because initView calls loadData, which sends
        // houseWorkerId and obj, and showItems later passes houseName and houseId to every picker.
        obj = getIntent().getStringExtra("obj");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("工作内容");
        mTitle.setVisibility(View.VISIBLE);

        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        loadState = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };
        loadData();
    }

    /**
     * Shows the loading layout, then requests the node images with the fixed argument 8. On
     * success it switches to content and rebuilds the rows from the returned list. On error it
     * hands the message and code to loadState.
     */
    private void loadData() {
        loadState.showLoading();
        HouseApi.getNodeImages(houseWorkerId, 8, obj, new BaseApiCallback<NodeImageBean>() {
            @Override
            public void onSuccess(@NonNull RequestBean<NodeImageBean> responseBean) {
                loadState.showContent();
                // Replaces the whole list, so any image urls stored on the previous items are
                // dropped along with them.
                checkItems = responseBean.getResultObj().getListMap();
                showItems();
            }

            @Override
            public void onError(@NonNull String resultMsg, int code) {
                loadState.showError(resultMsg, code);
            }
        });
    }

    private void showItems() {
        // Clearing the rows and starting a new picker list means a retry or reload does not stack
        // duplicate rows or keep stale pickers whose index no longer matches checkItems.
        mAddlyout.removeAllViews();
        imageFlows = new ArrayList<>();
        for (CheckTechnologyBean bean : checkItems) {
            View view = getLayoutInflater().inflate(R.layout.item_addhouseflowapply, null);
            final TextView name = view.findViewById(R.id.name);
            ImageView image = view.findViewById(R.id.image);
            RKFlowLayout flow = view.findViewById(R.id.imageTypeflow);

            name.setText(bean.getImageTypeName());

            // The picker added here has the same index as bean in checkItems. launchForResult
            // routes through this activity, so the picker's results come back in onActivityResult.
            imageFlows.add(new MultiImagePicker(activity, flow, houseName, houseId) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    startActivityForResult(intent, requestCode);
                }
            });

            // Only items with a non-empty url get the highlighted colour, a visible image and a
            // click handler. Items without one get grey text, a hidden image and no listener.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                name.setTextColor(Color.parseColor("#F57341"));
                image.setVisibility(View.VISIBLE);
                name.setOnClickListener(v -> openItemUrl(bean, v));
            } else {
                name.setTextColor(Color.parseColor("#666666"));
                image.setVisibility(View.GONE);
            }

            mAddlyout.addView(view);
        }

        // Caps every picker at nine images, once all rows exist.
        for (MultiImagePicker p : imageFlows) {
            p.setMaxCount(9);
        }
    }

    private void openItemUrl(CheckTechnologyBean bean, View v) {
        // Ignores clicks that ClickUtil rejects, so fast repeated taps do not open several web
        // pages.
        if (!ClickUtil.isClickAllowed())
            return;
        WebUrls.startWebActivity(activity, bean.getUrl());
    }

    //新消息数
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge on every resume, so the count is current after coming back
        // from the news screen.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    //点击事件
    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.back://返回键
                onBackPressed();
                break;
            case R.id.menu01:
                //消息
                readyGo(SoltatroApp.getInstance().getNewsActivityClass());
                break;

            case R.id.but:
                // Every item needs at least one picked image. The first empty item in order is
                // named in the toast and submission stops. For example, if items 0 and 2 are
                // empty, only item 0's name is shown.
                for (int i = 0; i < imageFlows.size(); i++) {
                    if (imageFlows.get(i).getImages().size() <= 0) {
                        ToastUtil.show(activity, "请选择" + checkItems.get(i).getImageTypeName());
                        return;
                    }
                }

                // Only the confirm button starts the upload, because the cancel listener is null.
                // The warning tells the user not to delete the chosen photos, because they are
                // read from their local paths during upload.
                DialogHelper.showTwoButtonMessage(activity, "提交注意事项", "在提交过程中请勿在本地相册中删除选择的图片，否则提交将不会成功",
                        activity.getString(R.string.cancel), null, "我知道了", this::startSubmit);
                break;
        }
    }

    private void startSubmit(View view) {
        uploadItemImages(0);
    }

    // Uploads the images of each item in turn (skipping items already uploaded), then submits all items
    private void uploadItemImages(int currentItem) {
        // The loading dialog opens only on the first call, so the later calls for other items do
        // not reopen it. It is closed by the upload error callback or by either submitCheck
        // callback.
        if (currentItem == 0)
            LoadingDialogs.showLoading(activity, R.string.submit);

        // This is only reached when the index starts past the end, for example with zero items;
        // the other branches call submitCheck themselves instead of recursing past the last index.
        if (currentItem >= checkItems.size()) {
            submitCheck();
            return;
        }

        // Skips items that already carry uploaded urls. For example, if an earlier submit uploaded
        // items 0 and 1 and then failed on item 2, a retry starts uploading at item 2, unless a
        // picker event has cleared the urls in between.
        if (!TextUtils.isEmpty(checkItems.get(currentItem).getImageUrl())) {
            if (currentItem + 1 < checkItems.size()) {
                uploadItemImages(currentItem + 1);
            } else {
                submitCheck();
            }

            return;
        }

        // Builds the upload files from the picker's stored local paths, so each image must still
        // exist on the device at this point.
        List<File> selectImages = new ArrayList<>();
        for (ImageAttr item : imageFlows.get(currentItem).getImages()) {
            selectImages.add(new File(item.url));
        }
        UserApi.uploadFiles(selectImages, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> responseBean) {
                // Joins the returned addresses with commas and no trailing separator: addresses a,
                // b and c become "a,b,c", and a single address stays "a".
                final StringBuilder buffer1 = new StringBuilder();
                for (int i = 0; i < responseBean.getResultObj().size(); i++) {
                    buffer1.append(responseBean.getResultObj().get(i).getAddress());
                    if (i != responseBean.getResultObj().size() - 1) {
                        buffer1.append(",");
                    }
                }
                checkItems.get(currentItem).setImageUrl(buffer1.toString());
                if (currentItem + 1 < checkItems.size()) {
                    uploadItemImages(currentItem + 1);
                } else {
                    submitCheck();
                }
            }

            @Override
            @SuppressLint("HandlerLeak")
            public void onError(@NonNull String resultMsg, int code) {
                // A failed upload stops the chain and dismisses the dialog. Items uploaded before
                // the failure keep their urls, so a later submit skips them.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    private void submitCheck() {
        // Serialises the whole checkItems list with Gson, including each item's imageUrl. On
        // success it shows the server's message, posts message 9801 on EventBus and closes the
        // screen. On error it keeps the screen open so the user can resubmit.
        ApiRequests.setUploadResultInspection(houseWorkerId, new Gson().toJson(checkItems), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> responseBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, responseBean.getResultMsg());
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                finish();
            }

            @Override
            public void onError(@NonNull String resultMsg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    /**
     * Both lists stay null until the first load succeeds, which is why onMessage and
     * onActivityResult check them before use.
     */
    private List<MultiImagePicker> imageFlows;
    private List<CheckTechnologyBean> checkItems;

    // The selection changed, so previously uploaded image urls are cleared
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        // Every picker receives the message; this method does not pick one out.
        if (imageFlows != null) {
            for (MultiImagePicker p : imageFlows) {
                p.handleMessage(message);
            }
            if (checkItems != null) {
                for (CheckTechnologyBean item : checkItems) {
                    item.setImageUrl(null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Every picker sees every result; the urls are then cleared so the next submit uploads
        // every item again. super runs after the pickers have handled the result.
        if (imageFlows != null) {
            for (MultiImagePicker p : imageFlows) {
                p.handleActivityResult(requestCode, resultCode, imageReturnIntent);
            }
            if (checkItems != null) {
                for (CheckTechnologyBean item : checkItems) {
                    item.setImageUrl(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }
}
