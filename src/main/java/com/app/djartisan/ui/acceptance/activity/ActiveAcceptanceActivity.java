/*
 * Collects an acceptance result (pass or fail), a written reason and at least one photo, then
 * submits them in two network steps. start packs four string extras into the launching Intent,
 * onCreate reads them back into fields, and initView builds the photo picker that uploadImages
 * later reads. Tapping the submit button checks the result, the reason and the photo count in that
 * order, then uploadImages sends the local files and hands the returned addresses to
 * submitAcceptance, which sends the result and closes the screen on success. A loading dialog
 * covers both requests and is dismissed on each path that ends the flow. EventBus messages and
 * activity results are forwarded to the picker so its selection stays current.
 */
package com.app.djartisan.ui.acceptance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveAcceptanceActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.menu01)
    ImageView mMenu01;

    @BindView(R.id.redimg)
    View mRedimg;

    @BindView(R.id.selection01)
    ImageView mSelection01;

    @BindView(R.id.selection02)
    ImageView mSelection02;

    @BindView(R.id.edit)
    EditText mEdit;

    @BindView(R.id.flow)
    RKFlowLayout mFlow;

    /**
     * Owns the selected photos and is built in initView; onMessage, onActivityResult and the
     * submit path use it without a null check, so it has to exist before any of them runs.
     */
    private MultiImagePicker imageFlow;

    /**
     * houseId and houseName are only handed to the picker constructor, while goodsSn and
     * houseFlowId are only sent with the final submit request.
     */
    private String houseId;

    private String houseName;//楼盘名称

    private String goodsSn;

    private String houseFlowId;

    /**
     * Starts at 0 by field default, and only 1 or 2 are ever assigned, so submit is refused until
     * one of the two options is tapped.
     */
    private int acceptResult;//0 为未选择，1 通过，2 不通过

    /**
     * The extra keys must match the ones read in onCreate; any extra not supplied comes back as
     * null from getStringExtra.
     */
    public static void start(Activity activity, String houseId, String houseName, String goodsSn,
                             String houseFlowId) {
        Intent intent = new Intent(activity, ActiveAcceptanceActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("goodsSn", goodsSn);
        intent.putExtra("houseFlowId", houseFlowId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activeacceptance);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        goodsSn = getIntent().getStringExtra("goodsSn");
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("发起验收");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The anonymous subclass sends the picker's launch requests through this activity's
        // startActivityForResult, so their results return to onActivityResult below and are passed
        // back to the picker.
        imageFlow = new MultiImagePicker(activity, mFlow, houseName, houseId) {
            @Override
            public void launchForResult(@NonNull Intent intent, int i) {
                startActivityForResult(intent, i);
            }
        };
        imageFlow.setWatermarkStyle(1);
        // Caps the selection at six images, while the submit check only requires at least one.
        imageFlow.setMaxCount(6);
        updateSelection();
    }

    /**
     * Both markers are reset to unselected first and then at most one is marked, so the two
     * options never show as selected together; with acceptResult 0 both stay unselected.
     */
    private void updateSelection() {
        mSelection01.setImageResource(R.mipmap.icon_weixuan);
        mSelection02.setImageResource(R.mipmap.icon_weixuan);
        if (acceptResult == 1) {
            mSelection01.setImageResource(R.mipmap.xuanzhong);
        } else if (acceptResult == 2) {
            mSelection02.setImageResource(R.mipmap.xuanzhong);
        }
    }

    @OnClick({R.id.back, R.id.layout01, R.id.layout02, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        // Clicks rejected by ClickUtil are dropped before the switch, on top of the listener-level
        // debounce set up in the binding class.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back://返回
                onBackPressed();
                break;
            case R.id.layout01://正常
                acceptResult = 1;
                updateSelection();
                break;
            case R.id.layout02://异常
                acceptResult = 2;
                updateSelection();
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
            case R.id.but:
                // Checks stop at the first failure, so with no result chosen and an empty reason
                // only the result toast appears; the reason is trimmed, so text made only of
                // spaces counts as empty.
                if (acceptResult == 0) {
                    ToastUtil.show(activity, "请选择本次验收是否通过");
                    return;
                }
                if (mEdit.getText().toString().trim().length() <= 0) {
                    ToastUtil.show(activity, "请输入是否通过的原因");
                    return;
                }
                if (imageFlow.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请选择图片");
                    return;
                }
                uploadImages();
                break;
        }
    }

    /**
     * The dialog shown here is not dismissed when the upload succeeds; control passes to
     * submitAcceptance, and only its callbacks or the upload error path dismiss it.
     */
    private void uploadImages() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // Each selected image's url field is treated as a local file path for the upload.
        List<File> files = new ArrayList<>();
        for (ImageAttr imageAttr : imageFlow.getImages()) {
            files.add(new File(imageAttr.url));
        }

        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> requestBean) {
                // Addresses are copied in the order the server returns them, so two returned
                // entries become imgs[0] and imgs[1]; an empty result list gives an empty array
                // that is still submitted.
                String[] imgs = new String[requestBean.getResultObj().size()];
                for (int i = 0; i < requestBean.getResultObj().size(); i++) {
                    imgs[i] = requestBean.getResultObj().get(i).getAddress();
                }
                submitAcceptance(imgs);
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void submitAcceptance(String[] imgUrls) {
        // The reason is read and trimmed again at this point rather than captured at submit time,
        // so the request carries whatever the field holds once the upload has finished.
        ApiRequests.applyAcceptance(goodsSn, houseFlowId, acceptResult, mEdit.getText().toString().trim(), imgUrls, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> requestBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "操作成功");
                // The screen closes only on success; on error it stays open with the chosen
                // result, text and photos kept, so the user can submit again.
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
        // Refreshes the unread marker next to the message icon each time the screen comes back to
        // the front.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // Messages posted on EventBus arrive on the main thread and are passed to the picker
        // unchanged.
        imageFlow.handleMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker handles the result before the base class does.
        imageFlow.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBindEventBusHere() {
        // Opting in to EventBus binding is what lets onMessage receive anything.
        return true;//是否要绑定eventbus
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }
}
