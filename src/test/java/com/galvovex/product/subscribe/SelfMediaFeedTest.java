package com.galvovex.product.subscribe;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** A self-media account's page: its feed lists the account's own posts with their text. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfMediaFeedTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void theFeedShowsTheAccountsPosts() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the account as the self-media lists hand it on (account 1: column 21, 城市发布)
        String info = new Scanner(new URL(NewsServer.baseUrl() + "/app_if/getXyInfo?id=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        Intent intent = new Intent(app, SelfMediaSubscribeDetailActivity.class)
                .putExtra("xyID", "1").putExtra("entity", XYSelfMediaBean.XYEntity.objectFromData(info));
        SelfMediaSubscribeDetailActivity screen = DetailHost.<SelfMediaSubscribeDetailActivity>open(intent).get();

        // the feed is a fragment of the screen, whose view comes once the account's columns are in
        DetailHost.await(() -> {
            ListView list = (ListView) screen.findViewById(R.id.dynamic_newslist_fragment);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        ListView feed = (ListView) screen.findViewById(R.id.dynamic_newslist_fragment);
        TextView post = (TextView) feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed).findViewById(R.id.dynamic_list_item_content);
        assertEquals("中山路施工期间请绕行。", post.getText().toString());
    }
}
