/*
 * Shows one house's home page: its info header, a paged list of decoration dynamics filtered by
 * work type, a progress panel and a slide-up panel of service types. loadData is the central
 * reload: dataStatus 1 shows the loading view first, 1 and 2 also reload dynamics and progress,
 * and every call refetches house info and rebinds the header and its click handlers. Members can
 * replace the cover or background image through two SingleImagePicker instances. Their picker
 * results come back through onActivityResult, and their crop results arrive as app-wide messages
 * in handleMessage, which uploads and saves the image and then reloads silently. While the service
 * panel is open, taps and back presses only close it.
 */
package com.soltatro.library.ui.house.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.DecorateDynamicBean;
import com.soltatro.library.bean.HouseInfoBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ServiceTypeBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.ShareUtils;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.designer.activity.DesignListActivity;
import com.soltatro.library.ui.evaluate.activity.HouseFollowActivity;
import com.soltatro.library.ui.house.adapter.DecorateDynamicAdapter;
import com.soltatro.library.ui.house.adapter.HouseProgressPanel;
import com.soltatro.library.ui.house.adapter.ServiceTypeAdapter;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.ui.warranty.activity.QualityAssuranceListActivity;
import com.soltatro.library.uikit.helper.MessageSender;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.SingleImagePicker;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.SelectDialog;
import com.soltatro.library.widget.TagPopup;
import com.soltatro.library.widget.UserSelectDialog;
import com.soltatro.library.widget.manager.FullyLinearLayoutManager;
import com.soltatro.library.widget.view.MyScrollView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.g;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import retrofit2.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HouseHomeActivity extends BaseThreadActivity implements View.OnClickListener {

    /**
     * Opens this screen for one house; the id travels in the "houseId" extra that onCreate reads
     * back, so both sides must use the same key.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, HouseHomeActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    /**
     * Id of the house shown, read once in onCreate and passed to every request and to each screen
     * opened from here.
     */
    private String houseId;

    private ImageView customerImage;

    private TextView customerText;


    /**
     * Overlay that holds the service type panel; onClick and onBackPressed use its visibility to
     * decide whether input should only close the panel.
     */
    private AutoFrameLayout houseLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_home);
        houseId = getIntent().getStringExtra("houseId");
        // Registers for app-wide messages so crop results reach handleMessage; onDestroy removes
        // the same field instance, so messageListener must not be reassigned.
        SoltatroApp.getInstance().addListener(messageListener);
        initViews();
    }

    /**
     * findViews must run first, because every later step uses the view fields it assigns. The
     * service type request only starts here, and its callback fills serviceTypeAdapter, which is
     * created just below.
     */
    private void initViews() {
        findViews();
        progressPanel = new HouseProgressPanel(activity);
        loadServiceTypes();
        // Choosing a service type closes the panel through this onItemClick override.
        serviceTypeAdapter = new ServiceTypeAdapter(activity) {
            @Override
            protected void onItemClick() {
                hideServicePanel();
            }
        };
        // Three columns by default; loadServiceTypes swaps in a narrower grid when only one or two
        // types come back.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        houseList.setLayoutManager(gridLayoutManager);
        // A zero change duration lets changed items redraw in place without RecyclerView's change
        // cross-fade.
        houseList.getItemAnimator().setChangeDuration(0);
        houseList.setAdapter(serviceTypeAdapter);

        refreshLayout.b(false);
        // Of these callbacks, the one-argument a asks for the next page of dynamics (dataStatus
        // 3), b reloads the whole page silently (dataStatus 2), and the drag callbacks fade the
        // title and tint the icons.
        refreshLayout.a(new g() {
            @Override
            public void a(@NonNull j refreshHandle) {
                loadDecorateDynamics(3);
            }

            @Override
            public void b(@NonNull j refreshHandle) {
                loadData(2);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean dragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The drag percent is capped at 1, so the title fades out fully at full pull. For
                // example, percent 0.4 gives a title alpha of 0.6 and an icon gray of 255 - 102 =
                // 153, so the icons darken from white toward black as the drag grows.
                titleText.setAlpha(1 - Math.min(percent, 1));
                float alpha = 255 - 255 * Math.min(percent, 1);
                backImage.setColorFilter(Color.argb((int) 255, (int) alpha,
                        (int) alpha, (int) alpha));
                shareImage.setColorFilter(Color.argb((int) 255, (int) alpha,
                        (int) alpha, (int) alpha));
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, int headerHeight, int maxDragHeight) {
                // The variant that takes header heights shows the R.mipmap.loading gif, and the
                // variant with a success flag switches back to loading1.
                loadingGif.setImageResource(R.mipmap.loading);
            }

            @Override
            public void a(com.scwang.smartrefresh.layout.a.g refreshController, boolean success) {
                loadingGif.setImageResource(R.mipmap.loading1);
            }
        });
        AutoLinearLayout loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        // loadHelper switches between the loading, failed and okLayout content views; retry does a
        // full reload with dataStatus 1, so the loading view shows again.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData(1);
            }
        };
        // Every scroll recomputes the header tint from the view's current offset; the four offsets
        // passed in are not used.
        scrollView.setOnCustomScroolChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) ->
                HouseHomeActivity.this.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));

        // The two pickers differ only in target view and numeric arguments. Both launch through
        // this activity, so their results return to onActivityResult, which hands them to each
        // picker.
        coverPicker = new SingleImagePicker(activity, houseImage, 1, 1, false, 65, 1) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                HouseHomeActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        bgPicker = new SingleImagePicker(activity, bgImage, 375, 235, false, 66, 1) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                HouseHomeActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        // Runs last, so all views, adapters and loadHelper exist before the first responses
        // arrive.
        loadData(1);
    }

    /**
     * Ignores its arguments; updateHeaderAlpha reads scrollView.getScrollY() itself.
     */
    private void onScrollChanged(int scrollx, int scrolly, int oldScrollx, int oldScrolly) {
        updateHeaderAlpha();
    }

    /**
     * Looks up every view and routes clicks to onClick. Several layouts stay local variables
     * because only their click listener is needed.
     */
    private void findViews() {
        customerImage = findViewById(R.id.customerImage);
        customerText = findViewById(R.id.customerTv);
        houseList = findViewById(R.id.houseList);
        houseLayout02 = findViewById(R.id.houseLayout02);
        houseLayout = findViewById(R.id.houseLayout);

        bottomLayout = (AutoLinearLayout) findViewById(R.id.bottomLayout);
        focusOnLayout = (RKAnimationLinearLayout) findViewById(R.id.focus_on_layout);
        focusOnLayout02 = (AutoLinearLayout) findViewById(R.id.focus_on_layout02);
        focusOnText = (TextView) findViewById(R.id.focus_on_tv);
        focusOnImage = (ImageView) findViewById(R.id.focus_on_img);


        AutoRecyclerView autoRecyclerView = findViewById(R.id.autoRecyclerView);
        okLayout = findViewById(R.id.ok_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingGif = findViewById(R.id.gifImageView);
        allText = findViewById(R.id.allTv);
        RKAnimationLinearLayout allLayout = findViewById(R.id.allLayout);
        titleView = findViewById(R.id.title_view);
        titleText = findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        flLayout = findViewById(R.id.fl_layout);
        backImage = findViewById(R.id.back);
        shareImage = findViewById(R.id.share);
        bgImage = findViewById(R.id.houseHomeBg);
        houseImage = findViewById(R.id.image);
        nameText = findViewById(R.id.name);
        squareText = findViewById(R.id.square);
        focusText = findViewById(R.id.focus_on);
        viewsText = findViewById(R.id.views);
        scrollView = findViewById(R.id.scrollView);


        AutoLinearLayout customerLayout = findViewById(R.id.customer);
        RKAnimationLinearLayout constructionDrawingsLayout = findViewById(R.id.construction_drawings);
        RKAnimationLinearLayout takeListingLayout = findViewById(R.id.take_listing);
        RKAnimationLinearLayout constructionCalendarLayout = findViewById(R.id.construction_calendar);
        RKAnimationLinearLayout warrantyGuaranteeLayout = findViewById(R.id.warranty_guarantee);
        AutoLinearLayout collectionLayout = findViewById(R.id.collection);
        // The share icon stays hidden until house info loads; loadData shows it on success and
        // hides it again for dataStatus 1.
        shareImage.setVisibility(View.INVISIBLE);

        backImage.setOnClickListener(this);
        constructionDrawingsLayout.setOnClickListener(this);
        takeListingLayout.setOnClickListener(this);
        constructionCalendarLayout.setOnClickListener(this);
        warrantyGuaranteeLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        houseLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        focusOnLayout.setOnClickListener(this);
        focusOnImage.setOnClickListener(this);

        // Nested scrolling is off, so the list does not take scroll gestures itself and moves with
        // the enclosing scrollView.
        autoRecyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        autoRecyclerView.setNestedScrollingEnabled(false);
        autoRecyclerView.getItemAnimator().setChangeDuration(0);
        // The adapter's refresh hook triggers a silent full reload (dataStatus 2).
        decorateAdapter = new DecorateDynamicAdapter(activity, 0) {
            @Override
            protected void refresh() {
                loadData(2);
            }
        };
        autoRecyclerView.setAdapter(decorateAdapter);
        // Starts the service-type button in its closed look, the same look hideServicePanel
        // restores.
        customerImage.setImageResource(R.mipmap.house_icon_fitment);
        customerText.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onClick(View v) {
        // Any click that ClickUtil rejects is dropped before the panel check or any branch runs.
        if (!ClickUtil.isClickAllowed()) return;
        // While the service panel is open, a tap on any wired view only closes it; the tapped
        // action does not run.
        if (houseLayout.getVisibility() == View.VISIBLE) {
            hideServicePanel();
            return;
        }
        if (v.getId() == R.id.back) {          //返回
            onBackPressed();
        }else if (v.getId() == R.id.construction_drawings) {  //此房建筑图
            DesignListActivity.start(activity, houseId, address, 0);
        } else if (v.getId() == R.id.take_listing) {  //拿点清单
            RefercePriceDetailActivity.start(activity, houseId, 1);
        } else if (v.getId() == R.id.construction_calendar) {  //施工日历
            EngineeringCalendarActivity.start(activity, houseId);
        } else if (v.getId() == R.id.warranty_guarantee) {  //质保托管
            QualityAssuranceListActivity.start(activity, houseId);
        } else if (v.getId() == R.id.allLayout) {  //筛选
            showTypeFilter();
        } else if (v.getId() == R.id.customer) { //显示服务分类
            // Service types are fetched again only if an earlier request left the adapter empty.
            // The panel opens right away either way and fills in when the response arrives.
            if (serviceTypeAdapter.getItemCount() <= 0) {
                loadServiceTypes();
            }
            showServicePanel();
        } else if (v.getId() == R.id.houseLayout) { //隐藏服务分类
            hideServicePanel();
        } else if (v.getId() == R.id.collection) { //客服
            // Without a cached user, SoltatroApp.openMainPage is called instead of loading the
            // customer-service list.
            if (AppCacheStore.getInstance().getUserBean() == null) {
                SoltatroApp.getInstance().openMainPage(activity);
            } else {
                LoadingDialogs.showLoading(activity, R.string.acquire);
                com.soltatro.library.net.api.service.ApiRequests.loadGoodsCustomerServices(new BaseApiCallback<List<UserBean.User>>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<List<UserBean.User>> bean) {
                        LoadingDialogs.dismissLoading();
                        // Exactly one customer-service user opens a chat directly; any other
                        // count, including zero, shows UserSelectDialog with the whole list.
                        if (bean.getResultObj().size() == 1) {
                            MessageSender.startChat(activity, AppCommonUtils.buildTag(bean.getResultObj().get(0).getId()));
                        } else {
                            new UserSelectDialog(activity, "客服", bean.getResultObj()) {
                                @Override
                                protected void onUserSelected(UserBean.User user) {
                                    MessageSender.startChat(activity, AppCommonUtils.buildTag(user.getId()));
                                }
                            }.show();
                        }
                    }

                    @Override
                    public void onError(@NonNull String msg, int type) {
                        // The loading dialog is dismissed on both paths, so a failed request does
                        // not leave it on screen.
                        LoadingDialogs.dismissLoading();
                        ToastUtil.show(activity, msg);
                    }
                });
            }
        } else if (v.getId() == R.id.focus_on_layout || v.getId() == R.id.focus_on_img) {
            toggleFocus();
        }
    }

    /**
     * Address plus building, joined with no separator. It is set by loadData's success and passed
     * to DesignListActivity, and stays empty until house info has loaded.
     */
    private String address = "";

    /**
     * 关注或取关（添加或打消点击关注按钮）
     */
    private void toggleFocus() {
        // Without a cached user, openMainPage is called and no follow request is sent.
        if (AppCacheStore.getInstance().getUserBean() == null) {
            SoltatroApp.getInstance().openMainPage(activity);
        } else {
//            1：关注，2：取消关注
            int operateType = followed ? 2 : 1;
            com.soltatro.library.net.api.service2.ApiRequests.updateFollowNumber(houseId, 7, operateType, (Callback) new BaseApiCallback<Object>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(RequestBean<Object> requestBean) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(AppCommonUtils.createMessage(660049));
                    // Flips the flag locally and adjusts the count without going below zero: 5
                    // becomes 6 on follow and 4 on unfollow, while 0 stays 0 on unfollow. The
                    // loadData(2) below then overwrites both with the server's values.
                    followed = !followed;
                    followCount = followed ? followCount + 1 : followCount > 0 ? followCount - 1 : followCount;
                    focusText.setText(followCount + "人已关注");
                    loadData(2);
                    setFocusState(followed);
                }

                @Override
                public void onError(@NonNull String msg, int type) {
                    // On failure nothing changes locally; the silent reload brings the button back
                    // in line with the server.
                    loadData(2);

                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads house info, dynamics and progress without showing the
        // loading view.
        loadData(2);
        progressPanel.loadProgress(2, houseId);
    }


    /**
     * Server code for the chosen work-type filter, empty for "全部". setWorkTypeFilter sets it, and
     * every dynamics request sends it.
     */
    private String workType = "";
    /**
     * Page of dynamics the list has reached; only loadDecorateDynamics changes it.
     */
    private int pageNum = 1;

    private void loadData(int dataStatus) {
        // dataStatus 1 is the first load or a retry. applyPageAlpha(1f) makes alpha 255 - 255 = 0,
        // which gives an opaque white bar with black icons and title, then the loading view shows
        // and share hides.
        if (dataStatus == 1) {
            applyPageAlpha(1f);
            loadHelper.showLoading();
            shareImage.setVisibility(View.INVISIBLE);
        }
        // Any status other than 1 or 2 skips the dynamics and progress reloads and only refetches
        // house info.
        if (dataStatus == 1 || dataStatus == 2) {
            loadDecorateDynamics(dataStatus);
            progressPanel.loadProgress(dataStatus, houseId);
        }
        ApiRequests.getHouseInfo(houseId, (Callback) new BaseApiCallback<HouseInfoBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(@NonNull RequestBean<HouseInfoBean> requestBean) {
                HouseInfoBean houseInfo = requestBean.getResultObj();
                // A null result goes through onError with code 1004, the same code
                // loadDecorateDynamics treats as "no data", so the failed view shows the not-found
                // message.
                if (houseInfo == null) {
                    onError("没有找到该工地", 1004);
                    return;
                }
                // Re-applies the tint for the current scroll offset, replacing the solid header
                // that dataStatus 1 set.
                updateHeaderAlpha();
                shareImage.setVisibility(View.VISIBLE);
                loadHelper.showContent();
                refreshLayout.g();

                //成员可设置封面和背景图片
                if (houseInfo.getWhetherMember() == 1) {
                    bottomLayout.setVisibility(View.GONE);
                    focusOnImage.setVisibility(View.INVISIBLE);
                    houseImage.setOnClickListener(view -> onImageClick(houseInfo, view));
                    bgImage.setOnClickListener(view -> onBackgroundClick(houseInfo, view));
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    focusOnImage.setVisibility(View.VISIBLE);
                    houseImage.setOnClickListener(view -> onImageViewClick(houseInfo, view));
                }

                // The follower area opens the follower list only when this response reports more
                // than zero followers.
                focusOnLayout02.setOnClickListener(view -> onFollowClick(houseInfo, view));
                // The server reports 1 for followed; any other value counts as not followed.
                followed = houseInfo.getWhetherFollow() == 1;
                setFocusState(followed);


                titleText.setText(houseInfo.getOwnerName() + "的家");
                address = houseInfo.getAddress() + houseInfo.getBuilding();

                ImageLoader.loadImage(activity, houseInfo.getImage(), houseImage, R.mipmap.wuxianshitupian);
                ImageLoader.loadImage(activity, houseInfo.getBackgroundImage(), bgImage, R.mipmap.house_home_bg);

                nameText.setText(houseInfo.getAddress() + "：" + houseInfo.getBuilding());
                // The area row shows only for a positive value; zero or less hides it.
                if (houseInfo.getBuildSquare() > 0) {
                    squareText.setVisibility(View.VISIBLE);
                    squareText.setText(houseInfo.getBuildSquare() + "m\u00B2");
                } else {
                    squareText.setVisibility(View.GONE);
                }
                // Kept in a field so toggleFocus can adjust the count locally after a follow
                // change.
                followCount = houseInfo.getFollowNumber();
                focusText.setText(followCount + "人已关注");
                viewsText.setText("" + houseInfo.getBrowseNumber());
                // The share text is the address followed directly by the area and "m²".
                shareImage.setOnClickListener(view -> onShareClick(houseInfo, view));
            }

            // These helpers capture the houseInfo of this response; each later load installs new
            // listeners bound to fresh data.
            private void onFollowClick(HouseInfoBean houseInfo, View view) {
                if (!ClickUtil.isClickAllowed()) return;
                if (houseInfo.getFollowNumber() > 0) {
                    HouseFollowActivity.start(activity, houseId);
                }
            }

            private void onImageClick(HouseInfoBean houseInfo, View view) {
                if (!ClickUtil.isClickAllowed()) return;
                showPhotoDialog(1, houseInfo.getImage());
            }

            private void onBackgroundClick(HouseInfoBean houseInfo, View view) {
                if (!ClickUtil.isClickAllowed()) return;
                showPhotoDialog(2, houseInfo.getBackgroundImage());
            }

            // Non-members can only view the cover, and only when its URL is non-empty.
            private void onImageViewClick(HouseInfoBean houseInfo, View view) {
                if (!ClickUtil.isClickAllowed()) return;
                if (!TextUtils.isEmpty(houseInfo.getImage()))
                    ImagesActivity.start(activity, houseImage, houseInfo.getImage());
            }

            private void onShareClick(HouseInfoBean houseInfo, View view) {
                if (!ClickUtil.isClickAllowed()) return;
                ShareUtils.shareHouse(activity, houseId, houseInfo.getAddress() + houseInfo.getBuildSquare() + "m\u00B2");
            }

            @Override
            public void onError(@NonNull String msg, int type) {
                refreshLayout.g();
                loadHelper.showError(msg, type);
            }
        });
    }

    /**
     * 显示照片弹窗
     *
     * @param type    1 封面图片，2 背景图片
     * @param showImg 当前图片地址
     */
    private void showPhotoDialog(int type, String showImg) {
        List<Message> messages = new ArrayList<>();
        if (!TextUtils.isEmpty(showImg)) {
            messages.add(AppCommonUtils.createMessage(1, "查看大图"));
        }
        messages.add(AppCommonUtils.createMessage(2, "拍照上传"));
        messages.add(AppCommonUtils.createMessage(3, "从相册中选择"));
        new SelectDialog<Message>(activity, type == 1 ? "设置封面图片" : "设置背景图片", messages, Color.parseColor("#007AFF"), Color.parseColor("#007AFF")) {
            @Override
            protected String getItemText(Message item) {
                return (String) item.obj;
            }

            @Override
            protected void onItemSelected(Message message, int position) {
                // type picks the target: 1 is the cover picker and houseImage, anything else is
                // the background. what 3 (album) falls into the final else.
                if (message.what == 1) {
                    ImagesActivity.start(activity, type == 1 ? houseImage : bgImage, showImg);
                } else if (message.what == 2) {
                    if (type == 1) {
                        coverPicker.takePhoto();
                    } else {
                        bgPicker.takePhoto();
                    }
                } else {
                    if (type == 1) {
                        coverPicker.selectPicture();
                    } else {
                        bgPicker.selectPicture();
                    }
                }

            }
        }.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoltatroApp.getInstance().removeListener(messageListener);
    }

    /**
     * The method reference is stored once, so onDestroy removes exactly the instance onCreate
     * added.
     */
    private UnreadMessageBase.MessageListener messageListener = this::handleMessage;

    /*处理消息*/
    private void handleMessage(Message message) {

        if (coverPicker != null) {
            coverPicker.handleMessage(message);
            if (message.what == coverPicker.getCropRequestCode()) {
                uploadAndSave(1);
            }
        }

        if (bgPicker != null) {
            bgPicker.handleMessage(message);
            if (message.what == bgPicker.getCropRequestCode()) {
                uploadAndSave(2);
            }
        }
    }

    /*上传并保存封面或背景图片*/
    private void uploadAndSave(int type) {
        SingleImagePicker picker = type == 1 ? coverPicker : bgPicker;
        if (picker.getImage() != null) {
            LoadingDialogs.showLoading(activity, R.string.submit);
            List<File> files = new ArrayList<>();
            files.add(new File(picker.getImage().url));
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                    // Only one file was sent, so only the first upload result is used.
                    UpdataFileBean updataFileBean = requestBean.getResultObj().get(0);
                    BaseApiCallback apiCallback = new BaseApiCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                            LoadingDialogs.dismissLoading();
                            loadData(2);
                        }

                        @Override
                        public void onError(@NonNull String msg, int type) {
                            LoadingDialogs.dismissLoading();
                            loadData(2);
                            ToastUtil.show(activity, msg);
                        }
                    };

                    // type here is uploadAndSave's own argument; only the inner callback's onError
                    // has a type parameter that shadows it.
                    if (type == 1) {
                        ApiRequests.updateHouseImage(houseId, updataFileBean.getAddress(), apiCallback);
                    } else {
                        ApiRequests.updateHouseBackground(houseId, updataFileBean.getAddress(), apiCallback);
                    }
                }

                @Override
                public void onError(@NonNull String msg, int type) {
                    LoadingDialogs.dismissLoading();
                    loadData(2);
                    ToastUtil.show(activity, msg);
                }
            });
        }
    }

    /**
     * Created in initViews; handleMessage and onActivityResult check for null in case they run
     * before that.
     */
    private SingleImagePicker coverPicker;
    private SingleImagePicker bgPicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to both pickers and then to the base class.
        if (coverPicker != null) {
            coverPicker.handleActivityResult(requestCode, resultCode, data);
        }
        if (bgPicker != null) {
            bgPicker.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private HouseProgressPanel progressPanel;
    /**
     * Follow flag from the last house info response, flipped locally after a successful toggle.
     */
    private boolean followed;
    private int followCount;
    private DecorateDynamicAdapter decorateAdapter;
    private ServiceTypeAdapter serviceTypeAdapter;
    private RKAnimationImageView houseImage;
    private SmartRefreshLayout refreshLayout;
    private AutoLinearLayout okLayout;
    private TextView focusOnText;
    private ImageView focusOnImage;
    private RKAnimationLinearLayout focusOnLayout;
    private AutoLinearLayout focusOnLayout02;
    private MyScrollView scrollView;
    private ImageView backImage;
    private ImageView shareImage;
    private ImageView bgImage;
    private TextView nameText;
    private TextView squareText;
    private TextView focusText;
    private TextView viewsText;
    private TextView titleText;
    private TextView allText;
    private AutoLinearLayout flLayout;
    private AutoLinearLayout bottomLayout;
    private AutoLinearLayout titleView;
    private AutoLinearLayout houseLayout02;
    private GifImageView loadingGif;
    private AutoRecyclerView houseList;
    private LoadFailedHelper loadHelper;
    /**
     * Label of the current dynamics filter. It drives the highlight in the filter popup and maps
     * to workType; its start value "全部" matches workType's empty start value.
     */
    private String selectedType = "全部";

    /**
     * 显示下拉筛选分类列表
     */
    private void showTypeFilter() {
        List<String> features = new ArrayList<>();
        features.add("全部");
        features.add("大管家");
        features.add("拆除");
        features.add("水电");
        features.add("泥工");
        features.add("木工");
        features.add("油漆");

        new TagPopup<String>(activity, features, titleView) {
            @Override
            protected void onTagBind(RKAnimationButton button, String bean, int position) {
                // The selected label is drawn orange on a light orange background, all others dark
                // on light gray.
                if (bean.equals(selectedType)) {
                    button.setBackgroundColor(Color.parseColor("#FDE9E2"));
                    button.setTextColor(Color.parseColor("#F57341"));
                } else {
                    button.setBackgroundColor(Color.parseColor("#F7F8FA"));
                    button.setTextColor(Color.parseColor("#323233"));
                }
                button.setText(bean);
            }

            @Override
            protected void onTagClick(String bean, int position) {
                // Choosing a tag updates the label, maps it to a server code and reloads page 1 of
                // dynamics without touching house info.
                selectedType = bean;
                allText.setText(selectedType);
                setWorkTypeFilter(selectedType);
                loadDecorateDynamics(2);
            }
        };
    }

    /**
     * Maps a filter label to the server's work-type code, for example "水电" to "6" and "全部" to "".
     * An unknown label keeps the previous code.
     */
    public void setWorkTypeFilter(String workType) {
        switch (workType) {
            case "全部":
                this.workType = "";
                break;
            case "大管家":
                this.workType = "3";
                break;
            case "拆除":
                this.workType = "4";
                break;
            case "水电":
                this.workType = "6";
                break;
            case "泥工":
                this.workType = "8";
                break;
            case "木工":
                this.workType = "9";
                break;
            case "油漆":
                this.workType = "10";
                break;
        }
    }

    /**
     * 加载装修动态 （进度动态）
     *
     * @param dataStatus 1 重新装载 2 刷新 3 加载
     */
    private void loadDecorateDynamics(final int dataStatus) {

        // 刷新时请求第一页，成功后才重置页码
        int page = pageNum;
        // Status 1 resets pageNum to 1 at once. Status 2 asks for page 1 but resets pageNum only
        // on success, so a failed refresh keeps the old position. Status 3 advances pageNum before
        // the request and steps it back on error: from page 2 it asks for 3, and a failure returns
        // it to 2.
        switch (dataStatus) {
            case 1:
                pageNum = 1;
                page = pageNum;
                break;
            case 2:
                page = 1;
                break;
            case 3:
                pageNum++;
                page = pageNum;
                break;
            default:
                break;
        }

        ApiRequests.getDecorateDynamics(houseId, null, workType, page, (Callback) new BaseApiCallback<PageBean<DecorateDynamicBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<PageBean<DecorateDynamicBean>> requestBean) {
                refreshLayout.g();
                if (dataStatus == 2) {
                    pageNum = 1;
                }
                if (dataStatus == 3) {
                    // Load-more appends the page; statuses 1 and 2 replace the whole list.
                    decorateAdapter.addItems(requestBean.getResultObj().getList());
                } else {
                    decorateAdapter.setItems(requestBean.getResultObj().getList());
                }
                // Passes whether pages remain after pageNum: page 2 of 5 gives true, page 5 of 5
                // gives false.
                refreshLayout.b(pageNum < requestBean.getResultObj().getPages());
            }

            @Override
            public void onError(@NonNull String msg, int type) {
                refreshLayout.g();
                // Code 1004 is treated as "no more data". On a refresh it also clears the list, so
                // a filter with no dynamics shows empty instead of keeping old items.
                refreshLayout.b(type != 1004);
                if (dataStatus == 2 && type == 1004) {
                    List<DecorateDynamicBean> items = new ArrayList<>();
                    decorateAdapter.setItems(items);
                }
                if (dataStatus == 3) {
                    ToastUtil.show(activity, msg);
                    // Undoes the early increment, so the next load-more asks for the same page
                    // again.
                    pageNum--;
                }
            }
        });
    }

    private void loadServiceTypes() {
        ApiRequests.getServiceTypes(1, 10000, 1, new BaseApiCallback<PageBean<ServiceTypeBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<ServiceTypeBean>> requestBean) {
                // One or two types use that many columns so the row is filled; zero or three and
                // more use three columns.
                if (requestBean.getResultObj().getList().size() < 3 && requestBean.getResultObj().getList().size() > 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, requestBean.getResultObj().getList().size());
                    houseList.setLayoutManager(gridLayoutManager);
                } else {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                    houseList.setLayoutManager(gridLayoutManager);
                }
                serviceTypeAdapter.setServiceTypes(requestBean.getResultObj().getList());
            }

            /**
             * 请求失败
             *
             * @param msg  错误信息
             * @param type 自定义错误类型
             */
            @Override
            public void onError(@NonNull String msg, int type) {

            }
        });
    }

    //隐藏服务分类面板
    private void hideServicePanel() {
        // Plays bottom_out on the inner panel and hides the overlay only when that animation ends,
        // which is also when the button's closed look returns. Until then houseLayout stays
        // visible, so taps keep reaching the close path.
        Animation outAnimation = AnimationUtils.loadAnimation(this,
                R.anim.bottom_out);
        houseLayout02.startAnimation(outAnimation);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                houseLayout.setVisibility(View.GONE);
                customerImage.setImageResource(R.mipmap.house_icon_fitment);
                customerText.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //显示服务分类面板
    private void showServicePanel() {
        // The button turns orange and the overlay becomes visible before bottom_in starts, so the
        // slide-in can be seen.
        customerImage.setImageResource(R.mipmap.house_icon_fitment2);
        customerText.setTextColor(Color.parseColor("#F57341"));
        houseLayout.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation01 = new AlphaAnimation(0, 1);
        alphaAnimation01.setDuration(300);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        Animation rotateAnimation =
                AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        houseLayout02.startAnimation(rotateAnimation);
    }

    /**
     * 设置关注状态
     *
     * @param followed
     */
    public void setFocusState(boolean followed) {
        // Followed shows a gray outlined "已关注"; not followed shows an orange filled "关注" with no
        // outline.
        if (followed) {
            focusOnImage.setImageResource(R.mipmap.img_attention_checked);
            focusOnLayout.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#cccccc"));
            focusOnLayout.getRKViewAnimationBase().setStrokeWidth(1);
            focusOnText.setTextColor(Color.parseColor("#999999"));
            focusOnText.setBackgroundColor(Color.parseColor("#ffffff"));
            focusOnText.setText("已关注");
        } else {
            focusOnLayout.getRKViewAnimationBase().setStrokeColor(Color.parseColor("#ffffff"));
            focusOnLayout.getRKViewAnimationBase().setStrokeWidth(0);
            focusOnImage.setImageResource(R.mipmap.img_attention_normal);
            focusOnText.setTextColor(Color.parseColor("#ffffff"));
            focusOnText.setBackgroundColor(Color.parseColor("#F57341"));
            focusOnText.setText("关注");
        }
    }

    // 返回键监听
    @Override
    public void onBackPressed() {
        // Back first closes an open service panel and leaves the screen only when the panel is
        // already hidden.
        if (houseLayout.getVisibility() == View.VISIBLE) {
            hideServicePanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    private void updateHeaderAlpha() {
        // The fade distance is 400 units scaled by AutoUtils to screen height, and the fraction is
        // capped at 1. For example, with a scaled distance of 800 and scrollY 200, 0.25 is
        // applied.
        float end = AutoUtils.getPercentHeightSize(400);
        float alpha = scrollView.getScrollY() / end;
        applyPageAlpha(alpha <= 1 ? alpha : 1);
    }

    private void applyPageAlpha(float alpha) {
        // The input runs from 0 (transparent bar, white icons and title) to 1 (opaque white bar,
        // black icons and title). For 0.25, alpha becomes 191.25, the bar alpha is (int) 63.75 =
        // 63, and the icon and title gray is 191.
        alpha = 255 - 255 * alpha;
        flLayout.setBackgroundColor(Color.argb((int) (255 - alpha), 255, 255, 255));
        backImage.setColorFilter(Color.argb((int) 255, (int) alpha,
                (int) alpha, (int) alpha));
        shareImage.setColorFilter(Color.argb((int) 255, (int) alpha,
                (int) alpha, (int) alpha));
        titleText.setTextColor(Color.argb((int) 255, (int) alpha,
                (int) alpha, (int) alpha));
    }
}
