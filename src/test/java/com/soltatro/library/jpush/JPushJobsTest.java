/*
 * Robolectric tests that drive JPushReceiver.onReceive with hand-built intents and check what each
 * action leads to. A custom message is posted on EventBus. A received notification raises the
 * stored message count, the launcher badge and the spoken text, and makes the home reload its
 * work. A tapped notification starts the notices screen. logIn stores a logged-in user with a zero
 * count and registers the test as a subscriber before each test, and stopListening unregisters it
 * after, so posted only ever holds beans from the current test.
 */
package com.soltatro.library.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.speech.tts.TextToSpeech;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.craftsman.fragment.CraftsmanFragment;
import com.app.djartisan.ui.goods.activity.ArtificialAbortionActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.news.activity.MessageActivity;
import com.soltatro.library.ui.news.activity.NewsActivity;
import com.soltatro.library.util.BadgeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class JPushJobsTest extends AppTest {

    /**
     * Filled by onPush; with the default posting thread mode EventBus delivers on the caller's
     * thread, so the assertions right after push already see the bean.
     */
    private final List<JPushBean> posted = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onPush(JPushBean bean) {
        posted.add(bean);
    }

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from this logged-in user; aNotificationIsNotCountedWithoutAUser clears
        // it to show that counting needs a user.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson(
                "{\"memberId\":\"m1\",\"userToken\":\"token1\",\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4}}",
                UserBean.class));
        // Zeroing the count lets the exact values asserted later (0 or 1) hold whatever earlier
        // tests left in the store.
        AppCacheStore.getInstance().setMessageCount(0);
        // Pairs with the unregister in stopListening; if that step were dropped, this instance
        // would stay subscribed and keep collecting beans during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the title and text under both the notification keys and the custom-message keys, so one
     * helper serves every action; the notification id is always 7.
     */
    private void push(String action, String title, String text, String extra) {
        new JPushReceiver().onReceive(app, new Intent(action)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.ALERT", text)
                .putExtra("cn.jpush.android.MESSAGE", text)
                .putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
    }

    @Test
    public void aCustomMessageIsPostedToTheScreensWithoutCounting() {
        // MESSAGE_RECEIVED reaches onPush with title, content and the raw extra JSON unchanged,
        // and leaves the message count at 0.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "新订单", "有新订单", "{\"type\":1}");
        assertEquals(1, posted.size());
        assertEquals("新订单", posted.get(0).getTitle());
        assertEquals("有新订单", posted.get(0).getContent());
        assertEquals("{\"type\":1}", posted.get(0).getData());
        assertEquals(0, AppCacheStore.getInstance().getMessageCount());
    }

    @Test
    public void aNotificationIsCountedAndItsSpeakTextIsReadAloud() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(NewsActivity.class);
        // With the storage permission granted and NewsActivity open, one NOTIFICATION_RECEIVED
        // push moves both the stored count and BadgeUtil's unread count from 0 to 1.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "验收", "请验收", "{\"speak\":\"请去验收\"}");
        assertEquals(1, AppCacheStore.getInstance().getMessageCount());
        assertEquals(1, BadgeUtil.getUnreadCount());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // Firing onInit(SUCCESS) by hand marks the engine as ready; the text spoken is the speak
        // field of the extra JSON, not the title or the alert.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("请去验收", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void aNotificationIsNotCountedWithoutAUser() {
        // With no user in the store, a received notification leaves the count at the 0 set in
        // logIn.
        AppCacheStore.getInstance().setUserBean((UserBean) null);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "验收", "请验收", "{}");
        assertEquals(0, AppCacheStore.getInstance().getMessageCount());
    }

    @Test
    public void aTappedNotificationOpensTheSystemNotices() {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "验收", "请验收", "{}");
        // The receiver starts the screen from the application context, which has no task of its
        // own, so the intent has to carry FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void onXiaomiTheBadgeCountGoesThroughTheBadgeService() {
        // MANUFACTURER is a static field, so the real value is saved and put back in finally;
        // otherwise every later test would run as this manufacturer.
        String maker = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            AppCacheStore.getInstance().setMessageCount(4);
            // updateBadge reads the stored count of 4 and, for this manufacturer, hands it to
            // BadgeIntentService in the badgeCount extra.
            BadgeUtil.updateBadge(app);
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(BadgeIntentService.class.getName(), intent.getComponent().getClassName());
            assertEquals(4, intent.getIntExtra("badgeCount", 0));

            // The service is run by calling onHandleIntent directly: a count of 4 posts one
            // notification, and a count of 0 clears it, leaving none.
            Robolectric.buildService(BadgeIntentService.class, intent).create().get().onHandleIntent(intent);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            assertEquals(1, shadowOf(manager).size());

            Intent cleared = new Intent(app, BadgeIntentService.class).putExtra("badgeCount", 0);
            Robolectric.buildService(BadgeIntentService.class, cleared).create().get().onHandleIntent(cleared);
            assertEquals(0, shadowOf(manager).size());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void aNotificationMakesTheHomeReloadItsWork() {
        MainActivity main = open(MainActivity.class);
        // The first tab, tagged tab0, requests the construction list when it opens; after the
        // recorded requests are cleared, a pushed notification must make it request the same path
        // again.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof CraftsmanFragment);
        request("master/app/core/houseWorker/getConstructionByWorkerId");
        StandInServer.clearRequests();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "验收", "请验收", "{}");
        request("master/app/core/houseWorker/getConstructionByWorkerId");
    }

    @Test
    public void theMessageIconShowsTheCountUntilTheNoticesAreOpened() {
        // The push comes before the screen opens, so redimg shows at once. Opening MessageActivity
        // later hides redimg on the screen that is already open, so the icon is refreshed without
        // reopening it.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "验收", "请验收", "{}");
        ArtificialAbortionActivity screen = open(ArtificialAbortionActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.redimg).getVisibility());
        tap(screen, R.id.menu01);
        assertEquals(NewsActivity.class.getName(), started(screen).getComponent().getClassName());

        open(MessageActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.redimg).getVisibility());
    }
}
