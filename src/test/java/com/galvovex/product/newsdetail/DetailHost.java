package com.galvovex.product.newsdetail;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.galvovex.product.R;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.presenter.RegisterPresenter;
import com.galvovex.product.memberCenter.view.AccountDataView;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.stubserver.NewsServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host for the detail tests: the news server, the start screen, opening screens, a logged-in reader. */
public class DetailHost {

    /** The news server (its port is shared with other runs on this machine) and the start screen, which loads the config and the article templates. */
    public static ReaderApplication start() throws Exception {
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
        // the click guards are static: ButterKnife's stays shut after an earlier test's tap whose main
        // loop was not run to the end, and RepeatClickGuard keeps an earlier test's tap time, on a clock
        // that starts again with each test
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(RepeatClickGuard.class, "lastShortCheck", 0L);
        ReflectionHelpers.setStaticField(RepeatClickGuard.class, "lastLongCheck", 0L);
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // the host's device id, which the start config reads (through Settings.System, which a device
        // forwards to Settings.Secure and Robolectric does not)
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(new Intent(app, SplashActivity.class));
        final File template = new File(app.getFilesDir(), "FounderReader/localClientTemplate/origin/content_template.html");
        await(() -> {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                Class<?> type = Class.forName(s.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), s).create().handleIntent();
                }
            }
            return template.exists();
        });
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    /** Opens the column as a screen of the app does (ColumnUtil.openColumn) and answers the screen it starts. */
    public static <T extends Activity> T openColumn(Column column) throws Exception {
        Activity host = open(new Intent(RuntimeEnvironment.getApplication(), Activity.class)).get();
        ColumnUtil.openColumn(host, column);
        return DetailHost.<T>open(shadowOf(host).getNextStartedActivity()).get();
    }

    /** Opens a screen as the host does: on top of the task list the base screens read. */
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        task.baseActivity = intent.getComponent();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** After a test: logs the reader out (the login is kept in the cache and a static flag, which outlive a test) and stops the server. */
    public static void logOutAndStop() {
        CacheManager.getInstance(ReaderApplication.getInstance()).remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isLogin = false;
        NewsServer.stop();
    }

    /** Whether the view or one of its descendants is a text showing exactly this. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A reader registered on the server through the registration presenter. */
    public static Account register(String phone, String password) throws Exception {
        LinkedHashMap<String, String> form = new LinkedHashMap<>();
        form.put("phone", phone);
        form.put("password", PasswordEncoder.encode(password));
        form.put("siteid", String.valueOf(ReaderApplication.siteId));
        final Account[] account = new Account[1];
        new RegisterPresenter(new AccountDataView() {
            @Override public void showAccount(Account a) { account[0] = a; }
            @Override public void resetSmsCodeInput() { }
            @Override public void showError(String msg) { }
            @Override public void showException(String msg) { }
            @Override public void showNetError() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }).register(form, new JSONObject(form), ReaderApplication.versionName);
        await(() -> account[0] != null);
        return account[0];
    }

    /** A reader registered on the server and logged in, stored the way the login screen stores it. */
    public static Account login(ReaderApplication app) throws Exception {
        if (app.deviceId == null) {
            app.deviceId = "robolectric-device";
        }
        Account account = register("13900001111", "secret1");
        CacheManager.getInstance(app).put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
        app.isLogin = true;
        return account;
    }

    /**
     * The article page of a detail screen once the web engine has loaded the template it was
     * given: Robolectric's WebView loads nothing, so the host reports the page as loaded, as the
     * engine does (progress 100, page finished). Returns the template's address (a local template,
     * or the server's page with its data).
     */
    public static String articlePage(Activity screen) throws Exception {
        final WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.layout_newdetail)).getChildAt(0);
        await(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().matches(".*\\.html(\\?data=.*)?"));
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    /** Waits up to 10 s for the network replies, which arrive on the main looper. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        } while (!done.call() && System.currentTimeMillis() < end);
        assertTrue("no reply in time", done.call());
    }

    /** The text of a page the server serves, as the web engine would load it. */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
