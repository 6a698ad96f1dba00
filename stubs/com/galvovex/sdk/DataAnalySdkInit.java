// Stand-in for the big-data analytics SDK (com.galvovex.sdk.DataAnalySdkInit), which no registry
// serves. Nothing is sent: each report is kept in memory (the newest 200), readable with
// getEvents(), as event name followed by its arguments.
package com.galvovex.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataAnalySdkInit {
    private static final int KEPT = 200;

    public static String appid;
    public static String hostURL;
    public static Context DataAnalyctx;
    /** Milliseconds between uploads, as text. */
    public static String timespan;

    private final List<List<String>> events = new ArrayList<>();

    private synchronized void record(String event, String... args) {
        List<String> entry = new ArrayList<>();
        entry.add(event);
        entry.addAll(Arrays.asList(args));
        events.add(entry);
        if (events.size() > KEPT) {
            events.remove(0);
        }
    }

    public synchronized List<List<String>> getEvents() {
        return new ArrayList<>(events);
    }

    public void appinitDateAnaly(String uid, String version, String appVersion) {
        record("appinit", uid, version, appVersion);
    }

    public void appcloseDateAnaly(String uid) {
        record("appclose", uid);
    }

    public void articlereturnDateAnaly(String uid, String column, String articleId, String extra) {
        record("articlereturn", uid, column, articleId, extra);
    }

    public void articleclickDateAnaly(String uid, String column, String articleId, String rec, String group, String extra) {
        record("articleclick", uid, column, articleId, rec, group, extra);
    }

    public void articleviewDateAnaly(String uid, String column, String articleId, String extra) {
        record("articleview", uid, column, articleId, extra);
    }

    public void articlecommentDateAnaly(String uid, String column, String articleId, String extra) {
        record("articlecomment", uid, column, articleId, extra);
    }

    public void shareDateAnaly(String uid, String column, String articleId, String extra) {
        record("share", uid, column, articleId, extra);
    }

    public void articlefavoriteDateAnaly(String uid, String column, String articleId, String extra) {
        record("articlefavorite", uid, column, articleId, extra);
    }

    public void articlelikeDateAnaly(String uid, String column, String articleId, String extra) {
        record("articlelike", uid, column, articleId, extra);
    }

    public void columnclickDateAnaly(String uid, String column, String extra) {
        record("columnclick", uid, column, extra);
    }

    public void reczsDateAnaly(String uid, String column, String a, String b, String page, String group, String extra, String flag) {
        record("reczs", uid, column, a, b, page, group, extra, flag);
    }
}
