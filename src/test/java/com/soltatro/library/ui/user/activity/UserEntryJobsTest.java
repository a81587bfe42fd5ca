/*
 * Drives the sign-in and account screens end to end under Robolectric. Each test opens an
 * activity, types into its fields and taps its buttons. It then checks the requests recorded for
 * each server path and the toast, dialog, result or next screen that follows. Replies are set with
 * StandInServer.answer before the open or tap that triggers the call, and request(path) reads back
 * the fields the screen sent. The last test runs FileDownloader directly against the same server's
 * base URL.
 */
package com.soltatro.library.ui.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.djartisan.AppTest;
import com.app.djartisan.R;
import com.app.djartisan.server.StandInServer;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.soltatro.library.net.download.FileDownloader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserEntryJobsTest extends AppTest {

    /** Login and binding need the location permission given, else the privacy prompt comes first. */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Reply for a successful binding, with a member id, a user token and a member record; once it
     * arrives the binding screen moves on to MainActivity.
     */
    private static final String USER = "{memberId:m9,memberType:1,userToken:token9,member:{id:m9,name:新师傅,mobile:13800000009,workerType:4}}";

    /**
     * Sets the field's text directly, which fires the field's text watchers just as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Passes only after the activity has asked to start another screen, then checks that screen's
     * class. The wait is needed because the start follows an asynchronous server reply.
     */
    private static void waitForScreen(Activity a, Class<?> screen) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void theRegistrationGetsTheWorkerTypePicked() {
        // The "type" extra is passed on as the list request's type field, which is checked below
        // as "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationWorkerTypeActivity.class).putExtra("type", 1);
        // The reply has to be set before the screen opens, because opening it fires the list
        // request.
        StandInServer.answer("master/data/workerType/getWorkerTypeList", "[{id:4,name:水电工},{id:7,name:木工}]");
        CertificationWorkerTypeActivity types = open(CertificationWorkerTypeActivity.class, intent);
        assertEquals("1", request("master/data/workerType/getWorkerTypeList").getField("type"));
        LinearLayout list = types.findViewById(R.id.addlyout);
        // The layout gets one row per worker type in the reply, so two entries give two children.
        waitFor(() -> list.getChildCount() == 2);
        rowsShown(list);
        // Confirming with nothing picked only shows the prompt toast and leaves the screen open.
        tap(types, R.id.but);
        assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());
        // Picking the second row chooses the entry with id 7, and the result must then carry that
        // entry's name.
        tap(list.getChildAt(1).findViewById(R.id.layout));
        tap(types, R.id.but);
        // The choice goes back to the caller as a RESULT_OK intent whose data extra holds the
        // picked entry, and the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        assertTrue(shadowOf(types).getResultIntent().getStringExtra("data").contains("木工"));
        assertTrue(types.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTokenTheCodeEarns() {
        ForgetActivity forget = open(ForgetActivity.class);
        type(forget, R.id.phone, "13800000001");
        // Asking for a code sends the typed phone number to the code path.
        tap(forget, R.id.code_but);
        assertEquals("13800000001", request("master/member/forgotPasswordCode").getField("phone"));

        // The check reply is a bare token string. The screen passes it on to the reset call, so
        // the check has to succeed before the reset is sent.
        StandInServer.answer("master/member/checkForgotPasswordCode", "tok42");
        type(forget, R.id.code, "1234");
        type(forget, R.id.pwd, "newpass");
        type(forget, R.id.pwd2, "newpass");
        tap(forget, R.id.but);
        assertEquals("1234", request("master/member/checkForgotPasswordCode").getField("smscode"));
        // The reset carries the token earned above, not the SMS code, along with the new password
        // that was typed twice.
        StandInServer.Recorded reset = request("master/member/updateForgotPassword");
        assertEquals("tok42", reset.getField("token"));
        assertEquals("newpass", reset.getField("password"));
        waitFor(forget::isFinishing);
    }

    @Test
    public void leavingTheResetAfterACodeWasSentAsksFirst() {
        ForgetActivity forget = open(ForgetActivity.class);
        type(forget, R.id.phone, "13800000001");
        tap(forget, R.id.code_but);
        request("master/member/forgotPasswordCode");
        // Once the code is sent, the code button's label turns into a countdown. Waiting for it
        // makes sure the sent state is set before back is pressed.
        waitFor(() -> text(forget, R.id.code_but).startsWith("重新获取("));
        // While the countdown runs, back opens a confirmation dialog instead of closing the
        // screen.
        forget.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!forget.isFinishing());
    }

    @Test
    public void aWeChatAccountIsBoundToAnExistingAccount() {
        LoginActivity login = open(LoginActivity.class);
        // start only asks the login screen to launch the binding screen. The recorded intent is
        // then opened by hand so that its extras reach BindingActivity.
        BindingActivity.start(login, 1, "{openid:o1,unionid:u1,name:微信名}");
        Intent intent = started(login);
        BindingActivity binding = open(BindingActivity.class, intent);
        type(binding, R.id.phone, "13800000001");
        type(binding, R.id.pwd, "123456");
        StandInServer.answer("master/memberAuth/oldUserBinding", USER);
        tap(binding, R.id.but);
        // openid and unionid come from the JSON passed to start, and openType comes from its int
        // argument 1.
        StandInServer.Recorded sent = request("master/memberAuth/oldUserBinding");
        assertEquals("o1", sent.getField("openid"));
        assertEquals("u1", sent.getField("unionid"));
        assertEquals("1", sent.getField("openType"));
        waitForScreen(binding, MainActivity.class);

    }

    @Test
    public void theWeChatSignInReportsItsFailure() {
        LoginActivity login = open(LoginActivity.class);
        // In the test runtime the sign-in reports failure at once, and no authLogin call may go
        // out.
        tap(login, R.id.weChat);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("master/memberAuth/authLogin").isEmpty());
    }

    @Test
    public void aCraftsmanLogsInWithAnSmsCode() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        tap(login, R.id.code_but);
        // The code request marks its purpose with codeType 1.
        assertEquals("1", request("master/member/registerCode").getField("codeType"));
        waitFor(() -> text(login, R.id.code_but).startsWith("重新获取("));

        type(login, R.id.code, "1234");
        tap(login, R.id.but);
        // An SMS login uses loginMode 2 and sends the code in the password field.
        assertEquals("2", request("master/member/login").getField("loginMode"));
        assertEquals("1234", request("master/member/login").getField("password"));
        waitForScreen(login, MainActivity.class);
    }

    @Test
    public void anSmsCodeIsNotAskedForABadPhoneNumber() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone, "123");
        tap(login, R.id.code_but);
        // A number that is too short is refused on the device: the toast repeats the phone field's
        // hint and no code request is made.
        assertEquals(((EditText) login.findViewById(R.id.phone)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("master/member/registerCode").isEmpty());
    }

    /**
     * Finds the update dialog among all shown dialogs by matching its message to the detail text
     * used in the replies below. It returns null when no such dialog is shown, so callers can
     * either wait for it or assert that it is absent.
     */
    private static Dialog versionDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.message);
            if (message != null && "修复问题".equals(message.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theLoginOffersANewVersion() {
        // With isForced false, declining only closes the dialog and the login screen stays open.
        StandInServer.answer("master/config/app/check", "{version:2.0.1,detail:修复问题,url:apk,isForced:false}");
        LoginActivity login = open(LoginActivity.class);
        request("master/config/app/check");
        waitFor(() -> versionDialog() != null);
        Dialog dialog = versionDialog();
        assertEquals("2.0.1", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        tap(dialog.findViewById(R.id.back));
        assertTrue(!dialog.isShowing());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aForcedUpdateThatIsDeclinedClosesTheApp() {
        // With isForced true, the same decline also finishes the login screen.
        StandInServer.answer("master/config/app/check", "{version:3.0.0,detail:修复问题,url:apk,isForced:true}");
        LoginActivity login = open(LoginActivity.class);
        waitFor(() -> versionDialog() != null);
        tap(versionDialog().findViewById(R.id.back));
        assertTrue(login.isFinishing());
    }

    @Test
    public void noVersionIsOfferedWithoutADownloadAddress() {
        // This reply has no url field, so no dialog may be offered even though a newer version is
        // named.
        StandInServer.answer("master/config/app/check", "{version:2.0.1,detail:修复问题}");
        open(LoginActivity.class);
        request("master/config/app/check");
        assertNull(versionDialog());
    }

    @Test
    public void theUpdateIsDownloadedIntoTheGivenFile() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        AtomicBoolean done = new AtomicBoolean();
        // The progress listener is ignored and only completion matters. An error fails the test
        // through the AssertionError, and completion sets the flag that the wait below polls.
        new FileDownloader(server.getBaseUrl(), (read, count, finished) -> { })
                .download("download/app.apk", apk, new Observer() {
                    public void onSubscribe(Disposable d) { }
                    public void onNext(Object o) { }
                    public void onError(Throwable e) { throw new AssertionError(e); }
                    public void onComplete() { done.set(true); }
                });
        waitFor(done::get);
        // The file has to be fetched through the base URL plus the given path and must end up
        // non-empty.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.getPath().endsWith("download/app.apk")));
        assertTrue(Files.size(apk.toPath()) > 0);
    }
}
