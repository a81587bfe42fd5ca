/*
 * Hosts a WebViewController in a screen with back and message buttons. It loads the URL from the
 * launching intent and takes the title from that URL's title query parameter. Pages ask for files
 * through a FileChooserCallback: the pending callback is stored, a PhotoPickerDialog is shown, and
 * deliverFileResult answers and clears whichever callback is waiting. onActivityResult offers
 * results to the picker first, then handles the reloadPreviousCloseThis marker and passes the rest
 * to the controller. onResume reloads the page when the login state has changed, and onBackPressed
 * tries WebView history first, then the page's goBack hook, then closing.
 */
package com.soltatro.library.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.ui.thread.activity.UnreadMessageBase;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.FileUtil;
import com.soltatro.library.util.PhotoPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 公共界面
 */
public class PublicWebActivity extends BaseThreadActivity {

    protected WebViewController webContainer;
    /**
     * deliverFileResult answers and then nulls whichever of these two is set.
     */
    protected ValueCallback<Uri> uploadCallback;
    protected ValueCallback<Uri[]> uploadCallbackArray;
    protected PhotoPickerDialog fileChooser;
    private TextView titleView;
    private View redDot;
    /**
     * Caches the login state so onResume can detect a change and reload.
     */
    private boolean loggedIn;
    /**
     * The URL actually loaded, after appendParams. onBackPressed uses it to tell the start page
     * from later pages.
     */
    private String initialUrl;

    /**
     * Static, so the one-second throttle is shared by both start methods across every caller in
     * the process.
     */
    private static long lastOpenTime = 0;
    private static final int clickIntervalMs = 1000;

    protected String url;

    public static void startFromActivity(Activity activity, String url) {
        Date currentTime = new Date();
        long milliseconds = currentTime.getTime();
        // An open within 1000 ms of the last accepted one is dropped. For example, last at 5000
        // and now at 5800 gives 800 < 1000, so the call returns. lastOpenTime is updated even when
        // isFeatureEnabled then refuses.
        if (milliseconds - lastOpenTime < clickIntervalMs) {
            //打开网页太频繁
            return;
        }
        lastOpenTime = milliseconds;

        //检测是否支持
        if (SoltatroApp.getInstance().isFeatureEnabled(activity, url)) {
            Intent intent = new Intent(activity, SoltatroApp.getInstance().getWebActivityClass());
            intent.putExtra("url", url == null ? "" : url);
            // Uses request code 202; a null url is sent as an empty string.
            activity.startActivityForResult(intent, 202);
        }
    }

    public static void startFromFragment(Fragment fragment, String url) {
        Date currentTime = new Date();
        long milliseconds = currentTime.getTime();
        if (milliseconds - lastOpenTime < clickIntervalMs) {
            //打开网页太频繁
            return;
        }
        lastOpenTime = milliseconds;

        //检测是否支持
        if (SoltatroApp.getInstance().isFeatureEnabled(fragment.getActivity(), url)) {
            Intent intent = new Intent(fragment.getActivity(), SoltatroApp.getInstance().getWebActivityClass());
            intent.putExtra("url", url == null ? "" : url);
            // Started from the fragment, so the 202 result goes to that fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, 202);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicweb);
        // Registers the listener that onDestroy removes. It forwards messages to the picker once
        // the picker exists.
        SoltatroApp.getInstance().addListener(messageListener);
        initViews();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        ImageView findViewById = (ImageView) findViewById(R.id.menu01);

        //红点
        redDot = findViewById(R.id.redimg);

        findViewById.setVisibility(View.VISIBLE);
        findViewById.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        findViewById.setOnClickListener(this::onMessageClick);

        back.setOnClickListener(this::onBackClick);
        back.setImageResource(R.mipmap.artisan_03);
        titleView.setVisibility(View.VISIBLE);

        webContainer = new WebViewController(activity, findViewById(R.id.moduleWebView));

        //处理文件选取功能
        FileChooserCallback callback = new FileChooserCallback() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Both callbacks only store what the page gave and open the picker. The answer
                // arrives later through deliverFileResult.
                uploadCallback = uploadMsg;
                loadUrl();
            }

            @Override
            public void openFileChooserForArray(ValueCallback<Uri[]> uploadMsg) {
                uploadCallbackArray = uploadMsg;
                loadUrl();
            }
        };
        webContainer.setFileChooser(callback);

        // Recorded before the first load, so onResume compares against the state the page was
        // loaded with.
        loggedIn = isLoggedIn();
        initTitleAndUrl();
    }

    //消息列表点击
    private void onMessageClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }

        onBackPressed();
    }

    public void loadUrl() {
        // Creates the PhotoPickerDialog once and reuses it. showPicker receives the url field,
        // which only setUrl assigns; initTitleAndUrl uses its own local variable.
        if (fileChooser == null) {
            fileChooser = new PhotoPickerDialog(webContainer) {
                @Override
                protected void onCancel() {
                    // Cancelling answers the page with no file, so its file input is not left
                    // waiting.
                    PublicWebActivity.this.deliverFileResult((Uri[]) null);
                }

                @Override
                public void startForResult(@NonNull Intent intent, int requestCode) {
                    PublicWebActivity.this.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onImagesSelected(@NonNull List<String> paths) {
                    List<Uri> uris = new ArrayList<>();
                    for (String path : paths) {
                        // Paths that FileUtil cannot turn into a Uri are dropped, so the array can
                        // be shorter than the list of paths.
                        Uri uri = FileUtil.getImageUri(PublicWebActivity.this.activity, new File(path));
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }

                    //返回给web
                    Uri[] fileUris = null;
                    try {
                        fileUris = new Uri[uris.size()];
                        for (int i = 0; i < uris.size(); i++) {
                            fileUris[i] = uris.get(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PublicWebActivity.this.deliverFileResult(fileUris);
                }
            };
        }

        fileChooser.showPicker(url);
    }

    private void deliverFileResult(Uri[] fileUris) {
        if (uploadCallback != null) {
            // The single-Uri callback gets the first Uri, or null when there is none. The array
            // callback gets the array, or an empty one in place of null. Each callback is nulled
            // after use so it is answered once. With nothing pending, the call does nothing.
            Uri uri = (fileUris == null || fileUris.length <= 0) ? null : fileUris[0];
            uploadCallback.onReceiveValue(uri);
            uploadCallback = null;
        }

        if (uploadCallbackArray != null) {
            if (fileUris != null) {
                uploadCallbackArray.onReceiveValue(fileUris);
            } else {
                uploadCallbackArray.onReceiveValue(new Uri[0]);
            }
            uploadCallbackArray = null;
        }
    }

    private boolean isLoggedIn() {
        return AppCacheStore.getInstance().getUserBean() != null;
    }

    private void initTitleAndUrl() {
        // Reads the launch intent's URL, not the url field. A missing or empty title parameter
        // falls back to the app name.
        String url = getIntent().getStringExtra("url");
        Map<?, ?> param = WebUrls.parseQuery(url);
        String title = (String) param.get("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.app_name);
        }

        // The URL returned by WebUrls.appendParams is both loaded and stored as initialUrl, so
        // back navigation compares against that form.
        url = WebUrls.appendParams(url, null);
        webContainer.loadUrl(url);
        initialUrl = url;
    }

    private UnreadMessageBase.MessageListener messageListener = new UnreadMessageBase.MessageListener() {
        @Override
        public void onMessage(@NonNull Message message) {
            // Messages that arrive before any file request are ignored, because the picker is only
            // created on the first request.
            if (fileChooser != null) {
                fileChooser.onMessage(message);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker claims its own results by returning true. Only unclaimed results reach the
        // reload check and the controller.
        if (fileChooser == null || !fileChooser.onActivityResult(requestCode, resultCode, data)) {
            //重新初始化
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("data") != null) {
                //关闭这个页面并重新加载新的页面
                if (data.getStringExtra("data").equals("reloadPreviousCloseThis")) {
                    // The reloadPreviousCloseThis marker set by JsBridge makes this screen reload
                    // its launch URL after the child screen closed itself.
                    initTitleAndUrl();
                }
            }
            webContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A login or logout elsewhere reloads the page through initTitleAndUrl instead of only
        // resuming the WebView. Every resume then also answers any pending file callback with
        // nothing.
        if (loggedIn != isLoggedIn()) {
            loggedIn = isLoggedIn();
            initTitleAndUrl();
        } else {
            webContainer.onResume();
        }

        //红点信息
        BadgeUtil.updateBadgeView(redDot);
        //清除之前的uploadCallback
        deliverFileResult(null);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy and the controller is destroyed after it.
        // initAppComponents then runs on every close.
        SoltatroApp.getInstance().removeListener(messageListener);
        super.onDestroy();
        webContainer.onDestroy();
        SoltatroApp.getInstance().initAppComponents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webContainer.onPause();
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Compares the current URL and initialUrl with their query strings removed. If the
            // path differs and there is history, the WebView goes back instead of leaving.
            // Starting at a/b?x=1, being at a/c?y=2 goes back, while a/b?x=2 counts as the start
            // page. Any exception here falls through to the steps below.
            if (webContainer.getWebView() != null && !TextUtils.isEmpty(webContainer.getWebView().getUrl()) && webContainer.getWebView().getUrl().split("\\?") != null && !TextUtils.isEmpty(initialUrl) && initialUrl.split("\\?") != null) {
                if (!webContainer.getWebView().getUrl().split("\\?")[0].equals(initialUrl.split("\\?")[0])) {
                    if (webContainer.getWebView().canGoBack()) {
                        webContainer.getWebView().goBack();
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

        // On the start page or without history, an enabled intercept hands control to the page's
        // goBack function; otherwise the screen closes.
        if (webContainer.getInterceptEnabled()) {
            webContainer.callJsFunction("goBack");
        } else {
            super.onBackPressed();
        }
    }

}
