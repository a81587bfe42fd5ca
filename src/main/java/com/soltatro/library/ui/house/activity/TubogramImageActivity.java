/*
 * Shows the picture gallery for one house. start() passes the house id in the intent, onCreate
 * reads it back, and initViews sets up the header and a LoadFailedHelper over the loading, failed
 * and content layouts before calling loadData. loadData shows the loading view and calls
 * ApiRequests.getTubogram. On success it switches to the content and passes the non-empty image
 * strings to FriendsCircleImageLayout; on error the helper shows the failure, and its retry runs
 * loadData again. Each onResume refreshes the badge view.
 */
package com.soltatro.library.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TubogramBean;
import com.soltatro.library.bean.TubogramImageBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.view.FriendsCircleImageLayout;
import com.soltatro.library.widget.view.MyScrollView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TubogramImageActivity extends BaseThreadActivity {

    private View redimg;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadfailedLayout;
    private FriendsCircleImageLayout tubogramImage;
    private MyScrollView okLayout;

    private String houseId;
    private LoadFailedHelper loadingManager;

    /**
     * The id goes in under the "houseId" key, which onCreate reads, so the key must stay the same
     * in both places.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, TubogramImageActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tubogramimage);
        // getStringExtra gives null when the extra is absent, and that null is passed unchanged to
        // getTubogram.
        houseId = getIntent().getStringExtra("houseId");
        initViews();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView menu01 = (ImageView) findViewById(R.id.menu01);
        redimg = findViewById(R.id.redimg);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.loading_layout);
        loadfailedLayout = (AutoLinearLayout) findViewById(R.id.loadfailed_layout);
        tubogramImage = (FriendsCircleImageLayout) findViewById(R.id.tubogramImage);
        okLayout = (MyScrollView) findViewById(R.id.ok_layout);
        back.setImageResource(R.mipmap.artisan_03);
        title.setText("");
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);
        back.setOnClickListener(this::onBackClick);
        menu01.setOnClickListener(this::onMessageClick);

        // Overriding onRetry makes the helper's retry repeat the same request through loadData,
        // which shows the loading view again.
        loadingManager = new LoadFailedHelper(loadingLayout, loadfailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };
        // loadData must not be called earlier, because it uses loadingManager, which is only
        // assigned just above.
        loadData();
    }

    private void onBackClick(View view) {
        // When ClickUtil refuses the tap, the method returns and nothing else happens.
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onMessageClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void loadData() {
        loadingManager.showLoading();
        ApiRequests.getTubogram(houseId, new BaseApiCallback<TubogramBean>() {

            @Override
            public void onSuccess(RequestBean<TubogramBean> resultBean) {
                // The content view is shown before the images are filled in, so the gallery fills
                // in while it is already visible.
                loadingManager.showContent();

                showImages(resultBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String resultMsg, int resultId) {
                loadingManager.showError(resultMsg, resultId);
            }
        });
    }

    /**
     * Copies only image strings that TextUtils.isEmpty rejects neither as null nor as empty. For
     * example, items with "a", "" and "b" give the list ["a", "b"].
     */
    private void showImages(@NonNull TubogramBean bean) {
        List<String> images = new ArrayList<>();
        for (TubogramImageBean item : bean.getList()) {
            if (!TextUtils.isEmpty(item.getImage())) {
                images.add(item.getImage());
            }
        }
        // The count passed is the size of the filtered list, not bean.getList().size(). In the
        // example above it is 2, not 3.
        tubogramImage.setImages(images, images.size(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the screen that onMessageClick opens,
        // not only after onCreate.
        BadgeUtil.updateBadgeView(redimg);
    }
}
