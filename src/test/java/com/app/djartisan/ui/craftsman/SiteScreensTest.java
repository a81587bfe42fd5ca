/*
 * Robolectric tests open the construction-site screens against replies registered with
 * StandInServer.answer for each request path. They check the fields of the recorded requests,
 * toasts, dialogs, view contents and the intents each screen starts. Every test begins with a
 * logged-in user in AppCacheStore, and every tap first reopens ButterKnife's shared debounce guard
 * so that several taps in one test all reach their listeners. The last tests queue a daily report
 * with the application, advance the main looper in seconds, and watch its photo upload succeed,
 * retry, or come back over EventBus.
 */
package com.app.djartisan.ui.craftsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.bonus.activity.AddBonusActivity;
import com.app.djartisan.ui.craftsman.activity.CalendarGenerationActivity;
import com.app.djartisan.ui.craftsman.activity.ConstructionInfoActivity;
import com.app.djartisan.ui.craftsman.activity.DataListDetailsActivity;
import com.app.djartisan.ui.craftsman.activity.ExperienceCheckExperienceActivity;
import com.app.djartisan.ui.craftsman.activity.ExperienceStartActivity;
import com.app.djartisan.ui.craftsman.activity.HouseBasicInputActivity;
import com.app.djartisan.ui.craftsman.activity.HouseFlowApplyActivity;
import com.app.djartisan.ui.craftsman.activity.HousekeeperActivity;
import com.app.djartisan.ui.craftsman.activity.MailListActivity;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.ui.craftsman.activity.MnAddComplainActivity;
import com.app.djartisan.ui.craftsman.activity.MnComplainActivity;
import com.app.djartisan.ui.craftsman.activity.MnComplainListActivity;
import com.app.djartisan.ui.craftsman.activity.MnHandlesSubmissionsActivity;
import com.app.djartisan.ui.craftsman.activity.SelectionNodeActivity;
import com.app.djartisan.ui.craftsman.activity.StewardQrcodeActivity;
import com.app.djartisan.ui.craftsman.activity.StopWorkActivity;
import com.app.djartisan.ui.craftsman.activity.StopWorkerTypeActivity;
import com.app.djartisan.ui.craftsman.activity.TechnologyRecordActivity;
import com.app.djartisan.ui.craftsman.activity.WareHouseActivity;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.CheckTechnologyBean;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.MultiImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The site's screens: worker flow, schedule, nodes, reports, quality check, size, contacts, stop work, maintenance. */
public class SiteScreensTest extends AppTest {

    /**
     * Gson reads this JSON leniently, so the keys and values need no quotes. The schedule test
     * passes it as the "obj" extra, and expects houseName on screen and houseId h1 in the
     * makeCalendar request.
     */
    static final String HOME = "{houseId:h1,houseName:华府小区,houseFlowId:f1,userId:u1,houseSquare:90,apartmentName:三室,houseMemberName:王业主}";

    /**
     * Runs before each test, so every screen finds the same member m1 with token token1 in the
     * cache store, whatever order the tests run in.
     */
    @Before
    public void logIn() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{memberId:m1,userToken:token1,workerTypeName:水电工,"
                + "member:{id:m1,name:张师傅,workerType:4,workerTypeId:4}}", UserBean.class));
    }

    /**
     * Builds an explicit intent from the application context. Callers chain the extras a screen
     * reads onto the returned intent.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * String.valueOf turns a null latest-toast text into the string "null", so a missing toast
     * fails as a text mismatch in assertEquals.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A tap on a ButterKnife-bound view: its shared click guard is open again (a screen closed by a tap never reopens it). */
    protected static void tap(android.view.View v) {
        // The guard is a static field of a library class that is not public API, so it is found by
        // name and opened by reflection before each tap.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static. It must be set before AppTest.tap
            // runs, or a tap that follows an earlier click in the same test can be swallowed.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test outright rather than letting a tap go through
            // with the guard still closed.
            throw new AssertionError(e);
        }
        AppTest.tap(v);
    }

    /**
     * Looks the id up in the activity's own view tree. An id the screen does not have gives tap a
     * null view.
     */
    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Presses but2 on the most recently shown dialog. Tests use it for the confirming second
     * button, so a dialog must already be open.
     */
    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
    }

    /** Lays the list out in its screen, as the window does, and brings it into view. */
    private static void layout(RecyclerView list) {
        // Called once the adapter holds its items, so the following layout pass creates the child
        // rows that tests then read with getChildAt.
        list.requestLayout();
        reach(list);
    }

    /** A tap on a ButterKnife-bound control that the code itself leaves blank. */
    protected static void tapBlank(android.view.View v, String why) {
        // Reopens the same static debounce guard as tap, because a blank control is still clicked
        // through ButterKnife's listener.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The reason string goes to AppTest.tapBlank together with the view.
        AppTest.tapBlank(v, why);
    }

    /** Hands the screen's photo picker a picked photo, as the picture selector does. */
    private static void pickPhoto(Activity screen) throws Exception {
        // A real temporary file, so the picked path names an existing file. Its content is empty.
        File photo = File.createTempFile("photo", ".jpg");
        ImageAttr attr = new ImageAttr();
        attr.url = photo.getAbsolutePath();
        List<ImageAttr> images = new ArrayList<>();
        images.add(attr);
        // Only fields declared by the screen's own class are searched. The first field whose type
        // is a MultiImagePicker receives the photo.
        for (Field f : screen.getClass().getDeclaredFields()) {
            if (MultiImagePicker.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                // The picker's private requestCode becomes the message's what, so the posted
                // Message carries that picker's own code.
                Field code = MultiImagePicker.class.getDeclaredField("requestCode");
                code.setAccessible(true);
                Message message = new Message();
                message.what = code.getInt(f.get(screen));
                message.obj = images;
                // One ImageAttr list goes over the default EventBus, and the search stops after
                // the first picker found.
                EventBus.getDefault().post(message);
                return;
            }
        }
        // Reached only when the screen class declares no MultiImagePicker field.
        throw new AssertionError("no photo picker");
    }

    @Test
    public void aWorkerFlowShowsTheCraftsmanAndRunsItsButtons() {
        // The single footButton makes the screen add exactly one button to add_layout, which the
        // wait below counts. startDay 5 becomes the start-day label text.
        StandInServer.answer("master/app/core/houseWorker/getConstructionInfo",
                "{state:2,houseFlowId:f1,workerId:wk1,workerName:李师傅,startDay:5,footButton:[{buttonType:3011,buttonTypeName:奖励}]}");
        ConstructionInfoActivity flow = open(ConstructionInfoActivity.class, intent(ConstructionInfoActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseFlowId", "f1"));
        // The houseFlowId sent comes from the intent extra f1.
        assertEquals("f1", request("master/app/core/houseWorker/getConstructionInfo").getField("houseFlowId"));
        waitFor(() -> ((ViewGroup) flow.findViewById(R.id.add_layout)).getChildCount() == 1);
        // The label joins its caption and the day count with two tab characters, giving the
        // caption, "\t\t", then 5.
        assertEquals("开工天数\t\t5", text(flow, R.id.startDay));
        // Tapping the only footer button, type 3011, must start the bonus screen for this worker.
        tap(((ViewGroup) flow.findViewById(R.id.add_layout)).getChildAt(0));
        Intent bonus = started(flow);
        assertEquals(AddBonusActivity.class.getName(), bonus.getComponent().getClassName());
        // The extra's key is left open. Any extra whose string value is the worker id wk1 passes.
        assertTrue(bonus.getExtras().keySet().stream().anyMatch(k -> "wk1".equals(bonus.getStringExtra(k))));
    }

    @Test
    public void aWorkerFlowThatIsNotThereShowsNoDataAndIsAskedOnce() throws InterruptedException {
        // A literal null body gives the screen no flow data at all.
        StandInServer.answer("master/app/core/houseWorker/getConstructionInfo", "null");
        ConstructionInfoActivity flow = open(ConstructionInfoActivity.class, intent(ConstructionInfoActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseFlowId", "f1"));
        waitFor(() -> "暂无数据".equals(text(flow, R.id.loadfailed_tv)));
        // The sleep and the looper idle give a repeated request time to be sent. The count of one
        // then shows the empty reply is not asked for again.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, StandInServer.requests("master/app/core/houseWorker/getConstructionInfo").size());
    }

    @Test
    public void aTaskOfTheSiteShowsItsNodesAndButtons() {
        // Six materials, with g1, the only one carrying node counts, placed last. The row at index
        // 5 is therefore the one with 1 of 3 nodes done.
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId",
                "{houseId:h1,houseName:华府小区,houseFlowId:f1,houseWorkerType:0,bigList:[{name:工地,listMap:[{name:通讯录,type:MT0003}]}],"
                + "dataList:[{goodsSn:g2,productName:插座},{goodsSn:g3,productName:灯具},{goodsSn:g4,productName:水管},{goodsSn:g5,productName:线管},"
                + "{goodsSn:g6,productName:地漏},{goodsSn:g1,productName:开关,totalNodeNumber:3,completedNodeNumber:1}]}");
        com.app.djartisan.ui.thread.activity.MainActivity main = open(com.app.djartisan.ui.thread.activity.MainActivity.class);
        RecyclerView tasks = main.findViewById(R.id.data_list);
        // Waits for all six rows to be in the adapter before laying out, so getChildAt(5) exists
        // afterwards.
        waitFor(() -> tasks.getAdapter().getItemCount() == 6);
        layout(tasks);
        rowsShown(tasks);
        // the page scrolls to the last material, which the list has laid out with the others
        assertEquals(6, tasks.getChildCount());
        // Taps the last row, g1, whose goodsSn and houseId must reach the details request.
        tap(tasks.getChildAt(5).findViewById(R.id.layout));
        StandInServer.answer("master/app/core/houseWorker/getJobsInfo",
                "{houseFlowId:f1,technologies:[{id:n1,name:打压}],footButton:[{buttonType:4005,buttonTypeName:施工节点}]}");
        // Opens the details screen from the intent the main screen started, with the getJobsInfo
        // reply already registered.
        DataListDetailsActivity task = open(DataListDetailsActivity.class, started(main));
        StandInServer.Recorded asked = request("master/app/core/houseWorker/getJobsInfo");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("g1", asked.getField("goodsSn"));
        // completedNodeNumber 1 and totalNodeNumber 3 from the list row are shown as "1/3".
        waitFor(() -> "1/3".equals(text(task, R.id.item_node)));
        assertEquals("进行中", text(task, R.id.item_labelName));
        ViewGroup buttons = task.findViewById(R.id.add_layout);
        waitFor(() -> buttons.getChildCount() == 1);
        // The only button, type 4005, leads to the node list with applyType 0 and the flow id from
        // the reply.
        tap(buttons.getChildAt(0));
        Intent nodes = started(task);
        assertEquals(TechnologyRecordActivity.class.getName(), nodes.getComponent().getClassName());
        assertEquals(0, nodes.getIntExtra("applyType", -1));
        assertEquals("f1", nodes.getStringExtra("houseFlowId"));
    }

    @Test
    public void theStewardsHousePageRoutesItsMenu() {
        // houseWorkerType 1 and a menu group holding two entries. The first entry, type MT0003, is
        // the one the tap below routes to contacts.
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId",
                "{houseId:h1,houseName:碧桂园,houseFlowId:f1,houseWorkerType:1,bigList:[{name:工地,listMap:[{name:通讯录,type:MT0003},{name:仓库,type:MH0001}]}]}");
        HousekeeperActivity house = open(HousekeeperActivity.class, intent(HousekeeperActivity.class).putExtra("houseWorkerId", "w7"));
        // The houseWorkerId sent is the one from the intent extra, w7.
        assertEquals("w7", request("master/app/core/houseWorker/getConstructionByWorkerId").getField("houseWorkerId"));
        waitFor(() -> "碧桂园".equals(text(house, R.id.houseName)));
        RecyclerView menu = house.findViewById(R.id.menu_list);
        layout(menu);
        // Each menu row holds its own inner list. This one is the first group's, and it is laid
        // out separately so its rows exist.
        RecyclerView items = menu.getChildAt(0).findViewById(R.id.data_listview);
        layout(items);
        rowsShown(items);
        tap(items.getChildAt(0).findViewById(R.id.layout));
        Intent contacts = started(house);
        assertEquals(MailListActivity.class.getName(), contacts.getComponent().getClassName());
        // The contacts screen receives the houseId from the reply, h1, not from the intent.
        assertEquals("h1", contacts.getStringExtra("houseId"));
    }

    @Test
    public void aStewardsHouseOpenedForAnApplicationShowsItsButtons() {
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId",
                "{houseId:h1,houseName:碧桂园,houseFlowId:f1,houseWorkerType:0,buttonList:[{buttonType:3010,buttonTypeName:申请停工}]}");
        // Opened with type 1, and the reply's buttonList has one entry, so one button is expected
        // in add_layout.
        HousekeeperActivity house = open(HousekeeperActivity.class, intent(HousekeeperActivity.class).putExtra("houseWorkerId", "w7").putExtra("type", 1));
        waitFor(() -> "碧桂园".equals(text(house, R.id.houseName)));
        // Flushes any view work still posted on the main looper before the buttons are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) house.findViewById(R.id.add_layout)).getChildCount());
    }

    @Test
    public void aStewardsHouseThatIsNotThereShowsNoDataAndIsAskedOnce() throws InterruptedException {
        // The same empty-reply check as for the worker flow, here on the steward's house page.
        StandInServer.answer("master/app/core/houseWorker/getConstructionByWorkerId", "null");
        HousekeeperActivity house = open(HousekeeperActivity.class, intent(HousekeeperActivity.class).putExtra("houseWorkerId", "w7"));
        waitFor(() -> "暂无数据".equals(text(house, R.id.loadfailed_tv)));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, StandInServer.requests("master/app/core/houseWorker/getConstructionByWorkerId").size());
    }

    @Test
    public void eachQualityCheckItemNeedsAPhoto() {
        // Two photo kinds. The first one's name appears in the refusal toast when nothing has been
        // picked.
        StandInServer.answer("master/data/technologyRecord/nodeImageList", "{listMap:[{imageTypeName:墙面平整,imageTypeId:i1},{imageTypeName:阴阳角,imageTypeId:i2}]}");
        ExperienceCheckExperienceActivity check = open(ExperienceCheckExperienceActivity.class, intent(ExperienceCheckExperienceActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseWorkerId", "w1").putExtra("obj", "[{id:n1}]"));
        StandInServer.Recorded asked = request("master/data/technologyRecord/nodeImageList");
        // This screen asks with applyType 8 and sends the houseWorkerId extra w1 under the
        // houseFlowId field.
        assertEquals("8", asked.getField("applyType"));
        assertEquals("w1", asked.getField("houseFlowId"));
        waitFor(() -> ((ViewGroup) check.findViewById(R.id.addlyout)).getChildCount() == 2);
        rowsShown(check.findViewById(R.id.addlyout));
        // With no photo picked for either item, submitting names the first item in the toast and
        // sends nothing.
        tap(check, R.id.but);
        assertEquals("请选择墙面平整", toast());
    }

    @Test
    public void aQualityCheckWithoutItemsIsSubmittedAsItIs() {
        // An empty listMap leaves no photo to demand, so submitting goes straight to the confirm
        // dialog.
        StandInServer.answer("master/data/technologyRecord/nodeImageList", "{listMap:[]}");
        ExperienceCheckExperienceActivity check = open(ExperienceCheckExperienceActivity.class, intent(ExperienceCheckExperienceActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseWorkerId", "w1").putExtra("obj", "[{id:n1}]"));
        request("master/data/technologyRecord/nodeImageList");
        waitFor(() -> check.findViewById(R.id.but).isShown());
        tap(check, R.id.but);
        confirmDialog();
        StandInServer.Recorded sent = request("master/app/core/houseWorker/setUploadResultInspection");
        assertEquals("w1", sent.getField("houseWorkerId"));
        // The inspection is sent with an empty JSON array as jsonStr.
        assertEquals("[]", sent.getField("jsonStr"));
    }

    @Test
    public void theScheduleNeedsAStartDateThenIsGenerated() {
        CalendarGenerationActivity calendar = open(CalendarGenerationActivity.class, intent(CalendarGenerationActivity.class).putExtra("obj", HOME));
        assertEquals("华府小区", text(calendar, R.id.houseName));
        // Submitting before a start date is chosen only shows the toast.
        tap(calendar, R.id.but);
        assertEquals("请选择开工时间", toast());
        tap(calendar, R.id.constructionDate_layout);
        // Confirming the date dialog writes the chosen date into the constructionDate text.
        confirmDialog();
        // The shown date is read back rather than fixed, so the test holds whatever day the picker
        // offers.
        String date = text(calendar, R.id.constructionDate);
        // One tap on the weekend row makes isWeekend "1" in the request.
        tap(calendar, R.id.isWeekend_layout);
        tap(calendar, R.id.but);
        confirmDialog();
        StandInServer.Recorded sent = request("master/app/core/schedule/makeCalendar");
        assertEquals("h1", sent.getField("houseId"));
        assertEquals(date, sent.getField("constructionDate"));
        assertEquals("1", sent.getField("isWeekend"));
        // The screen closes itself after sending the schedule.
        waitFor(calendar::isFinishing);
    }

    /**
     * Ten nodes in all, five already checked. Group one has n1 and n2 open and n3 in state 1, and
     * group two has only n4 in state 1. Choosing group one adds the two open nodes, 5 + 2 = 7 of
     * 10, which is 70%.
     */
    private static final String NODES = "{checkNum:5,allNum:10,workNodeDTOList:[{productName:水管,trList:[{id:n1,name:打压},{id:n2,name:走管},{id:n3,name:封槽,state:1}]},"
            + "{productName:电线,trList:[{id:n4,name:穿线,state:1}]}]}";

    @Test
    public void aStageReportNeedsEightyPercentOfTheNodes() {
        StandInServer.answer("master/data/technologyRecord/workNodeList", NODES);
        TechnologyRecordActivity nodes = open(TechnologyRecordActivity.class, intent(TechnologyRecordActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseFlowId", "f1").putExtra("title", "阶段完工").putExtra("applyType", 1));
        // The applyType extra 1 is sent as the request's applyType.
        assertEquals("1", request("master/data/technologyRecord/workNodeList").getField("applyType"));
        RecyclerView list = nodes.findViewById(R.id.data_listview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // With nothing chosen, 5 of 10 is 50%, so the dialog refuses and no screen is started.
        tap(nodes, R.id.but);
        // The dialog title is trimmed before comparing, so surrounding whitespace does not matter.
        assertEquals("您当前选择节点的数量未超过总数量的80%，无法提交", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString().trim());
        assertEquals(null, started(nodes));

        layout(list);
        rowsShown(list);
        tap(list.getChildAt(0).findViewById(R.id.choose)); // the whole group: 5 checked + 2 chosen of 10 is 70%
        // Only n1 and n2 are counted as chosen. The nodes in state 1 are not added, so the size
        // reads 2.
        assertEquals("2", text(nodes, R.id.size));
        tap(nodes, R.id.but);
        assertEquals(null, started(nodes));
    }

    @Test
    public void chosenNodesGoOnToTheReport() {
        // checkNum 6 makes 6 + 2 = 8 of 10, exactly 80%, which lets the report through where 7 did
        // not.
        StandInServer.answer("master/data/technologyRecord/workNodeList", NODES.replace("checkNum:5", "checkNum:6"));
        TechnologyRecordActivity nodes = open(TechnologyRecordActivity.class, intent(TechnologyRecordActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseFlowId", "f1").putExtra("title", "阶段完工").putExtra("applyType", 1));
        RecyclerView list = nodes.findViewById(R.id.data_listview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        rowsShown(list);
        tap(list.getChildAt(0).findViewById(R.id.choose));
        tap(nodes, R.id.but);
        Intent report = started(nodes);
        assertEquals(HouseFlowApplyActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("applyType", 0));
        // The chosen node ids n1 and n2 travel to the report screen inside its "obj" extra.
        assertTrue(report.getStringExtra("obj").contains("n1") && report.getStringExtra("obj").contains("n2"));
        // The node list closes once it hands over to the report.
        assertTrue(nodes.isFinishing());
    }

    @Test
    public void theConfirmedNodesNeedAResultEach() {
        // The nodes arrive in the nodeBean extra, so no server reply is needed.
        SelectionNodeActivity confirm = open(SelectionNodeActivity.class, intent(SelectionNodeActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseFlowId", "f1").putExtra("title", "巡查")
                .putExtra("nodeBean", NODES));
        // With no acceptance result picked for any node, submitting is refused by a toast and
        // nothing starts.
        tap(confirm, R.id.but);
        assertEquals("请选择验收结果", toast());
        assertEquals(null, started(confirm));
    }

    @Test
    public void aDailyReportNeedsAPhotoOfEachKind() {
        StandInServer.answer("master/data/technologyRecord/nodeImageList", "{listMap:[{imageTypeName:开工照片,imageTypeId:i1},{imageTypeName:现场照片,imageTypeId:i2}]}");
        // applyType 4 with an empty "obj" extra, meaning no chosen nodes are handed in.
        HouseFlowApplyActivity report = open(HouseFlowApplyActivity.class, intent(HouseFlowApplyActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseFlowId", "f1").putExtra("title", "每日开工").putExtra("obj", "").putExtra("applyType", 4));
        // The applyType extra 4 is sent with the photo-kind request.
        assertEquals("4", request("master/data/technologyRecord/nodeImageList").getField("applyType"));
        waitFor(() -> ((ViewGroup) report.findViewById(R.id.addlyout)).getChildCount() == 2);
        rowsShown(report.findViewById(R.id.addlyout));
        assertEquals("提交", text(report, R.id.but));
        tap(report, R.id.but);
        // The toast names the first photo kind, because neither kind has a photo.
        assertEquals("请选择开工照片", toast());
    }

    @Test
    public void theQualityCheckStartsWithADoorPhoto() throws Exception {
        // The upload reply gives one address, img1, which must become the images value of the next
        // request.
        StandInServer.answer("upload/saveFileList", "[{address:img1}]");
        ExperienceStartActivity start = open(ExperienceStartActivity.class, intent(ExperienceStartActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "华府小区").putExtra("houseWorkerId", "w1"));
        tap(start, R.id.but);
        // Without a picked photo, submitting stops at the toast.
        assertEquals("请选择图片", toast());
        pickPhoto(start);
        tap(start, R.id.but);
        // The photo is uploaded first. Its returned address is then sent with the houseWorkerId to
        // setBeganTestRoom.
        request("upload/saveFileList");
        StandInServer.Recorded sent = request("master/app/core/houseWorker/setBeganTestRoom");
        assertEquals("w1", sent.getField("houseWorkerId"));
        assertEquals("img1", sent.getField("images"));
        waitFor(start::isFinishing);
    }

    @Test
    public void theHouseSizeNeedsAnAreaAndRooms() {
        HouseBasicInputActivity size = open(HouseBasicInputActivity.class, intent(HouseBasicInputActivity.class).putExtra("houseId", "h1"));
        // The area is checked first and the rooms second, so each toast appears only once the
        // earlier field is filled.
        tap(size, R.id.btn);
        assertEquals("请输入面积", toast());
        ((EditText) size.findViewById(R.id.inputArea_et)).setText("98");
        tap(size, R.id.btn);
        assertEquals("请选择厅室", toast());
        // Neither refusal sends the size to the server.
        assertTrue(StandInServer.requests("master/app/core/houseWorker/insertHouseBasicInput").isEmpty());
    }

    @Test
    public void theContactsListTheSitesCraftsmen() {
        // Two craftsmen, so the list must reach two rows.
        StandInServer.answer("master/app/worker/getMailList", "[{workerName:李师傅,workerTypeName:木工},{workerName:赵师傅,workerTypeName:瓦工}]");
        MailListActivity contacts = open(MailListActivity.class, intent(MailListActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/app/worker/getMailList").getField("houseId"));
        RecyclerView list = contacts.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        rowsShown(list);
    }

    @Test
    public void theFlowsQrCodeIsDrawn() {
        // The reply body is plain text. The image view gets a drawable only after the reply is
        // drawn.
        StandInServer.answer("master/app/worker/steward/stewardQrcode", "flow1");
        StewardQrcodeActivity qr = open(StewardQrcodeActivity.class, intent(StewardQrcodeActivity.class).putExtra("houseFlowId", "f1"));
        assertEquals("f1", request("master/app/worker/steward/stewardQrcode").getField("houseFlowId"));
        android.widget.ImageView code = qr.findViewById(R.id.code_image);
        waitFor(() -> code.getDrawable() != null);
    }

    @Test
    public void stoppingWorkNeedsADateRange() {
        StopWorkActivity stop = open(StopWorkActivity.class, intent(StopWorkActivity.class).putExtra("houseFlowId", "f1"));
        tap(stop, R.id.but);
        // The refusal repeats the time field's hint, so the test reads the hint instead of fixing
        // its text.
        assertEquals(((TextView) stop.findViewById(R.id.time)).getHint().toString(), toast());
        // Without a date range, no shutdown request is sent.
        assertTrue(StandInServer.requests("master/app/core/houseWorkerSup/applyShutdown").isEmpty());
    }

    @Test
    public void theStewardChoosesTheWorkTypesToStop() {
        // Two work types, ids 3 and 7, which are joined in the extra below.
        StandInServer.answer("master/app/core/houseWorkerSup/getShutdownWorkerType", "[{id:3,name:水电},{id:7,name:木工}]");
        StopWorkerTypeActivity types = open(StopWorkerTypeActivity.class, intent(StopWorkerTypeActivity.class).putExtra("houseId", "h1"));
        ViewGroup rows = types.findViewById(R.id.addlyout);
        waitFor(() -> rows.getChildCount() == 2);
        rowsShown(rows);
        tap(types, R.id.but);
        // Submitting with no type selected is refused by a toast.
        assertEquals("请选择影响工序", toast());
        tap(rows.getChildAt(0).findViewById(R.id.layout));
        tap(rows.getChildAt(1).findViewById(R.id.layout));
        tap(types, R.id.but);
        Intent stop = started(types);
        assertEquals(StopWorkActivity.class.getName(), stop.getComponent().getClassName());
        // Both selected ids go out joined by a comma, in row order, under the houseFlowId key.
        assertEquals("3,7", stop.getStringExtra("houseFlowId"));
    }

    @Test
    public void maintenanceNotesNeedAPhoto() {
        // Only the note text is filled, and no photo is picked.
        MnHandlesSubmissionsActivity notes = open(MnHandlesSubmissionsActivity.class, intent(MnHandlesSubmissionsActivity.class)
                .putExtra("maintenanceRecordId", "r1"));
        ((EditText) notes.findViewById(R.id.edit)).setText("已更换水管");
        tap(notes, R.id.but);
        // the refusal has a single button; the confirmation would have two
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.but2).getVisibility());
        // The refusal comes before any upload is tried.
        assertTrue(StandInServer.requests("upload/saveFileList").isEmpty());
    }

    @Test
    public void aMaintenanceJobsClaimsListOpensAClaim() {
        MnAddComplainActivity add = open(MnAddComplainActivity.class, intent(MnAddComplainActivity.class).putExtra("maintenanceRecordId", "r1"));
        // The menu text is set to an empty string by the screen itself, yet tapping it still opens
        // the claims list.
        tapBlank(add.findViewById(R.id.menuText), "MnAddComplainActivity blanks its menu text (setText(\"\"))");
        Intent claims = started(add);
        assertEquals(MnComplainListActivity.class.getName(), claims.getComponent().getClassName());

        // Two claims are listed and the detail reply is for c1. Tapping the first row must ask for
        // id c1.
        StandInServer.answer("master/app/engineer/queryComplain", "{pages:1,list:[{id:c1,applyMoney:50,createDate:1},{id:c2,applyMoney:20,createDate:2}]}");
        StandInServer.answer("master/app/engineer/queryComplainInFo", "{id:c1,status:2,actualMoney:45,modifyDate:1}");
        MnComplainListActivity list = open(MnComplainListActivity.class, claims);
        assertEquals("r1", request("master/app/engineer/queryComplain").getField("maintenanceRecordId"));
        RecyclerView rows = list.findViewById(R.id.autoRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        rowsShown(rows);
        tap(rows.getChildAt(0).findViewById(R.id.layout));
        MnComplainActivity claim = open(MnComplainActivity.class, started(list));
        assertEquals("c1", request("master/app/engineer/queryComplainInFo").getField("id"));
        // Only the leading 45 is checked, so any unit or decimals after it do not matter.
        waitFor(() -> text(claim, R.id.actualMoney).startsWith("45"));
        // The loading layout must be hidden once the detail has loaded.
        assertEquals(android.view.View.GONE, claim.findViewById(R.id.loading_layout).getVisibility());
        reach(claim.findViewById(R.id.actualMoney));
    }

    /**
     * Builds a daily report, applyType 4, for flow f9 whose one photo group points at a real
     * temporary file. The upload step then has a file to send.
     */
    private static HouseFlowApplyBean queuedReport() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        CheckTechnologyBean photos = new CheckTechnologyBean();
        photos.setImageTypeId("i1");
        photos.setImageUrls(java.util.Collections.singletonList(photo.getAbsolutePath()));
        HouseFlowApplyBean report = new HouseFlowApplyBean();
        report.setHouseFlowId("f9");
        report.setHouseId("h1");
        report.setApplyType(4);
        report.setApplyDec("今日开工");
        report.setListMap(new ArrayList<>(java.util.Collections.singletonList(photos)));
        return report;
    }

    @Test
    public void aQueuedReportUploadsItsPhotosThenIsSubmitted() throws Exception {
        StandInServer.answer("upload/saveFileList", "[{address:img1}]");
        open(HouseBasicInputActivity.class, intent(HouseBasicInputActivity.class)); // the app is in use: its thanks go to the screen on top
        // Hands the report to the application's queue, which sends it outside any screen.
        CrashApplication.initUikit().addHouseFlowApply(queuedReport());
        // One second of looper time lets the queue start its upload.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        request("upload/saveFileList");
        StandInServer.Recorded sent = request("master/app/core/houseWorker/setHouseFlowApply");
        assertEquals("f9", sent.getField("houseFlowId"));
        assertEquals("4", sent.getField("applyType"));
        assertEquals("今日开工", sent.getField("applyDec"));
        // The imageList sent contains the address returned by the upload.
        assertTrue(sent.getField("imageList").contains("img1"));
    }

    /**
     * Collects the reports that come back over EventBus with message code 660054. Its subscriber
     * method is public, as EventBus needs.
     */
    public static class Failures {
        final List<HouseFlowApplyBean> reports = new ArrayList<>();

        @Subscribe
        public void onMessage(Message message) {
            // Any other Message on the default bus is ignored.
            if (message.what == 660054) {
                // For this code the message object is cast to the report that failed.
                reports.add((HouseFlowApplyBean) message.obj);
            }
        }
    }

    @Test
    public void aFailedUploadIsRetriedThenReported() throws Exception {
        Failures failures = new Failures();
        // Registered before the report is queued, so a failure posted early is not missed. The
        // finally block unregisters it even if an assertion fails.
        EventBus.getDefault().register(failures);
        try {
            // Result code 1002 is the passing fault that the queue retries.
            StandInServer.answer("upload/saveFileList", "{resultCode:1002,resultMsg:网络繁忙}");
            CrashApplication.initUikit().addHouseFlowApply(queuedReport());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            request("upload/saveFileList");
            // a passing fault is tried again ten seconds later
            ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
            // After 1 + 9 = 10 seconds of looper time there is still only the first upload.
            assertEquals(1, StandInServer.requests("upload/saveFileList").size());
            // Advances one second per poll until the retry has been sent.
            waitFor(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return StandInServer.requests("upload/saveFileList").size() == 2;
            });
            // A retried fault hands nothing back.
            assertTrue(failures.reports.isEmpty());
            // a refusal (1001) is not retried: the report is handed back with the server's message
            StandInServer.answer("upload/saveFileList", "{resultCode:1001,resultMsg:图片无效}");
            // The next attempt meets code 1001 and the report comes back once.
            waitFor(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return failures.reports.size() == 1;
            });
            // Three uploads in all, so nothing is retried after the refusal.
            assertEquals(3, StandInServer.requests("upload/saveFileList").size());
            // The server's resultMsg is copied onto the report returned, along with its flow id
            // f9.
            assertEquals("图片无效", failures.reports.get(0).getMsg());
            assertEquals("f9", failures.reports.get(0).getHouseFlowId());
        } finally {
            EventBus.getDefault().unregister(failures);
        }
    }

    @Test
    public void theWarehouseListsTheHousesGoods() {
        // Two goods for house h1, shown as two rows.
        StandInServer.answer("master/web/engineer/getWareHouse", "{pages:1,list:[{productName:水管},{productName:弯头}]}");
        WareHouseActivity store = open(WareHouseActivity.class, intent(WareHouseActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/web/engineer/getWareHouse").getField("houseId"));
        RecyclerView list = store.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        rowsShown(list);
    }

    @Test
    public void aWarehouseLabelInAColourThatDoesNotParseLeavesThePlainName() {
        // The first good carries a label whose colours the test expects not to parse. The second
        // good has no label at all.
        StandInServer.answer("master/web/engineer/getWareHouse", "{pages:1,list:[{goodsName:水管,goodsPropertiesName:新品,"
                + "goodsPropertiesBgColor:orange,goodsPropertiesColor:orange},{goodsName:弯头}]}");
        WareHouseActivity store = open(WareHouseActivity.class, intent(WareHouseActivity.class).putExtra("houseId", "h1"));
        RecyclerView list = store.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        rowsShown(list);
        // The row shows only goodsName, with no label text added.
        assertEquals("水管", ((TextView) list.getChildAt(0).findViewById(R.id.productName)).getText().toString());
    }
}
