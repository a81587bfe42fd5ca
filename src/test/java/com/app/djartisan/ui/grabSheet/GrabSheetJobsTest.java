/*
 * Robolectric tests for the grab-order screens. Each test sets the server's reply for the paths it
 * expects, opens an activity or hosts a fragment, waits for the views to fill, and then checks
 * both the text shown and the fields of the requests sent. logIn puts a user into AppCacheStore
 * before the hall opens. The two hall tests log in with different worker types, and the first
 * fragment each one finds is different. host attaches any fragment to a fresh FragmentActivity,
 * and list then reaches that fragment's data_layout RecyclerView.
 */
package com.app.djartisan.ui.grabSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.grabSheet.activity.GrabDetailsActivity;
import com.app.djartisan.ui.grabSheet.activity.GrabSheetActivity;
import com.app.djartisan.ui.grabSheet.fragment.ArtificialFragment;
import com.app.djartisan.ui.grabSheet.fragment.DesignChartFragment;
import com.app.djartisan.ui.grabSheet.fragment.GrabSheetFragment;
import com.app.djartisan.ui.grabSheet.fragment.PositionFragment;
import com.google.gson.Gson;
import com.soltatro.library.bean.HouseOrderBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.location.ui.activity.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GrabSheetJobsTest extends AppTest {

    /**
     * These paths are shared, so the reply a test sets and the request it later inspects name the
     * same endpoint.
     */
    private static final String LIST = "master/app/core/houseFlow/getGrabList";
    private static final String BUDGET = "goods/actuary/houseData/getBudgetWorker";
    private static final String PLANS = "master/app/design/getConstructionPlans";

    /**
     * Gson parses this unquoted JSON because fromJson(String) reads leniently. Only the worker
     * type changes between callers, and token1 and m1 stay fixed.
     */
    private static void logIn(int workerType) {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson(
                "{userToken:token1,member:{id:m1,workerType:" + workerType + "}}", UserBean.class));
    }

    /**
     * Call this only after the fragment's view exists, because getView() is null until the
     * fragment has been attached and created.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.data_layout);
    }

    @Test
    public void theGrabHallShowsTheOrdersAndTheirCounts() {
        logIn(4);
        // The three counts sum to 2 + 3 + 1 = 6, which the first tab must show as 全部(6). The later
        // tabs show single counts such as 装修(2) and 验房(3).
        StandInServer.answer("master/app/core/houseFlow/getGrabNumber", "{renovation:2,experience:3,repair:1}");
        StandInServer.answer("master/app/core/houseFlow/getNewGrabBroadcast", "[{address:阳光小区,remainingTime:200}]");
        StandInServer.answer(LIST, "{list:[{houseFlowId:HF1,houseName:阳光小区3栋,houseMember:王先生,type:0,workertotal:1000元},"
                + "{houseFlowId:HF2,houseName:阳光小区5栋,houseMember:李女士,type:1,workertotal:800元}],pages:1}");
        GrabSheetActivity hall = open(GrabSheetActivity.class);
        TabLayout tabs = hall.findViewById(R.id.tabs);
        // waitFor polls until the counts reply has relabelled the first tab. The other tabs are
        // read once only, after this condition holds.
        waitFor(() -> "全部(6)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("装修(2)", tabs.getTabAt(1).getText().toString());
        assertEquals("验房(3)", tabs.getTabAt(2).getText().toString());
        // The broadcast reply must make the prompt strip visible before the switcher's current
        // text is checked for the address it carries.
        waitFor(() -> hall.findViewById(R.id.promptLayout).getVisibility() == View.VISIBLE);
        android.widget.TextSwitcher prompt = hall.findViewById(R.id.prompt);
        assertTrue(((TextView) prompt.getCurrentView()).getText().toString().startsWith("阳光小区已被抢单"));

        Fragment all = hall.getSupportFragmentManager().getFragments().get(0);
        // The all-orders fragment, which is first in the manager, asks the list endpoint with type
        // -1.
        assertEquals("-1", StandInServer.requests(LIST).get(0).getField("type"));
        RecyclerView orders = list(all);
        // Two list entries give two adapter items. The first laid-out child belongs to HF1, whose
        // member is 王先生.
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        rowsShown(orders);
        View order = orders.getChildAt(0);
        assertEquals("王先生", ((TextView) order.findViewById(R.id.houseMember)).getText().toString());
        tap(order.findViewById(R.id.but));
        // Tapping the row's button starts the details screen from the hall.
        assertEquals(GrabDetailsActivity.class.getName(), started(hall).getComponent().getClassName());
    }

    @Test
    public void aStewardTurnsAutomaticGrabbingOff() {
        logIn(3);
        // methods 2 and allMethods 5 form the label 当前持单数:2（上限5）. autoOrder 0 is shown with the
        // switch_open icon.
        StandInServer.answer(LIST, "{methods:2,allMethods:5,autoOrder:0,workerOrderAddressList:[{address:河西,addressId:A1,sort:1}],list:[],pages:1}");
        GrabSheetActivity hall = open(GrabSheetActivity.class);
        GrabSheetFragment decoration = (GrabSheetFragment) hall.getSupportFragmentManager().getFragments().get(0);
        View panel = decoration.getView();
        waitFor(() -> "当前持单数:2（上限5）".equals(((TextView) panel.findViewById(R.id.methods)).getText().toString()));
        ImageView autoOrder = panel.findViewById(R.id.autoOrder);
        assertEquals(R.mipmap.switch_open, shadowOf(autoOrder.getDrawable()).getCreatedFromResId());

        // Tapping the switch row sends the flipped value 1 to setMember. The icon turns to
        // switch_shut only after that reply arrives, hence the wait.
        tap(panel.findViewById(R.id.layout));
        assertEquals("1", request("master/web/member/setMember").getField("autoOrder"));
        waitFor(() -> shadowOf(autoOrder.getDrawable()).getCreatedFromResId() == R.mipmap.switch_shut);
    }

    @Test
    public void aRefusedOrderDetailShowsTheFailure() {
        // The details reply is a refusal with resultCode 1004, so the screen should show its
        // load-failed layout.
        StandInServer.answer("master/app/core/houseFlow/getGrabInfo", "{resultCode:1004,resultMsg:订单已被抢}");
        // A plain Activity only serves as the caller. Its started intent is then used to open the
        // details screen with the extras from start.
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        GrabDetailsActivity.start(hall, "HF1", 2);
        GrabDetailsActivity details = open(GrabDetailsActivity.class, started(hall));
        // The type argument 2 given to start reaches the request as the string "2".
        assertEquals("2", request("master/app/core/houseFlow/getGrabInfo").getField("type"));
        waitFor(() -> details.findViewById(R.id.loadfailed_layout).getVisibility() == View.VISIBLE);
    }

    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void anOrdersTabsShowItsLabourItsDrawingsAndItsPlace() {
        StandInServer.answer(BUDGET, "{list:[{productName:水电人工,price:80},{productName:木工人工,price:60}],pages:1}");
        Fragment labour = host(ArtificialFragment.newInstance("H1", "4"));
        // The house id given to newInstance is the one sent to the budget endpoint.
        assertEquals("H1", request(BUDGET).getField("houseId"));
        // The two budget entries must become two laid-out rows.
        waitFor(() -> list(labour).getChildCount() == 2);
        rowsShown(list(labour));

        host(DesignChartFragment.newInstance("H2"));
        // For the drawings tab only the request is checked, and it must carry H2.
        assertEquals("H2", request(PLANS).getField("houseId"));

        // The bean is built from lenient JSON with coordinates, a 30-day schedule and millisecond
        // start and end times.
        HouseOrderBean order = new Gson().fromJson(
                "{houseName:阳光小区3栋,latitude:28.2,longitude:112.9,schedulingDay:30,startDate:1767225600000,endDate:1769817600000,workerTypeName:水电}",
                HouseOrderBean.class);
        Fragment place = host(PositionFragment.newInstance(order));
        assertEquals("阳光小区3栋", ((TextView) place.getView().findViewById(R.id.storeName)).getText().toString());
        // schedulingDay 30 is shown as 预计工期:30天.
        assertEquals("预计工期:30天", ((TextView) place.getView().findViewById(R.id.schedulingDay)).getText().toString());
        tap(place.getView().findViewById(R.id.but));
        // The map button starts MapActivity with the order's latitude as a double extra, which is
        // compared within 0.0001.
        Intent map = shadowOf(place.getActivity()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(28.2, map.getDoubleExtra("latitude", 0), 0.0001);
    }
}
