/*
 * Exercises the craftsman and steward home in MainActivity and the static ButtonActions router
 * under Robolectric. Home tests log in through AppCacheStore, answer server paths with
 * StandInServer, open MainActivity and then check what it shows, what it requests and which Intent
 * it starts. Router tests call navigateByCode and handleTask directly on a bare Activity.
 * currentTask primes CrashApplication's task poll so that the router has a current task to check.
 * The local tap and tapBlank overloads reset ButterKnife's static click guard before every tap, so
 * taps that follow a screen-closing tap still reach their listeners.
 */
package com.app.djartisan.ui.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.acceptance.activity.AcceptanceActivity;
import com.app.djartisan.ui.craftsman.activity.HousekeeperActivity;
import com.app.djartisan.ui.craftsman.activity.MailListActivity;
import com.app.djartisan.ui.craftsman.activity.StopWorkActivity;
import com.app.djartisan.ui.craftsman.activity.WareHouseActivity;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.app.djartisan.ui.pay.activity.QualityMoneyPayActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.AppCommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import java.util.concurrent.TimeUnit;

/** The craftsman's home tab, the steward's order list, the task list and ButtonActions' routing. */
public class CraftsmanJobsTest extends AppTest {

    /**
     * The home answer is lenient Gson JSON with unquoted keys and values. Tests derive variants
     * from it with String.replace on exact substrings, such as inserting manualWorkType after
     * "ifBackOut:1," or swapping the house name, so those fragments must stay character for
     * character. It carries one button of type 3010, one menu entry MT0003, and flow id f1, which
     * stop-work Intents are checked for.
     */
    static final String HOME = "{houseId:h1,houseName:华府小区,houseFlowId:f1,businessId:b1,houseWorkerType:0,workerType:1,ifBackOut:1,"
            + "totalDay:30,everyDay:3,suspendDay:0,alreadyMoney:100,alsoMoney:200,"
            + "buttonList:[{buttonType:3010,buttonTypeName:申请停工}],bigList:[{name:工地,listMap:[{name:通讯录,type:MT0003}]}]}";

    /**
     * Both workerType and workerTypeId take the argument. Tests use 4 for the craftsman home and 3
     * for the steward's order list; the router tests skip login altogether.
     */
    private static void logIn(int workerType) {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{memberId:m1,userToken:token1,workerTypeName:水电工,"
                + "member:{id:m1,name:张师傅,workerType:" + workerType + ",workerTypeId:" + workerType + "}}", UserBean.class));
    }

    /** The app's current task (CrashApplication polls getTaskList). */
    private static void currentTask(String json) {
        // The answer must be registered before the poll runs. buildUikitOptions comes before the
        // 300 ms of main-looper idling, and the method returns only once initRtsKit() is non-null,
        // so callers act on the screen after that point.
        StandInServer.answer("master/app/core/task/getTaskList", json);
        CrashApplication.initUikit().buildUikitOptions();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> CrashApplication.initUikit().initRtsKit() != null);
    }

    /** A tap on a ButterKnife-bound view: its shared click guard is open again (a screen closed by a tap never reopens it). */
    protected static void tap(android.view.View v) {
        try {
            // enabled is a static field, so setting it through a null instance reopens the guard
            // for every bound view at once. A missing class or field fails the test with an
            // AssertionError instead of tapping with the guard shut.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The class is named explicitly because this static method hides AppTest's tap of the same
        // signature.
        AppTest.tap(v);
    }

    /**
     * This overload makes tap(activity, id) in this class go through the guard reset as well,
     * instead of resolving to AppTest's version.
     */
    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A tap on a control that the code itself leaves blank, with the click guard open again. */
    protected static void tapBlank(android.view.View v, String why) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Resets the same guard as tap, then hands the reason string on unchanged.
        AppTest.tapBlank(v, why);
    }

    /** Lays the list out in its window at the screen's size and brings it into view. */
    private static void layout(RecyclerView list) {
        // Used for lists inside dialogs and popups, whose rows are not laid out yet when their
        // items arrive; getChildAt is read only after this call.
        list.requestLayout();
        reach(list);
    }

    /** Waits for the steward's order list to be asked with these fields. */
    private static void ordersAsked(java.util.function.Predicate<StandInServer.Recorded> fields) {
        // anyMatch runs over every recorded request to the order path, so earlier requests with
        // other fields do not fail the wait; the predicate must match all wanted fields in one
        // request.
        waitFor(() -> StandInServer.requests("master/app/core/house/order").stream().anyMatch(fields));
    }

    private static Activity anyScreen() {
        // A plain Activity that is built and set up, used as the context for ButtonActions calls
        // so the Intents they start can be read back from it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null when no dialog has been shown.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theCraftsmansHomeShowsTheCurrentSiteAndItsButtons() {
        logIn(4);
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME);
        MainActivity main = open(MainActivity.class);
        // Confirms that the home asked for the current site before its fields are read.
        request("master/app/core/houseWorker/getConstructionByWorkerId");
        waitFor(() -> "华府小区".equals(text(main, R.id.houseName)));
        assertEquals("30", text(main, R.id.totalDay));
        // the server's button 3010 opens the stop-work application for this flow
        TextView stop = main.findViewById(R.id.but02);
        assertEquals("申请停工", stop.getText().toString());
        tap(stop);
        Intent next = started(main);
        assertEquals(StopWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f1", next.getStringExtra("houseFlowId"));
    }

    @Test
    public void aHomeLeftAtOnceAsksNoMoreAboutTheWarrantyMoney() throws InterruptedException {
        logIn(4);
        // submitting is a static flag that outlives a test, so it is cleared first. The home is
        // then destroyed while the task answer carries insuranceDay. The test idles 2 s of looper
        // time, sleeps 500 ms of real time for background work, idles again and expects the flag
        // to be still false.
        ButtonActions.submitting = false;
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME);
        StandInServer.answer("master/app/core/task/getTaskList", "{insuranceDay:10,insuranceMsg:质保金即将到期}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "华府小区".equals(text(controller.get(), R.id.houseName)));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(ButtonActions.submitting);
    }

    @Test
    public void theHomeOpensTopUpsThePhotoWallAndStopWork() {
        logIn(4);
        // The home answer gains manualWorkType:1, under which the top-up control starts
        // ArtificialAbortionActivity.
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME.replace("ifBackOut:1,", "ifBackOut:1,manualWorkType:1,"));
        MainActivity main = open(MainActivity.class);
        waitFor(() -> "华府小区".equals(text(main, R.id.houseName)));
        tap(main, R.id.bu_ren_gong);
        Intent topUps = started(main);
        assertEquals("com.app.djartisan.ui.goods.activity.ArtificialAbortionActivity", topUps.getComponent().getClassName());
        tap(main, R.id.back);
        assertEquals("com.soltatro.library.ui.thread.activity.WatermarkImagesActivity", started(main).getComponent().getClassName());
        // The stop-work control has its text blanked by the code, so it is tapped through
        // tapBlank. It still starts StopWorkActivity for flow f1.
        tapBlank(main.findViewById(R.id.ifBackOut), "CraftsmanFragment blanks the stop-work button (setText(\"\"))");
        Intent stop = started(main);
        assertEquals(StopWorkActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals("f1", stop.getStringExtra("houseFlowId"));
    }

    @Test
    public void aCraftsmanSwitchesToAnotherSite() {
        logIn(4);
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME);
        StandInServer.answer("master/app/core/house/order", "{pages:1,list:[{houseName:碧桂园,houseWorkerId:w8},{houseName:万科城,houseWorkerId:w9}]}");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> "华府小区".equals(text(main, R.id.houseName)));
        tap(main, R.id.houseNameLayout);
        // The site switcher is the latest dialog, and its list fills from the house/order answer
        // with two sites.
        RecyclerView sites = latestDialog().findViewById(R.id.autoRecyclerView);
        waitFor(() -> sites.getAdapter().getItemCount() == 2);
        layout(sites);
        rowsShown(sites);
        // The home answer is swapped before the tap, so the reload that follows setSwitchHouseFlow
        // shows the new house name.
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME.replace("华府小区", "碧桂园"));
        tap(sites.getChildAt(0).findViewById(R.id.layout));
        assertEquals("w8", request("master/app/core/houseWorker/setSwitchHouseFlow").getField("houseWorkerId"));
        waitFor(() -> "碧桂园".equals(text(main, R.id.houseName)));
    }

    @Test
    public void aFailedReportIsShownOnTheHomeAndCanBeSentAgain() throws Exception {
        logIn(4);
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME);
        MainActivity main = open(MainActivity.class);
        waitFor(() -> "华府小区".equals(text(main, R.id.houseName)));
        CheckTechnologyBean photos = new CheckTechnologyBean();
        photos.setImageTypeName("开工照片");
        photos.setImageUrls(Collections.singletonList(File.createTempFile("photo", ".jpg").getAbsolutePath()));
        HouseFlowApplyBean report = new HouseFlowApplyBean();
        report.setTitle("每日开工");
        report.setHouseFlowId("f9");
        report.setApplyType(4);
        report.setMsg("图片无效");
        report.setListMap(new ArrayList<>(Collections.singletonList(photos)));
        // A report with applyType 4 and one photo group is posted on the default EventBus as
        // message 660054. Idling the main looper then shows the failure dialog titled with the
        // report's title.
        EventBus.getDefault().post(AppCommonUtils.createMessage(660054, report));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog failed = latestDialog();
        assertEquals("每日开工提交失败", ((TextView) failed.findViewById(R.id.dialog_title)).getText().toString());
        // The re-upload is answered with error code 1001. The retry still shows its background
        // toast, and after 1 s of looper time the upload path must have been requested.
        StandInServer.answer("upload/saveFileList", "{resultCode:1001,resultMsg:图片无效}");
        tap(failed.findViewById(R.id.but2));
        assertEquals("正在后台重新上传", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        request("upload/saveFileList");
    }

    @Test
    public void aCraftsmanWithoutASiteIsSentToGrabOrders() {
        logIn(4);
        // An error answer with resultCode 1004 puts the home into its load-failed state with the
        // grab-orders text. That button's text is blanked too, hence tapBlank.
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", "{resultCode:1004,resultMsg:暂无订单}");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> text(main, R.id.loadfailed_tv).contains("去抢单"));
        tapBlank(main.findViewById(R.id.loadfailed_but), "CraftsmanFragment blanks the grab-orders button of 1004 (setText(\"\"))");
        assertEquals("com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity", started(main).getComponent().getClassName());
    }

    @Test
    public void aScannedCodeIsCheckedAndItsPageOpened() {
        logIn(4);
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME);
        StandInServer.answer("master/app/worker/steward/tellCode", "page1");
        MainActivity main = open(MainActivity.class);
        // A Message with what 231 carrying the code C123 is posted on the EventBus. The home sends
        // the code to tellCode, and the answer page1 becomes the url extra of the started screen.
        Message scanned = new Message();
        scanned.what = 231;
        scanned.obj = "C123";
        EventBus.getDefault().post(scanned);
        assertEquals("C123", request("master/app/worker/steward/tellCode").getField("code"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("page1", started(main).getStringExtra("url"));
    }

    @Test
    public void theStewardsOrderListOpensAHouse() {
        logIn(3);
        // For worker type 3 the home shows the steward's order list; each row's houseWorkerId is
        // used for the switch and passed on to the house screen.
        StandInServer.answer("master/app/core/house/order",
                "{pages:1,list:[{houseName:碧桂园,houseWorkerId:w7,type:1,workType:1,square:90},{houseName:万科城,houseWorkerId:w8,type:2,square:120}]}");
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        rowsShown(list);
        tap(list.getChildAt(0).findViewById(R.id.layout));
        // Tapping a row first switches the flow to w7, then starts HousekeeperActivity with that
        // same houseWorkerId once the switch answer arrives.
        assertEquals("w7", request("master/app/core/houseWorker/setSwitchHouseFlow").getField("houseWorkerId"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent house = started(main);
        assertEquals(HousekeeperActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("w7", house.getStringExtra("houseWorkerId"));
    }

    @Test
    public void theStewardSearchesSortsAndFiltersOrders() {
        logIn(3);
        MainActivity main = open(MainActivity.class);
        // The initial order request must exist before the search runs.
        request("master/app/core/house/order");
        tap(main, R.id.searchTv);
        android.widget.EditText search = main.findViewById(R.id.search);
        search.setText("碧桂园");
        // The search fires on the IME search action, not on each keystroke. 500 ms of looper
        // idling lets it run, and the request must then carry nameKey.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ordersAsked(r -> "碧桂园".equals(r.getField("nameKey")));

        tap(main, R.id.time);
        // Sorting by time adds orderTakingTime "1" while keeping the search key from before.
        ordersAsked(r -> "1".equals(r.getField("orderTakingTime")) && "碧桂园".equals(r.getField("nameKey")));

        tap(main, R.id.shaiXuan);
        android.view.View filter = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(filter.findViewById(R.id.type0));
        tap(filter.findViewById(R.id.houseType));
        tap(filter.findViewById(R.id.but02));
        // The filter popup's confirm sends type "0" and houseType "1" and restarts from pageNum
        // "1".
        ordersAsked(r -> "0".equals(r.getField("type")) && "1".equals(r.getField("houseType")) && "1".equals(r.getField("pageNum")));
    }

    @Test
    public void menuCodesOpenTheirScreens() {
        Activity screen = anyScreen();
        // MT0003 starts MailListActivity with the house id, MH0001 starts WareHouseActivity, and
        // an unknown code starts nothing, so started returns null.
        ButtonActions.navigateByCode(screen, "h1", "华府", "f1", "MT0003", "", 0);
        Intent mail = started(screen);
        assertEquals(MailListActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("h1", mail.getStringExtra("houseId"));
        ButtonActions.navigateByCode(screen, "h1", "华府", "f1", "MH0001", "", 0);
        assertEquals(WareHouseActivity.class.getName(), started(screen).getComponent().getClassName());
        ButtonActions.navigateByCode(screen, "h1", "华府", "f1", "XX0000", "", 0);
        assertNull(started(screen));
    }

    @Test
    public void tasksOpenTheirScreens() {
        Activity screen = anyScreen();
        TaskBean.TaskListBean task = new Gson().fromJson("{type:1012,taskId:t1}", TaskBean.TaskListBean.class);
        // A task of type 1012 routes to AcceptanceActivity.
        ButtonActions.handleTask(screen, "h1", "华府", task);
        Intent next = started(screen);
        assertEquals(AcceptanceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnpaidDepositBlocksActionsAndOffersThePayment() {
        // The current task has a toHouseWorkerId and an empty task list. With that in place,
        // navigation by code is blocked and starts nothing, and after 1 s a prompt asks for the
        // deposit. Confirming the prompt switches the flow to w9.
        currentTask("{toHouseWorkerId:w9,taskList:[]}");
        Activity screen = anyScreen();
        ButtonActions.navigateByCode(screen, "h1", "华府", "f1", "MT0003", "", 0);
        assertNull(started(screen));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog prompt = latestDialog();
        assertNotNull(prompt);
        assertEquals("你需要缴纳质保金后才能进行操作", ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
        tap(prompt.findViewById(R.id.but2));
        assertEquals("w9", request("master/app/core/houseWorker/setSwitchHouseFlow").getField("houseWorkerId"));

        // paying the deposit itself is never blocked
        ButtonActions.handleTask(screen, "h1", "华府", new Gson().fromJson("{type:1019,taskId:t2}", TaskBean.TaskListBean.class));
        // Task type 1019 opens QualityMoneyPayActivity even while the block is in place.
        assertEquals(QualityMoneyPayActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void theTaskListRunsTheTappedTask() {
        logIn(4);
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", HOME);
        // The current task lists two tasks of type 1012. The message area opens them in a popup,
        // and the rows show the tasks in list order.
        currentTask("{taskList:[{type:1012,taskId:t1,name:验收任务},{type:1012,taskId:t2,name:巡查任务}]}");
        MainActivity main = open(MainActivity.class);
        waitFor(() -> "华府小区".equals(text(main, R.id.houseName)));
        tap(main, R.id.message_layout);
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tasks = popup.getContentView().findViewById(R.id.data_listview);
        layout(tasks);
        rowsShown(tasks);
        assertEquals("验收任务", ((TextView) tasks.getChildAt(0).findViewById(R.id.name)).getText().toString());
        tap(tasks.getChildAt(0).findViewById(R.id.msg_layout));
        assertEquals(AcceptanceActivity.class.getName(), started(main).getComponent().getClassName());
        // Running a task from the popup also dismisses the popup.
        assertTrue(!popup.isShowing());
    }
}
