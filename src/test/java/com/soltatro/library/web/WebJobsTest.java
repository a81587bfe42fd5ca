/*
 * Robolectric tests that drive PublicWebActivity through its JavaScript bridge and check what each
 * call starts, returns, shows or posts. Before each test a user is logged in through
 * AppCacheStore, and two static time guards are cleared by reflection:
 * PublicWebActivity.lastOpenTime for page opens and ClickUtil.lastClickTime for bridge calls.
 * Without that, calls made milliseconds apart would be dropped. A page is opened by letting
 * WebUrls.openPage start it from a bare activity and replaying the captured intent. The bridge is
 * then read back from the WebView's shadow under the name "android". The helpers open, started,
 * text and tap are inherited from AppTest.
 */
package com.soltatro.library.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.webkit.WebView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.account.WebJsInterface;
import com.app.djartisan.ui.craftsman.activity.StopWorkActivity;
import com.app.djartisan.ui.my.activity.CertificationActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.google.gson.Gson;
import com.ralneno.activity.ImagesActivity;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.location.ui.activity.LocationActivity;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.ui.thread.activity.SelectionVillageActivity;
import com.soltatro.library.util.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WebJobsTest extends AppTest {

    /**
     * Filled only while this test instance is registered on the default EventBus, which only
     * theBottomBarOfAPageSwitchesTheHomeTab does.
     */
    private final List<Message> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        // Message.obtain copies the delivered message, so the stored fields stay readable even if
        // the sender reuses or recycles the original.
        posted.add(Message.obtain(message));
    }

    @Before
    public void logIn() {
        // Gson.fromJson on a String reads leniently, so unquoted names and values parse; token1 is
        // what the first test expects in the loaded URL.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson(
                "{userToken:token1,member:{id:m1,workerType:4}}", UserBean.class));
        // Clears the open guard so a page opened just after the previous test's page is not
        // treated as too soon.
        allowAnotherPage();
    }

    /** Pages opened slower than the app's one-second guard. */
    private static void allowAnotherPage() {
        try {
            // The field is static, so set(null, 0L) writes the class value; zero makes the last
            // open look long past.
            Field last = PublicWebActivity.class.getDeclaredField("lastOpenTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test here instead of letting the guard silently
            // swallow later opens.
            throw new AssertionError(e);
        }
    }

    @After
    public void stopListening() {
        // Unregistering after every test keeps a finished test instance from receiving later
        // tests' posts.
        EventBus.getDefault().unregister(this);
    }

    /** A bridge call from the page: slower than the app's double-tap guard. */
    private static JsBridge bridge(PublicWebActivity web) {
        try {
            // Runs on every bridge access, so a bridge call right after another is not discarded
            // as a double tap. This is why some tests call bridge(web) and ignore the result.
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reads back the object the activity registered with addJavascriptInterface under
        // "android".
        return (JsBridge) shadowOf(web.webContainer.getWebView()).getJavascriptInterface("android");
    }

    private static Intent supportCenterPage() {
        // A bare caller lets the started-for-result intent be captured rather than actually
        // opened.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebUrls.openPage(caller, WebUrls.supportCenterPath);
        ShadowActivity.IntentForResult page = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(202, page.requestCode);
        return page.intent;
    }

    private static PublicWebActivity openSupportCenter() {
        return open(PublicWebActivity.class, supportCenterPage());
    }

    @Test
    public void aWebPageLoadsTheAddressItWasGivenWithTheUsersToken() {
        // Only create() is run, which is enough for the title to be set and the URL loaded.
        PublicWebActivity web = Robolectric.buildActivity(PublicWebActivity.class, supportCenterPage()).create().get();
        assertEquals("帮助中心", text(web, R.id.title));
        WebView view = web.webContainer.getWebView();
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("#/supportCenter"));
        assertTrue(loaded, loaded.contains("userToken=token1"));
        // theAppsOwnBridgeMethodsOpenItsScreens casts on the strength of this check.
        assertTrue(bridge(web) instanceof WebJsInterface);
    }

    @Test
    public void thePagesBridgeOpensTheNativeScreens() {
        PublicWebActivity web = openSupportCenter();
        bridge(web).goSelectionCity();
        // A start for result is queued both here and among plain starts. started(web) at the end
        // of this step drains the plain queue so later checks read the next screen.
        ShadowActivity.IntentForResult city = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(SelectionCityActivity.class.getName(), city.intent.getComponent().getClassName());
        assertEquals(1, city.intent.getIntExtra("type", 0));
        assertEquals(1021, city.requestCode);
        started(web);

        // The JSON fields of the call arrive as extras of the map intent.
        bridge(web).toMapActivity("{\"latitude\":28.2,\"longitude\":112.9,\"locDesc\":\"工地\"}");
        Intent map = started(web);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(28.2, map.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals("工地", map.getStringExtra("locDesc"));

        bridge(web).showImags("{\"imgUrls\":[\"http://img/a.jpg\",\"http://img/b.jpg\"],\"index\":1}");
        assertEquals(ImagesActivity.class.getName(), started(web).getComponent().getClassName());

        // startPage opens another PublicWebActivity, so the open guard must be cleared again
        // first.
        allowAnotherPage();
        bridge(web).startPage("http://h5/#/other?title=其他");
        assertEquals(PublicWebActivity.class.getName(), started(web).getComponent().getClassName());

        bridge(web).goSelectionOfResidentialAreas();
        assertEquals(SelectionVillageActivity.class.getName(), started(web).getComponent().getClassName());
        bridge(web).selectLocation();
        ShadowActivity.IntentForResult place = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), place.intent.getComponent().getClassName());
        assertEquals(LocationActivity.REQUEST_CODE, place.requestCode);
        started(web);
        bridge(web).openGoodsDetails("G100");
        assertEquals(GoodsDetailsActivity.class.getName(), started(web).getComponent().getClassName());
        bridge(web).openJobLocationDetails("H1");
        assertEquals(HouseHomeActivity.class.getName(), started(web).getComponent().getClassName());
    }

    @Test
    public void theAppsOwnBridgeMethodsOpenItsScreens() {
        PublicWebActivity web = openSupportCenter();
        WebJsInterface app = (WebJsInterface) bridge(web);
        app.toCertification();
        assertEquals(CertificationActivity.class.getName(), started(web).getComponent().getClassName());
        // Called only to clear the click guard before the next bridge method.
        bridge(web);
        app.toStopWork("HF1");
        Intent stop = started(web);
        assertEquals(StopWorkActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals("HF1", stop.getStringExtra("houseFlowId"));
        app.toLogin();
        assertEquals(MainActivity.class.getName(), started(web).getComponent().getClassName());
    }

    @Test
    public void theBottomBarOfAPageSwitchesTheHomeTab() {
        EventBus.getDefault().register(this);
        PublicWebActivity web = openSupportCenter();
        // Nothing is posted at once; the tab switch is delayed on the main looper.
        bridge(web).home("3");
        assertTrue(posted.isEmpty());
        // Running 300 ms of main-looper time releases exactly one message.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, posted.size());
        assertEquals(660038, posted.get(0).what);
    }

    @Test
    public void aPageHandsBackItsResultAndCanReloadTheOneBefore() {
        PublicWebActivity web = openSupportCenter();
        // The raw JSON string comes back unchanged as the "data" extra with RESULT_OK.
        bridge(web).setResult("{\"id\":1}");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals("{\"id\":1}", shadowOf(web).getResultIntent().getStringExtra("data"));
        // This overwrites the earlier result, putting the method's own name in "data", and
        // finishes the page.
        bridge(web).reloadPreviousCloseThis();
        assertEquals("reloadPreviousCloseThis", shadowOf(web).getResultIntent().getStringExtra("data"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void sharingFromAPageReportsThatItCouldNotBeDone() {
        PublicWebActivity web = openSupportCenter();
        // Without an image field the share is refused with a toast and no sheet appears.
        bridge(web).share("{\"url\":\"http://h5/a\",\"title\":\"案例\",\"description\":\"好\"}");
        assertEquals("分享的信息有误", ShadowToast.getTextOfLatestToast());

        // With an image field the share sheet dialog opens.
        bridge(web).share("{\"url\":\"http://h5/a\",\"title\":\"案例\",\"description\":\"好\",\"image\":\"http://img/a.jpg\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        bridge(web);
        // The sharing attempt fails in this test environment, and idling the looper lets the
        // failure toast and the dismissal run.
        tap(sheet.findViewById(R.id.img01));
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void sharingTheMiniProgramToMomentsReportsThatItCouldNotBeDone() {
        PublicWebActivity web = openSupportCenter();
        // The mini-program share opens the same kind of sheet, and here the moments button is
        // tapped.
        bridge(web).shareApplet("{\"title\":\"案例\",\"description\":\"好\",\"path\":\"pages/index\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        bridge(web);
        tap(sheet.findViewById(R.id.weixin_py_but));
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebDialogsPageAnswersOnTheMainThread() throws Exception {
        PublicWebActivity web = openSupportCenter();
        Thread[] answeredOn = new Thread[1];
        // An anonymous WebDialog records on which thread its cancel callback runs.
        new com.soltatro.library.widget.WebDialog(web, "http://h5/#/dialog", 1) {
            @Override
            protected void onCancel() {
                answeredOn[0] = Thread.currentThread();
            }

            @Override
            protected void onConfirm(String result) {
            }
        }.show();
        bridge(web);
        // The dialog has its own WebView and its own bridge, separate from the activity's.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        Object pageBridge = shadowOf(page).getJavascriptInterface("android");
        // h5ToAppCancel is looked up as a declared method and made accessible, so it is called
        // whatever its visibility.
        java.lang.reflect.Method cancel = pageBridge.getClass().getDeclaredMethod("h5ToAppCancel");
        cancel.setAccessible(true);
        // the page calls the bridge on a thread of its own
        Thread script = new Thread(() -> {
            try {
                cancel.invoke(pageBridge);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        script.start();
        // join makes sure the bridge call has finished, so anything it posted is queued before the
        // looper is idled.
        script.join();
        ShadowLooper.idleMainLooper();
        // The callback must have been moved to the main thread, not run on the calling script
        // thread.
        assertEquals(android.os.Looper.getMainLooper().getThread(), answeredOn[0]);
    }
}
