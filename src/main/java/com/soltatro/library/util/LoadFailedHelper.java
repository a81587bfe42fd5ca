/*
 * Switches a screen between three states, loading, content and a failure placeholder, by toggling
 * the visibility of the layouts passed in; the content view is optional and skipped when null. The
 * constructor finds the image, two texts and retry button inside the failure layout, then starts
 * in the loading state. showError and showErrorDetail fill the placeholder according to network
 * state and result code, and the retry button calls the subclass's onRetry through a click
 * throttle.
 */
package com.soltatro.library.util;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.ruking.frame.library.utils.RKNetworkUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 控制加载失败View的工具类
 */
public abstract class LoadFailedHelper {

    private AutoLinearLayout loadFailedLayout;
    private AutoLinearLayout loadingLayout;
    private View contentView;
    private ImageView imageView;
    private TextView titleText;
    private TextView subtitleText;
    private RKAnimationButton retryButton;

    public LoadFailedHelper(@NonNull AutoLinearLayout _loadingLayout, @NonNull AutoLinearLayout _loadFailedLayout) {
        this(_loadingLayout, _loadFailedLayout, null);
    }

    public LoadFailedHelper(@NonNull AutoLinearLayout _loadingLayout, @NonNull AutoLinearLayout _loadFailedLayout, View _contentView) {
        this.loadingLayout = _loadingLayout;
        this.loadFailedLayout = _loadFailedLayout;
        this.contentView = _contentView;
        // These ids must exist inside the failure layout; otherwise findViewById returns null and
        // the show methods throw when they use the views.
        imageView = _loadFailedLayout.findViewById(R.id.loadfailed_imag);
        titleText = _loadFailedLayout.findViewById(R.id.loadfailed_tv);
        subtitleText = _loadFailedLayout.findViewById(R.id.loadfailed_tv2);
        retryButton = _loadFailedLayout.findViewById(R.id.loadfailed_but);
        // A new helper always starts with the loading layout visible and the other two hidden.
        showLoading();
    }

    /**
     * 显示加载中的布局
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailedLayout.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示正常的布局
     */
    public void showContent() {
        // 隐藏所有的布局
        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示占位布局 无网络，无返回数据
     *
     * @param message       显示的数据
     * @param resultCode    这里的code是用于判断列表是否有数据（1004），如果没有code建议可以累计String.equal(msg,"")做判断
     * @param displayString 若有返回数据但是界面并不将数据展示在列表上的显示字符串，这时送这个参数进来
     */
    public void showErrorDetail(@NonNull String message, int resultCode, String displayString, int drawableRes) {
        loadingLayout.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        loadFailedLayout.setVisibility(View.VISIBLE);
        // setOnClickListener replaces the previous listener, so repeated errors don't stack
        // handlers.
        retryButton.setOnClickListener(view -> onRetryClick(view));
        retryButton.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.GONE);
        // Network state is checked first, so without a connection the network message wins over
        // any result code.
        boolean isInternet = new RKNetworkUtil().isHaveInternet(loadFailedLayout.getContext());
        if (!isInternet) {
            // 无网络连接
            titleText.setText("网络请求失败");
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText("请检查您的网络\n重新加载吧");
            imageView.setImageResource(R.mipmap.img_wanglocuowu);
        } else if (resultCode == 1004) {
            // 没有数据
            titleText.setText(displayString != null ? displayString : message);
            imageView.setImageResource(drawableRes == 0 ? R.mipmap.img_zanwushuju : drawableRes);
            retryButton.setVisibility(View.GONE);
        } else {
            // 内部错误
            titleText.setText(message);
            // Codes 1001 to 1003 use the empty-data image but keep retry visible; any other code
            // uses the other image.
            imageView.setImageResource((1001 == resultCode || 1002 == resultCode || 1003 == resultCode) ? R.mipmap.img_zanwushuju : R.mipmap.img_xitongfanmang);
        }
    }

    /**
     * 显示占位布局
     *
     * @param message    显示的数据
     * @param resultCode 这里的code是用于判断列表是否有数据（1004），如果没有code建议可以累计String.equal(msg,"")做判断
     */
    public void showError(@NonNull String message, int resultCode) {
        showErrorDetail(message, resultCode, null, 0);
    }

    private void onRetryClick(View v) {
        // Uses ClickUtil's shared timestamp, so any throttled click elsewhere in the last 500 ms
        // also blocks this retry.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onRetry();
    }

    protected abstract void onRetry();
}
