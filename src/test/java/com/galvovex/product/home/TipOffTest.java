/*
 * Drives the tip-off screens through their real UI inside DetailHost and checks the outcome on the
 * stub server or inside the fragment. The interaction-form tests log a reader in and open the form
 * with openForm. They may feed it pictures through pick, which answers the activity result the
 * form asked for in place of the album screen. Then they tap submit, wait for the form to finish
 * and read the reader's records back from the server's myQa endpoint. The column tests open a
 * column of style 226 and read the fragment's chosen type by reflection, or swap in a presenter
 * that only captures the submitted fields.
 */
package com.galvovex.product.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.home.presenter.TipOffPresenter;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tip-off written on the interaction form is submitted and the server holds it under the reader; the tip-off column's type choices. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TipOffTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    /** The form as the interaction list's add button opens it, with its column, filled in. */
    private static InteractionSubmitActivity openForm(ReaderApplication app, String content) throws Exception {
        // The column travels in the "column" extra. Title and content are then set on the fields
        // directly, in place of typing.
        Column column = new Column();
        column.setColumnName("报料");
        column.setColumnStyle(5002);
        Intent intent = new Intent(app, InteractionSubmitActivity.class);
        intent.putExtra("column", column);
        InteractionSubmitActivity form = DetailHost.<InteractionSubmitActivity>open(intent).get();
        ((TextView) form.findViewById(R.id.interaction_submit_title)).setText("积水");
        ((TextView) form.findViewById(R.id.interaction_submit_content)).setText(content);
        return form;
    }

    @Test
    public void aSubmittedTipOffReachesTheServer() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);

        final InteractionSubmitActivity form = openForm(app, "桥下积水半米深");
        form.findViewById(R.id.title_submit).performClick();
        // Submission counts as done once the form is finishing; the server is only queried after
        // that.
        DetailHost.await(form::isFinishing);

        String uid = reader.getMember().getUid();
        // The reader's uid selects whose records come back, so finding the content proves it was
        // stored under this reader.
        try (InputStream in = new URL(NewsServer.baseUrl() + "/app_if/myQa?userID=" + uid).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole response as one token.
            String mine = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(mine, mine.contains("桥下积水半米深"));
        }
    }

    @Test
    public void picturesPickedAgainAreUploadedUnderTheirOwnNames() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        final InteractionSubmitActivity form = openForm(app, "桥下积水照片");

        // one picture picked, then the album picked again with two others
        pick(form, picture(app, "first.jpg"));
        // The test expects this second pick to replace the first selection rather than add to it,
        // so only the second and third pictures may reach the server.
        pick(form, picture(app, "second.jpg"), picture(app, "third.jpg"));
        form.findViewById(R.id.title_submit).performClick();
        DetailHost.await(form::isFinishing);

        try (InputStream in = new URL(NewsServer.baseUrl() + "/app_if/myQa?userID=" + reader.getMember().getUid()).openStream()) {
            String mine = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Passing the response as the message prints the whole stored record when an assertion
            // fails.
            assertTrue(mine, mine.contains("_second.jpg") && mine.contains("_third.jpg"));
            assertFalse(mine, mine.contains("_first.jpg"));
        }
    }

    @Test
    public void aPictureDeletedBeforeSubmittingLeavesTheOthersTheirOwnNames() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        final InteractionSubmitActivity form = openForm(app, "桥下积水删图");

        // two pictures picked, then the first one deleted on the delete screen
        pick(form, picture(app, "first.jpg"), picture(app, "second.jpg"));
        GridView grid = (GridView) form.findViewById(R.id.interaction_submit_gridview);
        // Tapping the first picture cell starts the delete screen for a result, which the next
        // line captures.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult delete = shadowOf(form).getNextStartedActivityForResult();
        Intent deleted = new Intent();
        // The reply names position 0 and media type "picture", as the delete screen would for the
        // first picture. Only "second.jpg" may then be submitted, under its own name.
        deleted.putExtra("position", 0);
        deleted.putExtra("mediaType", "picture");
        shadowOf(form).receiveResult(delete.intent, Activity.RESULT_OK, deleted);
        form.findViewById(R.id.title_submit).performClick();
        DetailHost.await(form::isFinishing);

        try (InputStream in = new URL(NewsServer.baseUrl() + "/app_if/myQa?userID=" + reader.getMember().getUid()).openStream()) {
            String mine = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(mine, mine.contains("_second.jpg"));
            assertFalse(mine, mine.contains("_first.jpg"));
        }
    }

    @Test
    public void theTipOffColumnsChoicesShowTheirWordsAndSetTheType() throws Exception {
        DetailHost.start();
        Column column = new Column();
        column.setColumnName("爆料");
        column.setColumnStyle(226);
        ColumnFragmentActivity screen = DetailHost.openColumn(column);
        // The host's first fragment is taken to be the tip-off fragment.
        HomeBaoliaoFragment tipOff = (HomeBaoliaoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RadioGroup choices = (RadioGroup) screen.findViewById(R.id.rg_top_type_bl);
        String[] words = {"线索", "投诉", "举报"};
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], ((TextView) choices.getChildAt(i)).getText().toString());
        }
        // Choice 0 is never clicked, so its effect is not asserted. A click on child 1 must store
        // "投诉" in baoliaoType, and one on child 2 must store "举报".
        for (int i : new int[]{1, 2}) {
            choices.getChildAt(i).performClick();
            assertEquals(words[i], ReflectionHelpers.getField(tipOff, "baoliaoType"));
        }
    }

    @Test
    public void theChosenTypeAndItsTitleAreSubmitted() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        Column column = new Column();
        column.setColumnName("爆料");
        column.setColumnStyle(226);
        ColumnFragmentActivity screen = DetailHost.openColumn(column);
        HomeBaoliaoFragment tipOff = (HomeBaoliaoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the anonymous presenter, which can only reach effectively final
        // locals, hand back the map it received.
        final HashMap<?, ?>[] sent = new HashMap<?, ?>[1];
        // The replacement records the fields and sends nothing, so this test needs no server and
        // no await.
        ReflectionHelpers.setField(tipOff, "presenter", new TipOffPresenter(tipOff, tipOff) {
            @Override
            public void submit(HashMap extraParams, ArrayList<BaoliaoBean> listBeans, JSONObject json, String deviceId, String userToken, String tag) {
                sent[0] = extraParams;
            }
        });
        ((RadioGroup) screen.findViewById(R.id.rg_top_type_bl)).getChildAt(1).performClick();
        ((TextView) screen.findViewById(R.id.et_baoliao_content)).setText("小区垃圾无人清运");
        ((TextView) screen.findViewById(R.id.et_baoliao_name)).setText("读者");
        ((TextView) screen.findViewById(R.id.et_baoliao_phone)).setText("13900001111");
        screen.findViewById(R.id.btn_commit_bl).performClick();
        // The assertions run right after the click, so the commit button must reach submit
        // synchronously.
        assertEquals("投诉", sent[0].get("type"));
        // The title is the chosen type in 【】 brackets before the content: "投诉" and "小区垃圾无人清运" give
        // "【投诉】小区垃圾无人清运".
        assertEquals("【投诉】小区垃圾无人清运", sent[0].get("title"));
    }

    /** The reader taps the add cell, chooses the album and comes back with these pictures. */
    private static void pick(InteractionSubmitActivity form, String... paths) {
        GridView grid = (GridView) form.findViewById(R.id.interaction_submit_gridview);
        // The add cell is taken to be the grid's last cell, at index count minus one.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        // The popup is found through the application shadow, and its first button is the album
        // choice whose started activity the next line captures.
        shadowOf(ReaderApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        Intent result = new Intent();
        result.putExtra("mediaType", "picture");
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
        result.putExtra("dataList", list);
        // Answering with the captured intent lets the form match the result to its request. The
        // paths travel in "dataList" as an ArrayList of strings.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, result);
    }

    /**
     * The try-with-resources block closes the file before its path is handed to pick.
     */
    private static String picture(ReaderApplication app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
