/*
 * Records the price paid for one budget item. The user enters the quantity bought and the total
 * paid, and both go to saveQuoteHistory with the item id from the intent. The unit name from the
 * intent is only displayed. onSubmitClick checks both fields before anything is sent, and the
 * loading dialog stays up until the request ends, whether it succeeds or fails.
 */
package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 录入价格: records what a self-bought budget item cost, its quantity in the item's unit and the
 * total paid. On success the budget lists are told to reload (message 10929).
 */
public class RecordingPriceActivity extends BaseThreadActivity {

    private EditText shopCountEdit;
    private EditText totalPriceEdit;
    /**
     * Id of the budget item the price is saved for, read once in onCreate.
     */
    private String actuaryItemId;

    public static void start(Activity activity, String actuaryItemId, String unitName) {
        Intent intent = new Intent(activity, RecordingPriceActivity.class);
        intent.putExtra("actuaryItemId", actuaryItemId);
        intent.putExtra("unitName", unitName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordingprice);
        actuaryItemId = getIntent().getStringExtra("actuaryItemId");
        initViews();
    }

    private void initViews() {
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        TextView unitNameText = findViewById(R.id.unitName);
        shopCountEdit = findViewById(R.id.shopCount);
        totalPriceEdit = findViewById(R.id.totalPrice);
        RKAnimationButton submitButton = findViewById(R.id.but);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(this::onBackClick);
        title.setText("录入价格");
        title.setVisibility(View.VISIBLE);
        unitNameText.setText(getIntent().getStringExtra("unitName"));
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onSubmitClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Each field is trimmed and parsed on its own, so " 12.5 " becomes 12.5. An empty or
        // non-numeric field stops the submit before any request.
        double shopCount;
        double totalPrice;
        try {
            shopCount = Double.parseDouble(shopCountEdit.getText().toString().trim());
        } catch (Exception e) {
            // The field's hint doubles as the prompt shown when the quantity cannot be parsed.
            ToastUtil.show(activity, shopCountEdit.getHint().toString());
            return;
        }
        try {
            totalPrice = Double.parseDouble(totalPriceEdit.getText().toString().trim());
        } catch (Exception e) {
            // Same check for the total, reached only once the quantity has parsed.
            ToastUtil.show(activity, totalPriceEdit.getHint().toString());
            return;
        }
        LoadingDialogs.showLoading(activity, R.string.submit);
        ApiRequests.saveQuoteHistory(actuaryItemId, shopCount, totalPrice, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> requestBean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "提交成功");
                // Posted before finish, so listeners can reload while this screen closes.
                EventBus.getDefault().post(AppCommonUtils.createMessage(10929));
                finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                // On failure the screen stays open with both entries kept, so the user can submit
                // again.
                ToastUtil.show(activity, message);
            }
        });
    }
}
