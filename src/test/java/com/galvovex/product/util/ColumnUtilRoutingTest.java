/*
 * Routes Column objects through ColumnUtil in two ways: openColumn on a fresh activity, read back
 * as the next started Intent, and createColumnFragment, read back as the fragment's type and
 * arguments. Styles 303 and 314 lead to the login screen while ReaderApplication.isLogin is false
 * and to ColumnFragmentActivity once it is true. Styles 206 and 106 carry their link under the URL
 * key, and 302, 303 and 314 build member fragments. isLogin is a static flag, so @After resets it
 * to false for later tests.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.fragments.MyActivityFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCollectionFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCommentListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnUtilRoutingTest {

    /**
     * The style doubles as the column id and names the column, so each test column is told apart
     * by style alone; link is null for styles that need none.
     */
    private static Column column(int style, String link) {
        Column column = new Column();
        column.setColumnId(style);
        column.setColumnName("栏目" + style);
        column.setColumnStyle(style);
        column.setLinkUrl(link);
        return column;
    }

    private static Intent open(Column column) {
        // A new activity per call means getNextStartedActivity returns exactly the intent this
        // call started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnUtil.openColumn(activity, column);
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void logOut() {
        ReaderApplication.isLogin = false;
    }

    @Test
    public void memberColumnsNeedALogin() {
        ReaderApplication.isLogin = false;
        assertEquals(NewLoginActivity.class.getName(), open(column(303, null)).getComponent().getClassName());
        assertEquals(NewLoginActivity.class.getName(), open(column(314, null)).getComponent().getClassName());

        ReaderApplication.isLogin = true;
        Intent comments = open(column(303, null));
        assertEquals(ColumnFragmentActivity.class.getName(), comments.getComponent().getClassName());
        // The column travels as the serializable "column" extra with its style kept.
        assertEquals(303, ((Column) comments.getSerializableExtra("column")).getColumnStyleIndex());
        assertEquals(ColumnFragmentActivity.class.getName(), open(column(314, null)).getComponent().getClassName());
    }

    @Test
    public void linkColumnsOpenTheirOwnAddress() {
        Intent link = open(column(206, "http://127.0.0.1:8700/page.html"));
        assertEquals(ColumnFragmentActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8700/page.html", link.getStringExtra("URL"));

        // Style 106 builds its fragment in place with the link under the URL argument, while 206
        // starts an activity instead.
        Fragment web = ColumnUtil.createColumnFragment(column(106, "http://127.0.0.1:8700/web.html"), null);
        assertTrue(web instanceof NewsWebViewFragment);
        assertEquals("http://127.0.0.1:8700/web.html", web.getArguments().getString("URL"));
    }

    @Test
    public void memberStylesBuildTheirFragments() {
        assertTrue(ColumnUtil.createColumnFragment(column(302, null), null) instanceof MyCollectionFragment);
        assertTrue(ColumnUtil.createColumnFragment(column(303, null), null) instanceof MyCommentListFragment);
        assertTrue(ColumnUtil.createColumnFragment(column(314, null), null) instanceof MyActivityFragment);
    }
}
