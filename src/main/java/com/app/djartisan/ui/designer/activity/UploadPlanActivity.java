/*
 * Shows a house's name and area, lets the user pick a single plan image, and after a confirmation
 * dialog sends it to the server in three chained requests. start packs a title, a house id and a
 * JSON house object into the Intent. onCreate parses them, and initViews builds an
 * ImageGridAdapter whose add-image callback opens a picture selector tagged with messageWhat. The
 * selector's result arrives as an EventBus Message in onMessage, which fills the adapter. The send
 * menu then uploads the file, attaches the returned address to the house, confirms the house,
 * posts a message and closes the screen.
 */
package com.app.djartisan.ui.designer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.designer.adapter.ImageGridAdapter;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralneno.ImageSelection;
import com.ralneno.activity.PictureSelector;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadPlanActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menuText)
    TextView mMenuText;
    @BindView(R.id.houseName)
    TextView mHouseName;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.but)
    TextView mBut;
    @BindView(R.id.data_listview)
    AutoRecyclerView mDataListview;
    private ConstructionHomeBean constructionHome;
    private String houseId;
    private String title;
    private int messageWhat;
    private ImageGridAdapter adapter;

    /**
     * The obj extra must be a ConstructionHomeBean serialized as JSON; onCreate finishes the
     * activity when Gson rejects it.
     */
    public static void start(Activity activity, String title, String houseId, String obj) {
        Intent intent = new Intent(activity, UploadPlanActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("houseId", houseId);
        intent.putExtra("obj", obj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadplan);
        try {
            // The parse runs before initViews because initViews reads the house name and area from
            // constructionHome; on a JsonSyntaxException the method returns early, so no view is
            // touched.
            constructionHome = new Gson().fromJson(getIntent().getStringExtra("obj"), new TypeToken<ConstructionHomeBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            finish();
            return;
        }
        houseId = getIntent().getStringExtra("houseId");
        title = getIntent().getStringExtra("title");
        // The picker request is tagged with this value and onMessage compares against it, so only
        // replies to this screen's request reach the adapter.
        messageWhat = 9864;
        initViews();
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {

        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setText("发送");
        mMenuText.setVisibility(View.VISIBLE);
        mHouseName.setText(constructionHome.getHouseName());
        // The area is shown with a square-metre suffix; a house square of 89 shows as "面积: 89㎡".
        mAddress.setText("面积: " + constructionHome.getHouseSquare() + "㎡");

        adapter = new ImageGridAdapter(activity) {
            @Override
            public void onAddImage() {
                // maxSelectCount is a static field, so this limit of one stays in force after this
                // screen for any picker that doesn't set it again.
                ImageSelection.maxSelectCount = 1;
                // The picker is started with an empty preselection and messageWhat; startActivity
                // returns no result here, and the chosen images come back through onMessage.
                UploadPlanActivity.this.activity.startActivity(PictureSelector.createIntent(UploadPlanActivity.this.activity, PictureActivity.class, new ArrayList<>(), messageWhat));
            }

            @Override
            public void onImagesCountChanged(int size) {
                // With one image the label reads "设计图纸（1/1）"; the button says add while the grid
                // is empty and replace once an image is chosen.
                mName.setText("设计图纸（" + size + "/1）");
                if (size == 0) {
                    mBut.setText("添加");
                } else {
                    mBut.setText("更换");
                }
            }
        };

        mDataListview.setNestedScrollingEnabled(false);
        // A two-column grid; a zero change duration makes a replaced image redraw at once, with no
        // change animation.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        mDataListview.setLayoutManager(gridLayoutManager);
        mDataListview.getItemAnimator().setChangeDuration(0L);
        mDataListview.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        // Messages with any other what value are ignored; the payload is treated as the selector's
        // List<ImageAttr> and handed to the adapter.
        if (event.what == messageWhat) {
            adapter.setImages((List<ImageAttr>) event.obj);
        }
    }

    @OnClick({R.id.back, R.id.menuText, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.but:
                // The but button calls the same onAddImage as the grid, so it opens the same
                // one-image picker.
                adapter.onAddImage();
                break;
            case R.id.menuText:
                // Sending is refused with a toast asking for a plan when no image is chosen.
                // Otherwise the dialog asks whether to send the plan to the owner, and
                // onSubmitClicked is passed as the listener for its send button.
                if (adapter.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请选择平面图");
                    return;
                }
                DialogHelper.showTwoButtonMessage(activity, "您确定要将平面图发送给业主吗？", "", getString(R.string.cancel), null, "发送", this::onSubmitClicked);
                break;
        }
    }

    private void onSubmitClicked(View v) {
        uploadPlans();
    }

    /**
     * Each request starts only inside the previous request's onSuccess: uploadFiles, then
     * uploadHouseImage, then confirmHouse. A failure at any stage stops the chain, dismisses the
     * loading dialog and shows the error text; the screen stays open so the user can retry.
     */
    private void uploadPlans() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> list = new ArrayList<>();
        for (ImageAttr item : adapter.getImages()) {
            // Each ImageAttr url is taken as a local file path for the upload.
            File file = new File(item.url);
            list.add(file);
        }
        UserApi.uploadFiles(list, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> bean) {
                // Only the first returned address is used, which matches the one-image limit set
                // on the picker.
                HouseApi.uploadHouseImage(houseId, bean.getResultObj().get(0).getAddress(), new BaseApiCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<Object> bean) {
                        HouseApi.confirmHouse(houseId, new BaseApiCallback<Object>() {
                            @Override
                            public void onSuccess(@NonNull RequestBean<Object> bean) {
                                LoadingDialogs.dismissLoading();
                                ToastUtil.show(activity, bean.getResultMsg());
                                // On full success the server's message is toasted, message 9801 is
                                // posted on the default EventBus for its subscribers, and the
                                // screen closes.
                                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                                finish();
                            }

                            @Override
                            public void onError(@NonNull String errorMsg, int errorCode) {
                                LoadingDialogs.dismissLoading();
                                ToastUtil.show(activity, errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull String errorMsg, int errorCode) {
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, errorMsg);
                    }
                });
            }

            @Override
            public void onError(@NonNull String errorMsg, int errorCode) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, errorMsg);
            }
        });
    }
}
