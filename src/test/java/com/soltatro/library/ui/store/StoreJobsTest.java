package com.soltatro.library.ui.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.soltatro.library.bean.StoreInfoBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.goods.activity.GoodsDetailsActivity;
import com.soltatro.library.ui.goods.activity.QueryGoodsActivity;
import com.soltatro.library.ui.goods.activity.SearchActivity;
import com.soltatro.library.ui.store.activity.MerchantHomeActivity;
import com.soltatro.library.ui.store.activity.StoreClassifyActivity;
import com.soltatro.library.ui.store.activity.StoreDetailsActivity;
import com.soltatro.library.ui.store.activity.StoreDetailsQualificationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StoreJobsTest extends AppTest {

    /**
     * Plain activity used only as the context the static start methods launch from; started(host)
     * reads what it launched.
     */
    private Activity host;

    @Before
    public void aCraftsmanIsLoggedIn() {
        // Stores a logged-in user with memberType 1, workerType 4 and realNameState 2 in the cache
        // singleton, and sets up a fresh host before each test.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"memberType\":1,\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4,\"workerTypeId\":\"4\",\"realNameState\":2}}", UserBean.class));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T openStarted(Runnable start) {
        start.run();
        Intent intent = started(host);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text view showing this text, looking into the rows a list's adapter binds. */
    private static TextView find(View root, String text) {
        // Matches the whole text exactly. For a RecyclerView with an adapter, every position from
        // 0 to getItemCount-1 is built and bound off-screen and searched. Its attached children
        // are then searched again as a ViewGroup. The returned view may therefore belong to a
        // detached row rather than to what the list shows.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            for (int i = 0; i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
                TextView found = find(row((RecyclerView) root, i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row the list's adapter makes and binds for this position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates a new holder for the position's view type and binds it through the adapter's own
        // bind code; the holder is never attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row of this position that the list itself lays out on the screen. */
    private static View shownRow(RecyclerView list, int position) {
        // Lays the list out first; findViewHolderForAdapterPosition gives null for a position that
        // is not laid out, and the itemView access then throws.
        rowsShown(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitShows(Activity a, String text) {
        // Waits until the text is found in the window, counting the adapter rows that are bound
        // off-screen.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    /**
     * One module of type 1 carrying the store name, description and a single search entry, which
     * the front test expects on name, store_desc and searchTv.
     */
    private static final String STORE_HOME = "{moduleDTOList:[{storeModuleType:1,storeName:城南建材,storeDesc:专营瓷砖,"
            + "moduleContentDTOList:[{searchEntry:瓷砖}]}]}";

    @Test
    public void aStoreFrontShowsTheStoreAndLeadsToItsSearchAndDetails() {
        StandInServer.answer("store/store/renovation/app/home", STORE_HOME);
        StandInServer.answer("store/store/renovation/app/home/guess/like",
                "{pages:1,list:[{goodsSn:g1,goodsSkuName:白色瓷砖600x600,sellPrice:12},{goodsSn:g2,goodsSkuName:灰色瓷砖800x800,sellPrice:20}]}");
        MerchantHomeActivity screen = openStarted(() -> MerchantHomeActivity.start(host, "s1"));
        assertEquals("s1", request("store/store/renovation/app/home").getField("storeId"));
        // the store front's tab loads the store again with the front, and the search bar shows
        // once that answer is in
        waitFor(() -> StandInServer.requests("store/store/renovation/app/home").size() >= 3
                && screen.findViewById(R.id.search).getVisibility() == View.VISIBLE);
        // The header fields come from the first module of the seeded answer.
        assertEquals("城南建材", text(screen, R.id.name));
        assertEquals("专营瓷砖", text(screen, R.id.store_desc));
        assertEquals("瓷砖", text(screen, R.id.searchTv));
        // The recommendations are requested with the same storeId; two goods rows are seeded, g1
        // first.
        assertEquals("s1", request("store/store/renovation/app/home/guess/like").getField("storeId"));
        waitFor(() -> find(screen.findViewById(R.id.recommendList), "白色瓷砖600x600") != null);
        // Taps the laid-out row 0's layout view, which must start goods details for g1.
        tap(shownRow(screen.findViewById(R.id.recommendList), 0).findViewById(R.id.layout));
        Intent goods = started(screen);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("goodsSn"));

        tap(screen, R.id.search);
        Intent search = started(screen);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("s1", search.getStringExtra("storeId"));
        // getIntExtra falls back to 0 when the extra is missing, so this also checks that fromType
        // was sent.
        assertEquals(1, search.getIntExtra("fromType", 0));

        // Tapping the store header must start store details with the same storeId.
        tap(screen, R.id.head_layout);
        Intent details = started(screen);
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s1", details.getStringExtra("storeId"));
    }

    @Test
    public void aStoreFrontThatFailedLoadsAgainOnRetry() {
        // The store screen and its front fragment load the same endpoint, so each reseed affects
        // both.
        String home = "store/store/renovation/app/home";
        StandInServer.answer(home, STORE_HOME);
        MerchantHomeActivity screen = openStarted(() -> MerchantHomeActivity.start(host, "s1"));
        View front = front(screen);
        waitFor(() -> front.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        // Reseeds an error body with resultCode 1005, so the next pull-to-refresh fails and the
        // front shows its failure layout.
        StandInServer.answer(home, "{\"resultCode\":1005,\"resultMsg\":\"系统繁忙\"}");
        pullDown(front.findViewById(R.id.refreshLayout));
        waitFor(() -> front.findViewById(R.id.loadfailed_layout).getVisibility() == View.VISIBLE);
        StandInServer.answer(home, STORE_HOME);
        // the store's own reload failed too: its retry shows the store again, with the front's failure
        tap(screen, R.id.loadfailed_but);
        // The store's own loading layout must be gone before the front's retry. That retry runs
        // against the good answer and must show refreshLayout with loading hidden.
        waitFor(() -> screen.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        tap(front.findViewById(R.id.loadfailed_but));
        waitFor(() -> front.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE
                && front.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aStoreFrontRefreshedWithFewerModulesShowsThem() {
        String home = "store/store/renovation/app/home";
        // Seeds four modules, one of type 1 and three of type 3; the front's list is expected to
        // reach three attached rows.
        StandInServer.answer(home, "{moduleDTOList:[{storeModuleType:1},{storeModuleType:3},{storeModuleType:3},{storeModuleType:3}]}");
        View front = front(openStarted(() -> MerchantHomeActivity.start(host, "s1")));
        RecyclerView modules = front.findViewById(R.id.autoRecyclerView);
        waitFor(() -> modules.getChildCount() == 3);
        StandInServer.answer(home, "{moduleDTOList:[{storeModuleType:1},{storeModuleType:3}]}");
        pullDown(front.findViewById(R.id.refreshLayout));
        // After refreshing with two modules the adapter holds one item, and once reach has run
        // exactly one child stays attached, so no rows from the longer first answer are left
        // behind.
        waitFor(() -> modules.getAdapter().getItemCount() == 1);
        reach(modules);
        assertEquals(1, modules.getChildCount());
    }

    /** The store front's page, once the store has opened it. */
    private static View front(MerchantHomeActivity screen) {
        // Waits until a fragment sits in the container and returns its root view.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static void pullDown(View refreshLayout) {
        // Fakes a downward drag, all with one timestamp: a down at y=100, then 30 moves from 120
        // to 700 in steps of 20, then an up at 700, a travel of 600 px.
        long now = android.os.SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void aStoresCategoriesOpenToTheirGoods() {
        // Seeds two parent categories; the first holds c5 and c6, so its first child row is
        // expected to open c5.
        StandInServer.answer("store/store/renovation/app/home/goods/category",
                "[{categoryParentName:地面材料,categoryInfoList:[{categoryId:c5,categoryName:仿古砖},{categoryId:c6,categoryName:抛光砖}]},"
                + "{categoryParentName:墙面材料,categoryInfoList:[{categoryId:c7,categoryName:墙砖}]}]");
        StoreClassifyActivity screen = openStarted(() -> StoreClassifyActivity.start(host, "s1"));
        assertEquals("s1", request("store/store/renovation/app/home/goods/category").getField("storeId"));
        waitShows(screen, "地面材料");
        RecyclerView list = screen.findViewById(R.id.autoRecyclerView);
        // Tapping row 0's layout expands it. The row is fetched again after layout so that the
        // check sees the expanded row, whose nested list must be visible.
        tap(shownRow(list, 0).findViewById(R.id.layout));
        View opened = shownRow(list, 0);
        RecyclerView sub = opened.findViewById(R.id.data_listview);
        assertEquals(View.VISIBLE, sub.getVisibility());
        // The first nested row must start the goods query with categoryId c5 and the store's id.
        tap(shownRow(sub, 0).findViewById(R.id.layout));
        Intent goods = started(screen);
        assertEquals(QueryGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("c5", goods.getStringExtra("categoryId"));
        assertEquals("s1", goods.getStringExtra("storeId"));
    }

    @Test
    public void aStoresDetailsShowItsQualificationsWhenItHasPictures() {
        // showPictureMark 1 together with a business licence URL makes layout02 visible. Tapping
        // it sends the store info as JSON in the data extra.
        StandInServer.answer("store/store/renovation/app/home/store/details",
                "{storeName:城南建材,address:长沙市岳麓区,showPictureMark:1,businessLicenseImageUrl:license.jpg}");
        StoreDetailsActivity screen = openStarted(() -> StoreDetailsActivity.start(host, "s1"));
        waitFor(() -> "城南建材".equals(text(screen, R.id.name)));
        assertEquals("长沙市岳麓区", text(screen, R.id.mapTv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout02).getVisibility());
        tap(screen, R.id.layout02);
        Intent papers = started(screen);
        assertEquals(StoreDetailsQualificationsActivity.class.getName(), papers.getComponent().getClassName());
        StoreInfoBean sent = new Gson().fromJson(papers.getStringExtra("data"), StoreInfoBean.class);
        assertEquals("license.jpg", sent.getBusinessLicenseImageUrl());

        // Opening qualifications with that intent shows the licence block and hides the image-list
        // block, since the seeded answer carries no image list.
        StoreDetailsQualificationsActivity qualifications = open(StoreDetailsQualificationsActivity.class, papers);
        assertEquals(View.VISIBLE, qualifications.findViewById(R.id.businessLicenseImageUrlLayout).getVisibility());
        assertEquals(View.GONE, qualifications.findViewById(R.id.imageInfoListLayout).getVisibility());
    }

    @Test
    public void aStoreWithoutPicturesHidesItsQualifications() {
        // The same mark 1 without any picture URL must leave layout02 gone, so the mark alone does
        // not show it.
        StandInServer.answer("store/store/renovation/app/home/store/details", "{storeName:城南建材,showPictureMark:1}");
        StoreDetailsActivity screen = openStarted(() -> StoreDetailsActivity.start(host, "s1"));
        waitFor(() -> "城南建材".equals(text(screen, R.id.name)));
        assertEquals(View.GONE, screen.findViewById(R.id.layout02).getVisibility());
    }
}
