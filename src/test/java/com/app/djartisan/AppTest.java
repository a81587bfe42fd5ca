package com.app.djartisan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.server.StandInServer;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.net.api.DefaultApiClient;
import com.soltatro.library.util.ClickUtil;

import com.zhy.autolayout.config.AutoLayoutConifg;

import org.junit.After;
import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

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

    /**
     * An answer of the server's stand-in that arrived after a test had ended was handed to the main
     * thread by Retrofit's executor and redrew that test's screen while Robolectric set up the next
     * test, before its application existed (ShadowActivityThread.currentApplication threw). So each
     * test ends by cancelling the app's HTTP calls in flight, waiting until their callbacks have
     * been handed on, and running the main looper dry before Robolectric resets it.
     */
    @After
    public void finishTheAppsCalls() throws InterruptedException {
        Dispatcher calls = DefaultApiClient.init().getOkHttpBuilder().build().dispatcher();
        for (int round = 0; round < 5; round++) {
            calls.cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0) {
                return;
            }
        }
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

    /** A person's tap on a view that shows a word or an image (see {@link #reach}). */
    protected static void tap(View v) {
        reach(v);
        if (!showsWordOrImage(v)) {
            fail(name(v) + " shows no word and no image");
        }
        press(v);
    }

    /** A tap on a control that the code itself leaves blank; why says where it does. */
    protected static void tapBlank(View v, String why) {
        reach(v);
        press(v);
    }

    /**
     * Brings the view into the screen as a person scrolls to it, after a layout pass at the
     * screen's size, and fails when it then has no size or isn't on the screen.
     */
    protected static void reach(View v) {
        if (v == null) {
            fail("no such view on the screen");
        }
        shadowOf(Looper.getMainLooper()).idle();
        layOut(v);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        layOut(v);
        Rect shown = new Rect();
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            fail(name(v) + " has no size");
        }
        if (!v.isShown() || !v.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            fail(name(v) + " isn't on the screen");
        }
        if (System.getProperty("shots") != null) {
            picture(v);
        }
    }

    private static int pictures;

    /**
     * With -Dshots (and -Drobolectric.graphicsMode=NATIVE), saves a picture of the window that a
     * person sees when reaching the view in target/shots.
     */
    private static void picture(View v) {
        View root = v.getRootView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%03d-%s.png", ++pictures, name(v).replace(' ', '-'))))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Fails unless the list (a RecyclerView, ListView or other group) shows two or more rows. */
    protected static int rowsShown(View list) {
        reach(list);
        ViewGroup rows = (ViewGroup) list;
        Rect shown = new Rect();
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && !shown.isEmpty()) {
                count++;
            }
        }
        if (count < 2) {
            fail(name(list) + " shows " + count + " rows on the screen");
        }
        return count;
    }

    /** A layout pass of the view's window at the screen's size, as its ViewRootImpl measures it. */
    private static void layOut(View v) {
        View root = v.getRootView();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        root.measure(spec(params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width, screen.widthPixels),
                spec(params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height, screen.heightPixels));
        root.layout(root.getLeft(), root.getTop(), root.getLeft() + root.getMeasuredWidth(),
                root.getTop() + root.getMeasuredHeight());
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    private static boolean showsWordOrImage(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        if (v.getBackground() != null && v.getBackground().getCurrent() instanceof BitmapDrawable) {
            return true;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            for (Object d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            if (v instanceof CompoundButton || t.getText().toString().trim().length() > 0
                    || (t.getText().length() == 0 && t.getHint() != null && t.getHint().length() > 0)) {
                return true;
            }
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsWordOrImage(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View v) {
        try {
            return v.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    /** The tap itself: slower than the app's double-tap guards (ClickUtil, 500 ms; ButterKnife's). */
    private static void press(View v) {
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
