/*
 * Drives two rows of the settings screen with no login. The feedback test opens the screen the row
 * starts, checks the contact field accepts typing, fills contact and content, submits, waits for
 * the screen to close, and then looks in the stub server's request log. The invitation test opens
 * the page the row starts and checks that the URL it loaded answers HTTP 200. The @After step only
 * stops the server, since no test logs in.
 */
package com.galvovex.product.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.WebViewBaseActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows of the settings screen: feedback with a typed contact is sent; the invitation code page opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void feedbackWithATypedContactIsSent() throws Exception {
        ReaderApplication app = DetailHost.start();
        Activity settings = DetailHost.open(new Intent(app, SettingActivity.class)).get();
        settings.findViewById(R.id.btn_setting_feedback).performClick();
        Activity feedback = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();

        TextView contact = (TextView) feedback.findViewById(R.id.feedback_phone_email);
        // onCheckIsTextEditor returns true only for a view that accepts typed input, so this fails
        // if the contact field is a plain label.
        assertTrue("the contact takes typing", contact.onCheckIsTextEditor());
        contact.setText("13800000000");
        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("字号再大一些");
        feedback.findViewById(R.id.title_submit).performClick();
        DetailHost.await(feedback::isFinishing);
        // The request log must hold "POST feed", which shows the submission reached the server and
        // the screen did not just close.
        assertTrue(NewsServer.requests().contains("POST feed"));
    }

    @Test
    public void theInvitationRowOpensTheInvitePage() throws Exception {
        ReaderApplication app = DetailHost.start();
        Activity settings = DetailHost.open(new Intent(app, SettingActivity.class)).get();
        settings.findViewById(R.id.btn_setting_invitation).performClick();
        WebViewBaseActivity page = DetailHost.<WebViewBaseActivity>open(shadowOf(app).getNextStartedActivity()).get();

        String url = shadowOf(page.webView).getLastLoadedUrl();
        // Opens a real HTTP connection to the loaded URL; 200 shows the row points at a page the
        // server serves.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
