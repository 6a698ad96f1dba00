/*
 * Opens QuestionDetailActivity against the stub server, with question beans parsed from inline
 * JSON. The tests check three things. The answerer's picture loads into the header photo. A reused
 * answer row drops a loaded picture when the next answer has no icon. A topic id the server lacks
 * still ends loading in both QAListFragment lists. Each test starts the server through
 * DetailHost.start, and the @After step stops it.
 */
package com.galvovex.product.question;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.ui.QAListFragment;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.question.ui.adapter.QuestionAnswerAdapter;
import com.galvovex.stubserver.NewsServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A question's page shows the answerer's picture in the answerer's photo; its answer lists. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuestionDetailTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void theAnswerersPictureGoesToTheAnswerersPhoto() throws Exception {
        ReaderApplication app = DetailHost.start();
        // Picture URLs point at the stub server's /img/ path, so the image loader fetches them
        // from it.
        String img = NewsServer.baseUrl() + "/img/";
        QuestionListBean question = new Gson().fromJson("{\"fileId\":400001,\"title\":\"你对垃圾分类有什么建议？\",\"content\":\"欢迎留言建议。\","
                + "\"answerer\":\"城管局\",\"answererPicUrl\":\"" + img + "answerer1.png\",\"firstImageUrl\":\"" + img + "s400001.png\","
                + "\"attentions\":\"12\",\"questionCounts\":\"3\"}", QuestionListBean.class);
        // as QuestionDetailActivity.start opens it from the question list
        Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", question);
        QuestionDetailActivity screen = DetailHost.<QuestionDetailActivity>open(intent).get();
        // Only checks that some drawable is set on the photo view, not which one.
        assertNotNull(((ImageView) screen.findViewById(R.id.question_user_photo)).getDrawable());
    }

    @Test
    public void anAnswerWithoutTheAnswerersPictureShowsTheDefaultPhoto() throws Exception {
        ReaderApplication app = DetailHost.start();
        QuestionDetailActivity screen = DetailHost.<QuestionDetailActivity>open(new Intent(app, QuestionDetailActivity.class)
                .putExtra("questionBean", new Gson().fromJson("{\"fileId\":400001,\"title\":\"你对垃圾分类有什么建议？\"}", QuestionListBean.class))).get();
        // The first answer has an answererIcon and the second has none; the id key is spelled
        // filedId, as the bean expects.
        List<QuestionAnwserBean> answers = new Gson().fromJson("[{\"filedId\":1,\"answerer\":\"城管局\",\"answererIcon\":\""
                + NewsServer.baseUrl() + "/img/answerer1.png\"},{\"filedId\":2,\"answerer\":\"城管局\"}]", new TypeToken<List<QuestionAnwserBean>>() {}.getType());
        // as the answer list builds its rows; one row shows the first answer, then is reused for the second
        QuestionAnswerAdapter adapter = new QuestionAnswerAdapter(screen, answers, "0", 0);
        QuestionAnswerAdapter.ViewHolder row = adapter.createViewHolder((RecyclerView) screen.findViewById(R.id.question_recycler), 0);
        // Measuring and laying out the row 480 px wide gives the photo view a nonzero size before
        // the first bind.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.itemView.layout(0, 0, 480, row.itemView.getMeasuredHeight());
        adapter.bindViewHolder(row, 0);
        // The icon loads asynchronously, so the test waits until the photo holds a bitmap.
        DetailHost.await(() -> row.answerUserPhoto.getDrawable() instanceof BitmapDrawable);
        adapter.bindViewHolder(row, 1);
        // Rebinding the same holder for the second answer must replace the first answer's bitmap
        // rather than keep it.
        assertFalse(row.answerUserPhoto.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aTopicTheServerNoLongerHasEndsTheAnswerListsLoading() throws Exception {
        ReaderApplication app = DetailHost.start();
        // The test's premise is that the server has no topic 499999.
        QuestionDetailActivity screen = DetailHost.<QuestionDetailActivity>open(new Intent(app, QuestionDetailActivity.class)
                .putExtra("questionBean", new Gson().fromJson("{\"fileId\":499999,\"title\":\"已撤下的话题\"}", QuestionListBean.class))).get();
        DetailHost.await(() -> {
            int done = 0;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof QAListFragment && f.getView().findViewById(R.id.progress_view).getVisibility() == View.GONE) done++;
            }
            // Both QAListFragment instances must hide progress_view (GONE), so a failed load still
            // counts as finished.
            return done == 2;
        });
    }
}
