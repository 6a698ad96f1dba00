/*
 * Checks two paging sequences on presenters built without a screen. AddSubscribePresenter reports
 * to a SubscribeCallback that records each delivery as replace or append with its first account's
 * topic, so both the order and the kind of result can be compared. DiscoveryPresenter gets a
 * DiscoveryDataView that ignores everything; its pages are instead read back from NewsServer's
 * request log through listPages. Each test waits for one reply or request before the next call, so
 * the steps never overlap.
 */
package com.galvovex.product.subscribe;

import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.presenter.DiscoveryPresenter;
import com.galvovex.product.discovery.view.DiscoveryDataView;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.callback.SubscribeCallback;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Paging on the add-subscription categories and on a self-media column's article list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SubscribeAndDiscoveryPagingTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aCategoryPickedAfterALoadMoreReplacesTheAccounts() throws Exception {
        ReaderApplication app = DetailHost.start();
        final List<String> shown = new ArrayList<>();
        AddSubscribePresenter presenter = new AddSubscribePresenter(app, app);
        presenter.setView(new SubscribeCallback() {
            public void onHasMoreChanged(boolean hasMore) { }
            public void setCurrentPage(int currentPage) { }
            // Each delivered page must hold at least one account, since get(0) is read from it.
            public void onSelfMediaLoaded(XYSelfMediaBean bean) { shown.add("replace " + bean.getXys().get(0).getTopic()); }
            public void onSelfMediaChanged(XYSelfMediaBean bean) { shown.add("append " + bean.getXys().get(0).getTopic()); }
            public void showCats(ArrayList<CatBean> cats) { }
        });
        // more accounts of 机关 (AddSubsCatFragment at the list's bottom), then the reader picks 报刊
        presenter.loadMoreSelfMedia("11", 0);
        // Waiting for the load-more reply before picking the category keeps the two replies in a
        // known order; the expected result is the load-more page appended, then the new category
        // replacing it.
        DetailHost.await(() -> shown.size() == 1);
        // Page 0 of another category is a fresh load, so it is expected through onSelfMediaLoaded
        // rather than onSelfMediaChanged.
        presenter.loadSelfMedia("21", 0);
        DetailHost.await(() -> shown.size() == 2);
        assertEquals("[append 城市发布, replace 晚报视角]", shown.toString());
    }

    /** The article list requests sent so far (the next-page probes also name the column style), by page. */
    private static List<String> listPages() {
        List<String> pages = new ArrayList<>();
        // Each logged request is the method, one space, then the path and query; the text after
        // that first space is parsed as a URI to read its page parameter.
        for (String r : NewsServer.requests()) {
            // The space before getArticles anchors the match to the start of the path.
            if (r.contains(" getArticles?") && !r.contains("columnStyle")) {
                // For "GET getArticles?columnId=1&page=1" this adds "1"; a request with no page
                // parameter adds null.
                pages.add(Uri.parse(r.substring(r.indexOf(' ') + 1)).getQueryParameter("page"));
            }
        }
        return pages;
    }

    @Test
    public void aLoadMoreAfterARefreshAsksForTheSecondPage() throws Exception {
        ReaderApplication app = DetailHost.start();
        Column column = new Column();
        column.setColumnId(1);
        // The view does nothing, so the only observable effect of each call is the request
        // NewsServer logs.
        DiscoveryPresenter presenter = new DiscoveryPresenter(app, new DiscoveryDataView() {
            public void setLastDocId(int lastDocId) { }
            public void showArticles(ArrayList<HashMap<String, String>> articles) { }
            public void setHasMore(boolean hasMore) { }
            public void setPagingState(boolean isPaging, boolean isTop) { }
            public void showArticleCount(boolean loaded, int count) { }
            public void appendArticles(ArrayList<HashMap<String, String>> articles) { }
            public void showError(String msg) { }
            public void showException(String msg) { }
            public void showNetError() { }
            public void showLoading() { }
            public void hideLoading() { }
        }, column, 0, app);
        // as NewsDiscoveryDetailActivity: the first page, load more, pull to refresh, load more
        presenter.stop();
        DetailHost.await(() -> listPages().size() == 1);
        // lastDocId is the presenter's own field, passed back as the cursor for the next page.
        presenter.loadMore(presenter.lastDocId);
        DetailHost.await(() -> listPages().size() == 2);
        // The expected pages after this are 0 and then 1, not 2, so refresh has to restart the
        // page count that loadMore advances.
        presenter.refresh();
        DetailHost.await(() -> listPages().size() == 3);
        presenter.loadMore(presenter.lastDocId);
        DetailHost.await(() -> listPages().size() == 4);
        assertEquals("[0, 1, 0, 1]", listPages().toString());
    }
}
