/*
 * Shows a list of questions for one house and sends the chosen answers back for that house. A
 * caller opens the screen through start, which puts the house id into the intent. onCreate reads
 * the id before initView builds the list and a LoadFailedHelper. loadData then fetches page 0 of
 * the questions and switches the helper between its loading, content and error states. A submit
 * click asks the adapter for its answers as JSON and posts them with the house id. On success the
 * screen returns RESULT_OK to its caller and closes.
 */
package com.app.djartisan.ui.designer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.designer.adapter.QuestionAdapter;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.QuestionBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 添加排雷选项
 */
public class AddMineClearanceActivity extends BaseThreadActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.menu01)
    ImageView mMenu01;
    @BindView(R.id.redimg)
    View mRedimg;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.autoRecyclerView)
    AutoRecyclerView mAutoRecyclerView;
    @BindView(R.id.ok_layout)
    AutoRelativeLayout mOkLayout;

    /**
     * Starts this screen for a result with request code 2032, so the calling activity gets
     * RESULT_OK in onActivityResult after a successful submit. houseId is the extra that onCreate
     * reads back.
     */
    public static void start(Activity activity, String houseId) {
        Intent intent = new Intent(activity, AddMineClearanceActivity.class);
        intent.putExtra("houseId", houseId);
        activity.startActivityForResult(intent, 2032);
    }

    private QuestionAdapter adapter;
    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmineclearance);
        // houseId has to be read before initView runs, because the first loadData hands it to the
        // adapter together with the questions.
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        mBack.setImageResource(R.mipmap.artisan_03);
        mTitle.setText("排雷选项");
        mTitle.setVisibility(View.VISIBLE);
        mMenu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        mMenu01.setVisibility(View.VISIBLE);

        adapter = new QuestionAdapter(activity);
        mAutoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With a change duration of zero, rows the adapter updates in place are redrawn at once,
        // without the change cross-fade animation.
        mAutoRecyclerView.getItemAnimator().setChangeDuration(0);
        mAutoRecyclerView.setAdapter(adapter);

        // The helper must exist before the first loadData call, because loadData calls showLoading
        // on it straight away. onRetry runs the same request again from the error layout.
        loadingHelper = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };
        loadData();
    }

    private void loadData() {
        loadingHelper.showLoading();
        // Only page 0 is requested, so the list holds just that first page. Each time the request
        // succeeds, the adapter receives both the question list and houseId.
        HouseApi.getQuestionPage(0, new BaseApiCallback<PageBean<QuestionBean>>() {
            @Override
            public void onSuccess(RequestBean<PageBean<QuestionBean>> data) {
                loadingHelper.showContent();
                adapter.loadQuestions(data.getResultObj().getList(), houseId);
            }

            @Override
            public void onError(@NonNull String error, int resultCode) {
                loadingHelper.showError(error, resultCode);
            }
        });
    }

    private LoadFailedHelper loadingHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the red-dot view is refreshed each time and
        // not only when the screen is first created.
        BadgeUtil.updateBadgeView(mRedimg);
    }

    @OnClick({R.id.back, R.id.menu01, R.id.but})
    public void onViewClicked(View view) {
        // When ClickUtil.isClickAllowed returns false the click is dropped; this applies to all
        // three buttons.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu01:
                readyGo(BaseApplication.getInstance().getNewsActivityClass());
                break;
            case R.id.but://提交
                String json = adapter.getAnswersJson();
                // A null answer string sends nothing and shows nothing. Otherwise a loading dialog
                // stays up until one of the two callbacks dismisses it, and on error the screen
                // stays open with the message shown.
                if (json != null) {
                    LoadingDialogs.showLoading(activity, R.string.submit);
                    HouseApi.submitQuestions(houseId, json, new BaseApiCallback<Object>() {
                        @Override
                        public void onSuccess(@NonNull RequestBean<Object> data) {
                            LoadingDialogs.dismissLoading();
                            ToastUtil.show(activity, "设置成功");
                            // Tells the activity that called start with request code 2032 that the
                            // answers were saved.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(@NonNull String error, int resultCode) {
                            LoadingDialogs.dismissLoading();
                            ToastUtil.show(activity, error);
                        }
                    });
                }
                break;
        }
    }
}
