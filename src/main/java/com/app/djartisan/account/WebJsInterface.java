/*
 * Exposes three JavaScript-callable methods to a web page through the JsBridge base, and each
 * opens a native screen from webContainer's current activity. The certification and stop-work
 * launches pass through ClickUtil.isClickAllowed to drop repeated taps. toLogin delegates to
 * LoginHelper.startIfLoggedIn.
 */
package com.app.djartisan.account;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.app.djartisan.ui.craftsman.activity.StopWorkActivity;
import com.app.djartisan.ui.my.activity.CertificationActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.web.JsBridge;
import com.soltatro.library.web.WebViewController;
import com.ruking.frame.library.utils.Logger;

public class WebJsInterface extends JsBridge {
    public WebJsInterface(WebViewController view) {
        super(view);
    }

    @JavascriptInterface
    public void toCertification() {
        Logger.e("demo", "toCertification=");
        if (ClickUtil.isClickAllowed()) {
            webContainer.startActivity2(new Intent(webContainer.getCurrentActivity(), CertificationActivity.class));
        }
    }

    //已登录则进入主页，否则跳转登录
    @JavascriptInterface
    public void toLogin() {
        Logger.e("demo", "toLogin=");
        // When the user is not logged in, LoginHelper casts this context to Activity.
        LoginHelper.startIfLoggedIn(webContainer.getCurrentActivity());
    }

    //停工
    @JavascriptInterface
    public void toStopWork(String memberId) {
        Logger.e("demo", "toStopWork=" + memberId);
        if (ClickUtil.isClickAllowed()) {
            StopWorkActivity.launch(webContainer.getCurrentActivity(), memberId);
        }
    }
}
