/*
 * Robolectric tests walk the supervisor screens: the home sort list, the site list and its search,
 * site details, patrol and reward or penalty filing, patrol and repair records, and liability
 * records with their appeals. Before each test, aSupervisorIsLoggedIn stores a user in
 * AppCacheStore. Each test then scripts StandInServer answers for the paths it expects and opens a
 * screen with intent extras. It checks the recorded request fields, the texts shown and the intent
 * the screen starts next. Rows are located by their visible text: find lays out the tree at a
 * fixed 1080-pixel width so list rows exist, tapRow climbs to the row and taps its click target,
 * and pick and dialogRowsShown do the same inside the latest dialog.
 */
package com.app.djartisan.ui.supervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.supervisor.activity.DimensionRecordInFoActivity;
import com.app.djartisan.ui.supervisor.activity.DimensionRecordListActivity;
import com.app.djartisan.ui.supervisor.activity.SupAddBonusActivity;
import com.app.djartisan.ui.supervisor.activity.SupAddPatrolActivity;
import com.app.djartisan.ui.supervisor.activity.SupHouseActivity;
import com.app.djartisan.ui.supervisor.activity.SupHouseListActivity;
import com.app.djartisan.ui.supervisor.activity.SupMaintenanceRecordActivity;
import com.app.djartisan.ui.supervisor.activity.SupPatrolActivity;
import com.app.djartisan.ui.supervisor.activity.SupPatrolListActivity;
import com.app.djartisan.ui.supervisor.fragment.SupervisorFragment;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.MultiImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SupervisorJobsTest extends AppTest {

    @Before
    public void aSupervisorIsLoggedIn() {
        // Every screen's requests run under this cached user. The home test expects MainActivity's
        // first tab to be SupervisorFragment with this user logged in.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m3\",\"userToken\":\"token3\","
                + "\"member\":{\"id\":\"m3\",\"name\":\"王督导\",\"workerType\":5,\"workerTypeId\":\"5\"}}", UserBean.class));
    }

    /**
     * Explicit intent for a screen in the test application; each test adds the extras it later
     * checks.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The view showing this text under root (laid out first, so list rows exist). */
    private static View find(View root, String text) {
        // The width is exactly 1080 and the height at most 10000, so a tall layout is measured but
        // capped. It is then laid out at its measured size, because views that were never laid
        // out, list rows above all, are not yet there to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return search(root, text);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, so "3" does
     * not match "30"; null when nothing matches.
     */
    private static View search(View v, String text) {
        // A visible RecyclerView is measured again with unspecified height, so it lays out all its
        // rows instead of only those fitting the capped root; hidden lists are skipped.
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
        // The view is looked up a second time after the wait, since the wait's condition only
        // reports whether it was found.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows this text (the row's own clickable view). */
    private static void tapRow(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // Precondition: the text lies inside a RecyclerView row. The climb stops at the list's
        // direct child, which is the row itself.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // The row's layout view is preferred when it has its own click listener. Otherwise the
        // first view with a listener, in depth-first order starting with the row, is tapped.
        View own = v.findViewById(R.id.layout);
        tap(own != null && own.hasOnClickListeners() ? own : clickable(v));
    }

    private static View clickable(View v) {
        // v is checked before its children, so an outer clickable view wins over inner ones; null
        // when nothing under v has a listener.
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

    /** Picks this row in the list dialog once it shows (after the loading dialog). */
    private static void pick(String text) {
        // The latest dialog is read afresh on each poll. A loading dialog can be latest first, and
        // the list dialog only becomes latest and holds the text once the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The first list under root. */
    private static RecyclerView firstList(View root) {
        // Depth-first, so the outermost list, then the earliest child's, wins; null when root
        // holds none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the list dialog showing this text, and checks that it shows its rows. */
    private static void dialogRowsShown(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        // Checks the rows of the first list in the dialog that showed the text, not of the screen
        // behind it.
        rowsShown(firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equality checks compare
        // two strings.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A photo the picker holds (as after taking one). */
    private static void pickPhoto(Object screen, String field) throws Exception {
        // The file gets three bytes so that it exists with content; its absolute path becomes the
        // picked image's url.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picker is a private field, so it is read by reflection under the given name. The
        // name must match the screen's declared field exactly, or getDeclaredField throws
        // NoSuchFieldException.
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ImageAttr attr = new ImageAttr();
        attr.url = photo.getAbsolutePath();
        List<ImageAttr> images = new ArrayList<>();
        images.add(attr);
        ((MultiImagePicker) f.get(screen)).setImages(images);
    }

    @Test
    public void theSupervisorsHomeListsTheSortsAndOpensOne() {
        // Two sorts with different counts and sortNum values let the test find the home by the
        // count 3 and check that tapping 待巡查 carries its sortNum 2 into the site list.
        StandInServer.answer("master/app/supervisor/getSupHomePage", "[{\"name\":\"待巡查\",\"num\":3,\"sortNum\":2},{\"name\":\"待验收\",\"num\":1,\"sortNum\":3}]");
        MainActivity main = open(MainActivity.class);
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(first instanceof SupervisorFragment);
        request("master/app/supervisor/getSupHomePage");
        assertNotNull(shown(main, "3"));
        rowsShown(main.findViewById(R.id.data_layout));
        tapRow(main.getWindow().getDecorView(), "待巡查");
        Intent list = started(main);
        assertEquals(SupHouseListActivity.class.getName(), list.getComponent().getClassName());
        // A sort row starts the list with showType 0, while the search view below starts it with
        // showType 1.
        assertEquals(2, list.getIntExtra("sortNum", 0));
        assertEquals(0, list.getIntExtra("showType", -1));

        tap(main, R.id.search);
        assertEquals(1, started(main).getIntExtra("showType", 0));

        // a city picked from the location reloads the home
        StandInServer.clearRequests();
        EventBus.getDefault().post(AppCommonUtils.createMessage(660019));
        request("master/app/supervisor/getSupHomePage");
    }

    @Test
    public void theSiteListLoadsItsSortAndOpensASite() {
        // The two sites differ in type and in fields (price against constructionPeriod). The first
        // row's houseId and maintenanceRecordId are the ones expected in the opened site's intent.
        StandInServer.answer("master/app/supervisor/getSupHouseList",
                "{\"pages\":1,\"list\":[{\"houseId\":\"h1\",\"houseName\":\"阳光小区1栋\",\"maintenanceRecordId\":\"r1\",\"type\":1,\"price\":100},"
                        + "{\"houseId\":\"h2\",\"houseName\":\"阳光小区2栋\",\"maintenanceRecordId\":\"r2\",\"type\":0,\"constructionPeriod\":\"30天\"}]}");
        SupHouseListActivity list = open(SupHouseListActivity.class,
                intent(SupHouseListActivity.class).putExtra("sortNum", 2).putExtra("showType", 0));
        StandInServer.Recorded asked = request("master/app/supervisor/getSupHouseList");
        // The int extras arrive in the request as strings, and the first page is asked for as
        // pageNum 1.
        assertEquals("2", asked.getField("sortNum"));
        assertEquals("1", asked.getField("pageNum"));
        assertNotNull(shown(list, "参与人员"));
        rowsShown(list.findViewById(R.id.autoRecyclerView));
        tapRow(list.getWindow().getDecorView(), "阳光小区1栋");
        Intent site = started(list);
        assertEquals(SupHouseActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("h1", site.getStringExtra("houseId"));
        assertEquals("r1", site.getStringExtra("maintenanceRecordId"));
    }

    @Test
    public void aSearchSendsTheWordsAndKeepsThemInTheHistory() {
        StandInServer.answer("master/app/supervisor/getSupHouseList", "{\"pages\":1,\"list\":[{\"houseId\":\"h1\",\"houseName\":\"阳光小区1栋\"}]}");
        // A history word is stored under the package name before the screen opens, so after a
        // search the saved list must be that word followed by the new one.
        AppCacheStore.getInstance().putStringList(new ArrayList<>(Collections.singletonList("绿地")),
                RuntimeEnvironment.getApplication().getPackageName());
        SupHouseListActivity list = open(SupHouseListActivity.class,
                intent(SupHouseListActivity.class).putExtra("sortNum", 1).putExtra("showType", 1));
        EditText search = list.findViewById(R.id.search);
        search.setText("阳光");
        // The search is fired through the editor action, as the keyboard's search key would fire
        // it. The main looper is then advanced by 600 ms so delayed posts run before the request
        // is checked.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("阳光", request("master/app/supervisor/getSupHouseList").getField("searchKey"));
        waitFor(() -> AppCacheStore.getInstance().getStringList(list.getPackageName()).contains("阳光"));
        assertEquals(Arrays.asList("绿地", "阳光"), AppCacheStore.getInstance().getStringList(list.getPackageName()));
        // One view in the flow for each of the two history words.
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.view01flow)).getChildCount());
    }

    /**
     * buttonType is spliced into the JSON unquoted, so callers pass a number literal: 0 in the
     * test that taps but01 and but02, 1 in the one that expects but_layout gone.
     */
    private SupHouseActivity openSite(String buttonType) {
        StandInServer.answer("master/app/supervisor/getSupHouseDetails", "{\"houseId\":\"h1\",\"houseName\":\"阳光小区1栋\","
                + "\"address\":\"长沙\",\"latitude\":\"28.2\",\"longitude\":\"112.9\",\"buttonType\":" + buttonType + ",\"dataMap\":{\"workerList\":[{\"workerName\":\"张师傅\",\"labelName\":\"水电工\"},{\"workerName\":\"李师傅\",\"labelName\":\"木工\"}]}}");
        SupHouseActivity site = open(SupHouseActivity.class,
                intent(SupHouseActivity.class).putExtra("houseId", "h1").putExtra("maintenanceRecordId", "r1"));
        StandInServer.Recorded asked = request("master/app/supervisor/getSupHouseDetails");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("r1", asked.getField("maintenanceRecordId"));
        // Waiting on the title ensures the details answer has been applied before callers check
        // other views.
        waitFor(() -> "阳光小区1栋".equals(text(site, R.id.title)));
        return site;
    }

    @Test
    public void aSiteShowsItsDataAndLeadsToARewardOrAPatrol() {
        SupHouseActivity site = openSite("0");
        assertEquals("长沙", text(site, R.id.addressTv));
        assertNotNull(shown(site, "张师傅"));
        rowsShown(site.findViewById(R.id.worker));
        tap(site, R.id.address);
        Intent map = started(site);
        assertTrue(map.getComponent().getClassName().endsWith("MapActivity"));
        // The server sends the coordinates as strings, but the map intent must hold them as
        // doubles, and delta 0 demands exact values.
        assertEquals(28.2, map.getDoubleExtra("latitude", 0), 0);
        assertEquals(112.9, map.getDoubleExtra("longitude", 0), 0);
        tap(site, R.id.but01);
        Intent bonus = started(site);
        assertEquals(SupAddBonusActivity.class.getName(), bonus.getComponent().getClassName());
        assertEquals("h1", bonus.getStringExtra("houseId"));
        assertEquals("阳光小区1栋", bonus.getStringExtra("houseName"));
        tap(site, R.id.but02);
        assertEquals(SupAddPatrolActivity.class.getName(), started(site).getComponent().getClassName());
    }

    @Test
    public void aSiteThatIsNotThereShowsNoData() {
        // A body of null, rather than an error, is what makes the screen show its no-data text.
        StandInServer.answer("master/app/supervisor/getSupHouseDetails", "null");
        SupHouseActivity site = open(SupHouseActivity.class,
                intent(SupHouseActivity.class).putExtra("houseId", "h1").putExtra("maintenanceRecordId", "r1"));
        waitFor(() -> "暂无数据".equals(text(site, R.id.loadfailed_tv)));
    }

    @Test
    public void aSiteWhoseButtonsTheServerWithholdsHidesThem() {
        SupHouseActivity site = openSite("1");
        assertEquals(View.GONE, site.findViewById(R.id.but_layout).getVisibility());
    }

    @Test
    public void aPatrolReportNeedsWordsAndAPhotoThenUploadsAndFilesIt() throws Exception {
        // The upload answer names p1.jpg, which must come back as the images field of the filed
        // record.
        StandInServer.answer("upload/saveFileList", "[{\"address\":\"p1.jpg\"}]");
        SupAddPatrolActivity patrol = open(SupAddPatrolActivity.class,
                intent(SupAddPatrolActivity.class).putExtra("houseId", "h1").putExtra("houseName", "阳光小区1栋"));
        // Checks run in order, text first and then photo, and each failing tap only shows a toast.
        tap(patrol, R.id.but);
        assertEquals("请输入巡查内容", toast());
        ((EditText) patrol.findViewById(R.id.edit)).setText(" 水管漏水 ");
        tap(patrol, R.id.but);
        assertEquals("请添加巡查图片", toast());

        pickPhoto(patrol, "imagePicker");
        tap(patrol, R.id.but);
        // The upload is awaited before the record, since the record's images field holds the
        // uploaded address.
        request("upload/saveFileList");
        StandInServer.Recorded filed = request("master/app/supervisor/addPatrolRecord");
        assertEquals("h1", filed.getField("houseId"));
        assertEquals("水管漏水", filed.getField("content"));
        assertEquals("p1.jpg", filed.getField("images"));
        waitFor(patrol::isFinishing);
        assertEquals("新增巡查成功", toast());
    }

    @Test
    public void aRewardNeedsACraftsmanAndARuleAndIsFiledForTheSite() {
        StandInServer.answer("master/app/rewardPunish/queryCraftsmenList",
                "[{\"workerId\":\"w1\",\"name\":\"张师傅\",\"mobile\":\"13800000001\",\"workerTypeName\":\"水电工\"},"
                        + "{\"workerId\":\"w2\",\"name\":\"李师傅\",\"mobile\":\"13800000004\",\"workerTypeName\":\"木工\"}]");
        StandInServer.answer("master/web/rewardPunish/queryCorrelation", "[{\"id\":\"rp1\",\"name\":\"按时完工\"},{\"id\":\"rp2\",\"name\":\"现场整洁\"}]");
        SupAddBonusActivity bonus = open(SupAddBonusActivity.class,
                intent(SupAddBonusActivity.class).putExtra("houseId", "h1").putExtra("houseName", "阳光小区1栋"));
        ViewPager pager = bonus.findViewById(R.id.viewpager);
        // The fragment is chosen by the pager's current index, which on opening is the first tab,
        // the reward form.
        View reward = bonus.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
        // The form checks in order: craftsman, then rule, then description. Each tap before the
        // next value is set only shows a toast.
        tap(reward.findViewById(R.id.but));
        assertEquals("请选择工匠", toast());

        // Opening the craftsman picker asks queryCraftsmenList for this site. dialogRowsShown
        // waits for the second name, so the whole list is there before the first row is picked.
        tap(reward.findViewById(R.id.member1));
        assertEquals("h1", request("master/app/rewardPunish/queryCraftsmenList").getField("houseId"));
        dialogRowsShown("李师傅");
        pick("张师傅");
        assertEquals("张师傅", ((TextView) reward.findViewById(R.id.workerName)).getText().toString());
        tap(reward.findViewById(R.id.but));
        assertEquals("请选择奖励条例", toast());

        tap(reward.findViewById(R.id.rewardPunishCorrelation));
        // The reward tab asks for rules with type 0, while the penalty tab asks with type 1.
        assertEquals("0", request("master/web/rewardPunish/queryCorrelation").getField("type"));
        dialogRowsShown("现场整洁");
        pick("按时完工");
        tap(reward.findViewById(R.id.but));
        assertEquals("请输入奖励描述说明…", toast());

        ((EditText) reward.findViewById(R.id.remarks)).setText("提前两天");
        tap(reward.findViewById(R.id.but));
        StandInServer.Recorded filed = request("master/web/rewardPunish/addRewardPunishRecord");
        // The picked rows' ids are filed rather than their names: rp1 for the rule and w1 for the
        // craftsman as memberId.
        assertEquals("rp1", filed.getField("rewardPunishCorrelationId"));
        assertEquals("w1", filed.getField("memberId"));
        assertEquals("h1", filed.getField("houseId"));
        assertEquals("提前两天", filed.getField("remarks"));
        waitFor(bonus::isFinishing);
    }

    @Test
    public void thePenaltyTabAsksForThePenaltyRules() {
        // An empty rule list is enough, since only the request's type is checked here.
        StandInServer.answer("master/web/rewardPunish/queryCorrelation", "[]");
        SupAddBonusActivity bonus = open(SupAddBonusActivity.class,
                intent(SupAddBonusActivity.class).putExtra("houseId", "h1").putExtra("houseName", "阳光小区1栋"));
        ViewPager pager = bonus.findViewById(R.id.viewpager);
        // Switching without animation and idling the main looper lets the pager create the second
        // fragment before it is read by index 1.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View penalty = bonus.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("惩罚条例", ((TextView) penalty.findViewById(R.id.rewardPunishCorrelationTv1)).getText().toString());
        tap(penalty.findViewById(R.id.rewardPunishCorrelation));
        assertEquals("1", request("master/web/rewardPunish/queryCorrelation").getField("type"));
        // The menu text opens the records list with type 0.
        tap(bonus, R.id.menuText);
        Intent records = started(bonus);
        assertEquals(SupPatrolListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(0, records.getIntExtra("type", -1));
    }

    @Test
    public void thePatrolRecordsListAndOpenOne() {
        StandInServer.answer("master/app/supervisor/getAppPatrolRecordList",
                "{\"pages\":1,\"list\":[{\"patrolRecordId\":\"p1\",\"type\":2,\"content\":\"水管漏水\",\"operatorName\":\"王督导\"},"
                        + "{\"patrolRecordId\":\"p2\",\"type\":2,\"content\":\"墙面开裂\",\"operatorName\":\"王督导\"}]}");
        SupPatrolListActivity list = open(SupPatrolListActivity.class,
                intent(SupPatrolListActivity.class).putExtra("houseId", "h1").putExtra("type", 2));
        // The type extra 2 decides the title checked here and is sent, together with houseId, in
        // the list request.
        assertEquals("巡检记录", text(list, R.id.title));
        assertEquals("2", request("master/app/supervisor/getAppPatrolRecordList").getField("type"));
        assertEquals("h1", request("master/app/supervisor/getAppPatrolRecordList").getField("houseId"));
        // Waits for the second record, so both rows are laid out before the first one is tapped.
        shown(list, "墙面开裂");
        rowsShown(list.findViewById(R.id.autoRecyclerView));
        tapRow(list.getWindow().getDecorView(), "水管漏水");
        Intent one = started(list);
        assertEquals(SupPatrolActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("p1", one.getStringExtra("patrolRecordId"));
        assertEquals(2, one.getIntExtra("type", 0));
    }

    @Test
    public void aPenaltyRecordShowsTheCraftsmanAndTheRule() {
        // A type 1 record shows the craftsman and labels the rule as a penalty. The type 2 record
        // in aPatrolRecordHidesTheCraftsman hides the member row instead.
        StandInServer.answer("master/app/supervisor/getPatrolRecordDetails", "{\"patrolRecordId\":\"p1\",\"type\":1,"
                + "\"content\":\"迟到\",\"memberName\":\"张师傅\",\"rewardPunishCorrelation\":\"无故迟到\",\"operatorName\":\"王督导\"}");
        SupPatrolActivity record = open(SupPatrolActivity.class,
                intent(SupPatrolActivity.class).putExtra("patrolRecordId", "p1").putExtra("type", 1));
        assertEquals("p1", request("master/app/supervisor/getPatrolRecordDetails").getField("patrolRecordId"));
        waitFor(() -> "迟到".equals(text(record, R.id.remarks)));
        assertEquals("张师傅", text(record, R.id.workerName));
        assertEquals("惩罚条例", text(record, R.id.rewardPunishCorrelationTv1));
        assertEquals("无故迟到", text(record, R.id.rewardPunishCorrelationTv2));
    }

    @Test
    public void aPatrolRecordHidesTheCraftsman() {
        StandInServer.answer("master/app/supervisor/getPatrolRecordDetails",
                "{\"patrolRecordId\":\"p1\",\"type\":2,\"content\":\"水管漏水\",\"operatorName\":\"王督导\"}");
        SupPatrolActivity record = open(SupPatrolActivity.class,
                intent(SupPatrolActivity.class).putExtra("patrolRecordId", "p1").putExtra("type", 2));
        waitFor(() -> "水管漏水".equals(text(record, R.id.remarks)));
        assertEquals(View.GONE, record.findViewById(R.id.member).getVisibility());
    }

    @Test
    public void aRepairRecordShowsTheAcceptance() {
        // The title and messageTitle texts are checked against this record and the extras. Waiting
        // on remark first ensures the answer has been applied.
        StandInServer.answer("master/app/engineer/searchMaintenaceRecordInfo", "{\"state\":2,\"star\":4,\"content\":\"满意\","
                + "\"labelName\":\"工匠\",\"workerName\":\"张师傅\",\"remark\":\"已修好\"}");
        SupMaintenanceRecordActivity record = open(SupMaintenanceRecordActivity.class,
                intent(SupMaintenanceRecordActivity.class).putExtra("maintenanceRecordId", "r1").putExtra("associatedOperation", "2"));
        assertEquals("勘查结果", text(record, R.id.title));
        StandInServer.Recorded asked = request("master/app/engineer/searchMaintenaceRecordInfo");
        // Only the record id from the intent is checked in the request; associatedOperation is
        // not.
        assertEquals("r1", asked.getField("maintenanceRecordId"));
        waitFor(() -> "已修好".equals(text(record, R.id.remark)));
        assertEquals("质保验收-通过", text(record, R.id.messageTitle));
        assertEquals("满意", text(record, R.id.pingJia));
    }

    @Test
    public void theLiabilityRecordsListAndOpenOne() {
        // Unlike the paged site and patrol lists, this answer is a plain array.
        StandInServer.answer("master/app/engineer/queryDimensionRecord",
                "[{\"mrrpId\":\"d1\",\"houseName\":\"阳光小区1栋\",\"paymentAmount\":50},{\"mrrpId\":\"d2\",\"houseName\":\"阳光小区2栋\",\"paymentAmount\":80}]");
        DimensionRecordListActivity list = open(DimensionRecordListActivity.class,
                intent(DimensionRecordListActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/app/engineer/queryDimensionRecord").getField("houseId"));
        shown(list, "阳光小区2栋");
        rowsShown(list.findViewById(R.id.autoRecyclerView));
        tapRow(list.getWindow().getDecorView(), "阳光小区1栋");
        Intent one = started(list);
        assertEquals(DimensionRecordInFoActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("d1", one.getStringExtra("dataId"));
        // Opening from the list passes the row's mrrpId as dataId, with type 0. Type 1 is the task
        // form used in aLiabilityTaskIsConfirmedAndCloses.
        assertEquals(0, one.getIntExtra("type", -1));
    }

    private DimensionRecordInFoActivity openLiability(int type, String record) {
        // Type 0 loads the record through queryDimensionRecordInFo and type 1 loads the task
        // through queryDimensionInfoByTaskId, so only the matching path is answered. The wait ends
        // once the proportion view has any text.
        StandInServer.answer(type == 0 ? "master/app/engineer/queryDimensionRecordInFo" : "master/app/engineer/queryDimensionInfoByTaskId", record);
        DimensionRecordInFoActivity info = open(DimensionRecordInFoActivity.class,
                intent(DimensionRecordInFoActivity.class).putExtra("dataId", "d1").putExtra("type", type));
        waitFor(() -> text(info, R.id.proportion).length() > 0);
        return info;
    }

    @Test
    public void aLiabilityRecordInItsAppealTimeOpensTheAppeal() {
        // isComplain 1 with type 0 leads to a new appeal, and a proportion of 30 shows as 30%. In
        // this form the confirm button is hidden.
        DimensionRecordInFoActivity info = openLiability(0, "{\"mrrpId\":\"d1\",\"isComplain\":1,\"type\":0,\"proportion\":30,\"productList\":[],\"reimbursementInFo\":[]}");
        assertEquals("30%", text(info, R.id.proportion));
        assertEquals(View.GONE, info.findViewById(R.id.but).getVisibility());
        tap(info, R.id.complain);
        Intent appeal = started(info);
        assertNotNull(appeal);
        assertTrue(appeal.getComponent().getClassName().endsWith("MyBonusAddAppealActivity"));
    }

    @Test
    public void aLiabilityRecordUnderAppealOpensTheAppealInProgress() {
        // type 1 with a complainId marks an appeal in progress: the complain view reads 申诉中 and
        // opens the progress screen.
        DimensionRecordInFoActivity info = openLiability(0, "{\"mrrpId\":\"d1\",\"isComplain\":1,\"type\":1,\"complainId\":\"c1\",\"proportion\":30,\"productList\":[],\"reimbursementInFo\":[]}");
        assertEquals("申诉中", text(info, R.id.complain));
        tap(info, R.id.complain);
        Intent appeal = started(info);
        assertTrue(appeal.getComponent().getClassName().endsWith("MyBonusAppealActivity"));
    }

    @Test
    public void anAppealAfterItsTimeIsRefused() {
        // isComplain 0 means the appeal time has passed, so tapping complain only shows the
        // refusal toast.
        DimensionRecordInFoActivity info = openLiability(0, "{\"mrrpId\":\"d1\",\"isComplain\":0,\"proportion\":30,\"productList\":[],\"reimbursementInFo\":[]}");
        tap(info, R.id.complain);
        assertEquals("抱歉，您的申诉期已过", toast());
    }

    @Test
    public void aLiabilityTaskIsConfirmedAndCloses() {
        DimensionRecordInFoActivity info = openLiability(1, "{\"mrrpId\":\"d1\",\"proportion\":30,\"productList\":[],\"reimbursementInFo\":[]}");
        // In task form, dataId is sent as taskId. Confirming sends it as id to
        // updateTaskStackData, and the screen then closes.
        assertEquals("d1", request("master/app/engineer/queryDimensionInfoByTaskId").getField("taskId"));
        tap(info, R.id.but);
        assertEquals("d1", request("master/app/engineer/updateTaskStackData").getField("id"));
        waitFor(info::isFinishing);
    }
}
