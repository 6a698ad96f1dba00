/*
 * Opens a self-media column page given only an attribute id and a name, and waits until its list
 * holds article rows fetched from NewsServer.
 */
package com.galvovex.product.discovery;

import android.content.Intent;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A self-media column page opened with only its id lists the column's articles. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsDiscoveryDetailTest {

    /**
     * DetailHost.start brings up the server in each test, so it is stopped after each one.
     */
    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aColumnGivenByItsIdListsItsArticles() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewsDiscoveryDetailActivity page = DetailHost.<NewsDiscoveryDetailActivity>open(
                new Intent(app, NewsDiscoveryDetailActivity.class).putExtra("thisAttID", "1").putExtra("columnName", "要闻")).get();
        ListView list = (ListView) page.findViewById(R.id.listview);
        // Header and footer views are subtracted, so a list holding only those does not end the
        // wait; at least one article row must be present.
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
