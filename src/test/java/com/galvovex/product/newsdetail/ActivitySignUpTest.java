package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** An activity article opens with its sign-up window read: while it is open, sign-up is offered. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivitySignUpTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void anOpenActivityOffersSignUp() throws Exception {
        ReaderApplication app = DetailHost.start();
        Intent intent = new Intent(app, NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", 100007).putExtra("column_id", 2).putExtra("articleType", "7").putExtra("linkID", 100007);
        NewsDetailService.NewsDetailActivity detail = DetailHost.<NewsDetailService.NewsDetailActivity>open(intent).get();
        final View signUp = detail.findViewById(R.id.tv_activity_detail_bottom_sign_up);
        final int theme = Color.parseColor(app.uiConfig.getThemeColor());
        DetailHost.await(() -> signUp.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) signUp.getBackground()).getColor() == theme);
        assertTrue(signUp.isClickable());
    }
}
