/*
 * Fetches one column's details, its child columns and pages of its articles from the server, and
 * passes the parsed results to an ArticleListView2. Each load method builds a GET URL from the
 * application's base addresses and siteId. It passes an anonymous LoadCallback to the
 * ColumnRepository singleton, and that callback parses the string response and calls back into the
 * view. setView must run before any request completes, because every callback uses view. The page
 * counter and lastFileId are shared state: loadArticles resets page to 0, while loadNextPage and
 * fetchArticles advance page and record the last article's fileId as the cursor for the next
 * request.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.api.ColumnRepository;
import com.galvovex.product.home.view.ArticleListView2;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ColumnArticlePresenter implements BasePresenter {
    private Context context;
    private ReaderApplication application;

    /**
     * Receives every result and stays null until setView is called, so it must be set before any
     * request started here completes.
     */
    private ArticleListView2 view;

    public ColumnArticlePresenter(Context context, ReaderApplication application) {
        this.context = context;
        this.application = application;
    }

    public void setView(ArticleListView2 newsFragment) {

        this.view = newsFragment;
    }

    @Override
    public void stop() {

    }

    /**
     * Read only by loadArticles. When false, a first-page load with articles neither updates
     * lastFileId nor calls setLastFileId or setHasMore. fetchArticles updates both regardless of
     * this flag.
     */
    public void setPagingEnabled(boolean isEnabled) {
        this.pagingEnabled = isEnabled;
    }

    public void loadColumn(int columnID) {
        // The query text is appended directly to subscribeAddress with no separator. For example,
        // siteId 1 and columnID 5 add getColumn?siteId=1&columnId=5.
        String url = application.subscribeAddress + "getColumn?siteId=" + application.siteId + "&columnId=" + columnID;

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An empty response, or a body that JsonUtil maps to null, produces no view
                    // call at all. Only parse exceptions and network failures report null to
                    // onColumnLoaded.
                    if (!StringUtils2.isEmpty(response)) {
                        Column column = JsonUtil.fromJson(response, Column.class);
                        if (column != null) {
                            view.onColumnLoaded(column);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onColumnLoaded(null);
                }
            }

            @Override
            public void onFailure2(String errorInfo) {
                view.onColumnLoaded(null);
            }
        };

        ColumnRepository.getInstance().loadSubscribedColumns(url, callback);
    }

    public void loadColumns(int columnID) {
        String url = application.subscribeAddress + "getColumns?siteId=" + application.siteId + "&parentColumnId=" + columnID + "&version=0&columnType=-1";

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils2.isEmpty(response)) {
                        ArrayList<Column> columns = new ArrayList<Column>();
                        // Only the top-level columns member is read. Gson's getAsJsonArray returns
                        // null when the key is absent, which leaves the list empty instead of
                        // throwing.
                        JsonElement je = new JsonParser().parse(response);
                        JsonObject jsonObj = je.getAsJsonObject();
                        JsonArray ja = jsonObj.getAsJsonArray("columns");

                        if (ja != null && ja.size() > 0) {
                            for (JsonElement item : ja) {
                                Column column = new Gson().fromJson(item, Column.class);
                                columns.add(column);
                            }
                        }

                        // A body whose columns array is missing or empty reaches the view as an
                        // empty list. Errors, by contrast, send null.
                        view.onColumnsLoaded(columns);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onColumnsLoaded(null);
                }
            }

            @Override
            public void onFailure2(String errorInfo) {
                view.onColumnsLoaded(null);
            }
        };

        ColumnRepository.getInstance().loadColumnsByKey(url, callback);
    }

    /**
     * Holds the fileId of the last article on the most recently parsed page. It is written by both
     * article callbacks and mirrored to the view through setLastFileId.
     */
    public int lastFileId = 0;
    /**
     * Page index placed in the request URL. loadArticles sets it to 0, and loadNextPage increments
     * it before fetchArticles reads it.
     */
    private int page = 0;
    private boolean loadingMore = false;
    private boolean pagingEnabled = false;

    public void loadArticles(int columnID, int lastFileID, final int eventNum, final int orderType, final int refreshWay) {
        // Resetting here means the next loadNextPage call requests page 1.
        page = 0;
        String url = application.articlesAddress + "getArticles?siteId=" + application.siteId + "&columnId=" + columnID + "&version=0&lastFileId=" + lastFileID + "&page=" + page;

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils2.isEmpty(response)) {
                        String jsonString = StringUtils2.normalize(response);

                        ArrayList<HashMap<String, String>> articles = null;
                        HashMap<String, String> articlesMap = new HashMap<String, String>();

                        JSONObject jsonObj = new JSONObject(jsonString);
                        // optString returns an empty string when list is missing. In that case
                        // articlesMap stays empty and parseArticleList receives a map without the
                        // articles key.
                        String jsonList = jsonObj.optString("list");
                        if (!StringUtils2.isEmpty(jsonList)) {
                            articlesMap.put("articles", jsonList);
                        }

                        articles = ReaderHelper.parseArticleList(articlesMap);

                        if (articles != null && articles.size() > 0) {
                            if (pagingEnabled) {
                                int size = articles.size();
                                if (size > 0) {
                                    // The cursor comes from the last element: a page whose final
                                    // entry has fileId 9031 sets lastFileId to 9031. A non-numeric
                                    // fileId throws NumberFormatException, which the catch below
                                    // turns into a null result with hasMore false.
                                    HashMap<String, String> lastArticle = articles.get(size - 1);
                                    if (lastArticle != null && lastArticle.containsKey("fileId")) {
                                        lastFileId = Integer.parseInt(lastArticle.get("fileId").toString());
                                    }
                                }
                                view.setLastFileId(lastFileId);

                                // Exactly 20 items means another page may exist. 19 items sets
                                // hasMore false, and so would 21.
                                if (size == 20) {
                                    view.setHasMore(true);
                                } else {
                                    view.setHasMore(false);
                                }
                            }

                            view.onArticlesLoaded(articles, refreshWay);
                        } else {
                            // An empty or unparsable list ends paging and reports null, passing
                            // refreshWay through unchanged.
                            view.setHasMore(false);
                            view.onArticlesLoaded(null, refreshWay);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.setHasMore(false);
                    view.onArticlesLoaded(null, refreshWay);
                }

            }

            @Override
            public void onFailure2(String errorInfo) {
                view.setHasMore(false);
                view.onArticlesLoaded(null, refreshWay);
            }
        };

        ColumnRepository.getInstance().loadColumnList(url, callback);
    }

    /**
     * Increments page before building the URL, so successive calls after loadArticles request
     * pages 1, 2 and so on. The caller supplies the lastFileID cursor that goes into the URL.
     */
    public void loadNextPage(int columnID, int lastFileID, final int eventNum) {
        page++;
        loadingMore = true;

        fetchArticles(columnID, lastFileID, eventNum);
    }

    /**
     * Uses the current page without changing it, so a direct call repeats the last requested page.
     * On a non-empty page it always updates lastFileId and hasMore, and it reports through
     * onMoreArticlesLoaded with eventNum instead of refreshWay.
     */
    public void fetchArticles(int columnID, int lastFileID, final int eventNum) {
        String url = application.articlesAddress + "getArticles?siteId=" + application.siteId + "&columnId=" + columnID + "&version=0&lastFileId=" + lastFileID + "&page=" + page;

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils2.isEmpty(response)) {
                        String jsonString = StringUtils2.normalize(response);

                        ArrayList<HashMap<String, String>> articles = null;
                        HashMap<String, String> articlesMap = new HashMap<String, String>();

                        JSONObject jsonObj = new JSONObject(jsonString);
                        String jsonList = jsonObj.optString("list");
                        if (!StringUtils2.isEmpty(jsonList)) {
                            articlesMap.put("articles", jsonList);
                        }

                        articles = ReaderHelper.parseArticleList(articlesMap);

                        if (articles != null && articles.size() > 0) {
                            int size = articles.size();
                            if (size > 0) {
                                HashMap<String, String> lastArticle = articles.get(size - 1);
                                if (lastArticle != null && lastArticle.containsKey("fileId")) {
                                    lastFileId = Integer.parseInt(lastArticle.get("fileId").toString());
                                }
                            }
                            view.setLastFileId(lastFileId);

                            if (size == 20) {
                                view.setHasMore(true);
                            } else {
                                view.setHasMore(false);
                            }

                            view.onMoreArticlesLoaded(articles, eventNum);
                        } else {
                            view.setHasMore(false);
                            view.onMoreArticlesLoaded(null, eventNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setHasMore(false);
                    view.onMoreArticlesLoaded(null, eventNum);
                }
            }

            @Override
            public void onFailure2(String errorInfo) {
                // On network failure hasMore is left untouched.
                view.onMoreArticlesLoaded(null, eventNum);
            }
        };

        ColumnRepository.getInstance().loadColumnList(url, callback);
    }
}
