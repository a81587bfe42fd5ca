/*
 * Drives the goods screens through Robolectric, one user job per test. Before each test a
 * craftsman is stored as the logged-in user and a bare host activity is built. Each test gives
 * StandInServer a canned reply for a path and launches the screen through that screen's own static
 * start method, using `openStarted`. It then checks the fields the screen sent and what it shows
 * or starts next. Lists are checked in two ways: `find` and `row` bind rows straight from the
 * adapter, while `shownRow` uses only the rows the list actually laid out.
 */
package com.soltatro.library.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.ui.goods.activity.JoinTheGroupActivity;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundApplyActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundDetailsActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundListActivity;
import com.soltatro.library.ui.goods.activity.ReturnRefundOrderActivity;
import com.soltatro.library.ui.goods.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsLibJobsTest extends AppTest {

    /**
     * Bare activity, set up fresh before each test, that every static start method is called with,
     * so the intent it starts can be read back from it.
     */
    private Activity host;

    @Before
    public void aCraftsmanIsLoggedIn() {
        // Stored before any screen opens, so every screen that reads the cached user sees this
        // member with memberType 1 and realNameState 2.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"memberType\":1,\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4,\"workerTypeId\":\"4\",\"realNameState\":2}}", UserBean.class));
        // `setup()` takes the activity through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T openStarted(Runnable start) {
        start.run();
        Intent intent = started(host);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text view showing this text, looking into the rows a list's adapter binds. */
    private static TextView find(View root, String text) {
        // Depth-first search for an exact, untrimmed text match; it returns the first match or
        // null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Each adapter position is bound fresh through `row`, so rows the list hasn't laid out are
        // searched too; the list's real children are then searched below as a plain ViewGroup.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            for (int i = 0; i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
                TextView found = find(row((RecyclerView) root, i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row the list's adapter makes and binds for this position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asks the adapter for the view type at this position, so adapters with several row
        // layouts build the right one. The holder is made and bound directly and never attached to
        // the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row the list lays out on the screen for this position, once it shows two or more rows. */
    private static View shownRow(RecyclerView list, int position) {
        // Lays the list out first, because `findViewHolderForAdapterPosition` finds only holders
        // that are laid out and returns null for others.
        rowsShown(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " isn't laid out", holder);
        return holder.itemView;
    }

    private static void waitShows(Activity a, String text) {
        // Searches the whole decor view again on every poll, so rows bound after the reply arrives
        // are found.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    private static void tapFirstRow(Activity screen, int rowId) {
        // The view with `rowId` is taken from the laid-out first row of the screen's
        // `R.id.autoRecyclerView`, so tapping it runs the listener that row really holds.
        tap(shownRow(screen.findViewById(R.id.autoRecyclerView), 0).findViewById(rowId));
    }

    private static void search(Activity screen, String words) {
        EditText box = screen.findViewById(R.id.search);
        box.setText(words);
        // Fires the box's editor action as the keyboard's search key would, so the screen's own
        // editor listener handles the words.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    // ---- searching goods

    @Test
    public void aStoresSearchLooksForTheWordsInThatStore() {
        // The last argument, "s1", is the store id; the test expects it to come back as the
        // `storeId` extra on the results screen.
        SearchActivity screen = openStarted(() -> SearchActivity.startWithData(host, 1, "[]", "s1"));
        // Words made only of spaces must start nothing, which the null next-started check below
        // confirms.
        search(screen, "  ");
        assertNull(shadowOf(screen).peekNextStartedActivity());
        search(screen, "瓷砖");
        Intent results = started(screen);
        assertEquals(QueryGoodsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("瓷砖", results.getStringExtra("keyword"));
        assertEquals("s1", results.getStringExtra("storeId"));
    }

    @Test
    public void hotSearchesThatAreNotThereAreAskedForOnce() throws InterruptedException {
        // The body "null" is a reply without any hot searches.
        StandInServer.answer("goods/actuary/serverPort/getHeatSearchBox", "null");
        SearchActivity screen = openStarted(() -> SearchActivity.start(host));
        request("goods/actuary/serverPort/getHeatSearchBox");
        // The short sleep and main-looper idle let any repeat request go out before the count is
        // taken. A count of 1 shows that an empty reply is not asked for again.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, StandInServer.requests("goods/actuary/serverPort/getHeatSearchBox").size());
        assertEquals(View.GONE, screen.findViewById(R.id.view02).getVisibility());
    }

    /**
     * Two goods on a single page (`pages:1`), so the list has two rows to lay out and no further
     * page is asked for.
     */
    private static final String PAGE = "{pageInfo:{pages:1,list:[{goodsSn:g1,goodsName:白色瓷砖,storeName:城南建材,sellPrice:12},"
            + "{goodsSn:g2,goodsName:灰色瓷砖,storeName:城北建材,sellPrice:10}]}}";

    @Test
    public void goodsFoundByWordsAreListedAndOneOpensItsDetails() {
        StandInServer.answer("goods/app/goods/sku/query/page", PAGE);
        // Opened by keyword with store "s1"; the request must carry both, plus
        // `appQueryGoodsSource` 3.
        QueryGoodsActivity screen = openStarted(() -> QueryGoodsActivity.startByKeyword(host, "", "瓷砖", "s1"));
        StandInServer.Recorded sent = request("goods/app/goods/sku/query/page");
        assertEquals("瓷砖", sent.getField("keyword"));
        assertEquals("s1", sent.getField("storeId"));
        assertEquals("3", sent.getField("appQueryGoodsSource"));
        waitShows(screen, "白色瓷砖");
        tapFirstRow(screen, R.id.layout);
        Intent details = started(screen);
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("g1", details.getStringExtra("goodsSn"));
        // Details are opened with `type` 3, the same type that
        // `aProductOnSaleShowsItsPriceAndOffersCartAndBuy` shows with the cart and buy buttons.
        assertEquals(3, details.getIntExtra("type", 0));
    }

    @Test
    public void pickingAReplacementHandsTheChosenGoodsBack() {
        StandInServer.answer("goods/app/goods/sku/query/page",
                "{pageInfo:{pages:1,list:[{goodsSn:g1,goodsName:白色瓷砖},{goodsSn:g2,goodsName:灰色瓷砖}]}}");
        // The final argument "g1" names the goods already in use, so its row must read as already
        // chosen.
        QueryGoodsActivity screen = openStarted(() -> QueryGoodsActivity.startByLabel(host, "换瓷砖", "L1", 2, "g1"));
        // A page size of 1000 fetches the whole label's goods in one page.
        assertEquals("1000", request("goods/app/goods/sku/query/page").getField("pageSize"));
        waitShows(screen, "灰色瓷砖");
        RecyclerView list = screen.findViewById(R.id.autoRecyclerView);
        // Row 0 is g1. It is bound through `row`, not laid out, and its button reads "已选" because
        // it matches the current goods.
        assertEquals("已选", ((TextView) row(list, 0).findViewById(R.id.but)).getText().toString());
        // Tapping the laid-out second row's button picks g2. The screen must then finish with
        // RESULT_OK and return g2 as JSON in the "data" extra.
        tap(shownRow(list, 1).findViewById(R.id.but));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        GoodsProductBean chosen = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("data"), GoodsProductBean.class);
        assertEquals("g2", chosen.getGoodsSn());
    }

    // ---- a product's details

    @Test
    public void aProductOnSaleShowsItsPriceAndOffersCartAndBuy() {
        StandInServer.answer("goods/app/goodsInfo/getCommoGoodsInfo",
                "{goodsSn:g1,goodsName:白色瓷砖,storeName:城南建材,sellPrice:12,unitName:片,valueNameArr:600x600}");
        // Type 3 is the selling view; compare type 4 in the next test, where no buttons show.
        GoodsDetailsActivity screen = openStarted(() -> GoodsDetailsActivity.start(host, "g1", 3, ""));
        assertEquals("g1", request("goods/app/goodsInfo/getCommoGoodsInfo").getField("goodsSn"));
        waitFor(() -> "白色瓷砖".equals(text(screen, R.id.goodsName)));
        assertEquals("城南建材", text(screen, R.id.storeName));
        // The spec value from `valueNameArr` is shown with a "规格:" prefix, while the dialog below
        // shows it bare.
        assertEquals("规格:600x600", text(screen, R.id.valueNameArr));
        assertEquals("加入购物车", text(screen, R.id.but01));
        assertEquals("立即购买", text(screen, R.id.but02));
        // The spec-info request is taken before tapping the cart button; the dialog that opens
        // then shows the spec value.
        request("goods/app/goodsInfo/getCommoGoodsSpecInfo");
        tap(screen, R.id.but01);
        Dialog goods = ShadowDialog.getLatestDialog();
        assertTrue(goods.isShowing());
        assertEquals("600x600", ((TextView) goods.findViewById(R.id.valueNameArr)).getText().toString());
    }

    @Test
    public void aProductOnlyLookedAtOffersNoButtons() {
        StandInServer.answer("goods/app/goodsInfo/getCommoGoodsInfo", "{goodsSn:g1,goodsName:白色瓷砖}");
        // Type 4 hides `but_layout`, so neither cart nor buy is offered.
        GoodsDetailsActivity screen = openStarted(() -> GoodsDetailsActivity.start(host, "g1", 4, ""));
        waitFor(() -> "白色瓷砖".equals(text(screen, R.id.goodsName)));
        assertEquals(View.GONE, screen.findViewById(R.id.but_layout).getVisibility());
    }

    // ---- returns and refunds

    @Test
    public void returnsAreListedAndOneOpensItsRefund() {
        StandInServer.answer("bill/app/refund/refundOrder/queryReturnRefundHistoryOrderList",
                "{pages:1,list:[{repairMendOrderId:r1,storefrontName:城南建材,stateName:退款中},{repairMendOrderId:r2,storefrontName:城北建材,stateName:已退款}]}");
        // Opened for house "h1" with mode 1. The house id must reach the list request, and the 1
        // comes back as `fromType` on the details intent.
        ReturnRefundListActivity screen = openStarted(() -> ReturnRefundListActivity.start(host, "h1", 1));
        assertEquals("h1", request("bill/app/refund/refundOrder/queryReturnRefundHistoryOrderList").getField("houseId"));
        waitShows(screen, "城南建材");
        tapFirstRow(screen, R.id.layout);
        Intent details = started(screen);
        assertEquals(ReturnRefundDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("r1", details.getStringExtra("repairMendOrderId"));
        assertEquals(1, details.getIntExtra("fromType", 0));
    }

    @Test
    public void aRowThatShowedMaterialsShowsTheProductOfAnOrderWithout() {
        String path = "bill/app/refund/refundOrder/queryReturnRefundHistoryOrderList";
        StandInServer.answer(path, "{pages:1,list:[{repairMendOrderId:r1,storefrontName:城南建材,orderMaterialList:[{productName:瓷砖}]},"
                + "{repairMendOrderId:r2,storefrontName:城北建材,orderMaterialList:[{productName:地板}]}]}");
        ReturnRefundListActivity screen = openStarted(() -> ReturnRefundListActivity.start(host, "h1", 1));
        waitShows(screen, "城南建材");
        // Lays out the first list, so its holders exist to be reused after the reload.
        rowsShown(screen.findViewById(R.id.autoRecyclerView));
        StandInServer.answer(path, "{pages:1,list:[{repairMendOrderId:r3,storefrontName:城东建材,repairProductCount:1},"
                + "{repairMendOrderId:r4,storefrontName:城西建材,repairProductCount:1}]}");
        // The restart makes the screen load the list again, now with the second reply.
        new Instrumentation().callActivityOnRestart(screen);
        waitShows(screen, "城东建材");
        View row = shownRow(screen.findViewById(R.id.autoRecyclerView), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view01).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.autoRecyclerView).getVisibility());
    }

    @Test
    public void aReturnsRefundShowsItsNumberAndAmounts() {
        StandInServer.answer("bill/app/refund/refundOrder/queryMendDeliverInfo",
                "{repairOrderNum:TK01,storefrontName:城南建材,stateName:退款中,totalAmount:80}");
        ReturnRefundDetailsActivity screen = openStarted(() -> ReturnRefundDetailsActivity.start(host, "r1", 1));
        // The id given to `start` is sent as `mendDeliverId`.
        assertEquals("r1", request("bill/app/refund/refundOrder/queryMendDeliverInfo").getField("mendDeliverId"));
        // The refund number is shown behind a "退款单号:" prefix, and the screen's title is "退款详情".
        waitFor(() -> "退款单号:TK01".equals(text(screen, R.id.repairWorkOrderNumber)));
        assertEquals("退款详情", text(screen, R.id.title));
        assertEquals("城南建材", text(screen, R.id.storefrontName));
    }

    @Test
    public void aReturnApplicationListsThePickedMaterialsAndNeedsOneChosen() {
        StandInServer.answer("bill/app/refund/refundOrder/queryReturnRefundOrderList", "{pages:1,list:[]}");
        // The arguments are house id, house name, a mode of 0 and the picked materials as JSON.
        // That JSON is sent on as `materialProductArr`.
        ReturnRefundApplyActivity screen = openStarted(() -> ReturnRefundApplyActivity.start(host, "h1", "湘江小区", 0, "[{goodsSn:g1}]"));
        StandInServer.Recorded sent = request("bill/app/refund/refundOrder/queryReturnRefundOrderList");
        assertEquals("h1", sent.getField("houseId"));
        assertTrue(sent.getField("materialProductArr").contains("g1"));
        assertTrue(find(screen.getWindow().getDecorView(), "湘江小区") != null);
        // With an empty order list nothing is chosen, so confirming only shows the "选择商品" toast.
        tap(screen, R.id.but);
        assertEquals("选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefundOnlyOrderOpensTheRefundOrder() {
        StandInServer.answer("bill/app/refund/refundOrder/queryRefundOnlyHistoryOrderList",
                "{pages:1,list:[{repairMendOrderId:r6,type:6,storefrontName:城南建材,stateName:已退款},"
                        + "{repairMendOrderId:r7,type:6,storefrontName:城北建材,stateName:退款中}]}");
        StandInServer.answer("bill/app/refund/refundOrder/queryRefundOnlyHistoryOrderInfo",
                "{repairMendOrderId:r6,storefrontName:城南建材,stateName:已退款,totalAmount:50}");
        // Mode 0 lists refund-only orders instead of the returns listed in mode 1.
        ReturnRefundListActivity list = openStarted(() -> ReturnRefundListActivity.start(host, "h1", 0));
        waitShows(list, "已退款");
        // A row of `type` 6 opens `ReturnRefundOrderActivity` instead of the returns details
        // screen, still with `fromType` 1.
        tapFirstRow(list, R.id.layout);
        Intent order = started(list);
        assertEquals(ReturnRefundOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("fromType", 0));
        // Opened by hand from the captured intent, so the order screen's own request and display
        // can be checked.
        ReturnRefundOrderActivity screen = open(ReturnRefundOrderActivity.class, order);
        assertEquals("r6", request("bill/app/refund/refundOrder/queryRefundOnlyHistoryOrderInfo").getField("repairMendOrderId"));
        waitFor(() -> "已退款".equals(text(screen, R.id.stateName)));
        assertEquals("城南建材", text(screen, R.id.storefrontName));
        assertEquals("r6", text(screen, R.id.repairMendOrderId));
    }

    // ---- joining a group order

    @Test
    public void aGroupOrderShowsWhoJoinedAndHowManyAreMissing() {
        StandInServer.answer("marketing/activity/order/query/listbyordergroupId",
                "{activityGroup:{groupNumber:3,groupAlreadyNumber:1},memberList:[{memberNickName:李业主},{memberNickName:王业主}],"
                        + "goods:{goodsSn:g1,goodsName:白色瓷砖,activityPrice:10,activityType:1}}");
        JoinTheGroupActivity screen = openStarted(() -> JoinTheGroupActivity.start(host, "ag1", "g1"));
        StandInServer.Recorded sent = request("marketing/activity/order/query/listbyordergroupId");
        assertEquals("ag1", sent.getField("activityGroupId"));
        assertEquals("g1", sent.getField("goodsSn"));
        waitFor(() -> "白色瓷砖".equals(text(screen, R.id.goodsName)));
        assertEquals("还差2人拼单成功", text(screen, R.id.surplusNumber));
        // The member search is limited to `memberLayout`, so the match must come from the members
        // shown there.
        assertTrue(find(screen.findViewById(R.id.memberLayout), "李业主") != null);
        rowsShown(screen.findViewById(R.id.memberLayout));
        // `but02` opens a dialog, checked as the latest one shown.
        tap(screen, R.id.but02);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
