/*
 * Drives the reward and penalty screens end to end under Robolectric. Each test logs a user in by
 * writing a UserBean into AppCacheStore, registers answers with StandInServer.answer for the paths
 * the screen will call, opens the activity, taps its views, and then checks the recorded request
 * fields and what is shown. Screens chain through started Intents: the Intent a list row starts is
 * passed to open() for the detail screen, and the detail screen's Intent in turn opens the appeal
 * screen. The helpers find lists inside shown dialogs, read row texts and put a photo straight
 * into a screen's picker field, so the upload and submit paths can run.
 */
package com.app.djartisan.ui.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.bonus.activity.AddBonusActivity;
import com.app.djartisan.ui.bonus.activity.BonusActivity;
import com.app.djartisan.ui.bonus.activity.BonusListActivity;
import com.app.djartisan.ui.bonus.activity.MyBonusActivity;
import com.app.djartisan.ui.bonus.activity.MyBonusAddAppealActivity;
import com.app.djartisan.ui.bonus.activity.MyBonusAppealActivity;
import com.app.djartisan.ui.bonus.activity.MyBonusListActivity;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.MultiImagePicker;
import com.zhy.autolayout.config.AutoLayoutConifg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class BonusJobsTest extends AppTest {

    /**
     * Both photo-sending tests answer this path with the single address p1.jpg, and the penalty
     * test then expects that address back in the record's images field.
     */
    private static final String UPLOAD = "upload/saveFileList";

    /**
     * Every test here calls this first. workerType is spliced into the JSON unquoted, so it parses
     * as a number, and it is the only part that varies between tests (3, 4 or 5); the member id
     * and token stay fixed.
     */
    private static void logIn(int workerType) {
        // the app's first screens have set up the layout scaling by now
        AutoLayoutConifg.getInstance(RuntimeEnvironment.getApplication());
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m3\",\"userToken\":\"token3\","
                + "\"member\":{\"id\":\"m3\",\"name\":\"王督导\",\"workerType\":" + workerType + "}}", UserBean.class));
    }

    /**
     * Aims the Intent at the screen class in the Robolectric application context, so callers can
     * chain putExtra before passing it to open().
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Puts a photo into the picker held in the field, as the picture selector hands it back. */
    private static void pick(Object holder, String field) throws Exception {
        // getDeclaredField looks only at the holder's own class, so the picker field must be
        // declared on that fragment or activity and not on a superclass; setAccessible lets the
        // test read it even when it is private.
        Field f = holder.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // Backs the image with a real temporary file holding three bytes, so the url given to the
        // picker names an existing, non-empty file.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageAttr attr = new ImageAttr();
        attr.url = file.getAbsolutePath();
        ((MultiImagePicker) f.get(holder)).getImages().add(attr);
    }

    /**
     * Depth-first and pre-order: the root is checked before its children, and children are visited
     * in index order, so the first match in layout order wins. The method returns null when
     * nothing matches, including when root is a plain View of another type.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list inside the dialog on show. */
    private static RecyclerView shownList() {
        // Dialogs that were dismissed can still appear among the shown dialogs, so isShowing
        // filters them out. The method returns null until a showing dialog holds a RecyclerView,
        // which is the condition the penalty test waits on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            RecyclerView list = dialog.isShowing() ? first(dialog.getWindow().getDecorView(), RecyclerView.class) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * row is a child index among the laid-out rows, not an adapter position, so it only works
     * after rowsShown has laid the rows out. The cast assumes that id is a TextView in that row.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aPenaltyIsGivenWithARuleRemarksAndAPhoto() throws Exception {
        logIn(3);
        StandInServer.answer("master/web/rewardPunish/queryCorrelation", "[{\"id\":\"rp1\",\"name\":\"迟到\"},{\"id\":\"rp2\",\"name\":\"脏乱\"}]");
        StandInServer.answer(UPLOAD, "[{\"address\":\"p1.jpg\"}]");
        // The house and worker extras identify whom the penalty targets; houseId and memberId come
        // back unchanged in the submitted record (h1, w1).
        AddBonusActivity screen = open(AddBonusActivity.class, intent(AddBonusActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "阳光小区").putExtra("memberId", "w1"));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Page 1 of the pager holds the penalty form, and passing false switches pages without
        // animation.
        pager.setCurrentItem(1, false);
        waitFor(() -> true);
        // Fragment index 1 is taken as the penalty page, which holds only if the fragments were
        // added to the manager in page order.
        Fragment penalty = screen.getSupportFragmentManager().getFragments().get(1);
        View form = penalty.getView();
        assertEquals("惩罚条例", ((TextView) form.findViewById(R.id.rewardPunishCorrelationTv1)).getText().toString());

        // Opening the rule picker on the penalty page queries rules with type "1". The two
        // answered rules then fill a list inside a dialog, which the next lines wait for.
        tap(form.findViewById(R.id.rewardPunishCorrelation));
        assertEquals("1", request("master/web/rewardPunish/queryCorrelation").getField("type"));
        waitFor(() -> shownList() != null);
        RecyclerView rules = shownList();
        waitFor(() -> rules.getChildCount() == 2);
        rowsShown(rules);
        // Tapping the second row selects rule rp2: its name replaces the label on the form, and
        // its id is what the record later sends as rewardPunishCorrelationId.
        tap(rules.getChildAt(1).findViewById(R.id.layout));
        assertEquals("脏乱", ((TextView) form.findViewById(R.id.rewardPunishCorrelationTv2)).getText().toString());

        // The first submit has empty remarks, so it is refused with a toast and sends no record.
        // The remarks are then set with a trailing space, and the sent value without that space
        // shows they are trimmed.
        tap(form.findViewById(R.id.but));
        assertEquals("请输入惩罚描述说明…", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.remarks)).setText("现场脏乱 ");
        // The photo is added before the second submit; the upload answer p1.jpg becomes the
        // record's images field.
        pick(penalty, "photoHelper");
        tap(form.findViewById(R.id.but));
        StandInServer.Recorded sent = request("master/web/rewardPunish/addRewardPunishRecord");
        assertEquals("rp2", sent.getField("rewardPunishCorrelationId"));
        assertEquals("w1", sent.getField("memberId"));
        assertEquals("h1", sent.getField("houseId"));
        assertEquals("现场脏乱", sent.getField("remarks"));
        assertEquals("p1.jpg", sent.getField("images"));
        // The screen finishes after a successful add, and the success toast is checked only after
        // that.
        waitFor(screen::isFinishing);
        assertEquals("新增奖罚记录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordsGivenOnAHouseOpenOneOfThem() {
        logIn(3);
        StandInServer.answer("master/app/rewardPunish/list", "{\"pages\":1,\"list\":[{\"id\":\"r1\",\"type\":1,"
                + "\"memberName\":\"张师傅\",\"workerTypeName\":\"水电工\",\"houseName\":\"阳光小区\"},"
                + "{\"id\":\"r3\",\"type\":0,\"memberName\":\"李师傅\",\"workerTypeName\":\"木工\",\"houseName\":\"阳光小区\"}]}");
        // The list of records given on a house is requested with that houseId and pageNum "1".
        BonusListActivity list = open(BonusListActivity.class, intent(BonusListActivity.class).putExtra("houseId", "h1"));
        StandInServer.Recorded asked = request("master/app/rewardPunish/list");
        assertEquals("h1", asked.getField("houseId"));
        assertEquals("1", asked.getField("pageNum"));
        RecyclerView rows = list.findViewById(R.id.autoRecyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        rowsShown(rows);
        // Record r1 has type 1, and its row joins the penalty label, worker name, trade and, after
        // a tab, the house name in brackets.
        assertEquals("惩罚张师傅-水电工\t(阳光小区)", rowText(rows, 0, R.id.content));
        tap(rows.getChildAt(0).findViewById(R.id.layout));
        Intent detail = started(list);
        // The Intent started by the row is reused to open the detail screen, so its extra arrives
        // at get as recordId r1.
        assertEquals(BonusActivity.class.getName(), detail.getComponent().getClassName());

        StandInServer.answer("master/app/rewardPunish/get", "{\"id\":\"r1\",\"memberName\":\"张师傅\",\"houseName\":\"阳光小区\","
                + "\"remarks\":\"现场脏乱\",\"images\":\"a.jpg\",\"correlation\":{\"content\":\"脏乱罚款\"}}");
        BonusActivity bonus = open(BonusActivity.class, detail);
        assertEquals("r1", request("master/app/rewardPunish/get").getField("recordId"));
        waitFor(() -> "现场脏乱".equals(text(bonus, R.id.remarks)));
        assertEquals("相关工地\t\t阳光小区", text(bonus, R.id.houseName));
        assertEquals("脏乱罚款", text(bonus, R.id.rewardPunishCorrelationTv));
        // The single image name in images yields exactly one child in the flow layout.
        assertEquals(1, ((ViewGroup) bonus.findViewById(R.id.flow)).getChildCount());
    }

    @Test
    public void myRecordsOpenOneAndItsAppealIsFiled() throws Exception {
        logIn(4);
        StandInServer.answer("master/app/rewardPunish/my/list", "{\"pages\":1,\"list\":[{\"id\":\"r2\",\"type\":1,"
                + "\"remarks\":\"迟到\",\"operatorTypeName\":\"管家\",\"operatorName\":\"李管家\"},"
                + "{\"id\":\"r4\",\"type\":0,\"remarks\":\"提前完工\",\"operatorTypeName\":\"管家\",\"operatorName\":\"李管家\"}]}");
        // Opened without extras, the user's own record list is requested from page 1.
        MyBonusListActivity list = open(MyBonusListActivity.class);
        assertEquals("1", request("master/app/rewardPunish/my/list").getField("pageNum"));
        RecyclerView rows = list.findViewById(R.id.autoRecyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        rowsShown(rows);
        assertEquals("迟到", rowText(rows, 0, R.id.content));
        // Only the end of the operator text is fixed: the operator type and name follow whatever
        // prefix the row adds.
        assertTrue(rowText(rows, 0, R.id.operatorName).endsWith("管家:李管家"));
        tap(rows.getChildAt(0).findViewById(R.id.layout));
        Intent detail = started(list);
        assertEquals(MyBonusActivity.class.getName(), detail.getComponent().getClassName());

        // With isComplain -1, tapping the layout starts the add-appeal screen; the next test uses
        // isComplain 1 with a complainId and gets the appeal view instead.
        StandInServer.answer("master/app/rewardPunish/get", "{\"id\":\"r2\",\"isComplain\":-1,\"remarks\":\"迟到\","
                + "\"correlation\":{\"content\":\"迟到罚款\"}}");
        MyBonusActivity bonus = open(MyBonusActivity.class, detail);
        assertEquals("r2", request("master/app/rewardPunish/get").getField("recordId"));
        waitFor(() -> "迟到".equals(text(bonus, R.id.remarks)));
        assertEquals("迟到罚款", text(bonus, R.id.rewardPunishCorrelationTv));
        tap(bonus, R.id.layout);
        Intent appeal = started(bonus);
        assertEquals(MyBonusAddAppealActivity.class.getName(), appeal.getComponent().getClassName());

        StandInServer.answer(UPLOAD, "[{\"address\":\"p1.jpg\"}]");
        MyBonusAddAppealActivity add = open(MyBonusAddAppealActivity.class, appeal);
        ((EditText) add.findViewById(R.id.edit)).setText("当天下雨");
        // The first submit has a reason but no photo, so a dialog appears and no upload request is
        // recorded.
        tap(add, R.id.but);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotNull(refusal);
        assertTrue(StandInServer.requests(UPLOAD).isEmpty());
        pick(add, "imagePicker");
        tap(add, R.id.but);
        // After the photo is added, the appeal is filed with complainType "1", the record id r2 as
        // businessId and the typed reason as changeReason.
        StandInServer.Recorded sent = request("master/complain/addComplain");
        assertEquals("1", sent.getField("complainType"));
        assertEquals("r2", sent.getField("businessId"));
        assertEquals("当天下雨", sent.getField("changeReason"));
        waitFor(add::isFinishing);
    }

    @Test
    public void anAppealedRecordOpensTheAppeal() {
        logIn(4);
        // Record r2 already carries complainId c9, and the appeal screen later asks for that
        // complaint by this id.
        StandInServer.answer("master/app/rewardPunish/get", "{\"id\":\"r2\",\"isComplain\":1,\"complainId\":\"c9\",\"remarks\":\"迟到\"}");
        MyBonusActivity bonus = open(MyBonusActivity.class, intent(MyBonusActivity.class).putExtra("recordId", "r2"));
        waitFor(() -> "迟到".equals(text(bonus, R.id.remarks)));
        tap(bonus, R.id.layout);
        Intent appeal = started(bonus);
        assertEquals(MyBonusAppealActivity.class.getName(), appeal.getComponent().getClassName());

        StandInServer.answer("master/complain/getComplain", "{\"status\":1,\"changeReason\":\"当天下雨\",\"modifyDate\":\"1764547200000\"}");
        MyBonusAppealActivity screen = open(MyBonusAppealActivity.class, appeal);
        assertEquals("c9", request("master/complain/getComplain").getField("complainId"));
        // Complaint status 1 shows the failure status, the rejection message, and makes the view
        // with id view visible.
        waitFor(() -> "申诉失败".equals(text(screen, R.id.status)));
        assertEquals("平台已驳回您的申诉，维持原判罚", text(screen, R.id.msg));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void aSupervisorsRecordsOfferTheOnesGivenToOthers() {
        logIn(5);
        // With worker type 5, the own-records list shows menuText, and tapping it opens the
        // records-given list.
        MyBonusListActivity list = open(MyBonusListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.menuText).getVisibility());
        tap(list, R.id.menuText);
        assertEquals(BonusListActivity.class.getName(), started(list).getComponent().getClassName());
    }
}
