/*
 * Lets the user pick images, name each one, reorder them by dragging, and then send them as a list
 * for a house. The launch intent carries the house as JSON, the house id and a title; bad JSON
 * closes the screen. Picked images come back as an EventBus Message whose what equals messageWhat,
 * and the adapter keeps the current items. On send, every item is checked for a name and turned
 * into an UploadDesignBean with a 1-based sort. After the user confirms, uploadDesigns uploads the
 * files one after another, posts the list, confirms the house, broadcasts message 9801 and
 * finishes.
 */
package com.app.djartisan.ui.designer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.designer.adapter.UploadDesignAdapter;
import com.soltatro.library.bean.ConstructionHomeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UploadDesignBean;
import com.soltatro.library.bean.UploadDesignViewBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.drag.ItemDragCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralneno.ImageSelection;
import com.ralneno.activity.PictureSelector;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadDesignActivity extends BaseThreadActivity {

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
    @BindView(R.id.data_listview)
    AutoRecyclerView mDataListview;

    /**
     * Holds the list of images on screen. It is created in setUpViews, so the click and message
     * handlers depend on onCreate having reached that call.
     */
    private UploadDesignAdapter adapter;
    private String houseId;
    private String title;
    /**
     * Used both as the code passed to the picture selector and as the filter for incoming EventBus
     * messages in onMessage.
     */
    private int messageWhat;

    /**
     * obj must be JSON for a ConstructionHomeBean; if it is malformed, the started screen closes
     * at once.
     */
    public static void start(Activity context, String title, String houseId, String obj) {
        Intent intent = new Intent(context, UploadDesignActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("houseId", houseId);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    private ConstructionHomeBean constructionHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaddesign);
        try {
            // Malformed JSON finishes the activity, and the return prevents setUpViews from
            // reading constructionHome.
            constructionHome = new Gson().fromJson(getIntent().getStringExtra("obj"), new TypeToken<ConstructionHomeBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            finish();
            return;
        }
        houseId = getIntent().getStringExtra("houseId");
        title = getIntent().getStringExtra("title");

        // Set before setUpViews so it is already in place when the adapter's add action opens the
        // picker.
        messageWhat = 9866;
        setUpViews();
    }

    @SuppressLint("SetTextI18n")
    private void setUpViews() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        mMenuText.setText("发送");
        mMenuText.setVisibility(View.VISIBLE);

        mHouseName.setText(constructionHome.getHouseName());
        mAddress.setText("面积: " + constructionHome.getHouseSquare() + "㎡");

        // The adapter's add action opens the picture selector with the images it already holds and
        // with messageWhat. It raises the static selection limit to 100, which stays in effect for
        // any later use of ImageSelection in the process.
        adapter = new UploadDesignAdapter(activity) {

            @Override
            public void onAddImage() {
                ImageSelection.maxSelectCount = 100;
                UploadDesignActivity.this.activity.startActivity(PictureSelector.createIntent(UploadDesignActivity.this.activity,
                        PictureActivity.class, UploadDesignActivity.this.adapter.getImageAttrs(), messageWhat));
            }

        };
        mDataListview.setNestedScrollingEnabled(false);
        // Lays the items out in a two-column grid, with nested scrolling turned off on the list.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        mDataListview.setLayoutManager(manager);
        // A change duration of zero stops the item-change animation, so updates to an item are
        // applied without a cross-fade.
        mDataListview.getItemAnimator().setChangeDuration(0L);
        mDataListview.setAdapter(adapter);

        // A drag reports its from and to positions, which are passed to adapter.moveItem. This
        // order matters because sort numbers are taken from list positions at send time.
        new ItemTouchHelper(new ItemDragCallback(this::onItemMove)).attachToRecyclerView(mDataListview);
    }

    private void onItemMove(int fromPosition, int toPosition) {
        adapter.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    /**
     * Runs on the main thread. Only messages whose what matches messageWhat are used; their obj is
     * cast to a raw List and replaces the adapter's images, so an obj that is not a List throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        if (event.what == messageWhat) {
            adapter.setImages((List) event.obj);
        }
    }

    @OnClick({R.id.back, R.id.but01, R.id.menuText})
    public void onViewClicked(View view) {
        // Drops clicks that ClickUtil rejects, on top of the debouncing done by the view binding.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.menuText:
                // With no items, a toast asks the user to choose drawings and nothing is sent.
                if (adapter.getItems().size() <= 0) {
                    ToastUtil.show(activity, "请选择施工图");
                    return;
                }
                List<UploadDesignBean> list = new ArrayList<>();
                // Each item's trimmed name must not be blank. The first blank one stops the send
                // with a toast showing its 1-based position; for example, an empty third item
                // shows 第3张. The sort number is i + 1, so the first item gets 1. Only url and name
                // are copied here; the image field is filled in later by uploadDesigns.
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    UploadDesignViewBean item = (UploadDesignViewBean) adapter.getItems().get(i);
                    if (TextUtils.isEmpty(item.getEditText().getText().toString().trim())) {
                        ToastUtil.show(activity, "第" + (i + 1) + "张没有输入图片名");
                        return;
                    }
                    UploadDesignBean designBean = new UploadDesignBean();
                    designBean.setUrl(item.getUrl());
                    designBean.setName(item.getEditText().getText().toString().trim());
                    designBean.setSort(i + 1);
                    list.add(designBean);
                }
                // Nothing is uploaded until the user taps the send button in this dialog. The list
                // was built before the dialog opened, so edits made while it is showing are not
                // included.
                DialogHelper.showTwoButtonMessage(
                        activity,
                        "您确定要将施工图发送给业主吗？",
                        "",
                        getString(R.string.cancel),
                        null,
                        "发送",
                        (view1) -> onSubmitConfirmed(list, view1));
                break;
            case R.id.but01:
                // The but01 button opens the same picker as the adapter's own add action.
                adapter.onAddImage();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    private void onSubmitConfirmed(List<UploadDesignBean> list, View view1) {
        // The clicked view is not used; the upload chain starts at index 0.
        uploadDesigns(list, 0);
    }

    // Uploads the local images one at a time; once all are uploaded, submits the design list.
    private void uploadDesigns(List<UploadDesignBean> list, int position) {
        // This is the end case, reached once position passes the last index. The list is posted as
        // JSON with the uploaded addresses filled in, and confirmHouse runs only after that post
        // succeeds. Any error dismisses the loading dialog and shows the message.
        if (list.size() <= position) {
            LoadingDialogs.setLoadingText(activity.getString(R.string.submit));
            HouseApi.uploadGoodsImages(houseId, new Gson().toJson(list), "", new BaseApiCallback<Object>() {
                @Override
                public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                    HouseApi.confirmHouse(houseId, new BaseApiCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<Object> result) {
                            LoadingDialogs.dismissLoading();;
                            ToastUtil.show(activity, result.getResultMsg());
                            // After the house is confirmed, message code 9801 is broadcast on
                            // EventBus and the screen closes.
                            EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                            finish();

                        }

                        @Override
                        public void onError(@NonNull String message, int code) {
                            LoadingDialogs.dismissLoading();;
                            ToastUtil.show(activity, message);
                        }
                    });

                }

                @Override
                public void onError(@NonNull String error, int i) {
                    LoadingDialogs.dismissLoading();;
                    ToastUtil.show(activity, error);
                }
            });
        } else {
            // The loading dialog opens on the first item, and only its text changes after that.
            // Progress is 1-based: position 1 of 3 shows 2/3.
            if (position == 0) {
                LoadingDialogs.showLoading(activity,"上传图片中" + (position + 1) + "/" + list.size());
            } else {
                LoadingDialogs.setLoadingText("上传图片中" + (position + 1) + "/" + list.size());
            }
            // Items that already have an image address are skipped without a network call.
            if (!TextUtils.isEmpty(list.get(position).getImage())) {
                uploadDesigns(list, position + 1);
            } else {
                List<File> files = new ArrayList<>();
                // Uploads the local file at the item's url path. The first returned address is
                // stored as the item's image before the next step, so the final JSON contains it.
                // The next step starts from this callback, so uploads run strictly one after
                // another. A failure ends the chain, and no later files are sent.
                files.add(new File(list.get(position).getUrl()));
                UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                        list.get(position).setImage(requestBean.getResultObj().get(0).getAddress());
                        uploadDesigns(list, position + 1);
                    }

                    @Override
                    public void onError(@NonNull String error, int i) {
                        LoadingDialogs.dismissLoading();;
                        ToastUtil.show(activity, error);
                    }
                });

            }
        }
    }
}
