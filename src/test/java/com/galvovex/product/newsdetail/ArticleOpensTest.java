/*
 * Opens the article detail screen against the stub server that DetailHost starts, and checks what
 * it loads and how it behaves. The first test fetches column 2's list through
 * ArticleListPresenter, picks the first plain article, and passes the extras a list passes. It
 * then checks that the page address starts from the share template and that the fetched page holds
 * the article. The other tests cover a question missing from the server, the back button, the wake
 * lock across pause and resume, and in-page links. Each test stops the server afterwards.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An article opens from its column list's data: the detail loads the article from the server and
 * opens the page at the share template's address, which shows the article. The article (of
 * column 2) has an author, which the page reads in its plain form.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ArticleOpensTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void anArticleOfTheColumnListShowsItsBody() throws Exception {
        ReaderApplication app = DetailHost.start();
        Column column = new Column();
        column.setColumnId(2);
        column.setColumnStyle("201");
        final List<HashMap<String, String>> page = new ArrayList<>();
        // The view only collects the articles handed to either list callback into page; every
        // other callback is left empty because the test needs nothing else from the presenter.
        new ArticleListPresenter(app, new ArticleListView() {
            @Override public void setLoadingState(boolean refreshing, boolean loadingMore) { }
            @Override public void setHasMore(boolean hasMore) { }
            @Override public void setLastDocId(int lastDocId) { }
            @Override public void addListData(ArrayList<HashMap<String, String>> articles) { }
            @Override public void setListData(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> advertisements) { if (articles != null) page.addAll(articles); }
            @Override public void setListDataWithModules(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> advertisements, List<InsertModuleBean> insertModules) { if (articles != null) page.addAll(articles); }
            @Override public void onColumnLoaded(Column c) { }
            @Override public void showError(String msg) { }
            @Override public void showException(String msg) { }
            @Override public void showNetError() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }, column, 201, app).stop();
        // The list arrives asynchronously through the view callbacks, so the test waits until at
        // least one article has been collected.
        DetailHost.await(() -> !page.isEmpty());
        HashMap<String, String> item = null;
        // The item == null check keeps the first article whose articleType is "0". If none
        // matches, item stays null and the parse below throws NullPointerException.
        for (HashMap<String, String> m : page) {
            if ("0".equals(m.get("articleType")) && item == null) item = m;
        }

        // the extras the column list hands to the detail
        Bundle bundle = new Bundle();
        // fileId is a string in the list row, so it is parsed to the int news_id the detail reads;
        // for example "100006" becomes 100006.
        bundle.putInt("news_id", Integer.parseInt(item.get("fileId")));
        bundle.putInt("column_id", 2);
        bundle.putInt("countPraise", 0);
        bundle.putString("theTitle", item.get("title"));
        bundle.putString("articleType", item.get("articleType"));
        bundle.putSerializable("column", column);
        ActivityController<NewsDetailService.NewsDetailActivity> screen = DetailHost.open(
                new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtras(bundle));
        NewsDetailService.NewsDetailActivity detail = screen.get();

        String url = DetailHost.articlePage(detail);
        // The page loads the share template's url2 with the article passed in the data query
        // parameter, so the address must begin with url2 followed by "?data=".
        assertTrue(url, url.startsWith(app.templateConfig.getShareTemplate().getUrl2() + "?data="));
        // The page address is fetched over HTTP from the stub server. The body must carry the
        // list's title as an h1 heading and at least one paragraph.
        String article = DetailHost.fetch(url);
        assertTrue(article, article.contains("<h1>" + item.get("title") + "</h1>"));
        assertTrue(article, article.contains("<p>"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_newdetail).getVisibility());
        // the reader leaves the article: its players pause with it (no audio plays)
        screen.pause().stop().destroy();
    }

    @Test
    public void aRemovedQuestionEndsLoadingWithTheEmptyPage() throws Exception {
        ReaderApplication app = DetailHost.start();
        // a question of 问政 (column 52, style 222) that is no longer on the server
        Column column = new Column();
        column.setColumnId(52);
        column.setColumnStyle("222");
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", 300099);
        bundle.putInt("column_id", 52);
        bundle.putSerializable("column", column);
        ActivityController<NewsDetailService.NewsDetailActivity> screen = DetailHost.open(
                new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtras(bundle));
        NewsDetailService.NewsDetailActivity detail = screen.get();

        // Both conditions are needed: the empty view alone could show while the progress bar still
        // spins, so loading is over only once the bar is gone.
        DetailHost.await(() -> detail.findViewById(R.id.newsdetail_empty).getVisibility() == View.VISIBLE
                && detail.nfProgressBar.getVisibility() == View.GONE);
        screen.pause().stop().destroy();
    }

    /** An article of column 2 opened with the extras its list gives, its page loaded. */
    private static ActivityController<NewsDetailService.NewsDetailActivity> openArticle(ReaderApplication app) throws Exception {
        ActivityController<NewsDetailService.NewsDetailActivity> screen = DetailHost.open(new Intent(app, NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", 100006).putExtra("column_id", 2).putExtra("articleType", "0"));
        DetailHost.articlePage(screen.get());
        return screen;
    }

    @Test
    public void theBackButtonClosesAnArticleWhosePageHasHistory() throws Exception {
        NewsDetailService.NewsDetailActivity detail = openArticle(DetailHost.start()).get();
        // the reader followed a link inside the page
        shadowOf((WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0)).setCanGoBack(true);
        // Back closes the screen even though the web view reports history it could step back
        // through.
        detail.findViewById(R.id.lldetail_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileTheArticleShows() throws Exception {
        ActivityController<NewsDetailService.NewsDetailActivity> screen = openArticle(DetailHost.start());
        // The lock taken when the screen resumed during openArticle; pausing must release it.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        screen.pause();
        assertFalse(lock.isHeld());
        screen.resume();
        // The latest lock is read again because resuming may take a new lock rather than reacquire
        // the old one.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.pause().stop().destroy();
    }

    @Test
    public void aLinkInThePageOpensOneScreenAtItsAddress() throws Exception {
        NewsDetailService.NewsDetailActivity detail = openArticle(DetailHost.start()).get();
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        // A true return means the web view does not load the address itself; the detail handles
        // the link by starting a screen instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/news/1.html"));
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.example.com/news/1.html", link.getStringExtra("URL"));
        // No second started intent proves exactly one screen was opened for the link.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
