/*
 * Receives the result of a payment started through the WeChat SDK. WeChat launches this activity,
 * and the handle created in onCreate parses the launching intent and calls back onResp. onResp
 * forwards a pay response on the EventBus and closes the screen. onNewIntent repeats the parsing
 * when an existing instance is reused.
 */
package com.app.djartisan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.util.AppCommonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat pay callback: WeChat opens this screen with the payment result. The result is posted as
 * event 660033 (obj: the BaseResp) for the open BasePayHandler, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SoltatroApp.getInstance().getAppName());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that later getIntent calls see the newest launch rather than the first.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(AppCommonUtils.createMessage(660033, resp));
        }
        // Finishes for every response type, so a response that is not a payment closes the screen
        // without posting anything.
        finish();
    }
}
