/*
 * Robolectric tests for the design screens, seen by a logged-in user with workerType 3.
 * DesignListActivity lists a house's drawings; its measurement row leads to QuantityRoomActivity,
 * which loads the house's address details and leads on to MineClearanceActivity for the site
 * questions. steward stores the user and the answer for the address path before each test, so
 * every test that opens QuantityRoomActivity gets the same house. Each screen's request is checked
 * for houseId h1, and rows are awaited because answers arrive after the screen opens.
 */
package com.soltatro.library.ui.designer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.soltatro.library.R;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.designer.activity.DesignListActivity;
import com.soltatro.library.ui.designer.activity.MineClearanceActivity;
import com.soltatro.library.ui.designer.activity.QuantityRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DesignViewJobsTest extends AppTest {

    /**
     * The address-details path that QuantityRoomActivity requests in both tests.
     */
    private static final String ADDRESS = "master/app/design/getConfirmAddress";

    @Before
    public void steward() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m2\",\"userToken\":\"token2\","
                + "\"member\":{\"id\":\"m2\",\"name\":\"李管家\",\"workerType\":3}}", UserBean.class));
        // elevator 0 is shown as 无, building 1, unit 2 and number 301 are joined into one line,
        // and the two images fill the flow layout when photos are shown.
        StandInServer.answer(ADDRESS, "{\"residential\":\"阳光小区\",\"houseTypeName\":\"三室两厅\",\"building\":\"1\","
                + "\"unit\":\"2\",\"number\":\"301\",\"square\":\"96\",\"buildSquare\":\"120\",\"elevator\":0,\"floor\":\"5\","
                + "\"images\":[\"a.jpg\",\"b.jpg\"]}");
    }

    /**
     * Uses the child at the given index, which matches the adapter position only while all rows
     * are laid out from the top.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theDrawingsLeadToTheMeasurementAndItsSiteInformation() {
        // Two groups: type 0 with one labelled photo, and type 1 with no list; only the type 0 row
        // shows its question view.
        StandInServer.answer("bill/app/design/getDesignImag", "{\"designImageList\":[{\"name\":\"量房\",\"type\":0,"
                + "\"list\":[{\"name\":\"客厅\",\"imageUrl\":\"a.jpg\"}]},{\"name\":\"平面图\",\"type\":1}]}");
        DesignListActivity designs = open(DesignListActivity.class, new Intent(RuntimeEnvironment.getApplication(), DesignListActivity.class)
                .putExtra("houseId", "h1").putExtra("houseName", "阳光小区").putExtra("type", 0));
        StandInServer.Recorded asked = request("bill/app/design/getDesignImag");
        assertEquals("h1", asked.getField("houseId"));
        RecyclerView rooms = designs.findViewById(R.id.autoRecyclerView);
        waitFor(() -> rooms.getChildCount() == 2);
        rowsShown(rooms);
        // the first row's photos come first in it, each with its label
        assertEquals("客厅", rowText(rooms, 0, R.id.name));
        assertEquals("平面图", rowText(rooms, 1, R.id.name));
        assertEquals(View.GONE, rooms.getChildAt(1).findViewById(R.id.question).getVisibility());
        tap(rooms.getChildAt(0).findViewById(R.id.question));
        Intent measurement = started(designs);
        assertEquals(QuantityRoomActivity.class.getName(), measurement.getComponent().getClassName());
        // From the drawings the measurement screen opens with fromType 1, which titles it 量房信息 and
        // hides the photos; with fromType 0, as in the second test, the title, the question label
        // and the visible photos differ.
        assertEquals(1, measurement.getIntExtra("fromType", 0));

        QuantityRoomActivity room = open(QuantityRoomActivity.class, measurement);
        assertEquals("h1", request(ADDRESS).getField("houseId"));
        // Waiting for the joined address 1栋2单元301号 shows that the answer has been applied before
        // the other fields are read.
        waitFor(() -> "1栋2单元301号".equals(text(room, R.id.number02)));
        assertEquals("量房信息", text(room, R.id.title));
        assertEquals("无", text(room, R.id.elevator02));
        assertEquals("5", text(room, R.id.floor02));
        assertEquals(View.GONE, room.findViewById(R.id.imageLayout).getVisibility());
        tap(room, R.id.question);
        Intent siteInfo = started(room);
        assertEquals(MineClearanceActivity.class.getName(), siteInfo.getComponent().getClassName());

        // The list numbers answers from 1, so the first question shows as 1、承重墙.
        StandInServer.answer("master/member/question/getQuantityQuestion", "[{\"question\":\"承重墙\",\"content\":\"无\"},{\"question\":\"燃气管\",\"content\":\"有\"}]");
        MineClearanceActivity answers = open(MineClearanceActivity.class, siteInfo);
        assertEquals("现场信息", text(answers, R.id.title));
        RecyclerView list = answers.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getChildCount() == 2);
        rowsShown(list);
        assertEquals("1、承重墙", rowText(list, 0, R.id.question));
        assertEquals("无", rowText(list, 0, R.id.content));
    }

    @Test
    public void theMeasurementFromTheSiteShowsItsPhotosAndKeyIssues() {
        QuantityRoomActivity room = open(QuantityRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuantityRoomActivity.class)
                .putExtra("houseId", "h1").putExtra("fromType", 0));
        waitFor(() -> "阳光小区".equals(text(room, R.id.residential02)));
        assertEquals("量房", text(room, R.id.title));
        assertEquals("排雷选项", text(room, R.id.questionTv));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imageLayout).getVisibility());
        // Each of the two images becomes one child of the flow layout.
        assertEquals(2, ((ViewGroup) room.findViewById(R.id.flow)).getChildCount());
    }
}
