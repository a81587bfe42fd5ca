/*
 * JVM tests of the persisted caches, AppCacheStore for the user and tags and UiCache for unsent
 * address forms. A restart is simulated by clearing each singleton's static instance through
 * reflection. The next getInstance() then has to read what was stored, which shows what survives
 * the process. Saving null is checked as the way to remove a stored value.
 */
package com.soltatro.library.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.djartisan.AppTestRunner;
import com.app.djartisan.cache.UiCache;
import com.google.gson.Gson;
import com.soltatro.library.bean.ConfirmAddressCache;
import com.soltatro.library.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the app's runner directly rather than the AppTest base, since no screens are opened.
 */
@RunWith(AppTestRunner.class)
public class CacheTest {

    /** The app's process ends: the next getInstance() reads the same preferences afresh. */
    private static void restart() throws ReflectiveOperationException {
        // Both singletons are reset together, so neither keeps values in memory across the
        // simulated restart.
        for (Class<?> c : new Class<?>[]{AppCacheStore.class, UiCache.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * The token is derived from the id: logIn("m1") stores token "t-m1" and workerType 4.
     */
    private static void logIn(String memberId) {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"" + memberId
                + "\",\"userToken\":\"t-" + memberId + "\",\"member\":{\"id\":\"" + memberId + "\",\"workerType\":4}}", UserBean.class));
    }

    @Test
    public void aLoggedInUserIsKeptAcrossARestartUntilLoggedOut() throws Exception {
        logIn("m1");
        restart();
        UserBean user = AppCacheStore.getInstance().getUserBean();
        assertEquals("t-m1", user.getUserToken());
        assertEquals(4, user.getMember().getWorkerType());
        // Setting null must also clear the stored user, or it would come back after the restart.
        AppCacheStore.getInstance().setUserBean(null);
        restart();
        assertNull(AppCacheStore.getInstance().getUserBean());
    }

    @Test
    public void onlyTheLast20TagsAreKept() {
        List<String> tags = new ArrayList<>();
        // Stores t0 to t24, 25 tags in all; the cache keeps the last 20, t5 to t24, in their
        // original order.
        for (int i = 0; i < 25; i++) {
            tags.add("t" + i);
        }
        AppCacheStore.getInstance().setTags(tags);
        assertEquals(tags.subList(5, 25), AppCacheStore.getInstance().getTags());
        AppCacheStore.getInstance().setTags(null);
        // After null is stored, getTags returns an empty list, not null.
        assertTrue(AppCacheStore.getInstance().getTags().isEmpty());
    }

    @Test
    public void anUnsentAddressFormIsKeptPerHouseThroughGson() throws Exception {
        ConfirmAddressCache empty = new ConfirmAddressCache();
        // A form with no fields set does not count as holding cached input; the filled form below
        // does.
        assertFalse(empty.isCache());
        ConfirmAddressCache form = new Gson().fromJson("{\"elevator\":1,\"building\":\"3栋\",\"square\":\"98\","
                + "\"vlistBean\":{\"villageId\":\"v1\",\"name\":\"幸福里\"},\"imageAttrs\":[{\"url\":\"a.jpg\"}]}", ConfirmAddressCache.class);
        assertTrue(form.isCache());
        // Forms are stored per house id, so reading "h2" after saving "h1" gives null.
        UiCache.getInstance().saveConfirmAddressCache("h1", form);
        restart();
        ConfirmAddressCache read = UiCache.getInstance().getConfirmAddressCache("h1");
        assertEquals(Integer.valueOf(1), read.getElevator());
        assertEquals("3栋", read.getBuilding());
        assertEquals("98", read.getSquare());
        assertEquals("v1", read.getVlistBean().getVillageId());
        assertEquals("a.jpg", read.getImageAttrs().get(0).url);
        assertNull(UiCache.getInstance().getConfirmAddressCache("h2"));
        // Saving null for a house removes its form.
        UiCache.getInstance().saveConfirmAddressCache("h1", null);
        assertNull(UiCache.getInstance().getConfirmAddressCache("h1"));
    }
}
