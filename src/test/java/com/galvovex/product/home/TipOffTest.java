package com.galvovex.product.home;

import android.content.Intent;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;

/** A tip-off written on the interaction form is submitted and the server holds it under the reader. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TipOffTest {

    @After
    public void logOutAndStopServer() {
        // the login is kept in the cache and a static flag, which outlive this test
        CacheManager.getInstance(ReaderApplication.getInstance()).remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isFirstLaunch = false;
        NewsServer.stop();
    }

    @Test
    public void aSubmittedTipOffReachesTheServer() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);

        // as the interaction list's add button opens it, with its column
        Column column = new Column();
        column.setColumnName("报料");
        column.setColumnStyle(5002);
        Intent intent = new Intent(app, InteractionSubmitActivity.class);
        intent.putExtra("column", column);
        final InteractionSubmitActivity form = DetailHost.<InteractionSubmitActivity>open(intent).get();
        ((TextView) form.findViewById(R.id.interaction_submit_title)).setText("积水");
        ((TextView) form.findViewById(R.id.interaction_submit_content)).setText("桥下积水半米深");
        form.findViewById(R.id.title_submit).performClick();
        DetailHost.await(form::isFinishing);

        String uid = reader.getMember().getUid();
        try (InputStream in = new URL(NewsServer.baseUrl() + "/app_if/myQa?userID=" + uid).openStream()) {
            String mine = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(mine, mine.contains("桥下积水半米深"));
        }
    }
}
