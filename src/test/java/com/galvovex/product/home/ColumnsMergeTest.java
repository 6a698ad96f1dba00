/*
 * Runs ColumnsPresenter against NewsServer with a saved arrangement seeded into the cache, and
 * records what the presenter hands its view and posts on the event bus. Each test sets a saved id
 * signature, saved selected and unselected lists, and a signed-out state, then waits for both
 * lists and compares them as comma-joined ids. Whether the saved arrangement is used depends on
 * the saved signature matching the server's column ids. One test also swaps the server's seed file
 * to hide a column from the app.
 */
package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.presenter.ColumnsPresenter;
import com.galvovex.product.home.view.ItemActionListener;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.stubserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

/**
 * The home tab bar: the server's column list is merged with the user's saved arrangement (top
 * columns first, then the user's order, then columns the user never placed), columns the user
 * removed stay out, new columns raise the red dot, and the merge is saved as the new arrangement.
 * Server columns under parent 0: 5 (top), 2, 4, 13, 10, 40.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ColumnsMergeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        NewsServer.start(8700);
    }

    @AfterClass
    public static void stopServer() {
        NewsServer.stop();
    }

    /**
     * Records the selected and unselected lists and the red-dot id. The fields stay null until the
     * matching callback or event arrives, which lets the tests both wait on them and check that no
     * red dot was posted.
     */
    public static class Recorder implements ItemActionListener {
        ArrayList<Column> selected;
        ArrayList<Column> unselected;
        Integer redDot;

        @Subscribe
        public void onRedDot(EventMessage.RedDot dot) { redDot = dot.id; }
        @Override public void setTabVisible(int index, boolean visible) { }
        @Override public void showColumns(ArrayList<Column> columns, int topColumnCount, Column siteSearchColumn, Column specialColumn) { selected = columns; }
        @Override public void showEmpty() { }
        @Override public void showUnselectedColumns(ArrayList<Column> columns) { unselected = columns; }
        @Override public void showLocalColumns(ArrayList<Column> columns) { }
        @Override public void showError(String msg) { }
        @Override public void showException(String msg) { }
        @Override public void showNetError() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    /**
     * Builds a saved list of bare columns that carry only their ids.
     */
    private static ColumnsResponse response(int... ids) {
        ColumnsResponse r = new ColumnsResponse();
        r.columns = new ArrayList<>();
        for (int id : ids) {
            Column c = new Column();
            c.setColumnId(id);
            r.columns.add(c);
        }
        return r;
    }

    /**
     * Joins ids with commas and no trailing comma; an empty list gives an empty string, as the
     * last test expects for the unselected list.
     */
    private static String ids(ArrayList<Column> columns) {
        StringBuilder sb = new StringBuilder();
        for (Column c : columns) {
            sb.append(sb.length() == 0 ? "" : ",").append(c.getColumnId());
        }
        return sb.toString();
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A reader who is not logged in (the cache and the flag outlive other tests) with a saved arrangement. */
    private static CacheManager signedOutWith(String backstage, ColumnsResponse selected, ColumnsResponse unselected) {
        // Every key carries the site suffix and the same 0 that each test passes to the presenter.
        // Login is cleared both in the cache and in the static flag, because both persist across
        // tests.
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        String site = "_siteID_" + ReaderApplication.siteId;
        cache.remove("login" + site);
        ReaderApplication.isLogin = false;
        cache.put("cache_backstage_columns_0" + site, backstage);
        cache.put("cache_selected_columns_0" + site, selected);
        cache.put("cache_unselected_columns_0" + site, unselected);
        return cache;
    }

    @Test
    public void userOrderIsKeptAndNewColumnsAreAppendedWithRedDot() throws Exception {
        // the server's id signature is unchanged, so the saved arrangement counts
        CacheManager cache = signedOutWith("5,2,4,13,10,40", response(10, 2), response(4));
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        String site = "_siteID_" + ReaderApplication.siteId;

        final Recorder view = new Recorder();
        EventBus.getDefault().register(view);
        new ColumnsPresenter(app, view, 0, app).stop();
        await(() -> view.selected != null && view.unselected != null);
        EventBus.getDefault().unregister(view);

        assertNotNull(view.selected);
        // The merge, worked through: top column 5 comes first, then the saved order 10, 2, then
        // the never-placed 13 and 40 in server order; 4 was saved as unselected and stays out.
        assertEquals("5,10,2,13,40", ids(view.selected));
        assertEquals("4", ids(view.unselected));
        // The new columns 13 and 40 raise the red dot, which arrives on the bus with id 0.
        assertEquals(Integer.valueOf(0), view.redDot);
        ColumnsResponse saved = (ColumnsResponse) cache.getAsObject("cache_selected_columns_0" + site);
        assertEquals("5,10,2,13,40", ids(saved.columns));

        // loading again finds every column placed: same order, no red dot
        final Recorder again = new Recorder();
        EventBus.getDefault().register(again);
        new ColumnsPresenter(app, again, 0, app).stop();
        await(() -> again.selected != null && again.unselected != null);
        EventBus.getDefault().unregister(again);
        assertEquals("5,10,2,13,40", ids(again.selected));
        // The saved arrangement now holds every server column, so nothing is new and no red-dot
        // event reaches the recorder.
        assertEquals(null, again.redDot);
    }

    @Test
    public void aNewColumnTheAppDoesNotShowStaysUnselected() throws Exception {
        // the seed with 政情 (13) not shown in the app
        java.io.File seed = java.io.File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/com/galvovex/stubserver/seed.json")), java.nio.charset.StandardCharsets.UTF_8);
        // The pattern matches column 13's seed line up to its appShow value and rewrites the 1
        // there as 0. In the replacement, $10 reads as group 1 followed by a literal 0, because
        // the pattern has only one group.
        text = text.replaceFirst("(\\{\"columnId\": 13, \"parentId\": 0,[^\\n]*\"appShow\": )1", "$10");
        java.nio.file.Files.write(seed.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty(NewsServer.SEED_PROPERTY, seed.getPath());
        try {
            // The server is reset after the property is set so that it takes the altered seed; the
            // finally block clears the property and resets again so later tests get the usual
            // seed.
            NewsServer.reset();
            signedOutWith("5,2,4,13,10,40", response(10, 2), response(4));
            ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();

            final Recorder view = new Recorder();
            new ColumnsPresenter(app, view, 0, app).stop();
            await(() -> view.selected != null && view.unselected != null);

            // Column 13 is new but hidden from the app, so instead of being appended to the
            // selected list it joins the unselected list after 4.
            assertEquals("5,10,2,40", ids(view.selected));
            assertEquals("4,13", ids(view.unselected));
        } finally {
            System.clearProperty(NewsServer.SEED_PROPERTY);
            NewsServer.reset();
        }
    }

    @Test
    public void aChangedColumnSetDropsTheSavedArrangement() throws Exception {
        // The saved signature 1,2,3 differs from the server's ids, so the saved lists are ignored.
        CacheManager cache = signedOutWith("1,2,3", response(10, 2), response(3));
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        String site = "_siteID_" + ReaderApplication.siteId;

        final Recorder view = new Recorder();
        new ColumnsPresenter(app, view, 0, app).stop();
        await(() -> view.selected != null && view.unselected != null);

        // server order, every shown column selected
        assertEquals("5,2,4,13,10,40", ids(view.selected));
        assertEquals("", ids(view.unselected));
        // The stored signature is replaced by the server's current ids.
        assertEquals("5,2,4,13,10,40", cache.getAsString("cache_backstage_columns_0" + site));
    }
}
