/*
 * Robolectric tests for the "mine" area: the mine and wallet tabs of MainActivity, badges, the
 * houses taken, the points ranking, featured cases, settings, profile and income. Before each
 * test, logIn stores a worker named 张师傅 with id m1. Each test sets server replies, drives the
 * screens by tapping views, reads the intent started next, and checks the fields of the recorded
 * requests. find, row and text are helpers for views that sit deep in pagers or lists.
 * allowLoginRedirect resets the login helper's static click time so that a redirect is not
 * dropped.
 */
package com.app.djartisan.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.account.LoginHelper;
import com.app.djartisan.cache.UiCache;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.bonus.activity.MyBonusListActivity;
import com.app.djartisan.ui.my.activity.AccumulatedIncomeActivity;
import com.app.djartisan.ui.my.activity.BadgeActivity;
import com.app.djartisan.ui.my.activity.BadgeListActivity;
import com.app.djartisan.ui.my.activity.CertificationActivity;
import com.app.djartisan.ui.my.activity.ChoiceAddActivity;
import com.app.djartisan.ui.my.activity.ChoiceListActivity;
import com.app.djartisan.ui.my.activity.HouseWalletActivity;
import com.app.djartisan.ui.my.activity.HouseWorkerListActivity;
import com.app.djartisan.ui.my.activity.HouseWorkerListSearchActivity;
import com.app.djartisan.ui.my.activity.IntegralActivity;
import com.app.djartisan.ui.my.activity.IntegralListActivity;
import com.app.djartisan.ui.my.activity.PersonalCenterActivity;
import com.app.djartisan.ui.my.activity.ResourcesActivity;
import com.app.djartisan.ui.my.activity.SetUpActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.google.gson.Gson;
import com.ralneno.bean.ImageAttr;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.evaluate.activity.FansActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.ui.user.activity.AddressListActivity;
import com.soltatro.library.ui.user.activity.BankCardListActivity;
import com.soltatro.library.ui.user.activity.LoginActivity;
import com.soltatro.library.ui.user.activity.PutForwardActivity;
import com.soltatro.library.ui.user.activity.PutForwardDetailsActivity;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyJobsTest extends AppTest {

    /**
     * JUnit runs this before every test, so each screen starts logged in. The profile test expects
     * this user's realNameState to be shown as 认证被驳回.
     */
    @Before
    public void logIn() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"memberType\":1,"
                + "\"userToken\":\"token1\",\"workerTypeName\":\"水电工\",\"member\":{\"id\":\"m1\",\"name\":\"张师傅\","
                + "\"nickName\":\"张师傅\",\"mobile\":\"13800000001\",\"workerType\":4,\"workerTypeId\":\"4\",\"realNameState\":2}}",
                UserBean.class));
    }

    /**
     * Throws if the intent has no explicit component, which is also how a missing started screen
     * fails a test.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The first view of this type under the root, depth first. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // A view must both match the type and be shown. A matching but hidden group is still
        // searched, so a shown match inside it can be returned.
        if (type.isInstance(root) && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order and the first hit wins. With a ViewPager this finds
            // the list of the page on screen, not of one kept offscreen.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing shown matches, which is why the callers wrap find in waitFor.
        return null;
    }

    /** The list's row at this position, as the list lays it out on the screen. */
    static View row(RecyclerView list, int position) {
        // The list is settled before the scroll and again after it, because scrollToPosition only
        // asks for a layout. findViewHolderForAdapterPosition returns null for rows that are not
        // laid out.
        reach(list);
        list.scrollToPosition(position);
        reach(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // fail throws, so holder is never dereferenced while null.
        if (holder == null) {
            fail("row " + position + " isn't laid out on the screen");
        }
        return holder.itemView;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsMyStatsAndBadges() {
        // Two head entries in list become two badge views. The other fields fill the stat texts.
        StandInServer.answer("master/app/core/houseWorker/getMyHomePage", "{\"evaluation\":98,\"fansNum\":7,"
                + "\"gradeName\":\"金牌\",\"orderTakingNum\":12,\"overall\":4.9,\"list\":[{\"head\":\"a.png\"},{\"head\":\"b.png\"}]}");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab03);
        // Waiting on the order count ensures the reply has been applied before the other stats are
        // read.
        waitFor(() -> "12".equals(text(main, R.id.orderTakingNum)));
        // The name and the grade are joined by a tab, with the grade in brackets.
        assertEquals("张师傅\t(金牌)", text(main, R.id.workerName));
        assertEquals("98", text(main, R.id.evaluation));
        assertEquals("4.9", text(main, R.id.overall));
        assertEquals("7", text(main, R.id.fans));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.add_badge)).getChildCount());
    }

    @Test
    public void theMineTabsMenuOpensItsScreens() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab03);
        // The two arrays are parallel: tapping ids[i] must start screens[i]. The head, the name
        // and the personal entry all lead to WorkerHomeActivity.
        int[] ids = {R.id.setUp, R.id.personal, R.id.head, R.id.workerName, R.id.badge, R.id.orderTakingNumLayout,
                R.id.evaluationLayout, R.id.fansLayout, R.id.layout01, R.id.layout02, R.id.layout05};
        Class<?>[] screens = {SetUpActivity.class, WorkerHomeActivity.class, WorkerHomeActivity.class,
                WorkerHomeActivity.class, BadgeListActivity.class, HouseWorkerListActivity.class, IntegralActivity.class,
                FansActivity.class, BankCardListActivity.class, MyBonusListActivity.class, AddressListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            // Each call to started takes the next started intent, so every tap is checked against
            // its own screen.
            Intent next = started(main);
            assertEquals(screens[i].getName(), target(next));
            // Every entry that opens the worker home must pass this user's id m1 as workerId.
            if (screens[i] == WorkerHomeActivity.class) {
                assertEquals("m1", next.getStringExtra("workerId"));
            }
        }
    }

    @Test
    public void aGuestOnTheMineTabIsSentToLoginButMayOpenSettings() throws Exception {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab03);
        // The user is cleared only after the tab has loaded, so the taps below run as a guest on a
        // screen that was built logged in.
        AppCacheStore.getInstance().setUserBean(null);
        tap(main, R.id.setUp);
        // Settings must open even with no user.
        assertTrue(allStarted(main).contains(SetUpActivity.class.getName()));
        // Without this reset, a redirect that falls too close to an earlier one would be dropped,
        // and LoginActivity would never start.
        allowLoginRedirect();
        tap(main, R.id.layout01);
        List<String> next = allStarted(main);
        assertTrue(next.contains(LoginActivity.class.getName()));
        // The guest is sent to login instead of the bank card list.
        assertFalse(next.contains(BankCardListActivity.class.getName()));
    }

    /** The login redirect drops calls within 500 ms of the last one; a person comes later. */
    private static void allowLoginRedirect() throws ReflectiveOperationException {
        // The field is static, so set is given null as the target, and 0L puts the last click far
        // in the past.
        Field last = LoginHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    private static List<String> allStarted(Activity from) {
        List<String> names = new ArrayList<>();
        // Takes started intents until started returns null, so every screen started by one tap is
        // listed in order.
        for (Intent next = started(from); next != null; next = started(from)) {
            names.add(target(next));
        }
        return names;
    }

    @Test
    public void theWalletTabShowsBalancesHidesThemAndOpensWithdrawAndIncome() {
        // Amounts are shown unmasked at first, so the masking toggle below has something to hide.
        AppCacheStore.getInstance().setShowMoney(true);
        StandInServer.answer("master/app/member/wallet/walletInformation",
                "{\"workerPrice\":1234.5,\"surplusMoney\":100,\"retentionMoney\":20.25}");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab02);
        View wallet = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        // Money is formatted with two decimals: workerPrice 1234.5 is shown as 1234.50, and
        // surplusMoney 100 as 100.00.
        waitFor(() -> "1234.50".equals(text(wallet, R.id.money)));
        assertEquals("100.00", text(wallet, R.id.layout01_tv02));
        assertEquals("20.25", text(wallet, R.id.layout02_tv02));

        // The eye toggle replaces the amounts with *****.
        tap(wallet.findViewById(R.id.moneyImage));
        assertEquals("*****", text(wallet, R.id.money));
        assertEquals("*****", text(wallet, R.id.layout01_tv02));

        tap(wallet.findViewById(R.id.but));
        assertEquals(PutForwardActivity.class.getName(), target(started(main)));
        tap(wallet.findViewById(R.id.moneyLayout));
        Intent income = started(main);
        assertEquals(AccumulatedIncomeActivity.class.getName(), target(income));
        // The income screen gets the raw double 1234.5, not the formatted text.
        assertEquals(1234.5, income.getDoubleExtra("money", 0), 0.001);
    }

    @Test
    public void theWalletListsMoneyFlowsByMonthAndOpensABill() {
        // The reply mixes two kinds of rows: type 0 is a month header with totals, and type 1 is a
        // single bill carrying its workerDetailId.
        StandInServer.answer("master/app/member/wallet/workerDetail", "{\"pages\":1,\"list\":["
                + "{\"type\":0,\"time\":\"2024年05月\",\"outMoneyTotal\":10,\"inMoneyTotal\":300},"
                + "{\"type\":1,\"workerDetailId\":\"wd1\",\"name\":\"工钱\",\"money\":300,\"createDate\":1714521600000}]}");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab02);
        // The wait is for at least two requests to this path, and only the first is checked, for
        // page 1.
        waitFor(() -> StandInServer.requests("master/app/member/wallet/workerDetail").size() >= 2);
        List<StandInServer.Recorded> asked = StandInServer.requests("master/app/member/wallet/workerDetail");
        assertEquals("1", asked.get(0).getField("pageNum"));
        // The list sits inside a ViewPager page, so find locates the RecyclerView that is shown
        // instead of using a fixed id.
        waitFor(() -> find(main.findViewById(R.id.viewpager), RecyclerView.class) != null);
        RecyclerView list = find(main.findViewById(R.id.viewpager), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowsShown(list);
        View header = row(list, 0);
        assertEquals("2024年05月", text(header, R.id.tiem));
        // The totals are shown with ¥, two decimals and two tabs: outMoneyTotal 10 and
        // inMoneyTotal 300 give 支出¥10.00 and 收入¥300.00.
        assertEquals("支出¥10.00\t\t收入¥300.00", text(header, R.id.outMoneyTotal));
        tap(row(list, 1).findViewById(R.id.layout2));
        Intent bill = started(main);
        assertEquals(PutForwardDetailsActivity.class.getName(), target(bill));
        // Tapping the bill row opens its details with the row's workerDetailId.
        assertEquals("wd1", bill.getStringExtra("workerDetailId"));
    }

    @Test
    public void myBadgesAreCountedAndOneOpensWithItsPolicy() {
        StandInServer.answer("master/app/core/houseWorker/getMyInsigniaList",
                "[{\"code\":\"b1\",\"name\":\"守时\",\"type\":1},{\"code\":\"b2\",\"name\":\"质保\",\"type\":0}]");
        BadgeListActivity list = open(BadgeListActivity.class);
        // Of the two badges only one has type 1, and the header reads 徽章, a tab, then 1/2.
        waitFor(() -> text(list, R.id.msg).equals("徽章\t1/2"));
        rowsShown(list.findViewById(R.id.autoRecyclerView));
        View second = row(list.findViewById(R.id.autoRecyclerView), 1);
        assertEquals("质保", text(second, R.id.name));
        tap(second.findViewById(R.id.layout));
        Intent badge = started(list);
        // The badge screen is opened with the tapped badge's code, b2.
        assertEquals("b2", badge.getStringExtra("code"));

        StandInServer.answer("master/app/core/houseWorker/getMyInsigniaDetail",
                "{\"code\":\"b2\",\"name\":\"质保\",\"remark\":\"已缴纳质保金\",\"resourcesUrl\":\"policy.pdf\"}");
        BadgeActivity one = open(BadgeActivity.class, badge);
        // The detail request carries the code from the intent.
        assertEquals("b2", request("master/app/core/houseWorker/getMyInsigniaDetail").getField("code"));
        waitFor(() -> text(one, R.id.name).equals("质保"));
        assertEquals("已缴纳质保金", text(one, R.id.remark));
        // For this badge the button stays GONE.
        assertEquals(View.GONE, one.findViewById(R.id.but).getVisibility());
        // A resourcesUrl of policy.pdf makes the file row open a PDF viewer.
        tap(one, R.id.resourcesUrlLayout);
        Intent pdf = started(one);
        assertTrue(target(pdf).endsWith("FilePDFActivity"));
    }

    @Test
    public void aBadgesSeveralFilesAreListedAndAnUnknownKindIsRefused() {
        // resourcesUrl holds comma-separated files, so a.pdf,b.doc gives two rows, named 电子保单1 and
        // 电子保单2 by position.
        ResourcesActivity files = open(ResourcesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ResourcesActivity.class).putExtra("resourcesUrl", "a.pdf,b.doc"));
        RecyclerView list = files.findViewById(R.id.autoRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        rowsShown(list);
        View second = row(list, 1);
        assertEquals("电子保单2", text(second, R.id.name));
        tap(second.findViewById(R.id.layout));
        // The .doc row only shows a toast and starts nothing. The .pdf row opens the viewer.
        assertEquals("暂不支持打开", ShadowToast.getTextOfLatestToast());
        tap(row(list, 0).findViewById(R.id.layout));
        assertTrue(target(started(files)).endsWith("FilePDFActivity"));
    }

    @Test
    public void theHousesITookOpenIntoOneHousesEarnings() {
        // The two houses differ in visitState and in money, and only the first one is checked.
        StandInServer.answer("master/app/worker/getHouseWorkerList", "{\"pages\":1,\"list\":["
                + "{\"houseId\":\"h1\",\"houseName\":\"阳光小区1栋\",\"visitState\":3,\"haveMoney\":\"250\",\"square\":\"90\"},"
                + "{\"houseId\":\"h2\",\"houseName\":\"阳光小区2栋\",\"visitState\":1,\"haveMoney\":\"80\",\"square\":\"60\"}]}");
        HouseWorkerListActivity houses = open(HouseWorkerListActivity.class);
        RecyclerView list = houses.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowsShown(list);
        View house = row(list, 0);
        // visitState 3 is shown as 已完工, and haveMoney gets the 元 suffix.
        assertEquals("已完工", text(house, R.id.visitState));
        assertEquals("250元", text(house, R.id.haveMoney));
        tap(house.findViewById(R.id.but));
        Intent wallet = started(houses);
        // The wallet button passes the house id h1 on to the earnings screen.
        assertEquals("h1", wallet.getStringExtra("houseId"));

        StandInServer.answer("master/web/finance/wallet/getHouseWallet",
                "[{\"name\":\"工钱\",\"money\":300,\"state\":1},{\"name\":\"罚款\",\"money\":50,\"state\":9}]");
        HouseWalletActivity earnings = open(HouseWalletActivity.class, wallet);
        assertEquals("h1", request("master/web/finance/wallet/getHouseWallet").getField("houseId"));
        waitFor(() -> text(earnings, R.id.houseName).equals("阳光小区1栋"));
        assertTrue(text(earnings, R.id.makeMoney).contains("250.00"));
        assertTrue(text(earnings, R.id.grossIncome).contains("300.00"));
        assertTrue(text(earnings, R.id.totalExpenditure).contains("50.00"));
        // The arrays are parallel. The matching uses endsWith with a leading dot, so only the
        // simple class name must match.
        int[] shortcuts = {R.id.layout01, R.id.layout02, R.id.layout03, R.id.layout04, R.id.layout05};
        String[] screens = {"DesignListActivity", "SeeActuaryActivity", "MailListActivity", "HouseRecordActivity",
                "DimensionRecordListActivity"};
        for (int i = 0; i < shortcuts.length; i++) {
            tap(earnings, shortcuts[i]);
            assertTrue(target(started(earnings)).endsWith("." + screens[i]));
        }
    }

    @Test
    public void searchingMyHousesSendsTheWordsTyped() {
        HouseWorkerListActivity houses = open(HouseWorkerListActivity.class);
        tap(houses, R.id.menuText);
        Intent search = started(houses);
        assertEquals(HouseWorkerListSearchActivity.class.getName(), target(search));
        HouseWorkerListSearchActivity searching = open(HouseWorkerListSearchActivity.class, search);
        ((EditText) searching.findViewById(R.id.search)).setText("阳光");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first request came from opening the list, so the search is the second, at index 1.
        waitFor(() -> StandInServer.requests("master/app/worker/getHouseWorkerList").size() == 2);
        assertEquals("阳光", StandInServer.requests("master/app/worker/getHouseWorkerList").get(1).getField("searchKey"));
    }

    @Test
    public void thePointsRankingSwitchesBoardsAndOpensMyHistory() {
        StandInServer.answer("master/app/worker/integral/ranking", "{\"time\":\"本周\",\"worker\":{\"integral\":88,"
                + "\"rankNo\":12,\"workerName\":\"张师傅\"},\"list\":[{\"integral\":120,\"rankNo\":1,\"workerName\":\"李师傅\"},"
                + "{\"integral\":100,\"rankNo\":2,\"workerName\":\"王师傅\"}]}");
        IntegralActivity ranking = open(IntegralActivity.class);
        // The ranking opens on type 1, and tapping but02 asks again with type 0.
        assertEquals("1", request("master/app/worker/integral/ranking").getField("type"));
        View mine = ranking.findViewById(R.id.rankLayout);
        waitFor(() -> text(mine, R.id.integral).equals("88"));
        assertEquals("12", text(mine, R.id.rankNoTv));
        // The worker's own line adds （我自己） after the name.
        assertEquals("张师傅（我自己）", text(mine, R.id.workerName));
        assertEquals(2, ((RecyclerView) ranking.findViewById(R.id.autoRecyclerView)).getAdapter().getItemCount());
        rowsShown(ranking.findViewById(R.id.autoRecyclerView));

        tap(ranking, R.id.but02);
        waitFor(() -> StandInServer.requests("master/app/worker/integral/ranking").size() == 2);
        assertEquals("0", StandInServer.requests("master/app/worker/integral/ranking").get(1).getField("type"));
        // After the switch the column header reads 积分.
        assertEquals("积分", text(ranking, R.id.text11));

        tap(ranking, R.id.menuText);
        Intent history = started(ranking);
        assertEquals(IntegralListActivity.class.getName(), target(history));
        StandInServer.answer("master/app/worker/integral/list", "{\"pages\":1,\"list\":["
                + "{\"integral\":-5,\"houseName\":\"阳光小区\",\"briefed\":\"迟到\"},"
                + "{\"integral\":3,\"houseName\":\"阳光小区\",\"briefed\":\"好评\"}]}");
        IntegralListActivity list = open(IntegralListActivity.class, history);
        RecyclerView rows = list.findViewById(R.id.autoRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rowsShown(rows);
        // A negative change is shown with its minus sign, together with its brief reason.
        assertEquals("-5", text(row(rows, 0), R.id.integral));
        assertEquals("迟到", text(row(rows, 0), R.id.describe));
    }

    @Test
    public void featuredCasesAreListedAndOneIsDeleted() {
        StandInServer.answer("master/worker/choice/list", "{\"showUploadButton\":1,\"list\":["
                + "{\"id\":\"c1\",\"remark\":\"厨房改造\",\"imageUrl\":\"a.jpg\"},"
                + "{\"id\":\"c2\",\"remark\":\"卫生间改造\",\"imageUrl\":\"b.jpg\"}]}");
        ChoiceListActivity cases = open(ChoiceListActivity.class);
        RecyclerView list = cases.findViewById(R.id.autoRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowsShown(list);
        // showUploadButton 1 makes the menu entry for adding a case visible.
        assertEquals(View.VISIBLE, cases.findViewById(R.id.menuText).getVisibility());
        tap(row(list, 0).findViewById(R.id.delete));
        // The empty reply is set before the dialog is confirmed, so the reload after the delete
        // returns no cases.
        StandInServer.answer("master/worker/choice/list", "{\"showUploadButton\":1,\"list\":[]}");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
        // Confirming sends the id of the first row, c1, to the delete path.
        assertEquals("c1", request("master/worker/choice/del").getField("id"));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        tap(cases, R.id.menuText);
        assertEquals(ChoiceAddActivity.class.getName(), target(started(cases)));
    }

    @Test
    public void aFeaturedCaseNeedsTenWordsAndAPicture() {
        ChoiceAddActivity add = open(ChoiceAddActivity.class);
        ((EditText) add.findViewById(R.id.edit)).setText("太短");
        tap(add, R.id.but);
        // The length check comes before the picture check: 太短 fails on length, and the
        // ten-character text then fails on the missing picture.
        assertEquals("最少输入10个文字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit)).setText("厨房整体改造完成效果很好");
        tap(add, R.id.but);
        assertEquals("请选择案例图片", ShadowToast.getTextOfLatestToast());
        // Neither failure reaches the upload path.
        assertTrue(StandInServer.requests("upload/saveFileList").isEmpty());
    }

    @Test
    public void aFeaturedCaseIsUploadedWithThePicturesPicked() throws Exception {
        ChoiceAddActivity add = open(ChoiceAddActivity.class);
        ((EditText) add.findViewById(R.id.edit)).setText("厨房整体改造完成效果很好");
        ViewGroup flow = add.findViewById(R.id.flow);
        // The last child of flow is the add tile, whose image opens the photo dialog.
        tap(flow.getChildAt(flow.getChildCount() - 1).findViewById(R.id.iv_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_photo));
        Intent gallery = started(add);
        File photo = File.createTempFile("case", ".jpg");
        ImageAttr picked = new ImageAttr();
        picked.url = photo.getAbsolutePath();
        List<ImageAttr> pictures = new ArrayList<>();
        pictures.add(picked);
        // The gallery answers through an EventBus Message. Its what must equal the "what" extra of
        // the started gallery intent, and its obj holds the list of picked images.
        Message chosen = new Message();
        chosen.what = gallery.getIntExtra("what", 0);
        chosen.obj = pictures;
        EventBus.getDefault().post(chosen);
        // One picked picture plus the add tile gives two children.
        assertEquals(2, flow.getChildCount());

        StandInServer.answer("upload/saveFileList", "[{\"address\":\"case1.jpg\"}]");
        tap(add, R.id.but);
        // The submit button asks for confirmation, and only confirming uploads.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
        // The upload must happen first, and the add request then carries the address from the
        // upload reply, case1.jpg, as image.
        request("upload/saveFileList");
        StandInServer.Recorded sent = request("master/worker/choice/add");
        assertEquals("厨房整体改造完成效果很好", sent.getField("remark"));
        assertEquals("case1.jpg", sent.getField("image"));
        // The screen closes after a successful add.
        waitFor(add::isFinishing);
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.tmp");
        // A 2048-byte file in the cache dir must be deleted by the clear action.
        Files.write(cached.toPath(), new byte[2048]);
        SetUpActivity setUp = open(SetUpActivity.class);
        tap(setUp, R.id.cacheLayout);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        tap(setUp, R.id.cancellationLayout);
        assertTrue(target(started(setUp)).endsWith("CancellationActivity"));
        // Logging out goes through the same login redirect, so the click time is reset first.
        allowLoginRedirect();
        tap(setUp, R.id.logout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.but2));
        // Confirming logout removes the stored user and then starts LoginActivity.
        assertNull(AppCacheStore.getInstance().getUserBean());
        assertTrue(target(started(setUp)).endsWith("LoginActivity"));
    }

    @Test
    public void theProfileShowsMeAndLeadsToNicknameAndCertification() {
        PersonalCenterActivity profile = open(PersonalCenterActivity.class);
        assertEquals("张师傅", text(profile, R.id.layout02_text));
        assertEquals("13800000001", text(profile, R.id.layout03_text));
        // This user's realNameState is shown as 认证被驳回.
        assertEquals("认证被驳回", text(profile, R.id.layout04_text));
        tap(profile, R.id.layout02);
        assertTrue(target(started(profile)).endsWith("ModifyNicknameActivity"));
        tap(profile, R.id.layout04);
        assertEquals(CertificationActivity.class.getName(), target(started(profile)));
        // a rejected real name must be certified before the trade is chosen
        tap(profile, R.id.layout05);
        assertEquals("请先提交实名认证审核", ShadowToast.getTextOfLatestToast());
        // The toast and CertificationActivity both come from the single tap on layout05.
        assertEquals(CertificationActivity.class.getName(), target(started(profile)));
    }

    @Test
    public void myIncomeShowsTheTotalAndItsFlows() {
        AccumulatedIncomeActivity income = open(AccumulatedIncomeActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), AccumulatedIncomeActivity.class).putExtra("money", 1234.5));
        // The money extra 1234.5 is shown with two decimals.
        assertEquals("1234.50", text(income, R.id.money));
        StandInServer.Recorded flows = request("master/app/member/wallet/workerDetail");
        // The income screen asks for flows with state 0 and type 1.
        assertEquals("0", flows.getField("state"));
        assertEquals("1", flows.getField("type"));
    }

    @Test
    public void onlyARefusalWithCode1004ForgetsTheCachedMinePage() {
        StandInServer.answer("master/app/core/houseWorker/getMyHomePage", "{\"orderTakingNum\":12}");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tab03);
        waitFor(() -> "12".equals(text(main, R.id.orderTakingNum)));
        // The first successful load is cached per member id, here m1.
        assertEquals("12", UiCache.getInstance().getHomePage("m1").getOrderTakingNum());

        StandInServer.answer("master/app/core/houseWorker/getMyHomePage", "{\"resultCode\":1002,\"resultMsg\":\"忙\"}");
        // Posting this message makes the mine page ask again, as the request count below shows.
        EventBus.getDefault().post(AppCommonUtils.createMessage(9809));
        waitFor(() -> StandInServer.requests("master/app/core/houseWorker/getMyHomePage").size() == 2);
        // Idling lets the refused reply be handled before the cache is checked, so the assertion
        // sees its effect.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A refusal with code 1002 keeps the cached page.
        assertEquals("12", UiCache.getInstance().getHomePage("m1").getOrderTakingNum());

        StandInServer.answer("master/app/core/houseWorker/getMyHomePage", "{\"resultCode\":1004,\"resultMsg\":\"无\"}");
        EventBus.getDefault().post(AppCommonUtils.createMessage(9809));
        // Code 1004 removes the cached page for m1, yet the text already on screen still shows 12.
        waitFor(() -> UiCache.getInstance().getHomePage("m1") == null);
        assertEquals("12", text(main, R.id.orderTakingNum));
    }
}
