/*
 * Feeds AskGovPresenter cached question pages in place of network replies and checks, through a
 * recording view, what it shows, appends and reports as the next cursor and load-more state. Each
 * test first stores a login for user 5, then page JSON under a key built from
 * AskGovClient.buildQaListUrl. refreshList and loadMore must build the same URL from the same
 * arguments (page size 20, cursor, page number and 7) to find that page. The presenter and both
 * calls get 7, matching the value baked into those URLs.
 */
package com.galvovex.product.askgov;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.api.AskGovClient;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.presenter.AskGovPresenter;
import com.galvovex.product.askgov.view.AskGovView;
import com.galvovex.product.core.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AskGovPagingTest {

    /**
     * Records only what the assertions read: the last full list, the last appended list, the
     * cursor passed to setLastFileId and the load-more flag; every other callback does nothing.
     */
    static class FakeView implements AskGovView {
        ArrayList<AskGovBean> shown, appended;
        /**
         * -1 and null mean the presenter has not yet called setLastFileId or setHasMore.
         */
        int pageIndex = -1;
        Boolean more;

        public void setLastFileId(int fileId) { this.pageIndex = fileId; }
        public void showItems(ArrayList<AskGovBean> bean) { shown = bean; }
        public void setHasMore(boolean hasMore) { more = hasMore; }
        public void showEmptyState(boolean loading, boolean loadNoData) { }
        public void appendItems(ArrayList<AskGovBean> bean) { appended = bean; }
        public void showErrorLayout(boolean show) { }
        public void showErrorLayout2(boolean show) { }
        public void showError(String msg) { }
        public void showException(String msg) { }
        public void showNetError() { }
        public void showLoading() { }
        public void hideLoading() { }
    }

    /** A cached page of questions, ids from..from+count-1; isOpen 2 = private, asked by user 99. */
    private static void cachePage(ReaderApplication app, int page, int lastFileId, int from, int count, int privateId) {
        // Joined by hand into a JSON array; with privateId -1 no id matches, so every question on
        // the page is public.
        StringBuilder qas = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int id = from + i;
            if (i > 0) qas.append(',');
            qas.append("{\"fileId\":").append(id).append(",\"title\":\"q").append(id)
                    .append("\",\"isOpen\":").append(id == privateId ? 2 : 1).append(",\"userID\":99}");
        }
        String url = AskGovClient.buildQaListUrl(app.homeAddress, ReaderApplication.siteId, 20, lastFileId, page, 7);
        // The presenter is expected to read the page from this key; a URL built from any other
        // argument would miss it and the page would come back empty.
        CacheManager.getInstance(app).put("news_list_" + url + "_siteID_" + ReaderApplication.siteId, "{\"qas\":[" + qas + "]}");
    }

    @Test
    public void pagesReplaceThenAppendAndPrivateQuestionsOfOthersAreHidden() {
        ReaderApplication app = ReaderApplication.getInstance();
        // The reader is user 5, so questions asked by user 99 count as someone else's.
        CacheManager.getInstance(app).put("login_siteID_" + ReaderApplication.siteId, "{\"data\":{\"id\":\"5\"}}");
        cachePage(app, 0, 0, 1, 20, -1);
        // Page 1 follows cursor 20 with six entries, ids 21 to 26, of which 23 is private: five
        // rows to append, cursor 26, and load-more off because six is fewer than 20.
        cachePage(app, 1, 20, 21, 6, 23);

        FakeView view = new FakeView();
        AskGovPresenter presenter = new AskGovPresenter(app, view, app, 7);
        presenter.refreshList(7);
        assertEquals(20, view.shown.size());
        assertEquals(20, view.pageIndex);     // the last fileId is the next page's cursor
        assertTrue(view.more);                // a full page of 20 keeps load-more on

        // The cursor comes from the view, so this call depends on refreshList having set it to 20
        // first.
        presenter.loadMore(0, 7, view.pageIndex);
        // question 23 is private and asked by someone else: it is the one left out
        assertEquals(5, view.appended.size());
        for (AskGovBean bean : view.appended) {
            assertTrue(bean.getFileId() != 23);
        }
        assertEquals(1, view.appended.get(0).getIsOpen());
        assertEquals(26, view.pageIndex);
        assertFalse(view.more);
    }

    /** A full page whose questions are all others' private ones shows nothing but keeps load-more on. */
    @Test
    public void aFullPageOfOthersPrivateQuestionsKeepsLoadMore() {
        ReaderApplication app = ReaderApplication.getInstance();
        CacheManager.getInstance(app).put("login_siteID_" + ReaderApplication.siteId, "{\"data\":{\"id\":\"5\"}}");
        StringBuilder qas = new StringBuilder();
        for (int id = 1; id <= 20; id++) {
            if (id > 1) qas.append(',');
            qas.append("{\"fileId\":").append(id).append(",\"title\":\"q").append(id).append("\",\"isOpen\":2,\"userID\":99}");
        }
        String url = AskGovClient.buildQaListUrl(app.homeAddress, ReaderApplication.siteId, 20, 0, 0, 7);
        CacheManager.getInstance(app).put("news_list_" + url + "_siteID_" + ReaderApplication.siteId, "{\"qas\":[" + qas + "]}");

        FakeView view = new FakeView();
        new AskGovPresenter(app, view, app, 7).refreshList(7);
        // With all 20 filtered out the view is never handed a list, yet load-more stays on because
        // the raw page held 20 entries.
        assertNull(view.shown);
        assertTrue(view.more);
    }
}
