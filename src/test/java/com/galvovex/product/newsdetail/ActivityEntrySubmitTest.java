/*
 * Drives the entry form for campaign article 100007 against the stub news server. A logged-in
 * reader fills in a name and phone, taps submit, and the test reads the toast that comes back. The
 * first submit must succeed, and the campaign must then appear in the reader's activity list, read
 * straight from the server. A second submit with the same data must be refused.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/**
 * A reader's activity entry (name and phone) is stored on the server; a second entry is refused as
 * already made.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityEntrySubmitTest {

    @After
    public void stopServer() throws InterruptedException {
        NewsServer.stop();
        Thread.sleep(1000); // past the app-wide repeat-tap guard, for the next test's first tap
    }

    private static void submit(ReaderApplication app) throws Exception {
        final ActiveSubmitActivity screen = DetailHost.<ActiveSubmitActivity>open(new Intent(app, ActiveSubmitActivity.class)
                .putExtra("newsID", 100007).putExtra("linkID", 100007)).get();
        ((EditText) screen.findViewById(R.id.ev_sign_up_name)).setText("王小明");
        ((EditText) screen.findViewById(R.id.ev_sign_up_phone)).setText("13900001111");
        // Clearing old toasts makes the await below wait for this submit's own reply, not a toast
        // left by the previous submit in the same test.
        ShadowToast.reset();
        Thread.sleep(1000); // past the app-wide repeat-tap guard
        screen.findViewById(R.id.bt_sign_up_submit).performClick();
        DetailHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void anEntryIsStoredOnce() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);

        submit(app);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        // The delimiter \A matches only at the start of input, so next() returns the whole
        // response body as one token.
        String mine = new Scanner(new URL(NewsServer.baseUrl() + "/app_if/myActivityList?userID="
                + reader.getMember().getUserid()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(mine, mine.contains("冬季长跑报名"));

        // The same reader submits again on a fresh screen, so the refusal comes from the server
        // remembering the first entry, not from state in the form.
        submit(app);
        assertEquals("您已成功提交过一次报名!", ShadowToast.getTextOfLatestToast());
    }
}
