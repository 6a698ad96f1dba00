/*
 * Drives QuestionFollowHelper with pages placed in CacheManager under the subject-list URLs it
 * requests, and records what it hands to a FakeView. Page one holds 20 topics with subIDs "3,5";
 * page two holds 4 topics with subIDs "5". A full first page reports more, with next start 20. The
 * short second page is appended and ends paging. The followed set is rebuilt from each page's
 * subIDs.
 */
package com.galvovex.product.question;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.question.api.QuestionDataLoader;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.view.QuestionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionListPagingTest {

    /**
     * Keeps only the last list shown or appended and the last hasMore and page. Fields stay null,
     * or -1 for next, until called; the other callbacks are ignored.
     */
    static class FakeView implements QuestionListView {
        List<QuestionListBean> shown, appended;
        Boolean hasMore;
        int next = -1;

        public void showQuestionList(List<QuestionListBean> questionList) { shown = questionList; }
        public void setHasMore(boolean hasMore, int page) { this.hasMore = hasMore; next = page; }
        public void showTypes(List<QuestionTypeBean> types) { }
        public void appendQuestions(List<QuestionListBean> questionList) { appended = questionList; }
        public void showError(String msg) { }
        public void showException(String msg) { }
        public void showNetError() { }
        public void showLoading() { }
        public void hideLoading() { }
    }

    /**
     * Builds count topics with fileIds from, from+1, and so on; from 21 with count 4 gives ids 21
     * to 24, titled t21 to t24. The JSON is stored under the URL the loader builds for that start
     * and a page size of 20.
     */
    private static void cacheTopics(ReaderApplication app, int start, int from, int count, String subIDs) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) list.append(',');
            list.append("{\"fileId\":").append(from + i).append(",\"title\":\"t").append(from + i).append("\"}");
        }
        String url = QuestionDataLoader.getInstance().buildSubjectListUrl(app.subscribeAddress, ReaderApplication.siteId, start, 20, "0");
        CacheManager.getInstance(app).put(url, "{\"list\":[" + list + "],\"subIDs\":\"" + subIDs + "\"}");
    }

    @Test
    public void aFullPageAsksForMoreAndTheNextPageIsAppended() {
        ReaderApplication app = ReaderApplication.getInstance();
        // a reader who is not logged in (the cache outlives other tests)
        CacheManager.getInstance(app).remove("login_siteID_" + ReaderApplication.siteId);
        cacheTopics(app, 0, 1, 20, "3,5");
        cacheTopics(app, 20, 21, 4, "5");

        FakeView view = new FakeView();
        QuestionFollowHelper helper = new QuestionFollowHelper(null, view, app, false);
        helper.start();
        assertEquals(20, view.shown.size());
        assertTrue(view.hasMore);
        // A page of exactly 20 (the page size) sets hasMore, and the next start is 0 + 20.
        assertEquals(20, view.next);
        // the followed topics come from the page's subIDs
        assertTrue(QuestionFollowHelper.isFollowed(3));
        assertTrue(QuestionFollowHelper.isFollowed(5));

        // Start 20 matches the second cached page.
        helper.loadMore(view.next);
        assertEquals(4, view.appended.size());
        assertEquals(21, view.appended.get(0).getFileId());
        // Only 4 topics came back, fewer than 20, so paging ends.
        assertFalse(view.hasMore);
        // Page two's subIDs "5" replace the followed set rather than add to it, so 3 is no longer
        // followed.
        assertFalse(QuestionFollowHelper.isFollowed(3));
    }
}
