/*
 * Checks that CommentPresenter.parseComments turns a comment page's JSON into ordered comments,
 * each carrying the replies nested under its topDiscuss list. It also checks that null, empty or
 * non-JSON input gives an empty list, and how getDiscussViewUrl builds the address for a later
 * page.
 */
package com.galvovex.product.comment.presenter;

import com.galvovex.product.comment.bean.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A comment page: its comments in order, each with the reply thread the server nests under it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentThreadsTest {

    @Test
    public void commentsCarryTheirReplyThreads() {
        // Comment 1 nests two replies under topDiscuss, each pointing back through parentID 1.
        // Comment 2 has no topDiscuss at all.
        String page = "{\"list\":["
                + "{\"id\":1,\"content\":\"first\",\"userName\":\"a\","
                + "\"topDiscuss\":{\"list\":[{\"id\":11,\"content\":\"re 1\",\"parentID\":1},"
                + "{\"id\":12,\"content\":\"re 2\",\"parentID\":1}]}},"
                + "{\"id\":2,\"content\":\"second\",\"userName\":\"b\"}]}";

        ArrayList<Comment> comments = CommentPresenter.parseComments(page);

        assertEquals(2, comments.size());
        assertEquals(1, comments.get(0).getId());
        assertEquals("first", comments.get(0).getContent());
        assertEquals(2, comments.get(0).getTopDiscuss().size());
        assertEquals(12, comments.get(0).getTopDiscuss().get(1).getId());
        assertEquals("re 2", comments.get(0).getTopDiscuss().get(1).getContent());
        // A comment without topDiscuss gets null rather than an empty list.
        assertNull(comments.get(1).getTopDiscuss());
    }

    @Test
    public void emptyOrBrokenPagesGiveNoComments() {
        assertTrue(CommentPresenter.parseComments(null).isEmpty());
        assertTrue(CommentPresenter.parseComments("{\"list\":[]}").isEmpty());
        // Text that is not JSON gives an empty list instead of an exception.
        assertTrue(CommentPresenter.parseComments("not json").isEmpty());
    }

    @Test
    public void laterPagesAskFromTheLastCommentSeen() {
        String url = CommentPresenter.getDiscussViewUrl(5, 0, 3, 2, 40);
        // Only the tail is checked, so the host part is not pinned. The arguments 5, 3, 2 and 40
        // appear as id, source, page and lastFileId.
        assertTrue(url.endsWith("discussView?siteId=1&id=5&source=3&page=2&lastFileId=40"));
    }
}
