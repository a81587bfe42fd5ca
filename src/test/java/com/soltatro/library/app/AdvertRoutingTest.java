/*
 * Robolectric tests of how handleAdvert routes an advert by its type code. An advert either starts
 * a screen from the registered current activity with its data as an extra, or posts an EventBus
 * message, or does nothing. route() builds the advert from type and data, runs it, and takes the
 * next intent started from the current activity. Message codes are read by a separate subscriber,
 * Events.
 */
package com.soltatro.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.app.djartisan.AppTest;
import com.app.djartisan.ui.bonus.activity.MyBonusListActivity;
import com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity;
import com.app.djartisan.ui.my.activity.HouseWorkerListActivity;
import com.google.gson.Gson;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.house.activity.HouseHomeActivity;
import com.soltatro.library.ui.user.activity.LoginActivity;
import com.soltatro.library.ui.user.activity.PutForwardDetailsActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** BaseApplication.handleAdvert: where a tapped advert (or a push message's advert) leads. */
public class AdvertRoutingTest extends AppTest {

    /**
     * Set before each test as the screen handleAdvert starts from; all started intents are read
     * from it.
     */
    private Activity current;

    public static class Events {
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(Message message) {
            seen.add(message.what);
        }
    }

    @Before
    public void aScreenIsInFront() {
        current = Robolectric.setupActivity(Activity.class);
        // Without a current activity handleAdvert would have nothing to start screens from.
        BaseApplication.getInstance().setCurrentActivity(current);
    }

    /**
     * The data string is concatenated into the JSON unescaped, so tests pass only simple ids.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own start,
     * or null when nothing was started.
     */
    private Intent route(int type, String data) {
        BaseApplication.getInstance().handleAdvert(
                new Gson().fromJson("{\"type\":" + type + ",\"data\":\"" + data + "\"}", AdvertsBean.class));
        return shadowOf(current).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachScreenCodeOpensItsScreenWithTheAdvertsData() {
        assertEquals(GrabSheetActivity.class.getName(), screen(route(1001, "")));
        assertEquals(MyBonusListActivity.class.getName(), screen(route(1013, "")));
        assertEquals(HouseWorkerListActivity.class.getName(), screen(route(1014, "")));
        // Type 2010 passes data as workerDetailId; 2011 passes it as houseId and 2012 as workerId.
        Intent withdrawal = route(2010, "d1");
        assertEquals(PutForwardDetailsActivity.class.getName(), screen(withdrawal));
        assertEquals("d1", withdrawal.getStringExtra("workerDetailId"));
        Intent house = route(2011, "h1");
        assertEquals(HouseHomeActivity.class.getName(), screen(house));
        assertEquals("h1", house.getStringExtra("houseId"));
        Intent worker = route(2012, "w1");
        assertEquals(WorkerHomeActivity.class.getName(), screen(worker));
        assertEquals("w1", worker.getStringExtra("workerId"));
    }

    @Test
    public void theLoginCodeAsksOnlyAGuestToLogIn() {
        assertEquals(LoginActivity.class.getName(), screen(route(4, "")));
        // Once a user is cached, type 4 starts nothing.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"member\":{\"workerType\":4}}", UserBean.class));
        assertNull(route(4, ""));
    }

    @Test
    public void orderCodesAskTheHomeToShowTheOrdersAndOtherCodesAreIgnored() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Type 1002 and 1015 each post 660036 and 1016 posts 660037, without starting a screen.
        // Type 77 does neither, giving three messages in that order.
        assertNull(route(1002, ""));
        assertNull(route(1015, ""));
        assertNull(route(1016, ""));
        assertNull(route(77, ""));
        assertEquals("[660036, 660036, 660037]", events.seen.toString());
    }
}
