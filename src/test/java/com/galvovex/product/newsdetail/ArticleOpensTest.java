package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An article opens from its column list's data: the detail loads the article from the server and
 * opens the local article template, with the article written beside it for the page to show.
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
        column.setColumnId(11);
        column.setColumnStyle("201");
        final List<HashMap<String, String>> page = new ArrayList<>();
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
        DetailHost.await(() -> !page.isEmpty());
        HashMap<String, String> item = null;
        for (HashMap<String, String> m : page) {
            if ("0".equals(m.get("articleType")) && item == null) item = m;
        }

        // the extras the column list hands to the detail
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", Integer.parseInt(item.get("fileId")));
        bundle.putInt("column_id", 11);
        bundle.putInt("countPraise", 0);
        bundle.putString("theTitle", item.get("title"));
        bundle.putString("articleType", item.get("articleType"));
        bundle.putSerializable("column", column);
        NewsDetailService.NewsDetailActivity detail = DetailHost.<NewsDetailService.NewsDetailActivity>open(
                new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtras(bundle)).get();

        File template = new File(DetailHost.articlePage(detail));
        assertEquals(new File(app.getFilesDir(), "FounderReader/localClientTemplate/origin/content_template.html"), template);
        assertTrue(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8).contains("articleJson.js"));
        String article = new String(Files.readAllBytes(new File(template.getParentFile(), "articleJson.js").toPath()), StandardCharsets.UTF_8);
        assertTrue(article, article.startsWith("var articleJson ="));
        assertTrue(article, article.contains("\"fileId\":" + item.get("fileId")));
        assertTrue(article, article.contains("\"content\":\"<p>"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_newdetail).getVisibility());
    }
}
