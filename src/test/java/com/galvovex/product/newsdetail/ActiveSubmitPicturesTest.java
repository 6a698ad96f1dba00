/*
 * Checks that a picture chosen in the album joins the media list of an activity sign-up form ahead
 * of the add tile. The test opens ActiveSubmitActivity with news and link id 100007, taps the
 * first grid tile, chooses the album option in the popup, and answers the recorded album intent
 * with a result that carries one picture path. The form's mediaList is then read directly.
 */
package com.galvovex.product.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A picture chosen in the album joins an activity entry, before the "+" tile. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActiveSubmitPicturesTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aPictureFromTheAlbumIsAddedBeforeThePlusTile() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the sign-up form of the activity 冬季长跑报名
        Intent intent = new Intent(app, ActiveSubmitActivity.class).putExtra("newsID", 100007).putExtra("linkID", 100007);
        ActiveSubmitActivity screen = DetailHost.<ActiveSubmitActivity>open(intent).get();

        GridView tiles = (GridView) screen.findViewById(R.id.grideview_images_activity);
        // With no media yet, tile 0 is the "+" tile; performItemClick with a freshly built view
        // runs the grid's item listener.
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        // The popup's pop_img option starts the album, which Robolectric records on the activity's
        // shadow.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_img).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();

        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("/sdcard/DCIM/run.jpg");
        Intent picked = new Intent().putExtra("mediaType", "picture").putStringArrayListExtra("dataList", chosen);
        // receiveResult delivers the result to the activity as the album would, with "mediaType"
        // "picture" and the chosen paths in "dataList".
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, picked);

        // One chosen picture gives two entries: index 0 is its path and index 1 is the
        // "camera_default" entry behind the add tile.
        assertEquals(2, screen.mediaList.size());
        assertEquals("/sdcard/DCIM/run.jpg", screen.mediaList.get(0).getUrl());
        assertEquals("camera_default", screen.mediaList.get(1).getUrl());
    }
}
