package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.view.SharePicCardView;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The picture card of the audio article's share sheet shows the article's title and summary, the
 * configured guide text and logos, and the QR code of the article.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SharePicCardTest {

    @After
    public void stopServer() throws InterruptedException {
        NewsServer.stop();
        Thread.sleep(1000); // past the app-wide repeat-tap guard, for the next test's first tap
    }

    @Test
    public void theCardShowsItsTextsLogosAndQrCode() throws Exception {
        ReaderApplication app = DetailHost.start();
        final DetailAudioNewActivity audio = DetailHost.<DetailAudioNewActivity>open(new Intent(app, DetailAudioNewActivity.class)
                .putExtra("news_id", 100001).putExtra("column_id", 1)).get();
        DetailHost.await(() -> DetailHost.shows(audio.getWindow().getDecorView(), "本地新闻客户端上线"));
        Thread.sleep(1000); // past the app-wide repeat-tap guard
        audio.findViewById(R.id.img_audio_more).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click's debouncer re-arms on the main looper
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        SharePicCardView card = (SharePicCardView) sheet.getContentView().findViewById(R.id.layout_share_picview);

        assertEquals("本地新闻客户端上线", card.titleView.getText().toString());
        assertEquals(View.VISIBLE, card.contentView.getVisibility());
        assertEquals("长按识别二维码阅读全文", card.qrcodeTextView.getText().toString());
        assertEquals(View.VISIBLE, card.topLogoView.getVisibility());
        assertEquals(View.VISIBLE, card.appLogoView.getVisibility());
        assertNotNull(card.shareBitmap);
    }
}
