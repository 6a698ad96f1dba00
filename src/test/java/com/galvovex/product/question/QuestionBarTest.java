/*
 * Runs end-to-end against the stub NewsServer through DetailHost. One test logs in, follows topic
 * 400001, asks a question from the comment sheet, and reopens the topic to praise that question
 * and open its comments. It then checks that the ask-gov column stays empty, follows 400002, and
 * opens each followed topic from the my-topics tab. The other test opens the topic-list column and
 * inspects a tag row. get reads the server's JSON directly so screens can be compared with server
 * state. The @After step tears down after every test, and each test starts afresh through
 * DetailHost.start.
 */
package com.galvovex.product.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.TopicActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.widget.FollowButton;
import com.galvovex.stubserver.NewsServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question bar: a signed-in reader follows a topic and asks on it; the question is listed
 * under the topic, where its praise and its comments go to that question, and not among the
 * reader's ask-gov questions; each followed topic opens from "my topics". The topic list's tag rows.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuestionBarTest {

    @After
    public void logOutAndStopServer() {
        // Runs after every test, pass or fail, so the next test begins without this one's login or
        // server.
        DetailHost.logOutAndStop();
    }

    private static JSONObject get(String path) throws Exception {
        // The "\\A" delimiter makes the Scanner return the whole response as one token. The path
        // is appended under /app_if/ at the server's base URL.
        return new JSONObject(new Scanner(new URL(NewsServer.baseUrl() + "/app_if/" + path).openStream(), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void aQuestionIsFollowedAskedPraisedAndCommented() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        // the topic as the topic list hands it to the detail screen
        QuestionListBean topic = new Gson().fromJson(get("subjectDetail?fileID=400001").getJSONObject("data").toString(), QuestionListBean.class);
        Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", topic);

        QuestionDetailActivity screen = DetailHost.<QuestionDetailActivity>open(intent).get();
        FollowButton follow = (FollowButton) screen.findViewById(R.id.question_follow);
        follow.performClick();
        // Following completes asynchronously, so the test polls until the button reports state 2
        // before checking the static follow record.
        DetailHost.await(() -> follow.getState() == 2);
        assertTrue(QuestionFollowHelper.isFollowed(400001));

        screen.findViewById(R.id.img_btn_comment_publish).performClick();
        // The publish button opens a dialog sheet, which getLatestDialog picks up.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("垃圾桶能否多设几个？");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // The sheet closing is taken as the sign that the question was sent.
        DetailHost.await(() -> !sheet.isShowing());

        // A second screen instance loads the question list afresh, so it now includes the question
        // just asked.
        QuestionDetailActivity again = DetailHost.<QuestionDetailActivity>open(intent).get();
        RecyclerView answers = (RecyclerView) again.findViewById(R.id.question_recycler);
        DetailHost.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = answers.getAdapter();
        // Creating and binding row 0 by hand gives a row view to click without waiting for the
        // RecyclerView to lay out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(answers, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The server's first question under the topic; its fileId is what the comment screen must
        // receive.
        int id = get("questionList?subjectID=400001").getJSONArray("list").getJSONObject(0).getInt("fileId");

        row.itemView.findViewById(R.id.a_prise_btn).performClick();
        TextView count = (TextView) row.itemView.findViewById(R.id.a_prise_count);
        // The count reads "1" once the praise reply is handled. The server's pariseCount (spelled
        // so in its JSON) then confirms the praise landed on this question.
        DetailHost.await(() -> "1".equals(count.getText().toString()));
        assertEquals(1, get("questionList?subjectID=400001").getJSONArray("list").getJSONObject(0).getInt("pariseCount"));

        row.itemView.findViewById(R.id.q_comment_btn).performClick();
        // The comment screen gets the question's own fileId as newsid, not the topic's id.
        assertEquals(id, shadowOf(app).getNextStartedActivity().getIntExtra("newsid", 0));

        // my ask-gov questions (the member centre's 我的问政) hold none asked in the question bar
        Column askGov = new Column();
        askGov.setColumnName("我的问政");
        // Style 311 is the ask-gov list named in the comment above; openColumn starts it from the
        // open question screen.
        askGov.setColumnStyle(311);
        ColumnUtil.openColumn(again, askGov);
        Activity mine = DetailHost.open(shadowOf(again).getNextStartedActivity()).get();
        // The empty-state text shows that the question asked under the topic is not listed among
        // the reader's ask-gov questions.
        DetailHost.await(() -> DetailHost.shows(mine.getWindow().getDecorView(), "您还未发布提问哦"));

        // a second topic followed as well
        QuestionListBean second = new Gson().fromJson(get("subjectDetail?fileID=400002").getJSONObject("data").toString(), QuestionListBean.class);
        QuestionDetailActivity other = DetailHost.<QuestionDetailActivity>open(new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", second)).get();
        FollowButton follow2 = (FollowButton) other.findViewById(R.id.question_follow);
        follow2.performClick();
        DetailHost.await(() -> follow2.getState() == 2);

        // my topics, 关注的话题: each followed topic's row opens its own topic's article page
        Column myTopics = new Column();
        // Style 318 opens TopicActivity, as the cast on the next line expects.
        myTopics.setColumnStyle(318);
        ColumnUtil.openColumn(again, myTopics);
        TopicActivity topics = DetailHost.<TopicActivity>open(shadowOf(again).getNextStartedActivity()).get();
        ViewPager tabs = (ViewPager) topics.findViewById(R.id.vp_news);
        // Page 1 of the pager holds the followed topics.
        tabs.setCurrentItem(1);
        ListView followed = (ListView) ((NewsFragmentPagerAdapter) tabs.getAdapter()).getFragment(1).getView().findViewById(R.id.topic_newslist);
        // Waits for exactly two data rows beyond headers and footers: the two topics followed
        // above.
        DetailHost.await(() -> followed.getAdapter() != null && followed.getAdapter().getCount() == followed.getHeaderViewsCount() + followed.getFooterViewsCount() + 2);
        String[] titles = {"话题：你对垃圾分类有什么建议？", "话题：聊聊你心中的老城记忆"};
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                // the list refuses a tap within a second (the wall clock) of the last: the reader taps a second apart
                Thread.sleep(1000);
            }
            // The row view is taken from the adapter and clicked directly, offset past the list's
            // headers.
            followed.getAdapter().getView(followed.getHeaderViewsCount() + i, null, followed).performClick();
            Intent opened = shadowOf(topics).getNextStartedActivity();
            // Row i carries linkID 400001 + i, so row 0 is the first topic followed and row 1 the
            // second.
            assertEquals(400001 + i, opened.getIntExtra("linkID", 0));
            NewsDetailService.NewsDetailActivity detail = DetailHost.<NewsDetailService.NewsDetailActivity>open(opened).get();
            String page = DetailHost.articlePage(detail);
            // The page URL doubles as the failure message, and the fetched page must carry the
            // topic's title as its heading.
            assertTrue(page, DetailHost.fetch(page).contains("<h1>" + titles[i] + "</h1>"));
        }
    }

    @Test
    public void theTopicListsTagRowsShowOnlyTheTag() throws Exception {
        DetailHost.start();
        Column column = new Column();
        column.setColumnName("话题");
        column.setColumnStyle(107);
        Activity screen = DetailHost.openColumn(column);
        ListView list = (ListView) screen.findViewById(R.id.newslist_fragment);
        // Waits until the first data row after the headers has view type 0, the tag row.
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemViewType(list.getHeaderViewsCount()) == 0);
        // That row's view is itself a RecyclerView of tags, whose first item is built and bound by
        // hand.
        RecyclerView tags = (RecyclerView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        RecyclerView.ViewHolder row = tags.getAdapter().createViewHolder(tags, 0);
        tags.getAdapter().bindViewHolder(row, 0);
        // the tag and its picture, nothing of a topic row
        assertEquals(2, ((ViewGroup) row.itemView).getChildCount());
        // The first tag's text comes from the server data.
        assertEquals("民生", ((TextView) row.itemView.findViewById(R.id.q_tag)).getText().toString());
    }
}
