/*
 * Covers several detail screens against the stub server, each test logging out and stopping it
 * afterwards. One test loads an author's articles through ArticlePresenter. Another follows an
 * article's subscribe link to a column page, then checks its tab list, its share text and a
 * subscription. Others cover the live report screen's list, voice clip, picture gallery, back
 * button and a live gone from the server, and one checks that FontTextView draws wrapped text
 * intact. Live screens keep polling until destroyed, so those tests destroy them in finally.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.contract.ListDataView;
import com.galvovex.product.newsdetail.presenter.ArticlePresenter;
import com.galvovex.product.view.FontTextView;
import com.galvovex.stubserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An author's article pages, a column's share link, and the live screen's list and text. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ArticlesAndLiveTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void aLoadMorePageOfAnAuthorIsHandedOverOnce() throws Exception {
        ReaderApplication app = DetailHost.start();
        final List<Integer> pages = new ArrayList<>();
        ArticlePresenter presenter = new ArticlePresenter();
        presenter.setDataView(new ListDataView() {
            // Each delivery appends its row count, so one page of two rows gives "[2]", while a
            // repeated delivery would give "[2, 2]".
            public void showListData(ArrayList<HashMap<String, String>> rows) { pages.add(rows.size()); }
            public void showAuthorCounts(String error) { }
            public void onListLoadStart() { }
        });
        // the author 张记者 has two articles; the page from the start, as the author screen asks for more
        presenter.loadMoreManuscripts(app.subscribeAddress, "1", 0, 0);
        // Waits only for the first delivery; any duplicate sent by then also shows in the list the
        // assertion reads.
        DetailHost.await(() -> !pages.isEmpty());
        assertEquals("[2]", pages.toString());
    }

    @Test
    public void aColumnSharedWithListStyle0SendsImageRatio0() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the subscribe link of an article of 城市发布 (column 21) opens the column's page
        NewsDetailService.NewsDetailActivity article = DetailHost.<NewsDetailService.NewsDetailActivity>open(new Intent(app, NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", 100014).putExtra("column_id", 21).putExtra("articleType", "0")).get();
        // With (?s) the dot also matches line breaks, and the greedy leading .* makes the capture
        // the last gosubscribedetailpage href on the page. If no href matches, replaceAll returns
        // the whole page unchanged.
        String link = DetailHost.fetch(DetailHost.articlePage(article)).replaceAll("(?s).*href=\"(gosubscribedetailpage:[^\"]*)\".*", "$1");
        // The share text built later starts from this address, so the first "http" found in that
        // text is this address with its data query.
        app.templateConfig.getShareTemplate().setUrl2("http://127.0.0.1:8700/share");
        WebView page = (WebView) ((ViewGroup) article.findViewById(R.id.layout_newdetail)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        // The link may start other screens first, so the loop skips started intents until the
        // column page's. If none comes, getNextStartedActivity returns null and the loop throws
        // NullPointerException.
        Intent opened = shadowOf(article).getNextStartedActivity();
        // the page's catch-all link (a blanked literal) opens a web page beside it
        while (!SubscribeColumnDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(article).getNextStartedActivity();
        }
        // The column page is opened with exactly the intent the article started.
        SubscribeColumnDetailActivity screen = DetailHost.<SubscribeColumnDetailActivity>open(opened).get();
        View shown = screen.getWindow().getDecorView();
        // Waits until the column name, a subscriber count of zero and both tab titles are on
        // screen, which means the column details have loaded.
        DetailHost.await(() -> DetailHost.shows(shown, "城市发布号") && DetailHost.shows(shown, "0 订阅")
                && DetailHost.shows(shown, "发布会") && DetailHost.shows(shown, "政策解读"));
        // the first tab, 发布会, lists its article
        ListView tab = (ListView) ((ViewGroup) screen.findViewById(R.id.mydynamic_viewpager)).getChildAt(0).findViewById(R.id.newslist_fragment);
        // The count must exceed the header and footer views, so at least one real article row is
        // in the tab.
        DetailHost.await(() -> tab.getAdapter() != null && tab.getAdapter().getCount() > tab.getHeaderViewsCount() + tab.getFooterViewsCount());
        // The first row after the headers is the tab's article.
        assertTrue(DetailHost.shows(tab.getAdapter().getView(tab.getHeaderViewsCount(), null, tab), "发布会：冬季供暖保障情况通报"));

        screen.findViewById(R.id.mydynamic_share).performClick();
        // Tapping share pops up a sheet; its more-share entry starts a chooser.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.popwindow_more_share).performClick();
        // the tap guard of the bound click listeners opens again on the next main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is the chooser, and the send intent carrying the text is inside it
        // under EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("推荐你订阅【城市发布】"));
        // The link runs from the first "http" to the end of the text; its data parameter is Base64
        // of a UTF-8 JSON object.
        String data = Uri.parse(text.substring(text.indexOf("http"))).getQueryParameter("data");
        JSONObject params = new JSONObject(new String(Base64.decode(data, Base64.DEFAULT), "UTF-8"));
        // The app's list style is 0 here, so imageRatio 0 in the shared parameters shows the style
        // was passed through.
        assertEquals(0, app.globalConfig.getNewsListStyle());
        assertEquals(0, params.getInt("imageRatio"));

        // a reader subscribes on the page; the page opened again shows the subscription and its count
        DetailHost.login(app);
        // Subscribing needs a logged-in reader, hence the login just before the tap.
        screen.findViewById(R.id.addsubscribe_right_add).performClick();
        // The cancel control turning visible marks the subscription as done.
        DetailHost.await(() -> screen.findViewById(R.id.addsubscribe_right_cancel).getVisibility() == View.VISIBLE);
        // A fresh page opened from the same intent must read the subscription back from the
        // server: the count becomes 1 and cancel is shown.
        SubscribeColumnDetailActivity again = DetailHost.<SubscribeColumnDetailActivity>open(opened).get();
        DetailHost.await(() -> DetailHost.shows(again.getWindow().getDecorView(), "1 订阅"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.addsubscribe_right_cancel).getVisibility());
    }

    @Test
    public void theReportsShowTheirDayHeaderAndPlayTheirVoiceClip() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the live screen polls the online count until it is destroyed
        ActivityController<LivingListItemDetailActivity> live = liveScreen(app);
        try {
            ListView reports = reports(live);

            // the first report of the day carries the day's header, the next one of that day none
            int first = reports.getHeaderViewsCount();
            View day = reports.getAdapter().getView(first, null, reports).findViewById(R.id.see_detail_living_list_item_comment_date);
            assertEquals(View.VISIBLE, day.getVisibility());
            // The day header's text ends in a space, which the comparison includes.
            assertEquals("2026-12-15 ", ((TextView) day).getText().toString());
            day = reports.getAdapter().getView(first + 1, null, reports).findViewById(R.id.see_detail_living_list_item_comment_date);
            assertEquals(View.GONE, day.getVisibility());

            // a report's voice bar (the earlier one's; the latest report is a picture) plays its clip, its
            // mark showing the playing animation
            View report = reports.getAdapter().getView(first + 1, null, reports);
            report.findViewById(R.id.recorder_length).performClick();
            // The recorder mark's background becomes an AnimationDrawable once the clip starts
            // playing.
            assertTrue(report.findViewById(R.id.id_recorder_anim).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
        } finally {
            live.pause().stop().destroy();
        }
    }

    @Test
    public void aReportsPictureOpensInTheGallery() throws Exception {
        ReaderApplication app = DetailHost.start();
        ActivityController<LivingListItemDetailActivity> live = liveScreen(app);
        try {
            ListView reports = reports(live);
            // the latest report's picture, tapped, opens the gallery on it
            View report = reports.getAdapter().getView(reports.getHeaderViewsCount(), null, reports);
            GridView pictures = (GridView) report.findViewById(R.id.see_detail_living_list_item_comment_gridview);
            assertEquals(View.VISIBLE, pictures.getVisibility());
            // Taps the first picture with a freshly built cell view; the item click handler opens
            // the gallery.
            pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
            // The gallery is started from the application context, so its intent is read from the
            // app rather than from the screen.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ImageGalleryActivity.class.getName(), opened.getComponent().getClassName());
            // The picture address is resolved against the stub server's base URL.
            assertEquals(NewsServer.baseUrl() + "/img/live5012.png", opened.getStringArrayListExtra("urls").get(0));

            ImageGalleryActivity gallery = DetailHost.<ImageGalleryActivity>open(opened).get();
            // "1/1" shows the gallery opened on the first of one picture.
            assertEquals("1/1", ((TextView) gallery.findViewById(R.id.description)).getText().toString());
            assertEquals("保存", ((TextView) gallery.findViewById(R.id.save_img_btn)).getText().toString());
            gallery.findViewById(R.id.see_image_gallery_back).performClick();
            assertTrue(gallery.isFinishing());
        } finally {
            live.pause().stop().destroy();
        }
    }

    @Test
    public void theLiveScreensBackButtonClosesIt() throws Exception {
        ReaderApplication app = DetailHost.start();
        ActivityController<LivingListItemDetailActivity> live = liveScreen(app);
        try {
            // the back arrow the screen's binder gives the click to
            live.get().findViewById(R.id.left_bottom).performClick();
            assertTrue(live.get().isFinishing());
        } finally {
            live.pause().stop().destroy();
        }
    }

    @Test
    public void aLiveTakenOffTheServerKeepsItsScreenOpen() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the article still names its live, but the server no longer has it ("直播不存在")
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = "599";
        seeLiving.title = "市政府新闻发布会";
        // Live 599 is absent on the server, which answers that the live does not exist.
        ActivityController<LivingListItemDetailActivity> live = DetailHost.open(new Intent(app, LivingListItemDetailActivity.class).putExtra("seeLiving", seeLiving).putExtra("newsid", 100005));
        try {
            // the reports, then (ten seconds after the screen opened) the poll for new ones
            DetailHost.await(() -> liveViews() >= 1);
            DetailHost.await(() -> liveViews() >= 2);
            // After the poll's request, the wait and idle let its reply be handled on the main
            // looper before the check.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Neither answer from the server may close the screen.
            assertFalse(live.get().isFinishing());
        } finally {
            live.pause().stop().destroy();
        }
    }

    private static long liveViews() {
        // Only GET liveView requests for id 599 are counted, so requests for other lives never
        // satisfy the waits.
        return NewsServer.requests().stream().filter(r -> r.startsWith("GET liveView?") && r.contains("id=599")).count();
    }

    /** The seed's live (501) as its article opens it. */
    private static ActivityController<LivingListItemDetailActivity> liveScreen(ReaderApplication app) throws Exception {
        // The fileId and title are what the article hands to the live screen; newsid names the
        // article it came from.
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = "501";
        seeLiving.title = "市政府新闻发布会";
        return DetailHost.open(new Intent(app, LivingListItemDetailActivity.class).putExtra("seeLiving", seeLiving).putExtra("newsid", 100005));
    }

    /** The live's report list once its reports arrived. */
    private static ListView reports(ActivityController<LivingListItemDetailActivity> live) throws Exception {
        ListView reports = (ListView) live.get().findViewById(R.id.see_detail_living_list);
        // More than headers plus one means at least two report rows, which the tests need because
        // they read the first row and the one after it.
        DetailHost.await(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > reports.getHeaderViewsCount() + 1);
        return reports;
    }

    /** The live introduction's text view; lines wrap only with real text measuring. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrappedLineThatStartsWithTwoSpacesKeepsItsText() {
        // Native graphics mode gives real text measuring, so the 300-pixel width actually wraps
        // the second paragraph.
        FontTextView info = new FontTextView(ReaderApplication.getInstance());
        info.setText("第一段文字\n  发言人介绍今年民生工程进展情况和明年的计划安排与各项工作的具体内容");
        info.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        info.layout(0, 0, 300, info.getMeasuredHeight());
        final StringBuilder drawn = new StringBuilder();
        // This canvas only records the strings passed to drawText, in order, so the test can
        // compare what was drawn with the text that was set.
        info.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        // Three lines: the first paragraph, then the second paragraph wrapped into two.
        assertEquals(3, info.getLayout().getLineCount());
        // The drawn pieces joined must equal the set text exactly, so no character, including the
        // two leading spaces, may be dropped or drawn twice across the wrap.
        assertEquals(info.getText().toString(), drawn.toString());
    }
}
