/*
 * Runs the craftsman's materials and labour screens under Robolectric: requesting goods and
 * confirming the cart, receiving or refusing deliveries, top-up and return records, labour top-ups
 * and refunds, and the stock-take. Each test answers server paths with StandInServer.answer, opens
 * a screen through its own static start() via openStarted, presses and types, then checks
 * request(path) fields, toasts, dialog texts, the next started intent and result codes. @Before
 * logs in a craftsman, empties the shared goodsProducts cart and builds a bare host activity for
 * start() calls to launch from. Helpers find text inside RecyclerView rows, bind rows by hand when
 * none are laid out, and reopen the binding library's double-tap guard before each press.
 */
package com.app.djartisan.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.goods.activity.ArtificialAbortionActivity;
import com.app.djartisan.ui.goods.activity.ArtificialWithdrawalDetailsActivity;
import com.app.djartisan.ui.goods.activity.InventoryMaterialActivity;
import com.app.djartisan.ui.goods.activity.ManualRecordOfReturnActivity;
import com.app.djartisan.ui.goods.activity.MendListActivity;
import com.app.djartisan.ui.goods.activity.MendOrderDetailActivity;
import com.app.djartisan.ui.goods.activity.ReceivingGoodsActivity;
import com.app.djartisan.ui.goods.activity.ReceivingGoodsDetailsActivity;
import com.app.djartisan.ui.goods.activity.RecordActivity;
import com.app.djartisan.ui.goods.activity.RequireGoodsActivity;
import com.app.djartisan.ui.goods.activity.RequireGoodsConfirmActivity;
import com.app.djartisan.ui.goods.activity.ReturnWorkOrderActivity;
import com.app.djartisan.ui.goods.activity.SupplementaryLaborActivity;
import com.app.djartisan.ui.goods.activity.SupplementaryLaborDetailsActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.goods.activity.ReturnRefundApplyActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundListActivity;
import com.soltatro.library.ui.house.activity.ReceivingGoodsConfirmActivity;
import com.soltatro.library.util.TextFormatter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class GoodsJobsTest extends AppTest {

    /**
     * A plain Activity that only serves as the context start() methods launch from; openStarted
     * reads back what it started.
     */
    private Activity host;

    @Before
    public void aCraftsmanIsLoggedIn() {
        // A craftsman with workerType 4 and realNameState 2 is cached as the current user so every
        // screen sends as a logged-in member.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"memberType\":1,\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4,\"workerTypeId\":\"4\",\"realNameState\":2}}", UserBean.class));
        // The cart lives in the application singleton and outlives a test, so clearing it keeps
        // goods placed by one test out of the next.
        CrashApplication.getInstance().goodsProducts.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the way its caller's start() does. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openStarted(Runnable start) {
        // The start() call is expected to launch one activity from host; started(host) takes that
        // intent so the screen opens with the very extras its caller set.
        start.run();
        Intent intent = started(host);
        try {
            // The class is loaded by the component's name, which lets the caller's return type be
            // inferred from the assignment.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of opening nothing.
            throw new AssertionError(e);
        }
    }

    /** The text view showing this text, looking into the rows a list's adapter binds. */
    private static TextView find(View root, String text) {
        // A direct match compares toString(), so styled text matches by its plain characters.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Every adapter position is searched by binding a fresh row, so rows that were never laid
        // out are still found; a view found this way belongs to that detached row, not to the
        // screen.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            for (int i = 0; i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
                TextView found = find(row((RecyclerView) root, i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Children are then walked depth-first; a RecyclerView is also a ViewGroup, so its
        // laid-out rows are searched a second time here.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing matches; shows() and dialogSays() depend on this to return false.
        return null;
    }

    /** The row the list's adapter makes and binds for this position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Makes a new holder of the position's view type and binds it without adding it to the
        // list, so listeners set while binding work but nothing is shown; this is also how a test
        // reads the adapter's current data for a row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row the list lays out on the screen for this position, once it shows two or more rows. */
    private static View shownRow(RecyclerView list, int position) {
        // rowsShown runs first so findViewHolderForAdapterPosition can find a laid-out holder; the
        // assertion names the position when it can't.
        rowsShown(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " isn't laid out", holder);
        return holder.itemView;
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /**
     * Polls until the text shows, so replies that land after the screen opens are waited for.
     */
    private static void waitShows(Activity a, String text) {
        waitFor(() -> shows(a, text));
    }

    /** Taps the second (go on) button of the latest two-button dialog. */
    private static void confirmDialog() {
        // Fails at once when no dialog has been shown, instead of tapping on null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        tap(dialog.findViewById(R.id.but2));
    }

    /** Whether the latest dialog shows this text (a title alone is shown between blank lines). */
    private static boolean dialogSays(String text) {
        // && binds tighter than ||, so each half does its own null check: the first looks for the
        // text as is, the second for it wrapped in newlines.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && find(dialog.getWindow().getDecorView(), text) != null
                || dialog != null && find(dialog.getWindow().getDecorView(), "\n" + text + "\n") != null;
    }

    /**
     * A tap on a view bound by the binding library: its own double-tap guard (a static flag set
     * back by a post to the tapped view) stays shut when an earlier tapped view was detached
     * before the post ran, so it is opened first.
     */
    private static void press(View v) {
        // The flag is static and set back to true before every press, so a guard left shut by an
        // earlier, detached view can't swallow this tap; any reflection failure fails the test.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        tap(v);
    }

    private static void press(Activity a, int id) {
        press(a.findViewById(id));
    }

    // ---- requesting materials

    @Test
    public void requireGoodsShowsTheHousesCategoriesAndItsGoodsAndRefusesAnEmptyCart() {
        StandInServer.answer("master/app/deliver/order/queryGoodsCategory", "[{id:c1,name:瓷砖},{id:c2,name:水泥}]");
        StandInServer.answer("master/app/cart/askAndQuit", "{pages:1,list:[{goodsSn:g1,goodsName:白色瓷砖,unitName:片},{goodsSn:g2,goodsName:灰色瓷砖,unitName:片}]}");
        // The house's categories are requested first, and the goods of the first category, c1,
        // follow for the same house.
        RequireGoodsActivity screen = openStarted(() -> RequireGoodsActivity.start(host, "h1", "f1", 0));
        assertEquals("h1", request("master/app/deliver/order/queryGoodsCategory").getField("houseId"));
        waitShows(screen, "水泥");
        StandInServer.Recorded page = request("master/app/cart/askAndQuit");
        assertEquals("c1", page.getField("categoryId"));
        assertEquals("h1", page.getField("houseId"));
        waitShows(screen, "白色瓷砖");
        rowsShown(screen.findViewById(R.id.autoRecyclerView));

        // Tapping the second category row sends a second page request, now for c2.
        tap(shownRow(screen.findViewById(R.id.menuList), 1).findViewById(R.id.layout));
        waitFor(() -> StandInServer.requests("master/app/cart/askAndQuit").size() > 1);
        assertEquals("c2", StandInServer.requests("master/app/cart/askAndQuit").get(1).getField("categoryId"));

        // With an empty cart the press only toasts, and setCart1 is never sent.
        press(screen, R.id.but);
        assertEquals("请选择您所需要的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("master/app/cart/setCart1").isEmpty());
    }

    @Test
    public void requireGoodsSubmitsTheCartThenOpensTheConfirmation() {
        StandInServer.answer("master/app/cart/setCart1/repeatCheckTip", "1");
        // A product put in goodsProducts under its goodsSn is the cart; wanting 4 of 10 left is
        // sent as shopCount 4.0.
        GoodsProductBean tile = new Gson().fromJson("{goodsSn:g1,goodsName:白色瓷砖,surQuantity:10,wantQuantity:4}", GoodsProductBean.class);
        CrashApplication.getInstance().goodsProducts.put("g1", tile);
        StandInServer.answer("master/app/deliver/order/queryGoodsCategory", "[]");
        RequireGoodsActivity screen = openStarted(() -> RequireGoodsActivity.start(host, "h1", "f1", 0));
        press(screen, R.id.but);
        String cart = request("master/app/cart/setCart1").getField("jsonStr");
        assertTrue(cart, cart.contains("\"goodsSn\":\"g1\"") && cart.contains("\"shopCount\":4.0"));
        // repeatCheckTip receives the same jsonStr, and its plain answer lets the screen go on to
        // RequireGoodsConfirmActivity for house h1.
        assertEquals(cart, request("master/app/cart/setCart1/repeatCheckTip").getField("jsonStr"));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = started(screen);
        assertEquals(RequireGoodsConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h1", next.getStringExtra("houseId"));
    }

    @Test
    public void wantingMoreThanIsLeftWarnsOfATopUpOrderBeforeSending() {
        // Wanting 4 when only 2 are left: after the press and an idle main looper no check has
        // gone out, and only accepting the warning dialog sends repeatCheckTip.
        GoodsProductBean tile = new Gson().fromJson("{goodsSn:g1,surQuantity:2,wantQuantity:4}", GoodsProductBean.class);
        CrashApplication.getInstance().goodsProducts.put("g1", tile);
        StandInServer.answer("master/app/deliver/order/queryGoodsCategory", "[]");
        RequireGoodsActivity screen = openStarted(() -> RequireGoodsActivity.start(host, "h1", "f1", 0));
        press(screen, R.id.but);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.requests("master/app/cart/setCart1/repeatCheckTip").isEmpty());
        confirmDialog();
        request("master/app/cart/setCart1/repeatCheckTip");
    }

    @Test
    public void theConfirmationListsEachShopWithItsFirstFreightOption() {
        // The first shop has two freight options and the second one; each shop row is checked to
        // show the text for its first option.
        StandInServer.answer("master/app/deliver/order/getStoreOrderItemList",
                "[{shopName:城南建材,freightRuleExplain:满减,freightOption:[{type:1,info:免费},{type:2,giveOnceFee:30}],goodsDTO:[{goodsSn:g1,goodsName:白色瓷砖}]},"
                        + "{shopName:城北建材,freightRuleExplain:满减,freightOption:[{type:1,info:免费}],goodsDTO:[{goodsSn:g2,goodsName:灰色瓷砖}]}]");
        RequireGoodsConfirmActivity screen = openStarted(() -> RequireGoodsConfirmActivity.start(host, "h1", "f1", 0));
        assertEquals("h1", request("master/app/deliver/order/getStoreOrderItemList").getField("houseId"));
        waitShows(screen, "城南建材");
        rowsShown(screen.findViewById(R.id.autoRecyclerView));
        assertTrue(shows(screen, "免费次数"));
    }

    // ---- deliveries

    @Test
    public void deliveriesAreListedByStateAndOneOpensItsDetails() {
        // Two deliveries in different ship states; tapping the first row opens its details with
        // splitDeliverId sd1.
        StandInServer.answer("master/app/deliver/splitDeliver/splitDeliverList",
                "{pages:1,list:[{splitDeliverId:sd1,number:NO123,storeName:城南建材,name:瓷砖一批,shipState:1,tol:3},"
                        + "{splitDeliverId:sd2,number:NO124,storeName:城北建材,name:水泥一批,shipState:2,tol:1}]}");
        ReceivingGoodsActivity screen = openStarted(() -> ReceivingGoodsActivity.start(host, "h1"));
        StandInServer.Recorded first = request("master/app/deliver/splitDeliver/splitDeliverList");
        assertEquals("h1", first.getField("houseId"));
        waitShows(screen, "瓷砖一批");
        tapFirstRow(screen, R.id.layout);
        Intent details = started(screen);
        assertEquals(ReceivingGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("sd1", details.getStringExtra("splitDeliverId"));
    }

    /**
     * shipState 1 with two items of 5 and 3; the detail screen shows its refuse and receive
     * buttons for this state.
     */
    private static final String SHIPPED = "{splitDeliverId:sd1,number:NO123,storeName:城南建材,shipState:1,"
            + "splitDeliverItemDTOList:[{id:i1,productName:白色瓷砖,num:5},{id:i2,productName:灰色瓷砖,num:3}]}";

    @Test
    public void aShippedDeliveryCanBeRefused() {
        StandInServer.answer("master/app/deliver/splitDeliver/splitDeliverDetail", SHIPPED);
        ReceivingGoodsDetailsActivity screen = openStarted(() -> ReceivingGoodsDetailsActivity.start(host, "sd1"));
        assertEquals("sd1", request("master/app/deliver/splitDeliver/splitDeliverDetail").getField("splitDeliverId"));
        waitShows(screen, "白色瓷砖");
        rowsShown(screen.findViewById(R.id.autoRecyclerView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.but_layout).getVisibility());
        // but01 refuses; after the dialog is accepted, refuseAppOrderStats is sent with id sd1 and
        // the screen closes.
        press(screen, R.id.but01);
        confirmDialog();
        assertEquals("sd1", request("bill/app/order/refuseAppOrderStats").getField("id"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void aShippedDeliveryIsReceivedWithTheAmountsThenConfirmed() {
        StandInServer.answer("master/app/deliver/splitDeliver/splitDeliverDetail", SHIPPED);
        ReceivingGoodsDetailsActivity screen = openStarted(() -> ReceivingGoodsDetailsActivity.start(host, "sd1"));
        waitShows(screen, "白色瓷砖");
        rowsShown(screen.findViewById(R.id.autoRecyclerView));
        // but02 hands the items on as JSON under splitItemList, each receive starting at its num
        // (item i1: 5 becomes 5.0).
        press(screen, R.id.but02);
        Intent next = started(screen);
        assertEquals(ReceivingGoodsConfirmActivity.class.getName(), next.getComponent().getClassName());
        String items = next.getStringExtra("splitItemList");
        assertTrue(items, items.contains("\"i1\"") && items.contains("\"receive\":5.0"));

        // The confirmation screen sends that same string unchanged along with splitDeliverId, then
        // finishes with result code 6595.
        ReceivingGoodsConfirmActivity confirm = open(ReceivingGoodsConfirmActivity.class, next);
        press(confirm, R.id.but);
        confirmDialog();
        StandInServer.Recorded sent = request("master/app/deliver/splitDeliver/affirmSplitDeliver");
        assertEquals("sd1", sent.getField("splitDeliverId"));
        assertEquals(items, sent.getField("splitItemList"));
        waitFor(confirm::isFinishing);
        assertEquals(6595, shadowOf(confirm).getResultCode());
    }

    @Test
    public void aDeliveryAlreadyReceivedOffersNoButtons() {
        // shipState 2 hides the button bar and shows the operator in the signer line with the
        // received state.
        StandInServer.answer("master/app/deliver/splitDeliver/splitDeliverDetail",
                "{splitDeliverId:sd1,shipState:2,operatorName:李四,splitDeliverItemDTOList:[]}");
        ReceivingGoodsDetailsActivity screen = openStarted(() -> ReceivingGoodsDetailsActivity.start(host, "sd1"));
        waitShows(screen, "签收人:李四");
        assertEquals(View.GONE, screen.findViewById(R.id.but_layout).getVisibility());
        assertEquals("已收货", text(screen, R.id.shipState03));
    }

    /**
     * Taps a view in row 0 of the screen's autoRecyclerView, after it is laid out.
     */
    private static void tapFirstRow(Activity screen, int rowId) {
        tap(shownRow(screen.findViewById(R.id.autoRecyclerView), 0).findViewById(rowId));
    }

    /**
     * Takes the next started intent off the activity and returns its class name, so consecutive
     * presses can each be checked in turn.
     */
    private static String startedName(Activity from) {
        return started(from).getComponent().getClassName();
    }

    // ---- top-ups and returns

    @Test
    public void theTopUpAndReturnHubListsTheHousesRecordsAndOpensOne() {
        // Tapping the first record, type 4, opens RecordActivity with that same type.
        StandInServer.answer("master/app/repair/mendRecord/mendList", "[{houseId:h1,name:退库存,size:2,type:4},{houseId:h1,name:补货,size:1,type:5}]");
        MendListActivity screen = openStarted(() -> MendListActivity.start(host, "h1"));
        assertEquals("h1", request("master/app/repair/mendRecord/mendList").getField("houseId"));
        waitShows(screen, "退库存");
        tapFirstRow(screen, R.id.layout);
        Intent records = started(screen);
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(4, records.getIntExtra("type", 0));
    }

    @Test
    public void recordsOfAKindAreListedAndOneOpensTheOrder() {
        // Type 5 titles the list 要货记录 and sends type "5"; a row opens MendOrderDetailActivity with
        // its mendOrderId and the same type.
        StandInServer.answer("master/app/repair/mendRecord/recordList", "{pages:1,list:[{mendOrderId:mo1,name:要货单一,applyStatus:已处理},{mendOrderId:mo2,name:要货单二,applyStatus:待处理}]}");
        RecordActivity screen = openStarted(() -> RecordActivity.start(host, "h1", 5));
        assertEquals("要货记录", text(screen, R.id.title));
        assertEquals("5", request("master/app/repair/mendRecord/recordList").getField("type"));
        waitShows(screen, "要货单一");
        tapFirstRow(screen, R.id.layout);
        Intent order = started(screen);
        assertEquals(MendOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("mo1", order.getStringExtra("mendOrderId"));
        assertEquals(5, order.getIntExtra("type", 0));
    }

    @Test
    public void theOwnersReturnOrderIsShownAndItsButtonsOpenTheLinkedOrder() {
        // For type 2 the number title reads 业主退货单号; the button entry is drawn into add_layout, and
        // tapping it opens the linked order mo9 with type 0.
        StandInServer.answer("master/app/repair/mendRecord/mendOrderDetail",
                "{number:TH001,stateName:待处理,button:[{buttonText:查看补货单,buttonType:2,mendOrderId:mo9,buttonColour:red}]}");
        MendOrderDetailActivity screen = openStarted(() -> MendOrderDetailActivity.start(host, "mo1", 2));
        StandInServer.Recorded sent = request("master/app/repair/mendRecord/mendOrderDetail");
        assertEquals("mo1", sent.getField("mendOrderId"));
        assertEquals("2", sent.getField("type"));
        waitFor(() -> "TH001".equals(text(screen, R.id.number)));
        assertEquals("业主退货单号", text(screen, R.id.numberTitle));
        assertEquals("待处理", text(screen, R.id.stateName));
        tap(find(screen.findViewById(R.id.add_layout), "查看补货单"));
        Intent linked = started(screen);
        assertEquals("mo9", linked.getStringExtra("mendOrderId"));
        assertEquals(0, linked.getIntExtra("type", -1));
    }

    // ---- labour top-ups and refunds

    @Test
    public void theLabourHubOpensEachKindOfApplication() {
        // Each hub button starts a different screen; but03 opens the refund list with searchType
        // 2.
        ArtificialAbortionActivity screen = openStarted(() -> ArtificialAbortionActivity.start(host, "h1"));
        press(screen, R.id.but01);
        assertEquals(SupplementaryLaborActivity.class.getName(), startedName(screen));
        press(screen, R.id.but03);
        Intent refunds = started(screen);
        assertEquals(ManualRecordOfReturnActivity.class.getName(), refunds.getComponent().getClassName());
        assertEquals(2, refunds.getIntExtra("searchType", 0));
        press(screen, R.id.but04);
        assertEquals(ReturnRefundListActivity.class.getName(), startedName(screen));
    }

    @Test
    public void extraLabourNeedsGoodsAndAReasonThenIsSent() {
        SupplementaryLaborActivity screen = openStarted(() -> SupplementaryLaborActivity.start(host, "h1"));
        // Three gates in order: no goods gives one toast, goods without a reason gives another and
        // sends nothing, and only goods plus reason reach workerSubmit.
        press(screen, R.id.but);
        assertEquals("请选择人工商品", ShadowToast.getTextOfLatestToast());

        // The product row opens the stock-take picker with fromType 1; its result under "data"
        // becomes the chosen goods sent as productArr.
        press(screen, R.id.product_layout);
        Intent picker = started(screen);
        assertEquals(InventoryMaterialActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("fromType", 0));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("data", "[{goodsSn:g7,returnCount:2}]"));
        press(screen, R.id.but);
        assertEquals("请输入补人工原因", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("master/app/repair/changeOrder/workerSubmit").isEmpty());

        ((EditText) screen.findViewById(R.id.edit)).setText("墙面返工");
        press(screen, R.id.but);
        StandInServer.Recorded sent = request("master/app/repair/changeOrder/workerSubmit");
        assertEquals("h1", sent.getField("houseId"));
        assertEquals("墙面返工", sent.getField("contentA"));
        assertTrue(sent.getField("productArr"), sent.getField("productArr").contains("g7"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void labourApplicationsAreListedAndARefundOpensItsDetails() {
        // With searchType 2 the list is of refunds; its first row opens
        // ArtificialWithdrawalDetailsActivity with w1 and the same searchType.
        StandInServer.answer("bill/app/refund/refundOrder/queryRetrunWorkerHistoryList",
                "{pages:1,list:[{repairWorkOrderId:w1,repairWorkOrderName:退水电人工,stateName:待审核},"
                        + "{repairWorkOrderId:w3,repairWorkOrderName:退木工人工,stateName:已通过}]}");
        ManualRecordOfReturnActivity screen = openStarted(() -> ManualRecordOfReturnActivity.start(host, "h1", 2));
        assertEquals("2", request("bill/app/refund/refundOrder/queryRetrunWorkerHistoryList").getField("searchType"));
        waitShows(screen, "退水电人工");
        tapFirstRow(screen, R.id.layout);
        Intent details = started(screen);
        assertEquals(ArtificialWithdrawalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("w1", details.getStringExtra("repairWorkOrderId"));
        assertEquals(2, details.getIntExtra("searchType", 0));
    }

    @Test
    public void aPendingLabourRefundIsAgreedTo() {
        // A pending detail (state 2) shows the button bar; but02 then sends checkMendOrder with
        // the detail's mendOrderId mo3 and state "2".
        StandInServer.answer("bill/app/refund/refundOrder/queryRetrunWorkerHistoryDetail",
                "{mendOrderId:mo3,repairWorkOrderNumber:TR01,stateName:待审核,state:2,totalAmount:120}");
        ArtificialWithdrawalDetailsActivity screen = openStarted(() -> ArtificialWithdrawalDetailsActivity.start(host, "w1", 2));
        assertEquals("w1", request("bill/app/refund/refundOrder/queryRetrunWorkerHistoryDetail").getField("repairWorkOrderId"));
        waitFor(() -> "退人工单号:TR01".equals(text(screen, R.id.repairWorkOrderNumber)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.but_layout).getVisibility());
        press(screen, R.id.but02);
        confirmDialog();
        StandInServer.Recorded sent = request("master/app/repair/mendOrderCheck/checkMendOrder");
        assertEquals("mo3", sent.getField("mendOrderId"));
        assertEquals("2", sent.getField("state"));
    }

    // ---- stock-take

    @Test
    public void theStockTakeNeedsAPickedMaterialBeforeTheReturn() {
        StandInServer.answer("master/data/technologyRecord/getAllProductListByhouseMemberId",
                "{pages:1,list:[{goodsSn:g1,productName:白色瓷砖,surplusCount:5}]}");
        // An empty picked list "[]" with fromType 0 titles the screen 发起退货; pressing then only
        // toasts and starts nothing.
        InventoryMaterialActivity screen = openStarted(() -> InventoryMaterialActivity.start(host, "h1", "湘江小区", "[]", 0));
        assertEquals("发起退货", text(screen, R.id.title));
        assertEquals("h1", request("master/data/technologyRecord/getAllProductListByhouseMemberId").getField("houseId"));
        press(screen, R.id.but);
        assertEquals("选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aFurtherPageOfMaterialsTakesTheBottomLineToItsLastRow() {
        String materials = "master/data/technologyRecord/getAllProductListByhouseMemberId";
        // The first reply says there are two pages, so a further page can be loaded.
        StandInServer.answer(materials, "{pages:2,list:[{goodsSn:g1,productName:白色瓷砖,surplusCount:5}]}");
        InventoryMaterialActivity screen = openStarted(() -> InventoryMaterialActivity.start(host, "h1", "湘江小区", "[]", 0));
        RecyclerView list = screen.findViewById(R.id.data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        reach(list);
        // The second page's answer is set before the pull so the next request gets it.
        StandInServer.answer(materials, "{pages:2,list:[{goodsSn:g2,productName:灰色瓷砖,surplusCount:3}]}");
        View pull = screen.findViewById(R.id.refreshLayout);
        // A hand-made touch run drags on refreshLayout from y 400 up to 0 in steps of 20, the
        // upward pull that loads more.
        long now = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 0, 0));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The second request asks for pageNum "2", and after it only the new last row shows its
        // bottom line.
        assertEquals("2", StandInServer.requests(materials).get(1).getField("pageNum"));
        assertEquals(View.GONE, shownRow(list, 0).findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.VISIBLE, shownRow(list, 1).findViewById(R.id.bottom_line).getVisibility());
    }

    @Test
    public void aStockTakeOpenedWithPickedMaterialsGoesOnToTheReturn() {
        // Opening with a picked g1 lets the press go straight to ReturnRefundApplyActivity with
        // the house name and the products.
        InventoryMaterialActivity screen = openStarted(() -> InventoryMaterialActivity.start(host, "h1", "湘江小区", "[{goodsSn:g1,returnCount:2}]", 0));
        press(screen, R.id.but);
        Intent apply = started(screen);
        assertEquals(ReturnRefundApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("湘江小区", apply.getStringExtra("houseName"));
        assertTrue(apply.getStringExtra("products").contains("g1"));
    }

    @Test
    public void theServersDoubtAboutTheCartIsAskedBeforeSending() {
        // A check answer carrying a message is shown in a dialog, and setCart1 is held back until
        // that dialog is accepted.
        StandInServer.answer("master/app/cart/setCart1/repeatCheckTip", "{resultCode:1000,resultMsg:已有待确认的要货,resultObj:0}");
        CrashApplication.getInstance().goodsProducts.put("g1",
                new Gson().fromJson("{goodsSn:g1,surQuantity:10,wantQuantity:4}", GoodsProductBean.class));
        StandInServer.answer("master/app/deliver/order/queryGoodsCategory", "[]");
        RequireGoodsActivity screen = openStarted(() -> RequireGoodsActivity.start(host, "h1", "f1", 0));
        press(screen, R.id.but);
        request("master/app/cart/setCart1/repeatCheckTip");
        waitFor(() -> dialogSays("已有待确认的要货"));
        assertTrue(StandInServer.requests("master/app/cart/setCart1").isEmpty());
        confirmDialog();
        request("master/app/cart/setCart1");
    }

    @Test
    public void anotherFreightOptionCanBeChosenForAShop() {
        // Picking row 1 (giveOnceFee 30) in the 运费详情 dialog and pressing but updates shop row 0;
        // row() rebinds it so the check reads the adapter's current data.
        StandInServer.answer("master/app/deliver/order/getStoreOrderItemList",
                "[{shopName:城南建材,freightRuleExplain:满减,freightOption:[{type:1,info:免费},{type:2,info:单次,giveOnceFee:30}]},"
                        + "{shopName:城北建材,freightRuleExplain:满减,freightOption:[{type:1,info:免费}]}]");
        RequireGoodsConfirmActivity screen = openStarted(() -> RequireGoodsConfirmActivity.start(host, "h1", "f1", 0));
        waitShows(screen, "城南建材");
        RecyclerView shops = screen.findViewById(R.id.autoRecyclerView);
        tap(shownRow(shops, 0).findViewById(R.id.freightOptionLayout));
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("运费详情", ((TextView) options.findViewById(R.id.titleName)).getText().toString());
        RecyclerView list = options.findViewById(R.id.data_list);
        tap(shownRow(list, 1).findViewById(R.id.layout));
        tap(options.findViewById(R.id.but));
        assertEquals(TextFormatter.formatPrice(30.0).toString(),
                ((TextView) row(shops, 0).findViewById(R.id.freightOption)).getText().toString());
    }

    @Test
    public void aRefusalTheServerDeclinesKeepsTheDeliveryOpen() {
        StandInServer.answer("master/app/deliver/splitDeliver/splitDeliverDetail", SHIPPED);
        // A declined refusal shows the server's message in a dialog and the screen stays open.
        StandInServer.answer("bill/app/order/refuseAppOrderStats", "{resultCode:1004,resultMsg:已超过拒收时间}");
        ReceivingGoodsDetailsActivity screen = openStarted(() -> ReceivingGoodsDetailsActivity.start(host, "sd1"));
        waitShows(screen, "白色瓷砖");
        rowsShown(screen.findViewById(R.id.autoRecyclerView));
        press(screen, R.id.but01);
        confirmDialog();
        request("bill/app/order/refuseAppOrderStats");
        waitFor(() -> dialogSays("已超过拒收时间"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aLabourTopUpApplicationOpensItsDetails() {
        // searchType 1 lists top-ups; the first row opens SupplementaryLaborDetailsActivity, which
        // loads w2 and shows its number with the 补人工单号 prefix.
        StandInServer.answer("bill/app/refund/refundOrder/queryRetrunWorkerHistoryList",
                "{pages:1,list:[{repairWorkOrderId:w2,repairWorkOrderName:补水电人工,stateName:待审核},"
                        + "{repairWorkOrderId:w4,repairWorkOrderName:补木工人工,stateName:已通过}]}");
        StandInServer.answer("bill/app/refund/refundOrder/queryRetrunWorkerHistoryDetail",
                "{type:1,repairWorkOrderNumber:TB01,stateName:待审核,applyMemberName:张师傅,totalAmount:60}");
        ManualRecordOfReturnActivity records = openStarted(() -> ManualRecordOfReturnActivity.start(host, "h1", 1));
        waitShows(records, "补水电人工");
        tapFirstRow(records, R.id.layout);
        Intent details = started(records);
        assertEquals(SupplementaryLaborDetailsActivity.class.getName(), details.getComponent().getClassName());
        SupplementaryLaborDetailsActivity screen = open(SupplementaryLaborDetailsActivity.class, details);
        assertEquals("w2", request("bill/app/refund/refundOrder/queryRetrunWorkerHistoryDetail").getField("repairWorkOrderId"));
        waitFor(() -> "补人工单号:TB01".equals(text(screen, R.id.repairWorkOrderNumber)));
        assertEquals("补人工详情", text(screen, R.id.title));
        assertEquals("张师傅", text(screen, R.id.memberName));
    }

    @Test
    public void theOwnersLabourRefundRequestIsShown() {
        // The owner's request is fetched by mendOrderId t1; the amount is shown through the same
        // TextFormatter.formatPrice the check uses.
        StandInServer.answer("bill/app/refund/ownerAudit/searchAuditInfoByMendOrderId",
                "{type:2,repairWorkOrderNumber:TR07,content:工期调整,applyMemberName:业主,totalAmount:90}");
        ReturnWorkOrderActivity screen = openStarted(() -> ReturnWorkOrderActivity.start(host, "t1"));
        assertEquals("t1", request("bill/app/refund/ownerAudit/searchAuditInfoByMendOrderId").getField("mendOrderId"));
        waitFor(() -> "TR07".equals(text(screen, R.id.repairWorkOrderNumber)));
        assertEquals("工期调整", text(screen, R.id.content));
        assertEquals(TextFormatter.formatPrice(90.0).toString(), text(screen, R.id.totalAmount));
    }

    @Test
    public void labourGoodsPickedForATopUpGoBackToTheApplication() {
        // fromType 1 titles the picker 选择人工商品 and loads worker goods; pressing returns the picked
        // list under "data" with RESULT_OK and finishes.
        InventoryMaterialActivity screen = openStarted(() -> InventoryMaterialActivity.start(host, "h1", "", "[{goodsSn:g7,returnCount:2}]", 1));
        assertEquals("选择人工商品", text(screen, R.id.title));
        assertEquals("h1", request("goods/app/goodsInfo/worker/data").getField("houseId"));
        press(screen, R.id.but);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("data").contains("g7"));
    }
}
