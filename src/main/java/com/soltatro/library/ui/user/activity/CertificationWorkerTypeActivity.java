/*
 * Loads the worker types for the launch type, draws one row per type with a check icon, and lets
 * the user pick one of them. loadWorkerTypes moves LoadFailedHelper between the loading, content
 * and error states, and both the retry action and a confirm tap made before any list has loaded
 * run that same load again. On confirm, type 1 hands the choice back to the caller. Any other type
 * submits the choice to the server, fetches the current user again, caches it and posts an
 * EventBus message before closing. The drawing, tapping and confirm steps share the workerTypes
 * and selected fields.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.bean.WorkerTypeBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选择工种。type 1 (registration) returns the chosen WorkerTypeBean as JSON under "data" with
 * RESULT_OK for request code 562. type 0 (personal centre, real-name certification) submits the
 * chosen type for certification and refreshes the cached user.
 */
public class CertificationWorkerTypeActivity extends BaseThreadActivity {

    /**
     * Launch type from the intent, with 0 as the default. It is sent with the list request and
     * decides what confirm does.
     */
    private int type;
    private AutoLinearLayout listLayout;
    private LoadFailedHelper loadHelper;
    /**
     * Stays null until a load succeeds, and onConfirmClick uses null to mean that nothing has
     * loaded yet.
     */
    private List<WorkerTypeBean> workerTypes;
    /**
     * The tapped type. It is null until a row is tapped, and each successful load resets it to
     * null.
     */
    private WorkerTypeBean selected;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, CertificationWorkerTypeActivity.class);
        intent.putExtra("type", type);
        // Request code 562 lets the caller tell this result apart in its onActivityResult.
        activity.startActivityForResult(intent, 562);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificationworkertype);
        // Must be read before initViews, because initViews starts the first load and that load
        // sends the type.
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        AutoLinearLayout loadingLayout = findViewById(R.id.loading_layout);
        AutoLinearLayout loadFailedLayout = findViewById(R.id.loadfailed_layout);
        View okLayout = findViewById(R.id.ok_layout);
        listLayout = findViewById(R.id.addlyout);

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText("选择工种");
        titleView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClick);
        findViewById(R.id.but).setOnClickListener(this::onConfirmClick);

        // The retry action of the helper reloads the list, so a failed load can be retried from
        // its error layout.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, okLayout) {
            @Override
            protected void onRetry() {
                loadWorkerTypes();
            }
        };
        loadWorkerTypes();
    }

    private void loadWorkerTypes() {
        // Shown on every call, including reloads started from the confirm button.
        loadHelper.showLoading();
        UserApi.getWorkerTypes(type, new BaseApiCallback<List<WorkerTypeBean>>() {
            @Override
            public void onSuccess(RequestBean<List<WorkerTypeBean>> bean) {
                loadHelper.showContent();
                showWorkerTypes(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                loadHelper.showError(message, code);
            }
        });
    }

    /**
     * One type can be chosen; a tap moves the check mark to the tapped row.
     */
    private void showWorkerTypes(List<WorkerTypeBean> beans) {
        // The new list replaces the old one and the selection is cleared, and removing all views
        // stops a reload from adding duplicate rows.
        workerTypes = beans;
        selected = null;
        listLayout.removeAllViews();
        for (WorkerTypeBean bean : beans) {
            // Clears any selection flag the list arrived with, so every flag matches the unchecked
            // icon drawn just below.
            bean.setSelection(false);
            View item = getLayoutInflater().inflate(R.layout.item_certificationworkertype, listLayout, false);
            ImageView image = item.findViewById(R.id.image);
            TextView name = item.findViewById(R.id.name);
            ImageView selection = item.findViewById(R.id.selection);
            ImageLoader.loadImage(activity, bean.getImage(), image);
            name.setText(bean.getName());
            selection.setImageResource(R.mipmap.icon_weixuan);
            // The tag ties each row's check icon to its bean, so onTypeClick can redraw every row
            // from the bean flags.
            selection.setTag(bean);
            item.findViewById(R.id.layout).setOnClickListener(v -> onTypeClick(bean, v));
            listLayout.addView(item);
        }
    }

    private void onTypeClick(WorkerTypeBean bean, View v) {
        if (!ClickUtil.isClickAllowed()) return;
        selected = bean;
        for (WorkerTypeBean workerType : workerTypes) {
            // Compares by reference, so exactly one bean is flagged. With three types, tapping the
            // second gives the flags false, true, false.
            workerType.setSelection(workerType == bean);
        }
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            ImageView selection = listLayout.getChildAt(i).findViewById(R.id.selection);
            // Each icon reads the flag of its own tagged bean, so the result does not depend on
            // the order of the rows.
            selection.setImageResource(((WorkerTypeBean) selection.getTag()).isSelection()
                    ? R.mipmap.xuanzhong : R.mipmap.icon_weixuan);
        }
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onConfirmClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // No list yet means the load has not succeeded, so the tap retries it.
        if (workerTypes == null) {
            loadWorkerTypes();
            return;
        }
        // A loaded list with no row tapped only shows a prompt to choose a worker type.
        if (selected == null) {
            ToastUtil.show(activity, "请选择工种");
            return;
        }
        // Type 1 only returns the choice, and nothing is sent to the server.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(selected));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            submitWorkerType();
        }
    }

    private void submitWorkerType() {
        // The dialog stays open through both requests. It closes only in refreshUser's callbacks
        // or when the submit fails.
        LoadingDialogs.showLoading(activity, R.string.submit);
        UserApi.setWorkerType(selected.getId(), new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> bean) {
                ToastUtil.show(activity, bean.getResultMsg());
                // The user is fetched again only after the submit has succeeded.
                refreshUser();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * The new check state lives in the user, so it is fetched again before the screen closes;
     * 660025 makes the profile screens redraw from it.
     */
    private void refreshUser() {
        UserApi.getCurrentUser(new BaseApiCallback<UserBean>() {
            @Override
            public void onSuccess(RequestBean<UserBean> bean) {
                LoadingDialogs.dismissLoading();
                AppCacheStore.getInstance().setUserBean(bean.getResultObj());
                // The updated user is cached before the message is posted, so screens that redraw
                // on it read the new data.
                EventBus.getDefault().post(AppCommonUtils.createMessage(660025));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                // The result is still RESULT_OK because the type was already submitted, but the
                // cached user stays as it was and no message is posted.
                LoadingDialogs.dismissLoading();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
