/*
 * Robolectric tests for the logged-in user's screens: withdrawals, bank cards, addresses,
 * nickname, account deletion, bill details, trade choice, a worker's home page and the coupon
 * sheet. Before each test, a user (memberId m1) is put in AppCacheStore, because these screens
 * read the member from the cache and send its data with requests. Each test scripts replies for
 * server paths with StandInServer.answer, drives the screen through taps and typed text, then
 * reads the recorded requests with request or StandInServer.requests. It also checks toasts, the
 * dialogs shown last, the started intents and activity results. Small helpers read text, type into
 * fields, confirm two-button dialogs and find laid-out RecyclerView rows.
 */
package com.soltatro.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.MyExpireRedBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.location.ui.activity.SearchAddressActivity;
import com.soltatro.library.location.ui.adapter.PoiItemAdapter;
import com.soltatro.library.ui.user.activity.AddressListActivity;
import com.soltatro.library.ui.user.activity.BankCardActivity;
import com.soltatro.library.ui.user.activity.BankCardAddActivity;
import com.soltatro.library.ui.user.activity.BankCardListActivity;
import com.soltatro.library.ui.user.activity.CancellationActivity;
import com.soltatro.library.ui.user.activity.CancellationStateActivity;
import com.soltatro.library.ui.user.activity.CertificationWorkerTypeActivity;
import com.soltatro.library.ui.user.activity.EditAddressActivity;
import com.soltatro.library.ui.user.activity.ModifyNicknameActivity;
import com.soltatro.library.ui.user.activity.PutForwardActivity;
import com.soltatro.library.ui.user.activity.PutForwardDetailsActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.ui.user.dialog.ExpireRedDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserJobsTest extends AppTest {

    @Before
    public void logIn() {
        // The nested member object supplies the nickname the nickname screen shows, and memberId
        // is what the refused-deletion test expects to survive.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"memberType\":1,"
                + "\"userToken\":\"token1\",\"workerTypeName\":\"水电工\",\"member\":{\"id\":\"m1\",\"name\":\"张师傅\","
                + "\"nickName\":\"张师傅\",\"mobile\":\"13800000001\",\"workerType\":4,\"workerTypeId\":\"4\",\"realNameState\":2}}",
                UserBean.class));
    }

    /**
     * Builds an explicit intent for a screen, so tests can attach extras before opening it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Reads the text of a TextView found under any root view, such as an activity's decor view, a
     * list row or a dialog window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events; the screens react through their text watchers or
     * on the next button tap.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String toast() {
        // Uses String.valueOf so that when no toast has been shown, the result is the string
        // "null" instead of a null that would throw in later comparisons.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Confirms the two-button message the screen showed last. */
    private static void confirm() {
        // Taps but2, the button that carries on in the app's two-button dialogs, on whichever
        // dialog was shown last.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
    }

    /** The list's row at this position, as the list lays it out on the screen. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out before scrolling, so scrollToPosition has a size to work with.
        reach(list);
        list.scrollToPosition(position);
        // Lays the list out again after the scroll, so the holder for this position is bound
        // before the lookup.
        reach(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // fail throws, so a null holder never reaches the return.
            fail("row " + position + " isn't laid out on the screen");
        }
        return holder.itemView;
    }

    /**
     * Shared by the three withdrawal tests: the reply to this path decides the balance, the cards
     * and whether a card and SMS code are needed.
     */
    private static final String WITHDRAW = "master/app/member/wallet/getWithdraw";

    @Test
    public void aWithdrawalIsCheckedAgainstTheBalanceThenSentWithTheSmsCode() {
        // Balance 500, and the single card allows 10 to 1000 per withdrawal; the amounts below are
        // chosen to hit each bound.
        StandInServer.answer(WITHDRAW, "{\"houseInspection\":1,\"surplusMoney\":500,\"mobile\":\"13800000001\","
                + "\"brandCardDTOList\":[{\"workerBankCardId\":\"c1\",\"brandName\":\"招商银行\",\"bkMaxAmt\":1000,\"bkMinAmt\":10}]}");
        // A type of 0 in the check reply means no fee, so the screen goes on to the SMS-code step
        // instead of asking about a fee.
        StandInServer.answer("master/app/member/wallet/verificationAmount", "{\"type\":0}");
        PutForwardActivity withdraw = open(PutForwardActivity.class);
        // The bound phone number appears only after the withdraw reply is applied, so the test
        // waits for it before reading the card name.
        waitFor(() -> text(withdraw.getWindow().getDecorView(), R.id.text04).equals("13800000001"));
        assertEquals("招商银行", text(withdraw.getWindow().getDecorView(), R.id.text01));

        type(withdraw, R.id.editText, "600");
        tap(withdraw, R.id.next_but);
        // 600 exceeds the 500 balance, so the screen refuses it with a toast quoting the balance
        // to two decimals.
        assertEquals("输入的金额高于提现余额¥500.00", toast());
        type(withdraw, R.id.editText, "5");
        tap(withdraw, R.id.next_but);
        // 5 is below the card's minimum of 10, so the screen refuses it and quotes that minimum.
        assertEquals("输入的金额少于本次最少提现金额¥10.00", toast());

        type(withdraw, R.id.editText, "200");
        tap(withdraw, R.id.next_but);
        // 200 passes both checks, and the amount is sent as the decimal string 200.0.
        assertEquals("200.0", request("master/app/member/wallet/verificationAmount").getField("money"));
        request("master/app/member/wallet/getPaycode");
        // After the check, the screen requests an SMS code and shows the code entry area view02.
        waitFor(() -> withdraw.findViewById(R.id.view02).getVisibility() == View.VISIBLE);
        tap(withdraw, R.id.register_but);
        // Tapping submit with an empty code field shows a prompt and sends nothing.
        assertEquals("请输入验证码", toast());
        type(withdraw, R.id.code_edt, "1234");
        tap(withdraw, R.id.register_but);
        StandInServer.Recorded sent = request("master/app/member/wallet/checkFinish");
        assertEquals("1234", sent.getField("paycode"));
        // Money is compared numerically with a small tolerance, so 200 and 200.0 both pass.
        assertEquals(200.0, Double.parseDouble(sent.getField("money")), 0.001);
        assertEquals("c1", sent.getField("workerBankCardId"));
        waitFor(withdraw::isFinishing);
    }

    @Test
    public void withoutABoundCardTheWithdrawalSendsMeToAddOne() {
        // An empty card list, with houseInspection set to 1, makes the screen give up on
        // withdrawing.
        StandInServer.answer(WITHDRAW, "{\"houseInspection\":1,\"surplusMoney\":500,\"brandCardDTOList\":[]}");
        PutForwardActivity withdraw = open(PutForwardActivity.class);
        waitFor(withdraw::isFinishing);
        // Instead of staying open, the screen finishes and starts the add-card screen.
        assertEquals(BankCardAddActivity.class.getName(), started(withdraw).getComponent().getClassName());
    }

    @Test
    public void aWithdrawalWithAFeeAsksFirstAndNeedsNoCodeWhenNoCardIsRequired() {
        // houseInspection 0 and no card list: this path needs neither a bank card nor an SMS code.
        StandInServer.answer(WITHDRAW, "{\"houseInspection\":0,\"surplusMoney\":500}");
        StandInServer.answer("master/app/member/wallet/verificationAmount",
                "{\"type\":1,\"depositMoney\":98,\"rateMoney\":2,\"message\":\"需扣除手续费\"}");
        PutForwardActivity withdraw = open(PutForwardActivity.class);
        EditText amount = withdraw.findViewById(R.id.editText);
        // The amount field's hint shows the 500 balance to two decimals once the reply has been
        // applied.
        waitFor(() -> "最高提现金额¥500.00".equals(String.valueOf(amount.getHint())));
        type(withdraw, R.id.editText, "100");
        tap(withdraw, R.id.next_but);
        request("master/app/member/wallet/verificationAmount");
        // A type of 1 in the check reply opens a fee dialog. The test waits until that dialog's
        // rateMoney view exists, not just until any dialog shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rateMoney) != null);
        View fee = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("¥2.00", text(fee, R.id.rateMoney));
        assertEquals("需扣除手续费", text(fee, R.id.message));
        // Nothing is sent to checkFinish until the user accepts the fee.
        assertTrue(StandInServer.requests("master/app/member/wallet/checkFinish").isEmpty());
        confirm();
        StandInServer.Recorded sent = request("master/app/member/wallet/checkFinish");
        // On this path the request carries no paycode and no workerBankCardId, and no SMS code is
        // ever requested.
        assertNull(sent.getField("paycode"));
        assertNull(sent.getField("workerBankCardId"));
        assertTrue(StandInServer.requests("master/app/member/wallet/getPaycode").isEmpty());
    }

    @Test
    public void myBankCardsAreListedAndOneIsUnbound() {
        StandInServer.answer("master/app/worker/getMyBankCard",
                "[{\"id\":\"b1\",\"bankCardName\":\"招商银行\",\"bankCardNumber\":\"6225880012345678\"},"
                + "{\"id\":\"b2\",\"bankCardName\":\"工商银行\",\"bankCardNumber\":\"6222020012341111\"}]");
        BankCardListActivity cards = open(BankCardListActivity.class);
        RecyclerView list = cards.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowsShown(list);
        View card = row(list, 0);
        // Only the last four digits are shown: 6225880012345678 becomes **** **** **** 5678.
        assertEquals("**** **** **** 5678", text(card, R.id.bankCardNumber));
        tap(card.findViewById(R.id.layout));
        // Keeps the detail intent from tapping the row, so it can be opened as the card screen
        // below.
        Intent detail = started(cards);
        tap(cards, R.id.addBut);
        assertEquals(BankCardAddActivity.class.getName(), started(cards).getComponent().getClassName());

        BankCardActivity one = open(BankCardActivity.class, detail);
        assertEquals("招商银行", text(one.getWindow().getDecorView(), R.id.bankCardName));
        // On the card detail screen, addBut unbinds the card, after a confirmation dialog.
        tap(one, R.id.addBut);
        confirm();
        // The unbind request names the card by the id b1 from the list reply.
        assertEquals("b1", request("master/app/worker/delMyBankCard").getField("workerBankCardId"));
        waitFor(one::isFinishing);
        assertEquals("解除成功", toast());
    }

    /** The wheel draws each row's word inside the row, where a person sees it. */
    private static void wheelShowsItsWords(View wheel) {
        // Lays the wheel out so its width and height are real before it is drawn.
        reach(wheel);
        // Draws into a bitmap of the wheel's own size, so the text layout of the row is computed
        // as it would be on screen.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        try {
            // The row's TextView is read from the wheel's private itemView field by reflection.
            Field drawn = wheel.getClass().getDeclaredField("itemView");
            drawn.setAccessible(true);
            TextView row = (TextView) drawn.get(wheel);
            // Converts the first line's left edge into the row's own coordinates. For example,
            // with lineLeft 100, scrollX 0 and padding 0 on a 300-wide row, a 100-wide line spans
            // 100 to 200 and passes.
            float left = row.getLayout().getLineLeft(0) - row.getScrollX() + row.getTotalPaddingLeft();
            assertTrue(row.getText() + " drawn at " + left, left >= 0 && left + row.getLayout().getLineWidth(0) <= row.getWidth());
        } catch (ReflectiveOperationException e) {
            // Rethrows reflection failures as AssertionError, so a missing or renamed field shows
            // up as a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aBankCardIsAddedWithAChosenBankAndAValidNumber() {
        StandInServer.answer("master/data/bank/card/list", "[{\"id\":\"k1\",\"bankName\":\"工商银行\"}]");
        BankCardAddActivity add = open(BankCardAddActivity.class);
        type(add, R.id.name_et, "张三");
        type(add, R.id.bankCardNumber, "4111111111111111");
        tap(add, R.id.btn);
        // With name and number filled in but no bank chosen, submit is refused with a prompt to
        // choose a bank.
        assertEquals("请选择银行", toast());

        tap(add, R.id.bankCardName_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.addlyout) != null);
        // The bank chooser dialog's first child under addlyout is the wheel, and its row must show
        // its word inside the row bounds.
        wheelShowsItsWords(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.addlyout)).getChildAt(0));
        // Confirming the wheel takes its only entry, 工商银行 with id k1.
        confirm();
        assertEquals("工商银行", text(add.getWindow().getDecorView(), R.id.bankCardName));
        type(add, R.id.bankCardNumber, "4111111111111112");
        tap(add, R.id.btn);
        // 4111111111111111 satisfies the Luhn checksum and 4111111111111112 does not. The screen
        // refuses the second number, and no add request is sent.
        assertEquals("请检查银行卡号是否正确", toast());
        assertTrue(StandInServer.requests("master/app/worker/addMyBankCard").isEmpty());

        type(add, R.id.bankCardNumber, "4111111111111111");
        tap(add, R.id.btn);
        StandInServer.Recorded sent = request("master/app/worker/addMyBankCard");
        assertEquals("张三", sent.getField("cardHolder"));
        // The bank is sent by its id from the list reply (k1), not by its name.
        assertEquals("k1", sent.getField("bankCardId"));
        assertEquals("4111111111111111", sent.getField("bankCardNumber"));
        waitFor(add::isFinishing);
    }

    @Test
    public void anAddressFromMyListIsEditedAndSaved() {
        StandInServer.answer("master/member/address/selectAddressList", "{\"pages\":1,\"list\":[{\"id\":\"a1\","
                + "\"name\":\"张三\",\"mobile\":\"13900000000\",\"cityName\":\"长沙\",\"address\":\"岳麓区\",\"defaultType\":1},"
                + "{\"id\":\"a2\",\"name\":\"李四\",\"mobile\":\"13900000001\",\"cityName\":\"长沙\",\"address\":\"天心区\"}]}");
        AddressListActivity addresses = open(AddressListActivity.class, intent(AddressListActivity.class)
                .putExtra("renovationType", -1).putExtra("fromType", 0));
        // The renovationType extra is forwarded to the list request as a string, -1 here.
        assertEquals("-1", request("master/member/address/selectAddressList").getField("renovationType"));
        RecyclerView list = addresses.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowsShown(list);
        View first = row(list, 0);
        // Each row shows the city name and the address joined with no separator: 长沙 + 岳麓区.
        assertEquals("长沙岳麓区", text(first, R.id.address));
        // The default badge shows only on the row whose defaultType is 1.
        assertEquals(View.VISIBLE, first.findViewById(R.id.defaultType).getVisibility());
        tap(first.findViewById(R.id.layout));
        // With fromType 0, tapping a row opens the editor for that address instead of returning
        // it.
        Intent edit = started(addresses);
        assertEquals("a1", edit.getStringExtra("addressId"));

        StandInServer.answer("master/member/address/selectAddress", "{\"id\":\"a1\",\"name\":\"张三\","
                + "\"mobile\":\"13900000000\",\"cityId\":\"430100\",\"cityName\":\"长沙\",\"address\":\"岳麓区\",\"defaultType\":1}");
        EditAddressActivity editing = open(EditAddressActivity.class, edit);
        assertEquals("a1", request("master/member/address/selectAddress").getField("addressId"));
        waitFor(() -> text(editing.getWindow().getDecorView(), R.id.name).equals("张三"));
        // A 7-digit mobile number is refused with a toast before anything is sent.
        type(editing, R.id.mobile, "1390000");
        tap(editing, R.id.but);
        assertEquals("请输入正确的手机号", toast());
        type(editing, R.id.name, "李四");
        type(editing, R.id.mobile, "13911112222");
        // Tapping the default switch flips the loaded defaultType from 1 to 0, which is what the
        // update sends below.
        tap(editing, R.id.defaultLayout);
        tap(editing, R.id.but);
        StandInServer.Recorded sent = request("master/member/address/updataAddress");
        assertEquals("a1", sent.getField("addressId"));
        assertEquals("李四", sent.getField("name"));
        assertEquals("13911112222", sent.getField("mobile"));
        // The address was not touched, so the update resends the loaded value.
        assertEquals("岳麓区", sent.getField("address"));
        assertEquals("0", sent.getField("defaultType"));
        waitFor(editing::isFinishing);
    }

    @Test
    public void aPlaceInAnotherCityIsSavedWithThatCitysId() {
        // The cached current city is 长沙 (430100); the test checks that the saved address takes the
        // picked city's id instead.
        AppCacheStore.getInstance().setCityBean(new Gson().fromJson("{cityId:430100,name:长沙}", CityBean.class));
        StandInServer.answer("master/member/address/selectAddress", "{\"id\":\"a1\",\"name\":\"张三\","
                + "\"mobile\":\"13900000000\",\"cityId\":\"430100\",\"cityName\":\"长沙\",\"address\":\"岳麓区\"}");
        EditAddressActivity editing = open(EditAddressActivity.class, intent(EditAddressActivity.class)
                .putExtra("addressId", "a1").putExtra("type", 0));
        waitFor(() -> text(editing.getWindow().getDecorView(), R.id.name).equals("张三"));
        tap(editing, R.id.addressLayout);
        ShadowActivity.IntentForResult asked = shadowOf(editing).getNextStartedActivityForResult();
        SearchAddressActivity search = open(SearchAddressActivity.class, asked.intent);
        tap(search, R.id.city_but);
        // Answers the search screen's city picker with 北京 (110100), as that picker would.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"cityId\":\"110100\",\"name\":\"北京\"}"));
        RecyclerView results = search.findViewById(R.id.lv_location_position);
        // The place list is filled directly through the adapter, so no map search runs. Two copies
        // of the same place give the list more than one row.
        PoiItem place = new PoiItem("P1", new LatLonPoint(39.9, 116.4), "朝阳小区", "朝阳路1号");
        place.setCityName("北京市");
        ((PoiItemAdapter) results.getAdapter()).setPoiItems(Arrays.asList(place, place));
        rowsShown(results);
        tap(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout));
        // Forwards the search screen's result to the editor as the result of its pending request.
        shadowOf(editing).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        tap(editing, R.id.but);
        StandInServer.Recorded sent = request("master/member/address/updataAddress");
        assertEquals("朝阳小区", sent.getField("address"));
        // The address text comes from the place's title, and the city id comes from the city
        // picked during the search.
        assertEquals("110100", sent.getField("cityId"));
    }

    @Test
    public void aNewAddressNeedsAPlace() {
        EditAddressActivity editing = open(EditAddressActivity.class, intent(EditAddressActivity.class)
                .putExtra("addressId", "").putExtra("type", 0));
        // An empty addressId means a new address, so the top-bar menu stays hidden.
        assertEquals(View.GONE, editing.findViewById(R.id.menuText).getVisibility());
        type(editing, R.id.name, "张三");
        type(editing, R.id.mobile, "13911112222");
        tap(editing, R.id.but);
        // Name and mobile alone are not enough: without a place, the save is refused and no insert
        // is sent.
        assertEquals("请选择地址", toast());
        assertTrue(StandInServer.requests("master/member/address/insertAddress").isEmpty());
    }

    @Test
    public void aNewNicknameIsSentAndKept() {
        ModifyNicknameActivity nickname = open(ModifyNicknameActivity.class);
        // The field starts with the cached member's nickname.
        assertEquals("张师傅", text(nickname.getWindow().getDecorView(), R.id.name));
        type(nickname, R.id.name, "小张");
        tap(nickname, R.id.menuText);
        assertEquals("小张", request("master/member/updateWokerRegister").getField("nickName"));
        // After the update, the screen also writes the new nickname into the cached user; the test
        // waits for that.
        waitFor(() -> "小张".equals(AppCacheStore.getInstance().getUserBean().getMember().getNickName()));
    }

    @Test
    public void deletingTheAccountAsksThenShowsTheOutcome() {
        StandInServer.answer("master/app/member/cancellationAccountMember", "{\"state\":1}");
        CancellationActivity cancel = open(CancellationActivity.class);
        tap(cancel, R.id.but);
        // The first tap only asks for confirmation, so nothing is sent until the dialog is
        // confirmed.
        assertTrue(StandInServer.requests("master/app/member/cancellationAccountMember").isEmpty());
        confirm();
        request("master/app/member/cancellationAccountMember");
        // The outcome screen starts only after the reply arrives, so the test waits for it.
        waitFor(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        Intent outcome = started(cancel);
        assertEquals(CancellationStateActivity.class.getName(), outcome.getComponent().getClassName());

        CancellationStateActivity done = open(CancellationStateActivity.class, outcome);
        assertEquals("账号注销成功", text(done.getWindow().getDecorView(), R.id.msg));
        done.onBackPressed();
        // Leaving the success screen logs the user out, which empties the cached user.
        assertNull(AppCacheStore.getInstance().getUserBean());
    }

    @Test
    public void aRefusedAccountDeletionKeepsTheUser() {
        CancellationStateActivity refused = open(CancellationStateActivity.class,
                intent(CancellationStateActivity.class).putExtra("data", "{\"state\":0}"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.layout).getVisibility());
        refused.onBackPressed();
        // Going back from a refusal leaves the logged-in user in the cache.
        assertEquals("m1", AppCacheStore.getInstance().getUserBean().getMemberId());
    }

    @Test
    public void aFailedWithdrawalBillShowsItsStateAndReason() {
        StandInServer.answer("master/app/member/wallet/getExtractDetail", "{\"typeName\":\"提现\",\"money\":-200,"
                + "\"depositState\":2,\"depositMoney\":200,\"rateMoney\":2,\"reason\":\"卡号错误\",\"id\":\"o1\"}");
        // The workerDetailId extra is the key the detail request is made with.
        PutForwardDetailsActivity bill = open(PutForwardDetailsActivity.class,
                intent(PutForwardDetailsActivity.class).putExtra("workerDetailId", "wd1"));
        assertEquals("wd1", request("master/app/member/wallet/getExtractDetail").getField("workerDetailId"));
        View page = bill.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.typeName).equals("提现"));
        // A depositState of 2 is shown as a failed withdrawal, and its reason is shown below.
        assertEquals("提现失败", text(page, R.id.depositStateTv));
        // Amounts are shown with a ¥ sign and two decimals, so 200 becomes ¥200.00 and 2 becomes
        // ¥2.00.
        assertEquals("¥200.00", text(page, R.id.depositMoneyTv));
        assertEquals("¥2.00", text(page, R.id.rateMoneyTv));
        assertEquals("卡号错误", text(page, R.id.reasonTv));
        assertEquals(View.GONE, bill.findViewById(R.id.memo).getVisibility());
    }

    @Test
    public void aTradeIsChosenFromTheListAndSent() {
        StandInServer.answer("master/data/workerType/getWorkerTypeList",
                "[{\"id\":\"4\",\"name\":\"水电工\"},{\"id\":\"5\",\"name\":\"木工\"}]");
        CertificationWorkerTypeActivity trades = open(CertificationWorkerTypeActivity.class,
                intent(CertificationWorkerTypeActivity.class).putExtra("type", 0));
        ViewGroup list = trades.findViewById(R.id.addlyout);
        waitFor(() -> list.getChildCount() == 2);
        rowsShown(list);
        tap(trades, R.id.but);
        // Submitting before any trade is chosen is refused with a prompt.
        assertEquals("请选择工种", toast());
        tap(list.getChildAt(1).findViewById(R.id.layout));
        tap(trades, R.id.but);
        // Choosing the second row sends its id, 5; with type 0 the choice goes to the server.
        assertEquals("5", request("master/member/certificationWorkerType").getField("workerTypeId"));
        waitFor(trades::isFinishing);
    }

    @Test
    public void aWorkersHomeShowsHimAndHisPostsAndFollowsHim() {
        StandInServer.answer("member/query/member/craftsman/rela/face", "{\"name\":\"李师傅\",\"followNumber\":3,"
                + "\"thumbNumber\":9,\"isOwner\":0,\"workerTypeName\":\"木工\",\"medalList\":[{\"head\":\"a.png\"}]}");
        StandInServer.answer("member/query/craftsman/face",
                "{\"faceButtonList\":[{\"buttonType\":5,\"buttonName\":\"关注\"}]}");
        WorkerHomeActivity home = open(WorkerHomeActivity.class, intent(WorkerHomeActivity.class)
                .putExtra("houseId", "h1").putExtra("workerId", "w2"));
        // Opening the page makes four requests, and three of them carry the workerId extra as
        // craftsmanId.
        assertEquals("w2", request("member/query/member/craftsman/rela/face").getField("craftsmanId"));
        assertEquals("h1", request("member/query/craftsman/face").getField("houseId"));
        assertEquals("w2", request("master/app/query/construction/record/list").getField("craftsmanId"));
        assertEquals("w2", request("member/query/craftsman/case/list").getField("craftsmanId"));
        View page = home.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.name02).equals("李师傅"));
        assertEquals("3", text(page, R.id.focus_on));
        assertEquals("关注他的", text(page, R.id.focus_on_tv));
        // One entry in medalList gives one badge view.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.add_badge)).getChildCount());

        ViewGroup buttons = home.findViewById(R.id.addBut);
        // The single button in faceButtonList still yields two children under addBut, and the test
        // treats the second as the follow button.
        waitFor(() -> buttons.getChildCount() == 2);
        tap(buttons.getChildAt(1));
        StandInServer.Recorded follow = request("member/follow/craftsman/operating");
        assertEquals("w2", follow.getField("craftsmanId"));
        // Following is sent with followOperatingType 1 for the craftsman w2.
        assertEquals("1", follow.getField("followOperatingType"));
    }

    @Test
    public void theCouponSheetPicksTheRecommendedPackAndCanDropIt() {
        StandInServer.answer("master/app/pay/payment/queryActivityRedPackInfo", "{\"recommendCuponsPack\":"
                + "{\"id\":\"p1\",\"concessionMoney\":\"20\"},\"redPacetResultList\":[{\"id\":\"r1\",\"money\":5}]}");
        List<String> picked = new ArrayList<>();
        Activity host = open(CancellationActivity.class);
        // The sheet is subclassed so its two callbacks record into picked. Each selection is
        // written as flag:id, and an empty result as the word empty.
        ExpireRedDialog sheet = new ExpireRedDialog(host, "k1") {
            @Override
            protected void onRedPackSelected(boolean isRecommendPack, MyExpireRedBean redPack) {
                picked.add(isRecommendPack + ":" + (redPack == null ? null : redPack.getId()));
            }

            @Override
            protected void onDataChanged() {
                picked.add("empty");
            }
        };
        // Building the sheet already sends the query, before show is called, with the key passed
        // to the constructor as productJsons.
        assertEquals("k1", request("master/app/pay/payment/queryActivityRedPackInfo").getField("productJsons"));
        waitFor(() -> !picked.isEmpty());
        // When the reply names a recommended pack, that pack is picked first: true:p1.
        assertEquals("true:p1", picked.get(0));
        sheet.show();
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(view.findViewById(R.id.recommendCuponsPack));
        tap(view.findViewById(R.id.but));
        // Tapping the recommended pack again drops it, so confirming reports false with no pack,
        // and the sheet closes.
        assertEquals("false:null", picked.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAddressPickedForAnotherScreenIsHandedBack() {
        StandInServer.answer("master/member/address/selectAddressList", "{\"pages\":1,\"list\":[{\"id\":\"a1\","
                + "\"name\":\"张三\",\"address\":\"岳麓区\"},{\"id\":\"a2\",\"name\":\"李四\",\"address\":\"天心区\"}]}");
        AddressListActivity addresses = open(AddressListActivity.class, intent(AddressListActivity.class)
                .putExtra("renovationType", 1).putExtra("fromType", 1));
        RecyclerView list = addresses.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowsShown(list);
        tap(row(list, 0).findViewById(R.id.layout));
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        // The chosen address is returned as JSON under the data extra, and the screen finishes.
        assertTrue(shadowOf(addresses).getResultIntent().getStringExtra("data").contains("\"id\":\"a1\""));
    }

    @Test
    public void aTradeChosenDuringRegistrationIsHandedBackUnsent() {
        StandInServer.answer("master/data/workerType/getWorkerTypeList", "[{\"id\":\"5\",\"name\":\"木工\"},{\"id\":\"6\",\"name\":\"瓦工\"}]");
        CertificationWorkerTypeActivity trades = open(CertificationWorkerTypeActivity.class,
                intent(CertificationWorkerTypeActivity.class).putExtra("type", 1));
        // With type 1, the list request carries type 1.
        assertEquals("1", request("master/data/workerType/getWorkerTypeList").getField("type"));
        ViewGroup list = trades.findViewById(R.id.addlyout);
        waitFor(() -> list.getChildCount() == 2);
        rowsShown(list);
        tap(list.getChildAt(0).findViewById(R.id.layout));
        tap(trades, R.id.but);
        assertTrue(trades.isFinishing());
        assertTrue(shadowOf(trades).getResultIntent().getStringExtra("data").contains("\"id\":\"5\""));
        // In registration mode, the chosen trade goes back in the result only, and the
        // certification request is never sent.
        assertTrue(StandInServer.requests("master/member/certificationWorkerType").isEmpty());
    }
}
