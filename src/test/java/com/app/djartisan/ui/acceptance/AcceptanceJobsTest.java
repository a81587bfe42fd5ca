package com.app.djartisan.ui.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.acceptance.activity.AcceptanceActivity;
import com.app.djartisan.ui.acceptance.activity.ActiveAcceptanceActivity;
import com.app.djartisan.ui.acceptance.activity.ComplaintActivity;
import com.app.djartisan.ui.acceptance.activity.ComplaintAddActivity;
import com.app.djartisan.ui.acceptance.activity.ConstructionRecordActivity;
import com.app.djartisan.ui.acceptance.activity.WaterCircuitDiagramActivity;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.MultiImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class AcceptanceJobsTest extends AppTest {

    /**
     * Tests count requests to this path to tell whether any photo was sent, and how many.
     */
    private static final String UPLOAD = "upload/saveFileList";

    @Before
    public void steward() {
        // The screens read this user (memberId m2, workerType 3) from AppCacheStore, so it must be
        // in place before any screen opens.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m2\",\"userToken\":\"token2\","
                + "\"member\":{\"id\":\"m2\",\"name\":\"李管家\",\"workerType\":3,\"workerTypeId\":\"3\"}}", UserBean.class));
        // Every upload is answered with the one address p1.jpg, whatever file was sent, so the
        // submit requests below can be checked for it; 30 photos give 30 uploads and 30 copies of
        // p1.jpg.
        StandInServer.answer(UPLOAD, "[{\"address\":\"p1.jpg\"}]");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Puts n photos into the screen's picker, as the picture selector hands them back. */
    private static void pick(Activity a, String field, int n) throws Exception {
        // getDeclaredField looks only in the activity's own class, so the name must be a field
        // declared there; a renamed field throws NoSuchFieldException and fails the test.
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        MultiImagePicker picker = (MultiImagePicker) f.get(a);
        // Photos are added to the picker's list and never cleared, so calls add up: 29 and then 1
        // give the 30 that the water and circuit test needs.
        for (int i = 0; i < n; i++) {
            // Each photo is a real, small, non-empty temp file, so the upload has a file it can
            // read.
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            ImageAttr attr = new ImageAttr();
            attr.url = file.getAbsolutePath();
            picker.getImages().add(attr);
        }
    }

    /** Taps the second button (the confirming one) of the latest two-button dialog. */
    private static void confirm() {
        // getLatestDialog gives the dialog shown last; if there is none, the assertion fails
        // rather than tapping a missing view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Goes through tap, so the button must be laid out, on screen and showing a word or image.
        tap(dialog.findViewById(R.id.but2));
    }

    /**
     * Sets the text directly, with no reach or tap, so the field need not be on the screen.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aStewardRejectsAnAcceptanceWithTextAndPhotos() throws Exception {
        StandInServer.answer("master/app/core/houseFlowApply/stewardCheckDetail", "{\"applyTypeName\":\"水电验收\","
                + "\"applyDec\":\"申请验收\",\"houseId\":\"h1\",\"houseName\":\"阳光小区\",\"list\":[{\"workerName\":\"张师傅\","
                + "\"workerTypeName\":\"水电工\",\"applyDec\":\"水电完工\"}]}");
        AcceptanceActivity screen = open(AcceptanceActivity.class,
                intent(AcceptanceActivity.class).putExtra("houseFlowApplyId", "fa1"));
        assertEquals("fa1", request("master/app/core/houseFlowApply/stewardCheckDetail").getField("houseFlowApplyId"));
        waitFor(() -> "水电验收".equals(text(screen, R.id.applyTypeName)));
        assertEquals("水电完工", text(screen, R.id.itemApplyDec));

        // With a reason but no photo, rejecting stops at a toast before any dialog or request.
        type(screen, R.id.edit, "插座未装");
        tap(screen, R.id.but01);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        pick(screen, "imageSelector", 1);
        tap(screen, R.id.but01);
        confirm();
        StandInServer.Recorded sent = request("master/app/worker/evaluate/checkNo");
        assertEquals("fa1", sent.getField("houseFlowApplyId"));
        assertEquals("插座未装", sent.getField("content"));
        // p1.jpg can only come from the upload answer, so this proves the photo was uploaded
        // before the rejection was sent.
        assertTrue(sent.getField("imageList").contains("p1.jpg"));
        // The toast is checked after the screen finishes, since the screen shows it once the
        // answer arrives.
        waitFor(screen::isFinishing);
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Leaves the screen just after the pass is confirmed; the caller decides what the location
     * step does next.
     */
    private AcceptanceActivity acceptanceReadyToPass() throws Exception {
        // This detail has no list field, so the screen hides its list of workers, as checked
        // below.
        StandInServer.answer("master/app/core/houseFlowApply/stewardCheckDetail", "{\"applyTypeName\":\"水电验收\",\"houseId\":\"h1\",\"houseName\":\"阳光小区\"}");
        AcceptanceActivity screen = open(AcceptanceActivity.class,
                intent(AcceptanceActivity.class).putExtra("houseFlowApplyId", "fa1"));
        waitFor(() -> "水电验收".equals(text(screen, R.id.applyTypeName)));
        assertEquals(View.GONE, screen.findViewById(R.id.list).getVisibility());
        type(screen, R.id.edit, "合格");
        pick(screen, "imageSelector", 1);
        tap(screen, R.id.but02);
        confirm();
        return screen;
    }

    @Test
    public void passingAnAcceptanceNeedsTheLocation() throws Exception {
        AcceptanceActivity screen = acceptanceReadyToPass();
        // the person refuses the location permission
        android.app.Fragment asking = screen.getFragmentManager().findFragmentByTag("RxPermissionsFragment");
        asking.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        waitFor(() -> "定位失败，请打开定位".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the upload nor checkWorker was sent, so the location is asked for before any
        // photo leaves the device.
        assertTrue(StandInServer.requests(UPLOAD).isEmpty());
        assertTrue(StandInServer.requests("master/app/core/houseFlowApply/checkWorker").isEmpty());
    }

    @Test
    public void anAcceptanceThatFailsToLoadShowsTheFailedPage() {
        // An answer carrying a resultCode and resultMsg instead of the detail; the screen swaps
        // its content for the failed page.
        StandInServer.answer("master/app/core/houseFlowApply/stewardCheckDetail", "{\"resultCode\":1004,\"resultMsg\":\"无数据\"}");
        AcceptanceActivity screen = open(AcceptanceActivity.class,
                intent(AcceptanceActivity.class).putExtra("houseFlowApplyId", "fa1"));
        waitFor(() -> screen.findViewById(R.id.loadfailed_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ok_layout).getVisibility());
    }

    @Test
    public void aStewardStartsAnAcceptanceAfterChoosingTheResult() throws Exception {
        ActiveAcceptanceActivity screen = open(ActiveAcceptanceActivity.class, intent(ActiveAcceptanceActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "阳光小区").putExtra("goodsSn", "g1").putExtra("houseFlowId", "f1"));
        // The three checks fire in order: choice, then reason, then photo, each with its own toast
        // and no request.
        tap(screen, R.id.but);
        assertEquals("请选择本次验收是否通过", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.layout02);
        tap(screen, R.id.but);
        assertEquals("请输入是否通过的原因", ShadowToast.getTextOfLatestToast());
        // The spaces around the reason are dropped before sending; applyDec below is checked
        // without them.
        type(screen, R.id.edit, " 墙面开裂 ");
        tap(screen, R.id.but);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests(UPLOAD).isEmpty());

        pick(screen, "imageFlow", 1);
        tap(screen, R.id.but);
        StandInServer.Recorded sent = request("master/app/house/house/setHousekeeperInitiatedAcceptance");
        assertEquals("g1", sent.getField("goodsSn"));
        assertEquals("f1", sent.getField("houseFlowId"));
        // Tapping layout02 is the choice that sends supervisorCheck as "2".
        assertEquals("2", sent.getField("supervisorCheck"));
        assertEquals("墙面开裂", sent.getField("applyDec"));
        // One photo gives exactly one address, so image equals p1.jpg with no separator.
        assertEquals("p1.jpg", sent.getField("image"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void theWaterAndCircuitPhotosNeedAtLeastThirty() throws Exception {
        WaterCircuitDiagramActivity screen = open(WaterCircuitDiagramActivity.class, intent(WaterCircuitDiagramActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "阳光小区"));
        // 29 photos are one short of the minimum, so the screen refuses with a toast before asking
        // for confirmation.
        pick(screen, "picker", 29);
        tap(screen, R.id.but);
        assertEquals("水电管路图至少30张", ShadowToast.getTextOfLatestToast());

        pick(screen, "picker", 1);
        tap(screen, R.id.but);
        confirm();
        StandInServer.Recorded sent = request("master/app/core/houseWorker/setHouseFlowImage");
        // One upload request per photo: all 30 go out before setHouseFlowImage is sent.
        assertEquals(30, StandInServer.requests(UPLOAD).size());
        assertEquals("h1", sent.getField("houseId"));
        assertTrue(sent.getField("imageList").contains("imageType"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // p1.jpg; for example "[p1.jpg,p1.jpg]" splits into 3 pieces, giving 2.
        assertEquals(30, sent.getField("imageList").split("p1.jpg", -1).length - 1);
        waitFor(screen::isFinishing);
    }

    @Test
    public void aFailedPhotoUploadStopsTheWaterAndCircuitSubmission() throws Exception {
        // Every upload now gets a failure answer, whose resultMsg becomes the toast.
        StandInServer.answer(UPLOAD, "{\"resultCode\":1001,\"resultMsg\":\"上传失败\"}");
        WaterCircuitDiagramActivity screen = open(WaterCircuitDiagramActivity.class, intent(WaterCircuitDiagramActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "阳光小区"));
        pick(screen, "picker", 30);
        tap(screen, R.id.but);
        confirm();
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Of the 30 photos, only the first was uploaded: the first failure stops the rest and the
        // final submission, and the screen stays open.
        assertEquals(1, StandInServer.requests(UPLOAD).size());
        assertTrue(StandInServer.requests("master/app/core/houseWorker/setHouseFlowImage").isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aComplaintAlreadyFiledOpensFromTheHistory() {
        // The first row has a complaint under way (isComplain 1, complainId c7); the second has
        // none.
        StandInServer.answer("master/app/core/houseFlowApply/queryAcceptanceTrend", "[{\"applyTypeName\":\"水电验收\","
                + "\"memberCheck\":2,\"isComplain\":1,\"complainId\":\"c7\"},{\"applyTypeName\":\"木工验收\",\"memberCheck\":1}]");
        ConstructionRecordActivity history = open(ConstructionRecordActivity.class,
                intent(ConstructionRecordActivity.class).putExtra("houseId", "h1"));
        RecyclerView list = history.findViewById(R.id.autoRecyclerView);
        // Two children means both rows are bound and laid out, so the first row's views can be
        // read.
        waitFor(() -> list.getChildCount() == 2);
        rowsShown(list);
        View row = list.getChildAt(0);
        assertEquals("投诉中", ((android.widget.TextView) row.findViewById(R.id.complainTv)).getText().toString());
        // With a complaint already filed, the row's complaint button opens that complaint by its
        // id rather than a new one.
        tap(row.findViewById(R.id.complain));
        Intent complaint = started(history);
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("c7", complaint.getStringExtra("complainId"));
    }

    @Test
    public void theHistoryOffersAComplaintAgainstTheWorkersAndFilesIt() throws Exception {
        // isComplain -1 with two complain workers makes the row offer a new complaint against
        // them, labelled with their type names joined by "/".
        StandInServer.answer("master/app/core/houseFlowApply/queryAcceptanceTrend", "[{\"applyTypeName\":\"水电验收\","
                + "\"date\":\"2026-12-01\",\"memberCheck\":2,\"isComplain\":-1,\"complainType\":3,\"houseFlowApplyId\":\"fa1\","
                + "\"houseId\":\"h1\",\"list\":[{\"workerName\":\"张师傅\",\"applyDec\":\"完工\"}],"
                + "\"complainWorkerlist\":[{\"workerId\":\"w1\",\"workerTypeName\":\"水电工\"},{\"workerId\":\"w2\",\"workerTypeName\":\"木工\"}]},"
                + "{\"applyTypeName\":\"木工验收\",\"memberCheck\":1}]");
        ConstructionRecordActivity history = open(ConstructionRecordActivity.class,
                intent(ConstructionRecordActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/app/core/houseFlowApply/queryAcceptanceTrend").getField("houseId"));
        RecyclerView list = history.findViewById(R.id.autoRecyclerView);
        // Waits for both the adapter's count and the laid-out children, since the rows appear a
        // pass after the data arrives.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        rowsShown(list);
        View row = list.getChildAt(0);
        assertEquals("水电验收", ((android.widget.TextView) row.findViewById(R.id.messageTitle)).getText().toString());
        assertEquals("投诉水电工/木工", ((android.widget.TextView) row.findViewById(R.id.complainTv)).getText().toString());
        tap(row.findViewById(R.id.complain));
        Intent add = started(history);
        assertEquals(ComplaintAddActivity.class.getName(), add.getComponent().getClassName());

        // Opening with the intent the history started carries its extras (house, apply id,
        // workers) into the new screen.
        ComplaintAddActivity screen = open(ComplaintAddActivity.class, add);
        RecyclerView workers = screen.findViewById(R.id.autoRecyclerView);
        waitFor(() -> workers.getChildCount() == 2);
        rowsShown(workers);
        type(screen, R.id.edit, "态度差");
        pick(screen, "imageSelector", 1);
        // With no worker chosen, submitting only shows a dialog, and no photo is uploaded.
        tap(screen, R.id.but);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(StandInServer.requests(UPLOAD).isEmpty());

        // Choosing the second worker row makes w2 the memberId of the complaint.
        tap(workers.getChildAt(1).findViewById(R.id.layout));
        tap(screen, R.id.but);
        StandInServer.Recorded sent = request("master/complain/addComplain");
        // complainType comes from the history row, and businessId is that row's houseFlowApplyId.
        assertEquals("3", sent.getField("complainType"));
        assertEquals("fa1", sent.getField("businessId"));
        assertEquals("h1", sent.getField("houseId"));
        assertEquals("w2", sent.getField("memberId"));
        assertEquals("态度差", sent.getField("changeReason"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void aComplaintInProgressShowsItsReasonAndPhotos() {
        // status 0 is shown as 投诉中, and the single address in images gives one photo view.
        StandInServer.answer("master/complain/getComplain", "{\"status\":0,\"memberName\":\"王业主\","
                + "\"changeReason\":\"工期拖延\",\"images\":\"a.jpg\"}");
        ComplaintActivity screen = open(ComplaintActivity.class, intent(ComplaintActivity.class).putExtra("complainId", "c1"));
        assertEquals("c1", request("master/complain/getComplain").getField("complainId"));
        waitFor(() -> "投诉中".equals(text(screen, R.id.status)));
        assertEquals("王业主", text(screen, R.id.memberName));
        assertEquals("工期拖延", text(screen, R.id.description));
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.images)).getChildCount());
    }
}
