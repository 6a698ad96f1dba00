package com.galvovex.product.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A comment a logged-in reader writes on an article's comment screen, or from the article's
 * comment entry, reaches the server, is drawn as a row when the comment screen opens again, and
 * heads its reply thread.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentPostedTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /** The comment screen as the article detail opens it. */
    private static CommentActivity openComments(ReaderApplication app, boolean isInput) throws Exception {
        Intent intent = new Intent(app, CommentActivity.class)
                .putExtra("isInput", isInput).putExtra("newsid", 100001).putExtra("source", 0)
                .putExtra("title", "本地新闻客户端上线").putExtra("type", 0).putExtra("isPdf", false)
                .putExtra("discussClosed", 0);
        return DetailHost.<CommentActivity>open(intent).get();
    }

    private static boolean listed(CommentActivity screen, String text) {
        return row(screen, text) != null;
    }

    /** The row the list draws for the comment with that text, or null. */
    private static View row(CommentActivity screen, String text) {
        ListView view = screen.findViewById(R.id.comment_list);
        ListAdapter list = view.getAdapter();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItem(i);
            if (item instanceof Comment && text.equals(((Comment) item).getContent())) return list.getView(i, null, view);
        }
        return null;
    }

    @Test
    public void aPostedCommentIsListed() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        CommentActivity screen = openComments(app, false);

        screen.findViewById(R.id.img_btn_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("供暖什么时候开始？");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        DetailHost.await(() -> !sheet.isShowing());

        final CommentActivity again = openComments(app, false);
        DetailHost.await(() -> listed(again, "供暖什么时候开始？"));

        // its row opens the reply thread, which draws the comment at its head
        row(again, "供暖什么时候开始？").performClick();
        Intent thread = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentReplyListActivity.class.getName(), thread.getComponent().getClassName());
        ListView replies = DetailHost.<CommentReplyListActivity>open(thread).get().findViewById(R.id.reply_list);
        assertNotNull(replies.getAdapter().getView(0, null, replies));
    }

    /** In a comment's thread, a reply to a reply is listed when the thread opens again, as 回复@ its author. */
    @Test
    public void aReplyToAReplyIsListedInTheThread() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        openComments(app, true);
        send("供暖什么时候开始？");
        final CommentActivity again = openComments(app, false);
        DetailHost.await(() -> listed(again, "供暖什么时候开始？"));
        row(again, "供暖什么时候开始？").performClick();
        Intent thread = shadowOf(app).getNextStartedActivity();

        ListView replies = DetailHost.<CommentReplyListActivity>open(thread).get().findViewById(R.id.reply_list);
        replies.getAdapter().getView(0, null, replies).findViewById(R.id.text_reply).performClick();
        send("下周一");
        final ListView first = DetailHost.<CommentReplyListActivity>open(thread).get().findViewById(R.id.reply_list);
        DetailHost.await(() -> first.getAdapter().getCount() == 3);
        first.getAdapter().getView(1, null, first).findViewById(R.id.text_reply).performClick();
        send("谢谢");
        final ListView second = DetailHost.<CommentReplyListActivity>open(thread).get().findViewById(R.id.reply_list);
        DetailHost.await(() -> second.getAdapter().getCount() == 4);
        TextView nested = second.getAdapter().getView(2, null, second).findViewById(R.id.text_newcomment_content);
        assertEquals("回复@" + app.getAccountInfo().getMember().getNickname() + "  谢谢", nested.getText().toString());
    }

    /** Writes the text in the input sheet that is up and sends it. */
    private static void send(String text) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText(text);
        sheet.findViewById(R.id.comment_btn_right).performClick();
        DetailHost.await(() -> !sheet.isShowing());
    }

    /** The article's comment entry opens the screen with the input sheet already up. */
    @Test
    public void aCommentFromTheEntryIsPosted() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        openComments(app, true);

        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("路灯什么时候修好？");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        DetailHost.await(() -> !sheet.isShowing());

        final CommentActivity again = openComments(app, false);
        DetailHost.await(() -> listed(again, "路灯什么时候修好？"));
    }

    /** With comments closed, the article's comment entry opens the screen without the input sheet. */
    @Test
    public void theEntryOpensNoInputWhenCommentsAreClosed() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        Intent intent = new Intent(app, CommentActivity.class)
                .putExtra("isInput", true).putExtra("newsid", 100001).putExtra("source", 0)
                .putExtra("title", "本地新闻客户端上线").putExtra("type", 0).putExtra("isPdf", false)
                .putExtra("discussClosed", 1);
        DetailHost.<CommentActivity>open(intent).get();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet == null || sheet.findViewById(R.id.comment_init_edit) == null);
    }
}
