/*
 * Confirms receipt of a split delivery. The user may pick up to nine photos and confirms in a
 * two-button dialog; any photos are uploaded before the receipt is sent with their addresses. The
 * delivery id and the item list come in through the intent and go to the receipt request
 * unchanged. MultiImagePicker owns the chosen images and needs both the activity results and the
 * EventBus messages this activity forwards to it. The loading dialog shown in submit stays up
 * through both requests, and each end of the chain dismisses it.
 */
package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints4.MendOrderApi;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.MultiImagePicker;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.custom.RKFlowLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认收货: sends the received amounts of a split delivery with photos of the goods received.
 * Opened for result 6595 and answers 6595 once the receipt is confirmed.
 */
public class ReceivingGoodsConfirmActivity extends BaseThreadActivity {

    /**
     * @param splitItemList JSON list of the received amount of each item of the delivery
     */
    public static void start(Activity activity, String splitDeliverId, String splitItemList) {
        Intent intent = new Intent(activity, ReceivingGoodsConfirmActivity.class);
        intent.putExtra("splitDeliverId", splitDeliverId);
        intent.putExtra("splitItemList", splitItemList);
        activity.startActivityForResult(intent, 6595);
    }

    private String splitDeliverId;
    private String splitItemList;
    private RKAnimationButton redButton;
    private MultiImagePicker imagePicker;

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivinggoodsconfirm);
        splitDeliverId = getIntent().getStringExtra("splitDeliverId");
        splitItemList = getIntent().getStringExtra("splitItemList");
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        ImageView menu = findViewById(R.id.menu01);
        redButton = findViewById(R.id.redimg);
        RKFlowLayout flow = findViewById(R.id.flow);
        View submit = findViewById(R.id.but);

        back.setImageResource(R.mipmap.artisan_03);
        title.setText("确认收货");
        title.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu.setVisibility(View.VISIBLE);
        back.setOnClickListener(this::onBackClick);
        menu.setOnClickListener(this::onMenuClick);
        submit.setOnClickListener(this::onSubmitClick);

        imagePicker = new MultiImagePicker(activity, flow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                // Launching from this activity brings the picker's results back to
                // onActivityResult here, which passes them on to the picker.
                ReceivingGoodsConfirmActivity.this.startActivityForResult(intent, requestCode);
            }
        };
        // The picker holds at most nine images.
        imagePicker.setMaxCount(9);
    }

    private void onSubmitClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Only the confirm button is given an action, and submit runs from it.
        DialogHelper.showTwoButtonMessage(activity, "是否确认收货", "", getString(R.string.cancel), null,
                getString(R.string.confirm), view -> submit());
    }

    /**
     * Photos are uploaded first when there are any; without photos the receipt goes alone.
     */
    private void submit() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        // With no picked images, the upload is skipped and the receipt goes out with null in place
        // of the address array.
        if (imagePicker.getImages().size() <= 0) {
            submitReceipt(null);
            return;
        }
        List<File> files = new ArrayList<>();
        for (ImageAttr imageAttr : imagePicker.getImages()) {
            // Each picked image's url is used as a local file path for the upload.
            files.add(new File(imageAttr.url));
        }
        UserApi.uploadFiles(files, new BaseApiCallback<List<UpdataFileBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<UpdataFileBean>> data) {
                // The array takes its size and order from the upload result, so address i belongs
                // to the ith returned file.
                String[] urls = new String[data.getResultObj().size()];
                for (int i = 0; i < data.getResultObj().size(); i++) {
                    urls[i] = data.getResultObj().get(i).getAddress();
                }
                submitReceipt(urls);
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // A failed upload stops here, so no receipt is sent.
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void submitReceipt(String[] imageUrls) {
        MendOrderApi.submitSplitDeliverImages(splitDeliverId, splitItemList, imageUrls, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(@NonNull RequestBean<Object> response) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "提交成功");
                // Answers with the same number that start used as the request code, then closes.
                setResult(6595);
                finish();
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, msg);
            }
        });
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(BaseApplication.getInstance().getNewsActivityClass());
    }

    /**
     * Runs on the main thread for each Message that reaches this activity through EventBus, and
     * lets the picker react to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        imagePicker.handleMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picker before the base class, whatever its request code.
        imagePicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge on the message button is refreshed on each resume, so it catches up after a
        // return from the screen the menu opens.
        BadgeUtil.updateBadgeView(redButton);
    }
}
