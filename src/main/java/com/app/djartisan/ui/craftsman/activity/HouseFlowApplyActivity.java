/*
 * Shows a per-house form where the user attaches photos to each image type the server lists, then
 * queues the whole application for upload in the background. onCreate reads the launch extras, and
 * initView picks the button label and creates a LoadFailedHelper. loadData then fetches a
 * NodeImageBean whose list drives fillContent to build one row and one MultiImagePicker per image
 * type. On submit, the code checks every picker, then an optional confirm dialog, a location fix
 * and a notice dialog, before submitApply packages everything into a HouseFlowApplyBean.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.amap.api.location.AMapLocation;
import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.NodeImageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.LocationHelper;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseFlowApplyActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.layout01)
    AutoLinearLayout mLayout01;
    @BindView(R.id.houseName)
    TextView mHouseName;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.addlyout)
    AutoLinearLayout mAddlyout;
    @BindView(R.id.but)
    RKAnimationButton mBut;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout)
    AutoRelativeLayout mOkLayout;

    private String houseId;
    private String houseName;
    private String title;
    private String houseFlowId;
    private String obj;

    /**
     * Drives most branches. With 5, obj is parsed as technology points, and the description block
     * is shown and required. Types 0 and 5 use watermark style 2. Types 4, 0 and 5 each pick their
     * own button label.
     */
    private int applyType;
    private NodeImageBean nodeData;
    /**
     * One picker per entry of nodeData.getListMap(), in the same order; it is null until the first
     * successful load.
     */
    private List<MultiImagePicker> flowHelpers;
    private LoadFailedHelper loadingHelper;

    private List<CheckTechnologyBean> technologyBeans; // 质检技术点
    /**
     * Set only after a non-null fix in checkLocationAndSubmit, and then sent with the application.
     */
    private AMapLocation location;

    /**
     * applyType travels as an int extra; onCreate reads it with a default of 0 when the extra is
     * absent.
     */
    public static void start(Activity activity, String houseId, String houseName, String houseFlowId
            , String title, int type, String obj) {
        Intent intent = new Intent(activity, HouseFlowApplyActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("title", title);
        intent.putExtra("obj", obj);
        intent.putExtra("applyType", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseflowapply);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        title = getIntent().getStringExtra("title");
        obj = getIntent().getStringExtra("obj");
        applyType = getIntent().getIntExtra("applyType", 0);
        // For type 5, obj carries a JSON list of CheckTechnologyBean that is kept for submission;
        // the other types pass obj to the server query instead.
        if (applyType == 5) {
            technologyBeans = new Gson().fromJson(obj, new TypeToken<List<CheckTechnologyBean>>() {
            }.getType());
        }
        initView();
    }


    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        if (applyType == 4) {
            mBut.setText("提交");
        } else if (applyType == 5 || applyType == 0) {
            mBut.setText("确认提交");
        } else {
            mBut.setText("提交申请");
        }
        // Tapping retry on the failure view calls loadData again, which shows the loading state
        // before the new request.
        loadingHelper = new LoadFailedHelper(this.mLoadingLayout, this.mLoadfailedLayout, this.mOkLayout) {
            @Override
            protected void onRetry() {
                HouseFlowApplyActivity.this.loadData();
            }
        };
        loadData();
    }

    private void loadData() {
        this.loadingHelper.showLoading();
        // Type 5 sends an empty string in place of obj, because its obj is held as technologyBeans
        // instead.
        HouseApi.getNodeImages(houseFlowId, applyType
                , applyType == 5 ? "" : obj, new BaseApiCallback<NodeImageBean>() {
                    @Override
                    public void onSuccess(@NonNull RequestBean<NodeImageBean> response) {
                        // The content view is shown before fillContent runs, and each successful
                        // load rebuilds the whole form from the new data.
                        HouseFlowApplyActivity.this.loadingHelper.showContent();
                        HouseFlowApplyActivity.this.nodeData = response.getResultObj();
                        fillContent();
                    }

                    @Override
                    public void onError(@NonNull String error, int code) {
                        HouseFlowApplyActivity.this.loadingHelper.showError(error, code);
                    }
                });

    }

    private void fillContent() {
        if (TextUtils.isEmpty(nodeData.getHint())) {
            mHint.setVisibility(View.GONE);
        } else {
            mHint.setVisibility(View.VISIBLE);
            // The "@" placeholder at index 0 is covered by the hint icon through a span over [0,
            // 1), which leaves the tab as a gap before the HTML-parsed hint. The icon is sized 26
            // by 26 in scaled units.
            SpannableString spannableString = new SpannableString(TextFormatter.parseHtml("@\t"+nodeData.getHint()));
            Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_hint3);
            drawable2.setBounds(0, 0, AutoUtils.getPercentHeightSize(26),
                    AutoUtils.getPercentHeightSize(26));
            spannableString.setSpan(new CenteredImageSpan(drawable2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHint.setText( spannableString);
        }
        mHouseName.setText(houseName);
        if (applyType == 5) {
            mLayout01.setVisibility(View.VISIBLE);
        } else {
            mLayout01.setVisibility(View.GONE);
        }
        // Rows and pickers are rebuilt from scratch, so images picked before a reload are dropped
        // along with the old pickers.
        mAddlyout.removeAllViews();
        flowHelpers = new ArrayList<>();
        boolean needWatermark = applyType == 0 || applyType == 5;
        for (CheckTechnologyBean bean : nodeData.getListMap()) {
            View v = getLayoutInflater().inflate(R.layout.item_addhouseflowapply, null);
            final TextView nameTv = v.findViewById(R.id.name);
            ImageView image = v.findViewById(R.id.image);

            RKFlowLayout imageTypeFlow = v.findViewById(R.id.imageTypeflow);
            //赋值
            nameTv.setText(bean.getImageTypeName());

            MultiImagePicker flowHelper = new MultiImagePicker(activity, imageTypeFlow, houseName, houseId) {
                @Override
                public void launchForResult(@NonNull Intent intent, int requestCode) {
                    HouseFlowApplyActivity.this.startActivityForResult(intent, requestCode);
                }
            };
            // The value returned by setWatermarkStyle is what gets stored, validated and read at
            // submit time. Types 0 and 5 get style 2, and every other type gets style 1.
            flowHelpers.add(flowHelper.setWatermarkStyle(needWatermark ? 2 : 1));
            //如果有链接则开放点击
            if (!TextUtils.isEmpty(bean.getUrl())) {
                nameTv.setTextColor(Color.parseColor("#F57341"));
                image.setVisibility(View.VISIBLE);
                // The lambda captures this row's bean, so each highlighted name opens its own
                // link.
                nameTv.setOnClickListener(v1 -> openUrl(bean, v1));
            } else {
                nameTv.setTextColor(Color.parseColor("#666666"));
                image.setVisibility(View.GONE);
            }
            mAddlyout.addView(v);
        }
        for (MultiImagePicker flowHelper : flowHelpers) {
            // Each picker is capped at nine images.
            flowHelper.setMaxCount(9);
        }
    }

    private void openUrl(CheckTechnologyBean bean, View v) {
        // Uses the same click throttle as the buttons before opening the bean's link through
        // WebUrls.
        if (!ClickUtil.isClickAllowed()) {// 点击限制
            return;
        }
        WebUrls.startWebActivity(activity, bean.getUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {// 点击限制
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.but:
                // Pickers are checked in list order. The first empty picker names its image type
                // in the toast, taken from the same index of getListMap().
                if (flowHelpers != null) {
                    for (int i = 0; i < flowHelpers.size(); i++) {
                        if (flowHelpers.get(i).getImages().size() <= 0) {
                            ToastUtil.show(activity, "请选择" + nodeData.getListMap().get(i).getImageTypeName());
                            return;
                        }
                    }
                }
                if (applyType == 5) {//质检
                    if (mEdit.getText().toString().trim().length() <= 0) {
                        // The edit's own hint text serves as the error message.
                        ToastUtil.show(activity, mEdit.getHint().toString());
                        return;
                    }
                }
                // A non-empty pop text from the server adds a cancelable confirm step titled with
                // getTitle(), and only confirm continues, through onNoticeConfirmed.
                if (!TextUtils.isEmpty(nodeData.getPop())) {
                    DialogHelper.showTwoButtonMessageCancelable(activity, nodeData.getTitle(), nodeData.getPop(),
                            activity.getString(R.string.cancel), null, activity.getString(R.string.confirm),
                            v -> onNoticeConfirmed(v),
                            false);
                } else {
                    checkLocationAndSubmit();
                }
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
        }
    }

    private void onNoticeConfirmed(View v) {
        checkLocationAndSubmit();
    }

    private void checkLocationAndSubmit() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // Each call starts a new LocationHelper. The loading dialog stays up until the helper
        // reports a fix or a failure, and every path dismisses it.
        new LocationHelper(activity) {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    LoadingDialogs.dismissLoading();
                    HouseFlowApplyActivity.this.location = location;
                    // Only the positive button of this notice leads to submitApply. Cancelling
                    // leaves the form as it is, with the location already stored.
                    DialogHelper.showTwoButtonMessage(activity, "提交注意事项",
                            "在提交过程中请勿在本地相册中删除选择的图片，否则提交将不会成功",
                            activity.getString(R.string.cancel), null, "我知道了", v -> onSubmitConfirmed(v));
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

            private void onSubmitConfirmed(View view) {
                submitApply();
            }

        };
    }

    /**
     * 提交参数到后台上传
     */
    private void submitApply() {
        HouseFlowApplyBean applyBean = new HouseFlowApplyBean();
        applyBean.setTitle(title);
        applyBean.setHouseId(houseId);
        applyBean.setHouseFlowId(houseFlowId);
        applyBean.setHouseName(houseName);
        applyBean.setApplyType(applyType);
        applyBean.setApplyDec(mEdit.getText().toString().trim());
        applyBean.setTechnologyBeans(technologyBeans);
        applyBean.setLocation(location);
        // Index i of getListMap() is paired with picker i. Each bean's imageUrls is replaced by
        // the url of every image in its picker, which writes into nodeData's own beans.
        for (int i = 0; i < this.nodeData.getListMap().size(); i++) {
            CheckTechnologyBean imageType = this.nodeData.getListMap().get(i);
            final List<String> imageUrls = new ArrayList<>();
            for (ImageAttr imageAttr : flowHelpers.get(i).getImages()) {
                imageUrls.add(imageAttr.url);
            }
            imageType.setImageUrls(imageUrls);
        }
        applyBean.setListMap(this.nodeData.getListMap());
        // The bean is handed to CrashApplication.initUikit() for upload, and the screen leaves at
        // once without waiting for any result.
        CrashApplication.initUikit().addHouseFlowApply(applyBean);
        ToastUtil.show(activity, "正在后台上传");
        onBackPressed();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message event) {
        // Every main-thread Message event is passed to every picker; until the first load builds
        // them, events are ignored.
        if (flowHelpers != null)
            for (MultiImagePicker flowHelper : flowHelpers) {
                flowHelper.handleMessage(event);
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pickers start activities through launchForResult on this activity, so their results
        // arrive here and each picker receives every result.
        if (flowHelpers != null)
            for (MultiImagePicker flowHelper : flowHelpers) {
                flowHelper.handleActivityResult(requestCode, resultCode, data);
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

}
