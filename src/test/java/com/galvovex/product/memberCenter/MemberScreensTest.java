/*
 * Drives the member screens under Robolectric against NewsServer with Conscrypt off. Covered here
 * are the collections list (mctype 4), the questions list (mctype 9), the profile's gallery and
 * crop results, and the offline download column. Each test seeds server state through plain HTTP
 * GETs via get(), opens activities through DetailHost, then polls with DetailHost.await. rows and
 * row read the ListView's adapter directly and skip header and footer positions. row builds a
 * fresh view for each position, so it reflects the adapter's current state rather than the views
 * on screen.
 */
package com.galvovex.product.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.api.ArticleApi;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** The member screens: collections, the avatar upload, the offline download. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberScreensTest {

    /**
     * ReaderApplication.columnList is static; if it were left set by the offline test, its columns
     * would carry into later tests in the same process.
     */
    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
        ReaderApplication.columnList = null;
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole body as
     * one token; an empty body makes next() throw. The try block closes the stream.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(NewsServer.baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void onlyTheTickedCollectionsAreDeleted() throws Exception {
        ReaderApplication app = DetailHost.start();
        // The uid from the logged-in account keys every fav call, so the collections belong to
        // this reader.
        String uid = DetailHost.login(app).getMember().getUid();
        // two articles and a video, collected from their pages
        for (String id : new String[]{"100001", "100006", "100010"}) {
            get("/app_if/fav?userID=" + uid + "&siteID=1&type=0&imgUrl=&articleID=" + id);
        }
        Intent intent = new Intent(app, MyMemberCenterActivity.class);
        // mctype 4 selects the collections list; the questions test below uses 9 and a different
        // list id.
        intent.putExtra("mctype", 4);
        Activity screen = DetailHost.open(intent).get();
        ListView list = (ListView) screen.findViewById(R.id.newslist_fragment);
        // Three rows means all three seeded collections have loaded.
        DetailHost.await(() -> rows(list) == 3);
        // the video shows its play icon
        assertEquals(View.VISIBLE, row(list, "视频：地铁新线试运行").findViewById(R.id.news_item_livestatus_image).getVisibility());

        // the reader ticks the first article and the video, deletes and confirms
        screen.findViewById(R.id.my_delete).performClick();
        // Tapping the default icon ticks a row; only the two ticked rows should be sent for
        // deletion.
        row(list, "本地新闻客户端上线").findViewById(R.id.my_collect_item_default).performClick();
        row(list, "视频：地铁新线试运行").findViewById(R.id.my_collect_item_default).performClick();
        screen.findViewById(R.id.delete_textview).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TextView delete = (TextView) screen.findViewById(R.id.delete_textview);
        // The test waits for two things: the delete button's label to return to that exact text,
        // spaces included, and the server's list to no longer hold 100010. Checking only the label
        // could pass before the delete reached the server.
        DetailHost.await(() -> " 删除 ".equals(delete.getText().toString()) && !get("/app_if/myFav?type=0&userID=" + uid).contains("100010"));

        // The 17 characters are exactly [{"fileId":100006, so the first remaining server entry is
        // the unticked article.
        assertEquals("[{\"fileId\":100006", get("/app_if/myFav?type=0&userID=" + uid).substring(0, 17));
        assertEquals(1, rows(list));
        // row returns null when no title matches, so a non-null result proves that the one
        // remaining row is that article.
        assertTrue(row(list, "城东新建公园开放") != null);
    }

    @Test
    public void aTickedCollectionStaysTickedWhenItsRowIsDrawnAgain() throws Exception {
        ReaderApplication app = DetailHost.start();
        String uid = DetailHost.login(app).getMember().getUid();
        for (String id : new String[]{"100001", "100006"}) {
            get("/app_if/fav?userID=" + uid + "&siteID=1&type=0&imgUrl=&articleID=" + id);
        }
        Intent intent = new Intent(app, MyMemberCenterActivity.class);
        intent.putExtra("mctype", 4);
        Activity screen = DetailHost.open(intent).get();
        ListView list = (ListView) screen.findViewById(R.id.newslist_fragment);
        DetailHost.await(() -> rows(list) == 2);

        screen.findViewById(R.id.my_delete).performClick();
        row(list, "本地新闻客户端上线").findViewById(R.id.my_collect_item_default).performClick();
        // the list draws the ticked row again, as it does when the row scrolls back in
        View again = row(list, "本地新闻客户端上线");
        // A ticked row must show the delete icon and hide the default one even in a freshly built
        // view. This means the tick is kept per position, not in the old view.
        assertEquals(View.VISIBLE, again.findViewById(R.id.my_collect_item_delete).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.my_collect_item_default).getVisibility());
    }

    @Test
    public void myQuestionsListTheReadersQuestion() throws Exception {
        ReaderApplication app = DetailHost.start();
        String uid = DetailHost.login(app).getMember().getUid();
        get("/app_if/ask?subjectID=400001&userID=" + uid + "&question=" + java.net.URLEncoder.encode("垃圾桶能否多设几处？", "UTF-8"));
        Intent intent = new Intent(app, MyMemberCenterActivity.class);
        // mctype 9 opens the questions list, which uses lv_member_center_mycomment rather than
        // newslist_fragment.
        intent.putExtra("mctype", 9);
        Activity screen = DetailHost.open(intent).get();
        ListView list = (ListView) screen.findViewById(R.id.lv_member_center_mycomment);
        DetailHost.await(() -> rows(list) == 1);
        // The first data row sits just after the header views, at position getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("垃圾桶能否多设几处？", ((TextView) row.findViewById(R.id.question_content)).getText().toString());
    }

    @Test
    public void aGalleryPictureTheMediaStoreCannotFindLeavesTheProfileOpen() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        PersonalInfoActivity profile = DetailHost.<PersonalInfoActivity>open(new Intent(app, PersonalInfoActivity.class)).get();

        // the gallery hands back a picture of a provider that answers no row
        Intent picked = new Intent();
        // No provider is registered for this authority under Robolectric, so a lookup of the
        // picture finds no row.
        picked.setData(android.net.Uri.parse("content://com.example.files/pictures/1"));
        // Request code 1001 is handled as the gallery result; 1002 below is the crop result.
        profile.onActivityResult(1001, Activity.RESULT_OK, picked);

        assertFalse(profile.isFinishing());
        // No activity was started, so no crop screen followed the failed lookup.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theAvatarUploadClosesTheScreen() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        PersonalInfoActivity profile = DetailHost.<PersonalInfoActivity>open(new Intent(app, PersonalInfoActivity.class)).get();

        // the crop screen hands back the cropped picture
        File cropped = new File(app.getCacheDir(), "clip/head.jpg");
        // The clip directory may not exist in a fresh cache dir, so it is created before writing.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // An 8x8 bitmap saved as JPEG at quality 90 gives a real, decodable image file for the
            // upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent crop = new Intent();
        crop.putExtra("clip_img", cropped.getPath());
        profile.onActivityResult(1002, Activity.RESULT_OK, crop);

        DetailHost.await(profile::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The new head URL must point at the server's files path built from the reader's userid,
        // which shows the account was updated from the upload reply.
        assertTrue(app.getAccountInfo().getMember().getHead().startsWith(NewsServer.baseUrl() + "/files/head_" + reader.getMember().getUserid()));
    }

    @Test
    public void theOfflineDownloadRunsToTheFullProgress() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the home's columns, as its news tab keeps them
        ReaderApplication.columnList = new ArrayList<>();
        for (int id : new int[]{1, 2}) {
            Column c = new Column();
            c.setColumnId(id);
            // Two columns, ids 1 and 2, both style 201, are what the download walks through.
            c.setColumnStyle(201);
            ReaderApplication.columnList.add(c);
            // not downloaded yet (the cache outlives the other tests of this process)
            CacheManager.getInstance(app).remove("news_list_" + ArticleApi.buildArticlesUrl(app.subscribeAddress, id, 0L, 0, 0) + "_siteID_" + ReaderApplication.siteId);
        }
        // with nothing downloaded yet, the download starts as the screen opens
        Column column = new Column();
        column.setColumnName("离线下载");
        // Style 308 makes ColumnFragmentActivity show the offline download screen.
        column.setColumnStyle(308);
        Intent intent = new Intent(app, ColumnFragmentActivity.class);
        intent.putExtra("column", column);
        Activity screen = DetailHost.open(intent).get();
        // The completion toast is the signal that the download has finished.
        DetailHost.await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        View progress = shadowOf(app).getLatestPopupWindow().getContentView();
        // The progress popup must read 100% when the download completes.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.download_progress)).getText().toString());
        // the same screen then lists the two columns and counts their news
        ListView shown = (ListView) screen.findViewById(R.id.offline_list);
        DetailHost.await(() -> shown.getChildCount() == 2);
        // The count of 19 comes from the articles NewsServer serves for the two columns.
        assertEquals("已为您下载19条新闻", ((TextView) screen.findViewById(R.id.download_toast)).getText().toString());

        // the reader comes back: the first column's row shows its five articles
        ListView columns = (ListView) DetailHost.open(intent).get().findViewById(R.id.offline_list);
        DetailHost.await(() -> columns.getChildCount() > 0);
        // Opening the screen again lists the stored columns; the first column's row holds five
        // articles.
        assertEquals(5, ((ListView) columns.getChildAt(0).findViewById(R.id.offline_article_list)).getChildCount());
    }

    /** The rows of the list, less its header and footer. */
    private static int rows(ListView list) {
        // A null adapter counts as 0 so await can poll before the list is filled. For example, 5
        // adapter items minus 1 header and 1 footer gives 3 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row with this title, as the list draws it. */
    private static View row(ListView list, String title) {
        // The loop covers data positions only, from the header count up to the count less the
        // footers.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Passing a null convertView makes the adapter build a new row on each call.
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.my_collect_item_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
