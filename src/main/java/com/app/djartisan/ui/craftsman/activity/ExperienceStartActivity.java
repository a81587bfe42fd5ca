/*
 * Lets a worker take start-of-work photos and submit them for one house worker. A single
 * MultiImagePicker on mFlow collects up to six images, and the submit button checks that at least
 * one is chosen. uploadImages sends them as files and passes the returned addresses to
 * submitImages, which posts them to ApiRequests.setBeganTestRoomImages. The loading dialog opens
 * in uploadImages and is closed by whichever callback ends the chain. EventBus messages and
 * activity results are both forwarded to the picker.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.api.service2.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.widget.CenteredImageSpan;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExperienceStartActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;//返回

    @BindView(R.id.title)
    TextView mTitle;//中部标题

    @BindView(R.id.menu01)
    ImageView mMenu01;//头部按钮

    @BindView(R.id.redimg)
    RKAnimationButton mRedimg;//新消息红标

    @BindView(R.id.hint)
    TextView mHint;

    @BindView(R.id.flow)
    RKFlowLayout mFlow;

    private String houseId;
    private String houseName;
    private String houseWorkerId;

    /**
     * Created in initView during onCreate. onMessage, onActivityResult and the submit handler use
     * it without a null check, so they rely on that order.
     */
    private MultiImagePicker flowHelper;

    /**
     * The three values travel as string extras and are read back in onCreate under the same keys.
     */
    public static void start(Activity activity, String houseId, String houseName, String houseWorkerId) {
        Intent intent = new Intent(activity, ExperienceStartActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("houseName", houseName);
        intent.putExtra("houseWorkerId", houseWorkerId);
        activity.startActivity(intent);
    }

    /**
     * Requests the base class's EventBus binding, which onMessage needs in order to receive picker
     * messages.
     */
    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiencestart);
        houseId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        houseWorkerId = getIntent().getStringExtra("houseWorkerId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("开始工作");
        mTitle.setVisibility(View.VISIBLE);

        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        // The leading "@" is replaced by the hint icon
        SpannableString spannableString = new SpannableString("@\t提示：请拍摄您与入户门（含房号）的合照。");
        // Bounds must be set before the span draws the drawable, since a drawable's default bounds
        // are empty and it would render at zero size.
        Drawable draw = activity.getResources().getDrawable(R.mipmap.icon_hint3);
        draw.setBounds(0, 0, AutoUtils.getPercentHeightSize(26), AutoUtils.getPercentHeightSize(26));
        // The span covers only index 0, the "@". Being exclusive at both ends, it does not spread
        // over text inserted beside it.
        spannableString.setSpan(new CenteredImageSpan(draw), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHint.setText(spannableString);

        // Routing launchForResult through this activity means picker results arrive in
        // onActivityResult below.
        flowHelper = new MultiImagePicker(activity, mFlow, houseName, houseId) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }
        };
        // All picker settings are applied before the user can pick anything. The selection is
        // capped at six images here.
        flowHelper.setWatermarkStyle(1);
        flowHelper.setClickMode(2);
        flowHelper.setMaxCount(6);
    }

    //点击事件
    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        // Rejects taps that ClickUtil throttles, on top of the binding's own debounce.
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
                // An empty selection blocks the submit with a toast. Otherwise the upload starts
                // at once, with no confirmation step.
                if (flowHelper.getImages().size() <= 0) {
                    ToastUtil.show(activity, "请选择图片");
                    return;
                }

                uploadImages();
                break;
        }
    }

    private void uploadImages() {
        // The dialog stays up across both network calls and is only dismissed in their callbacks.
        LoadingDialogs.showLoading(activity, R.string.submit);
        List<File> selectImages = new ArrayList<>();
        for (ImageAttr item : flowHelper.getImages()) {
            selectImages.add(new File(item.url));
        }
        UserApi.uploadFiles(selectImages, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> responseBean) {
                // The addresses are copied in the server's order. The array length follows the
                // response size, not the number of selected images.
                final String[] photoUrl = new String[responseBean.getResultObj().size()];
                for (int i = 0; i < responseBean.getResultObj().size(); i++) {
                    photoUrl[i] = responseBean.getResultObj().get(i).getAddress();
                }
                submitImages(photoUrl);
            }

            @Override
            public void onError(@NonNull String resultMsg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    private void submitImages(String[] photoUrl) {
        // On success it shows a fixed success text, not the server's message, and closes the
        // screen. On error it stays open, and a retry uploads every file again because nothing
        // from the first upload is kept.
        ApiRequests.setBeganTestRoomImages(houseWorkerId, photoUrl, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> responseBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "操作成功");
                finish();
            }

            @Override
            public void onError(@NonNull String resultMsg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, resultMsg);
            }
        });
    }

    //新消息数
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge whenever the screen returns to the foreground.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        // Every EventBus Message goes to the single picker, so it must already exist when any
        // Message is posted.
        flowHelper.handleMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // The picker handles the result before the base class sees it.
        flowHelper.handleActivityResult(requestCode, resultCode, imageReturnIntent);
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }
}
