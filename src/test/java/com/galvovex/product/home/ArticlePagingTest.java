/*
 * Drives ArticleListPresenter directly against NewsServer on port 8700, with a recording view in
 * place of the screen. The presenter's callbacks fill the recorder's fields, and the test polls
 * the main looper until both the first page and the hasMore answer have arrived. It then compares
 * the page's first and last fileIds with the cursor the view received and with what the presenter
 * reads back from its cache.
 */
package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.stubserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Column article list paging: the cursor for the next page is the last item's fileId, the next
 * page is probed for hasMore, and the cached first page gives getCachedLastFileId.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ArticlePagingTest {

    /**
     * One server serves every test in the class: it is started once before them and stopped once
     * after them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        NewsServer.start(8700);
    }

    @AfterClass
    public static void stopServer() {
        NewsServer.stop();
    }

    /**
     * Keeps only what the paging checks need: the page passed to setListData, the cursor and the
     * hasMore flag. The boxed fields stay null until their callback runs, which is what the wait
     * condition tests.
     */
    static class Recorder implements ArticleListView {
        ArrayList<HashMap<String, String>> page;
        Integer lastDocId;
        Boolean hasMore;

        @Override public void setLoadingState(boolean refreshing, boolean loadingMore) { }
        @Override public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
        @Override public void setLastDocId(int lastDocId) { this.lastDocId = lastDocId; }
        @Override public void addListData(ArrayList<HashMap<String, String>> articles) { }
        @Override public void setListData(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> advertisements) { page = articles; }
        @Override public void setListDataWithModules(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> advertisements, List<InsertModuleBean> insertModules) { }
        @Override public void onColumnLoaded(Column column) { }
        @Override public void showError(String msg) { }
        @Override public void showException(String msg) { }
        @Override public void showNetError() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so posted results
     * are delivered. On timeout it simply returns, and the assertions that follow report the
     * failure.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void firstPageSetsCursorProbesNextPageAndIsCached() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        Column column = new Column();
        column.setColumnId(2);
        column.setColumnStyle("201");
        final Recorder view = new Recorder();
        ArticleListPresenter presenter = new ArticleListPresenter(app, view, column, 201, app);

        presenter.stop();
        await(() -> view.page != null && view.hasMore != null);

        assertNotNull(view.page);
        assertTrue(view.page.size() > 0);
        // fileId values arrive as strings in the row maps, so they are parsed before being
        // compared with the integer cursor.
        int firstId = Integer.parseInt(view.page.get(0).get("fileId"));
        int lastId = Integer.parseInt(view.page.get(view.page.size() - 1).get("fileId"));
        // the cursor handed to the view is the last item of the page
        assertEquals(Integer.valueOf(lastId), view.lastDocId);
        // the column holds fewer items than a page, so the probe after the cursor finds nothing
        assertEquals(Boolean.FALSE, view.hasMore);
        // the first page was cached under the articles address, where getCachedLastFileId looks
        assertEquals(firstId, presenter.getCachedLastFileId());
    }
}
