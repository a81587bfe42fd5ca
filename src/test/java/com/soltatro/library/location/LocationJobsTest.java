/*
 * Robolectric tests for the place-picking and map screens. SearchAddressActivity shows the stored
 * city, lets it be changed through SelectionCityActivity and returns a tapped result.
 * LocationActivity refuses to confirm until the search hands back a place, then returns that place
 * as a PoiBean. MapActivity shows the given address and hands navigation to an installed map app.
 * The screens talk through startActivityForResult, so the tests read the request a screen started
 * and answer it with receiveResult; result code 6 with poiItem and RESULT_OK with data are the
 * contracts the callers rely on.
 */
package com.soltatro.library.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.google.gson.Gson;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.location.ui.activity.LocationActivity;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.soltatro.library.location.ui.activity.SearchAddressActivity;
import com.soltatro.library.location.ui.adapter.PoiItemAdapter;
import com.soltatro.library.ui.thread.activity.SelectionCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LocationJobsTest extends AppTest {

    /**
     * Builds a PoiItem whose id is the title prefixed with P- and whose snippet is a fixed street
     * address, so tests can tell places apart by title alone.
     */
    private static PoiItem place(String title, double lat, double lon) {
        return new PoiItem("P-" + title, new LatLonPoint(lat, lon), title, "芙蓉路1号");
    }

    @Test
    public void aPlaceFoundInTheSearchIsReturned() {
        // The search screen shows the city held in AppCacheStore, so it is set first; the unquoted
        // JSON parses because Gson reads leniently.
        AppCacheStore.getInstance().setCityBean(new Gson().fromJson("{cityId:430100,name:长沙}", CityBean.class));
        // type 1 selects the search mode, the same value LocationActivity sends in
        // aSearchedPlaceIsConfirmedAsTheLocation.
        SearchAddressActivity search = open(SearchAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class).putExtra("type", 1));
        assertEquals("长沙", text(search, R.id.city_tv));
        RecyclerView results = search.findViewById(R.id.lv_location_position);
        // the results as the place search hands them over
        ((PoiItemAdapter) results.getAdapter()).setPoiItems(Arrays.asList(place("阳光小区", 28.2, 112.9), place("月湖小区", 28.3, 112.8)));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) results.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // findViewHolderForAdapterPosition only finds rows that are laid out, hence rowsShown
        // before it and the message on the null check.
        rowsShown(results);
        RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(1);
        assertNotNull("row 1 isn't laid out on the screen", row);
        tap(row.itemView.findViewById(R.id.item_layout));
        // Tapping the second row returns result code 6 with the chosen PoiItem under poiItem and
        // finishes the screen; LocationActivity listens for exactly this code.
        assertEquals(6, shadowOf(search).getResultCode());
        PoiItem picked = shadowOf(search).getResultIntent().getParcelableExtra("poiItem");
        assertEquals("月湖小区", picked.getTitle());
        assertTrue(search.isFinishing());
    }

    @Test
    public void theSearchCityCanBeChanged() {
        AppCacheStore.getInstance().setCityBean(new Gson().fromJson("{cityId:430100,name:长沙}", CityBean.class));
        SearchAddressActivity search = open(SearchAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class).putExtra("type", 1));
        // city_but starts SelectionCityActivity for a result; the answer carries the new city as a
        // JSON string under data, and the label then shows its name.
        tap(search, R.id.city_but);
        ShadowActivity.IntentForResult cities = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SelectionCityActivity.class.getName(), cities.intent.getComponent().getClassName());
        shadowOf(search).receiveResult(cities.intent, Activity.RESULT_OK, new Intent().putExtra("data", "{\"cityId\":\"110100\",\"name\":\"北京\"}"));
        assertEquals("北京", text(search, R.id.city_tv));
    }

    @Test
    public void aSearchedPlaceIsConfirmedAsTheLocation() {
        // A plain activity plays the caller, so the test can check that LocationActivity.start
        // asks with REQUEST_CODE.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LocationActivity.start(caller, 1);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LocationActivity.REQUEST_CODE, asked.requestCode);
        LocationActivity location = open(LocationActivity.class, asked.intent);
        // Confirming before any place is chosen only shows a toast asking for a location.
        tap(location, R.id.menuText);
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());

        tap(location, R.id.search);
        ShadowActivity.IntentForResult search = shadowOf(location).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.intent.getIntExtra("type", 0));
        // Answering with code 6 and a poiItem, as the search screen does, gives LocationActivity a
        // place. Confirming then returns RESULT_OK with a PoiBean under data, whose title and
        // latitude (28.2, within 0.0001) come from the PoiItem.
        shadowOf(location).receiveResult(search.intent, 6, new Intent().putExtra("poiItem", place("阳光小区", 28.2, 112.9)));
        tap(location, R.id.menuText);
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        PoiBean poi = shadowOf(location).getResultIntent().getParcelableExtra("data");
        assertEquals("阳光小区", poi.getTitleName());
        assertEquals(28.2, poi.getPoint().getLatitude(), 0.0001);
    }

    @Test
    public void theMapShowsThePlaceAndAsksForANavigationApp() {
        // The map reads latitude, longitude and locDesc from the intent; with no map app
        // installed, the navigation button only shows a toast asking for one to be installed.
        MapActivity map = open(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("latitude", 28.2).putExtra("longitude", 112.9).putExtra("locDesc", "阳光小区3栋"));
        assertEquals("阳光小区3栋", text(map, R.id.address));
        tap(map, R.id.navigation);
        assertEquals("请先安装高德地图或百度地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstalledMapAppNavigatesToThePlace() {
        // Installing a package with this name makes the map screen use it: the navigation intent
        // is addressed to that package, and its data carries the destination latitude as
        // dlat=28.2.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        MapActivity map = open(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("latitude", 28.2).putExtra("longitude", 112.9).putExtra("locDesc", "阳光小区3栋"));
        tap(map, R.id.navigation);
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertTrue(navigation.getDataString().contains("dlat=28.2"));
    }
}
