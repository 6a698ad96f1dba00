/*
 * Checks the splash presenter, the help-page check and the download service without a server. A
 * config string is put in the cache under the config key, and then the presenter's download
 * receiver or the service reads it back. FakeView keeps only the config and the error it is given,
 * so each assertion reads what the presenter passed on.
 */
package com.galvovex.product.welcome.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.welcome.base.ConfigView;
import com.galvovex.product.welcome.beans.ConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Records the last config and error message; the other callbacks do nothing.
     */
    static class FakeView implements ConfigView {
        ConfigResponse config;
        String error;

        public void showConfig(ConfigResponse response) { config = response; }
        public void showError(String msg) { error = msg; }
        public void showException(String msg) { }
        public void showNetError() { }
        public void showLoading() { }
        public void hideLoading() { }
    }

    /**
     * Builds the result bundle the receiver reads, with the code under "DownloadProgress".
     */
    private static Bundle progress(int code) {
        Bundle b = new Bundle();
        b.putInt("DownloadProgress", code);
        return b;
    }

    @Test
    public void downloadedConfigIsReadFromItsDataEnvelope() {
        ReaderApplication app = ReaderApplication.getInstance();
        // The cached JSON wraps the config in a "data" object next to success; reading it must
        // unwrap that object to give siteID 3, app_siteID 5 and the root URL.
        CacheManager.getInstance(app).put("cache_config_appID_" + ReaderApplication.userToken,
                "{\"success\":true,\"data\":{\"siteID\":3,\"app_siteID\":5,\"rootUrl\":\"http://127.0.0.1:8700\"}}");

        FakeView view = new FakeView();
        SplashPresenterImpl presenter = new SplashPresenterImpl(app, view);
        // The receiver is an inner class, so it is created through a presenter instance, with a
        // handler on the main looper.
        SplashPresenterImpl.SplashDownloadReceiver receiver = presenter.new SplashDownloadReceiver(new Handler(Looper.getMainLooper()));
        // onReceiveResult is called directly with result code 8344 and progress 202; no service
        // runs.
        receiver.onReceiveResult(8344, progress(202));
        assertEquals(3, view.config.getSiteID());
        assertEquals(5, view.config.getApp_siteID());
        assertEquals("http://127.0.0.1:8700", view.config.getRootUrl());

        // a data error reports the loading error and shows no config
        FakeView failed = new FakeView();
        SplashPresenterImpl.SplashDownloadReceiver receiver2 = new SplashPresenterImpl(app, failed).new SplashDownloadReceiver(new Handler(Looper.getMainLooper()));
        receiver2.onReceiveResult(8344, progress(206));
        // The error must be the app's loading_error string.
        assertEquals(app.getString(R.string.loading_error), failed.error);
        assertNull(failed.config);
    }

    @Test
    public void helpIsShownOnceAfterInstallThenFollowsTheSetting() {
        ReaderApplication app = ReaderApplication.getInstance();
        // after install the help pages show at most once: the second start never shows them
        CommonUtils.checkShowHelp(app, true);
        assertFalse(CommonUtils.checkShowHelp(app, true));
        // outside the install check the stored setting decides (default: show)
        assertTrue(CommonUtils.checkShowHelp(app, false));
        // Setting isShowHelp to false in the helpMsg preferences turns the help off outside the
        // install check; commit writes it before the next check runs.
        app.getSharedPreferences("helpMsg", 0).edit().putBoolean("isShowHelp", false).commit();
        assertFalse(CommonUtils.checkShowHelp(app, false));
    }

    @Test
    public void anOfflineStartAfterAKeptServerErrorReportsNoConfig() {
        // The service is only created; loadOfflineConfig is then called directly.
        SplashDownloadService service = Robolectric.buildIntentService(SplashDownloadService.class).create().get();
        // the last config request was answered with an error, without data, and that answer was kept
        CacheManager.getInstance(ReaderApplication.getInstance()).put("cache_config_appID_" + ReaderApplication.userToken,
                "{\"success\":false,\"msg\":\"error\"}");
        // A kept answer with success false and no data must make loadOfflineConfig return false.
        assertFalse(service.loadOfflineConfig());
    }
}
