package com.galvovex.product.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

/**
 * A video of the card-video column opens the short-video feed, which starts that video; paging to
 * the next one starts it instead.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoFeedTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    private static MyVideoPlayer player(RecyclerView feed, int position) {
        return ((ListVideoActivity.VideoViewHolder) feed.findViewHolderForAdapterPosition(position)).videoPlayer;
    }

    @Test
    public void theFeedPlaysAndPagesToTheNextVideo() throws Exception {
        ReaderApplication app = DetailHost.start();
        app.settingsHelper.isWifi = true;
        Column videos = new Column();
        videos.setColumnId(3);
        videos.setColumnName("视频");
        videos.setColumnStyle("203");
        videos.setTvStyle(1);
        final ColumnFragmentActivity column = DetailHost.<ColumnFragmentActivity>open(
                new Intent(app, ColumnFragmentActivity.class).putExtra("column", videos)).get();
        final RecyclerView grid = (RecyclerView) column.findViewById(R.id.recyclerViewVideo);
        DetailHost.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();

        ListVideoActivity feed = DetailHost.<ListVideoActivity>open(shadowOf(column).getNextStartedActivity()).get();
        RecyclerView pages = (RecyclerView) feed.findViewById(R.id.recyclerview_list_video);
        assertSame(player(pages, 0), JCVideoPlayerManager.getCurrentJcvd());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(pages, 0).currentState);

        pages.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(player(pages, 1), JCVideoPlayerManager.getCurrentJcvd());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(pages, 1).currentState);
    }
}
