/*
 * Opens the video screen with the extras a column list gives, against the stub server. The first
 * test logs in, waits for the author in the drawn rows, sends a comment through the comment
 * dialog, and expects it as a row when the video opens again. The second test reads the private
 * relatedItems list by reflection and counts the adapter's change notifications. It then posts two
 * EventBus events for the first related item's linkID and checks that isAttention flips to "1" and
 * back to "0", with one redraw each.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.memberCenter.event.MemberSession;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A video opened from its column list: the header row shows the author, and a comment the reader
 * writes under it is drawn as a row when the video opens again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VideoDetailTest {

    @After
    public void logOutAndStopServer() {
        // login leaves the account in the cache and in a static flag, both of which outlive a
        // test; logOutAndStop clears them and stops the server.
        DetailHost.logOutAndStop();
    }

    /** The video screen with the extras the column list gives it. */
    private static DetailVideoActivity openVideo(ReaderApplication app) throws Exception {
        // The ids are given twice: news_id and theNewsID as ints, column_id as an int and columnId
        // as a string.
        Intent intent = new Intent(app, DetailVideoActivity.class).putExtra("news_id", 100010)
                .putExtra("theNewsID", 100010).putExtra("column_id", 3).putExtra("columnId", "3");
        return DetailHost.<DetailVideoActivity>open(intent).get();
    }

    /** The texts of the list's rows as the adapter draws them. */
    private static String rows(DetailVideoActivity screen) {
        // Each row is drawn fresh with getView, so the text covers every adapter row and not only
        // the attached children.
        ListView list = screen.findViewById(R.id.video_list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        // While the adapter is still null the result is "", so the awaits keep polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder into) {
        // Depth-first, one line per text: a row holding the texts "a" and "b" adds "a\nb\n".
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void aVideoShowsItsAuthorAndComments() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        final DetailVideoActivity video = openVideo(app);
        // Logging in before opening means the comment can be sent as that reader.
        DetailHost.await(() -> rows(video).contains("作者:周记者"));

        video.findViewById(R.id.img_btn_comment_publish).performClick();
        // The latest dialog is taken as the sheet the tap opened; if there is none, the next line
        // fails with a null pointer.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.comment_init_edit)).setText("画面很清楚");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // The sheet closing is taken as the comment having been sent.
        DetailHost.await(() -> !sheet.isShowing());

        final DetailVideoActivity again = openVideo(app);
        DetailHost.await(() -> rows(again).contains("画面很清楚"));
    }

    @Test
    public void followingARelatedItemWithNoFollowCountRedrawsTheList() throws Exception {
        final DetailVideoActivity video = openVideo(DetailHost.start());
        // The server's related items reach the private list asynchronously, so the test waits
        // until it has at least one.
        DetailHost.await(() -> !ReflectionHelpers.<ArrayList<?>>getField(video, "relatedItems").isEmpty());
        // the server's related rows carry no follow count
        HashMap<String, String> related = ReflectionHelpers.<ArrayList<HashMap<String, String>>>getField(video, "relatedItems").get(0);
        // A one-element array lets the anonymous observer count from inside.
        final int[] redraws = {0};
        ((ListView) video.findViewById(R.id.video_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { redraws[0]++; }
        });

        // The asserts right after post rely on the subscriber running before post returns. The
        // event carries the row's linkID as read by MapUtils.getInt.
        EventBus.getDefault().post(new MemberSession.IntPairBoxR(400006, 0, MapUtils.getInt(related, "linkID")));
        assertEquals("1", related.get("isAttention"));
        // Exactly one notification proves that the change redrew the list once.
        assertEquals(1, redraws[0]);
        // The second event, with its other first number, must set the flag back to "0" and give a
        // second notification.
        EventBus.getDefault().post(new MemberSession.IntPairBoxR(400007, 0, MapUtils.getInt(related, "linkID")));
        assertEquals("0", related.get("isAttention"));
        assertEquals(2, redraws[0]);
    }
}
