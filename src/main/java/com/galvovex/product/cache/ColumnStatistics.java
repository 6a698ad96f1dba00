package com.galvovex.product.cache;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-column article lists and counters kept in the CacheManager: the article list of a column
 * (or of an author), the article count of the last list loaded, and how often a column was viewed.
 */
public class ColumnStatistics {

    private static final String COUNT_KEY = "column_article_count";

    private static CacheManager cache(Context context) {
        return CacheManager.getInstance(context);
    }

    /**
     * The saved list, or an empty one.
     */
    public static ArrayList<HashMap<String, String>> getCachedArticles(Context context, int columnId) {
        List<HashMap<String, String>> list = cache(context).getList(articlesKey(String.valueOf(columnId)));
        return list == null ? new ArrayList<HashMap<String, String>>() : new ArrayList<HashMap<String, String>>(list);
    }

    public static void saveCachedArticles(Context context, ArrayList<HashMap<String, String>> articles, int columnId) {
        cache(context).put(articlesKey(String.valueOf(columnId)), articles);
    }

    /**
     * Saves the article list loaded for an author.
     */
    public static void recordArticleList(Context context, ArrayList<HashMap<String, String>> articles, String authorId) {
        cache(context).put(articlesKey("author_" + authorId), articles);
    }

    public static void saveArticleCount(Context context, int count) {
        cache(context).put(COUNT_KEY + "_siteID_" + ReaderApplication.siteId, String.valueOf(count));
    }

    /**
     * The count last saved, 0 when there is none.
     */
    public static int getCount(Context context) {
        return parse(cache(context).getAsString(COUNT_KEY + "_siteID_" + ReaderApplication.siteId));
    }

    /**
     * Adds one to the column's view count.
     */
    public static void recordColumnView(Context context, int columnId) {
        String key = "column_view_count_" + columnId + "_siteID_" + ReaderApplication.siteId;
        cache(context).put(key, String.valueOf(parse(cache(context).getAsString(key)) + 1));
    }

    private static String articlesKey(String id) {
        return "column_articles_" + id + "_siteID_" + ReaderApplication.siteId;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
