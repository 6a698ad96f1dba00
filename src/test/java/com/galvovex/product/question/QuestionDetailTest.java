package com.galvovex.product.question;

import android.content.Intent;
import android.widget.ImageView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.stubserver.NewsServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertNotNull;

/** A question's page shows the answerer's picture in the answerer's photo. */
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
        String img = NewsServer.baseUrl() + "/img/";
        QuestionListBean question = new Gson().fromJson("{\"fileId\":400001,\"title\":\"你对垃圾分类有什么建议？\",\"content\":\"欢迎留言建议。\","
                + "\"answerer\":\"城管局\",\"answererPicUrl\":\"" + img + "answerer1.png\",\"firstImageUrl\":\"" + img + "s400001.png\","
                + "\"attentions\":\"12\",\"questionCounts\":\"3\"}", QuestionListBean.class);
        // as QuestionDetailActivity.start opens it from the question list
        Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", question);
        QuestionDetailActivity screen = DetailHost.<QuestionDetailActivity>open(intent).get();
        assertNotNull(((ImageView) screen.findViewById(R.id.question_user_photo)).getDrawable());
    }
}
