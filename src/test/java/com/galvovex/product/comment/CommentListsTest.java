/*
 * Checks what the comment list adapters draw for each row of a fixed three-comment page, and how
 * the article and video comment screens behave when their list loads, fails and reloads. The tests
 * either build the adapters directly on a comment screen that DetailHost opens, or drive the
 * screen itself against the stub news server. The server is filled by fetching its discuss and
 * delete endpoints, and the steps are waited out with DetailHost.await. The server is stopped
 * after every test.
 */
package com.galvovex.product.comment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.adapter.LiveCommentAdapter;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.video.ListVideoCommentActivity;
import com.galvovex.product.video.VideoBundle;
import com.galvovex.product.video.VideoCommentAdapter;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rows the comment lists show for a page of comments as the server sends it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentListsTest {

    /**
     * Three comments with ids 1 to 3, each with empty attachments. Row 0's name is escaped twice
     * over, so after JSON parsing it is still an escape sequence, and the adapter has to turn it
     * into characters. Row 1 has userID -100, and row 2 has an eleven-digit name.
     */
    private static final String PAGE = "{\"list\":["
            + "{\"id\":1,\"content\":\"a\",\"userID\":5,\"userName\":\"\\\\u5f20\\\\u4e09\",\"created\":\"2026-12-15 08:00:00\",\"attachments\":[]},"
            + "{\"id\":2,\"content\":\"b\",\"userID\":-100,\"userName\":\"guest\",\"created\":\"2026-12-15 08:00:00\",\"attachments\":[]},"
            + "{\"id\":3,\"content\":\"c\",\"userID\":7,\"userName\":\"13900001111\",\"created\":\"2026-12-15 08:00:00\",\"attachments\":[]}]}";

    /**
     * JUnit runs this even when a test fails, so a failed test still stops the stub server.
     */
    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /**
     * Inflates a fresh row by passing a null convertView, with the list only as its parent, and
     * reads the text of the author view.
     */
    private static String author(BaseAdapter rows, int row, ListView list) {
        return ((TextView) rows.getView(row, null, list).findViewById(R.id.text_newcomment_author)).getText().toString();
    }

    /** The comment screen of the seed's first article. */
    private static CommentActivity comments(ReaderApplication app) throws Exception {
        // The extras match those the article detail sends. With discussClosed 0, comments stay
        // open. With isInput false, the screen opens without the input sheet.
        Intent intent = new Intent(app, CommentActivity.class)
                .putExtra("isInput", false).putExtra("newsid", 100001).putExtra("source", 0)
                .putExtra("title", "本地新闻客户端上线").putExtra("type", 0).putExtra("isPdf", false)
                .putExtra("discussClosed", 0);
        return DetailHost.<CommentActivity>open(intent).get();
    }

    @Test
    public void rowsShowTheDisplayNameAndTheLiveChatKeepsItsRows() throws Exception {
        ReaderApplication app = DetailHost.start();
        CommentActivity screen = comments(app);
        // This list is never shown; it only serves as the parent each getView call inflates into.
        ListView list = new ListView(screen);
        ArrayList<Comment> page = CommentPresenter.parseComments(PAGE);

        // article comments: the name unescaped, the configured default name for -100
        CommentAdapter comments = new CommentAdapter(app, screen, page, 0, 0, "0", null, "", "", 0, "#ff0000", null);
        // The escaped name from the JSON shows as plain characters.
        assertEquals("张三", author(comments, 0, list));
        // The expected value is read from the app's discussConfig rather than the "guest" in the
        // JSON, so the check follows whatever default name is configured.
        assertEquals(app.discussConfig.getDefaultName(), author(comments, 1, list));
        // video comments: a phone number masked
        VideoCommentAdapter video = new VideoCommentAdapter(app, screen, page, 0, 0, "0", null, "", "", 0, "#ff0000", null);
        // The video adapter keeps the first three and last four of the eleven digits and masks the
        // middle four with asterisks.
        assertEquals("139****1111", author(video, 2, list));

        // the live chat fragment hands the adapter the list it was built with on load-more
        ArrayList<Comment> chat = new ArrayList<>();
        // The adapter starts out holding the empty list that the next line fills.
        LiveCommentAdapter live = new LiveCommentAdapter(screen, chat, null, app, "#ff0000", "0", null, "501", "0", 0);
        chat.addAll(page);
        // The argument is the very list the adapter already holds. If the adapter cleared its own
        // list before copying from the argument, this would end empty; the count of 3 shows the
        // rows survive.
        live.updateComments(chat, 0);
        assertEquals(3, live.getCount());
    }

    @Test
    public void theLikeOfACommentLikedBeforeStaysUsable() throws Exception {
        ReaderApplication app = DetailHost.start();
        CommentActivity screen = comments(app);
        ListView list = new ListView(screen);
        ArrayList<Comment> page = CommentPresenter.parseComments(PAGE);
        // Comment 1 is stored as liked before the adapter exists, so row 0 finds it in the store
        // when it is drawn.
        new PraiseStore(app).insertComment(page.get(0));

        // the liked comment's row says so and leaves its like usable for the next comment it shows
        CommentAdapter comments = new CommentAdapter(app, screen, page, 0, 0, "0", null, "", "", 0, "#ff0000", null);
        View like = comments.getView(0, null, list).findViewById(R.id.comment_prise_fl);
        like.performClick();
        // The toast says the comment has already been liked.
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
        // The like view stays enabled, so a recycled row can still take a like for the next
        // comment it shows.
        assertTrue(like.isEnabled());
    }

    /** The comment screen: none at first, then 21 comments come on reload and the 21st is deleted before the list scrolls to its end. */
    private static void reloadThenAnEmptyPage(FragmentActivity screen) throws Exception {
        // Shared by the article and the video screen, which both use the same list, error and
        // refresh view ids.
        ListViewOfNews list = screen.findViewById(R.id.comment_list);
        View error = screen.findViewById(R.id.layout_error);
        // The screen's first load found no comments, so the test waits until the error layout is
        // showing.
        DetailHost.await(() -> error.getVisibility() == View.VISIBLE);
        // The reply to the first post is kept so that its comment id can later be cut out of it
        // with a regex. The 20 posts that follow bring the total to 21.
        String first = DetailHost.fetch(NewsServer.baseUrl() + "/app_if/discuss?rootID=100001&userID=5&content=c0");
        for (int i = 1; i <= 20; i++) DetailHost.fetch(NewsServer.baseUrl() + "/app_if/discuss?rootID=100001&userID=5&content=c" + i);

        // the reload shows the first page of 20 in place of the error
        screen.findViewById(R.id.btn_refresh).performClick();
        // One footer means a full page of 20 came back and more can be loaded.
        DetailHost.await(() -> list.getFooterViewsCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // the next page comes back empty: the 20 stay listed with no error over them
        DetailHost.fetch(NewsServer.baseUrl() + "/app_if/delCommemtDiscuss?ids=[" + first.replaceAll(".*\"id\":(\\d+).*", "$1") + "]");
        ((ListViewOfNews.OnGetBottomListener) screen.getSupportFragmentManager().findFragmentById(R.id.comment_fragment_container)).onGetBottom();
        // With the first-posted comment deleted, the second page is empty. Calling onGetBottom on
        // the fragment directly stands in for scrolling to the end. The footer then goes away,
        // while the error layout stays hidden over the 20 rows.
        DetailHost.await(() -> list.getFooterViewsCount() == 0);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theArticleCommentListRecoversOnReloadAndKeepsItsRowsOnAnEmptyPage() throws Exception {
        // The article's comment screen, opened just as the other tests in this class open it.
        reloadThenAnEmptyPage(comments(DetailHost.start()));
    }

    @Test
    public void theVideoCommentListRecoversOnReloadAndKeepsItsRowsOnAnEmptyPage() throws Exception {
        ReaderApplication app = DetailHost.start();
        // A single video whose fileId equals the article id 100001, so the video screen asks the
        // server for the same comments.
        HashMap<String, String> video = new HashMap<>();
        video.put("fileId", "100001");
        Intent intent = new Intent(app, ListVideoCommentActivity.class).putExtra("newsid", 100001)
                .putExtra("list", new VideoBundle(new ArrayList<>(Collections.singletonList(video))))
                .putExtra("column", new Column()).putExtra("position", 0).putExtra("title", "");
        // The video comment screen runs the same reload and empty-page steps as the article
        // screen.
        reloadThenAnEmptyPage(DetailHost.<ListVideoCommentActivity>open(intent).get());
    }
}
