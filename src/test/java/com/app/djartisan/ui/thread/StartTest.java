/*
 * Robolectric tests of the start flow: splash to welcome, city choice to login, and login leading
 * to the home screen for each worker type. Each test drives real screens through the AppTest
 * helpers (open, tap, started, request, waitFor) and reads the outcome from AppCacheStore and the
 * started intents. Location permissions are granted before every test. Network replies arrive
 * later than the taps, so tests poll with waitFor before checking.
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
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.ui.craftsman.fragment.CraftsmanFragment;
import com.app.djartisan.ui.craftsman.fragment.HousekeeperFragment;
import com.app.djartisan.ui.thread.activity.AccessActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.app.djartisan.ui.thread.activity.WelcomeActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;
import com.soltatro.library.ui.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class StartTest extends AppTest {

    /**
     * Granting both location permissions up front means no test in this class is stopped by a
     * permission request.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static CityBean changsha() {
        // The same city JSON that the city picker returns in its "data" extra further down.
        return new Gson().fromJson("{\"cityId\":\"430100\",\"name\":\"长沙\"}", CityBean.class);
    }

    @Test
    public void aNewInstallGoesFromTheSplashToTheWelcomeScreen() {
        // With a city already cached, the splash goes to the welcome screen rather than asking for
        // a city.
        AppCacheStore.getInstance().setCityBean(changsha());
        AccessActivity splash = open(AccessActivity.class);
        // Two seconds of looper time let the splash's delay pass before its adverts request is
        // checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        request("master/config/adverts/list");
        // The next screen is only started once the adverts reply is handled, so the test polls for
        // a started intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theWelcomeScreenAsksForACityThenOpensTheLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        tap(welcome, R.id.but);
        Intent cities = started(welcome);
        assertEquals(SelectionCityActivity.class.getName(), cities.getComponent().getClassName());
        // Opening the city picker from the welcome screen must leave the edition-changed flag
        // unset.
        assertFalse(AppCacheStore.getInstance().isEditionChanged());

        // The picker's OK result carries the city as JSON; the welcome screen parses it into the
        // cache, then starts the login screen.
        shadowOf(welcome).receiveResult(cities, Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"cityId\":\"430100\",\"name\":\"长沙\"}"));
        assertEquals("长沙", AppCacheStore.getInstance().getCityBean().getName());
        assertEquals(LoginActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    /**
     * Switches the login screen from code to password mode, then fills the phone and password and
     * submits. The phone sent in the "master/member/login" request must match the one typed before
     * the screen is returned.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.code2pwd_but);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        tap(login, R.id.but);
        assertEquals(phone, request("master/member/login").getField("phone"));
        return login;
    }

    @Test
    public void aCraftsmanLogsInAndLandsOnTheCraftsmansHome() {
        // The test expects this number to log in as a craftsman, whose first tab is
        // CraftsmanFragment.
        LoginActivity login = logIn("13800000001", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = started(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("token1", AppCacheStore.getInstance().getUserBean().getUserToken());

        MainActivity main = open(MainActivity.class, home);
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(first instanceof CraftsmanFragment);
    }

    @Test
    public void aStewardsHomeIsTheOrderList() {
        LoginActivity login = logIn("13800000002", "123456");
        // Here the test waits for the cached user rather than the started intent, then opens a
        // fresh MainActivity that reads the worker type from the cache.
        waitFor(() -> AppCacheStore.getInstance().getUserBean() != null);
        MainActivity main = open(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HousekeeperFragment);
    }

    @Test
    public void aWrongPasswordIsRefusedAsTheServerAnswers() {
        LoginActivity login = logIn("13800000001", "wrong");
        // The refusal text comes from the server's answer; no user is cached and no screen is
        // started.
        waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(AppCacheStore.getInstance().getUserBean());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
