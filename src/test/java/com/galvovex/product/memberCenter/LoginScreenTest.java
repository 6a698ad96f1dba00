package com.galvovex.product.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.presenter.RegisterPresenter;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.view.AccountDataView;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.stubserver.NewsServer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login on the login screen, after the start screen has loaded the config, with an account
 * registered on the server: the app holds the account afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @After
    public void tearDown() {
        NewsServer.stop();
    }

    @Test
    public void loginHoldsTheAccount() throws Exception {
        ReaderApplication app = start();
        String phone = "13911112222";
        Account registered = register(phone, "secret1");
        assertNull(app.getAccountInfo());

        Activity login = open(new Intent(app, NewLoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret1");
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        Account held = app.getAccountInfo();
        assertNotNull(held);
        assertEquals(phone, held.getData().getPhone());
        assertEquals(registered.getData().getUid(), held.getData().getUid());
        assertTrue(app.isFirstLaunch);
    }

    /** The news server (its port is shared with other runs here) and the start screen, which loads the config. */
    private static ReaderApplication start() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                NewsServer.start(8700);
                break;
            } catch (Exception e) {
                if (tries == 90) throw e;
                Thread.sleep(1000);
            }
        }
        NewsServer.reset();
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // the host's device id, which the start config reads (through Settings.System, which a device
        // forwards to Settings.Secure and Robolectric does not)
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(new Intent(app, SplashActivity.class));
        await(() -> {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                Class<?> type = Class.forName(s.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), s).create().handleIntent();
                }
            }
            return app.weather != null;
        });
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    private static Account register(String phone, String password) throws Exception {
        LinkedHashMap<String, String> form = new LinkedHashMap<>();
        form.put("phone", phone);
        form.put("password", PasswordEncoder.encode(password));
        form.put("siteid", String.valueOf(ReaderApplication.siteId));
        final Account[] account = new Account[1];
        new RegisterPresenter(new AccountDataView() {
            @Override public void showAccount(Account a) { account[0] = a; }
            @Override public void recordStartTime() { }
            @Override public void showError(String msg) { }
            @Override public void showException(String msg) { }
            @Override public void showNetError() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }).register(form, new JSONObject(form), ReaderApplication.versionName);
        await(() -> account[0] != null);
        return account[0];
    }

    /** Opens a screen as the host does: on top of the task list the base screens read. */
    private static Activity open(Intent intent) throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        task.baseActivity = intent.getComponent();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits up to 10 s for the replies, which arrive on the main looper. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no reply in time", done.call());
    }
}
