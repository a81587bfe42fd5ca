/*
 * Exercises the image pickers and a web page's file chooser on a host activity, with camera and
 * storage permissions granted. The pickers are subclassed so that launchForResult records the
 * intent and request code instead of starting anything. The test then writes a photo where the
 * camera intent asks and feeds the same code back through handleActivityResult. The preview, crop
 * and gallery screens answer over EventBus, so the test subscribes, keeps every Message posted,
 * and hands the right one to the picker's handleMessage.
 */
package com.soltatro.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.ralneno.ImageSelection;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.bean.ImageAttr;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.soltatro.library.ui.thread.activity.ImageCropActivity;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.ui.thread.activity.PictureActivity;
import com.soltatro.library.ui.thread.activity.PickerScreensJobsTest;
import com.soltatro.library.web.PublicWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePickersJobsTest extends AppTest {

    /**
     * Every Message seen on EventBus during a test, collected by onMessage.
     */
    private final List<Message> posted = new ArrayList<>();
    private Activity host;
    /**
     * The last intent and request code a picker tried to launch, kept so a result can be played
     * back with the same code.
     */
    private Intent launched;
    private int launchedCode;

    @Subscribe
    public void onMessage(Message message) {
        // Message.obtain(message) copies the fields, so the kept message stays the same even if
        // the posted instance is reused.
        posted.add(Message.obtain(message));
    }

    @Before
    public void setUp() {
        // Registration has to come before any screen posts, or that screen's answer is missed.
        // tearDown unregisters and clears ImageSelection so that picks don't carry into the next
        // test.
        EventBus.getDefault().register(this);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        host = open(SelectionCityActivity.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ImageSelection.clear();
    }

    /**
     * Returns the latest posted message with the given what, or null when none matches.
     */
    private Message lastPosted(int what) {
        Message found = null;
        for (Message m : posted) {
            if (m.what == what) {
                found = m;
            }
        }
        return found;
    }

    /** The camera writes its photo where the app asked. */
    private static String takePhotoFor(Intent capture) throws IOException {
        // Writes a 300×200 JPEG at the EXTRA_OUTPUT path, as a camera app would, creating the
        // parent folders first. The returned path lets the test compare it with the picker's
        // stored url.
        File photo = new File(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getAbsolutePath();
    }

    private MultiImagePicker multiPicker(RKFlowLayout flow) {
        return new MultiImagePicker(host, flow) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                launched = intent;
                launchedCode = requestCode;
            }
        };
    }

    @Test
    public void aPhotoTakenIsAddedToTheCallersPictures() throws IOException {
        RKFlowLayout flow = new RKFlowLayout(host);
        host.setContentView(flow);
        MultiImagePicker picker = multiPicker(flow).setClickMode(2);
        picker.setMaxCount(3);
        // Before any picture is added, the flow holds only the add tile.
        assertEquals(1, flow.getChildCount());
        // In click mode 2, the add tile opens the camera directly.
        tap(flow.getChildAt(0).findViewById(R.id.iv_image));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, launched.getAction());
        String photo = takePhotoFor(launched);

        // The picker reads the photo from the path it chose, so the result intent can be null. The
        // flow then has two children: the picture plus the add tile, which remains because the
        // limit is 3.
        picker.handleActivityResult(launchedCode, Activity.RESULT_OK, null);
        assertEquals(1, picker.getImages().size());
        assertEquals(photo, picker.getImages().get(0).url);
        assertEquals(2, flow.getChildCount());
    }

    @Test
    public void aPictureDeletedInThePreviewLeavesTheCallersPictures() {
        RKFlowLayout flow = new RKFlowLayout(host);
        host.setContentView(flow);
        MultiImagePicker picker = multiPicker(flow);
        List<ImageAttr> images = new ArrayList<>();
        for (String url : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            ImageAttr attr = new ImageAttr();
            attr.url = url;
            images.add(attr);
        }
        picker.setImages(images);
        // Tapping the second picture opens the preview at that picture, hence the title 2/2.
        tap(flow.getChildAt(1).findViewById(R.id.iv_image));
        Intent preview = started(host);
        assertEquals(ImagesActivity.class.getName(), preview.getComponent().getClassName());
        ImagesActivity viewer = open(ImagesActivity.class, preview);
        assertEquals("2/2", text(viewer, R.id.title));
        // Deleting in the preview posts a message, and handing it to the picker drops b.jpg from
        // the caller's list.
        tap(viewer, R.id.menuText);
        Message back = posted.get(posted.size() - 1);
        picker.handleMessage(back);
        assertEquals(1, picker.getImages().size());
        assertEquals("/sdcard/a.jpg", picker.getImages().get(0).url);
    }

    @Test
    public void aSinglePicturePickedIsCroppedAndShown() throws IOException {
        ImageView avatar = new ImageView(host);
        SingleImagePicker picker = new SingleImagePicker(host, avatar, 1, 1, true, 10) {
            @Override
            public void launchForResult(@NonNull Intent intent, int requestCode) {
                launched = intent;
                launchedCode = requestCode;
            }
        };
        // The photo goes to ImageCropActivity with its path and isCircle set, rather than straight
        // into the view.
        picker.takePhoto();
        String photo = takePhotoFor(launched);
        picker.handleActivityResult(launchedCode, Activity.RESULT_OK, null);
        assertEquals(ImageCropActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals(photo, launched.getStringExtra("url"));
        assertTrue(launched.getBooleanExtra("isCircle", false));

        ImageCropActivity crop = open(ImageCropActivity.class, launched);
        tap(crop, R.id.menuText);
        // The crop screen answers with a message whose what is the picker's crop request code.
        // After handling it, the picker holds the cropped file.
        picker.handleMessage(lastPosted(picker.getCropRequestCode()));
        assertTrue(new File(picker.getImage().url).isFile());
    }

    @Test
    public void aPagePicksAPictureFromTheGallery() throws IOException {
        // The gallery reads through a content provider registered under the media store authority.
        Robolectric.setupContentProvider(PickerScreensJobsTest.DeviceMediaStore.class, MediaStore.AUTHORITY);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg");
        picture.createNewFile();
        PublicWebActivity web = open(PublicWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicWebActivity.class).putExtra("url", "http://h5/#/a"));
        List<Uri[]> delivered = new ArrayList<>();
        ValueCallback<Uri[]> page = delivered::add;
        // The page's request names one picture that is already chosen and a limit of 3. That
        // picture travels to the gallery as image_attr.
        web.setUrl("{\"images\":[\"" + picture.getAbsolutePath() + "\"],\"num\":3}");
        setUploadCallback(web, page);
        web.loadUrl();
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.dialog_select_photo));
        Intent gallery = started(web);
        assertEquals(PictureActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, ((List<?>) gallery.getSerializableExtra("image_attr")).size());
        // the selector's answer, as it posts it
        Message chosen = new Message();
        // The what extra routes the answer back to this page's request. The page then turns the
        // chosen list into a single Uri array for its callback.
        chosen.what = gallery.getIntExtra("what", 0);
        chosen.obj = gallery.getSerializableExtra("image_attr");
        EventBus.getDefault().post(chosen);
        // The page callback receives exactly one array, and that array holds the one picture.
        assertEquals(1, delivered.size());
        assertEquals(1, delivered.get(0).length);
    }

    @Test
    public void aPageHearsWhenThePickIsCancelled() {
        PublicWebActivity web = open(PublicWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicWebActivity.class).putExtra("url", "http://h5/#/a"));
        List<Uri[]> delivered = new ArrayList<>();
        setUploadCallback(web, delivered::add);
        web.setUrl("{}");
        web.loadUrl();
        // Cancelling still answers the callback, with an empty array, because a WebView file
        // chooser waits for its callback to be called.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        assertEquals(1, delivered.size());
        assertEquals(0, delivered.get(0).length);
    }

    private static void setUploadCallback(PublicWebActivity web, ValueCallback<Uri[]> callback) {
        try {
            // uploadCallbackArray is private, so it is set by reflection. A missing field fails
            // the test as an AssertionError.
            java.lang.reflect.Field field = PublicWebActivity.class.getDeclaredField("uploadCallbackArray");
            field.setAccessible(true);
            field.set(web, callback);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
