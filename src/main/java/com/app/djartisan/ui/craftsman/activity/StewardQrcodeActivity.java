/*
 * Fetches a text for one house flow and renders it as a QR code image, giving the app logo to the
 * QR generator. A LoadFailedHelper switches between the loading, failed and content layouts. Its
 * retry hook calls loadQrcode again, so the first load and every retry follow the same request
 * path. The activity reads only houseFlowId from the intent.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.QrCodeUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class StewardQrcodeActivity extends BaseThreadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.code_image)
    ImageView mCodeImage;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.ok_layout)
    AutoLinearLayout mOkLayout;
    /**
     * Taken from the intent and sent with each request, including retries.
     */
    private String houseFlowId;
    /**
     * Built in initView before the first loadQrcode call, which uses it right away.
     */
    private LoadFailedHelper contentLayout;

    /**
     * Starts the screen. onCreate reads back only the houseFlowId extra.
     */
    public static void start(Activity activity, String houseFlowId, String currentName) {
        Intent intent = new Intent(activity, StewardQrcodeActivity.class);
        intent.putExtra("houseFlowId", houseFlowId);
        intent.putExtra("obj", currentName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stewardqrcode);
        houseFlowId = getIntent().getStringExtra("houseFlowId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);
        // The helper is given the three state layouts and calls onRetry when a retry is requested.
        contentLayout = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadQrcode();
            }
        };
        loadQrcode();
    }

    private void loadQrcode() {
        // Shows the loading state before each request, so a retry clears any earlier error state.
        contentLayout.showLoading();
        HouseApi.getFlowDescription(houseFlowId, new BaseApiCallback<String>() {
            @Override
            public void onSuccess(@NonNull RequestBean<String> data) {
                // The content layout is shown before the bitmap is made. If generation returns
                // null, the content stays visible with whatever image the view already had.
                contentLayout.showContent();
                // The logo is decoded again from resources on every successful load.
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                // Turns the returned string into a QR bitmap, passing 800, 800 and the logo to the
                // generator.
                Bitmap bitmap = QrCodeUtil.createQrCode(data.getResultObj(),800, 800, logo);
                if (bitmap != null) {
                    mCodeImage.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onError(@NonNull String msg, int code) {
                // Passes the server message and code to the helper, whose failed layout offers the
                // retry.
                contentLayout.showError(msg, code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01})
    public void onViewClicked(View view) {
        // ClickUtil throttles repeated taps; a tap it rejects does nothing.
        if (ClickUtil.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.menu01:
                    readyGo(BaseApplication.getInstance().getNewsActivityClass());
                    break;
                default:
                    break;
            }
        }
    }
}
