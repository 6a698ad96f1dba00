/*
 * Runs the start-up paths against the stub news server. A launcher start goes through the intro to
 * the home, and the test checks tab and page counts and titles that come from the server's
 * columns. Other tests cover a splash ad turned into a link ad by rewriting the seed file, two web
 * links passed as the splash intent's data, a tap on the splash picture before the config has
 * come, and a home that has neither a server nor cached columns. Activities are read from the
 * application shadow's started-activity queue, each intent taken off it once. The after hook
 * clears the seed property and stops the server, so a rewritten seed does not reach the next test.
 */
package com.galvovex.product.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.Start;
import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.view.ServiceProtocolDialog;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app starts from the launcher: the splash loads the config from the server and, on a first
 * launch after the intro, opens the home shell, whose bottom tabs are the server's top columns.
 * The first tab is the tabbed news home: its sub-columns are its tabs, and opening it runs the
 * update check, asks for the privacy consent and keeps the tabs for offline download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartToHomeTest {

    @After
    public void stopServer() {
        // The property is cleared so the next test's server does not start from this test's seed
        // file.
        System.clearProperty(NewsServer.SEED_PROPERTY);
        NewsServer.stop();
    }

    @Test
    public void splashOpensHomeWithTheServersColumnsAsTabs() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // a reader who has not consented yet (the cache outlives other tests)
        CacheManager.getInstance(app).remove("isOpenFirst_siteID_" + ReaderApplication.siteId);
        Start.Run.open(new Intent(app, SplashActivity.class));

        // a first launch shows the intro; the reader pages through it to the home
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        // throughIntro pages through the intro, after which the next started activity must be the
        // home.
        Start.Run.throughIntro(Start.Run.open(next));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Start.Run.open(next);

        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        // The home shows five bottom tabs, and the titles of the first and last come from the
        // server's top columns.
        assertEquals(5, tabs.getAdapter().getCount());
        assertEquals("新闻", ((TextView) tabs.getChildAt(0).findViewById(R.id.left_item)).getText().toString());
        assertEquals("服务", ((TextView) tabs.getChildAt(4).findViewById(R.id.left_item)).getText().toString());

        NewsViewPagerFragment news = (NewsViewPagerFragment) ((HomeActivity) home).currentFragment;
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        // The news home shows four pages, titled by the server's sub-columns.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("要闻", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("广播", pages.getAdapter().getPageTitle(1).toString());
        // offline download lists these columns
        assertEquals(pages.getAdapter().getCount(), ReaderApplication.columnList.size());
        // the privacy consent is asked (after the update check, which runs once a process), the
        // radio tab loads its channel
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceProtocolDialog && ShadowDialog.getLatestDialog().isShowing());
        // The radio page's load is checked in the server's request log: some request must name the
        // channel detail path and channel=3.
        assertTrue(NewsServer.requests().stream().anyMatch(r -> r.contains("mam/tv/channels/detail") && r.contains("channel=3")));
    }

    @Test
    public void theSplashAdsDetailOpensWithTheAdsTitle() throws Exception {
        // the seed's splash ad as a link ad, which the reader can open
        File seed = File.createTempFile("seed", ".json");
        // The copy is deleted when the JVM exits; only the system property points the server at
        // it.
        seed.deleteOnExit();
        String text = new String(Files.readAllBytes(Paths.get("stubs/com/galvovex/stubserver/seed.json")), StandardCharsets.UTF_8);
        // Changes the splash ad's type from 0 to 1 by exact text replacement, which only matches
        // the seed's spacing as written here; text that does not match leaves the copy identical
        // to the seed.
        Files.write(seed.toPath(), text.replace("\"advID\": 1, \"type\": 0", "\"advID\": 1, \"type\": 1").getBytes(StandardCharsets.UTF_8));
        System.setProperty(NewsServer.SEED_PROPERTY, seed.getPath());
        Start.Run.startServer();
        NewsServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity splash = DetailHost.open(new Intent(app, SplashActivity.class)).get();
        View open = splash.findViewById(R.id.btnSplashjump);
        // The shadow only records started services, so each await round takes every queued service
        // intent, builds that IntentService by class name and handles the intent on the test
        // thread, until the jump button becomes visible.
        DetailHost.await(() -> {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildIntentService(Class.forName(s.getComponent().getClassName()).asSubclass(IntentService.class), s).create().handleIntent();
            }
            return open.getVisibility() == View.VISIBLE;
        });
        // The jump click must start an activity; the intro then leads to the home, and the
        // activity after the home carries the ad's title.
        open.performClick();
        DetailHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        throughIntroToHome(app);

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("启动页", detail.getStringExtra("title"));
    }

    @Test
    public void aWebLinkToATopicOpensThatTopic() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(app, SplashActivity.class);
        // The link's query holds the file id, article type, column id, link id and title; the
        // detail intent must be marked as a topic and carry linkID 7 from the link.
        link.setData(Uri.parse("galvovex://open?fileId=100001&articleType=10&colID=1&linkID=7&title=t"));
        Start.Run.open(link);
        throughIntroToHome(app);

        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(topic.getBooleanExtra("isTopic", false));
        assertEquals(7, topic.getIntExtra("linkID", 0));
    }

    @Test
    public void aWebLinkWithoutAColumnStillOpensTheHome() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(app, SplashActivity.class);
        // This link has no colID or linkID, yet the start must still end on the home with its five
        // tabs.
        link.setData(Uri.parse("galvovex://open?fileId=100001&articleType=0&title=t"));
        Start.Run.open(link);
        Activity home = throughIntroToHome(app);

        assertTrue(home instanceof HomeActivity);
        assertEquals(5, ((GridView) home.findViewById(R.id.gv_home_bottom)).getAdapter().getCount());
    }

    @Test
    public void aTapOnTheSplashPictureWhileTheConfigLoadsLeavesTheStartGoingOn() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the splash opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = DetailHost.open(new Intent(app, SplashActivity.class)).get();
        // the reader taps the picture before the config has come
        splash.findViewById(R.id.ivSpash).performClick();
        DetailHost.await(() -> {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildIntentService(Class.forName(s.getComponent().getClassName()).asSubclass(IntentService.class), s).create().handleIntent();
            }
            // Passes only once, after the services have run, some activity has been started,
            // meaning the tap did not stop the start.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
    }

    @Test
    public void aHomeThatCannotReachTheServerAndKeepsNoColumnsOffersARetry() throws Exception {
        ReaderApplication app = DetailHost.start();
        // Removes the site's cached column list and stops the server before the home opens, so the
        // home has neither source and must show its error layout.
        CacheManager.getInstance(app).remove("cache_allColumns_0_siteID_" + ReaderApplication.siteId);
        NewsServer.stop();
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        DetailHost.await(() -> home.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
    }

    /** A first launch: the intro the splash opened hands the splash's extras on to the home. */
    private static Activity throughIntroToHome(Application app) throws Exception {
        // The intro is opened from the next started intent and paged through; the activity it
        // starts next is opened and returned.
        Start.Run.throughIntro(Start.Run.open(shadowOf(app).getNextStartedActivity()));
        return Start.Run.open(shadowOf(app).getNextStartedActivity());
    }
}
