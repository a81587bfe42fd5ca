/*
 * Checks the warranty screens against replies set on the test server: a house's card list, one
 * card's detail with its repair history, and a card whose detail comes back as null. Rows are read
 * by binding view holders straight from the adapters. Tapping a listed card yields the intent that
 * then opens the detail screen, so the two screens are tested as one path.
 */
package com.soltatro.library.ui.warranty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.warranty.activity.QualityAssuranceActivity;
import com.soltatro.library.ui.warranty.activity.QualityAssuranceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class WarrantyJobsTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Creates and binds a fresh holder for the position straight from the adapter, so a row can be
     * read whether or not the RecyclerView has laid it out. The unchecked cast is needed because
     * getAdapter returns a wildcard type.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aHousesWarrantiesAreListedAndOneCardOpensWithItsRepairs() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4}}", UserBean.class));
        // The second card has only warrantyCardName, and the list shows that as its name. Both
        // timestamps fall at noon UTC, so the formatted days stay the same in any zone within
        // twelve hours of UTC.
        StandInServer.answer("master/house/warranty/card/list", "[{\"id\":\"q1\",\"name\":\"水电质保\","
                + "\"forceTime\":1704110400000,\"expirationDate\":1735732800000},{\"id\":\"q2\",\"warrantyCardName\":\"防水质保卡\"}]");
        QualityAssuranceListActivity cards = open(QualityAssuranceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualityAssuranceListActivity.class).putExtra("houseId", "h1"));
        assertEquals("h1", request("master/house/warranty/card/list").getField("houseId"));
        RecyclerView list = cards.findViewById(R.id.safeOrder);
        // The rows come from an asynchronous reply, so the count is polled. Once cards exist, the
        // empty-state text stays hidden.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, cards.findViewById(R.id.safeOrderTv).getVisibility());
        View first = row(list, 0);
        assertEquals("水电质保", text(first, R.id.name));
        assertEquals("有效期：2024/01/01-2025/01/01", text(first, R.id.forceTime));
        assertEquals("防水质保卡", text(row(list, 1), R.id.name));
        rowsShown(list);
        // Tapping a card passes its id to the detail screen, and that intent is opened next.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        Intent card = started(cards);
        assertEquals("q1", card.getStringExtra("id"));

        StandInServer.answer("master/app/safe/order/detail", "{\"workerTypeSafe\":{\"name\":\"水电质保\","
                + "\"remark\":\"保修两年\"},\"historyRecordList\":[{\"name\":\"漏水维修\",\"stateName\":\"已结束\",\"state\":2},"
                + "{\"name\":\"开关维修\",\"stateName\":\"维修中\",\"state\":1}],"
                + "\"applicateMaintenaneButton\":false}");
        QualityAssuranceActivity one = open(QualityAssuranceActivity.class, card);
        assertEquals("q1", request("master/app/safe/order/detail").getField("id"));
        // The remark fills the message view, so waiting for it means the detail reply has been
        // applied.
        waitFor(() -> text(one.getWindow().getDecorView(), R.id.message).equals("保修两年"));
        assertEquals(View.VISIBLE, one.findViewById(R.id.historyRecordLayout).getVisibility());
        RecyclerView repairs = one.findViewById(R.id.autoRecyclerView);
        assertEquals(2, repairs.getAdapter().getItemCount());
        rowsShown(repairs);
        assertEquals("已结束", text(row(repairs, 0), R.id.stateName));
        assertEquals("维修中", text(row(repairs, 1), R.id.stateName));
        // With applicateMaintenaneButton false, the repair-request button stays hidden.
        assertEquals(View.GONE, one.findViewById(R.id.but).getVisibility());
    }

    @Test
    public void aCardThatIsNotThereIsAskedForOnce() throws InterruptedException {
        // A literal null body stands for a card that does not exist.
        StandInServer.answer("master/app/safe/order/detail", "null");
        QualityAssuranceActivity one = open(QualityAssuranceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualityAssuranceActivity.class).putExtra("id", "q1"));
        assertEquals("q1", request("master/app/safe/order/detail").getField("id"));
        // The pause and the looper run give any retry time to fire. A count of one shows the
        // screen asks only once, and the refresh layout stays visible.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, StandInServer.requests("master/app/safe/order/detail").size());
        assertEquals(View.VISIBLE, one.findViewById(R.id.refreshLayout).getVisibility());
    }
}
