package com.app.djartisan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.thread.activity.AccessActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.ui.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program in Robolectric, its host here, as a person would on a fresh install: the
 * splash, the welcome screen, the login (a user of the server stand-in's data: the craftsman
 * 13800000001 unless -Dphone names another) and that user's home tab. For each screen it reaches it
 * prints the texts shown and saves a picture in target/screens, and at the end how often the app
 * asked for each path. Run it with `mvn test -Dtest=AppStart [-Dphone=13800000003]`
 * (not part of the tests: its name matches none of their patterns).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    private int shown;

    @Test
    public void start() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device's position can't be had here (the map library's locator never answers in this
        // host), so the program starts with the city that the splash would have located.
        AppCacheStore.getInstance().setCityBean(new Gson().fromJson("{\"cityId\":\"430100\",\"name\":\"长沙\"}", CityBean.class));
        Activity screen = open(AccessActivity.class);
        show(screen);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int step = 0; step < 8 && screen != null; step++) {
            Activity current = screen;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null || ready(current));
            if (current instanceof LoginActivity) {
                tap(current, R.id.code2pwd_but);
                ((EditText) current.findViewById(R.id.phone)).setText(System.getProperty("phone", "13800000001"));
                ((EditText) current.findViewById(R.id.pwd)).setText("123456");
                show(current);
                tap(current, R.id.but);
                waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            } else if (shadowOf(current).peekNextStartedActivity() == null) {
                View enter = current.findViewById(R.id.but);
                if (enter == null) {
                    break;
                }
                tap(enter);
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent().getClassName().equals(SelectionCityActivity.class.getName())) {
                System.out.println("== choosing the city 长沙");
                shadowOf(current).receiveResult(next, Activity.RESULT_OK,
                        new Intent().putExtra("data", "{\"cityId\":\"430100\",\"name\":\"长沙\"}"));
                next = shadowOf(current).getNextStartedActivity();
            }
            screen = open(forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            shadowOf(Looper.getMainLooper()).idle();
            if (screen instanceof MainActivity) {
                // the home tab's answers arrive from the server's thread
                for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
                show(screen);
                printRequests();
                break;
            }
            show(screen);
        }
    }

    /** How often the app asked for each path: a request repeated without end is a fault. */
    private static void printRequests() {
        Map<String, Integer> asked = new TreeMap<>();
        for (StandInServer.Recorded r : StandInServer.requests()) {
            asked.merge(r.getPath(), 1, Integer::sum);
        }
        System.out.println("== requests");
        asked.forEach((path, times) -> System.out.println("   " + times + " " + path));
        asked.forEach((path, times) -> assertTrue(path + " asked " + times + " times", times <= 5));
    }

    private static boolean ready(Activity a) {
        return a.findViewById(R.id.but) != null && !(a instanceof AccessActivity);
    }

    private static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1334, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 750, 1334);
        Bitmap picture = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
