package com.soltatro.library.ui.siteMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.soltatro.library.ui.siteMemo.activity.AddSiteMemoActivity;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoActivity;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoListActivity;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoMemberActivity;
import com.soltatro.library.ui.siteMemo.activity.SiteMemoMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SiteMemoJobsTest extends AppTest {

    @Before
    public void aStewardIsLoggedIn() {
        // Parses a user with memberId m2 and workerType 3 and stores it in the cache singleton, so
        // screens that read the current user find one before each test.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m2\",\"userToken\":\"token2\","
                + "\"member\":{\"id\":\"m2\",\"name\":\"李管家\",\"workerType\":3,\"workerTypeId\":\"3\"}}", UserBean.class));
    }

    /**
     * Builds an explicit intent from the test application context to the given activity class;
     * callers chain the extras they need.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Measures the root at exactly 1080 px wide and at most 10000 px tall, then lays it out, so
     * views have sizes and lists have attached rows before the text search runs.
     */
    private static View find(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return search(root, text);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null if there is none. A partial match does not count. Visible RecyclerViews are measured
     * again with an unspecified height and laid out at their own measured height, so rows below
     * the parent's visible height are attached and searched too. Lists that are not visible skip
     * this step but are still walked as ViewGroups.
     */
    private static View search(View v, String text) {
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

    /**
     * Waits until the text appears anywhere in the activity's window, then searches once more to
     * return the view; that second find measures and lays out the tree again.
     */
    private static View shown(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows this text (the row's own clickable view). */
    private static void tapRow(Activity a, String text) {
        // The text must sit inside a RecyclerView row. The loop climbs until the direct parent is
        // the list, leaving v as the row's item view; outside a list the climb reaches a parent
        // that is not a View and the cast fails.
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // Prefers the row's child with id layout when it has a click listener. Otherwise it taps
        // the first view with a listener, checking the row itself before its children depth-first;
        // if none has one, clickable returns null and tap receives null.
        View own = v.findViewById(R.id.layout);
        tap(own != null && own.hasOnClickListeners() ? own : clickable(v));
    }

    /**
     * Returns the view itself if it has a click listener, else the first descendant that does in
     * depth-first order, else null.
     */
    private static View clickable(View v) {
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

    /**
     * String.valueOf turns a missing toast text into the string "null", so a comparison fails
     * instead of throwing; the tests write the same expression inline.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMemoListShowsTheMemosAndOpensOneOrANewOne() {
        // Seeds one page holding two memos, mm1 and mm2, with distinct remarks that the rows are
        // found by.
        StandInServer.answer("master/app/memo/getMemoList", "{\"pages\":1,\"list\":[{\"id\":\"mm1\",\"remark\":\"明天进场\",\"memberName\":\"李管家\"},"
                + "{\"id\":\"mm2\",\"remark\":\"后天验收\",\"memberName\":\"李管家\"}]}");
        SiteMemoListActivity list = open(SiteMemoListActivity.class, intent(SiteMemoListActivity.class).putExtra("houseId", "h1"));
        // The first page request must carry the house id from the extra and pageNum "1".
        StandInServer.Recorded asked = request("master/app/memo/getMemoList");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("1", asked.getField("pageNum"));
        // Waiting for the second memo's text ensures both rows are bound before rowsShown and the
        // row tap.
        assertNotNull(shown(list, "后天验收"));
        rowsShown(list.findViewById(R.id.dataList));
        tapRow(list, "明天进场");
        Intent one = started(list);
        assertEquals(SiteMemoActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("mm1", one.getStringExtra("memoId"));
        // The add menu must pass on the same houseId the list was opened with.
        tap(list, R.id.menu01);
        Intent add = started(list);
        assertEquals(AddSiteMemoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("h1", add.getStringExtra("houseId"));
    }

    @Test
    public void theNewestMessageLeadsToTheMessages() {
        // Only the newest-message endpoint is seeded; the message bar turns visible once its
        // answer arrives, and only then is it tapped.
        StandInServer.answer("master/app/memo/getMemoMessage", "{\"id\":\"mm1\",\"memberImage\":\"a.jpg\"}");
        SiteMemoListActivity list = open(SiteMemoListActivity.class, intent(SiteMemoListActivity.class).putExtra("houseId", "h1"));
        request("master/app/memo/getMemoMessage");
        waitFor(() -> list.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        tap(list, R.id.message);
        Intent messages = started(list);
        assertEquals(SiteMemoMessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("h1", messages.getStringExtra("houseId"));
    }

    @Test
    public void aNewMemoNeedsWordsAndRemindsThePeoplePicked() {
        // The type extra 0 is expected back in the add request as the field "0".
        AddSiteMemoActivity add = open(AddSiteMemoActivity.class, intent(AddSiteMemoActivity.class).putExtra("houseId", "h1").putExtra("type", 0));
        assertEquals("新建备忘录", text(add, R.id.title));
        // Saving with an empty remark only toasts; no add request is expected at this point.
        tap(add, R.id.menuText);
        assertEquals("请输入备忘录内容", String.valueOf(ShadowToast.getTextOfLatestToast()));

        tap(add, R.id.remindMemberIds_layout);
        Intent pick = started(add);
        assertEquals(SiteMemoMemberActivity.class.getName(), pick.getComponent().getClassName());
        // Returns the member picker's result as a JSON array of two member ids; the screen adds
        // one child to add_layout per member, hence 2.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"memberId\":\"w1\"},{\"memberId\":\"w2\"}]"));
        assertEquals(2, ((ViewGroup) add.findViewById(R.id.add_layout)).getChildCount());

        // Opens the time picker dialog and confirms it with but2; the shown time must be non-empty
        // and is later expected verbatim as reminderTime.
        tap(add, R.id.reminderTime_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
        String when = text(add, R.id.reminderTime);
        assertTrue(when.length() > 0);

        ((EditText) add.findViewById(R.id.remark)).setText("明天进场");
        tap(add, R.id.menuText);
        // The picked ids are joined with a comma in picked order, giving w1,w2, and the screen
        // finishes after sending.
        StandInServer.Recorded added = request("master/app/memo/addSiteMemo");
        assertEquals("h1", added.getField("houseId"));
        assertEquals("0", added.getField("type"));
        assertEquals("明天进场", added.getField("remark"));
        assertEquals("w1,w2", added.getField("remindMemberIds"));
        assertEquals(when, added.getField("reminderTime"));
        waitFor(add::isFinishing);
    }

    @Test
    public void theRemindedArePickedFromTheSitesPeople() {
        // Rows show workerTypeName, a tab, then memberName, so the exact-text searches below
        // include the tab.
        StandInServer.answer("master/app/memo/getHouseMemberList",
                "[{\"memberId\":\"w1\",\"memberName\":\"张师傅\",\"workerTypeName\":\"水电工\"},"
                + "{\"memberId\":\"w2\",\"memberName\":\"刘师傅\",\"workerTypeName\":\"木工\"}]");
        SiteMemoMemberActivity members = open(SiteMemoMemberActivity.class,
                intent(SiteMemoMemberActivity.class).putExtra("houseId", "h1").putExtra("data", "[]"));
        assertEquals("h1", request("master/app/memo/getHouseMemberList").getField("houseId"));
        // The confirm button turns visible after the members load; tapping it with nobody picked
        // only toasts and sets no OK result yet.
        waitFor(() -> members.findViewById(R.id.menuText).getVisibility() == View.VISIBLE);
        tap(members, R.id.menuText);
        assertEquals("请选择被提醒的工匠", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shown(members, "木工\t刘师傅"));
        rowsShown(members.findViewById(R.id.autoRecyclerView));
        // After picking the first member, confirming sets RESULT_OK with a data extra that
        // contains w1.
        tapRow(members, "水电工\t张师傅");
        tap(members, R.id.menuText);
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        assertTrue(shadowOf(members).getResultIntent().getStringExtra("data").contains("w1"));
    }

    @Test
    public void oneMemoShowsItsWordsAndWriter() {
        // The writer line is expected as workerTypeName and memberName joined by a colon.
        StandInServer.answer("master/app/memo/getSiteMemo", "{\"id\":\"mm1\",\"remark\":\"明天进场\",\"memberName\":\"李管家\",\"workerTypeName\":\"管家\"}");
        SiteMemoActivity memo = open(SiteMemoActivity.class, intent(SiteMemoActivity.class).putExtra("memoId", "mm1"));
        assertEquals("mm1", request("master/app/memo/getSiteMemo").getField("memoId"));
        assertNotNull(shown(memo, "明天进场"));
        assertNotNull(shown(memo, "管家:李管家"));
    }

    @Test
    public void theMessagesListAndCanAllBeCleared() {
        // The same two memos are seeded, this time as the message list's single page.
        StandInServer.answer("master/app/memo/getMemoMessageList", "{\"pages\":1,\"list\":[{\"id\":\"mm1\",\"remark\":\"明天进场\",\"memberName\":\"李管家\"},"
                + "{\"id\":\"mm2\",\"remark\":\"后天验收\",\"memberName\":\"李管家\"}]}");
        SiteMemoMessageActivity messages = open(SiteMemoMessageActivity.class, intent(SiteMemoMessageActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/app/memo/getMemoMessageList").getField("houseId"));
        assertNotNull(shown(messages, "后天验收"));
        rowsShown(messages.findViewById(R.id.autoRecyclerView));
        tapRow(messages, "明天进场");
        assertEquals("mm1", started(messages).getStringExtra("memoId"));

        // The menu opens a dialog whose clear-all option is found by the same text search on the
        // dialog's own window. Tapping it sends setAllSiteMemo for h1, and then the screen
        // finishes.
        tap(messages, R.id.menuText);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> find(dialog, "清空所有记录") != null);
        tap(find(dialog, "清空所有记录"));
        assertEquals("h1", request("master/app/memo/setAllSiteMemo").getField("houseId"));
        waitFor(messages::isFinishing);
    }
}
