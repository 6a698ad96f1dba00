/*
 * Fetches article, Q&A and activity detail pages and runs several small reader actions: comment
 * and view counts, favorites, follow checks, event posts, activity sign-ups and live-room user
 * lists. Each method builds a URL or parameter map, gets a Retrofit Call from the
 * NewsDetailRepository singleton, enqueues it, and reports through the given LoadCallback with
 * onSuccess or onFailure2. Except where loadNewsDetail returns early from the cache, each method
 * returns the enqueued Call, and callbacks fire later, after the method has returned. The three
 * detail loaders share cacheStore: they write successful payloads under keys built from ids and
 * ReaderApplication.siteId, and read them back when the network call fails. Several methods also
 * send a warning mail through WarnMailUtil when a request fails.
 */
package com.galvovex.product.newsdetail.api;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.WarnMailUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 /**
  * Process-wide singleton; the only constructor is private, so every caller goes through
  * getInstance and shares one cacheStore.
  */
 public class NewsDetailRepository2 {

    /**
     * Created lazily, and assigned only inside the synchronized block in getInstance.
     */
    private static NewsDetailRepository2 instance;
    /**
     * Response cache shared by loadQaDetail, loadNewsDetail and loadActivityDetail. Keys look like
     * news_detail_<colId>_<id>_siteID_<siteId>, so a Q&A item and an article with the same column
     * and id map to the same entry.
     */
    public CacheManager cacheStore;

    /**
     * Binds the cache to the application object rather than to any screen.
     */
    private NewsDetailRepository2() {
        cacheStore = CacheManager.getInstance(ReaderApplication.getInstance());
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test stops a second thread that waited on the lock from building another instance.
     */
    public static NewsDetailRepository2 getInstance() {
        if (instance == null) {
            synchronized (NewsDetailRepository2.class){
                if (instance == null) {
                    instance = new NewsDetailRepository2();
                }
            }
        }
        return instance;
    }

    /**
     * Passes false for isPaper, isOffline and isCus. With isCus false the cached copy is never
     * returned up front, so this overload always goes to the network and uses the cache only as a
     * fallback when the request fails.
     */
    public Call loadNewsDetail(String address, final int colId, final int articleId, final LoadCallback callback) {
        return loadNewsDetail(address, colId, articleId, callback, false, false, false);
    }

    /**
     * Calls onStart first, then builds the Q&A URL with siteID fixed at 1. For example, address A/
     * and qaId 7 give A/qaDetail?siteID=1&fileId=7. The cache key, however, uses
     * ReaderApplication.siteId.
     */
    public Call loadQaDetail(String address, final int colId, final int qaId, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        StringBuffer sb = new StringBuffer(address);
        sb.append("qaDetail");
        sb.append("?");
        sb.append("siteID=");
        sb.append(1);
        sb.append("&fileId=");
        sb.append(qaId);
        String url_QA = sb.toString();
        // The address must already end with its path separator, because the endpoint name is
        // appended directly.
        String result_qa = cacheStore.getAsString("news_detail_" + colId + "_" + qaId + "_siteID_" + ReaderApplication.siteId);
        if (result_qa != null && !"".equals(result_qa) && !"null".equalsIgnoreCase(result_qa)) {

        }

        // The callback methods below run when the request completes, not before this method
        // returns.
        Call callQa = NewsDetailRepository.getInstance().getNewsDetail(url_QA);
        callQa.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // Caches the whole raw body, not an unwrapped data field as loadNewsDetail
                        // does. The lifetime 3600 * 24 * 7 equals 604800, one week counted in
                        // seconds.
                        cacheStore.put("news_detail_" + colId + "_" + qaId + "_siteID_" + ReaderApplication.siteId, response.body().toString(), 3600 * 24 * 7);
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Falls back to the cached copy on network failure. Any non-empty cached string is
                // handed to onSuccess; a missing or empty entry ends in onFailure2(null).
                String result = cacheStore.getAsString("news_detail_" + colId + "_" + qaId + "_siteID_" + ReaderApplication.siteId);
                if (callback != null && result != null && result.length() > 0) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }
        });
        return callQa;
    }

    /**
     * Main article loader. When isCus is true and the cache holds a usable entry, it delivers that
     * entry and returns null without any request, so callers must allow a null Call. An empty
     * string or the text null (any case) counts as a cache miss. For example, colId 3, articleId 7
     * and siteId 1 read the key news_detail_3_7_siteID_1.
     */
    public Call loadNewsDetail(String address, final int colId, final int articleId, final LoadCallback callback, boolean isPaper, boolean isOffline, boolean isCus) {
        if (callback != null) {
            callback.onStart();
        }
        String result = cacheStore.getAsString("news_detail_" + colId + "_" + articleId + "_siteID_" + ReaderApplication.siteId);
        if (result != null && !"".equals(result) && !"null".equalsIgnoreCase(result)) {
            // A cache hit with isCus false, or with no callback, falls through to the network
            // request.
            if (callback != null && isCus) {
                callback.onSuccess(result);
                return null;
            }

        }
        // The user id stays an empty string when no account or account data exists, so the URL
        // then ends with userId= and nothing after it.
        Account mAccount = ReaderApplication.getInstance().getAccountInfo();
        String id = "";
        if (mAccount != null && mAccount.getData() != null) {
            id = mAccount.getData().getId();
        }
        String url;
        // Paper articles use getPaperArticle, which carries no column id; all others use
        // getArticleContent with the column.
        if (isPaper) {//纸质
            url = buildPaperArticleUrl(address,articleId,id);
        } else {
            url = buildArticleContentUrl(address,colId,articleId,id);
        }

        Call call = NewsDetailRepository.getInstance().getNewsDetail(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // The body is parsed as a ResultBean envelope. Only its data part is
                        // cached and passed on, so onSuccess receives the inner payload, not the
                        // envelope. If isSuccess is false, the callback gets onFailure2(null) and
                        // nothing is written to the cache or mailed.
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        if (resultBean != null && resultBean.isSuccess()) {
                            cacheStore.put("news_detail_" + colId + "_" + articleId + "_siteID_" + ReaderApplication.siteId, resultBean.data.toString(), 3600 * 24 * 7);
                            if (callback != null) {
                                callback.onSuccess(resultBean.data.toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                        // A null body counts as a failure, and a warning mail is sent carrying the
                        // request URL.
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取详情页失败", ReaderApplication.getInstance().receiver1, "", url, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                    // A non-success HTTP response takes the same failure-and-mail path.
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取详情页失败", ReaderApplication.getInstance().receiver1, "", url, "");
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // On transport failure the cached payload is served if one exists. The warning
                // mail below, which includes the throwable text, is sent whether or not the cache
                // rescued the call.
                String result = cacheStore.getAsString("news_detail_" + colId + "_" + articleId + "_siteID_" + ReaderApplication.siteId);
                if (callback != null && result != null && result.length() > 0) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取详情页失败", ReaderApplication.getInstance().receiver1, throwable.toString(), url, "");
            }
        });
        return call;
    }

    /**
     * Unlike loadNewsDetail, this does not call onStart and does not look in the cache before the
     * request. The siteId argument is used only in the URL; the cache key uses
     * ReaderApplication.siteId.
     */
    public  Call loadActivityDetail(String address, final int linkId, int siteId, final LoadCallback callback) {
        Account mAccount = ReaderApplication.getInstance().getAccountInfo();
        String id = "";
        if (mAccount != null && mAccount.getData() != null) {
            id = mAccount.getData().getId();
        }

        // The link id goes into fileID and siteId into siteID.
        String url = buildActivityDetailUrl( address,  linkId,  siteId, id);
        Call call = NewsDetailRepository.getInstance().getNewsDetail(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // Success here means status 0 in the envelope, not resultBean.isSuccess().
                        if (resultBean != null && resultBean.status == 0) {
                            // The key concatenation yields a double underscore. For example,
                            // linkId 5 with siteId 2 gives
                            // news_detail_activity_linkID_5__siteID_2, and the fallback read below
                            // must use exactly the same text.
                            cacheStore.put("news_detail_activity_linkID_" + linkId + "_" + "_siteID_" + ReaderApplication.siteId, resultBean.data.toString(), 3600 * 24 * 7);
                            if (callback != null) {
                                callback.onSuccess(resultBean.data.toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // Rebuilds the same key as the write above; any non-empty cached string is
                // returned as a success.
                String result = cacheStore.getAsString("news_detail_activity_linkID_" + linkId + "_" + "_siteID_" + ReaderApplication.siteId);
                if (callback != null && result != null && result.length() > 0) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }
        });
        return call;
    }



    /**
     * Builds the paper-article URL. For example, address A/, articleId 12 and an empty id give
     * A/getPaperArticle?id=12&userId=. No values are URL-encoded.
     */
    private String buildPaperArticleUrl(String address, int articleId, String id) {


        //  获取纸质文章详情
        String urlPaper = address + "getPaperArticle";

        StringBuffer contentUrl = new StringBuffer();
        contentUrl.append(urlPaper);
        contentUrl.append("?id=");
        contentUrl.append(articleId);
        contentUrl.append("&userId=");
        contentUrl.append(id);
        return contentUrl.toString();
    }

    /**
     * @param address       首页地址
     * @param mColumnsID    栏目id
     * @param contentDataId 文章id
     */
    public static String buildArticleContentUrl(String address, int mColumnsID, int contentDataId, String userId) {
        // Query values are appended as they are. For example, address A/, column 3, article 7 and
        // user u9 give A/getArticleContent?articleId=7&colID=3&userId=u9.
        String urlPartContent = address + "getArticleContent";
        StringBuffer contentUrl = new StringBuffer();
        contentUrl.append(urlPartContent);
        contentUrl.append("?articleId=");
        contentUrl.append(contentDataId);
        contentUrl.append("&colID=");
        // 设置栏目id
        contentUrl.append(mColumnsID);
        contentUrl.append("&userId=");
        contentUrl.append(userId);

        return contentUrl.toString();
    }
    /**
     * 构造活动详情接口地址
     * @param address       首页地址
     */
    public static String buildActivityDetailUrl(String address, int fileId, int siteId, String userId) {
        // For example, address A/, fileId 5, siteId 2 and an empty userId give
        // A/activityDetail?fileID=5&siteID=2&userId=.
        String urlPartContent = address + "activityDetail";
        StringBuffer contentUrl = new StringBuffer();
        contentUrl.append(urlPartContent);
        contentUrl.append("?");
        contentUrl.append("fileID=");
        contentUrl.append(fileId);
        contentUrl.append("&");
        contentUrl.append("siteID=");
        contentUrl.append(siteId);
        contentUrl.append("&");
        contentUrl.append("userId=");
        contentUrl.append(userId);
        return contentUrl.toString();
    }



    /**
     * Round-trips the JSON through JSONObject, wraps it as a JavaScript statement, and writes it
     * twice: to folder/fileName and to a fixed articleJson.js under the local template directory.
     * The returned boolean comes only from the second write.
     */
    public boolean saveArticleJson(String json,Context context,String fileName,String folder) {
        JSONObject jobjArticle = null;
        String StoryOriJson = null;
        try {
            jobjArticle = new JSONObject(json);
            StoryOriJson = jobjArticle.toString();
        } catch (JSONException e) {
            // If parsing fails, StoryOriJson stays null, and the written content becomes var
            // articleJson =null; instead of an object.
            e.printStackTrace();
        }

        // The file content is a script statement that assigns the article object to a global named
        // articleJson.
        String content = "var articleJson =" + StoryOriJson + ";";
        FileUtils.saveFile(context, folder,
                fileName, content.getBytes(), FileUtils.defaultStorage);
        return FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate" + File.separator + "origin", "articleJson.js", content.getBytes(), FileUtils.defaultStorage);
    }
    /**
     * Posts the event map to getEventUrl(). Success is reported as the literal string true rather
     * than the body. A failed envelope passes the raw body to onFailure2, and a transport error
     * passes the throwable text.
     */
    public Call postEvent(String userID, String id, int type, final LoadCallback callback){

        Call call = NewsDetailRepository.getInstance().postNewsDetail(getEventUrl(), buildEventParams(userID,  id,  type));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        if (resultBean != null && resultBean.isSuccess()) {

                            if (callback != null) {
                                callback.onSuccess("true");
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2(response.body().toString());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("");
                        }
                    }
                } else {
                    // The error body is used when it exists, otherwise an empty string.
                    if (callback != null && response != null) {
                        callback.onFailure2(response.body() != null ? response.body().toString() : "");
                    }


                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }

            }
        });
        return call;
    }

    /**
     * Reads the global address from app resources each call, so the event endpoint does not depend
     * on any address argument.
     */
    public String getEventUrl() {
        String url = ReaderApplication.getInstance().getResources().getString(
                R.string.app_global_address)
                + "event";

        return url;
    }

    /**
     * Builds form values as strings. The id is concatenated with an empty string, so a null id is
     * sent as the text null. eventType is always 1. siteID comes from the application, not from a
     * parameter.
     */
    public HashMap buildEventParams(String userID, String id, int type) {

        HashMap paramsMap = new HashMap();

        paramsMap.put("id", "" + id);//稿件ID或文章id
        paramsMap.put("type", "" + type);//稿件类型
        paramsMap.put("eventType", "1");//事件类型
        paramsMap.put("userID", userID);//用户ID
        // The value sent is the device id held by the application.
        paramsMap.put("userOtherID", ReaderApplication.getInstance().deviceId);//用户城市
        paramsMap.put("siteID", String.valueOf(ReaderApplication.siteId));// 站点ID

        return paramsMap;
    }

    /**
     * The type argument goes into source, while the type query value is fixed at 0. For example,
     * id 7, type 2 and siteId 1 give A/discussCount?id=7&type=0&siteId=1&source=2. The raw body
     * goes to onSuccess without envelope parsing.
     */
    public Call loadDiscussCount(String address, int id, int type, final LoadCallback callback) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(address);
        buffer.append("discussCount");
        buffer.append("?");
        buffer.append("id=");
        buffer.append(id);
        buffer.append("&");
        buffer.append("type=");
        buffer.append("0");
        buffer.append("&");
        buffer.append("siteId=");
        buffer.append(ReaderApplication.siteId);
        buffer.append("&");
        buffer.append("source=");
        buffer.append(type);
        String url = buffer.toString();
        Call call = NewsDetailRepository.getInstance().getNewsList(buffer.toString());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                    // A warning mail goes out only for non-success responses and transport errors,
                    // not for a successful response whose body is null.
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取评论数接口失败", ReaderApplication.getInstance().receiver1, "", url, "");
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取评论数接口失败", ReaderApplication.getInstance().receiver1, throwable.toString(), url, "");
            }
        });
        return call;
    }

    /**
     * Performs a GET on an already complete URL and passes the raw body on. Errors report an empty
     * string, or the throwable text for transport failures, and no warning mail is sent.
     */
    public Call fetchUrl(String url,final LoadCallback callback) {
        Call call = NewsDetailRepository.getInstance().getNewsComment(url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }

            }
        });
        return call;
    }

    /**
     * type_favorite 0 builds a "fav" request that also carries imgUrl. Any other value builds
     * "favCancel" without imgUrl and with cancle=1.
     */
    public Call updateFavorite(String address, String thumbnailUrl, String userId, int siteId, String type, int articleId, int type_favorite, final LoadCallback callback) {

        // The thumbnail is replaced by an empty string when StringUtils.isBlank reports it blank,
        // so the fav query carries imgUrl= with no value.
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isBlank(thumbnailUrl)) {
            thumbnailUrl = "";
        }
        if (type_favorite == 0) {
            // For example, user u, site 1, type 0 and article 7 give
            // A/fav?userID=u&siteID=1&type=0&imgUrl=&articleID=7.
            stringBuilder.append(address);
            stringBuilder.append("fav");
            stringBuilder.append("?");
            stringBuilder.append("userID=");
            stringBuilder.append(userId);
            stringBuilder.append("&");
            stringBuilder.append("siteID=");
            stringBuilder.append(siteId);
            stringBuilder.append("&");
            stringBuilder.append("type=");
            stringBuilder.append(type);
            stringBuilder.append("&");
            stringBuilder.append("imgUrl=");
            stringBuilder.append(thumbnailUrl);
            stringBuilder.append("&");
            stringBuilder.append("articleID=");
            stringBuilder.append(articleId);
        } else {
            // The cancel form drops imgUrl and appends cancle=1. For the same values it gives
            // A/favCancel?userID=u&siteID=1&type=0&articleID=7&cancle=1.
            stringBuilder.append(address);
            stringBuilder.append("favCancel");
            stringBuilder.append("?");
            stringBuilder.append("userID=");
            stringBuilder.append(userId);
            stringBuilder.append("&");
            stringBuilder.append("siteID=");
            stringBuilder.append(siteId);
            stringBuilder.append("&");
            stringBuilder.append("type=");
            stringBuilder.append(type);
            stringBuilder.append("&");
            stringBuilder.append("articleID=");
            stringBuilder.append(articleId);
            stringBuilder.append("&");
            stringBuilder.append("cancle=1");
        }
        Log.i("Collect", "url:" + stringBuilder.toString());
        String url = stringBuilder.toString();
        // Sent as a GET with all values in the query string; the raw body goes to onSuccess.
        Call call = NewsDetailRepository.getInstance().getNewsComment(stringBuilder.toString());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                    // The mail subject is fixed for both fav and favCancel, so the URL in the mail
                    // is what tells them apart.
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "收藏或取消收藏操作失败", ReaderApplication.getInstance().receiver1, "", url, "");
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "收藏或取消收藏操作失败", ReaderApplication.getInstance().receiver1, throwable.toString(), url, "");
            }
        });
        return call;
    }

    /**
     * Builds A/hasFav with userID, articleID, siteID and type, in that order. Only a successful
     * ResultBean reaches onSuccess, and it is given the data field as a string rather than the
     * full body.
     */
    public Call checkFavorite(String address, String userId, int articleId, int mAppSiteID, String type, final LoadCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(address);
        stringBuilder.append("hasFav");
        stringBuilder.append("?");
        stringBuilder.append("userID=");
        stringBuilder.append(userId);
        stringBuilder.append("&");
        stringBuilder.append("articleID=");
        stringBuilder.append(articleId);
        stringBuilder.append("&");
        stringBuilder.append("siteID=");
        stringBuilder.append(mAppSiteID);
        stringBuilder.append("&");
        stringBuilder.append("type=");
        stringBuilder.append(type);
        Log.i("checkcollection", "url:" + stringBuilder.toString());
        String url = stringBuilder.toString();
        Call call = NewsDetailRepository.getInstance().getNewsComment(stringBuilder.toString());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // Logs the raw body under the checkcollection tag before the success
                        // check.
                        Log.i("checkcollection", "result:" + response.body().toString());
                        if (resultBean.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(resultBean.data.toString());
                            }
                        }


                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "判断是否收藏失败", ReaderApplication.getInstance().receiver1, "", url, "");
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "判断是否收藏失败", ReaderApplication.getInstance().receiver1, throwable.toString(), url, "");
            }
        });
        return call;
    }

    /**
     * Posts the caller's map as request values to address plus isAttention, and passes the raw
     * body to onSuccess. Failures report an empty string or the throwable text, with no mail.
     */
    public Call checkAttention(String address, HashMap<String, String> requestBody, final LoadCallback callback) {

        String url = address + "isAttention";
        Call call = NewsDetailRepository.getInstance().postNewsList(url, requestBody);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }

            }
        });
        return call;
    }

    /**
     * Same flow as checkAttention, but it posts to myAuthor through postNewsComment.
     */
    public Call loadMyAuthor(String address, HashMap<String, String> requestBody, final LoadCallback callback) {
        String url = address + "myAuthor";
        Call call = NewsDetailRepository.getInstance().postNewsComment(url, requestBody);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }

            }
        });
        return call;
    }

    /**
     * Same flow, but it posts to myAuthorCancel through postNewsReadInfo.
     */
    public Call cancelMyAuthor(String address, HashMap<String, String> requestBody, final LoadCallback callback) {
        String url = address + "myAuthorCancel";
        Call call = NewsDetailRepository.getInstance().postNewsReadInfo(url, requestBody);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }

            }
        });
        return call;
    }

    /**
     * Takes its base from ReaderApplication.homeAddress rather than an argument. For example, id
     * 7, type 1 and siteId 2 give H/counts?id=7&source=1&siteID=2, where H is that home address.
     */
    public Call loadCounts(int id, int type , final LoadCallback callback) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ReaderApplication.getInstance().homeAddress);
        buffer.append("counts");
        buffer.append("?id=");
        buffer.append(id);
        buffer.append("&source=");
        buffer.append(type);
        buffer.append("&siteID=");
        buffer.append(ReaderApplication.getInstance().siteId);
        String url = buffer.toString();
        Call call = NewsDetailRepository.getInstance().getNewsDetail(buffer.toString());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {

                        if (callback != null) {
                            callback.onFailure2("");
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                    // Failure mails from this method go to receiver3, unlike the other methods
                    // here, which use receiver1.
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver3, "", url, "");
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(throwable.toString());
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver3, throwable.toString(), url, "");

            }
        });
        return call;
    }

    /**
     * Sends the sign-up as a JSON body, not form values. The int arguments stay JSON numbers and
     * the strings stay JSON strings. A successful response passes the raw body to onSuccess.
     */
    public Call saveActivity(String address, int articleID, int fileID, int userID, String userName, String realName, String phone, final LoadCallback callback) {
        String url = address + "saveActivity";
        HashMap params = new HashMap();
        params.put("articleID", articleID); //int 稿件ID
        params.put("fileID", fileID); //int 活动ID
        params.put("userID", userID); //int 用户ID
        params.put("userName", userName);//String 用户名
        params.put("realName", realName);//String 真实姓名
        params.put("phone", phone); //String 手机号


        JSONObject jsonObject = null;
        try {
            // Any exception while building the JSON leaves jsonObject null, so body stays null
            // when passed to postBody.
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = null;
        if (jsonObject != null) {
            // The declared media type carries an explicit UTF-8 charset for the serialized object.
            body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                    jsonObject.toString());

        }

        Call call = NewsDetailRepository.getInstance().postBody(url, body);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {

                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }

                    } else {
                        if (callback != null) {
                            callback.onFailure2("");
                        }
                    }


                } else {
                    if (callback != null) {
                        callback.onFailure2("");
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {

            }
        });
        return call;
    }

    /**
     * 添加在线用户
     */
    public Call addLiveUser(int id, final LoadCallback callback) {
        // The live-user endpoint is resolved from the global address resource, and the id is
        // passed to getNewsDetailById separately. Every failure path reports the same fixed
        // message string.
        String address = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "live/user/add";
        HashMap hashMap = new HashMap();
        hashMap.put("id", id);
        Call call = NewsDetailRepository.getInstance().getNewsDetailById(address, id);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("接口异常！");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("接口异常！");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2("接口异常！");
                }
            }
        });
        return call;
    }

    /**
     * 删除在线用户
     */
    public Call deleteLiveUser(int id, final LoadCallback callback) {
        // Removes a user from the live list through getNewsListById on the global address. Its
        // failure handling matches addLiveUser.
        String address = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "live/user/del";
        Call call = NewsDetailRepository.getInstance().getNewsListById(address, id);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("接口异常！");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("接口异常！");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2("接口异常！");
                }
            }
        });
        return call;
    }
    public Call loadLiveUsers(int id, final LoadCallback callback) {
        // The id is placed in the query string, for example live/users?id=7 after the global
        // address. The request goes through getNewsAudio.
        String address = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "live/users" + "?id=" + String.valueOf(id);
        Call call = NewsDetailRepository.getInstance().getNewsAudio(address);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("接口异常！");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2("接口异常！");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2("接口异常！");
                }
            }
        });
        return call;
    }

}
