/*
 * Shows a web page inside a dialog and lets the page close it through a JavaScript bridge, passing
 * either the page's confirm result or a cancel to a subclass. The constructor builds a
 * WebViewController that exposes WebJsBridge, styles the window according to the style value, and
 * starts loading the URL. The dialog is shown from the load callback whether the load succeeds or
 * fails, so creating the object already displays it. Bridge methods run on the WebView's
 * JavaScript thread, so the subclass callbacks are posted back to the activity's UI thread.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.soltatro.library.R;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.web.JsBridge;
import com.soltatro.library.web.WebViewController;
import com.ruking.frame.library.utils.Logger;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 自定义 WebView 对话框
 */
public abstract class WebDialog {
    /**
     * Shown by the load callback and by show; the bridge methods dismiss it.
     */
    private Dialog dialog;

    @SuppressLint("HandlerLeak")
    protected WebDialog(final Activity activity, String url,int style) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_web, null);
        final AutoRelativeLayout moduleWebView = dialogView.findViewById(R.id.moduleWebView);

        // The controller asks for its JavaScript interface through getJsInterface, which here
        // returns a bridge bound to this controller.
        WebViewController webViewController = new WebViewController(activity, moduleWebView) {
            @Override
            public Object getJsInterface() {
                return new WebJsBridge(this);
            }
        };

        dialog = new android.support.v7.app.AlertDialog.Builder(activity).setView(dialogView).create();

        // The dialog must be created first; only then can its window be styled.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Style 1 makes a full-width sheet at the bottom with its own animation. Every other value
        // keeps the default gravity and uses a different animation.
        switch (style){
            case 1:
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.RKAnimationDialogStyle);
                // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            default:
                dialogWindow.setWindowAnimations(R.style.RKDialogStyle);
                break;
        }


        // Both outcomes show the dialog, so a failed load still opens it.
        webViewController.loadUrlWithCallback(url, 1,
                new BaseApiCallback() {

                    @Override
                    public void onSuccess(@NonNull RequestBean request) {
                        dialog.show();
                    }

                    @Override
                    public void onError(@NonNull String msg, int code) {
                        dialog.show();
                    }
                });
    }

    /**
     * Shows the dialog again, for example after the page has dismissed it through the bridge.
     */
    public void show() {
        dialog.show();
    }

    protected abstract void onCancel();

    protected abstract void onConfirm(String result);

    private class WebJsBridge extends JsBridge {
        WebJsBridge(WebViewController controller) {
            super(controller);
        }

        @JavascriptInterface
        public void h5ToAppConfirm(String result) {
            Logger.e("demo","" + result);
            // The log line runs before this check, so refused clicks are still logged.
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            dialog.dismiss();
            // onConfirm is posted to the UI thread because this method runs on the JavaScript
            // thread.
            webContainer.getCurrentActivity().runOnUiThread(() -> onConfirm(result));
        }

        @JavascriptInterface
        public void h5ToAppCancel() {
            Logger.e("demo", "");
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            dialog.dismiss();
            // onCancel is likewise posted to the UI thread after the dialog is dismissed.
            webContainer.getCurrentActivity().runOnUiThread(() -> onCancel());
        }
    }
}
