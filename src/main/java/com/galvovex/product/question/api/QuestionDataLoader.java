/*
 * Fetches question and topic data from the backend and hands it to a LoadCallback. The list
 * loaders build a GET URL and first replay any cached body for that exact URL through onSuccess.
 * They then send the request and, on success, cache the new body under the same URL and call
 * onSuccess again, so a caller can get two successes per load. Subscription calls POST form
 * parameters and skip the cache, while the two "my" loaders go through MemberApi and pass a parsed
 * bean list instead of text. Every failure reaches the callback as onFailure2(null), without its
 * cause.
 */
package com.galvovex.product.question.api;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.util.JsonUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: QuestionDataLoader
 * @Description: 用于和后台接口交互，获取数据
 */

public class QuestionDataLoader {
    /**
     * Single shared loader created by getInstance; the private constructor stops callers from
     * making others.
     */
    private static QuestionDataLoader instance = null;
    /**
     * One cache shared by all cached loaders below, keyed by the full request URL, so each
     * distinct site, page, subject or user gets its own entry.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.instance);

    /**
     * 构造
     */
    private QuestionDataLoader() {

    }

    public static QuestionDataLoader getInstance() {
        if (instance == null) {
            synchronized (QuestionDataLoader.class) {
                if (instance == null) {
                    instance = new QuestionDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载问政列表
     */
    public void loadQuestionList(String urlbase, int siteid, int subjectid, int startID, int count, final LoadCallback callback) {
        // The URL doubles as the cache key, so changing a builder's output also strands entries
        // already cached under the old form.
        final String url = buildQuestionListUrl(urlbase, siteid, subjectid, startID, count);
        if (callback != null) {
            callback.onStart();
        }
        String cacheresult = cacheManager.getAsString(url);
        // Cached text counts only when it is non-empty and not the word null in any case;
        // otherwise the first onSuccess is skipped and only the network result arrives.
        if (cacheresult != null && !"null".equalsIgnoreCase(cacheresult) && cacheresult.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheresult);
            }
        }
        // onStart is sent again before the request, so a caller sees onStart twice per load, once
        // before and once after any cached success.
        if (callback != null) {
            callback.onStart();
        }
        // The request is asynchronous; this method returns before either callback method below
        // runs.
        QuestionApi.getInstance().get(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    // A successful response with a null body calls neither onSuccess nor
                    // onFailure2, so after onStart the caller gets no final callback.
                    if (response.body() != null && response.body().toString() != null) {
                        // The cache is written before onSuccess so the next load of the same URL
                        // replays this body.
                        cacheManager.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    // A non-success response, such as an error HTTP status, is reported like a
                    // transport failure; a cached body already delivered is not withdrawn.
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    public void loadQuestionListHot(String urlbase, int siteid, int subjectid, int startID, int count, final LoadCallback callback) {
        // Same cache-then-network flow as loadQuestionList; only the endpoint differs, so the two
        // lists are cached apart even for identical parameters.
        final String url = buildQuestionListHotUrl(urlbase, siteid, subjectid, startID, count);
        if (callback != null) {
            callback.onStart();
        }
        String cacheresult = cacheManager.getAsString(url);
        if (cacheresult != null && !"null".equalsIgnoreCase(cacheresult) && cacheresult.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheresult);
            }
        }
        if (callback != null) {
            callback.onStart();
        }
        QuestionApi.getInstance().get(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cacheManager.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    /**
     * 加载问政话题
     */
    public void loadSubjectList(String urlbase, int siteid, int startID, int count, final LoadCallback callback, QuestionTypeBean questionTypeBean, String userid) {
        // A null questionTypeBean selects the plain topic list; otherwise the category's catID is
        // added to the URL.
        String temp = "";
        if (questionTypeBean == null) {
            temp = buildSubjectListUrl(urlbase, siteid, startID, count, userid);
        } else {
            temp = buildSubjectListWithCatUrl(urlbase, siteid, startID, count, questionTypeBean, userid);
        }
        // Copied into a final local because the anonymous Callback below must capture it.
        final String url = temp;
        if (callback != null) {
            callback.onStart();
        }
        String cacheresult = cacheManager.getAsString(url);
        if (cacheresult != null && !"null".equalsIgnoreCase(cacheresult) && cacheresult.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheresult);
            }
        }
        if (callback != null) {
            callback.onStart();
        }
        QuestionApi.getInstance().get(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cacheManager.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    public void loadCats(String urlbase, int siteid, final LoadCallback callback) {
        // The category URL depends only on the site, so all calls for one site share one cache
        // entry.
        final String url = buildCatsUrl(urlbase, siteid);
        if (callback != null) {
            callback.onStart();
        }
        String cacheresult = cacheManager.getAsString(url);
        if (cacheresult != null && !"null".equalsIgnoreCase(cacheresult) && cacheresult.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheresult);
            }
        }
        if (callback != null) {
            callback.onStart();
        }
        QuestionApi.getInstance().get(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cacheManager.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    /**
     * 话题订阅
     */
    public void subscribeTopic(String urlbase, HashMap<String, String> params, final LoadCallback callback) {
        // urlbase must end with its own separator, since the endpoint name is appended directly.
        final String url = urlbase + "topicSub";
        if (callback != null) {
            callback.onStart();
        }
        if (callback != null) {
            callback.onStart();
        }
        // Posts read and write no cache, so onSuccess fires at most once, with the server's reply
        // text.
        QuestionApi.getInstance().postJson(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    /**
     * 取消话题订阅
     */
    public void cancelTopicSubscribe(String urlbase, HashMap<String, String> params, final LoadCallback callback) {
        // Mirrors subscribeTopic against the cancel endpoint with the same kind of parameter map,
        // which the caller builds.
        final String url = urlbase + "topicSubCancel";
        if (callback != null) {
            callback.onStart();
        }
        if (callback != null) {
            callback.onStart();
        }
        QuestionApi.getInstance().postJson(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    private String buildCatsUrl(String urlbase, int siteid) {
        // This query uses siteId with a lower-case d plus a fixed code=DISCUSSTYPE; e.g. urlbase
        // "B/" and site 3 give "B/getCats?siteId=3&code=DISCUSSTYPE".
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(urlbase)
                .append("getCats")
                .append("?")
                .append("siteId=").append(siteid)
                .append("&code=DISCUSSTYPE").append("")
        ;
        return urlBuffer.toString();
    }

    /**
     * 获取问政列表的地址
     */
    public String buildQuestionListUrl(String urlbase, int siteid, int subjectid, int startID, int count) {
        // Worked example: urlbase "B/", site 1, subject 5, start 0, count 20 give
        // "B/questionList?siteID=1&subjectID=5&start=0&count=20".
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(urlbase)
                .append("questionList")
                .append("?")
                .append("siteID=").append(siteid)
                .append("&subjectID=").append(subjectid)
                .append("&start=").append(startID)
                .append("&count=").append(count)
        ;
        return urlBuffer.toString();
    }

    /**
     * 获取热门问政列表的地址
     */
    public String buildQuestionListHotUrl(String urlbase, int siteid, int subjectid, int startID, int count) {
        // Same query as buildQuestionListUrl under the questionListHot endpoint, so the two differ
        // only in that path segment.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(urlbase)
                .append("questionListHot")
                .append("?")
                .append("siteID=").append(siteid)
                .append("&subjectID=").append(subjectid)
                .append("&start=").append(startID)
                .append("&count=").append(count)
        ;
        return urlBuffer.toString();
    }

    /**
     * 获取话题列表的地址
     */
    public String buildSubjectListUrl(String urlbase, int siteid, int startID, int count, String userid) {
        // Values are appended as given; a null userid becomes the text "null" in the query, and
        // that string is then part of the cache key.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(urlbase)
                .append("subjectList")
                .append("?")
                .append("siteID=").append(siteid)
                .append("&start=").append(startID)
                .append("&count=").append(count)
                .append("&userID=").append(userid)
        ;
        return urlBuffer.toString();
    }

    /**
     * 我的话题
     */
    @Deprecated
    public String buildMySubjectUrl(String urlbase, int siteid, int startID, int count, String userid, String device) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(urlbase)
                .append("mySubject")
                .append("?")
                .append("siteID=").append(siteid)
                .append("&userID=").append(userid)
                .append("&device=").append(device)
        ;
        return urlBuffer.toString();
    }

    /**
     * 我的话题订阅
     */
    public String buildMySubjectSubscribeUrl(int page, String userid) {
        StringBuffer urlBuffer = new StringBuffer();
        // Takes no base address and always reads homeAddress from ReaderApplication, paging by
        // page number instead of start and count.
        urlBuffer.append(ReaderApplication.getInstance().homeAddress)
                .append("mySubjectSubscribe")
                .append("?")
                .append("userID=").append(userid)
                .append("&page=").append(page)
        ;
        return urlBuffer.toString();
    }

    /**
     * 获取分类话题列表的地址
     */
    public String buildSubjectListWithCatUrl(String urlbase, int siteid, int startID, int count, QuestionTypeBean questionTypeBean, String userid) {
        StringBuffer urlBuffer = new StringBuffer();
        // questionTypeBean must be non-null here, since getCatID is called on it directly;
        // loadSubjectList takes this branch only when it is.
        urlBuffer.append(urlbase)
                .append("subjectListWithCat")
                .append("?")
                .append("siteID=").append(siteid)
                .append("&catID=").append(questionTypeBean.getCatID())
                .append("&start=").append(startID)
                .append("&count=").append(count)
                .append("&userID=").append(userid)
        ;
        return urlBuffer.toString();
    }

    @Deprecated
    public void loadMySubject(String urlbase, int siteid, int startID, int count, final LoadCallback callback, final QuestionTypeBean bean, String userid, String device) {
        // Same cache-then-network flow as loadQuestionList, against the mySubject endpoint.
        final String url = buildMySubjectUrl(urlbase, siteid, startID, count, userid, device);
        if (callback != null) {
            callback.onStart();
        }
        String cacheresult = cacheManager.getAsString(url);
        if (cacheresult != null && !"null".equalsIgnoreCase(cacheresult) && cacheresult.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheresult);
            }
        }
        if (callback != null) {
            callback.onStart();
        }
        QuestionApi.getInstance().get(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        cacheManager.put(url, response.body().toString());
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

    /**
     * 加载我的话题订阅
     */
    public void loadMySubjectSubscribe(final int page, String userid, final LoadCallback callback) {
        // Unlike the loaders above, this one uses MemberApi, sends no onStart, reads no cache and
        // calls callback without a null check, so callback must not be null.
        final String url = buildMySubjectSubscribeUrl(page, userid);
        MemberApi.getInstance().get(url).enqueue(new retrofit2.Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccess()) {
                    try {
                        // Logging reads the body first; a null body throws here and the catch
                        // below turns it into onFailure2.
                        Log.e("===", "return:" + response.body().toString());
                        String jsonData = response.body().toString();
                        // Gson errors such as malformed JSON are caught below and reported as
                        // onFailure2.
                        QuestionListBean.QuestionResponse questionResponse = (new Gson()).fromJson(jsonData, QuestionListBean.QuestionResponse.class);
                        // Gson returns null for empty input; in that case neither onSuccess nor
                        // onFailure2 is called.
                        if (questionResponse != null) {
                            List<QuestionListBean> alist = questionResponse.list;
                            // onSuccess gets the parsed list, not raw text; it is null if the JSON
                            // has no list field.
                            callback.onSuccess(alist);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure2(null);
                    }
                } else {
                    callback.onFailure2(null);
                }

            }

            public void onFailure(Call call, Throwable t) {
                callback.onFailure2(null);
            }
        });
    }

    /**
     * 我的提问
     */
    public String buildMyQuestionUrl(int page, String userid) {
        // Example: page 2 and user u1 give homeAddress followed by "myQuestion?userID=u1&page=2".
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(ReaderApplication.getInstance().homeAddress)
                .append("myQuestion")
                .append("?")
                .append("userID=").append(userid)
                .append("&page=").append(page)
        ;
        return urlBuffer.toString();
    }

    /**
     * 加载我的提问
     */
    public void loadMyQuestion(int page, String userid, final LoadCallback callback) {
        final String url = buildMyQuestionUrl(page, userid);
        MemberApi.getInstance().get(url).enqueue(new retrofit2.Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccess()) {
                    // Parsing goes through JsonUtil with no surrounding try block, unlike
                    // loadMySubjectSubscribe.
                    QuestionAnwserBean.QuestionAnwserResponse questionResponse = JsonUtil.fromJson(response.body(), QuestionAnwserBean.QuestionAnwserResponse.class);
                    if (questionResponse != null) {
                        List<QuestionAnwserBean> alist = questionResponse.list;
                        callback.onSuccess(alist);
                    } else {
                        // A null parse result is reported as failure here, whereas
                        // loadMySubjectSubscribe sends no callback in that case.
                        callback.onFailure2(null);
                    }
                } else {
                    callback.onFailure2(null);
                }

            }

            public void onFailure(Call call, Throwable t) {
                callback.onFailure2(null);
            }
        });
    }


}
