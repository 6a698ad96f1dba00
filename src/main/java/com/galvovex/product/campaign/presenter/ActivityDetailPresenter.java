/*
 * Drives an activity detail screen and its favorite button through repository callbacks.
 * checkTemplate compares the template version named in the cached app config with the version last
 * downloaded for this site, and either loads the article at once or downloads the template first
 * and then loads it. A loaded article is saved to a per-article cache file and then parsed into
 * ActivityDetailResponse for detailView. collectArticle and queryCollectStatus report favorite
 * results to collectView. Both view fields may be unset, and most callbacks check for null before
 * using them.
 */
package com.galvovex.product.campaign.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.api.CampaignRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class ActivityDetailPresenter {
    /**
     * Receives refresh, error and loaded-data events for the article; it may be null until
     * setDetailView is called.
     */
    protected DataCallback detailView;

    private int articleId;
    private int newsId;
    /**
     * Holds the Call returned for the latest article request; templateCall does the same for the
     * template download.
     */
    protected Call articleCall;
    protected Call templateCall;
    protected StatusView collectView;
    private String contentUrl;
    /**
     * Last downloaded template version read from the cache by checkTemplate; it stays null until
     * that method runs.
     */
    protected String template;

    public ActivityDetailPresenter() {

    }

    /**
     * These ids and the URL are used for both the request and the cache file name, so they must be
     * set before loadArticle runs; the no-argument constructor leaves them at 0 and null.
     */
    public ActivityDetailPresenter(int articleId, int newsId, String contentUrl) {
        this.articleId = articleId;
        this.newsId = newsId;
        this.contentUrl = contentUrl;
    }

    public void setDetailView(DataCallback view) {
        this.detailView = view;
    }

    public void setCollectView(StatusView collectView) {
        this.collectView = collectView;
    }

    /**
     * 加载文章详情
     */

    public void loadArticle() {
        // The result is delivered only through the callback below; this call itself returns just
        // the Call handle.
        articleCall = CampaignRepository.getInstance().loadNewsDetail(contentUrl, articleId, newsId, new LoadCallback<String>() {
            @Override
            public void onStart() {
                if (detailView != null) {
                    detailView.setRefreshing(true);
                    // Clears any earlier error state before the new request so a stale error
                    // screen does not stay up while loading.
                    detailView.onDataError(false, null, null);
                }
            }

            @Override
            public void onSuccess(String jsonData) {
                if (detailView != null) {
                    detailView.onDataError(false, null, null);
                    // Null, empty or the literal text "null" (in any case) is treated as a deleted
                    // article and routed through onFailure2, so the view gets an error with that
                    // message instead of data.
                    if (jsonData == null || "".equals(jsonData) || "null".equalsIgnoreCase(jsonData)) {
                        onFailure2("文章已删除");
                        return;
                    }

                    //非空时离线保存文章
                    try {
                        // Only this trimmed copy is written to the cache; the untrimmed jsonData
                        // is what gets parsed for the view.
                        final String articleJson = new String(jsonData.getBytes(), "UTF-8").trim();
                        // For articleId 12 and newsId 34 the file is named
                        // "attId_12_newsId_34_articleJson.js", stored in a folder named after
                        // articleId.
                        final String fileCode = buildCacheName(articleId, newsId);
                        final String articleDir = "FounderReader" + File.separator + articleId;
                        final String articleJsFile = fileCode + "_articleJson" + ".js";
                        NewsDetailRepository2.getInstance().saveArticleJson(articleJson, ReaderApplication.getInstance(), articleJsFile, articleDir);
                        // The view receives data only after the cache write call returns; the
                        // encoding exception caught below would skip both steps.
                        detailView.onDataLoaded(ActivityDetailResponse.objectFromData(jsonData));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure2(String errMsg) {
                if (detailView != null) {
                    detailView.setRefreshing(false);
                    detailView.onDataError(true, null, errMsg);
                    detailView.setLoadingMore(false);
                }
            }
        });
    }

    public void downloadTemplate(final String version) {
        templateCall = WelcomeRepository.getInstance().downloadTemplate(version, new LoadCallback() {
            @Override
            public void onStart() {

                if (detailView != null) {
                    detailView.setRefreshing(true);
                    detailView.onDataError(false, null, null);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Records the downloaded version under the same site key checkTemplate reads, so
                // the next check for this version skips the download.
                WelcomeRepository.getInstance().cache.put("newsTemplateDown_siteID_" + ReaderApplication.siteId, version);
                // The article is loaded only after the template download succeeds.
                loadArticle();
            }

            @Override
            public void onFailure2(Object o) {
                if (detailView != null) {
                    detailView.showDataMessage("模板下载失败");
                    detailView.setRefreshing(false);
                    detailView.onDataError(true, null, null);
                    detailView.setLoadingMore(false);
                }
            }

        });
    }

    /**
     * Builds the cache file prefix shared by loadArticle, e.g. "attId_5_newsId_7".
     */
    public String buildCacheName(int articleId, int newsId) {
        return new StringBuffer().append("attId_")
                .append(articleId).append("_newsId_").append(newsId).toString();
    }

    public void checkTemplate() {
        ConfigResponse configResponse = null;
        // The config is cached under a key built from the user token, while the downloaded-version
        // key below is built from the site id.
        String configJson = WelcomeRepository.getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.userToken);
        if (configJson != null) {
            configResponse = JsonUtil.fromJson(configJson, ConfigResponse.class);
        }
        String newsTemplate = "";
        if (configResponse != null) {
            newsTemplate = configResponse.getTemplate();
        }
        template = WelcomeRepository.getInstance().cache.getAsString("newsTemplateDown_siteID_" + ReaderApplication.siteId);
        // The comparison ignores case, so "V2" and "v2" count as the same template and no download
        // happens.
        if (template != null && newsTemplate != null && newsTemplate.equalsIgnoreCase(template)) {// 如果上次加载的模板和读取到的新模板一致
            // 则不下载，直接加载文章
            loadArticle();
        } else {// 去下载模板
            // Also reached when no config is cached or no version was recorded yet; newsTemplate
            // is then passed on as read, empty or null.
            downloadTemplate(newsTemplate);
        }
    }

    /**
     * 收藏，取消收藏
     */
    public void collectArticle(String address, String imageUrl, int siteId, String type, int newsId, int collectState) {
        // Falls back to "0" when any step of the account lookup throws, for example when no member
        // is logged in.
        String uid = "0";
        try {
            uid = ReaderApplication.getInstance().getAccountInfo().getMember().getUid();
        } catch (Exception e) {

        }
        NewsDetailRepository2.getInstance().updateFavorite(address, imageUrl, uid, siteId, type, newsId, collectState, new LoadCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String o) {
                Log.i("Collect", "result:" + o);
                // A blank result is reported as null, the same value a failed request produces, so
                // the view cannot tell the two cases apart.
                if (!StringUtils.isBlank(o)) {
                    if (collectView != null)
                        collectView.onCollectResponse(o);
                } else {
                    if (collectView != null)
                        collectView.onCollectResponse(null);
                }
            }

            @Override
            public void onFailure2(String message) {

                if (collectView != null)
                    collectView.onCollectResponse(null);
            }
        });
    }

    /**
     * 查询收藏状态
     */
    public void queryCollectStatus(String address, int newsId, int siteId, String type) {
        String uid = "0";
        try {
            uid = ReaderApplication.getInstance().getAccountInfo().getMember().getUid();
        } catch (Exception e) {

        }
        NewsDetailRepository2.getInstance().checkFavorite(address, uid, newsId, siteId, type, new LoadCallback<String>() {
            @Override
            public void onStart() {
                if (collectView != null)
                    collectView.onCollectStart();
            }

            @Override
            public void onSuccess(String result) {
                // Boolean.parseBoolean is true only for "true" in any case; "1", an empty string
                // or null all give false.
                boolean isCollected = Boolean.parseBoolean(result);
                collectView.onCollectStateLoaded(isCollected);
            }

            @Override
            public void onFailure2(String message) {
                collectView.onCollectStateLoaded(false);
            }
        });
    }
}
