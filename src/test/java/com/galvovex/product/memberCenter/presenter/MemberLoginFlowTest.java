/*
 * Runs RegisterPresenter, ThirdPartyLoginPresenter and ForgetPasswordPresenter against NewsServer
 * on port 8700, with the member URL and device id set by hand in setUp. Each call gets a fresh
 * Screen that records its callback, and await pumps the main looper until one arrives. The single
 * test chains five steps: register, log in with the same encoded password, a refused login, a
 * reset, then logins with the new and old passwords. Each step depends on the server state the
 * step before it left, so the order matters.
 */
package com.galvovex.product.memberCenter.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.view.AccountDataView;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.memberCenter.view.SwitchView;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.stubserver.NewsServer;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register, log in and reset the password against the stand-in server, through the signed member
 * calls: the password a new account is registered or reset with must be the one a later login
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginFlowTest {

    /**
     * Only showAccount, onAccountLoaded, onPasswordReset and showError set done. A reply that ends
     * in showException or showNetError leaves done false, and await then fails with "no reply".
     */
    static class Screen implements AccountDataView, LoginView, SwitchView {
        Account account;
        String error;
        Boolean checked;
        boolean done;

        @Override public void showAccount(Account a) { account = a; done = true; }
        @Override public void onAccountLoaded(Account a, boolean thirdParty) { account = a; done = true; }
        @Override public void resetSmsCodeInput() { }
        @Override public void onPasswordReset(boolean c) { checked = c; done = true; }
        @Override public void showError(String msg) { error = msg; done = true; }
        @Override public void showException(String msg) { }
        @Override public void showNetError() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    @Before
    public void setUp() throws Exception {
        // The port must match the one in memberApiUrl below, or every call misses the server.
        NewsServer.start(8700);
        NewsServer.reset();
        ReaderApplication app = ReaderApplication.getInstance();
        // what the start-up config sets: the member base (ssoUrl + "/v1/api") and the device id
        app.memberApiUrl = "http://127.0.0.1:8700/member/v1/api";
        app.deviceId = "robolectric-device";
    }

    @After
    public void tearDown() {
        NewsServer.stop();
    }

    @Test
    public void registerLoginAndResetAgree() throws Exception {
        String phone = "13912345678";
        String password = PasswordEncoder.encode("secret1");

        LinkedHashMap<String, String> register = new LinkedHashMap<>();
        register.put("phone", phone);
        register.put("password", password);
        register.put("siteid", String.valueOf(ReaderApplication.siteId));
        Screen registered = new Screen();
        new RegisterPresenter(registered).register(register, new JSONObject(register), ReaderApplication.versionName);
        await(registered);
        // The recorded error is the assertion message, so a failed register shows the server's
        // reply.
        assertNotNull(registered.error, registered.account);
        assertEquals(phone, registered.account.getData().getPhone());

        Screen loggedIn = login(phone, password);
        assertNotNull(loggedIn.error, loggedIn.account);
        assertEquals(registered.account.getData().getUid(), loggedIn.account.getData().getUid());
        // A successful login must also return a non-empty token.
        assertFalse(loggedIn.account.getData().getToken().isEmpty());

        Screen refused = login(phone, PasswordEncoder.encode("wrong"));
        assertTrue(refused.account == null);
        // A wrong password yields no account and that exact error text.
        assertEquals("手机号或密码错误", refused.error);

        LinkedHashMap<String, String> reset = new LinkedHashMap<>();
        reset.put("phone", phone);
        reset.put("password", PasswordEncoder.encode("secret2"));
        reset.put("siteId", String.valueOf(ReaderApplication.getInstance().appSiteId));
        Screen resetScreen = new Screen();
        new ForgetPasswordPresenter(resetScreen).forgetPassword(reset, ReaderApplication.versionName);
        await(resetScreen);
        // onPasswordReset must be called with true for the reset to count.
        assertEquals(Boolean.TRUE, resetScreen.checked);
        assertNotNull(login(phone, PasswordEncoder.encode("secret2")).account);
        // After the reset, the first password is refused, so the reset replaced it rather than
        // adding a second one.
        assertEquals("手机号或密码错误", login(phone, password).error);
    }

    private Screen login(String phone, String password) throws Exception {
        // LinkedHashMap keeps the insertion order phone, password, devid, siteid, which is the key
        // order the signed member call is built from.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("devid", ReaderApplication.getInstance().deviceId);
        map.put("siteid", String.valueOf(ReaderApplication.getInstance().appSiteId));
        Screen screen = new Screen();
        new ThirdPartyLoginPresenter(screen).login(map, new JSONObject(map), ReaderApplication.versionName);
        await(screen);
        return screen;
    }

    /** The replies arrive on the main looper from the network thread. */
    private static void await(Screen screen) throws InterruptedException {
        // The loop runs at most 200 rounds of 25 ms, about 5 seconds. Each sleep lets the network
        // thread post its reply, and idle() runs what it posted.
        for (int i = 0; i < 200 && !screen.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", screen.done);
    }
}
