/*
 * Checks end to end that the member centre's lists show what the reader did elsewhere in the app,
 * against the local server that DetailHost starts. Each test starts the app, logs a reader in,
 * performs the action through the presenter the article or comment screen uses, and waits for the
 * server's answer. It then opens MyMemberCenterActivity with an "mctype" that selects the list, or
 * asks the list presenter directly. The helpers rows, find and texts flatten the first ListView's
 * rows into newline-separated text, so assertions are substring checks. The @After step logs out
 * and stops the server so no test inherits another's session.
 */
package com.galvovex.product.memberCenter.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.view.LoadingView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.presenter.AttentionListPresenter;
import com.galvovex.product.memberCenter.view.MemberListView;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.FavoriteView;
import com.galvovex.product.newsdetail.presenter.ArticlePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The member centre's lists show what the reader collected, followed and wrote. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MemberListsTest {

    /**
     * Runs after every test, failed ones included, so the next DetailHost.start meets no leftover
     * login or running server.
     */
    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    /** The texts the first list of the screen draws, row by row. */
    private static String rows(Activity screen) {
        // The first ListView found depth-first from the decor view is used; with no list or no
        // adapter the loop never runs and the result is "". Every row is built fresh with
        // getView(i, null, list), so for a row with a title and a date TextView the text gains
        // "title\ndate\n".
        ListView list = find(screen.getWindow().getDecorView());
        ListAdapter adapter = list == null ? null : list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), text);
        }
        return text.toString();
    }

    /**
     * Depth-first in child order, returning the view itself when it is a ListView, so lists nested
     * inside that list are never searched; a leaf that is not a ViewGroup makes the loop run zero
     * times.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Appends a TextView's text before looking at children, so text comes out in layout order, one
     * line per TextView.
     */
    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) into.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * The "mctype" extra picks which list the screen shows; these tests use 4 for collections and
     * 1 for the reader's comments.
     */
    private static Activity memberList(ReaderApplication app, int type) throws Exception {
        return DetailHost.open(new Intent(app, MyMemberCenterActivity.class).putExtra("mctype", type)).get();
    }

    @Test
    public void myCollectionsListTheFavourite() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        // the article's collect button
        new NewsDetailPresenter(app, 11, 100012, false, false, false)
                .addCollect(app.homeAddress, "", reader.getData().getUid(), ReaderApplication.siteId, "0", 100012, 0);
        final Activity collections = memberList(app, 4);
        // The list loads asynchronously, so await polls until the article title appears rather
        // than checking once right after the screen opens.
        DetailHost.await(() -> rows(collections).contains("政务服务中心延长办理时间"));
    }

    @Test
    public void myFollowsListTheAuthor() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        // the article page's follow button
        final HashMap<String, String> followed = new HashMap<>();
        ArticlePresenter articles = new ArticlePresenter();
        articles.setActionView(new FavoriteView() {
            @Override public void onFollowStateLoaded(Boolean isFavorite) { }
            @Override public void onFollowResult(HashMap<String, String> map) { followed.putAll(map); }
            @Override public void onUnfollowResult(HashMap<String, String> map) { }
            @Override public void onFollowStart() { }
            @Override public void onUnfollowStart() { }
            @Override public void onFollowCheckStart() { }
        });
        // The follow request carries the site, the reader's uid and nickname, and author id "1"
        // named 张记者, which is the name checked at the end.
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", ReaderApplication.siteId + "");
        params.put("userID", reader.getData().getUid());
        params.put("userName", reader.getData().getNickname());
        params.put("authorID", "1");
        params.put("authorName", "张记者");
        articles.followAuthor(app.subscribeAddress, params);
        DetailHost.await(() -> "true".equals(followed.get("success")));

        final List<FocusData> follows = new ArrayList<>();
        // The follow list is read through AttentionListPresenter rather than the screen; showList
        // gets a raw List whose entries are cast to FocusData.
        AttentionListPresenter list = new AttentionListPresenter(app, new MemberListView() {
            @Override public void showEmpty() { }
            @Override public void appendList(List mlist) { }
            @Override @SuppressWarnings("unchecked") public void showList(List mlist) { follows.addAll(mlist); }
            @Override public void showError(String msg) { }
            @Override public void showException(String msg) { }
            @Override public void showNetError() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }, app);
        // reset() starts the first load; without it showList never fires and the await below would
        // not succeed.
        list.reset();
        DetailHost.await(() -> !follows.isEmpty());
        assertEquals("张记者", follows.get(0).getName());
    }

    @Test
    public void myCommentsShowTheArticleAndTheCommentAnswered() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        String uid = reader.getData().getUid();
        // A one-element array lets the lambda count callbacks; only onCommentSubmitted(true) adds
        // to it.
        final int[] sent = new int[1];
        CommentSubmitPresenter comments = new CommentSubmitPresenter(new LoadingView() {
            @Override public void onCommentSubmitted(boolean done) { sent[0] += done ? 1 : 0; }
            @Override public void showError(String msg) { }
            @Override public void showException(String msg) { }
            @Override public void showNetError() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }, app);
        // The first argument is -1 here and the comment id 900002 below, which makes the second
        // comment an answer to the first.
        comments.submitComment(comments.buildCommentParams(-1, "100012", "周末也能办吗？", "0", "100012", uid, "读者"));
        // Waiting between the two submissions keeps the answer from reaching the server before the
        // comment it answers exists.
        DetailHost.await(() -> sent[0] == 1);
        // the reader answers that comment (the server's first comment id)
        comments.submitComment(comments.buildCommentParams(900002, "100012", "能办", "0", "100012", uid, "读者"));
        DetailHost.await(() -> sent[0] == 2);

        final Activity mine = memberList(app, 1);
        // The comment list must show the article title after "[原文]" and two spaces, and the
        // answered comment as "@读者:" plus its text; rows rebuilds the text on each call.
        DetailHost.await(() -> rows(mine).contains("[原文]  政务服务中心延长办理时间") && rows(mine).contains("@读者:周末也能办吗？"));
    }
}
