/*
 * Parses a topic post with status 0 and two picture addresses from JSON, and draws its row with
 * TopicInAdapter inside a bare Activity. The test taps the row, opens the activity that the tap
 * started through DetailHost, and checks the post's text and the two-picture layout. The stub
 * server is started first and stopped after the test.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.adapter.TopicInAdapter;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.stubserver.NewsServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/**
 * A reader's topic post still under audit, with two pictures, is listed in "my topics" and opens
 * the audit screen, which shows its text and both pictures.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicAuditOpensTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aPostUnderAuditOpensItsAuditScreen() throws Exception {
        ReaderApplication app = DetailHost.start();
        String base = NewsServer.baseUrl();
        // pubTime is given as a string of milliseconds, and the picture addresses are built on the
        // stub server's base URL.
        TopicInBean post = new Gson().fromJson("{\"fileId\":500001,\"rootID\":400001,\"topic\":\"垃圾分类\","
                + "\"content\":\"小区应该多放几个分类垃圾桶\",\"status\":0,\"pubTime\":\"1765328400000\","
                + "\"imgUrl\":[\"" + base + "/img/p1.png\",\"" + base + "/img/p2.png\"]}", TopicInBean.class);

        // the row of the topic list, as TopicFragment shows it
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // getView gets a real ListView as its parent, as a list would pass it.
        ListView parent = new ListView(list);
        View row = new TopicInAdapter(list, Collections.singletonList(post)).getView(0, null, parent);
        row.performClick();

        // If the click started nothing, this is null and open fails when it reads the component.
        Intent audit = shadowOf(list).getNextStartedActivity();
        TopicAuditActivity screen = DetailHost.<TopicAuditActivity>open(audit).get();
        assertEquals("小区应该多放几个分类垃圾桶", ((TextView) screen.findViewById(R.id.topic_item_content)).getText().toString());
        // The two-picture layout being VISIBLE is what the test takes as both pictures shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_topic_attention_two).getVisibility());
    }
}
