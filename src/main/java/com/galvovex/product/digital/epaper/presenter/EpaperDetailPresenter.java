/*
 * Loads one e-paper article for a view, making sure the article template has been downloaded
 * first. loadDetail reads a per-site flag from the welcome cache. If the flag is set, it goes
 * straight to loadArticle. Otherwise it reads the cached config, downloads the template from it,
 * sets the flag and then loads the article. A loaded article's JSON is written to a per-attId
 * directory and passed to the view as an EpaperNewsDetailResponse. setView must come before
 * loading for results to reach the view; cancel drops the view and stops both calls.
 */
package com.galvovex.product.digital.epaper.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class EpaperDetailPresenter {
    /**
     * Identifiers of the requested article; they go into the request and into the cache file name.
     */
    private int attId, newsId;
    private Call articleCall,templateCall;
    private DataCallback view;
    /**
     * Holds the cached value read in loadDetail; only the string "true" (any case) counts as
     * downloaded.
     */
    private String templateDownFlag; // 模板下载标识

    private EpaperDetailPresenter() {

    }

    public EpaperDetailPresenter(int attId, int newsId) {
        this.attId = attId;
        this.newsId = newsId;
    }

    public void loadDetail() {
        // 先看模板是否已经下载
        templateDownFlag = WelcomeRepository.getInstance().cache.getAsString("newsTemplateDown_siteID_" + ReaderApplication.siteId);

        if ("true".equalsIgnoreCase(templateDownFlag)) {
            loadArticle();
        } else {
            // The config cache key is built from the user token, not the site ID; with no entry
            // there is nothing to parse.
            String configStr = WelcomeRepository.getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.userToken);
            ConfigResponse config = null;
            if (configStr != null) {
                config = JsonUtil.fromJson(configStr, ConfigResponse.class);
            }
            // With no cached config the template cannot be fetched, so the view gets an error.
            if (config != null) {
                downloadTemplate(config.getTemplate());
            } else if (view != null) {
                view.setRefreshing(false);
                view.onDataError(true, null, null);
            }
        }
    }

    public void loadArticle() {
        articleCall = EpaperRepository.getInstance().loadNewsDetail(ReaderApplication.getInstance().subscribeAddress, attId, newsId, new LoadCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setRefreshing(true);
                    view.onDataError(false, null, null);
                }
            }

            @Override
            public void onSuccess(String t) {
                if (view != null) {
                    view.onDataError(false, null, null);
                    // Rejects null, empty and "null" bodies, and any body exactly two characters
                    // long, such as "{}" or "[]". All of these are reported through onFailure2 as
                    // a deleted article.
                    if (t != null && !"".equals(t) && !"null".equalsIgnoreCase(t) && t.length() != 2) {
                        try {
                            // Encodes with the platform default charset and decodes as UTF-8, then
                            // trims. The trimmed text is what gets saved, while the untrimmed t is
                            // what gets parsed.
                            String result = new String(t.getBytes(), "UTF-8").trim();
                            //保存json文本
                            String cacheKey = buildArticleKey(attId, newsId);
                            String dirPath = "NewsClient"+ File.separator+attId;
                            String fileName = cacheKey + "_articleJson.js";
                            NewsDetailRepository2.getInstance().saveArticleJson(result, ReaderApplication.getInstance(), fileName, dirPath);
                            view.onDataLoaded(EpaperNewsDetailResponse.objectFromData(t));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        onFailure2("文章已删除");
                    }
                }
            }

            @Override
            public void onFailure2(String t) {
                if (view != null) {
                    view.setRefreshing(false);
                    view.onDataError(true, null, t);
                    view.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * Every callback checks the view for null, so results that arrive while no view is set are
     * dropped without effect.
     */
    public void setView(DataCallback view) {
        this.view = view;
    }

    /**
     * Clearing the view first means any callback that still arrives finds no view and does
     * nothing. A call is cancelled only if it has already been executed.
     */
    public void cancel() {
        if (view != null) {
            view = null;
        }
        if (articleCall != null && articleCall.isExecuted()) {
            articleCall.cancel();
        }
        if (templateCall!=null&&templateCall.isExecuted()){
            templateCall.cancel();
        }
    }
    /**
     * The first argument fills the attId slot, the second the newsId slot.
     */
    public String buildArticleKey(int attId, int newsId) {
        // Example: buildArticleKey(3, 12) returns "attId_3_newsId_12".
        StringBuffer key = new StringBuffer();
        key.append("attId_")
                .append(attId)
                .append("_newsId_")
                .append(newsId);
        return key.toString();
    }

    /**
     * Keeps the call in templateCall so cancel can stop it.
     */
    public void downloadTemplate(String url){
        templateCall = WelcomeRepository.getInstance().downloadTemplate(url, new LoadCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setRefreshing(true);
                    view.onDataError(false, null, null);
                }
            }

            @Override
            public void onSuccess(Object t) {
                // The flag is written before the article load, so later loadDetail calls for this
                // site skip the template download.
                WelcomeRepository.getInstance().cache.put("newsTemplateDown_siteID_" + ReaderApplication.siteId, "true");
                loadArticle();
            }

            @Override
            public void onFailure2(Object t) {
                if (view != null) {
                    view.showDataMessage("模板下载失败");
                    view.setRefreshing(false);
                    view.onDataError(true, null, null);
                    view.setLoadingMore(false);
                }
            }
        });
    }
}
