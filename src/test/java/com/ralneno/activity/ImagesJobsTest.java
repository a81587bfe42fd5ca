/*
 * Robolectric tests of the picture viewer in its two modes: plain viewing of URLs starting at a
 * given position, and choosing local pictures under a selection limit. Chosen pictures go back to
 * the caller as an EventBus Message. Its what is the request code and its obj is the list of
 * ImageAttr. After each test the subscriber is unregistered and ImageSelection.clear() runs, so
 * the static limit set in one test cannot carry into the next.
 */
package com.ralneno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.ralneno.ImageSelection;
import com.ralneno.bean.ImageAttr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesJobsTest extends AppTest {

    private final List<Message> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        posted.add(Message.obtain(message));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ImageSelection.clear();
    }

    /**
     * Builds ImageAttr entries that carry only a url; the other fields keep their defaults.
     */
    private static List<ImageAttr> pictures(String... urls) {
        List<ImageAttr> list = new ArrayList<>();
        for (String url : urls) {
            ImageAttr attr = new ImageAttr();
            attr.url = url;
            list.add(attr);
        }
        return list;
    }

    @Test
    public void theViewerShowsThePicturesItIsGivenFromTheOneTapped() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 is zero-based, so the title reads "2/3": position plus one, over the count.
        ImagesActivity.start(caller, Arrays.asList("http://img/a.jpg", "http://img/b.jpg", "http://img/c.jpg"), null, 1);
        ImagesActivity viewer = open(ImagesActivity.class, started(caller));
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(viewer, R.id.title));
        // In plain viewing the confirm menu stays hidden; it is used only when choosing.
        assertEquals(View.GONE, viewer.findViewById(R.id.menuText).getVisibility());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.title));
    }

    @Test
    public void picturesChosenInTheViewerGoBackToWhoAsked() {
        EventBus.getDefault().register(this);
        // A limit of 1 makes the second pick below exceed it.
        ImageSelection.maxSelectCount = 1;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagesActivity.startWithChoose(caller, pictures("/sdcard/a.jpg", "/sdcard/b.jpg"), 0, ImagesActivity.MODE_CHOOSE, 909);
        ImagesActivity viewer = open(ImagesActivity.class, started(caller));
        tap(viewer, R.id.menuText);
        // Confirming with nothing chosen shows album_err instead of posting.
        assertEquals(viewer.getString(R.string.album_err), ShadowToast.getTextOfLatestToast());

        tap(viewer, R.id.choose);
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        tap(viewer, R.id.choose);
        // Picking the second picture while the first is chosen is refused with only_choose_num, so
        // the selection stays at a.jpg.
        assertEquals(viewer.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());

        tap(viewer, R.id.menuText);
        // Exactly one message is posted, carrying the request code 909 and the chosen list, after
        // which the viewer finishes.
        assertEquals(1, posted.size());
        assertEquals(909, posted.get(0).what);
        assertEquals("/sdcard/a.jpg", ((List<ImageAttr>) posted.get(0).obj).get(0).url);
        assertTrue(viewer.isFinishing());
    }
}
