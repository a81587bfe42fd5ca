/*
 * Drives the designer's screens under Robolectric: address confirmation and measurement photos on
 * ConfirmationInformationActivity, the key-issue checklist on AddMineClearanceActivity, and the
 * floor-plan and construction-drawing uploads. Each test sets replies for server paths with
 * StandInServer.answer, opens a screen with an Intent, taps views and types text, then reads the
 * fields the screen sent through request(path) and checks toasts, dialogs and whether the screen
 * finishes. The @Before step caches a logged-in designer and answers the upload path with one file
 * address, so every uploaded photo comes back as "p1.jpg". Chosen photos are handed back as
 * EventBus messages, and reflection reaches the picker's image list where no view adds to it.
 */
package com.app.djartisan.ui.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.designer.activity.AddMineClearanceActivity;
import com.app.djartisan.ui.designer.activity.ConfirmationInformationActivity;
import com.app.djartisan.ui.designer.activity.UploadDesignActivity;
import com.app.djartisan.ui.designer.activity.UploadPlanActivity;
import com.app.djartisan.ui.designer.adapter.UploadDesignAdapter;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.util.MultiImagePicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DesignerJobsTest extends AppTest {

    /**
     * Server paths used by more than one test; SAVE receives both the typed address form and the
     * measurement photos, depending on the screen type.
     */
    private static final String UPLOAD = "upload/saveFileList";
    private static final String PROGRESS = "master/app/design/isConfirmAddress";
    private static final String SAVE = "master/app/design/setQuantityRoom";
    /**
     * Passed as the "obj" extra to both upload screens; the floor-plan test checks that its
     * houseName is what the screen shows.
     */
    private static final String HOUSE = "{\"houseName\":\"阳光小区\",\"houseSquare\":\"100\"}";

    /**
     * Runs before each test so every screen sees a logged-in member with a token and workerType 1,
     * and so any file upload is answered with the single address p1.jpg.
     */
    @Before
    public void designer() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"设计师\",\"workerType\":1}}", UserBean.class));
        StandInServer.answer(UPLOAD, "[{\"address\":\"p1.jpg\"}]");
    }

    /**
     * Opens the confirmation screen for house h1 and flow f1; type 0 shows the address form
     * (view01), while type 1 shows the confirmed address (view02) with the photo step, as the
     * tests check.
     */
    private static Intent confirmation(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmationInformationActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "阳光小区").putExtra("houseFlowId", "f1").putExtra("type", type);
    }

    /**
     * Writes three bytes to a real file in the app cache directory so the upload has something to
     * read; the name becomes the file's base name, which the drawing test later sees as the
     * picture's default name ("bath").
     */
    private static ImageAttr photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageAttr attr = new ImageAttr();
        attr.url = file.getAbsolutePath();
        return attr;
    }

    /** The picture selector's answer: the chosen photos, posted under the tag the screen gave it. */
    private static void choose(int what, ImageAttr... photos) {
        List<ImageAttr> list = new ArrayList<>();
        for (ImageAttr p : photos) {
            list.add(p);
        }
        // The message's what carries the tag the screen gave the picker and obj carries the list,
        // so the screen can tell this answer apart from other posted messages.
        Message m = Message.obtain();
        m.what = what;
        m.obj = list;
        EventBus.getDefault().post(m);
        waitFor(() -> true);
    }

    /**
     * Taps but2 of the newest dialog; used both to accept a pick-list dialog (house type,
     * elevator) and to accept a send confirmation.
     */
    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theMeasuredHouseIsConfirmedWithItsAddress() {
        // An answer of "0" keeps the screen open; contrast the next test, where "1" makes a type-0
        // screen close at once.
        StandInServer.answer(PROGRESS, "0");
        StandInServer.answer("master/app/home/address", "{\"inputArea\":\"96\"}");
        StandInServer.answer("goods/web/config/serviceType/selectServiceTypeList", "{\"list\":[{\"id\":\"t1\",\"name\":\"三室两厅\"}]}");
        // Opening first asks PROGRESS about house h1; the address reply's inputArea of 96 then
        // fills the square field without any typing.
        ConfirmationInformationActivity screen = open(ConfirmationInformationActivity.class, confirmation(0));
        assertEquals("h1", request(PROGRESS).getField("houseId"));
        waitFor(() -> "96".equals(text(screen, R.id.square)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view01).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view03).getVisibility());

        // The residential row starts a picker; the JSON returned under "data" gives villageId v1,
        // which later reaches the save as villageId.
        tap(screen, R.id.residential);
        Intent villages = started(screen);
        shadowOf(screen).receiveResult(villages, Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"villageId\":\"v1\",\"name\":\"阳光小区\"}"));
        assertEquals("阳光小区", text(screen, R.id.residential_tv));
        // Choosing a house type first fetches the service type list and then shows it in a dialog;
        // accepting keeps the only entry, so t1 is what gets sent.
        tap(screen, R.id.houseType);
        request("goods/web/config/serviceType/selectServiceTypeList");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        confirmDialog();
        assertEquals("三室两厅", text(screen, R.id.houseType_tv));
        type(screen, R.id.building, "1");
        type(screen, R.id.unit, "2");
        type(screen, R.id.number, "301");
        type(screen, R.id.buildSquare, "120");
        // Every text field is filled but no elevator choice has been made, so the save is refused
        // with the elevator toast.
        tap(screen, R.id.but);
        assertEquals("请选择是否有电梯", ShadowToast.getTextOfLatestToast());

        // tapBlank is used because the screen empties the elevator text; accepting the dialog's
        // default choice shows the floor field and makes elevator go out as "0".
        tapBlank(screen.findViewById(R.id.elevator), "ConfirmationInformationActivity blanks the elevator choice (setText(\"\"))");
        confirmDialog();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.floor).getVisibility());
        type(screen, R.id.floor_et, "5");
        tap(screen, R.id.but);
        StandInServer.Recorded sent = request(SAVE);
        assertEquals("v1", sent.getField("villageId"));
        assertEquals("t1", sent.getField("houseType"));
        assertEquals("1", sent.getField("building"));
        assertEquals("2", sent.getField("unit"));
        assertEquals("301", sent.getField("number"));
        // square carries the server's 96 while buildSquare carries the typed 120, so the two areas
        // come from different sources.
        assertEquals("96", sent.getField("square"));
        assertEquals("120", sent.getField("buildSquare"));
        assertEquals("0", sent.getField("elevator"));
        assertEquals("5", sent.getField("floor"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void anAddressAlreadyConfirmedIsNotConfirmedAgain() {
        // With the address already confirmed and type 0, the screen shows the toast and closes
        // without ever asking getConfirmAddress.
        StandInServer.answer(PROGRESS, "1");
        ConfirmationInformationActivity screen = open(ConfirmationInformationActivity.class, confirmation(0));
        waitFor(screen::isFinishing);
        assertEquals("已经确认了地址，不能重复确认", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("master/app/design/getConfirmAddress").isEmpty());
    }

    @Test
    public void measurementPhotosFollowTheKeyIssueChecklist() throws Exception {
        StandInServer.answer(PROGRESS, "1");
        // The confirmed address is loaded into the view02 labels, including floor "5".
        StandInServer.answer("master/app/design/getConfirmAddress", "{\"residential\":\"阳光小区\",\"houseTypeName\":\"三室两厅\","
                + "\"building\":\"1\",\"unit\":\"2\",\"number\":\"301\",\"square\":\"96\",\"buildSquare\":\"120\",\"elevator\":0,\"floor\":\"5\"}");
        ConfirmationInformationActivity screen = open(ConfirmationInformationActivity.class, confirmation(1));
        waitFor(() -> "阳光小区".equals(text(screen, R.id.residential02)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view02).getVisibility());
        assertEquals("5", text(screen, R.id.floor02));

        // Before the checklist has been answered, saving does not reach the photo check, so the
        // photo toast must not appear.
        tap(screen, R.id.but);
        assertFalse("请上传量房图片".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, R.id.question);
        Intent checklist = started(screen);
        assertEquals(AddMineClearanceActivity.class.getName(), checklist.getComponent().getClassName());
        assertEquals("h1", checklist.getStringExtra("houseId"));
        // A RESULT_OK from the checklist opens the way to the photo check; with no photos the save
        // toasts and nothing is uploaded.
        shadowOf(screen).receiveResult(checklist, Activity.RESULT_OK, null);
        tap(screen, R.id.but);
        assertEquals("请上传量房图片", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests(UPLOAD).isEmpty());

        // No view in the test adds to the picker, so reflection takes the private imagePicker
        // field and adds a real file to its images.
        Field picker = ConfirmationInformationActivity.class.getDeclaredField("imagePicker");
        picker.setAccessible(true);
        ((MultiImagePicker) picker.get(screen)).getImages().add(photo("room"));
        tap(screen, R.id.but);
        StandInServer.Recorded sent = request(SAVE);
        // The upload's answer p1.jpg is sent as images, and no villageId goes out because this
        // path sends photos only.
        assertEquals("p1.jpg", sent.getField("images"));
        assertEquals(null, sent.getField("villageId"));
        waitFor(screen::isFinishing);
    }

    /**
     * Two questions: q1 offers o1 and o2, q2 offers only o3; the row positions that choose() taps
     * follow this order.
     */
    private static final String QUESTIONS = "{\"list\":[{\"id\":\"q1\",\"question\":\"承重墙\",\"optionList\":"
            + "[{\"id\":\"o1\",\"questionId\":\"q1\",\"content\":\"有\"},{\"id\":\"o2\",\"questionId\":\"q1\",\"content\":\"无\"}]},"
            + "{\"id\":\"q2\",\"question\":\"漏水\",\"optionList\":[{\"id\":\"o3\",\"questionId\":\"q2\",\"content\":\"有\"}]}]}";

    /**
     * Taps option row `option` inside question row `question`'s nested list; both rows must be
     * laid out already, so callers run rowsShown first.
     */
    private static void choose(RecyclerView questions, int question, int option) {
        RecyclerView options = questions.getChildAt(question).findViewById(R.id.data_listview);
        tap(options.getChildAt(option).findViewById(R.id.layout));
    }

    @Test
    public void theKeyIssueChecklistNeedsEveryAnswer() {
        StandInServer.answer("master/member/question/getQuestionList", QUESTIONS);
        // No earlier answers are on record, so only the taps in this test count.
        StandInServer.answer("master/member/question/getQuantityQuestion", "[]");
        AddMineClearanceActivity screen = open(AddMineClearanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMineClearanceActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/member/question/getQuantityQuestion").getField("houseId"));
        RecyclerView questions = screen.findViewById(R.id.autoRecyclerView);
        waitFor(() -> questions.getChildCount() == 2);
        rowsShown(questions);
        // Answering q1 with o2 leaves q2 open, so the send is refused with the answer-everything
        // toast.
        choose(questions, 0, 1);
        tap(screen, R.id.but);
        assertEquals("请全部试题进行作答", ShadowToast.getTextOfLatestToast());

        // Answering q2 with o3 completes the list; questionJson then holds both chosen option ids
        // and the screen finishes with RESULT_OK for its caller.
        choose(questions, 1, 0);
        tap(screen, R.id.but);
        StandInServer.Recorded sent = request("master/member/question/setQuantityQuestion");
        assertEquals("h1", sent.getField("houseId"));
        assertTrue(sent.getField("questionJson").contains("o2"));
        assertTrue(sent.getField("questionJson").contains("o3"));
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void earlierAnswersCountTowardsTheChecklist() {
        StandInServer.answer("master/member/question/getQuestionList", QUESTIONS);
        // The earlier answer o1 for q1 counts as given, so tapping only q2 is enough and o1 still
        // appears in the sent questionJson.
        StandInServer.answer("master/member/question/getQuantityQuestion", "[{\"questionId\":\"q1\",\"questionOptionId\":\"o1\"}]");
        AddMineClearanceActivity screen = open(AddMineClearanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMineClearanceActivity.class).putExtra("houseId", "h1"));
        RecyclerView questions = screen.findViewById(R.id.autoRecyclerView);
        waitFor(() -> questions.getChildCount() == 2);
        rowsShown(questions);
        request("master/member/question/getQuantityQuestion");
        choose(questions, 1, 0);
        tap(screen, R.id.but);
        assertTrue(request("master/member/question/setQuantityQuestion").getField("questionJson").contains("o1"));
    }

    @Test
    public void theFloorPlanIsSentToTheOwner() throws Exception {
        UploadPlanActivity screen = open(UploadPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), UploadPlanActivity.class)
                .putExtra("title", "上传平面图").putExtra("houseId", "h1").putExtra("obj", HOUSE));
        assertEquals("上传平面图", text(screen, R.id.title));
        assertEquals("阳光小区", text(screen, R.id.houseName));
        // Sending with no plan chosen only shows the choose-a-plan toast.
        tap(screen, R.id.menuText);
        assertEquals("请选择平面图", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.but);
        assertTrue(started(screen) != null);
        // The picker's answer arrives as a message with tag 9864 and one photo; the button then
        // reads 更换.
        choose(9864, photo("plan"));
        assertEquals("更换", text(screen, R.id.but));
        tap(screen, R.id.menuText);
        // Accepting the send dialog leads to setPlaneMap with the uploaded address as image, and
        // sendPictures is also requested for house h1.
        confirmDialog();
        StandInServer.Recorded sent = request("master/app/design/setPlaneMap");
        assertEquals("h1", sent.getField("houseId"));
        assertEquals("p1.jpg", sent.getField("image"));
        assertEquals("h1", request("master/web/design/sendPictures").getField("houseId"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void theDrawingsAreSentNamedAndInOrder() throws Exception {
        UploadDesignActivity screen = open(UploadDesignActivity.class, new Intent(RuntimeEnvironment.getApplication(), UploadDesignActivity.class)
                .putExtra("title", "上传施工图").putExtra("houseId", "h1").putExtra("obj", HOUSE));
        tap(screen, R.id.menuText);
        assertEquals("请选择施工图", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.but01);
        assertTrue(started(screen) != null);
        // Two photos come back under tag 9866; each grid item gets a name field that starts as its
        // file's base name.
        choose(9866, photo("kitchen"), photo("bath"));
        RecyclerView grid = screen.findViewById(R.id.data_listview);
        waitFor(() -> grid.getAdapter().getItemCount() >= 2);
        EditText name = ((UploadDesignAdapter) grid.getAdapter()).getItems().get(1).getEditText();
        assertEquals("bath", name.getText().toString());
        // A name of just a space on the second item is refused, and the toast counts items from 1.
        name.setText(" ");
        tap(screen, R.id.menuText);
        assertEquals("第2张没有输入图片名", ShadowToast.getTextOfLatestToast());

        name.setText("卫生间");
        tap(screen, R.id.menuText);
        confirmDialog();
        StandInServer.Recorded sent = request("master/app/design/setConstructionPlans");
        // One upload per picture; imageJson keeps the picked order, so kitchen precedes the
        // renamed 卫生间, and the second item carries sort 2.
        assertEquals(2, StandInServer.requests(UPLOAD).size());
        String json = sent.getField("imageJson");
        assertTrue(json.indexOf("kitchen") < json.indexOf("卫生间"));
        assertTrue(json.contains("\"sort\":2"));
        request("master/web/design/sendPictures");
        waitFor(screen::isFinishing);
    }
}
