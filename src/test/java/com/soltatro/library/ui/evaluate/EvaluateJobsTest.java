/*
 * Robolectric tests for the comment, report, follower and interactive-message screens, with a
 * logged-in worker. Rows load after the screen opens, so shown polls until a view with the given
 * text appears in the window; find lays the tree out at a fixed width, and search walks it depth
 * first. tapRow climbs from that text to its RecyclerView row and taps the row's clickable view,
 * and comment fills and sends whichever comment dialog is showing. Each test then checks the form
 * fields StandInServer recorded, the next screen started, or the latest toast.
 */
package com.soltatro.library.ui.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import com.soltatro.library.ui.evaluate.activity.EvaluateListActivity;
import com.soltatro.library.ui.evaluate.activity.FansActivity;
import com.soltatro.library.ui.evaluate.activity.HouseFollowActivity;
import com.soltatro.library.ui.evaluate.activity.InteractiveMessageDetailActivity;
import com.soltatro.library.ui.evaluate.activity.InteractiveMessageListActivity;
import com.soltatro.library.ui.evaluate.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EvaluateJobsTest extends AppTest {

    @Before
    public void aCraftsmanIsLoggedIn() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4,\"workerTypeId\":\"4\"}}", UserBean.class));
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static View find(View root, String text) {
        // Measures the tree 1080 wide and at most 10000 high, then lays it out, so views get
        // positions and lists get room to bind rows before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return search(root, text);
    }

    private static View search(View v, String text) {
        // A visible RecyclerView is measured again with unlimited height so it binds every row,
        // not only those that fit; without this, the texts of lower rows would not be found.
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        // Depth first, and the first match wins: a text shown twice yields the earlier view in
        // child order, and the result is null when nothing matches.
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
        // The tree is laid out and searched twice: once in the poll and once more to return the
        // view.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows this text (the row's own clickable view). */
    private static void tapRow(Activity a, String text) {
        View v = shown(a, text);
        // Precondition: the text must sit inside a RecyclerView row; the loop stops when the
        // parent is the list, so v ends up as the row itself.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // Prefers the row's layout view when it has a click listener; otherwise it takes the first
        // view in the row, depth first, that has one.
        View own = v.findViewById(R.id.layout);
        tap(own != null && own.hasOnClickListeners() ? own : clickable(v));
    }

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

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null" rather than a null reference.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Writes into the comment dialog now showing and sends it. */
    private static void comment(String words) {
        // The latest dialog must be showing before its item_edit field and its but button are
        // used.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_edit)).setText(words);
        tap(dialog.findViewById(R.id.but));
    }

    @Test
    public void theCommentsListAndANewCommentIsSent() {
        // The list request carries targetId and targetType from the intent; discussMark 1 shows
        // the new-comment bar (pingJiaLayout), while 2 hides it, as
        // withoutTheMarkThereIsNoNewComment checks.
        StandInServer.answer("support/query/discuss/log/list", "{\"pages\":1,\"list\":[{\"discussLogId\":\"d1\",\"nickName\":\"王先生\",\"discussContent\":\"不错\"},"
                + "{\"discussLogId\":\"d2\",\"nickName\":\"刘女士\",\"discussContent\":\"准时\"}]}");
        EvaluateListActivity list = open(EvaluateListActivity.class, intent(EvaluateListActivity.class)
                .putExtra("titleName", "张师傅").putExtra("targetId", "t1").putExtra("targetType", 3).putExtra("discussMark", 1));
        StandInServer.Recorded asked = request("support/query/discuss/log/list");
        assertEquals("t1", asked.getField("targetId"));
        assertEquals("3", asked.getField("targetType"));
        assertNotNull(shown(list, "王先生"));
        assertNotNull(shown(list, "刘女士"));
        rowsShown(list.findViewById(R.id.autoRecyclerView));

        tap(list, R.id.pingJiaLayout);
        // An empty comment sends nothing, so no add request is recorded; the second call then
        // writes into the dialog that is still showing and sends it.
        comment("");
        assertTrue(StandInServer.requests("support/add/discuss/log").isEmpty());
        comment("很专业");
        StandInServer.Recorded sent = request("support/add/discuss/log");
        assertEquals("t1", sent.getField("targetId"));
        assertEquals("3", sent.getField("targetType"));
        assertEquals("很专业", sent.getField("discussContent"));
        // The success toast appears only after the answer comes back, hence waitFor.
        waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aCommentIsAnsweredOrReported() {
        StandInServer.answer("support/query/discuss/log/list", "{\"pages\":1,\"list\":[{\"discussLogId\":\"d1\",\"nickName\":\"王先生\",\"replyMark\":1},"
                + "{\"discussLogId\":\"d2\",\"nickName\":\"刘女士\",\"replyMark\":1}]}");
        EvaluateListActivity list = open(EvaluateListActivity.class, intent(EvaluateListActivity.class)
                .putExtra("titleName", "张师傅").putExtra("targetId", "t1").putExtra("targetType", 3).putExtra("discussMark", 2));
        assertNotNull(shown(list, "刘女士"));
        rowsShown(list.findViewById(R.id.autoRecyclerView));
        // Tapping a row with replyMark 1 opens the reply dialog; the reply names the comment d1
        // and, as a direct reply, carries no otherReplyId.
        tapRow(list, "王先生");
        comment("谢谢");
        StandInServer.Recorded sent = request("support/add/reply/log");
        assertEquals("d1", sent.getField("discussLogId"));
        assertEquals(null, sent.getField("otherReplyId"));
        assertEquals("谢谢", sent.getField("replyContent"));

        View row = shown(list, "王先生");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // icon_more opens a menu dialog; its report item starts ReportActivity for that comment,
        // with the comment id as targetId and the list's targetType 3.
        tap(row.findViewById(R.id.icon_more));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> find(menu, "举报") != null);
        tap(find(menu, "举报"));
        Intent report = started(list);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("d1", report.getStringExtra("targetId"));
        assertEquals(3, report.getIntExtra("targetType", 0));
    }

    @Test
    public void withoutTheMarkThereIsNoNewComment() {
        EvaluateListActivity list = open(EvaluateListActivity.class, intent(EvaluateListActivity.class)
                .putExtra("titleName", "张师傅").putExtra("targetId", "t1").putExtra("targetType", 3).putExtra("discussMark", 2));
        assertEquals(View.GONE, list.findViewById(R.id.pingJiaLayout).getVisibility());
    }

    @Test
    public void aReportNeedsItsKindAndIsSent() {
        ReportActivity report = open(ReportActivity.class, intent(ReportActivity.class).putExtra("targetType", 3).putExtra("targetId", "d1"));
        // Without a chosen kind, the report is refused with a toast. layout02 chooses kind 2,
        // which is sent as reportType together with the target and the typed content, and the
        // screen then finishes.
        tap(report, R.id.but);
        assertEquals("请选择举报类型", String.valueOf(ShadowToast.getTextOfLatestToast()));
        tap(report, R.id.layout02);
        ((EditText) report.findViewById(R.id.edit)).setText("广告");
        tap(report, R.id.but);
        StandInServer.Recorded sent = request("support/add/report/log");
        assertEquals("2", sent.getField("reportType"));
        assertEquals("3", sent.getField("targetType"));
        assertEquals("d1", sent.getField("targetId"));
        assertEquals("广告", sent.getField("reportContent"));
        waitFor(report::isFinishing);
    }

    @Test
    public void aCraftsmansFansAndFollowsAreListed() {
        StandInServer.answer("member/query/craftsman/member/list", "{\"pages\":1,\"list\":[{\"nickName\":\"王先生\"},{\"nickName\":\"刘女士\"}]}");
        // The fans screen sends craftsmanId with targetType 9 and makes two requests, one with
        // actionType 5 and one with 7, so the test waits until both are recorded.
        FansActivity fans = open(FansActivity.class, intent(FansActivity.class).putExtra("craftsmanId", "m9"));
        assertEquals("他的粉丝", text(fans, R.id.title));
        StandInServer.Recorded asked = request("member/query/craftsman/member/list");
        assertEquals("m9", asked.getField("craftsmanId"));
        assertEquals("9", asked.getField("targetType"));
        waitFor(() -> StandInServer.requests("member/query/craftsman/member/list").size() == 2);
        assertTrue(StandInServer.requests("member/query/craftsman/member/list").stream().anyMatch(r -> "5".equals(r.getField("actionType"))));
        assertTrue(StandInServer.requests("member/query/craftsman/member/list").stream().anyMatch(r -> "7".equals(r.getField("actionType"))));
        assertNotNull(shown(fans, "王先生"));
        rowsShown(fans.findViewById(R.id.autoRecyclerView));
    }

    @Test
    public void aHousesFollowersAreListed() {
        StandInServer.answer("member/query/craftsman/member/list", "{\"pages\":1,\"list\":[{\"nickName\":\"王先生\"},{\"nickName\":\"刘女士\"}]}");
        // A house uses the same path, with the house id sent as craftsmanId and targetType 7.
        HouseFollowActivity followers = open(HouseFollowActivity.class, intent(HouseFollowActivity.class).putExtra("houseId", "h1"));
        StandInServer.Recorded asked = request("member/query/craftsman/member/list");
        assertEquals("h1", asked.getField("craftsmanId"));
        assertEquals("7", asked.getField("targetType"));
        assertNotNull(shown(followers, "王先生"));
        rowsShown(followers.findViewById(R.id.autoRecyclerView));
    }

    @Test
    public void theMessagesListOpenOneAndAnswerOne() {
        // The type 8 row reads 评论了你 and the type 4 row 赞了你; tapping the type 8 row opens the
        // detail with its comment id and its source ids.
        StandInServer.answer("support/query/interactive/message/list", "{\"pages\":1,\"list\":[{\"messageNikeName\":\"王先生\","
                + "\"messageType\":8,\"messageDiscussLogId\":\"d1\",\"messageReplyId\":\"r1\",\"replyMark\":1,"
                + "\"sourceMessageTypeId\":\"3\",\"sourceMessageId\":\"s1\"},{\"messageNikeName\":\"刘女士\",\"messageType\":4,"
                + "\"messageDiscussLogId\":\"d2\",\"sourceMessageTypeId\":\"3\",\"sourceMessageId\":\"s2\"}]}");
        InteractiveMessageListActivity list = open(InteractiveMessageListActivity.class);
        request("support/query/interactive/message/list");
        assertNotNull(shown(list, "赞了你"));
        rowsShown(list.findViewById(R.id.autoRecyclerView));
        tapRow(list, "评论了你");
        Intent detail = started(list);
        assertEquals(InteractiveMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("messageDiscussLogId"));
        assertEquals("3", detail.getStringExtra("sourceMessageTypeId"));
        assertEquals("s1", detail.getStringExtra("sourceMessageId"));

        View row = shown(list, "评论了你");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The row's but view answers the message: the reply carries the comment id d1 and the
        // message's own reply id r1 as otherReplyId.
        tap(row.findViewById(R.id.but));
        comment("谢谢");
        StandInServer.Recorded sent = request("support/add/reply/log");
        assertEquals("d1", sent.getField("discussLogId"));
        assertEquals("r1", sent.getField("otherReplyId"));
        assertEquals("谢谢", sent.getField("replyContent"));
    }

    @Test
    public void oneMessagesPostCanBeCommented() {
        // discussMark 1 in the detail answer makes the comment bar visible once loaded; a comment
        // there targets the source message s1 with source type 3.
        StandInServer.answer("support/query/interactive/message/detail", "{\"id\":\"n1\",\"sourceId\":\"s1\",\"workerName\":\"张师傅\",\"discussMark\":1}");
        InteractiveMessageDetailActivity detail = open(InteractiveMessageDetailActivity.class, intent(InteractiveMessageDetailActivity.class)
                .putExtra("messageDiscussLogId", "d1").putExtra("sourceMessageTypeId", "3").putExtra("sourceMessageId", "s1"));
        StandInServer.Recorded asked = request("support/query/interactive/message/detail");
        assertEquals("s1", asked.getField("sourceMessageId"));
        assertNotNull(shown(detail, "张师傅"));
        waitFor(() -> detail.findViewById(R.id.pingJiaLayout).getVisibility() == View.VISIBLE);
        tap(detail, R.id.pingJiaLayout);
        comment("好");
        StandInServer.Recorded sent = request("support/add/discuss/log");
        assertEquals("s1", sent.getField("targetId"));
        assertEquals("3", sent.getField("targetType"));
    }
}
