/*
 * Fetches one badge by the code passed in the Intent and shows its image, name, remarks, an
 * optional insurance period, an optional action button and an optional resource link. loadData
 * moves a LoadFailedHelper through its loading, content and error states. It runs on creation, on
 * retry and on every restart, so the page refreshes after the user returns from another screen.
 * showBadge hides each optional part when its source string is empty. Tapping the resource row
 * opens a single image or PDF directly, or hands a comma-separated list to ResourcesActivity.
 */
package com.app.djartisan.ui.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.soltatro.library.bean.BadgeBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.news.activity.FilePDFActivity;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.TextFormatter;
import com.soltatro.library.widget.view.MyScrollView;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.base.RKTransitionMode;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class BadgeActivity extends BaseThreadActivity {

    /**
     * The code travels as a String extra keyed "code", which onCreate reads before the first load.
     */
    public static void start(Activity activity, String code) {
        Intent intent = new Intent(activity, BadgeActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    private String code;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.loading_layout)
    AutoLinearLayout mLoadingLayout;
    @BindView(R.id.loadfailed_layout)
    AutoLinearLayout mLoadfailedLayout;
    @BindView(R.id.head)
    ImageView mHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.remark)
    TextView mRemark;
    @BindView(R.id.countRemark)
    TextView mCountRemark;
    @BindView(R.id.ednDate)
    TextView mEdnDate;
    @BindView(R.id.but)
    RKAnimationButton mBut;
    @BindView(R.id.ok_layout)
    MyScrollView mOkLayout;
    @BindView(R.id.resourcesUrlLayout)
    RKAnimationLinearLayout mResourcesUrlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);
        // Must be read before setupViews, because setupViews triggers loadData, which sends this
        // value to the API; a missing extra leaves it null.
        code = getIntent().getStringExtra("code");
        setupViews();
    }

    /**
     * Created in setupViews and used by loadData, so loadData must not run before setupViews.
     */
    private LoadFailedHelper loader;

    private void setupViews() {

        mBack.setImageResource(R.mipmap.guanbi);

        // Switches visibility among the loading, failed and content layouts; onRetry reloads the
        // same code.
        loader = new LoadFailedHelper(mLoadingLayout, mLoadfailedLayout, mOkLayout) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires when the user comes back to a stopped screen, not on first creation, so
        // the first load comes only from setupViews.
        loadData();
    }

    private void loadData() {
        loader.showLoading();
        UserApi.getBadgeByCode(code, new BaseApiCallback<BadgeBean>() {
            @Override
            public void onSuccess(RequestBean<BadgeBean> bean) {
                // The content layout is shown before it is filled, so the views are already
                // visible when populated.
                loader.showContent();
                showBadge(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String msg, int errorCode) {
                loader.showError(msg, errorCode);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showBadge(BadgeBean bean) {
        ImageLoader.loadImage(activity, bean.getHead(), mHead, R.mipmap.wuxianshitupian);
        mName.setText(bean.getName());
        mRemark.setText(bean.getRemark());
        mCountRemark.setText(TextFormatter.parseHtml(bean.getCountRemark()));
        // The date row needs both ends; if either start or end is empty the whole row is hidden
        // rather than showing half a range.
        if (TextUtils.isEmpty(bean.getEndDate()) || TextUtils.isEmpty(bean.getStartDate())) {
            mEdnDate.setVisibility(View.GONE);
        } else {
            mEdnDate.setVisibility(View.VISIBLE);
            mEdnDate.setText("保险时间:\n\n\n" + DateUtil.formatDate(bean.getStartDate()) + "-" + DateUtil.formatDate(bean.getEndDate()));
        }
        // The button text comes from the server; an empty value means no button is shown.
        if (TextUtils.isEmpty(bean.getShowButton())) {
            mBut.setVisibility(View.GONE);
        } else {
            mBut.setVisibility(View.VISIBLE);
            mBut.setText(bean.getShowButton());
            mBut.setOnClickListener(this::onActionClick);
        }
        if (TextUtils.isEmpty(bean.getResourcesUrl())) {
            mResourcesUrlLayout.setVisibility(View.GONE);
        } else {
            mResourcesUrlLayout.setVisibility(View.VISIBLE);
            // The lambda captures this bean, so a later reload rebinds the listener to the newer
            // bean.
            mResourcesUrlLayout.setOnClickListener(view -> openResource(bean, view));
        }
    }

    private void onActionClick(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ButtonActions.payQualityMoney(activity);
    }

    private void openResource(BadgeBean bean, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // For example, "a.jpg" gives one element and opens the image viewer, while "a.jpg,b.pdf"
        // gives two and passes the original string to ResourcesActivity. The row only gets a
        // listener when the string is non-empty, so this split never sees an empty value from
        // showBadge.
        String[] resource = bean.getResourcesUrl().split(",");
        if(resource.length == 1) {
            // a single resource is opened directly by its file extension
            switch (FileSizeUtil.getExtension(resource[0]).toLowerCase()){
                // The extension is lowercased first, so "PHOTO.JPG" also lands here.
                case "jpg":
                case "png":
                case "jpeg":
                case "gif":
                    ImagesActivity.start(activity, mResourcesUrlLayout, resource[0]);
                    break;
                case "pdf":
                    FilePDFActivity.start(activity, "电子保单", resource[0], 1);
                    break;
                // Any other extension, including none, only shows a toast.
                default:
                    ToastUtil.show(activity, "暂不支持打开");
                    break;
            }
        }else if(resource.length > 1) {
            // Passes the whole comma-separated string, not the split array.
            ResourcesActivity.start(activity, bean.getResourcesUrl());
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        // Returns BOTTOM as this screen's transition mode, for the base class to use.
        return RKTransitionMode.BOTTOM;
    }
}
