/*
 * Checks that the member centre's web screens load pages the stub server serves. Robolectric's
 * WebView does not draw pages, so each test takes the URL a screen loaded, or the URL put in an
 * intent extra, and fetches it with DetailHost.fetch to look at the page body. One test instead
 * calls the screen's WebViewClient directly to check that a special address closes the screen. The
 * @After step logs out and stops the server.
 */
package com.galvovex.product.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.LinkWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The member centre's web pages open pages the server serves. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberPagesTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void theInvitePageShowsTheReadersCode() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        // The invite screen needs a logged-in reader, because the page it loads is expected to
        // hold that reader's code.
        InviteCodeActivity invite = DetailHost.<InviteCodeActivity>open(new Intent(app, InviteCodeActivity.class)).get();
        // The WebView is the first child of the fl_news_webview container, not a view with its own
        // id.
        WebView web = (WebView) ((ViewGroup) invite.findViewById(R.id.fl_news_webview)).getChildAt(0);
        String page = DetailHost.fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("IV" + reader.getData().getUid()) && page.contains("share://wechat"));
    }

    @Test
    public void theServiceTermsLinkOpensTheTerms() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewLoginActivity login = DetailHost.<NewLoginActivity>open(new Intent(app, NewLoginActivity.class)).get();
        TextView terms = login.findViewById(R.id.tv_login_userprotocol_text);
        // The service terms link is a ClickableSpan inside the protocol text; calling onClick on
        // the first span has the effect of tapping that link.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        links[0].onClick(terms);
        // The shadow application records the started intent instead of launching it, so the target
        // class and its "URL" extra can be read directly.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), opened.getComponent().getClassName());
        String page = DetailHost.fetch(opened.getStringExtra("URL"));
        assertTrue(page, page.contains("<h1>服务条款</h1>"));
    }

    @Test
    public void aPagesCloseSignalClosesTheWebScreen() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewLoginActivity login = DetailHost.<NewLoginActivity>open(new Intent(app, NewLoginActivity.class)).get();
        TextView terms = login.findViewById(R.id.tv_login_userprotocol_text);
        ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class)[0].onClick(terms);
        // Opening the recorded intent creates LinkWebViewActivity for real, so its WebView client
        // can be reached.
        LinkWebViewActivity page = DetailHost.<LinkWebViewActivity>open(shadowOf(app).getNextStartedActivity()).get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_web_view)).getChildAt(0);
        // an activation page signals its end by navigating to this address
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jihuochenggong:///");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheApp() throws Exception {
        ReaderApplication app = DetailHost.start();
        AboutActivity about = DetailHost.<AboutActivity>open(new Intent(app, AboutActivity.class)).get();
        // The About screen exposes its webView field; the loaded page must contain the about text
        // from the app's uiConfig.
        String page = DetailHost.fetch(shadowOf(about.webView).getLastLoadedUrl());
        assertTrue(page, page.contains(app.uiConfig.getAbout()));
    }
}
