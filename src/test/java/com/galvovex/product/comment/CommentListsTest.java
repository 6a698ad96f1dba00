package com.galvovex.product.comment;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.adapter.LiveCommentAdapter;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.video.VideoCommentAdapter;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rows the comment lists show for a page of comments as the server sends it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentListsTest {

    private static final String PAGE = "{\"list\":["
            + "{\"id\":1,\"content\":\"a\",\"userID\":5,\"userName\":\"\\\\u5f20\\\\u4e09\",\"created\":\"2026-12-15 08:00:00\",\"attachments\":[]},"
            + "{\"id\":2,\"content\":\"b\",\"userID\":-100,\"userName\":\"guest\",\"created\":\"2026-12-15 08:00:00\",\"attachments\":[]},"
            + "{\"id\":3,\"content\":\"c\",\"userID\":7,\"userName\":\"13900001111\",\"created\":\"2026-12-15 08:00:00\",\"attachments\":[]}]}";

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    private static String author(BaseAdapter rows, int row, ListView list) {
        return ((TextView) rows.getView(row, null, list).findViewById(R.id.text_newcomment_author)).getText().toString();
    }

    /** The comment screen of the seed's first article. */
    private static CommentActivity comments(ReaderApplication app) throws Exception {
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
        ListView list = new ListView(screen);
        ArrayList<Comment> page = CommentPresenter.parseComments(PAGE);

        // article comments: the name unescaped, the configured default name for -100
        CommentAdapter comments = new CommentAdapter(app, screen, page, 0, 0, "0", null, "", "", 0, "#ff0000", null);
        assertEquals("张三", author(comments, 0, list));
        assertEquals(app.discussConfig.getDefaultName(), author(comments, 1, list));
        // video comments: a phone number masked
        VideoCommentAdapter video = new VideoCommentAdapter(app, screen, page, 0, 0, "0", null, "", "", 0, "#ff0000", null);
        assertEquals("139****1111", author(video, 2, list));

        // the live chat fragment hands the adapter the list it was built with on load-more
        ArrayList<Comment> chat = new ArrayList<>();
        LiveCommentAdapter live = new LiveCommentAdapter(screen, chat, null, app, "#ff0000", "0", null, "501", "0", 0);
        chat.addAll(page);
        live.updateComments(chat, 0);
        assertEquals(3, live.getCount());
    }

    @Test
    public void theLikeOfACommentLikedBeforeStaysUsable() throws Exception {
        ReaderApplication app = DetailHost.start();
        CommentActivity screen = comments(app);
        ListView list = new ListView(screen);
        ArrayList<Comment> page = CommentPresenter.parseComments(PAGE);
        new PraiseStore(app).insertComment(page.get(0));

        // the liked comment's row says so and leaves its like usable for the next comment it shows
        CommentAdapter comments = new CommentAdapter(app, screen, page, 0, 0, "0", null, "", "", 0, "#ff0000", null);
        View like = comments.getView(0, null, list).findViewById(R.id.comment_prise_fl);
        like.performClick();
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
        assertTrue(like.isEnabled());
    }
}
