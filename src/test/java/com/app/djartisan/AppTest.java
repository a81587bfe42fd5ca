package com.app.djartisan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.djartisan.server.StandInServer;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.DefaultApiClient;
import com.soltatro.library.util.ClickUtil;

import com.zhy.autolayout.config.AutoLayoutConifg;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * A test of one of the app's jobs: the application is CrashApplication, and the app talks to the
 * server's stand-in (stubs/server) through its own setting (debug mode, ambient 3, api).
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @Before
    public void pointTheAppAtTheServer() throws IOException {
        if (server == null) {
            server = new StandInServer(0).start();
        }
        StandInServer.clearRequests();
        StandInServer.clearAnswers();
        AppCacheStore store = AppCacheStore.getInstance();
        store.setDebugMode(true);
        store.setAmbient(3);
        store.setApi(server.getBaseUrl());
        DefaultApiClient.buildOkHttpClient();
        // the layouts' scaling, which the splash's layouts set up first on a device
        AutoLayoutConifg.getInstance(RuntimeEnvironment.getApplication());
        // the device is online
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** Runs the main thread until the condition holds (answers arrive from the server's thread). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + Long.getLong("wait", 10000);
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Waits for the app to send a request to this path, and returns it. */
    protected static StandInServer.Recorded request(String path) {
        waitFor(() -> !StandInServer.requests(path).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return StandInServer.requests(path).get(0);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen that the app started last from this activity. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A person's tap: slower than the app's double-tap guards (ClickUtil, 500 ms; ButterKnife's). */
    protected static void tap(View v) {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
