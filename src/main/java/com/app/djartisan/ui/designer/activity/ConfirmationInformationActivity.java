/*
 * Collects and submits a house's address and measurement details: village, house type, building,
 * unit, number, two area values, an elevator choice and a floor count, plus photos when the launch
 * type is not 0. On start it asks the server for the house's progress; a progress of 1 either
 * closes the screen (type 0) or loads the already-submitted address into a read-only view, and any
 * other value shows the editable form, prefilled from the per-house UiCache draft. The fields
 * village, houseType and elevator are set by pickers and read by refreshSelectors, validation and
 * submitAddress. Submitting validates, uploads photos ten at a time, sends updateHouseInfo, then
 * posts an EventBus message, clears the draft and finishes.
 */
package com.app.djartisan.ui.designer.activity;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.cache.UiCache;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.ConfirmAddressBean;
import com.soltatro.library.bean.ConfirmAddressCache;
import com.soltatro.library.bean.MemberAddressBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.ServiceTypeBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.VlistBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.SelectionVillageActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.ListSelectDialog;
import com.soltatro.library.widget.LoadingDialogs;
import com.soltatro.library.widget.view.ClearWriteEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views bound below are only valid after setContentView in onCreate, so initView and
 * everything after it must run after that call.
 */
public class ConfirmationInformationActivity extends BaseThreadActivity {

    @BindView(R.id.back) ImageView mBack;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.menu01) ImageView mMenu01;
    @BindView(R.id.redimg) View mRedimg;
    @BindView(R.id.residential_tv) TextView mResidentialTv;
    @BindView(R.id.houseType_tv) TextView mHouseTypeTv;
    @BindView(R.id.building) ClearWriteEditText mBuilding;
    @BindView(R.id.unit) ClearWriteEditText mUnit;
    @BindView(R.id.number) ClearWriteEditText mNumber;
    @BindView(R.id.square) ClearWriteEditText mSquare;
    @BindView(R.id.buildSquare) ClearWriteEditText mBuildSquare;
    @BindView(R.id.elevator_tv) TextView mElevatorTv;
    @BindView(R.id.floor_et) ClearWriteEditText mFloorEt;
    @BindView(R.id.flow) RKFlowLayout mFlow;
    @BindView(R.id.view01) AutoLinearLayout mView01;
    @BindView(R.id.residential02) TextView mResidential02;
    @BindView(R.id.houseType02) TextView mHouseType02;
    @BindView(R.id.number02) TextView mNumber02;
    @BindView(R.id.square02) TextView mSquare02;
    @BindView(R.id.buildSquare02) TextView mBuildSquare02;
    @BindView(R.id.elevator02) TextView mElevator02;
    @BindView(R.id.view02) AutoLinearLayout mView02;
    @BindView(R.id.hint) TextView mHint;
    @BindView(R.id.floor) AutoLinearLayout mFloor;
    @BindView(R.id.floor_line) View mfloorLine;
    @BindView(R.id.view03) AutoLinearLayout mView03;
    @BindView(R.id.floor02_layout) AutoLinearLayout mFloor02Layout;
    @BindView(R.id.floor_line2) View mfloorLine2;
    @BindView(R.id.floor02) TextView mFloor02;
    @BindView(R.id.loading_layout) AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout) AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout) AutoRelativeLayout mOkLayout;

    /**
     * Launch mode read from the intent, defaulting to 0. 0 hides the photo section and closes the
     * screen if the address is already confirmed; 1 also makes the clearance flag and at least one
     * photo mandatory before submit.
     */
    private int type;

    private String houseId;

    /**
     * Selected house type from the lazily loaded type picker or the draft cache; it must be
     * non-null before a first-time submit.
     */
    private ServiceTypeBean houseType;

    private ListSelectDialog houseTypePicker;

    /**
     * Selected village, set from the draft cache or from JSON returned by the village selection
     * screen in onActivityResult.
     */
    private VlistBean village;

    /**
     * Boxed so that null means nothing chosen yet; the picker stores 1 or 0, and 0 shows the floor
     * row and makes the floor field required.
     */
    private Integer elevator;

    private ListSelectDialog elevatorPicker;

    private MultiImagePicker imagePicker;

    /**
     * Set only by a RESULT_OK result for request code 2032; checked before submit when type is 1.
     */
    private boolean clearanceDone;

    /**
     * Accumulates server responses across successive ten-image upload batches; reset when batch 1
     * starts.
     */
    private List<UpdataFileBean> uploadedFiles;

    /**
     * Non-null once the server reports the address as already submitted; switches the screen to
     * read-only mode and limits submit to sending photos.
     */
    private ConfirmAddressBean confirmAddress;

    /**
     * Toggles between the loading, failed and content layouts; its retry reruns checkConfirmed.
     */
    private LoadFailedHelper loadingHelper;

    /**
     * Packs the house identifiers and launch type into the intent extras that onCreate reads back.
     */
    public static void start(Activity activity, String houseId, String houseName, String houseFlowId, int type) {
        Intent intent = new Intent(activity, ConfirmationInformationActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationinformation);
        houseId = getIntent().getStringExtra("houseId");
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    /**
     * The house address request below runs alongside checkConfirmed, so the two responses can
     * arrive in either order.
     */
    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(type == 0 ? "" : "");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                checkConfirmed();
            }
        };

        checkConfirmed();

        // 面积为空时，填入接口返回的房屋面积
        UserApi.getHouseAddress(houseId, new BaseApiCallback<MemberAddressBean>() {
            @SuppressLint("")
            @Override
            public void onSuccess(@NonNull RequestBean<MemberAddressBean> requestBean) {
                // Prefills only if the field is still blank when the response arrives; if
                // refreshViews later restores a non-empty cached area, that value overwrites this
                // one.
                if (TextUtils.isEmpty(mSquare.getText().toString().trim())) {
                    mSquare.setText("" + requestBean.getResultObj().getInputArea());
                    mSquare.setSelection(mSquare.length());
                    mSquare.setClearIconVisible(false);
                }
            }

            @Override
            public void onError(@NonNull String msg, int code) {


            }
        });
    }

    /**
     * Decides which mode the screen shows; also the retry target, so each failure path must report
     * through loadingHelper.showError to leave a way to retry.
     */
    private void checkConfirmed() {
        loadingHelper.showLoading();

        HouseApi.getHouseProgress(houseId, new BaseApiCallback<Integer>() {
            @Override
            public void onSuccess(RequestBean<Integer> requestBean) {
                // Progress 1 means the address is already confirmed; any other value falls through
                // to the editable form with confirmAddress left null.
                if (requestBean.getResultObj() == 1) {
                    if (type == 0) {
                        ToastUtil.show(activity, "已经确认了地址，不能重复确认");
                        finish();
                    } else {
                        // Only a type other than 0 reaches here; the fetched address makes
                        // refreshViews render read-only mode.
                        HouseApi.getConfirmAddress(houseId, new BaseApiCallback<ConfirmAddressBean>() {
                            @Override
                            public void onSuccess(RequestBean<ConfirmAddressBean> requestBean) {
                                confirmAddress = requestBean.getResultObj();
                                refreshViews();
                            }

                            @Override
                            public void onError(@NonNull String msg, int code) {
                                loadingHelper.showError(msg, code);
                            }
                        });
                    }
                } else {
                    refreshViews();
                }
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                loadingHelper.showError(msg, code);
            }
        });
    }

    @SuppressLint("")
    private void refreshViews() {
        loadingHelper.showContent();
        ConfirmAddressCache cache = UiCache.getInstance().getConfirmAddressCache(houseId);

        if (type == 0) {
            mView03.setVisibility(View.GONE);
        } else {
            mView03.setVisibility(View.VISIBLE);
            // A new picker is created on each call, so any images added before a retry are
            // replaced by the cached set only.
            imagePicker = new MultiImagePicker(activity, mFlow) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    // Routes the picker's launches through this activity so that onActivityResult
                    // hands the results back to the picker.
                    ConfirmationInformationActivity.this.startActivityForResult(intent, requestCode);
                }
            };

            imagePicker.setMaxCount(100);

            if (cache != null && cache.getImageAttrs() != null) {
                imagePicker.setImages(cache.getImageAttrs());
            }
        }

        // Read-only branch: the editable panel is hidden and every value comes from the submitted
        // address.
        if (confirmAddress != null) {
            // 只显示提交后的信息
            mView01.setVisibility(View.GONE);
            mView02.setVisibility(View.VISIBLE);

            mResidential02.setText(confirmAddress.getResidential());
            mHouseType02.setText(confirmAddress.getHouseTypeName());
            // Building, unit and number are joined into a single line of text.
            mNumber02.setText(confirmAddress.getBuilding() + ""
                    + confirmAddress.getUnit() + ""
                    + confirmAddress.getNumber() + "");
            mSquare02.setText(confirmAddress.getSquare());
            mBuildSquare02.setText(confirmAddress.getBuildSquare());
            // Elevator value 0 shows the submitted floor row; any other value hides it.
            if (confirmAddress.getElevator() == 0) {
                mElevator02.setText("");
                mFloor02Layout.setVisibility(View.VISIBLE);
                mfloorLine2.setVisibility(View.VISIBLE);
                mFloor02.setText(confirmAddress.getFloor());
            } else {
                mElevator02.setText("");
                mFloor02Layout.setVisibility(View.GONE);
                mfloorLine2.setVisibility(View.GONE);
            }


        } else {
            // 显示可编辑界面
            mView01.setVisibility(View.VISIBLE);
            mView02.setVisibility(View.GONE);

            // 显示提示文字
            SpannableString sp = new SpannableString("@\t注：此处楼层数为计算层数，下货处离楼梯口距离超过200米计1层，下货处与楼梯口之间每有一个门槛计1层。");
            // The icon replaces the leading @ placeholder, since the span covers only index 0 to
            // 1; its size is scaled through AutoUtils so it matches the layout scaling.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hint3);
            drawable.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
            sp.setSpan(new CenteredImageSpan(drawable), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHint.setText(sp);

            // 读取缓存
            if (cache != null) {
                // These three are copied even when null, so a draft saved without a selection
                // leaves the matching picker unselected.
                elevator = cache.getElevator();
                village = cache.getVlistBean();
                houseType = cache.getServiceTypeBean();
                // Each text field is filled only with a non-empty cached value, and the cursor is
                // moved to the end; the clear icon is hidden afterwards in either case, because it
                // is only needed for text the user types.
                if (!TextUtils.isEmpty(cache.getBuilding())) {
                    mBuilding.setText(cache.getBuilding());
                    mBuilding.setSelection(mBuilding.length());
                }
                mBuilding.setClearIconVisible(false);

                if (!TextUtils.isEmpty(cache.getUnit())) {
                    mUnit.setText(cache.getUnit());
                    mUnit.setSelection(mUnit.length());
                }
                mUnit.setClearIconVisible(false);

                if (!TextUtils.isEmpty(cache.getNumber())) {
                    mNumber.setText(cache.getNumber());
                    mNumber.setSelection(mNumber.length());
                }
                mNumber.setClearIconVisible(false);

                if (!TextUtils.isEmpty(cache.getSquare())) {
                    mSquare.setText(cache.getSquare());
                    mSquare.setSelection(mSquare.length());
                }
                mSquare.setClearIconVisible(false);

                if (!TextUtils.isEmpty(cache.getBuildSquare())) {
                    mBuildSquare.setText(cache.getBuildSquare());
                    mBuildSquare.setSelection(mBuildSquare.length());
                }
                mBuildSquare.setClearIconVisible(false);

                if (!TextUtils.isEmpty(cache.getFloorEt())) {
                    mFloorEt.setText(cache.getFloorEt());
                    mFloorEt.setSelection(mFloorEt.length());
                }
                mFloorEt.setClearIconVisible(false);
            }

            // Syncs the selector labels with the values just restored from the cache.
            refreshSelectors();
        }
    }

    /**
     * Mirrors elevator, village and houseType into their labels; it is called after each selection
     * change so the text and the floor row stay consistent with the fields.
     */
    private void refreshSelectors() {
        // Null and any nonzero value both hide the floor row; only 0 shows it, matching the floor
        // check in the submit validation.
        if (elevator == null) {
            mElevatorTv.setText("");
            mFloor.setVisibility(View.GONE);
            mfloorLine.setVisibility(View.GONE);
        } else if (elevator == 0) {
            mElevatorTv.setText("");
            mFloor.setVisibility(View.VISIBLE);
            mfloorLine.setVisibility(View.VISIBLE);
        } else {
            mElevatorTv.setText("");
            mFloor.setVisibility(View.GONE);
            mfloorLine.setVisibility(View.GONE);
        }

        if (village != null) {
            mResidentialTv.setText(village.getName());
        } else {
            mResidentialTv.setText("");
        }

        if (houseType != null) {
            mHouseTypeTv.setText(houseType.getName());
        } else {
            mHouseTypeTv.setText("");
        }
    }

    /**
     * Snapshots the current form into a new draft instead of leaving the screen directly.
     */
    @Override
    public void onBackPressed() {
        ConfirmAddressCache cache = new ConfirmAddressCache();

        cache.setElevator(elevator);
        cache.setVlistBean(village);
        cache.setServiceTypeBean(houseType);
        cache.setBuilding(mBuilding.getText().toString().trim());
        cache.setUnit(mUnit.getText().toString().trim());
        cache.setNumber(mNumber.getText().toString().trim());
        cache.setSquare(mSquare.getText().toString().trim());
        cache.setBuildSquare(mBuildSquare.getText().toString().trim());
        cache.setFloorEt(mFloorEt.getText().toString().trim());
        // Images are stored only when the picker exists and holds at least one image, so type 0
        // drafts never carry images.
        if (imagePicker != null && imagePicker.getImages().size() > 0) {
            cache.setImageAttrs(imagePicker.getImages());
        }

        // Prompts only when isCache reports content; otherwise it exits without touching the
        // stored draft.
        if (cache.isCache()) {
            DialogHelper.showTwoButtonMessage(activity, "", "",
                    "", v -> discardCacheAndExit(v), "", v -> saveCacheAndExit(cache, v));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saving null erases this house's draft. Calling super.onBackPressed skips the override above,
     * so the prompt does not open a second time.
     */
    private void discardCacheAndExit(View v) {
        UiCache.getInstance().saveConfirmAddressCache(houseId, null);
        super.onBackPressed();
    }

    /**
     * Stores the draft under houseId so that refreshViews can restore it on the next visit.
     */
    private void saveCacheAndExit(ConfirmAddressCache cache, View v) {
        UiCache.getInstance().saveConfirmAddressCache(houseId, cache);
        super.onBackPressed();
    }

    @OnClick({R.id.back, R.id.menu01, R.id.residential, R.id.houseType, R.id.elevator, R.id.question, R.id.but})
    public void onViewClicked(View view) {
        // The whole handler returns early when ClickUtil disallows the click, so rapid repeat taps
        // are dropped.
        if (!ClickUtil.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
            case R.id.residential:
                Intent mIntent = new Intent(activity, SelectionVillageActivity.class);
                startActivityForResult(mIntent, 1021);
                break;
            case R.id.houseType:
                if (houseTypePicker == null) {
                    // The type list is fetched on the first tap only; the picker is created and
                    // shown once it succeeds and is reused afterwards. A failure only shows a
                    // toast, so the next tap fetches again.
                    ApiRequests.getServiceTypes(1, 10000, 0, new BaseApiCallback<PageBean<ServiceTypeBean>>() {
                        @Override
                        public void onSuccess(RequestBean<PageBean<ServiceTypeBean>> requestBean) {
                            houseTypePicker = new ListSelectDialog<ServiceTypeBean>(activity, "", requestBean.getResultObj().getList()) {
                                @Override
                                protected String toLabel(ServiceTypeBean serviceTypeBean) {
                                    return serviceTypeBean.getName();
                                }

                                @Override
                                protected void onItemSelected(ServiceTypeBean serviceTypeBean) {
                                    // Storing the choice and refreshing the labels is all that
                                    // happens here; the choice is not sent until submit.
                                    houseType = serviceTypeBean;
                                    refreshSelectors();
                                }
                            };
                            houseTypePicker.show();
                        }

                        @Override
                        public void onError(@NonNull String msg, int code) {
                            ToastUtil.show(activity, msg);
                        }
                    });
                } else {
                    houseTypePicker.show();
                }
                break;
            case R.id.elevator:
                if (elevatorPicker == null) {
                    // Each option is an android.os.Message whose what is the stored elevator value
                    // and whose obj is the label text.
                    List<Message> data = new ArrayList<>();
                    data.add(AppCommonUtils.createMessage(1, ""));
                    data.add(AppCommonUtils.createMessage(0, ""));
                    elevatorPicker = new ListSelectDialog<Message>(activity, "", data) {
                        @Override
                        protected String toLabel(Message message) {
                            return (String) message.obj;
                        }

                        @Override
                        protected void onItemSelected(Message message) {
                            elevator = message.what;
                            refreshSelectors();
                        }
                    };
                }
                elevatorPicker.show();
                break;
            case R.id.question:
                AddMineClearanceActivity.start(activity, houseId);
                break;
            case R.id.but:
                // Full validation runs only before the first submission. It stops at the first
                // missing field and shows that field's own hint as the message, so the check order
                // sets which prompt the user sees first.
                if (confirmAddress == null) {
                    if (village == null) {
                        ToastUtil.show(activity, mResidentialTv.getHint().toString());
                        return;
                    }
                    if (houseType == null) {
                        ToastUtil.show(activity, mHouseTypeTv.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(mBuilding.getText().toString().trim())) {
                        ToastUtil.show(activity, mBuilding.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(mUnit.getText().toString().trim())) {
                        ToastUtil.show(activity, mUnit.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(mNumber.getText().toString().trim())) {
                        ToastUtil.show(activity, mNumber.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(mSquare.getText().toString().trim())) {
                        ToastUtil.show(activity, mSquare.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(mBuildSquare.getText().toString().trim())) {
                        ToastUtil.show(activity, mBuildSquare.getHint().toString());
                        return;
                    }
                    if (elevator == null) {
                        ToastUtil.show(activity, "请选择是否有电梯");
                        return;
                    }
                    // The floor is required only when elevator is 0, which is the case where the
                    // floor row is visible.
                    if (elevator == 0 && TextUtils.isEmpty(mFloorEt.getText().toString().trim())) {
                        ToastUtil.show(activity, mFloorEt.getHint().toString());
                        return;
                    }
                }
                // Type 1 extra checks also apply in read-only mode, where they are the only
                // checks.
                if (type == 1) {
                    if (!clearanceDone) {
                        ToastUtil.show(activity, "");
                        return;
                    }
                    // A null picker skips this check; the picker exists whenever type is not 0, so
                    // for type 1 at least one image is required.
                    if (imagePicker != null && imagePicker.getImages().size() <= 0) {
                        ToastUtil.show(activity, "请上传量房图片");
                        return;
                    }
                }

                // 提交
                uploadImagePage(1);
                break;
            default:
                break;
        }
    }

    // 每次上传 10 张图片，上传完毕后提交地址信息
    private void uploadImagePage(int page) {
        if (imagePicker != null) {
            // Only the first page shows the loading dialog and resets the list, so later pages
            // keep adding to the same list.
            if (page == 1) {
                LoadingDialogs.showLoading(activity, R.string.submit);
                uploadedFiles = new ArrayList<>();
            }

            // 提交图片
            List<File> files = new ArrayList<>();
            // Page p covers indices (p-1)*10 up to page*10 minus one, capped at the image count.
            // With 23 images, page 1 takes 0 to 9, page 2 takes 10 to 19, and page 3 takes 20 to
            // 22.
            int end = page * 10;
            if (end < imagePicker.getImages().size()) {
                for (int i = (page - 1) * 10; i < end; i++) {
                    files.add(new File(imagePicker.getImages().get(i).url));
                }
            } else {
                for (int i = (page - 1) * 10; i < imagePicker.getImages().size(); i++) {
                    files.add(new File(imagePicker.getImages().get(i).url));
                }
            }
            UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
                @Override
                public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                    uploadedFiles.addAll(requestBean.getResultObj());
                    // Continues while page*10 is below the count. With 23 images, 30 is not below
                    // 23 after page 3, so submission follows. With exactly 20 images, 20 is not
                    // below 20, so it stops after page 2.
                    if (page * 10 < imagePicker.getImages().size()) {
                        uploadImagePage(page + 1);
                    } else {
                        // Server addresses keep upload order because each batch is appended in
                        // sequence.
                        String[] ss = new String[uploadedFiles.size()];
                        for (int i = 0; i < uploadedFiles.size(); i++) {
                            ss[i] = uploadedFiles.get(i).getAddress();
                        }

                        submitAddress(ss);
                    }
                }

                @Override
                public void onError(@NonNull String msg, int code) {
                    // A failed batch dismisses the dialog and stops, so submitAddress is never
                    // reached and the next submit starts again from page 1.
                    LoadingDialogs.dismissLoading();
                    ToastUtil.show(activity, msg);
                }
            });
        } else {
            // With no picker, used in type 0, the address is submitted without photos.
            LoadingDialogs.showLoading(activity, R.string.submit);
            uploadedFiles = new ArrayList<>();

            submitAddress(null);
        }
    }

    /**
     * Sends the address, or only the photos, along with the uploaded image addresses ss, which may
     * be null.
     */
    private void submitAddress(String[] ss) {
        BaseApiCallback callback = new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> requestBean) {
                // On success the draft is cleared, so a later visit does not restore
                // already-submitted data.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, requestBean.getResultMsg());

                // Other screens learn about the change through this EventBus message.
                EventBus.getDefault().post(AppCommonUtils.createMessage(9801));
                UiCache.getInstance().saveConfirmAddressCache(houseId, null);
                finish();
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();

                ToastUtil.show(activity, msg);
            }
        };

        if (confirmAddress != null) {//地址已提交不可更改地址,只可以  补充一些量房图片
            HouseApi.updateHouseInfo(houseId, null, null,
                    null, null, null,
                    null, null, null,
                    null, ss, callback);
        } else {
            // village and houseType are non-null here because validation in onViewClicked blocks
            // submit while confirmAddress is null and either one is missing.
            HouseApi.updateHouseInfo(houseId, village.getVillageId(), houseType.getId(),
                    mBuilding.getText().toString().trim(), mUnit.getText().toString().trim(), mNumber.getText().toString().trim(),
                    mSquare.getText().toString().trim(), mBuildSquare.getText().toString().trim(), elevator,
                    mFloorEt.getText().toString().trim(), ss, callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge each time the screen returns to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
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
     * Delivered on the main thread; every posted Message is handed to the image picker when one
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        if (imagePicker != null) {
            imagePicker.handleMessage(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result first, before the village and clearance codes are checked
        // below.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // 1021 is the request code used when launching SelectionVillageActivity; its "data" extra
        // is JSON that Gson parses into a VlistBean.
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            village = new Gson().fromJson(data.getStringExtra("data"), new TypeToken<VlistBean>() {
            }.getType());
            refreshSelectors();
        }

        if (requestCode == 2032 && resultCode == Activity.RESULT_OK) {
            clearanceDone = true;
        }
    }
}
