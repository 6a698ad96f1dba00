/*
 * Loads a self-media account's header and its paged article list. The article paging shares three
 * fields: page, lastFileId and loadingMore. refresh resets them and loads page 0, while
 * loadNextPage advances page and switches results from onListLoaded to onListUpdated. After each
 * page, the fileId of the last article becomes the cursor, and checkHasMore probes the following
 * page to set the has-more state. setColumnId and the two view setters must be called before the
 * matching loads.
 */
package com.galvovex.product.subscribe.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.subscribe.callback.SelfMediaDetailCallback;
import com.galvovex.product.subscribe.callback.SelfMediaListCallback;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 自媒体详情逻辑层
 */
public class SelfMediaDetailPresenter implements BasePresenter {
    private Context context;
    private ReaderApplication application;

    private SelfMediaDetailCallback detailView;
    private SelfMediaListCallback articlesView;

    /**
     * 0 means no cursor yet. It is updated from the last article of each non-empty page, and an
     * empty page leaves it unchanged.
     */
    public int lastFileId = 0;
    /**
     * Stays true after loadNextPage until refresh or stop clears it.
     */
    private boolean loadingMore;
    private String columnId;

    /**
     * Zero-based page index, shared with checkHasMore.
     */
    int page = 0;

    public SelfMediaDetailPresenter(Context context, ReaderApplication application) {
        this.context = context;
        this.application = application;
    }

    /**
     * Only resets the paging state; requests already sent still deliver to the views.
     */
    @Override
    public void stop() {
        page = 0;
        lastFileId = 0;
        loadingMore = false;
    }

    //刷新列表
    public void refresh() {
        loadingMore = false;
        page = 0;
        lastFileId = 0;
        loadArticles(lastFileId, page);
    }

    //加载更多
    public void loadNextPage(int fileId) {
        // Uses the fileId passed in, not the field. For example, the first call moves page from 0
        // to 1 and requests page=1.
        page = page + 1;
        loadingMore = true;
        loadArticles(fileId, page);
    }

    public void setDetailView(SelfMediaDetailCallback detailView) {
        this.detailView = detailView;
    }

    public void setArticlesView(SelfMediaListCallback articlesView) {
        this.articlesView = articlesView;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void loadSelfMediaDetail(String xyID) {
        String address = application.subscribeAddress;
        final String url = address + "getXyInfo?id=" + xyID + "&siteID=" + ReaderApplication.siteId;

        SubscribeService.getInstance().getSelfMediaDetailHeaderData(url, new LoadCallback<String>() {
            private SelfMediaDetailBean detailBean;

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    detailBean = SelfMediaDetailBean.objectFromData(result);
                }
                // The view receives null when the reply is blank or cannot be parsed. On failure
                // it always receives null.
                detailView.onSelfMediaDetailLoaded(detailBean);
            }

            @Override
            public void onFailure2(String errorMsg) {
                detailView.onSelfMediaDetailLoaded(detailBean);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void loadArticles(int lastFileId, int page) {
        // version is always sent as 0.
        final String url = buildArticlesUrl(columnId, 0, lastFileId, page);
        SubscribeService.getInstance().getSearchCat(url, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String tmp = StringUtils2.normalize(result);
                ArrayList<HashMap<String, String>> listData = new ArrayList<>();
                HashMap<String,Object> orgData = new HashMap<>();
                try {
                    // contains is a plain substring test. A reply without a "list" key leaves
                    // orgData empty, and the empty map is still handed to parseArticleList.
                    if (!StringUtils.isBlank(tmp)&&tmp.contains("list")) {
                        JSONObject jsonObj = new JSONObject(tmp);//转成JSONObject对象
                        String articles = jsonObj.getString("list");
                            if (!StringUtils.isBlank(articles)) {
                                orgData.put("version", "0");
                                orgData.put("hasMore", true);
                                orgData.put("articles", articles);
                            }
                    }
                } catch (Exception e) {
                }
                listData = ReaderHelper.parseArticleList(orgData);
                if (listData != null && listData.size() > 0) {
                    // The last parsed article supplies the cursor. For example, articles with
                    // fileIds 105, 98 and 91 set lastFileId to 91. The fileId must be numeric,
                    // because parseInt is called outside the try block.
                    HashMap<String, String> listData1 = listData.get(listData.size() - 1);
                    if (listData1 != null&&listData1.containsKey("fileId")) {
                        SelfMediaDetailPresenter.this.lastFileId = Integer.parseInt(listData1.get("fileId").toString());
                    }
                    // The view is told the cursor even when this page left it unchanged.
                    articlesView.onLastFileIdChanged(SelfMediaDetailPresenter.this.lastFileId);
                } else {
                    articlesView.onLastFileIdChanged(SelfMediaDetailPresenter.this.lastFileId);
                }

                //检查是否还有数据
                if (SelfMediaDetailPresenter.this.lastFileId != 0) {
                    checkHasMore(SelfMediaDetailPresenter.this.lastFileId);
                }
                if (loadingMore) {
                    articlesView.onListUpdated(listData);
                } else {
                    articlesView.onListLoaded(listData);
                }
            }

            @Override
            public void onFailure2(String errorMsg) {
                // On failure the view receives null instead of an empty list.
                if (loadingMore) {
                    articlesView.onListUpdated(null);
                } else {
                    articlesView.onListLoaded(null);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * For example, columnID 12, version 0, lastFileId 91 and page 2 give
     * getArticles?columnId=12&version=0&lastFileId=91&page=2&siteId=<siteId>&typeScreen=3.
     */
    public String buildArticlesUrl(String columnID, long version, int lastFileId, int page) {
        String address = application.subscribeAddress;
        String SEARCHLISTURL = address + "getArticles";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(SEARCHLISTURL);
        urlSB.append("?columnId=");
        urlSB.append(columnID);
        urlSB.append("&version=");
        urlSB.append(version);
        urlSB.append("&lastFileId=");
        urlSB.append(lastFileId);
        urlSB.append("&page=");
        urlSB.append(page);
        urlSB.append("&siteId=");
        urlSB.append(ReaderApplication.siteId);
        urlSB.append("&typeScreen=3");
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return urlSB.toString();
    }

    /**
     * Probes page+1, reading page when the probe starts, with the given cursor. It reports true if
     * that page has any article, and false when the page is empty or the request fails.
     */
    private void checkHasMore(int lastFileId){
        //检查是否有数据
        int currentPage = page+1;
        String url = buildArticlesUrl(columnId, 0, lastFileId, currentPage);
        SubscribeService.getInstance().getSearchCat(url, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String tmp = StringUtils2.normalize(result);
                ArrayList<HashMap<String, String>> listData = new ArrayList<>();
                HashMap<String,Object> orgData = new HashMap<>();
                try {
                    if (!StringUtils.isBlank(tmp)&&tmp.contains("list")) {
                        JSONObject jsonObj = new JSONObject(tmp);//转成JSONObject对象
                        String articles = jsonObj.getString("list");
                        if (!StringUtils.isBlank(articles)) {
                            orgData.put("version", "0");
                            orgData.put("hasMore", true);
                            orgData.put("articles", articles);
                        }
                        }
                } catch (Exception e) {
                }
                listData = ReaderHelper.parseArticleList(orgData);
                if (listData != null && listData.size() > 0) {
                    articlesView.onHasMoreChanged(true);
                } else {
                    articlesView.onHasMoreChanged(false);
                }
            }

            @Override
            public void onFailure2(String errorMsg) {
                articlesView.onHasMoreChanged(false);
            }

            @Override
            public void onStart() {

            }
        });
    }
}
