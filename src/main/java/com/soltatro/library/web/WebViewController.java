/*
 * Wraps a WebView found in a given root view, setting up its options, its JavaScript bridge and
 * its clients, and drives a loading, content or error overlay through LoadFailedHelper. Each load
 * goes through loadUrlWithCallback, which replaces all cookies with the common API params, sends
 * the same params as headers, and stores a load type and callback. The WebViewClient then reads
 * the shared loadFailed and reloadPending flags in onPageFinished to decide whether to show an
 * error, reload once, or show content and report success. Native code reaches page scripts by
 * building javascript: URLs, and activity results and lifecycle events are passed to named page
 * functions this way. Either an Activity or a Fragment hosts the controller, and
 * getCurrentActivity picks whichever one is set.
 */
package com.soltatro.library.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltatro.library.R;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.util.LoadFailedHelper;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.widget.DialogHelper;
import com.ruking.frame.library.utils.Logger;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * WebView 控制器
 */

public class WebViewController {
    private WebView webView;
    private LoadFailedHelper loadingHelper;
    protected Activity activity;
    private Fragment fragment;
    private HeaderProvider headerProvider;
    private boolean interceptEnabled;
    /**
     * A value of 0 makes onPageStarted show the loading overlay; any other value leaves it hidden.
     * Links followed inside the page reuse this value.
     */
    private int loadType;
    /**
     * Set by onReceivedError or by a title containing "error", cleared at each page start, and
     * read in onPageFinished.
     */
    private boolean loadFailed = false;
    private BaseApiCallback callback;
    /**
     * Set on every loadUrlWithCallback. The first onPageFinished without a failure reloads the
     * page and clears the flag, so content is shown and the callback succeeds only after the
     * second finish.
     */
    private boolean reloadPending;
    private FileChooserCallback fileChooser;

    /**
     * URL fragments for JavaScript served from assets/vue/<name> instead of the network. With no
     * entries, interceptAssetRequest never matches one.
     */
    private static final String[] jsAssets = new String[]{

    };

    /**
     * URL fragments for CSS served from assets/vue/<name>, checked after jsAssets.
     */
    private static final String[] cssAssets = new String[]{

    };

    /**
     * Leaves fragment null, so getCurrentActivity returns this activity. The activity must be set
     * before initWebView, because the user agent is built from it.
     */
    public WebViewController(Activity activity, View root) {
        this.activity = activity;
        initWebView(root);
    }

    boolean getInterceptEnabled() {
        return interceptEnabled;
    }

    void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    void setFileChooser(FileChooserCallback chooser) {
        this.fileChooser = chooser;
    }

    /**
     * Leaves activity null, so initWebView builds the user agent from fragment.getActivity(). The
     * fragment must already be attached.
     */
    public WebViewController(Fragment fragment, View root) {
        this.fragment = fragment;
        initWebView(root);
    }

    /**
     * Sends results back to the page. Code 3201 with RESULT_OK and a non-null data extra calls
     * setImages. Code 1099 with RESULT_OK calls setSelectLocation with location JSON. Any other OK
     * result with an intent calls setResult with the data extra. For example, a 3201 OK result
     * with no data extra falls through to the last branch, and evaluateJs turns its null into
     * setResult().
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3201
                && intent.getStringExtra("data" +
                "") != null) {
            callJsOnUi("setImages", intent.getStringExtra("data" + ""));
        } else if (requestCode == 1099 && resultCode == Activity.RESULT_OK) {
            // A missing PoiBean or a JSON failure is caught and logged, and the page function is
            // not called.
            try {
                PoiBean point = intent.getParcelableExtra("data");
                JSONObject jo = new JSONObject();
                jo.put("latitude", point.getPoint().getLatitude());
                jo.put("longitude", point.getPoint().getLongitude());
                // The POI title fills both address and name.
                jo.put("address", point.getTitleName());
                jo.put("name", point.getTitleName());
                callJsOnUi("setSelectLocation", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent != null && resultCode == Activity.RESULT_OK) {
            callJsOnUi("setResult", intent.getStringExtra("data"));
        }
    }

    /**
     * The controller must not be used after this call, since every other method goes through the
     * destroyed WebView.
     */
    public void onDestroy() {
        webView.destroy();
        System.gc();
        System.runFinalization();
    }

    public void onPause() {
        // Runs directly on the calling thread, unlike callJsOnUi.
        callJsFunction("onPause");
    }

    public void onResume() {
        callJsFunction("onResume");
    }

    public void loadUrl(String url) {
        // Uses load type 0, so the loading overlay is shown, with no callback.
        loadUrlWithCallback(url, 0, null);
    }

    public void loadUrlWithCallback(String url, int loadType, BaseApiCallback callback) {
        this.loadType = loadType;
        this.callback = callback;
        // Makes the next clean onPageFinished trigger one reload.
        reloadPending = true;
        CookieSyncManager.createInstance(BaseApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie, not only those for this URL. Then each common API param is written
        // as a name=value cookie scoped to the URL being loaded.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);

        for (Map.Entry entry : ApiConfig.buildCommonParams().entrySet())
            cookieManager.setCookie(url, ((String) entry.getKey()) + "=" + entry.getValue());
        // Cookies are persisted before the load starts, using CookieSyncManager below API 21 and
        // flush from API 21 on.
        if (Build.VERSION.SDK_INT < 21) CookieSyncManager.getInstance().sync();
        else CookieManager.getInstance().flush();
        webView.loadUrl(url, buildHeaders());
        // Has an effect only in debug mode.
        copyToClipboard(getCurrentActivity(), url);
    }

    private void copyToClipboard(Activity activity, String url) {
        // In debug mode, puts each loaded URL on the clipboard and shows it as a toast.
        if (AppCacheStore.getInstance().isDebugMode()) {
            ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(url);
            ToastUtil.show(activity, url);
        }
    }

    /**
     * Starts from the provider's headers, or from an empty map when there is no provider or it
     * returns null. Common params then overwrite any keys with the same name. Values are turned
     * into strings with + "", so a null value becomes "null".
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = null;
        if (headerProvider != null) {
            headers = headerProvider.getHeaders();
        }
        if (headers == null) headers = new HashMap<>();
        for (Map.Entry entry : ApiConfig.buildCommonParams().entrySet()) {
            headers.put((String) entry.getKey(), entry.getValue() + "");
        }
        return headers;
    }

    public void reload() {
        webView.reload();
    }

    public void callJsFunction(String fun) {
        // Passing an empty string makes evaluateJs emit fun(), with no arguments.
        evaluateJs(fun, "");
    }

    public void callJsOnUi(String fun, String params) {
        Logger.e("demo", "javascript=" + fun + "-->" + params);
        // Posts to the UI thread so callers on other threads can reach the WebView. If the host
        // fragment is detached, getCurrentActivity returns null.
        getCurrentActivity().runOnUiThread(() -> WebViewController.this.evaluateJs(fun, params));
    }

    /**
     * Builds a javascript: URL, passing params as one single-quoted argument. Backslashes are
     * doubled first so the escapes added later are not doubled again. For example, fun "f" with
     * params it's gives javascript:f('it\'s'). Null or empty params give javascript:f().
     */
    private void evaluateJs(String fun, String params) {
        // 转义参数，使其作为单引号字符串字面量安全地传入
        String escaped = params == null ? null : params.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        webView.loadUrl("javascript:" + fun + ((escaped == null || escaped.equals("")) ? "()" : "('" + escaped + "')"));
    }

    public void setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    /**
     * Any object added here is visible to page scripts under the given name.
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object obj, String name) {
        webView.addJavascriptInterface(obj, name);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(View root) {
        // Both overlays get white backgrounds.
        AutoLinearLayout loadingLayout = (AutoLinearLayout) root.findViewById(R.id.loading_layout);
        AutoLinearLayout loadfailedLayout = (AutoLinearLayout) root.findViewById(R.id.loadfailed_layout);
        loadingLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        loadfailedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        webView = (WebView) root.findViewById(R.id.webView);
        // Retrying goes back in history when that is possible and reloads otherwise.
        loadingHelper = new LoadFailedHelper(loadingLayout, loadfailedLayout, root.findViewById(R.id
                .ok_layout)) {
            @Override
            protected void onRetry() {
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    reload();
                }
            }
        };
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = webView.getSettings();
        //支持javascript
        settings.setJavaScriptEnabled(true);
        // Allows script-opened windows and multiple windows. Text zoom stays at 100% regardless of
        // system font scale.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextZoom(100);
        settings.setSupportMultipleWindows(true);
        // The user agent comes from AppCommonUtils and the hosting activity.
        settings.setUserAgentString(AppCommonUtils.getUserAgent(null == activity ? fragment
                .getActivity() : activity, webView));
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // Mixed HTTP content on HTTPS pages uses compatibility mode, which only exists from API
        // 21.
        if (Build.VERSION.SDK_INT >= 21) settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Chooses the "android" bridge in order: this controller's getJsInterface, then the bridge
        // built by the application, then a new JsBridge. Only one of them is registered.
        Object jsInterface = getJsInterface();
        if (jsInterface != null) webView.addJavascriptInterface(jsInterface, "android");
        else {
            Object appBridge = BaseApplication.getInstance().buildJsBridge(this);
            if (appBridge != null)
                webView.addJavascriptInterface(appBridge, "android");
            else {
                webView.addJavascriptInterface(new JsBridge(this), "android");
            }
        }
        webView.setBackgroundColor(2);
        // Setting alpha to 0 on the background drawable makes the WebView transparent.
        webView.getBackground().setAlpha(0);
        // scroll bar
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 覆盖WebView的默认行为。
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Listed URL schemes and tel: links are handed to the system as ACTION_VIEW
                // intents. Returning true keeps the WebView from loading them. If no app handles
                // the intent, the exception is only logged.
                if (url.startsWith("weixin://wap/pay?") || isExternalUrl(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity2(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;
                if (Build.VERSION.SDK_INT <= 21) {
                    url = request.toString();
                } else {
                    url = request.getUrl().toString();
                }

                if (url.startsWith("weixin://wap/pay?") || isExternalUrl(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity2(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    loadUrlWithCallback(url, loadType, callback);
                    return true;
                }
            }

            // True if the URL matches any listed pattern. The split platformapi/startapp check
            // applies only above API 23.
            private boolean isExternalUrl(String url) {
                return (url.contains("platformapi/startapp")) ||
                        (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) ||
                        url.contains("alipays://platformapi") ||
                        url.startsWith("alipays:") ||
                        url.startsWith("alipay") ||
                        url.startsWith("tel:");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the failure state left by the previous page before this one reports
                // errors.
                loadFailed = false;
                if (loadType == 0)
                    loadingHelper.showLoading();
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onPageFinished(WebView view, String url) {
                // Decides the overlay state. A recorded failure shows the error view and reports
                // code 1001. Otherwise the first finish after a load reloads once, and later
                // finishes show content, report success with null, and call the page's playsound()
                // twice.
                if (loadFailed) {
                    loadingHelper.showError("加载失败", 1001);
                    if (callback != null)
                        callback.onError("加载失败", 1001);
                } else {
                    if (reloadPending) {
                        reload();
                        reloadPending = false;
                    } else {
                        loadingHelper.showContent();
                        if (callback != null)
                            callback.onSuccess(null);
                        webView.loadUrl("javascript:playsound()");
                        webView.loadUrl("javascript:playsound()");
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse resp = interceptAssetRequest(view, url);
                if (resp != null) return resp;
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This callback only sets the flag; the error view appears when onPageFinished
                // runs.
                loadFailed = true;
            }
        });


        //处理javascript中的confirm
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error"))
                    loadFailed = true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                DialogHelper.showMessageWithListenerCancelable(getCurrentActivity(), getCurrentActivity().getString
                                (R.string.prompt_message),
                        message, getCurrentActivity().getString(R.string.confirm),
                        view1 -> result.confirm(), false);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                DialogHelper.showTwoButtonMessageCancelable(getCurrentActivity(), getCurrentActivity().getString(R.string
                                .prompt_message), message,
                        getCurrentActivity().getString(R.string.cancel),
                        view1 -> result.cancel(), getCurrentActivity().getString(R.string.confirm),
                        view12 -> result.confirm(), false);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            // Overloads without @Override that some older WebViews call by name. All three pass
            // only the single-Uri callback and ignore the accept type and capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (fileChooser != null) fileChooser.openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (fileChooser != null) fileChooser.openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (fileChooser != null) fileChooser.openFileChooser(uploadMsg);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient
                    .FileChooserParams fileChooserParams) {
                if (fileChooser != null) fileChooser.openFileChooserForArray(filePathCallback);
                return true;
            }
        });
    }

    // 本地拦截
    private WebResourceResponse interceptAssetRequest(WebView view, String url) {
        Logger.e("web", url);
        for (String jsAsset : jsAssets) {
            if (url.contains(jsAsset)) {
                try {
                    Logger.e("web", "本地有.js文件 进来了 shouldInterceptRequest1 ," +
                            jsAsset);
                    return new WebResourceResponse("application/x-javascript", "utf-8", getCurrentActivity()
                            .getAssets
                                    ().open("vue/" +
                                    jsAsset));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        for (String css : cssAssets) {
            if (url.contains(css)) {
                try {
                    Logger.e("web", "本地有.CSS文件 进来了," + css);
                    return new WebResourceResponse("text/css", "utf-8", getCurrentActivity().getAssets()
                            .open("vue/" +
                                    css));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Prefers the fragment's activity whenever a fragment is set, even if it has none yet.
     */
    public Activity getCurrentActivity() {
        if (fragment != null)
            return fragment.getActivity();
        else
            return activity;
    }

    /**
     * Starts activities from the fragment when there is one, so results and lifecycle follow it.
     */
    public void startActivity2(Intent intent) {
        if (getFragment() != null) getFragment().startActivity(intent);
        else getActivity().startActivity(intent);
    }

    /**
     * Results come back to the fragment or activity that started the request, which must pass them
     * to onActivityResult.
     */
    public void startActivityForResult2(Intent intent, int requestCode) {
        if (getFragment() != null) getFragment().startActivityForResult(intent, requestCode);
        else
            getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Subclasses can return a bridge object here; a null result lets initWebView fall back to the
     * application's bridge or JsBridge. It runs during construction, before subclass fields are
     * set.
     */
    public Object getJsInterface() {
        return null;
    }

    /**
     * Supplies extra request headers for each load. Common API params overwrite any header with
     * the same name.
     */
    public interface HeaderProvider {
        Map<String, String> getHeaders();
    }
}
