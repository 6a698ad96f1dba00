package com.galvovex.product.discovery;

import android.content.Intent;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The self-media add screen lists a category's columns; a signed-in reader subscribes one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddDiscoveryColumnTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void aCategorysColumnIsSubscribed() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        // as the self-media home's "+" opens it for the self-media column (siteConfig selfMedia colID)
        AddDiscoveryColumnActivity screen = DetailHost.<AddDiscoveryColumnActivity>open(
                new Intent(app, AddDiscoveryColumnActivity.class).putExtra("theParentColumnId", 20)).get();
        ListView columns = (ListView) screen.findViewById(R.id.addsubscribe_newslist2);
        DetailHost.await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() > 0);
        Column offered = (Column) columns.getAdapter().getItem(0);

        columns.getAdapter().getView(0, null, columns).findViewById(R.id.addsubscribe_right_add).performClick();
        DetailHost.await(() -> app.subscribedColumns.contains(offered));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsServer.requests().stream().anyMatch(r -> r.startsWith("GET topicSub?") && r.contains("id=" + offered.getColumnId())));
    }
}
