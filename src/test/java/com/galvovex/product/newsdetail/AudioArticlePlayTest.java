package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.model.MediaAudioService;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The audio article, opened as a list opens it (the list's items, the tapped one first): it plays
 * the clip the server serves at the article's videoUrl, and a tap on play pauses it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AudioArticlePlayTest {

    private ActivityController<DetailAudioNewActivity> screen;

    @After
    public void leave() {
        if (screen != null) {
            screen.pause().stop().destroy(); // its player receiver is kept by the app-wide LocalBroadcastManager
        }
        NewsServer.stop();
    }

    @Test
    public void playStartsTheServedClipAndATapPausesIt() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the player here plays what it can read at its address: an MP4 the server serves, as long as the clip says
        ShadowMediaPlayer.setMediaInfoProvider(AudioArticlePlayTest::readClip);
        // the host binds the screen to the app's own player service
        Intent bind = new Intent(app, MediaAudioService.class);
        MediaAudioService service = Robolectric.buildService(MediaAudioService.class, bind).create().get();
        MediaAudioService.AudioBinder player = (MediaAudioService.AudioBinder) service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaAudioService.class), player);
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        items.add(item(100010, 2, "视频：地铁新线试运行"));
        items.add(item(100001, 0, "本地新闻客户端上线"));

        screen = DetailHost.open(new Intent(app, DetailAudioNewActivity.class)
                .putExtra("news_id", 100010).putExtra("column_id", 3).putExtra("current_pos", 0).putExtra("dataList", items));
        DetailHost.await(player::isPlaying);
        MediaPlayer playing = ReflectionHelpers.getField(service, "player");
        assertEquals(DataSource.toDataSource(NewsServer.baseUrl() + "/files/metro.mp4"), shadowOf(playing).getDataSource());
        assertEquals(100010, player.getNewsId());
        assertEquals(10000, player.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // two seconds of the clip play
        screen.get().findViewById(R.id.img_playing_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertTrue(player.getLastPosition() >= 2000);
        // the list's other item, which has no clip, was never loaded
        assertFalse(NewsServer.requests().toString().contains("articleId=100001"));
    }

    private static HashMap<String, String> item(int fileId, int articleType, String title) {
        HashMap<String, String> item = new HashMap<>();
        item.put("fileId", String.valueOf(fileId));
        item.put("articleType", String.valueOf(articleType));
        item.put("title", title);
        return item;
    }

    /** The clip at the address, read as a player reads an MP4: its length from the movie header; null when there is none. */
    private static ShadowMediaPlayer.MediaInfo readClip(DataSource source) {
        String address = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = new URL(address).openStream()) {
            ByteBuffer clip = ByteBuffer.wrap(in.readAllBytes());
            while (clip.remaining() >= 8) {
                int at = clip.position();
                int size = clip.getInt();
                String type = new String(new byte[]{clip.get(), clip.get(), clip.get(), clip.get()}, StandardCharsets.ISO_8859_1);
                if (type.equals("mvhd")) {
                    clip.position(at + 20); // past version and flags, creation and change times
                    long timescale = clip.getInt();
                    long duration = clip.getInt();
                    return new ShadowMediaPlayer.MediaInfo((int) (duration * 1000 / timescale), 0);
                }
                if (!type.equals("moov")) { // moov holds mvhd: go in; step over any other box
                    clip.position(at + size);
                }
            }
            return null;
        } catch (Exception notAClip) {
            return null;
        }
    }
}
