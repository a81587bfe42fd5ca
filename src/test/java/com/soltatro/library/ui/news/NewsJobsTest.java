/*
 * Robolectric tests that drive the app's messaging screens: the conversation list, system notices,
 * one-to-one and team chats, and the screens a chat opens for files, goods, places, pictures,
 * videos, contacts, shared pages and forwarded records. Before each test, logIn stores a member in
 * AppCacheStore and grants storage permission. Most chat tests first send an earlier text message
 * so that the message under test lands in the second row. They then open the screen, wait until
 * its adapter reaches that count, and read or tap views in that row. Screens a chat starts are
 * checked through the started intent, and any result is passed back with receiveResult so the chat
 * sends the matching message. Server replies are registered with StandInServer.answer before the
 * screen that fetches them opens, and request(...) reads back the fields that were sent.
 */
package com.soltatro.library.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.amap.api.services.core.LatLonPoint;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.location.ui.activity.LocationActivity;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.soltatro.library.ui.news.activity.ContactSelectActivity;
import com.soltatro.library.ui.news.activity.FileBrowserActivity;
import com.soltatro.library.ui.news.activity.FilePDFActivity;
import com.soltatro.library.ui.news.activity.FriendsActivity;
import com.soltatro.library.ui.news.activity.FileDownloadActivity;
import com.soltatro.library.ui.news.activity.ImProductListActivity;
import com.soltatro.library.ui.news.activity.MessageActivity;
import com.soltatro.library.ui.news.activity.MultimediaActivity;
import com.soltatro.library.ui.news.activity.NewsActivity;
import com.soltatro.library.ui.news.activity.P2PMessageActivity;
import com.soltatro.library.ui.news.activity.TeamMessageActivity;
import com.soltatro.library.util.AppCommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Relies on helpers inherited from AppTest (open, tap, waitFor, started, request, rowsShown) and
 * on its server field.
 */
public class NewsJobsTest extends AppTest {

    /**
     * Runs before each test so that screens needing a logged-in member find one. The JSON is
     * parsed into the UserBean with the member id and token. Storage permission is granted because
     * the file, picture and download tests read and write external storage.
     */
    @Before
    public void logIn() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson(
                "{\"memberId\":\"m1\",\"userToken\":\"token1\",\"member\":{\"id\":\"m1\",\"name\":\"张师傅\",\"workerType\":4}}",
                UserBean.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The list as its screen lays it out, showing two or more rows. */
    private static RecyclerView list(Activity a, int id) {
        // Laying the list out through rowsShown is what gives the RecyclerView child views; before
        // layout, getChildAt has no rows to return.
        RecyclerView list = a.findViewById(id);
        rowsShown(list);
        return list;
    }

    /** A text message already in the session, so its list has a row before the one tested. */
    private static void earlierMessage(String account, SessionTypeEnum type) {
        // The second argument, false, marks this as a first send rather than a resend. The message
        // enters the session's history, so screens opened afterwards load it.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(account, type, "早上好"), false);
    }

    /**
     * Waits until the adapter holds exactly count items, then lays the list out and returns child
     * count - 1, the last row. For example, with one earlier message and count 2, getChildAt(1) is
     * the message under test. Waiting on the exact count keeps a half-loaded list from handing
     * back the earlier row.
     */
    private static View row(Activity a, int listId, int count) {
        waitFor(() -> ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount() == count);
        RecyclerView list = list(a, listId);
        return list.getChildAt(count - 1);
    }

    /**
     * Casts the found view to TextView, so a missing id or a view of another type stops the test
     * with an exception instead of a wrong comparison.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Uses the same account extra that the app's own chat openers put on the intent, as the
     * started intents checked below show.
     */
    private static P2PMessageActivity chatWith(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("account", account);
        return open(P2PMessageActivity.class, intent);
    }

    /**
     * Every file made here holds 2048 zero bytes. The picture test relies on that size to
     * recognise the saved copy.
     */
    private static File fileOnThePhone(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the storage folder if it does not exist yet; without it, FileOutputStream cannot
        // create the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /** The "more" panel's item with this title. */
    private static void tapAction(Activity chat, String title) {
        // Opens the more panel first so that its items exist. Each item is a group whose second
        // child is its title label, and that label is matched against the wanted title.
        tap(chat, R.id.button_more);
        ViewGroup actions = chat.findViewById(R.id.actions_layout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) actions.getChildAt(i);
            if (title.equals(((TextView) item.getChildAt(1)).getText().toString())) {
                tap(item);
                return;
            }
        }
        // Fails with the missing title rather than returning without tapping anything.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void theMessageCentreListsTheChatsAndOpensThem() {
        // Two sessions are set up. The one messaged last is expected in the first row, index 0,
        // and its text is the one asserted below.
        earlierMessage("centre0", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("centre1", SessionTypeEnum.P2P, "明天开工"), false);
        // Guards that the app is configured to use NewsActivity as its news screen, so the rest of
        // the test exercises the right class.
        assertEquals(NewsActivity.class, BaseApplication.getInstance().getNewsActivityClass());
        NewsActivity news = open(NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.conversation_list);
        // Waits for at least two rows, because both sessions must have loaded before the first row
        // is read.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        View row = list(news, R.id.conversation_list).getChildAt(0);
        assertEquals("明天开工", text(row, R.id.conversation_content));
        assertEquals(View.GONE, news.findViewById(R.id.empty_text).getVisibility());
        tap(row);
        Intent chat = started(news);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("centre1", chat.getStringExtra("account"));

        // The notice entry on the same screen leads to the system notice list.
        tap(news, R.id.notice_entry);
        assertEquals(MessageActivity.class.getName(), started(news).getComponent().getClassName());
    }

    @Test
    public void theSystemNoticesAreLoadedAndReadOnOpening() {
        // Starts with three unread notices, so the assertion after opening proves the screen reset
        // the count to zero.
        AppCacheStore.getInstance().setMessageCount(3);
        StandInServer.answer("support/config/message/list",
                "{\"pages\":1,\"list\":[{\"name\":\"开工通知\",\"text\":\"明日开工\",\"type\":3,\"createDate\":\"1700000000000\"},{\"name\":\"停电通知\",\"text\":\"明日停电\",\"type\":2,\"createDate\":\"1700000000000\"}]}");
        MessageActivity notices = open(MessageActivity.class);
        // The first load must ask for page 1.
        assertEquals("1", request("support/config/message/list").getField("pageNum"));
        assertEquals(0, AppCacheStore.getInstance().getMessageCount());
        // The reply holds two notices. The second, with type 2, is the row checked: its title and
        // content are shown and its layout view is hidden.
        View row = row(notices, R.id.autoRecyclerView, 2);
        assertEquals("停电通知", text(row, R.id.msg_title));
        assertEquals("明日停电", text(row, R.id.msg_content));
        assertEquals(View.GONE, row.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void aMessageSentInAChatShowsInTheChat() {
        // openChat reads targetId from the JSON and starts a chat whose account is buildTag of
        // that id, not the raw id.
        AppCommonUtils.openChat(RuntimeEnvironment.getApplication(), "{\"targetId\":\"m9\"}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppCommonUtils.buildTag("m9"), intent.getStringExtra("account"));
        // The earlier message goes to the tagged account so that it shares a session with the chat
        // opened from this intent.
        earlierMessage(AppCommonUtils.buildTag("m9"), SessionTypeEnum.P2P);
        P2PMessageActivity chat = open(P2PMessageActivity.class, intent);
        ((EditText) chat.findViewById(R.id.edit_text_message)).setText("你好");
        tap(chat, R.id.button_send);
        // After sending, row 2 holds the typed text and the input box is emptied.
        assertEquals("你好", text(row(chat, R.id.message_list, 2), R.id.nim_message_item_text_body));
        assertEquals("", text(chat, R.id.edit_text_message));
    }

    @Test
    public void blankTextIsNotSent() {
        P2PMessageActivity chat = chatWith("blank1");
        ((EditText) chat.findViewById(R.id.edit_text_message)).setText("   ");
        tap(chat, R.id.button_send);
        // Runs every task pending on the main looper, so a message added after a delay would
        // already be counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter().getItemCount());
    }

    @Test
    public void aTeamChatIsTitledAsAGroupAndHasNoPhoneAction() {
        // start only asks the application to launch the screen; getNextStartedActivity retrieves
        // the intent it built.
        TeamMessageActivity.start(RuntimeEnvironment.getApplication(), "team1", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TeamMessageActivity team = open(TeamMessageActivity.class, intent);
        assertEquals("群聊", text(team, R.id.title));
        // The team chat's more panel has five actions and a one-to-one chat has six, one action
        // more.
        assertEquals(5, ((ViewGroup) team.findViewById(R.id.actions_layout)).getChildCount());
        assertEquals(6, ((ViewGroup) chatWith("p1").findViewById(R.id.actions_layout)).getChildCount());
    }

    @Test
    public void aFileChosenOnThePhoneIsSentAndOpensFromItsCell() throws IOException {
        fileOnThePhone("报价单.xlsx");
        fileOnThePhone("合同.pdf");
        earlierMessage("file1", SessionTypeEnum.P2P);
        P2PMessageActivity chat = chatWith("file1");
        // The file action is expected to start FileBrowserActivity, which returns the chosen file
        // as its result.
        tapAction(chat, "文件");
        Intent browse = started(chat);
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());

        FileBrowserActivity browser = open(FileBrowserActivity.class, browse);
        ListView files = browser.findViewById(R.id.file_list);
        rowsShown(files);
        // Finds the row by file name rather than assuming an order, since the browser lists both
        // files written above.
        int at = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if ("报价单.xlsx".equals(((File) files.getAdapter().getItem(i)).getName())) at = i;
        }
        // Passes the found position both as the position and as the id.
        files.performItemClick(null, at, at);
        assertTrue(browser.isFinishing());
        ShadowActivity browserShadow = shadowOf(browser);
        assertEquals(Activity.RESULT_OK, browserShadow.getResultCode());
        // Choosing a file finishes the browser with RESULT_OK. Its result intent is handed to the
        // chat as the answer to the browse request, which makes the chat send the file.
        shadowOf(chat).receiveResult(browse, Activity.RESULT_OK, browserShadow.getResultIntent());

        View cell = row(chat, R.id.message_list, 2);
        assertEquals("报价单.xlsx", text(cell, R.id.message_item_file_name_label));
        // Tapping the file cell opens FileDownloadActivity. Because this file exists on the
        // device, its action label differs from the download label expected for a missing file in
        // aFileNotOnThePhoneFailsToDownload.
        tap(cell.findViewById(R.id.message_item_content));
        Intent download = started(chat);
        assertEquals(FileDownloadActivity.class.getName(), download.getComponent().getClassName());
        FileDownloadActivity file = open(FileDownloadActivity.class, download);
        assertEquals("报价单.xlsx", text(file, R.id.file_name));
        assertEquals("用其他应用打开", text(file, R.id.file_action));
    }

    @Test
    public void goodsPickedFromTheListAreSentAsACard() {
        earlierMessage("goods1", SessionTypeEnum.P2P);
        P2PMessageActivity chat = chatWith("goods1");
        tapAction(chat, "商品");
        Intent pick = started(chat);
        assertEquals(ImProductListActivity.class.getName(), pick.getComponent().getClassName());

        // The reply is registered after the picker intent is started but before the list opens,
        // because the list fetches its goods when it opens.
        StandInServer.answer("master/app/cart/askAndQuit",
                "{\"pages\":1,\"list\":[{\"goodsName\":\"五孔插座\",\"goodsSn\":\"g0\",\"sellPrice\":12},{\"goodsName\":\"开关面板\",\"goodsSn\":\"g1\",\"sellPrice\":25}]}");
        ImProductListActivity goods = open(ImProductListActivity.class, pick);
        assertEquals("1", request("master/app/cart/askAndQuit").getField("pageNum"));
        View row = row(goods, R.id.autoRecyclerView, 2);
        // The second row's evaluate button picks that item and sets RESULT_OK. Its result intent
        // is fed back to the chat, so the card in row 2 shows that item's name.
        tap(row.findViewById(R.id.evaluate));
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());

        View card = row(chat, R.id.message_list, 2);
        assertEquals("开关面板", text(card, R.id.goodsName));
    }

    @Test
    public void aPictureCellOpensThePreviewWhichSavesThePicture() throws IOException {
        File picture = fileOnThePhone("现场.jpg");
        earlierMessage("pic1", SessionTypeEnum.P2P);
        // The image message is built from the 2048-byte local file, so the preview has a real
        // picture to save.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createImageMessage("pic1", SessionTypeEnum.P2P, picture, picture.getName()), false);
        P2PMessageActivity chat = chatWith("pic1");
        View cell = row(chat, R.id.message_list, 2);
        tap(cell.findViewById(R.id.message_item_content));
        Intent preview = started(chat);
        assertEquals(MultimediaActivity.class.getName(), preview.getComponent().getClassName());

        MultimediaActivity pages = open(MultimediaActivity.class, preview);
        // but2 saves the picture. The test waits for the toast that starts with the saved-to text,
        // then expects exactly one 2048-byte file in the public Pictures folder.
        tap(pages, R.id.but2);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到"));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() == 2048);
    }

    @Test
    public void aPlacePickedOnTheMapIsSentAndOpensTheMap() {
        earlierMessage("place1", SessionTypeEnum.P2P);
        P2PMessageActivity chat = chatWith("place1");
        tapAction(chat, "位置");
        Intent pick = started(chat);
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // Stands in for the map picker's answer: a PoiBean under the data extra, whose second text
        // becomes the cell's description.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data",
                new PoiBean("小区", "岳麓区麓谷大道", new LatLonPoint(28.2, 112.9))));

        View cell = row(chat, R.id.message_list, 2);
        assertEquals("岳麓区麓谷大道", text(cell, R.id.jmui_loc_desc));
        tap(cell.findViewById(R.id.message_item_content));
        Intent map = started(chat);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates must pass through unchanged. The comparison allows a difference of 1e-9
        // because the values are doubles.
        assertEquals(28.2, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(112.9, map.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void aFileNotOnThePhoneFailsToDownload() {
        // The file is never written, so the download screen has no local copy and offers to
        // download.
        File gone = new File(Environment.getExternalStorageDirectory(), "不在了.pdf");
        IMMessage message = MessageBuilder.createFileMessage("dl1", SessionTypeEnum.P2P, gone, gone.getName());
        FileDownloadActivity.start(RuntimeEnvironment.getApplication(), message);
        FileDownloadActivity file = open(FileDownloadActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("下载", text(file, R.id.file_action));
        tap(file, R.id.file_action);
        waitFor(() -> "下载失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure toast, the action still reads as a download, so the user can try
        // again.
        assertEquals("下载", text(file, R.id.file_action));
    }

    @Test
    public void aPersonsAvatarInAChatOpensTheirCardWhichOpensTheChat() {
        earlierMessage("card1", SessionTypeEnum.P2P);
        AuthService auth = NIMClient.getService(AuthService.class);
        // The message is built while logged in as friend1 and sent after logout. The avatar in its
        // row is then expected to open friend1's card.
        auth.login(new LoginInfo("friend1", "t"));
        IMMessage theirs = MessageBuilder.createTextMessage("card1", SessionTypeEnum.P2P, "你好");
        auth.logout();
        NIMClient.getService(MsgService.class).sendMessage(theirs, false);
        P2PMessageActivity chat = chatWith("card1");
        // Row 2 is the message built as friend1; its portrait view is the one tapped.
        tap(row(chat, R.id.message_list, 2).findViewById(R.id.message_item_portrait_right));
        Intent open = started(chat);
        assertEquals(FriendsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("friend1", open.getStringExtra("account"));

        FriendsActivity card = open(FriendsActivity.class, open);
        assertEquals("详细资料", text(card, R.id.title));
        // The chat button on the card starts a new one-to-one chat with the same account.
        tap(card, R.id.friend_chat);
        Intent again = started(card);
        assertEquals(P2PMessageActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("friend1", again.getStringExtra("account"));
    }

    @Test
    public void aPersonPickedToShareWithIsReturned() {
        earlierMessage("share0", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("share1", SessionTypeEnum.P2P, "在吗"), false);
        // A team session is added so the assertions below can check that a buddy picker never
        // lists it.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("teamShare", SessionTypeEnum.Team, "大家好"), false);
        Activity from = open(NewsActivity.class);
        ContactSelectActivity.ContactSelectOptions options = new ContactSelectActivity.ContactSelectOptions();
        options.type = ContactSelectActivity.ContactType.BUDDY;
        // Opens the contact picker for buddies with request code 1; the intent it starts is then
        // opened as the picker.
        com.soltatro.library.uikit.starter.ChatStarter.startChat(from, options, 1);
        ContactSelectActivity select = open(ContactSelectActivity.class, started(from));
        ListView people = select.findViewById(R.id.contact_list);
        waitFor(() -> people.getAdapter().getCount() >= 2);
        rowsShown(people);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            assertFalse("teamShare".equals(people.getAdapter().getItem(i)));
        }
        // The most recently messaged buddy, share1, comes first. Clicking it finishes the picker
        // and returns its account as the first entry of RESULT_DATA.
        assertEquals("share1", people.getAdapter().getItem(0));
        people.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals("share1", shadowOf(select).getResultIntent().getStringArrayListExtra("RESULT_DATA").get(0));
    }

    @Test
    public void anInsurancePolicyIsFetchedFromItsAddress() {
        Activity from = open(NewsActivity.class);
        // An empty address must not start a fetch: tapping the action only shows the wrong-address
        // toast.
        FilePDFActivity.start(from, "电子保单", "", 1);
        FilePDFActivity empty = open(FilePDFActivity.class, started(from));
        tap(empty, R.id.file_action);
        assertEquals("文件地址有误", ShadowToast.getTextOfLatestToast());

        // A real address under the test server's base URL. The file name shown is its last path
        // segment, and tapping the action must produce a request for that path.
        FilePDFActivity.start(from, "电子保单", server.getBaseUrl() + "files/policy.pdf", 1);
        FilePDFActivity pdf = open(FilePDFActivity.class, started(from));
        assertEquals("电子保单", text(pdf, R.id.title));
        assertEquals("policy.pdf", text(pdf, R.id.file_name));
        tap(pdf, R.id.file_action);
        request("files/policy.pdf");
    }

    @Test
    public void aVideoCellOpensThePreviewWhichPlaysIt() throws IOException {
        File video = fileOnThePhone("施工.mp4");
        earlierMessage("video1", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createVideoMessage("video1", SessionTypeEnum.P2P, video, 1000, 320, 240, video.getName()), false);
        P2PMessageActivity chat = chatWith("video1");
        tap(row(chat, R.id.message_list, 2).findViewById(R.id.message_item_content));
        MultimediaActivity pages = open(MultimediaActivity.class, started(chat));
        // The start button on the preview launches the VideoPlayer screen instead of playing in
        // place.
        tap(pages, R.id.start);
        Intent player = started(pages);
        assertEquals(com.ralneno.video.player.VideoPlayer.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void aPageSharedToAGroupShowsAsACardThatOpensThePage() {
        earlierMessage("teamCard", SessionTypeEnum.Team);
        Activity from = open(NewsActivity.class);
        // Shares a ShareBean serialised to JSON into the team session. The test then waits for the
        // success toast before opening the team chat, so the card is already stored.
        com.soltatro.library.uikit.sender.MessageSender.sendTeamMessage(from, "teamCard", new Gson().toJson(
                new com.soltatro.library.bean.ShareBean("装修日记", "第一天", null, "https://example.com/diary", null)), 2);
        waitFor(() -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TeamMessageActivity team = open(TeamMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamMessageActivity.class).putExtra("account", "teamCard"));
        View card = row(team, R.id.message_list, 2);
        assertEquals("装修日记", text(card, R.id.goodsName));
        // Tapping the shared card opens PublicWebActivity for its link.
        tap(card.findViewById(R.id.message_item_content));
        Intent page = started(team);
        assertEquals(com.soltatro.library.web.PublicWebActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aStickerShowsWithoutABubbleBesideItsSender() {
        earlierMessage("sticker1", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("sticker1", SessionTypeEnum.P2P, "贴图",
                new com.soltatro.library.uikit.extension.StickerAttachment("ajmd", "ajmd001")), false);
        View cell = row(chatWith("sticker1"), R.id.message_list, 2);
        // A sticker cell has no background drawable behind its content, and the sender's portrait
        // on the right stays visible.
        assertEquals(null, cell.findViewById(R.id.message_item_content).getBackground());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.message_item_portrait_right).getVisibility());
    }

    @Test
    public void aForwardedChatRecordShowsItsMessages() {
        // MsgAttachment has a single method, toJson(boolean), so a lambda serves as the
        // attachment. It returns a record naming the session and holding two abstracts, each with
        // a sender and a message.
        com.netease.nimlib.sdk.msg.attachment.MsgAttachment record = send ->
                "{\"data\":{\"sessionName\":\"张师傅\",\"abstracts\":[{\"sender\":\"张师傅\",\"message\":\"明天开工\"},"
                        + "{\"sender\":\"李管家\",\"message\":\"好的\"}]}}";
        IMMessage message = MessageBuilder.createCustomMessage("rt1", SessionTypeEnum.P2P, "聊天记录", record);
        Activity chat = chatWith("rt1");
        com.soltatro.library.ui.news.activity.WatchMultiRetweetActivity.startForResult(3, chat, message);
        Activity watch = open(com.soltatro.library.ui.news.activity.WatchMultiRetweetActivity.class, started(chat));
        // The title is built from the record's session name, and each abstract becomes one line of
        // the form sender: message. The second line therefore reads with the second sender.
        assertEquals("张师傅的聊天记录", text(watch, R.id.title));
        ViewGroup lines = watch.findViewById(R.id.messages_layout);
        assertEquals(2, lines.getChildCount());
        rowsShown(lines);
        assertEquals("李管家: 好的", ((TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void noNoticesShowsTheServersWordAndNoRetry() {
        // A reply with resultCode 1004 puts the screen into its failed state with the server's
        // resultMsg. The retry button stays hidden, so the user is not offered a reload.
        StandInServer.answer("support/config/message/list", "{\"resultCode\":1004,\"resultMsg\":\"暂无通知\"}");
        MessageActivity notices = open(MessageActivity.class);
        waitFor(() -> notices.findViewById(R.id.loadfailed_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无通知", text(notices, R.id.loadfailed_tv));
        assertEquals(View.GONE, notices.findViewById(R.id.loadfailed_but).getVisibility());
    }

    @Test
    public void aPhotoTakenInTheChatIsSent() throws IOException {
        // Camera and audio permission are granted so that the capture action starts the camera
        // screen instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File photo = fileOnThePhone("拍照.jpg");
        earlierMessage("camera1", SessionTypeEnum.P2P);
        P2PMessageActivity chat = chatWith("camera1");
        tapAction(chat, "拍摄");
        Intent camera = started(chat);
        assertEquals(com.soltatro.library.ui.thread.activity.CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Result code 101 carries the photo's path under take_photo. The chat sends it as an
        // image, so row 2 has a thumbnail view.
        shadowOf(chat).receiveResult(camera, 101, new Intent().putExtra("take_photo", photo.getPath()));
        View cell = row(chat, R.id.message_list, 2);
        assertTrue(cell.findViewById(R.id.message_item_thumb_thumbnail) != null);
    }

    @Test
    public void goodsAreSearchedByName() {
        Activity chat = chatWith("search1");
        ImProductListActivity goods = open(ImProductListActivity.class, ImProductListActivity.newIntent(chat, "search1"));
        // Consumes the request made on opening, then clears the log, so the next request read is
        // the one the search made.
        request("master/app/cart/askAndQuit");
        StandInServer.clearRequests();
        EditText search = goods.findViewById(R.id.search_edit);
        search.setText("插座");
        // Only the search action on the keyboard triggers the query. The request is expected to
        // carry the typed text in its name field.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("插座", request("master/app/cart/askAndQuit").getField("name"));
    }

    @Test
    public void aNoticeWithALinkOpensItsPage() {
        StandInServer.answer("support/config/message/list",
                "{\"pages\":1,\"list\":[{\"name\":\"停电通知\",\"text\":\"明日停电\",\"type\":2,\"createDate\":\"1700000000000\"},{\"name\":\"新规\",\"text\":\"详见\",\"type\":0,\"data\":\"rules\",\"createDate\":\"1700000000000\"}]}");
        MessageActivity notices = open(MessageActivity.class);
        View row = row(notices, R.id.autoRecyclerView, 2);
        assertEquals("新规", text(row, R.id.msg_title));
        tap(row.findViewById(R.id.layout));
        Intent page = started(notices);
        assertEquals(com.soltatro.library.web.PublicWebActivity.class.getName(), page.getComponent().getClassName());
    }
}
