package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.ui.CommentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A post under a topic: the reader submits it, finds it under "my topics", and its row opens the
 * article screen on the post's page. The topic's own article screen opens its comments and the
 * post screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicPostTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void aPostedTopicIsListedAndOpens() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        // the extras the topic's article screen gives (topic 400002 publishes without review)
        Intent intent = new Intent(app, CommitTopicActivity.class).putExtra("fileID", 400002).putExtra("auditType", 1);
        final CommitTopicActivity commit = DetailHost.<CommitTopicActivity>open(intent).get();
        ((EditText) commit.findViewById(R.id.et_baoliao_content)).setText("老城墙下的冬天");
        commit.findViewById(R.id.title_submit).performClick();
        DetailHost.await(commit::isFinishing);
        assertEquals("已提交成功！", ShadowToast.getTextOfLatestToast());

        TopicActivity topics = DetailHost.<TopicActivity>open(new Intent(app, TopicActivity.class)).get();
        final ListView list = topics.findViewById(R.id.topic_newslist);
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).performClick();

        // the screen loads the post's page as it is created (later it talks to the page with javascript: calls)
        Intent opened = shadowOf(app).getNextStartedActivity();
        NewsDetailService.NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, opened).create().get();
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_newdetail)).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(app.templateConfig.getShareTemplate().getUrl2() + "?data="));
        String post = DetailHost.fetch(page);
        assertTrue(post, post.contains("<h1>老城记忆</h1>") && post.contains("老城墙下的冬天"));
    }

    /** The article screen of topic 400001 (article 100020) with the extras its list row gives. */
    private static Intent topicArticle(ReaderApplication app) {
        return new Intent(app, NewsDetailService.NewsDetailActivity.class).putExtra("isTopic", true)
                .putExtra("news_id", 100020).putExtra("linkID", 400001).putExtra("articleType", "10");
    }

    @Test
    public void aSwipeOnTheTopicArticleOpensItsComments() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewsDetailService.NewsDetailActivity topic = DetailHost.<NewsDetailService.NewsDetailActivity>open(topicArticle(app)).get();
        DetailHost.articlePage(topic);
        assertTrue(topic.onSwipeLeft(600, 800));
        Intent comments = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(100020, comments.getIntExtra("newsid", 0));
    }

    @Test
    public void aPostIsStartedBeforeTheTopicsDetailsCome() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        // the tap comes before the main loop has handled the topic's details
        NewsDetailService.NewsDetailActivity topic = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, topicArticle(app)).create().get();
        topic.findViewById(R.id.img_btn_comment_publish_topic).performClick();
        Intent post = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommitTopicActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(400001, post.getIntExtra("fileID", 0));
    }
}
