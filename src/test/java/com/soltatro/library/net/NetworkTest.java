/*
 * Robolectric tests for the API layer. Requests made through ApiRequests, UserApi and
 * FileDownloader reach StandInServer, whose recorded form fields and canned answers show what the
 * client sends and how each answer becomes an onSuccess or an onError. Outcome collects a
 * callback's result, and await polls until one arrives, because answers come back after the call
 * returns; Events records EventBus messages by their what value. Further tests cover how the base
 * address follows debug mode and ambient, the common parameters added to web addresses, offline
 * answers from the cache, and encryption when a cipher is configured.
 */
package com.soltatro.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.app.djartisan.AppTest;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.server.StandInServer;
import com.google.gson.Gson;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.MemberAddressBean;
import com.soltatro.library.bean.PageBean;
import com.soltatro.library.bean.PayMessageBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.bean.UpdataFileBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.config.ConfigInit;
import com.soltatro.library.net.api.ApiConfig;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.DefaultApiClient;
import com.soltatro.library.net.api.WebUrls;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.net.download.FileDownloader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkTest extends AppTest {

    /** What a request ended in. */
    private static class Outcome<T> extends BaseApiCallback<T> {
        /**
         * answer is set only on success and code only on error, so await ends on whichever comes
         * first; payment is filled in addition to code when the server refuses for want of
         * payment.
         */
        RequestBean<T> answer;
        String message;
        Integer code;
        RequestBean<PayMessageBean> payment;

        @Override
        public void onSuccess(RequestBean<T> bean) {
            answer = bean;
        }

        @Override
        public void onError(@NonNull String msg, int errCode) {
            message = msg;
            code = errCode;
        }

        @Override
        public void onPayError(@NonNull String msg, int errCode, RequestBean<PayMessageBean> result) {
            payment = result;
            // Calling super keeps the base handling, which the payment test relies on to reach
            // onError with code 1009 and the server's message.
            super.onPayError(msg, errCode, result);
        }

        void await() {
            // code is an Integer rather than an int, so an error code of 0, as in the
            // unreachable-server test, still counts as arrived.
            waitFor(() -> answer != null || code != null);
        }
    }

    public static class Events {
        /**
         * The what value of each Message received, in arrival order.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(Message message) {
            seen.add(message.what);
        }
    }

    /**
     * workerType 4 in the member record is sent as roleType 3, as the task-list and web-address
     * tests assert.
     */
    private static void logInCraftsman() {
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"userToken\":\"token1\","
                + "\"member\":{\"id\":\"m1\",\"workerType\":4}}", UserBean.class));
    }

    @Test
    public void theTaskListAnswerSetsACraftsmansTaskCount() {
        logInCraftsman();
        // Two tasks in the answer should set the stored task count to 2.
        StandInServer.answer("master/app/core/task/getTaskList", "{\"taskList\":[{\"taskId\":\"t1\"},{\"taskId\":\"t2\"}]}");
        CrashApplication.getInstance().buildUikitOptions();
        // buildUikitOptions sets off the task-list request; advancing the main looper 300 ms lets
        // work posted there run before the request is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("token1", request("master/app/core/task/getTaskList").getField("userToken"));
        assertEquals("3", request("master/app/core/task/getTaskList").getField("roleType"));
        // waitFor, because the count changes only after the answer has been handled.
        waitFor(() -> AppCacheStore.getInstance().getTaskCount() == 2);
    }

    @Test
    public void aUserWithoutAMemberRecordIsSentWithoutARole() {
        // Without a member record the request carries no roleType field at all, rather than an
        // empty one.
        AppCacheStore.getInstance().setUserBean(new Gson().fromJson("{\"memberId\":\"m1\",\"userToken\":\"token1\"}", UserBean.class));
        ApiRequests.getTask(new Outcome<>());
        assertEquals("token1", request("master/app/core/task/getTaskList").getField("userToken"));
        assertNull(request("master/app/core/task/getTaskList").getField("roleType"));
    }

    @Test
    public void anExpiredLoginPostsTheLoggedOutEventAndReachesOnError() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Result code 1003 both reaches onError and posts an EventBus Message with what 660034,
        // which Events records.
        StandInServer.answer("master/app/core/task/getTaskList", "{\"resultCode\":1003,\"resultMsg\":\"登录失效\"}");
        Outcome<TaskBean> outcome = new Outcome<>();
        ApiRequests.getTask(outcome);
        outcome.await();
        assertEquals(1003, (int) outcome.code);
        assertEquals("登录失效", outcome.message);
        assertTrue(events.seen.contains(660034));
    }

    @Test
    public void aPaymentRefusalCarriesItsOrderAndReachesOnErrorWithItsCode() {
        // Code 1009 goes through onPayError, so outcome.payment keeps the order number B1, and
        // onError still gets the code and the message.
        StandInServer.answer("master/app/core/task/getTaskList",
                "{\"resultCode\":1009,\"resultMsg\":\"请先支付\",\"resultObj\":{\"businessOrderNumber\":\"B1\"}}");
        Outcome<TaskBean> outcome = new Outcome<>();
        ApiRequests.getTask(outcome);
        outcome.await();
        assertEquals(1009, (int) outcome.code);
        assertEquals("请先支付", outcome.message);
        assertEquals("B1", outcome.payment.getResultObj().getBusinessOrderNumber());
    }

    @Test
    public void anEmptyListOrPageIsReportedAsNoData() {
        // An empty array and a page with an empty list both become onError with 1004 and the
        // no-data message, never onSuccess with nothing in it.
        StandInServer.answer("master/app/other/city/getAllCity", "[]");
        StandInServer.answer("master/member/address/selectAddressList", "{\"pages\":0,\"list\":[]}");
        Outcome<List<CityBean>> cities = new Outcome<>();
        ApiRequests.getCityList(cities);
        Outcome<PageBean<MemberAddressBean>> page = new Outcome<>();
        UserApi.getAddressPage(1, null, 1, page);
        cities.await();
        page.await();
        assertEquals(1004, (int) cities.code);
        assertEquals("查无数据", cities.message);
        assertEquals(1004, (int) page.code);
    }

    @Test
    public void aServerThatCannotBeReachedIsASystemError() {
        // Nothing is expected to listen on port 1 of the loopback address; the client is rebuilt
        // after the address changes, and the failed connection surfaces as code 0 with the generic
        // system-error message.
        AppCacheStore.getInstance().setApi("http://127.0.0.1:1/");
        DefaultApiClient.buildOkHttpClient();
        Outcome<TaskBean> outcome = new Outcome<>();
        ApiRequests.getTask(outcome);
        outcome.await();
        assertEquals(0, (int) outcome.code);
        assertEquals("系统出错，请稍后再试", outcome.message);
    }

    /**
     * Offline, CacheInterceptors lets a request be answered from the cache only; a POST has none,
     * so OkHttp answers 504 itself and nothing reaches the server (the screens' LoadFailedHelper
     * then shows its own network-failure state).
     */
    @Test
    public void offlineARequestIsAnsweredFromTheCacheOnly() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Empty capabilities on the active network make the device look offline to the app.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Outcome<TaskBean> outcome = new Outcome<>();
        ApiRequests.getTask(outcome);
        outcome.await();
        assertEquals(504, (int) outcome.code);
        assertEquals("系统繁忙，请稍后再试(504)", outcome.message);
        assertTrue(StandInServer.requests().isEmpty());
    }

    @Test
    public void aPhotoUploadSendsTheFilesAndHandsBackTheirAddresses() throws Exception {
        // A small temporary file with known bytes; the multipart body sent to upload/saveFileList
        // must contain both its file name and its content.
        File photo = File.createTempFile("site", ".jpg");
        Files.write(photo.toPath(), "jpeg-bytes".getBytes("UTF-8"));
        StandInServer.answer("upload/saveFileList", "[{\"address\":\"img1.jpg\"}]");
        Outcome<List<UpdataFileBean>> outcome = new Outcome<>();
        UserApi.uploadFiles(Collections.singletonList(photo), outcome);
        outcome.await();
        assertEquals("img1.jpg", outcome.answer.getResultObj().get(0).getAddress());
        String body = request("upload/saveFileList").getBody();
        assertTrue(body.contains(photo.getName()));
        assertTrue(body.contains("jpeg-bytes"));
    }

    @Test
    public void theApiAddressFollowsDebugModeAndAmbient() {
        AppCacheStore store = AppCacheStore.getInstance();
        // With the test's default settings the base address is the test server's. Ambient 2
        // switches to TEST_URL and 0 to PRO_URL, and with debug mode off PRO_URL is used even when
        // ambient is 3.
        assertEquals(server.getBaseUrl(), ApiConfig.getBaseUrl());
        store.setAmbient(2);
        assertEquals(ApiConfig.TEST_URL, ApiConfig.getBaseUrl());
        store.setAmbient(0);
        assertEquals(ApiConfig.PRO_URL, ApiConfig.getBaseUrl());
        store.setAmbient(3);
        store.setDebugMode(false);
        assertEquals(ApiConfig.PRO_URL, ApiConfig.getBaseUrl());
    }

    @Test
    public void aWebAddressGetsTheCommonParametersReplacingStaleOnes() {
        logInCraftsman();
        Map<String, Object> extra = new HashMap<>();
        extra.put("houseId", "h1");
        // The stale userToken is replaced where it stands, so order is kept: userToken first, x
        // second, then houseId and the common fields such as roleType 3.
        String url = WebUrls.appendParams("http://web.example/page?userToken=old&x=1", extra);
        Map<String, String> query = WebUrls.parseQuery(url);
        assertEquals("token1", query.get("userToken"));
        assertEquals("1", query.get("x"));
        assertEquals("h1", query.get("houseId"));
        assertEquals("3", query.get("roleType"));
        assertTrue(url.startsWith("http://web.example/page?userToken=token1&x=1&"));
    }

    @Test
    public void aDownloadWritesTheServedFileAndReportsItsProgress() throws Exception {
        StandInServer.answer("files/app.apk", "{\"size\":12345}");
        File apk = File.createTempFile("app", ".apk");
        // Arrays because the lambda and the observer can only change the contents of effectively
        // final references.
        long[] progress = {0, 0};
        boolean[] finished = {false, false};
        // progress keeps the last bytes read and the total, finished[0] whether the listener ever
        // reported done, and finished[1] whether the observer completed; after completion both
        // byte values must equal the written file's length.
        new FileDownloader(server.getBaseUrl(), (read, total, done) -> {
            progress[0] = read;
            progress[1] = total;
            finished[0] |= done;
        }).download("files/app.apk", apk, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable e) {
                // Any download error is turned into an AssertionError.
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
                finished[1] = true;
            }
        });
        waitFor(() -> finished[1]);
        assertTrue(finished[0]);
        assertEquals(apk.length(), progress[0]);
        assertEquals(apk.length(), progress[1]);
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("12345"));
    }

    @Test
    public void withACipherKeyTheBodyAndTheAnswerTravelEncrypted() {
        // ConfigInit and the server get the same three arguments, so each side can read what the
        // other sends. Both are reset in finally, even when an assertion fails, so the setting
        // does not carry into other tests.
        ConfigInit.init("0123456789abcdef", "fedcba9876543210", "AES/CBC/PKCS5Padding");
        server.useCipher("0123456789abcdef", "fedcba9876543210", "AES/CBC/PKCS5Padding");
        try {
            logInCraftsman();
            StandInServer.answer("master/app/core/task/getTaskList", "{\"insuranceMsg\":\"请缴纳 质保金: 500元\"}");
            Outcome<TaskBean> outcome = new Outcome<>();
            ApiRequests.getTask(outcome);
            outcome.await();
            assertEquals("请缴纳 质保金: 500元", outcome.answer.getResultObj().getInsuranceMsg());
            // The server reads userToken after decrypting, while the raw uuidKey form field must
            // not hold the token in plain text.
            StandInServer.Recorded sent = request("master/app/core/task/getTaskList");
            assertEquals("token1", sent.getField("userToken"));
            assertTrue(!sent.getForm().get("uuidKey").contains("token1"));
        } finally {
            server.useCipher("", "", "");
            ConfigInit.init("", "", "");
        }
    }
}
