package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * An activity article opens with its sign-up window read: while it is open, sign-up is offered;
 * a second sign-up from the page is told it was made before. The sign-up control, whose word the
 * page empties, takes room as a coloured shape, and its form names each field above it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivitySignUpTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void anOpenActivityOffersSignUpOnce() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewsDetailService.NewsDetailActivity detail = openSignedIn(app);
        final View signUp = detail.findViewById(R.id.tv_activity_detail_bottom_sign_up);
        final int theme = Color.parseColor(app.uiConfig.getThemeColor());
        DetailHost.await(() -> signUp.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) signUp.getBackground()).getColor() == theme);
        assertTrue(signUp.isClickable());

        signUpFrom(app, signUp);
        signUpFrom(app, signUp);
        assertEquals("您已成功提交过一次报名!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSignUpControlShowsAndItsFormNamesItsFields() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewsDetailService.NewsDetailActivity detail = openSignedIn(app);
        final TextView signUp = (TextView) detail.findViewById(R.id.tv_activity_detail_bottom_sign_up);
        DetailHost.await(() -> signUp.getBackground() instanceof ColorDrawable);
        DetailHost.articlePage(detail); // the campaign's bottom bar shows once the page has loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next frames lay it out
        assertTrue(signUp.getWidth() > 0 && signUp.getHeight() > 0);
        assertEquals("", signUp.getText().toString() + (signUp.getHint() == null ? "" : signUp.getHint()));

        Thread.sleep(1100); // past the app-wide repeat-tap guard
        signUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup form = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        int[] fromTheTop = {R.id.activity_sign_flag_name, R.id.ev_sign_up_name, R.id.activity_sign_flag_phone, R.id.ev_sign_up_phone, R.id.bt_sign_up_submit};
        for (int i = 0; i < fromTheTop.length; i++) {
            assertEquals(fromTheTop[i], form.getChildAt(i).getId());
        }
        assertEquals("姓名", ((TextView) form.getChildAt(0)).getText().toString());
        assertEquals("手机号", ((TextView) form.getChildAt(2)).getText().toString());
    }

    /** The open campaign's article page, opened by a logged-in reader. */
    private static NewsDetailService.NewsDetailActivity openSignedIn(ReaderApplication app) throws Exception {
        DetailHost.login(app);
        Intent intent = new Intent(app, NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", 100007).putExtra("column_id", 2).putExtra("articleType", "7").putExtra("linkID", 100007);
        return DetailHost.<NewsDetailService.NewsDetailActivity>open(intent).get();
    }

    /** The page's sign-up button, then the form it pops up, filled and sent. */
    private static void signUpFrom(ReaderApplication app, View signUp) throws Exception {
        Thread.sleep(1100); // past the app-wide repeat-tap guard
        signUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow form = shadowOf(app).getLatestPopupWindow();
        ((EditText) form.getContentView().findViewById(R.id.ev_sign_up_name)).setText("王小明");
        ((EditText) form.getContentView().findViewById(R.id.ev_sign_up_phone)).setText("13900001111");
        Thread.sleep(1100);
        form.getContentView().findViewById(R.id.bt_sign_up_submit).performClick();
        DetailHost.await(() -> !form.isShowing());
    }
}
