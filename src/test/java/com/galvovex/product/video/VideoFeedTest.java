/*
 * Drives the card-video column and the short-video feed it opens, under Robolectric. openFeed
 * builds a column by hand, waits for its grid of two videos, taps the first cell and creates the
 * activity that the tap started. toTheSecondAndBack pages the feed forward and then back, letting
 * the main looper run two seconds of fake time after each smooth scroll. The tests check which
 * player JCVideoPlayerManager reports as current, that praise and share act on the page now on
 * screen, and that closing the column unregisters its list adapter from the default EventBus.
 */
package com.galvovex.product.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.stubserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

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
        // Runs after every test, pass or fail, so a server left running by one test does not carry
        // over into the next.
        NewsServer.stop();
    }

    private static MyVideoPlayer player(RecyclerView feed, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws NullPointerException unless that page is on screen.
        return ((ListVideoActivity.VideoViewHolder) feed.findViewHolderForAdapterPosition(position)).videoPlayer;
    }

    @Test
    public void theFeedPlaysAndPagesToTheNextVideo() throws Exception {
        ListVideoActivity feed = openFeed(DetailHost.start());
        RecyclerView pages = (RecyclerView) feed.findViewById(R.id.recyclerview_list_video);
        // The feed starts the video it was opened with: the first page's player must be the
        // manager's current one and be in the preparing state.
        assertSame(player(pages, 0), JCVideoPlayerManager.getCurrentJcvd());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(pages, 0).currentState);

        pages.smoothScrollToPosition(1);
        // smoothScrollToPosition only starts the scroll, so the looper is idled for two seconds to
        // let the animation and the paging callbacks run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After paging, the second page's player must take over as the current one and begin
        // preparing.
        assertSame(player(pages, 1), JCVideoPlayerManager.getCurrentJcvd());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player(pages, 1).currentState);
    }

    /** The card-video column's first video opened in the short-video feed. */
    private static ListVideoActivity openFeed(ReaderApplication app) throws Exception {
        // Sets the app's Wi-Fi flag before the column opens, so the feed sees the device as on
        // Wi-Fi.
        app.settingsHelper.isWifi = true;
        // The column reaches ColumnFragmentActivity as the "column" extra;
        // theVideoListLetsGoOfItsAdapterWhenClosed sets the same id, name and style but no TV
        // style.
        Column videos = new Column();
        videos.setColumnId(3);
        videos.setColumnName("视频");
        videos.setColumnStyle("203");
        videos.setTvStyle(1);
        ColumnFragmentActivity column = DetailHost.<ColumnFragmentActivity>open(
                new Intent(app, ColumnFragmentActivity.class).putExtra("column", videos)).get();
        final RecyclerView grid = (RecyclerView) column.findViewById(R.id.recyclerViewVideo);
        // Waits until the video grid holds exactly two children, so any other number of loaded
        // videos keeps this condition false.
        DetailHost.await(() -> grid.getChildCount() == 2);
        // Clicking the first cell starts the feed; getNextStartedActivity takes that intent off
        // the shadow's queue and DetailHost.open creates the feed from it.
        grid.getChildAt(0).performClick();
        return DetailHost.<ListVideoActivity>open(shadowOf(column).getNextStartedActivity()).get();
    }

    /** The feed paged to its second video and back to the first. */
    private static RecyclerView toTheSecondAndBack(ListVideoActivity feed) {
        RecyclerView pages = (RecyclerView) feed.findViewById(R.id.recyclerview_list_video);
        // Forward then back leaves the first page on screen after the second has been shown, so
        // the checks that follow would catch the first page showing the second video's data or
        // state.
        pages.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pages.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return pages;
    }

    @Test
    public void praiseGoesToTheVideoOnScreen() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the feed's second video (the column's older one) was praised on this device before
        PraiseManager.getInstance().addPraise("100010");
        ListVideoActivity feed = openFeed(app);
        RecyclerView pages = toTheSecondAndBack(feed);

        // The holder and the expected count are fixed before the click, so the click cannot change
        // what is expected.
        final ListVideoActivity.VideoViewHolder first = (ListVideoActivity.VideoViewHolder) pages.findViewHolderForAdapterPosition(0);
        // The expected text is the first video's countPraise plus one, as a string: a count of 5
        // expects "6".
        final String praisedCount = "" + (MapUtils.getInt(feed.videoList.get(0), "countPraise") + 1);
        first.praiseLayout.performClick();
        // Only the first page's count must reach that number; a praise applied to the second
        // video, which was praised before, would leave this text unchanged.
        DetailHost.await(() -> praisedCount.equals(first.praiseCount.getText().toString()));
    }

    @Test
    public void shareOffersTheVideoOnScreen() throws Exception {
        ReaderApplication app = DetailHost.start();
        ListVideoActivity feed = openFeed(app);
        RecyclerView pages = toTheSecondAndBack(feed);

        ((ListVideoActivity.VideoViewHolder) pages.findViewHolderForAdapterPosition(0)).shareLayout.performClick();
        // The share control opens a popup window, found as the application shadow's latest popup,
        // and its share item is clicked.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_more_share).performClick();
        // The started intent carries the send intent in its EXTRA_INTENT extra, which is unpacked
        // here.
        Intent send = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must begin with the first video's title and a newline, so a title from
        // the second video fails.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(MapUtils.getString(feed.videoList.get(0), "title") + "\n"));
    }

    @Test
    public void theVideoListLetsGoOfItsAdapterWhenClosed() throws Exception {
        ReaderApplication app = DetailHost.start();
        Column videos = new Column();
        videos.setColumnId(3);
        videos.setColumnName("视频");
        videos.setColumnStyle("203");
        ActivityController<ColumnFragmentActivity> column = DetailHost.open(new Intent(app, ColumnFragmentActivity.class).putExtra("column", videos));
        // The column's list fragment is found in its container; listAdapter is private and read by
        // reflection, and the await covers the time before it is set.
        final Object list = column.get().getSupportFragmentManager().findFragmentById(R.id.fl_member_center_container);
        DetailHost.await(() -> ReflectionHelpers.getField(list, "listAdapter") != null);
        Object adapter = ReflectionHelpers.getField(list, "listAdapter");

        // Drives the activity through pause, stop and destroy in that order; afterwards the
        // adapter must no longer be registered on the default EventBus.
        column.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }
}
