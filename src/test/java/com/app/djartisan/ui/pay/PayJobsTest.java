/*
 * Robolectric tests drive the payment screens against StandInServer. Each test opens
 * PayDialogActivity, QualityMoneyPayActivity or WXPayEntryActivity, scripts the server's answers
 * and taps the pay views. It then checks which paths were requested, what prompt dialog showed and
 * how the activity finished. onMessage copies each EventBus Message into posted, so tests that
 * register this instance can assert on the message codes the payment code posts.
 * d_2.setPaidForTest is process-wide state, so unpaidAgain resets it after every test and
 * unregisters the instance.
 */
package com.app.djartisan.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.alipay.sdk.app.d_2;
import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.pay.activity.PayDialogActivity;
import com.app.djartisan.ui.pay.activity.QualityMoneyPayActivity;
import com.app.djartisan.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.share.PayResult;
import com.soltatro.library.util.AppCommonUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PayJobsTest extends AppTest {

    /**
     * Filled only while the test instance is registered with EventBus; tests that never register
     * leave it empty.
     */
    private final List<Message> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        // Keeps a copy rather than the posted instance, so later recycling or reuse of that
        // Message cannot change the what and obj values the asserts read.
        posted.add(Message.obtain(message));
    }

    @After
    public void unpaidAgain() {
        // Reset after every test, because a test that marks d_2 paid would otherwise make the
        // Alipay tests that follow succeed.
        d_2.setPaidForTest(false);
        // Drops the registration made by the subscribing tests, so a later test instance is the
        // only receiver of posted messages.
        EventBus.getDefault().unregister(this);
    }

    private static PayDialogActivity openPayDialog() {
        // PayDialogActivity.start needs a real Activity to launch from. The launched intent is
        // read back from that caller's shadow and opened by hand, so the test holds the
        // PayDialogActivity instance itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean is parsed from lenient JSON with unquoted keys. Its title, price and order
        // number B100 are the values the tests later expect in the views and in the requests.
        PayDialogActivity.start(caller, new Gson().fromJson(
                "{message:缴纳质保金,moneyMessage:100元,businessOrderNumber:B100}", PayMessageBean.class));
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return open(PayDialogActivity.class, intent);
    }

    /** The message of the prompt the payment shows, or null. */
    private static String prompt() {
        // Gives null when there is no dialog or the latest one is not showing, and an empty string
        // when it has no dialog_message view, so equals checks inside waitFor just keep waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = dialog.findViewById(R.id.dialog_message);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void anAlipayPaymentThatIsNotMadeLeavesTheOrderUnpaid() {
        PayDialogActivity pay = openPayDialog();
        assertEquals("缴纳质保金", text(pay, R.id.dialog_title));
        assertEquals("100元", text(pay, R.id.payPrice));
        // The sign answer is scripted before tapping pay, and the order number B100 must reach
        // getAliSign as businessOrderNumber.
        StandInServer.answer("master/app/pay/payment/getAliSign", "{sign:S1}");
        tap(pay, R.id.zfbpay_ll);
        tap(pay, R.id.but);
        assertEquals("B100", request("master/app/pay/payment/getAliSign").getField("businessOrderNumber"));
        // With d_2 left unpaid, the Alipay path ends in this prompt, no setPaySuccess request is
        // made and the sheet stays open.
        waitFor(() -> "支付宝支付不可用".equals(prompt()));
        assertTrue(StandInServer.requests("master/web/pay/payment/setPaySuccess").isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPaidAlipayOrderIsConfirmedWithTheServerAndReturned() {
        // Marked paid before the dialog opens, and registered so that posted catches the 660021
        // message sent once the order is confirmed.
        d_2.setPaidForTest(true);
        EventBus.getDefault().register(this);
        PayDialogActivity pay = openPayDialog();
        StandInServer.answer("master/app/pay/payment/getAliSign", "{sign:S1}");
        StandInServer.answer("master/web/pay/payment/setPaySuccess", "{}");
        tap(pay, R.id.zfbpay_ll);
        tap(pay, R.id.but);
        // The confirmation request carries the same order number B100 that the sign request was
        // given.
        assertEquals("B100", request("master/web/pay/payment/setPaySuccess").getField("businessOrderNumber"));
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertNotNull(shadowOf(pay).getResultIntent().getStringExtra("data"));
        assertTrue(posted.stream().anyMatch(m -> m.what == 660021));
    }

    @Test
    public void aWeChatPaymentThatFailsIsNotConfirmed() {
        PayDialogActivity pay = openPayDialog();
        // No payment view is tapped first, so pay takes the WeChat path, as the getWeiXinSign
        // request shows.
        tap(pay, R.id.but);
        assertEquals("B100", request("master/app/pay/payment/getWeiXinSign").getField("businessOrderNumber"));
        PayResp failed = new PayResp();
        failed.errCode = -2;
        failed.errStr = "用户取消";
        // Posts code 660033, the same code WXPayEntryActivity forwards in
        // weChatsAnswerIsPassedOnToThePayment, with errCode -2. The dialog shows errStr as its
        // prompt and makes no confirmation request.
        EventBus.getDefault().post(AppCommonUtils.createMessage(660033, failed));
        waitFor(() -> "用户取消".equals(prompt()));
        assertTrue(StandInServer.requests("master/web/pay/payment/setPaySuccess").isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void closingThePaySheetReturnsCancelled() {
        PayDialogActivity pay = openPayDialog();
        // The hint view closes the sheet at once with RESULT_CANCELED, and no server answer is
        // scripted for it.
        tap(pay, R.id.hint);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatsAnswerIsPassedOnToThePayment() {
        EventBus.getDefault().register(this);
        // onResp is called by hand with errCode 0. It must finish the entry and forward the
        // response unchanged as exactly one 660033 message.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertEquals(1, posted.size());
        assertEquals(660033, posted.get(0).what);
        assertEquals(0, ((PayResp) posted.get(0).obj).errCode);
    }

    @Test
    public void theQualityMoneyIsShownAndItsPaymentStartsFromTheServersNumber() {
        // needAmount 50 and paymentAmount 100 differ, so each text check can tell which field
        // filled which view.
        StandInServer.answer("master/app/engineer/toQualityMoney", "{str:需缴纳质保金,paymentAmount:100,retentionMoney:50,needAmount:50}");
        QualityMoneyPayActivity pay = open(QualityMoneyPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualityMoneyPayActivity.class).putExtra("data", "Q1"));
        assertEquals("Q1", request("master/app/engineer/toQualityMoney").getField("data"));
        waitFor(() -> text(pay, R.id.needAmount).contains("50"));
        assertTrue(text(pay, R.id.paymentAmount).contains("100"));

        // The pay order number comes from this answer, N7, rather than from the intent extra Q1.
        // The getAliSign request must therefore carry N7.
        StandInServer.answer("master/app/engineer/setPayQualityRetentionMoney", "{number:N7}");
        StandInServer.answer("master/app/pay/payment/getAliSign", "{sign:S1}");
        tap(pay, R.id.zfbpay_ll);
        tap(pay, R.id.but);
        // Only waits for the request; its fields are not checked.
        request("master/app/engineer/setPayQualityRetentionMoney");
        assertEquals("N7", request("master/app/pay/payment/getAliSign").getField("businessOrderNumber"));
        waitFor(() -> "支付宝支付不可用".equals(prompt()));
        assertTrue(StandInServer.requests("master/web/pay/payment/setPaySuccess").isEmpty());
    }

    @Test
    public void anAlipayResultIsReadFromItsFields() {
        // Results use the key={value} form joined by semicolons. The status becomes the message's
        // what, and for status 4000 the memo becomes its obj.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={x}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals(9000, paid.getResultMessage().what);
        Message failed = new PayResult("resultStatus={4000};memo={不可用};result={}").getResultMessage();
        assertEquals(4000, failed.what);
        assertEquals("不可用", failed.obj);
        // An empty result string yields what 0 rather than an exception.
        assertEquals(0, new PayResult("").getResultMessage().what);
    }
}
