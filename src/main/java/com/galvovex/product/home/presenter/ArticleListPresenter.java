/*
 * Loads a column's articles page by page and pushes them to an ArticleListView, using a
 * recommendation endpoint for columns whose style is "-1" and an ArticleApi article URL for all
 * others. One callback parses each response: it adds blocked document ids to the application's
 * shared blockedIds set, keeps insert-module descriptors and advertisements in fields, moves the
 * lastDocId cursor to the last article, and then replaces or appends the list. refresh,
 * loadNextPage and switchColumn set pageIndex, isLoadMore and column before loading. The callback
 * reads those fields only when the response arrives. After a replacing load with modules, each
 * module is fetched on its own, and a ModuleCallback counts the finished ones so the view redraws
 * once per batch.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.api.ArticleApi;
import com.galvovex.product.home.api.ColumnRepository;
import com.galvovex.product.home.api.NewsListRepository;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.product.home.view.ColumnListView;
import com.galvovex.product.home.view.ColumnsView2;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListPresenter implements BasePresenter {
    private static final String TAG = "f";

    private Context context;
    private ArticleListView view;
    private ColumnsView2 columnsView;
    private ColumnListView liveView;
    private boolean isRefresh;
    /**
     * Read by the list callback when the response arrives, not captured at request time: true
     * appends the page and clears insertModules, false replaces the list.
     */
    private boolean isLoadMore;
    /**
     * True when pageIndex is 0 at request time; chooses recommendList over historyRecList and is
     * handed to the repository load call.
     */
    private boolean isFirstPage;
    /**
     * Paging cursor: first set from the request argument, then replaced by the last article's
     * fileId on success and reported to the view.
     */
    public int lastDocId;
    private Column column;
    private int styleIndex;
    private ReaderApplication app;

    /**
     * refresh and switchColumn reset this to 0, loadNextPage increments it before loading, and
     * checkHasMore probes pageIndex + 1.
     */
    int pageIndex = 0;  //文章列表页面起始为0
    /**
     * Replaced only when a response has a non-empty adv string; otherwise the previous
     * advertisements are passed to the view again.
     */
    private ArrayList<HashMap<String, String>> advertisements;
    /**
     * Finished module callbacks in the current batch; set to 0 when a batch is started and when it
     * completes.
     */
    private int moduleLoadedCount;
    /**
     * Modules of the latest replacing load; a load-more response sets it to null, and a replacing
     * response without a modules key keeps the previous value.
     */
    private ArrayList<InsertModuleBean> insertModules;

    public ArticleListPresenter(Context context, ArticleListView view, Column column, int styleIndex, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.styleIndex = styleIndex;
        this.app = app;
    }

    /**
     * Must be set before loadSubColumns, whose callbacks call it with no null check.
     */
    public void setColumnsView(ColumnsView2 columnsView) {
        this.columnsView = columnsView;
    }

    /**
     * Must be set before loadLiveNotice, whose callbacks call it with no null check.
     */
    public void setLiveView(ColumnListView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void stop() {
        // Loads with caching allowed but leaves pageIndex and isLoadMore as they are, so it only
        // gives a first page while pageIndex is still 0.
        view.showLoading();
        loadNewsListPage(0, 0,true);
    }

    public void loadNewsList(int columnId, int lastDocID) {
        // Allows the cached copy; loadNextPage goes through here.
        loadNewsListPage(columnId, lastDocID,true);
    }

    public void loadNewsListPage(int columnId, int lastDocID,boolean isCached) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        // columnId is not read; lastDocID is stored as the cursor and is sent only in the
        // non-recommendation URL, the only branch that also uses isCached.
        this.lastDocId = lastDocID;
        isFirstPage = (pageIndex == 0);

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                // A replacing load passes (true, false) and a load more passes (false, true).
                view.setLoadingState(!isLoadMore, isLoadMore);
            }

            @Override
            public void onSuccess(String strResult) {
                view.hideLoading();
                HashMap<String, Object> map = new HashMap<>();
                try {
                    // The text test runs before parsing; a body without "list" leaves map empty
                    // when it reaches parseArticleList.
                    if (!StringUtils2.isEmpty(strResult) && strResult.contains("list")) {
                        JSONObject jsonObject = new JSONObject(strResult);
                        // getString throws when "list" appears only elsewhere in the text; the
                        // catch then leaves the map as it is and the article steps below still
                        // run.
                        String articles =  jsonObject.getString("list");
                        if (!StringUtils2.isEmpty(articles)) {
                            // The list goes to ReaderHelper.parseArticleList as a raw JSON string
                            // under "articles", with fixed version and hasMore entries.
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles", articles);
                        }
                        if(jsonObject.has("num")){
                            // num arrives as a string; a non-numeric value throws
                            // NumberFormatException, and the catch skips the blocked ids, modules
                            // and adv handling below.
                            int reccount =  Integer.valueOf( jsonObject.getString("num"));
                            if(reccount >0 ) {
                                AnalyticsEventSubmitter.getInstance(app).reportRecommendShow(column.getColumnName(), reccount);
                            }
                        }else {
                            map.put("recommendCount", "0");
                        }
                        // Holds the Integer ids from docList; they are merged into the
                        // application-wide blockedIds at the addAll call below.
                        HashSet blocked = new HashSet();
                        if(jsonObject.has("docList" )) {
                            JSONArray jsonBlocked = jsonObject.getJSONArray("docList");
                            for (int i = 0; i < jsonBlocked.length(); i++) {
                                blocked.add(jsonBlocked.getInt(i));
                            }
                        }
                        //插入模块相关
                        if(!isLoadMore){
                            // Only a replacing load takes modules, so the module redraw never
                            // lands on top of an appended page.
                            if(jsonObject.has("modules")) {
                                Type type = new TypeToken<ArrayList<InsertModuleBean>>() {
                                }.getType();
                                insertModules = new Gson().fromJson(jsonObject.optString("modules"), type);
                            }
                        }else {
                            insertModules = null;
                        }
                        // This local shadows the app field with the application taken from the
                        // context.
                        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
                        app.blockedIds.addAll(blocked);
                        // Recommendation columns take hasMore from the server (optBoolean gives
                        // false when it is absent); other columns probe the next page through
                        // checkHasMore.
                        if (column.getColumnStyle().equals(String.valueOf(-1)))
                            view.setHasMore(jsonObject.optBoolean("hasMore"));
                        //广告
                        String adv = jsonObject.getString("adv");
                        if (!StringUtils2.isEmpty(adv)) {
                            Type listtype = new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType();
                            advertisements = new Gson().fromJson(adv, listtype);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, with whatever the map holds at that point.
                ArrayList<HashMap<String, String>> articleList = ReaderHelper.parseArticleList(map);
                int listSize = articleList.size();
                if ( listSize > 0) {
                    // The next cursor is the last article's fileId: fileIds 905, 903, 900 give
                    // lastDocId 900. Without a fileId key, the cursor passed in is kept.
                    HashMap<String, String> lastBegin = articleList.get(listSize - 1);
                    Object fileID = null;
                    if (null != lastBegin && lastBegin.containsKey("fileId")) {
                        fileID = lastBegin.get("fileId");
                        lastDocId = Integer.parseInt(fileID.toString());
                    }
                    view.setLastDocId(lastDocId);
                } else {
                    view.setLastDocId(lastDocId);
                }
                if (!column.getColumnStyle().equals(String.valueOf(-1))) {
                    // Non-recommendation columns send a second request for the following page to
                    // decide hasMore.
                    checkHasMore(lastDocId);
                }
                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                if (isLoadMore) {
                    view.addListData(articleList);
                } else {
                    if (insertModules != null && insertModules.size() > 0) {
                        //加载插入模块
                        if (column == null || column.getColumnStyleIndex() != 225) {
                            loadInsertModules(insertModules);
                        }
                    }
                    view.setListData(articleList, advertisements);
                }
            }

            @Override
            public void onFailure2(String strResult) {
                view.hideLoading();
                // A failed request clears the loading state and shows the error view with an empty
                // message.
                view.showError("");
            }

        };

        // Recommendation columns send tracking params built from the column's full node name and
        // pageIndex, with no document cursor.
        if (column.getColumnStyle().equals(String.valueOf(-1))) {
            String urlpath;
            if(isFirstPage){
                urlpath = app.subscribeAddress+"recommendList";
            }else {
                urlpath = app.subscribeAddress+"historyRecList";
            }
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlpath);
            HashMap<String,String> params =  AnalyticsEventSubmitter.getInstance(app).buildRequestParams(column.getFullNodeName(),pageIndex);
            NewsListRepository.getInstance().loadNewsListWithParams(isFirstPage,urlpath,params, callback);
        } else {
            String articlesAddress = app.articlesAddress;
            // The same arguments with cursor 0 and page 0 make up the cache key in
            // getCachedLastFileId, so any change here must be mirrored there.
            String urlParams = ArticleApi.buildArticlesUrl(articlesAddress, column.getColumnId(), 0, lastDocID, pageIndex, app.getAccountInfo(), column);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsListRepository.getInstance().loadNewsListCached(isFirstPage,urlParams, callback,isCached);
        }
    }

    //加载插入模块
    private void loadInsertModules(ArrayList<InsertModuleBean> insertModules) {
        // Each module gets its own moduleView request with the module id and a user id, which is 0
        // when no account has a non-empty user id.
        moduleLoadedCount = 0;
        for (InsertModuleBean module : insertModules) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(app.subscribeAddress);
            buffer.append("moduleView");
            buffer.append("?id=");
            buffer.append(module.module);
            Account account = ReaderApplication.getInstance().getAccountInfo();
            if (account != null && !StringUtils2.isEmpty(account.getData().getUserid())) {
                buffer.append("&userID=");
                buffer.append(account.getMember().getUserid());
            } else {
                buffer.append("&userID=0");
            }

            String url = buffer.toString();
            // Each callback keeps the module it was created for, so a response from a replaced
            // batch can be recognised.
            ModuleCallback callback = new ModuleCallback(module);
            NewsListRepository.getInstance().loadModule(url, module, callback);
        }
    }

    /**
     * 模块加载回调
     */
    class ModuleCallback implements LoadCallback<InsertModuleBean> {
        /**
         * Membership is checked against this field, not the bean passed to onSuccess.
         */
        private InsertModuleBean module;

        public ModuleCallback(InsertModuleBean module) {
            this.module = module;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(InsertModuleBean module) {
            try {
                // Counts the modules that finished, whether they loaded or failed, so the
                // combined redraw happens once for each batch. A module of a batch that a new
                // load replaced (the cached list, then the server's) is not counted.
                if (insertModules == null || !insertModules.contains(this.module)) {
                    return;
                }
                moduleLoadedCount++;
                //当所有模块加载完之后，更新界面
                if (insertModules.size() == moduleLoadedCount) {
                    moduleLoadedCount = 0;
                    // The article list argument is null here; only the advertisements and the
                    // finished module list are passed.
                    view.setListDataWithModules(null, advertisements, insertModules);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure2(InsertModuleBean module) {
            // A failed module still counts, or a single failure would hold back the redraw for its
            // whole batch.
            onSuccess(module);
        }
    }



    /**
     * 刷新数据
     */
    public void refresh() {
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 0;
        // Unlike stop and switchColumn, a refresh bypasses the cache (isCached false).
        loadNewsListPage(0, 0,false);
    }

    /**
     * 加载下一页
     * @param lastdocid
     */
    public void loadNextPage(int lastdocid) {
        // Incrementing before the load makes isFirstPage false, so recommendation columns switch
        // to historyRecList.
        pageIndex += 1;
        isRefresh = false;
        isLoadMore = true;
        //set this position and index to load more;
        loadNewsList(0, lastdocid);
    }

    //切换栏目
    public void switchColumn(Column column) {
        // The column is replaced before loading because both the request and the callback read it.
        this.column = column;
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 0;
        //重新加载
        loadNewsListPage(0, 0,true);
    }

    /**
     *  加载更多，检查是否还有下一页
     */
    public void checkHasMore(int lastdocid) {
        // Requests page pageIndex + 1 after lastdocid only to test whether it holds articles; the
        // page itself is dropped, and loadNextPage fetches it again.
        int nextPageIndex = pageIndex + 1;
        if (!column.getColumnStyle().equals(String.valueOf(-1))) {
            String articlesAddress = app.articlesAddress;
            String urlParams = ArticleApi.buildArticlesUrl(articlesAddress, column.getColumnId(), 0, lastdocid, nextPageIndex, app.getAccountInfo(), column);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            /**
             * 判断后面的数据
             */
            NewsListRepository.getInstance().loadUrl(urlParams, new LoadCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String strResult) {
                    String result = StringUtils2.normalize(strResult);
                    HashMap<String, Object> map = new HashMap<>();
                    try {
                        if (!StringUtils2.isEmpty(result) && result.contains("list")) {
                            JSONObject jsonObject = new JSONObject(result);
                            String articles =  jsonObject.getString("list");
                            if (!StringUtils2.isEmpty(articles)) {
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("articles", articles);
                            }
                        }
                    } catch (Exception e) {

                    }
                    // A swallowed parse error leaves the map empty, which counts as no further
                    // pages.
                    if (ReaderHelper.parseArticleList(map).size() > 0) {
                        view.setHasMore(true);
                    } else {
                        view.setHasMore(false);
                    }
                }

                @Override
                public void onFailure2(String strResult) {
                    // A failed probe also shows the error view, not just hasMore false.
                    view.setHasMore(false);
                    view.showError("");
                }
            });
        }
    }




    //加载三级栏目
    public void loadSubColumns() {
        requestSubColumns();
    }

    /**
     * 加载3级栏目
     */
    private void requestSubColumns() {
        String siteId = ReaderApplication.siteId + "";
        String columnId = column.getColumnId() + "";
        String version = "0";

        // Sends version "0" with the site and current column ids.
        WelcomeRepository.getInstance().loadAllColumns(siteId, columnId, version, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String strResult) {
                ColumnsResponse response = null;
                try {
                    response = JsonUtil.fromJson(strResult, ColumnsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that fails to parse or has no columns shows the same message as a network
                // failure.
                if (response == null || response.columns == null) {
                    columnsView.showColumnsError("三级栏目获取失败");
                } else {
                    columnsView.showColumns(response.columns);
                }
            }

            @Override
            public void onFailure2(String strResult) {
                columnsView.showColumnsError("三级栏目获取失败");
            }
        });
    }

    //获取缓存中的第一条文章的id
    public int getCachedLastFileId() {
        // The cache key has to match the one the repository built for the first page: the same URL
        // with cursor 0 and page 0, plus the site id.
        String url = ArticleApi.buildArticlesUrl(app.articlesAddress, column.getColumnId(), 0, 0, 0, app.getAccountInfo(), column);
        String key = "news_list_" + url + "_siteID_" + ReaderApplication.siteId;
        String cache = CacheManager.getInstance(ReaderApplication.getInstance()).getAsString(key);
        // Reads the first article in the cached list and returns 0 when there is no cache, no
        // list, an empty list or any parse error.
        int lastFileId = 0;
        try {
            if (!StringUtils2.isEmpty(cache) && cache.contains("list")) {
                JSONObject jsonObject = new JSONObject(cache);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject json = jsonArray.getJSONObject(0);
                    lastFileId = json.getInt("fileId");
                }
            }
        } catch (Exception e) {

        }
        return lastFileId;
    }

    //获取直播预告
    public void loadLiveNotice(String subscribeAddress, String siteId) {
        String urlLive = subscribeAddress + "liveComing?siteID=" + siteId;
        NewsListRepository.getInstance().loadUrlDirect(urlLive, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String strResult) {
                if (!StringUtils2.isEmpty(strResult)) {
                    // A body that parses to null leaves the live view untouched, while a failed
                    // request passes null to it.
                    LiveNotivceModel.LiveNotivceResponse notice = JsonUtil.fromJson(strResult, LiveNotivceModel.LiveNotivceResponse.class);
                    if (notice != null) {
                        liveView.showLiveNotices((ArrayList) notice.list);
                    }
                }
            }

            @Override
            public void onFailure2(String strResult) {
                liveView.showLiveNotices(null);
            }
        });
    }

    public void loadColumn(int columnId){
        // A parse exception reports null to the view, but an empty body or a null parse result
        // makes no view call.
        String url = app.subscribeAddress+"getColumn?siteId="+app.siteId+"&columnId="+columnId;
        ColumnRepository.getInstance().loadSubscribedColumns(url, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String strResult) {
                try {
                    if (!StringUtils2.isEmpty(strResult)) {
                        Column  column = JsonUtil.fromJson(strResult, Column.class);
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
            public void onFailure2(String strResult) {
                view.onColumnLoaded(null);
            }
        });
    }


}
