/*
 * Lists the processes a stop-work request can affect and lets the user tick any of them before
 * moving on to StopWorkActivity. loadWorkerTypes fetches the list for the intent's houseId and
 * switches a LoadFailedHelper between loading, content and error views; the error view's retry
 * calls it again. showWorkerTypes inflates one row per bean and keeps the list in workerTypes.
 * Each row's click flips that bean's own selection flag, so the beans hold all selection state.
 * The submit click joins the selected ids and passes them as StopWorkActivity's houseFlowId extra.
 */
package com.app.djartisan.ui.craftsman.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.WorkerTypeBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKElasticScrollView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 停工受影响工序选择
 */

public class StopWorkerTypeActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.addlyout)
    AutoLinearLayout mAddlyout;
    @BindView(R.id.ok_layout)
    RKElasticScrollView mOkLayout;

    private LoadFailedHelper stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopworkertype);
        // Must follow setContentView, since binding looks the fields up in the inflated layout,
        // and initView relies on them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("请选择工序");
        mTitle.setVisibility(View.VISIBLE);
        // Takes over the visibility of the loading, failure and content layouts; onRetry repeats
        // the same request.
        stateLayout = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadWorkerTypes();
            }
        };
        loadWorkerTypes();
    }

    private void loadWorkerTypes() {
        // Helper state is reset before every request. showContent follows success;
        // showErrorDetail follows a failure and uses a fixed empty-list text.
        stateLayout.showLoading();
        HouseApi.getWorkerTypes(getIntent().getStringExtra("houseId"), new BaseApiCallback<List<WorkerTypeBean>>() {
            @Override
            public void onSuccess(@NonNull RequestBean<List<WorkerTypeBean>> responseBean) {
                stateLayout.showContent();
                showWorkerTypes(responseBean.getResultObj());
            }

            @Override
            public void onError(@NonNull String errMsg, int code) {
                stateLayout.showErrorDetail(errMsg, code, "暂无可停工的工序", R.mipmap.img_zanwushuju);
            }
        });
    }

    /**
     * Null until the first successful load; while it is null the submit click reloads instead of
     * submitting.
     */
    private List<WorkerTypeBean> workerTypes;

    private void showWorkerTypes(List<WorkerTypeBean> beans) {
        // Keeps the list itself, so the selection flags the rows set on these beans are what the
        // submit click reads.
        workerTypes = beans;
        // Clears rows from any earlier load, so a retry does not duplicate them.
        mAddlyout.removeAllViews();
        for (WorkerTypeBean bean : beans) {
            View item = getLayoutInflater().inflate(R.layout.item_stopworkertype, null);
            View layout = item.findViewById(R.id.layout);
            ImageView image = item.findViewById(R.id.image);
            TextView name = item.findViewById(R.id.name);
            ImageView selection = item.findViewById(R.id.selection);

            ImageLoader.loadImage(activity, bean.getImage(), image);
            name.setText(bean.getName());
            if (bean.isSelection()) {
                selection.setImageResource(R.mipmap.xuanzhong);
            } else {
                selection.setImageResource(R.mipmap.icon_weixuan);
            }

            // The lambda captures this row's bean and selection icon, so each row toggles only its
            // own item.
            layout.setOnClickListener(v -> {
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                // Flips the flag on the bean first, then sets the icon to match, e.g. an
                // unselected row turns selected and shows the xuanzhong image.
                bean.setSelection(!bean.isSelection());
                if (bean.isSelection()) {
                    selection.setImageResource(R.mipmap.xuanzhong);
                } else {
                    selection.setImageResource(R.mipmap.icon_weixuan);
                }
            });
            mAddlyout.addView(item);
        }
    }

    @OnClick({R.id.back, R.id.but})
    public void onViewClicked(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.but:
                // Happens when the first load failed or has not returned; a fresh request starts
                // and the click ends there.
                if (workerTypes == null) {
                    loadWorkerTypes();
                    return;
                }
                // 已选工序的id，以逗号分隔
                StringBuilder builder = new StringBuilder();
                for (WorkerTypeBean bean : workerTypes) {
                    if (bean.isSelection()) {
                        builder.append(bean.getId()).append(",");
                    }
                }
                String ids = builder.toString();
                // Empty only when no bean is selected.
                if (ids.length() <= 0) {
                    ToastUtil.show(activity, "请选择影响工序");
                } else {
                    // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7".
                    ids = ids.substring(0, ids.length() - 1);
                    // The joined ids go out as the houseFlowId extra, which StopWorkActivity sends
                    // as the first argument of applyDateRange.
                    StopWorkActivity.launch(activity, ids);
                }
                break;
        }
    }

}
