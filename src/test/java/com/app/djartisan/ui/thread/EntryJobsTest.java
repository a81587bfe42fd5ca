/*
 * Robolectric tests for the entry screens around the main flow: crash restart, manual code entry,
 * bottom-bar switching on the home screen, the advert screen and the permission screen. Each test
 * opens a screen through the AppTest helpers, drives it by taps, messages or looper time, then
 * checks what it started, toasted, posted or whether it is finishing. Results that leave a screen
 * as EventBus messages are caught by onMessage into posted. This happens only in tests that
 * register the instance, and stopListening unregisters it after every test.
 */
package com.app.djartisan.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.ui.my.fragment.PersonalFragment;
import com.app.djartisan.ui.my.fragment.SettlementFragment;
import com.app.djartisan.ui.thread.activity.AccessActivity;
import com.app.djartisan.ui.thread.activity.BusinessCaptureActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.app.djartisan.ui.thread.activity.TaskRootActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.ConvenientActivity;
import com.soltatro.library.ui.thread.activity.PermissionsActivity;
import com.soltatro.library.util.AppCommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EntryJobsTest extends AppTest {

    /**
     * Filled only while this instance is registered on the default EventBus, which happens in the
     * scanned-code test alone.
     */
    private final List<Message> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        // Message.obtain(Message) builds a new Message with the same what and obj, so the list
        // keeps its own copy rather than the instance that was posted.
        posted.add(Message.obtain(message));
    }

    @After
    public void stopListening() {
        // Keeps the default bus from delivering messages from later tests to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aCrashRestartGoesBackToTheSplash() {
        TaskRootActivity root = open(TaskRootActivity.class);
        // Relaunching the task root hands off to the splash screen and finishes itself, so it
        // never stays on top.
        assertEquals(AccessActivity.class.getName(), started(root).getComponent().getClassName());
        assertTrue(root.isFinishing());
    }

    @Test
    public void aScannedCodeIsPostedWithTheCallersRequestCode() {
        EventBus.getDefault().register(this);
        BusinessCaptureActivity capture = open(BusinessCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessCaptureActivity.class).putExtra("requestCode", 231));
        // With the code field still empty, the field's hint is shown as the toast and nothing is
        // posted; the screen stays open for another try.
        tap(capture, R.id.but);
        assertEquals(((EditText) capture.findViewById(R.id.code)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());
        assertFalse(capture.isFinishing());

        ((EditText) capture.findViewById(R.id.code)).setText(" QR123 ");
        // The padded input " QR123 " is posted trimmed as "QR123", with what set to the 231 passed
        // in as the requestCode extra; the screen then finishes.
        tap(capture, R.id.but);
        assertEquals(1, posted.size());
        assertEquals(231, posted.get(0).what);
        assertEquals("QR123", posted.get(0).obj);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void theHomeSwitchesTabsOnTheBottomBarMessages() {
        // Gson's fromJson(String) reads leniently, so the unquoted names and values parse;
        // workerType 4 sets the kind of home the test expects.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson(
                "{userToken:token1,member:{id:m1,workerType:4}}", UserBean.class));
        MainActivity main = open(MainActivity.class);
        EventBus.getDefault().post(AppCommonUtils.createMessage(660037));
        ShadowLooper.idleMainLooper();
        // View ids are one ahead of fragment tags here: after 660037 the fragment tagged tab1 is
        // shown and the view tab02 is selected.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof SettlementFragment);
        assertTrue(main.findViewById(R.id.tab02).isSelected());

        EventBus.getDefault().post(AppCommonUtils.createMessage(660038));
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2") instanceof PersonalFragment);
        // Switching to tab2 hides tab1 rather than removing it, so the earlier fragment stays in
        // the manager.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isHidden());

        // the fifth tab does not exist in this app: nothing changes
        EventBus.getDefault().post(AppCommonUtils.createMessage(660040));
        ShadowLooper.idleMainLooper();
        // The selection stays on the third view (tab03, tag tab2) from the previous step, and no
        // fragment tagged tab4 is ever added.
        assertTrue(main.findViewById(R.id.tab03).isSelected());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tab4"));
    }

    /**
     * Records the callbacks the advert screen makes: the last advert clicked, and how many times
     * onDismiss ran, so tests can check that dismissal happens exactly once.
     */
    private static class Listener implements ConvenientActivity.AdvertListener {
        AdvertsBean clicked;
        int dismissed;

        public void onAdvertClick(Activity context, AdvertsBean advert) {
            clicked = advert;
        }

        public void onDismiss() {
            dismissed++;
        }

        public int getPlaceholderId() {
            return R.mipmap.ic_launcher;
        }
    }

    /**
     * Starts the advert screen from a plain caller activity with two adverts, "first" of type 4
     * and "second" of type 1013. It then opens the screen from the intent the caller started.
     */
    private static ConvenientActivity showAdverts(Listener listener) {
        List<AdvertsBean> adverts = Arrays.asList(
                new Gson().fromJson("{name:first,type:4}", AdvertsBean.class),
                new Gson().fromJson("{name:second,type:1013}", AdvertsBean.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientActivity.start(caller, adverts, listener);
        return open(ConvenientActivity.class, started(caller));
    }

    @Test
    public void aTappedAdvertIsHandedToTheStartChain() {
        Listener listener = new Listener();
        ConvenientActivity adverts = showAdverts(listener);
        // The banner's first child is taken as its pager, and the pager's first child as the page
        // of the first advert.
        ViewGroup pager = (ViewGroup) ((ViewGroup) adverts.findViewById(R.id.banner)).getChildAt(0);
        tap(pager.getChildAt(0));
        assertEquals("first", listener.clicked.getName());
        // A tap on the advert both hands it to the listener and counts as one dismissal.
        assertEquals(1, listener.dismissed);
        assertTrue(adverts.isFinishing());
    }

    @Test
    public void skippingTheAdvertsGoesOnOnce() {
        Listener listener = new Listener();
        ConvenientActivity adverts = showAdverts(listener);
        tap(adverts, R.id.skip);
        // Waiting ten seconds after the skip lets any pending auto-close run too; dismissed still
        // being 1 shows skip and the timer don't both fire.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(listener.clicked);
        assertEquals(1, listener.dismissed);
        assertTrue(adverts.isFinishing());
    }

    @Test
    public void theAdvertsCloseByThemselves() {
        Listener listener = new Listener();
        ConvenientActivity adverts = showAdverts(listener);
        // With no taps, six seconds of looper time are enough for the screen to dismiss and finish
        // on its own.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, listener.dismissed);
        assertTrue(adverts.isFinishing());
    }

    @Test
    public void noAdvertsGoOnAtOnce() {
        Listener listener = new Listener();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list makes start call onDismiss at once without launching the screen, so the
        // caller has no started intent.
        ConvenientActivity.start(caller, new ArrayList<>(), listener);
        assertEquals(1, listener.dismissed);
        assertNull(started(caller));
    }

    @Test
    public void thePermissionScreenEndsOnceLocationIsAllowed() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        assertFalse(controller.get().isFinishing());

        // Only coarse location is granted, which is enough for this screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Cycling pause and resume makes the screen re-check; it then sets RESULT_OK and finishes.
        controller.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
    }
}
