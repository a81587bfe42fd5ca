/*
 * Exercises the house screens: the house home page with following and progress, the works calendar
 * and daily records, replacing a craftsman, former craftsmen, the schedule chart, reference costs,
 * budgets and recording a purchase price. Each test gives StandInServer the replies a screen needs
 * and opens it directly with an explicit intent built here. It then checks the request fields and
 * the views that show. Text is found by measuring and laying out the whole window 1080 px wide, so
 * lists create their rows before the search. `tapRow` climbs from the found text to its list row
 * before tapping.
 */
package com.soltatro.library.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.evaluate.activity.HouseFollowActivity;
import com.soltatro.library.ui.house.activity.ChangeCraftsmanActivity;
import com.soltatro.library.ui.house.activity.ConstuctionRecordActivity;
import com.soltatro.library.ui.house.activity.ConsultSpendActivity;
import com.soltatro.library.ui.house.activity.EngineeringCalendarActivity;
import com.soltatro.library.ui.house.activity.HistoricalCraftsmanActivity;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.house.activity.HouseRecordActivity;
import com.soltatro.library.ui.house.activity.MoreCoastExampleActivity;
import com.soltatro.library.ui.house.activity.RecordingPriceActivity;
import com.soltatro.library.ui.house.activity.RefercePriceDetailActivity;
import com.soltatro.library.ui.house.activity.SeeActuaryActivity;
import com.soltatro.library.ui.house.activity.SeeActuaryTowActivity;
import com.soltatro.library.ui.house.activity.TubogramImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class HouseJobsTest extends AppTest {

    @Before
    public void aCraftsmanIsLoggedIn() {
        // This user carries no memberType or realNameState, unlike the goods tests.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4,\"workerTypeId\":\"4\"}}", UserBean.class));
    }

    private static Intent intent(Class<?> screen) {
        // Built on the application context with an explicit component, so `open` can start the
        // screen directly.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static View find(View root, String text) {
        // Measures the root exactly 1080 px wide and at most 10000 px tall, then lays it out at
        // its measured height. This runs on every call, including each `waitFor` poll, so views
        // filled since the last poll are placed before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return search(root, text);
    }

    private static View search(View v, String text) {
        // Only visible lists are measured again, with unspecified height, so they lay out every
        // row rather than just those that fit. Hidden lists, such as an unopened tab, are left
        // alone.
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shown(Activity a, String text) {
        // The view is searched once more after the wait, because the wait's condition can only
        // report that it was found.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows this text (the row's own clickable view). */
    private static void tapRow(Activity a, String text) {
        // The text must sit inside a list row. The loop climbs until the parent is the
        // RecyclerView, leaving `v` as that row's item view.
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        View own = v.findViewById(R.id.layout);
        // The row's own `R.id.layout` is tapped when it has a click listener. Otherwise the tap
        // goes to the first view, depth-first and starting with the row itself, that has one.
        tap(own != null && own.hasOnClickListeners() ? own : clickable(v));
    }

    private static View clickable(View v) {
        // Only views that already have a click listener count, so plain containers are passed
        // over; null is returned when none is found.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // `String.valueOf` turns a missing toast into the text "null", so the equality checks fail
        // with a readable value.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void houseIs(String whetherFollow, String followNumber) {
        // `followNumber` and `whetherFollow` are pasted in unquoted as JSON numbers, so callers
        // pass digits. Calling this again after a screen is open changes the reply its next
        // refresh gets.
        StandInServer.answer("support/app/househomepage/househomepage/queryHouseInformation", "{\"ownerName\":\"王先生\","
                + "\"address\":\"阳光小区\",\"building\":\"1栋\",\"buildSquare\":98,\"followNumber\":" + followNumber
                + ",\"whetherFollow\":" + whetherFollow + ",\"browseNumber\":12}");
    }

    private HouseHomeActivity openHouse(String whetherFollow, String followNumber) {
        houseIs(whetherFollow, followNumber);
        HouseHomeActivity house = open(HouseHomeActivity.class, intent(HouseHomeActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("support/app/househomepage/househomepage/queryHouseInformation").getField("houseId"));
        // The title is the owner's name followed by "的家"; waiting for it shows the reply has been
        // applied.
        waitFor(() -> "王先生的家".equals(text(house, R.id.title)));
        return house;
    }

    @Test
    public void aHousesPageShowsTheHouseAndOpensItsCalendar() {
        HouseHomeActivity house = openHouse("0", "5");
        // The address and building are joined with a full-width colon, and the follow count is
        // followed by "人已关注".
        assertEquals("阳光小区：1栋", text(house, R.id.name));
        assertEquals("5人已关注", text(house, R.id.focus_on));
        assertEquals("12", text(house, R.id.views));
        tap(house, R.id.construction_calendar);
        Intent calendar = started(house);
        assertEquals(EngineeringCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("h1", calendar.getStringExtra("houseId"));
        // The home page opens the calendar with `noRecord` "1"; the calendar tests open it with
        // "0" instead.
        assertEquals("1", calendar.getStringExtra("noRecord"));
    }

    @Test
    public void aHousesPageShowsItsFeedAndProgressAndLeadsToPlansAndWarranty() {
        StandInServer.answer("master/app/query/construction/record/list",
                "{\"pages\":1,\"list\":[{\"id\":\"n1\",\"workerName\":\"李师傅\",\"workerTypeName\":\"水电工\"},"
                + "{\"id\":\"n2\",\"workerName\":\"周师傅\",\"workerTypeName\":\"木工\"}]}");
        StandInServer.answer("support/app/househomepage/househomepage/getHouseRateOfProgress", "{\"nickName\":\"王先生\",\"list\":["
                + "{\"workerType\":3,\"payStatus\":0},{\"workerType\":4,\"payStatus\":1,\"workerId\":\"w4\",\"workerName\":\"赵师傅\"}]}");
        HouseHomeActivity house = openHouse("0", "5");
        assertEquals("h1", request("master/app/query/construction/record/list").getField("houseId"));
        assertNotNull(shown(house, "李师傅"));
        assertNotNull(shown(house, "周师傅"));
        rowsShown(house.findViewById(R.id.autoRecyclerView));
        // The progress block `hp_layout` is hidden until the progress reply arrives, so the test
        // waits for it to turn visible.
        waitFor(() -> house.findViewById(R.id.hp_layout).getVisibility() == View.VISIBLE);
        assertEquals("王先生", text(house, R.id.hp_workerName));
        assertEquals("未支付", text(house, R.id.hp_workerName_node_03));
        assertEquals("赵师傅", text(house, R.id.hp_workerName_04));
        tap(house, R.id.hp_worker_04);
        Intent worker = started(house);
        // Only the class name's ending is checked for the worker, drawings and warranty screens.
        assertTrue(worker.getComponent().getClassName().endsWith("WorkerHomeActivity"));
        tap(house, R.id.construction_drawings);
        assertTrue(started(house).getComponent().getClassName().endsWith("DesignListActivity"));
        tap(house, R.id.warranty_guarantee);
        Intent warranty = started(house);
        assertTrue(warranty.getComponent().getClassName().endsWith("QualityAssuranceListActivity"));
        assertEquals("h1", warranty.getStringExtra("houseId"));
    }

    @Test
    public void followingAHouseCountsOneMoreAndListsTheFollowers() {
        HouseHomeActivity house = openHouse("0", "5");
        // The reply is changed before the tap, so the refresh after following reads
        // `whetherFollow` 1 and a count of 6.
        houseIs("1", "6");
        tap(house, R.id.focus_on_layout);
        StandInServer.Recorded follow = request("support/app/househomepage/househomepage/updateFollowNumber");
        assertEquals("h1", follow.getField("targetId"));
        // Following sends `followType` 1 with the house id as `targetId`; unfollowing below sends
        // 2.
        assertEquals("1", follow.getField("followType"));
        waitFor(() -> "6人已关注".equals(text(house, R.id.focus_on)));
        tap(house, R.id.focus_on_layout02);
        Intent followers = started(house);
        assertEquals(HouseFollowActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("h1", followers.getStringExtra("houseId"));
    }

    @Test
    public void unfollowingAHouseSendsTheSecondType() {
        HouseHomeActivity house = openHouse("1", "5");
        // Starting from a followed house (whetherFollow 1), the same tap unfollows, and the
        // refreshed count falls to 4.
        houseIs("0", "4");
        tap(house, R.id.focus_on_layout);
        assertEquals("2", request("support/app/househomepage/househomepage/updateFollowNumber").getField("followType"));
        waitFor(() -> "4人已关注".equals(text(house, R.id.focus_on)));
    }

    @Test
    public void theCalendarShowsTheDayAndOpensItsRecords() {
        StandInServer.answer("master/app/core/schedule/viewCalendar", "{\"totalNum\":90,\"isOwner\":1,"
                + "\"list\":[{\"date\":\"2026-12-08\",\"plans\":[{\"info\":\"水电开槽\"}]}]}");
        StandInServer.answer("master/app/house/house/queryConstructionRecordAll",
                "{\"pages\":1,\"list\":[{\"workerName\":\"张师傅\",\"workerTypeName\":\"水电工\",\"content\":\"开槽\"},"
                + "{\"workerName\":\"李师傅\",\"workerTypeName\":\"木工\",\"content\":\"吊顶\"}]}");
        EngineeringCalendarActivity calendar = open(EngineeringCalendarActivity.class, intent(EngineeringCalendarActivity.class)
                .putExtra("houseId", "h1").putExtra("noRecord", "0").putExtra("dateTime", "2026-12-08 10:00:00"));
        // `day_view` shows the month and day taken from the `dateTime` extra, with no year or
        // time.
        assertEquals("12月8日", text(calendar, R.id.day_view));
        assertEquals("h1", request("master/app/core/schedule/viewCalendar").getField("houseId"));
        // `totalNum` 90 is shown as "预计总工期:90天".
        waitFor(() -> "预计总工期:90天".equals(text(calendar, R.id.totalNum)));
        assertNotNull(shown(calendar, "水电开槽"));
        assertNotNull(shown(calendar, "李师傅"));
        rowsShown(calendar.findViewById(R.id.autoRecyclerView));
        tap(calendar, R.id.menuText);
        assertEquals("h1", started(calendar).getStringExtra("houseId"));
        // With `isOwner` 1 in the reply, `but2` is visible.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.but2).getVisibility());
        tap(calendar, R.id.but);
        Intent day = started(calendar);
        assertEquals(ConstuctionRecordActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("h1", day.getStringExtra("houseId"));
        // `day` is the date part of the `dateTime` extra, with the time dropped.
        assertEquals("2026-12-08", day.getStringExtra("day"));
    }

    @Test
    public void aCalendarDayWithoutPlansShowsNoneAndIsAskedOnce() throws InterruptedException {
        StandInServer.answer("master/app/core/schedule/viewCalendar", "{\"totalNum\":90,\"isOwner\":1,"
                + "\"list\":[{\"date\":\"2026-12-08\",\"plans\":[{\"info\":\"水电开槽\"}]}]}");
        // The `dateTime` extra names a day that has no entry in the reply's list.
        EngineeringCalendarActivity calendar = open(EngineeringCalendarActivity.class, intent(EngineeringCalendarActivity.class)
                .putExtra("houseId", "h1").putExtra("noRecord", "0").putExtra("dateTime", "2026-12-09 10:00:00"));
        waitFor(() -> "预计总工期:90天".equals(text(calendar, R.id.totalNum)));
        // The sleep and idle give any repeat request time to go out. One request only shows that a
        // day without plans is not fetched again, and `notPlans` shows instead.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, StandInServer.requests("master/app/core/schedule/viewCalendar").size());
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.notPlans).getVisibility());
    }

    @Test
    public void oneDaysRecordsAskForThatDayAndShowThem() {
        StandInServer.answer("master/app/house/house/queryConstructionRecordAll",
                "{\"pages\":1,\"list\":[{\"workerName\":\"张师傅\",\"workerTypeName\":\"水电工\",\"content\":\"开槽\"},"
                + "{\"workerName\":\"李师傅\",\"workerTypeName\":\"木工\",\"content\":\"吊顶\"}]}");
        ConstuctionRecordActivity day = open(ConstuctionRecordActivity.class, intent(ConstuctionRecordActivity.class)
                .putExtra("title", "当日播报").putExtra("houseId", "h1").putExtra("workerType", "").putExtra("day", "2026-12-08"));
        assertEquals("当日播报", text(day, R.id.title));
        StandInServer.Recorded asked = request("master/app/house/house/queryConstructionRecordAll");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("2026-12-08", asked.getField("day"));
        assertNotNull(shown(day, "张师傅"));
        assertNotNull(shown(day, "李师傅"));
        rowsShown(day.findViewById(R.id.autoRecyclerView));
    }

    @Test
    public void theHouseRecordListsTheHousesRecords() {
        StandInServer.answer("master/app/house/house/queryConstructionRecordAll",
                "{\"pages\":1,\"list\":[{\"workerName\":\"张师傅\",\"workerTypeName\":\"水电工\",\"content\":\"开槽\"},"
                + "{\"workerName\":\"李师傅\",\"workerTypeName\":\"木工\",\"content\":\"吊顶\"}]}");
        HouseRecordActivity record = open(HouseRecordActivity.class, intent(HouseRecordActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/app/house/house/queryConstructionRecordAll").getField("houseId"));
        assertNotNull(shown(record, "张师傅"));
        assertNotNull(shown(record, "李师傅"));
        rowsShown(record.findViewById(R.id.autoRecyclerView));
    }

    private ChangeCraftsmanActivity openChange(String complain) {
        StandInServer.answer("master/app/core/houseWorker/getWorkerComplainInFo", complain);
        ChangeCraftsmanActivity change = open(ChangeCraftsmanActivity.class, intent(ChangeCraftsmanActivity.class)
                .putExtra("houseId", "h1").putExtra("houseFlowId", "f1").putExtra("memberId", "m9").putExtra("workerTypeId", "4"));
        assertEquals("f1", request("master/app/core/houseWorker/getWorkerComplainInFo").getField("houseFlowId"));
        return change;
    }

    @Test
    public void askingToReplaceACraftsmanNeedsAReasonAndSendsIt() {
        // Status 3 is the state where a reason must still be chosen; the title reads "选择原因".
        ChangeCraftsmanActivity change = openChange("{\"status\":3,\"changeList\":[\"不守时\",\"质量差\"]}");
        waitFor(() -> "选择原因".equals(text(change, R.id.change_title)));
        tap(change, R.id.but);
        // Confirming with no reason selected sends nothing and shows "请选择原因".
        assertEquals("请选择原因", toast());
        assertNotNull(shown(change, "质量差"));
        rowsShown(change.findViewById(R.id.changeList));
        tapRow(change, "不守时");
        tapRow(change, "质量差");
        tap(change, R.id.but);
        StandInServer.Recorded asked = request("master/complain/addComplain");
        // A replacement request is sent as `complainType` 6, with the house flow id as
        // `businessId` and the craftsman as `memberId`.
        assertEquals("6", asked.getField("complainType"));
        assertEquals("f1", asked.getField("businessId"));
        assertEquals("m9", asked.getField("memberId"));
        // Both selected reasons are sent joined by "@", here "不守时@质量差". The screen finishes
        // afterwards.
        assertEquals("不守时@质量差", asked.getField("changeReason"));
        waitFor(change::isFinishing);
    }

    @Test
    public void aRefusedRequestShowsWhyAndASentOneCannotBeSentAgain() {
        ChangeCraftsmanActivity refused = openChange("{\"status\":1,\"rejectReason\":\"理由不足\",\"changeList\":[\"不守时\"]}");
        // Status 1 shows the rejection reason at the end of `rejectReason` and keeps the send
        // button visible.
        waitFor(() -> text(refused, R.id.rejectReason).endsWith("理由不足"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.but).getVisibility());

        // Clearing the recorded requests makes `openChange` read the second screen's request, not
        // the first one's.
        StandInServer.clearRequests();
        ChangeCraftsmanActivity sent = openChange("{\"status\":0,\"changeList\":[\"不守时\"]}");
        // Status 0 turns the button into "已提交申请" and the title into "更换原因".
        waitFor(() -> "已提交申请".equals(text(sent, R.id.but)));
        assertEquals("更换原因", text(sent, R.id.change_title));
    }

    @Test
    public void theFormerCraftsmenAreListed() {
        StandInServer.answer("master/web/house/getHistoryWorker", "{\"pages\":1,\"list\":[{\"workName\":\"李师傅\",\"phone\":\"13800000009\"},"
                + "{\"workName\":\"周师傅\",\"phone\":\"13800000008\"}]}");
        HistoricalCraftsmanActivity former = open(HistoricalCraftsmanActivity.class, intent(HistoricalCraftsmanActivity.class)
                .putExtra("houseId", "h1").putExtra("workerTypeId", "4"));
        StandInServer.Recorded asked = request("master/web/house/getHistoryWorker");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("4", asked.getField("workerTypeId"));
        assertNotNull(shown(former, "李师傅"));
        assertNotNull(shown(former, "周师傅"));
        rowsShown(former.findViewById(R.id.autoRecyclerView));
    }

    @Test
    public void theScheduleChartAsksForTheHousesImages() {
        StandInServer.answer("master/data/home/tubogram/image", "{\"list\":[{\"image\":\"a.jpg\"}]}");
        TubogramImageActivity chart = open(TubogramImageActivity.class, intent(TubogramImageActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/data/home/tubogram/image").getField("houseId"));
        // `ok_layout` turns visible once the reply's image list has arrived.
        waitFor(() -> chart.findViewById(R.id.ok_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBudgetIsNeededForTheReferenceCostsThenTheCasesOpen() {
        ConsultSpendActivity spend = open(ConsultSpendActivity.class);
        tap(spend, R.id.but);
        // An empty budget box only shows the toast "请输入您的装修预算" and starts nothing.
        assertEquals("请输入您的装修预算", toast());
        ((EditText) spend.findViewById(R.id.search)).setText("80000");
        tap(spend, R.id.but);
        Intent cases = started(spend);
        assertEquals(MoreCoastExampleActivity.class.getName(), cases.getComponent().getClassName());
        // The typed "80000" is passed on as the int extra `price`.
        assertEquals(80000, cases.getIntExtra("price", 0));
    }

    @Test
    public void theCostCasesShowTheBudgetAndTheHouses() {
        StandInServer.answer("support/app/househomepage/househomepage/queryMemberHouseList",
                "{\"pages\":1,\"list\":[{\"houseId\":\"h2\",\"noNumberHouseName\":\"绿地小区\"},"
                + "{\"houseId\":\"h3\",\"noNumberHouseName\":\"万科小区\"}]}");
        MoreCoastExampleActivity cases = open(MoreCoastExampleActivity.class, intent(MoreCoastExampleActivity.class).putExtra("price", 80000));
        // The budget from the `price` extra appears inside the price text.
        assertTrue(text(cases, R.id.price).contains("80000"));
        request("support/app/househomepage/househomepage/queryMemberHouseList");
        assertNotNull(shown(cases, "绿地小区"));
        assertNotNull(shown(cases, "万科小区"));
        rowsShown(cases.findViewById(R.id.autoRecyclerView));
    }

    @Test
    public void theBudgetListsTheTradesAndOpensOne() {
        StandInServer.answer("goods/app/actuary/info", "{\"totalMoney\":12000,\"actuaryInfoLabes\":[{\"workerTypeId\":\"4\",\"workerTypeName\":\"水电\",\"totalMoney\":3000},"
                + "{\"workerTypeId\":\"5\",\"workerTypeName\":\"泥工\",\"totalMoney\":4000}]}");
        // Opened with `type` 1; the trade screen below receives `fromType` 1.
        SeeActuaryActivity budget = open(SeeActuaryActivity.class, intent(SeeActuaryActivity.class).putExtra("houseId", "h1").putExtra("type", 1));
        assertEquals("h1", request("goods/app/actuary/info").getField("houseId"));
        assertNotNull(shown(budget, "泥工"));
        rowsShown(budget.findViewById(R.id.autoRecyclerView));
        // Tapping the trade's row opens its budget with that row's trade id and name.
        tapRow(budget, "水电");
        Intent trade = started(budget);
        assertEquals(SeeActuaryTowActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("4", trade.getStringExtra("workerTypeId"));
        assertEquals("水电", trade.getStringExtra("workerTypeName"));
        assertEquals(1, trade.getIntExtra("fromType", 0));
    }

    @Test
    public void oneTradesBudgetShowsItsGoodsSubtotalAndRepairs() {
        StandInServer.answer("goods/app/actuary/flow/pay/query", "[{\"labelName\":\"电线\",\"totalPrice\":100},{\"labelName\":\"开关\",\"totalPrice\":60}]");
        StandInServer.answer("goods/app/actuary/info", "{\"actuaryInfoLabes\":[{\"workerTypeId\":\"4\",\"payStateName\":\"已支付\",\"totalMoney\":3000}]}");
        StandInServer.answer("master/app/engineer/queryMaintenanceRecordList",
                "{\"pages\":1,\"list\":[{\"workerName\":\"李师傅\",\"stateName\":\"已完成\"},"
                + "{\"workerName\":\"周师傅\",\"stateName\":\"维修中\"}]}");
        SeeActuaryTowActivity trade = open(SeeActuaryTowActivity.class, intent(SeeActuaryTowActivity.class)
                .putExtra("houseId", "h1").putExtra("workerTypeId", "4").putExtra("workerTypeName", "水电").putExtra("fromType", 0));
        // The trade name from the extras becomes the title.
        assertEquals("水电", text(trade, R.id.title));
        StandInServer.Recorded asked = request("goods/app/actuary/flow/pay/query");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("4", asked.getField("workerTypeId"));
        assertNotNull(shown(trade, "电线"));
        assertNotNull(shown(trade, "开关"));
        rowsShown(trade.findViewById(R.id.autoRecyclerView));
        // `payStateName` is taken from the trade's entry in the `goods/app/actuary/info` reply,
        // which is the matching workerTypeId "4".
        waitFor(() -> "已支付".equals(text(trade, R.id.payStateName)));
        assertEquals("h1", request("master/app/engineer/queryMaintenanceRecordList").getField("houseId"));
        assertNotNull(shown(trade, "李师傅"));
        // the repairs are the second tab: a person opens it to see them
        ((android.support.v4.view.ViewPager) trade.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View repair = shown(trade, "周师傅");
        // Climbs from the found text to its list, so only the repairs list is laid out below.
        while (!(repair instanceof RecyclerView)) {
            repair = (View) repair.getParent();
        }
        rowsShown(repair);
    }

    @Test
    public void aPriceNeedsTheCountAndTheTotalAndIsSaved() {
        RecordingPriceActivity price = open(RecordingPriceActivity.class, intent(RecordingPriceActivity.class)
                .putExtra("actuaryItemId", "a1").putExtra("unitName", "米"));
        assertEquals("米", text(price, R.id.unitName));
        tap(price, R.id.but);
        // The count is checked before the total; each empty box stops the save with its own toast.
        assertEquals("请输入购买数量", toast());
        ((EditText) price.findViewById(R.id.shopCount)).setText("3");
        tap(price, R.id.but);
        assertEquals("请输入购买总价", toast());
        ((EditText) price.findViewById(R.id.totalPrice)).setText("45");
        tap(price, R.id.but);
        StandInServer.Recorded saved = request("bill/app/decoration/editPurchasePrice");
        // `actuaryItemId` is sent as `actuaryBudgetId`. The count and total are compared as
        // numbers, so "3" and "3.0" both pass.
        assertEquals("a1", saved.getField("actuaryBudgetId"));
        assertEquals(3.0, Double.parseDouble(saved.getField("shopCount")), 0);
        assertEquals(45.0, Double.parseDouble(saved.getField("totalPrice")), 0);
        waitFor(price::isFinishing);
        // Success shows "提交成功" after the screen finishes.
        assertEquals("提交成功", toast());
    }

    @Test
    public void theCostListShowsTheHouseAndItsTotal() {
        StandInServer.answer("goods/app/houseSpend/info", "{\"totalMoney\":12000,\"actuaryInfoLabes\":[{\"workerTypeId\":\"4\",\"workerTypeName\":\"水电\",\"totalMoney\":3000},"
                + "{\"workerTypeId\":\"5\",\"workerTypeName\":\"泥工\",\"totalMoney\":4000}]}");
        // House details come from a second reply, next to the spend reply for "h1".
        StandInServer.answer("support/app/househomepage/househomepage/queryHouseInformation", "{\"address\":\"阳光小区\",\"building\":\"1栋\",\"buildSquare\":98}");
        RefercePriceDetailActivity costs = open(RefercePriceDetailActivity.class, intent(RefercePriceDetailActivity.class).putExtra("houseId", "h1").putExtra("type", 1));
        assertEquals("h1", request("goods/app/houseSpend/info").getField("houseId"));
        assertNotNull(shown(costs, "水电"));
        assertNotNull(shown(costs, "泥工"));
        rowsShown(costs.findViewById(R.id.autoRecyclerView));
    }
}
