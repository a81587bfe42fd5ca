/*
 * Shows one memo fetched by its id: the remark, a "worker type:member name" line and the create
 * date. LoadFailedHelper switches among the loading, failed and content layouts, and a retry from
 * the failed layout runs loadMemo again. The message icon in the title bar opens the news activity
 * class supplied by SoltatroApp. The red dot beside that icon is refreshed in onResume.
 */
package com.soltatro.library.ui.siteMemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.SiteMemoBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints2.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TimeFormatter;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 描述:备忘录
 */
public class SiteMemoActivity extends BaseThreadActivity {
    /**
     * Badge view next to the message icon, updated by BadgeUtil in onResume.
     */
    private View redDot;
    private AutoLinearLayout loadingLayout;
    private AutoLinearLayout loadFailedLayout;
    private LoadFailedHelper loadingHelper;
    private ScrollView okLayout;
    private TextView remarkView;
    private TextView createDateView;
    private TextView memberNameView;

    /**
     * Read from the "memoId" extra set by start and passed unchanged to getSiteMemo.
     */
    private String memoId;

    public static void start(Activity from, String memoId) {
        Intent intent = new Intent(from, SiteMemoActivity.class);
        intent.putExtra("memoId", memoId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitememo);
        memoId = getIntent().getStringExtra("memoId");
        initViews();
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        ImageView menuView = findViewById(R.id.menu01);
        redDot = findViewById(R.id.redimg);

        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);
        remarkView = findViewById(R.id.remark);
        createDateView = findViewById(R.id.createDate);
        memberNameView = findViewById(R.id.memberName);
        okLayout = findViewById(R.id.ok_layout);

        backButton.setOnClickListener(v -> onBackClick(v));
        menuView.setOnClickListener(v -> onMessageClick(v));

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("备忘录");
        titleView.setVisibility(View.VISIBLE);
        menuView.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menuView.setVisibility(View.VISIBLE);

        // The helper is given the three layouts to switch between, with okLayout as the content;
        // its retry hook reloads the same memo.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadMemo();
            }
        };

        loadMemo();
    }


    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMessageClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void loadMemo() {
        // Every load, retries included, first calls showLoading. Success then calls showContent,
        // and failure passes message and code to showError.
        loadingHelper.showLoading();
        HouseApi.getSiteMemo(memoId, new BaseApiCallback<SiteMemoBean>() {
            @Override
            public void onSuccess(RequestBean<SiteMemoBean> obj) {
                loadingHelper.showContent();
                SiteMemoBean siteMemoBean = obj.getResultObj();
                remarkView.setText(siteMemoBean.getRemark());
                // Joins the two values with a colon, so a worker type A and a name B show as
                // "A:B".
                memberNameView.setText(siteMemoBean.getWorkerTypeName() + ":" + siteMemoBean.getMemberName());
                try {
                    // The create date arrives as a numeric string; a null, empty or non-numeric
                    // value makes parseLong throw, and the catch leaves the field blank.
                    TimeFormatter timeFormatter = new TimeFormatter(activity, Long.parseLong(siteMemoBean.getCreateDate()));
                    createDateView.setText(timeFormatter.format());
                } catch (Exception e) {
                    createDateView.setText("");
                }
            }

            @Override
            public void onError(@NonNull String message, int code) {
                loadingHelper.showError(message, code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the dot is set on the first display as well
        // as on each return.
        BadgeUtil.updateBadgeView(redDot);
    }
}
