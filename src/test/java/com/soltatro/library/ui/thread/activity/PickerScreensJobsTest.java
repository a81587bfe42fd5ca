/*
 * Robolectric tests for the picker screens: city, estate, camera capture, image crop and
 * watermarked site photos. Each test scripts server replies with StandInServer.answer, opens a
 * screen, drives it with taps and typed text, then checks what it returns: the activity result,
 * the cache, the recorded requests or the EventBus messages. The @Before and @After pair registers
 * this object on the default EventBus around every test, so messages the screens post land in the
 * posted list. Camera tests register DeviceMediaStore under the media authority before opening a
 * screen.
 */
package com.soltatro.library.ui.thread.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.ralneno.ImageSelection;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.news.view.StickyListHeadersListView;
import com.soltatro.library.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PickerScreensJobsTest extends AppTest {

    /**
     * Every Message the screens post while a test runs, in order of arrival; tests look entries up
     * by their what field.
     */
    private final List<Message> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        // Stores a copy made by Message.obtain(message), so assertions read the fields as they
        // were when the message was posted.
        posted.add(Message.obtain(message));
    }

    @Before
    public void listen() {
        // Registration has to happen before any screen opens, or messages posted during onCreate
        // would be missed.
        EventBus.getDefault().register(this);
        // Grants the storage and camera permissions up front, so the camera and photo screens go
        // straight to their work instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // Clears the static ImageSelection state so one test's chosen pictures don't carry into
        // the next.
        ImageSelection.clear();
    }

    /** The city's name in the row the screen shows for this position (the list shows 2+ rows). */
    private static View cityRow(SelectionCityActivity cities, int position) {
        StickyListHeadersListView list = cities.findViewById(R.id.at_member_list_view);
        // The sticky-header view wraps a plain ListView as its first child, and that inner list
        // holds the rows.
        ListView rows = (ListView) list.getChildAt(0);
        rowsShown(rows);
        // Converts the adapter position into a child index. With the list scrolled to the top, the
        // first visible position is 0, so position 0 maps to child 0.
        return rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(R.id.name);
    }

    @Test
    public void aCityPickedBecomesTheCurrentCity() {
        // The reply lists 长沙 first, yet the test expects 北京 in row 0, so the screen's order is not
        // the reply's order.
        StandInServer.answer("master/app/other/city/getAllCity", "[{cityId:430100,name:长沙},{cityId:110100,name:北京}]");
        SelectionCityActivity cities = open(SelectionCityActivity.class);
        // The rows exist only after the city reply is parsed and an adapter is set, so the test
        // waits for that first.
        waitFor(() -> ((StickyListHeadersListView) cities.findViewById(R.id.at_member_list_view)).getAdapter() != null);
        View beijing = cityRow(cities, 0);
        tap(beijing);
        assertEquals("110100", AppCacheStore.getInstance().getCityBean().getCityId());
        // Besides updating the cache, picking a city must post a message with this what code.
        assertTrue(posted.stream().anyMatch(m -> m.what == 660019));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void aCityPickedForAPageGoesBackToIt() {
        StandInServer.answer("master/app/other/city/getAllCity", "[{cityId:430100,name:长沙},{cityId:410100,name:郑州}]");
        // With the type extra set to 1, the screen hands the city back to its caller instead of
        // changing the current city.
        SelectionCityActivity cities = open(SelectionCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectionCityActivity.class).putExtra("type", 1));
        waitFor(() -> ((StickyListHeadersListView) cities.findViewById(R.id.at_member_list_view)).getAdapter() != null);
        tap(cityRow(cities, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("长沙", new Gson().fromJson(shadowOf(cities).getResultIntent().getStringExtra("data"), CityBean.class).getName());
        // In this mode the chosen city goes only into the result intent as JSON, and the cached
        // current city stays unset.
        assertTrue(AppCacheStore.getInstance().getCityBean() == null);
    }

    @Test
    public void anEstateIsSearchedAndPickedInTheCurrentCity() {
        AppCacheStore.getInstance().setCityBean(new Gson().fromJson("{cityId:430100,name:长沙}", CityBean.class));
        StandInServer.answer("master/app/house/modelingVillage/getAllVillageByCity",
                "[{initials:Y,villageDTOList:[{villageId:V1,name:阳光小区},{villageId:V2,name:月湖小区},{villageId:V3,name:月湖花园}]}]");
        SelectionVillageActivity estates = open(SelectionVillageActivity.class);
        // The village request carries the cached city's id, so the city has to be cached before
        // the screen opens.
        assertEquals("430100", request("master/app/house/modelingVillage/getAllVillageByCity").getField("cityId"));
        assertEquals("长沙", text(estates, R.id.city_tv));
        RecyclerView all = estates.findViewById(R.id.data_listview);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        rowsShown(all);

        ((EditText) estates.findViewById(R.id.search)).setText("月湖");
        // Advances the main looper by one second after the text change, so search work the screen
        // delays until typing settles gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView found = estates.findViewById(R.id.search_listview);
        // Two of the three names contain 月湖 (月湖小区 and 月湖花园), so the search list holds 2 rows, and
        // its first row is V2.
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, estates.findViewById(R.id.search_view).getVisibility());
        rowsShown(found);
        tap(found.getChildAt(0).findViewById(R.id.name));
        assertEquals(Activity.RESULT_OK, shadowOf(estates).getResultCode());
        assertTrue(shadowOf(estates).getResultIntent().getStringExtra("data").contains("V2"));
    }

    @Test
    public void withoutACityTheEstatesAskForOneFirst() {
        SelectionVillageActivity estates = open(SelectionVillageActivity.class);
        // With no city cached, the estate screen immediately starts the city picker for a result
        // instead of loading estates.
        ShadowActivity.IntentForResult ask = shadowOf(estates).getNextStartedActivityForResult();
        assertEquals(SelectionCityActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(1021, ask.requestCode);
        // Delivering the picker's result with 北京 makes the screen request estates for 110100.
        shadowOf(estates).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra("data", "{\"cityId\":\"110100\",\"name\":\"北京\"}"));
        assertEquals("110100", request("master/app/house/modelingVillage/getAllVillageByCity").getField("cityId"));
    }

    /** The device's media store: it scans a photo file handed to the camera and registers pictures. */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returns true so Robolectric treats the provider as ready once it is set up.
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Returns an empty Bundle instead of null for any provider call, so callers reading
            // the reply get no null.
            return new Bundle();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries find nothing and return a null cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert reports success by returning the given URI with row id 1 appended,
            // whatever values were passed.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePhotoTakenIsReturnedToTheCaller() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        CameraActivity camera = open(CameraActivity.class);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The result data is null because the camera screen already knows the file path it handed
        // to the capture intent.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // A successful capture returns CameraActivity.RESULT_PHOTO, not RESULT_OK, with the file
        // path under the take_photo extra.
        assertEquals(CameraActivity.RESULT_PHOTO, shadowOf(camera).getResultCode());
        String photo = shadowOf(camera).getResultIntent().getStringExtra("take_photo");
        assertTrue(photo, photo.startsWith(FileUtil.getCameraDir()) && photo.endsWith(".jpg"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aCancelledPhotoReturnsNothing() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        CameraActivity camera = open(CameraActivity.class);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aCroppedPictureIsSavedAndHandedBack() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 200×100 PNG so the crop screen has an image it can decode.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageCropActivity crop = open(ImageCropActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .putExtra("url", picture.getAbsolutePath()).putExtra("x", 1).putExtra("y", 1).putExtra("requestCode", 77));
        tap(crop, R.id.menuText);
        Message back = posted.stream().filter(m -> m.what == 77).findFirst().get();
        assertTrue(new File((String) back.obj).isFile());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void aSitePhotoTakenIsWatermarkedAndCanBeChosen() throws Exception {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WatermarkImagesActivity.start(caller, "HF1", "阳光小区", 1, new ArrayList<>(), 5150);
        WatermarkImagesActivity site = open(WatermarkImagesActivity.class, started(caller));
        assertEquals("阳光小区", text(site, R.id.hostName));
        assertEquals("选择工地图片", text(site, R.id.title));
        ViewGroup grid = site.findViewById(R.id.flow);
        // With an empty starting list, the grid holds only one tile, and tapping it starts the
        // camera.
        assertEquals(1, grid.getChildCount());

        tap(grid.getChildAt(0).findViewById(R.id.iv_image));
        ShadowActivity.IntentForResult capture = shadowOf(site).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Finds the file the capture intent asked the camera to fill, then writes a 300×200 JPEG
        // into it before returning the result, so the screen has a decodable photo to watermark.
        File photo = newestPhoto();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(site).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The new photo appears as a second tile next to the camera tile.
        waitFor(() -> grid.getChildCount() == 2);
        rowsShown(grid);
        // The saved file's name is prefixed with the house id passed to start (HF1).
        assertTrue(photo.getName().startsWith("HF1-"));

        // Confirming with nothing chosen shows the album_err toast instead of posting a result.
        tap(site, R.id.menuText);
        assertEquals(site.getString(R.string.album_err), ShadowToast.getTextOfLatestToast());
        tap(grid.getChildAt(1).findViewById(R.id.item_choose));
        tap(site, R.id.menuText);
        Message back = posted.stream().filter(m -> m.what == 5150).findFirst().get();
        // The posted message's obj is the list of chosen ImageAttr, and its first url is the photo
        // file written above.
        assertEquals(photo.getAbsolutePath(), ((List<ImageAttr>) back.obj).get(0).url);
    }

    /** The file the camera was asked to write: the system creates it when the camera is started. */
    private static File newestPhoto() {
        // Stays null, and is returned as null, when the camera directory is empty.
        File newest = null;
        for (File f : new File(FileUtil.getCameraDir()).listFiles()) {
            // The >= makes a later-listed file win a tie in modification time, so with equal times
            // the outcome depends on the order listFiles returns.
            if (newest == null || f.lastModified() >= newest.lastModified()) {
                newest = f;
            }
        }
        return newest;
    }
}
