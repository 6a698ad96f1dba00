/*
 * Singleton that sends member-center requests through MemberApi, parses the string replies into
 * result beans, and reports each outcome to a LoadCallback through onStart, onSuccess or
 * onFailure2. Every request is enqueued asynchronously, so results reach the callback later, on
 * Retrofit's callback thread. Some methods return the Call so the caller can cancel it. A single
 * CacheManager is shared by all requests; getMyComments and getMyQuestions store raw bodies under
 * keys built from the page number and ReaderApplication.siteId. Many failure paths send a warning
 * mail through WarnMailUtil with the URL and any error text. postForm and postFormWithJsonChecked
 * clear the QZone, Wechat and SinaWeibo authorizations held by ShareSDK after a successful reply.
 */
package com.galvovex.product.memberCenter.event;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.MyActivityBeanResponse;
import com.galvovex.product.memberCenter.beans.MyCollection;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.beans.SysMsgResponse;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.util.WarnMailUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberCenterService {

    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value also sees a fully constructed object.
     */
    private static volatile MemberCenterService instance = null;
    /**
     * Public and shared by every request this singleton makes. It is created once, in the private
     * constructor.
     */
    public CacheManager cache;
    /**
     * Tag for the Log.d calls in the signed-post methods. The list methods log under "===" or
     * through LogUtils instead.
     */
    private String logTag = "MemberCenterService";


    /**
     * Reads ReaderApplication.instance, so the application object must already exist before the
     * first getInstance call.
     */
    private MemberCenterService() {
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * 获取单例
     */
    public static MemberCenterService getInstance() {
        // The first check skips the lock on every call after the instance exists.
        if (instance == null) {
            // The monitor is the EpaperRepository class object, so creating this instance competes
            // with any other code that synchronizes on that class.
            synchronized (EpaperRepository.class) {
                // The second check runs under the lock. Two threads that both passed the first
                // check therefore still create only one instance.
                if (instance == null) {
                    instance = new MemberCenterService();
                }
            }
        }

        return instance;
    }

    /**
     * 获取我的评论，成功后写入缓存
     */
    public Call getMyComments(int page, String userId, final LoadCallback callback ) {
        // 通知开始加载
        if (null != callback)  {
            // onStart runs synchronously on the caller's thread, before the request is even built.
            // Callers can show loading state before any reply.
            callback.onStart() ;
        }
        //缓存数据
        String strM = cache.getAsString("my_comment" + page + "_siteID_" + ReaderApplication.siteId);

        // The key read here is the same one written in onResponse below: "my_comment" plus the
        // page, plus "_siteID_" plus the siteId.
        if (strM != null && !"null".equalsIgnoreCase(strM) && strM.length() != 0) {
        }

        // Held in a final local so both anonymous callbacks can put it in their warning mails.
        final String url = MemberApi.getInstance().getMyDiscussUrl(page, userId);

        // MemberApi.get builds the GET call, and enqueue sends it without blocking. The callback
        // methods below then run later.
        Call call = MemberApi.getInstance().get(MemberApi.getInstance().getMyDiscussUrl(page, userId));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // This stays null when parsing throws, so onSuccess below can receive null instead
                // of a list.
                ArrayList<MyComment.ListEntity> retArrayList = null;
                // A successful response with a null or empty body calls onFailure2.
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        // The reply is an envelope. Its data part is turned into a string again
                        // and parsed a second time as MyComment.
                        ResultBean result = ResultBean.objectFromData(response.body().toString());
                        if (result != null && result.getData() != null) {
                            try {
                                // The cast is unchecked. If getList returns some other List type,
                                // the ClassCastException is caught below and retArrayList remains
                                // null.
                                retArrayList = (ArrayList<MyComment.ListEntity>) MyComment.objectFromData(result.getData().toString()).getList();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            // The raw body is cached even when the list failed to parse. The cache
                            // key combines the page argument with the current siteId, so different
                            // sites do not overwrite each other.
                            cache.put("my_comment" + page + "_siteID_" + ReaderApplication.siteId, response.body().toString());

                            if (null != callback)  {
                                // Called even when the list is null. A parse error inside data
                                // therefore looks like an empty success to the caller.
                                callback.onSuccess(retArrayList);
                            }
                        } else {
                            if (null != callback)  {
                                // The envelope parsed without data, or did not parse at all. This
                                // reports failure and sends no warning mail.
                                callback.onFailure2(null);
                            }
                        }
                    } else if (null != callback) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    // HTTP-level failure, such as a non-2xx status. The mail carries an empty
                    // error detail and the request URL.
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, "", url, "");
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != callback) {
                    callback.onFailure2(null);
                }
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                // Transport failure, such as no connection or a timeout. The mail carries
                // t.toString() as its detail.
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, t.toString(), url, "");
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }

        });

        // Returned right after enqueue, before any reply, so the caller can cancel the in-flight
        // request.
        return call;
    }





    /**
     * 带参数请求接口
     */
    public Call requestWithParams (String url, HashMap<String, Object> params, final LoadCallback callback) {
        // 通知开始加载
        if (null != callback)  {
            callback.onStart() ;
        }

        // Posts params as JSON to the given url. The same url string appears in every warning mail
        // below.
        Call call = MemberApi.getInstance().postJson(url, params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if(response != null && response.isSuccess()) {
                    // An empty or null body calls onFailure2, the same as in getMyComments.
                    if(response.body() != null && !response.body().toString().equals("")) {
                        ResultBean result  = ResultBean.objectFromData(response.body().toString());
                        // Any envelope that parses counts as success, whatever its own status
                        // field says. The caller has to inspect the ResultBean passed to
                        // onSuccess.
                        if (null != result)  {
                            if (null != callback)  {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (null != callback)  {
                                callback.onFailure2(null);
                            }
                            /**
                             * -------------------------邮件报警信息---------------------------
                             */
                            WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                            // A body that parses to null goes to receiver2 under the JSON-parse
                            // subject, with the raw body attached. Request failures go to
                            // receiver4.
                            mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口Json解析失败", ReaderApplication.getInstance().receiver2, response.body().toString(), url, "");
                            /**
                             * -------------------------邮件报警信息---------------------------
                             */
                        }
                    } else if (null != callback) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    // Non-successful HTTP reply: mail to receiver4 with an empty detail.
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, "", url, "");
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != callback) {
                    callback.onFailure2(null);
                }
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                // Network failure: mail to receiver4 with the exception text as its detail.
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, t.toString(), url, "" );
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
        return call;
    }



    /**
     * Sends url through MemberApi.delete. It handles the reply exactly like requestWithParams: a
     * parsed ResultBean goes to onSuccess, a parse failure mails receiver2 with the body, and HTTP
     * or transport failures mail receiver4.
     */
    public Call requestByUrl(String url, final LoadCallback callback) {
        // 通知开始加载
        if (null != callback)  {
            callback.onStart() ;
        }
        Call call = MemberApi.getInstance().delete(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if(response != null && response.isSuccess()) {
                    if(response.body() != null && !response.body().toString().equals("")) {
                        ResultBean result  = ResultBean.objectFromData(response.body().toString());
                        if (null != result)  {
                            if (null != callback)  {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (null != callback)  {
                                callback.onFailure2(null);
                            }
                            /**
                             * -------------------------邮件报警信息---------------------------
                             */
                            WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                            mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口Json解析失败", ReaderApplication.getInstance().receiver2, response.body().toString(), url, "");
                            /**
                             * -------------------------邮件报警信息---------------------------
                             */
                        }
                    } else if (null != callback) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, "", url, "");
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != callback) {
                    callback.onFailure2(null);
                }
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, t.toString(), url, "" );
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
        return call;
    }



    /**
     * 我的提问
     *
     * @param pageIndex
     * @param siteId
     * @param callback
     */
    @Deprecated
    public Call getMyQuestions(int pageIndex, String userId, int pageSize, final LoadCallback callback, String siteId) {
        // 通知开始加载
        if (null != callback)  {
            // Called before the cache lookup and before the request, as in getMyComments.
            callback.onStart() ;
        }

        // The cache key uses ReaderApplication.siteId, while the request URL uses the siteId
        // parameter. The two match only when the caller passes the current site.
        String strM = cache.getAsString("my_question" + pageIndex + "_siteID_" + ReaderApplication.siteId);
        if (strM != null && !"null".equalsIgnoreCase(strM) && strM.length() != 0) {
        }

        // getMyQuestionUrl takes (pageIndex, siteId, userId, pageSize), which is a different order
        // from this method's parameters.
        Call call = MemberApi.getInstance().get(MemberApi.getInstance().getMyQuestionUrl(pageIndex, siteId, userId, pageSize));
        // A raw Callback: the body arrives as an Object and is used only through toString().
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if(response != null && response.isSuccess()) {
                    if(response.body() != null && !response.body().toString().equals("")) {
                        // The body is cached before the callback runs. Capturing pageIndex inside
                        // the anonymous class requires it to be effectively final.
                        cache.put("my_question" + pageIndex + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                        if (null != callback)  {
                            // Passes the raw body string without parsing it, so the caller does
                            // the parsing.
                            callback.onSuccess(response.body().toString());
                        }
                    } else if (null != callback) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        // Unlike most methods here, neither failure path of this method sends a
                        // warning mail.
                        callback.onFailure2(null);
                    }
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                if (null != callback) {
                    // Here the callback gets the exception text; most other transport-failure
                    // paths pass null.
                    callback.onFailure2(t.toString());
                }
            }
        });

        return call;
    }




    /**
     * 提交带签名的表单请求，成功后解绑第三方账号
     */
    public void postForm(
            String url,
            final LinkedHashMap<String, String> headParams,
            JSONObject body,
            final LoadCallback callback, String postBodyStr) {
        // onStart runs before the signed request is built.
        if (null != callback) { // 通知开始加载
            callback.onStart() ;
        }
        // 执行postForm请求
        Call call = MemberApi.getInstance().postSigned(url, headParams, body, postBodyStr);
        // Logs only the URL. Headers and body are left out of the log.
        Log.d(logTag, "调用接口：" + url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response != null && response.isSuccess()) {
                    if(response.body() != null && !response.body().toString().equals("")) {
                        ResultBean result = ResultBean.objectFromData(response.body().toString());
                        if (null != callback) {
                            // All three conditions must hold for success. For example, a reply
                            // that parses and reports success but has no data falls through to the
                            // message branch below.
                            if (null != result && result.isSuccess() && null != result.getData()) {
                                // Gives the callback the whole body string, not only the data
                                // part.
                                callback.onSuccess(response.body().toString());

                                android.util.Log.d(logTag, "成功！result.isSuccess()，response：" +
                                        response.body().toString() );
                                // After these logs, unbindThirdPartyAccounts runs. So the caller's
                                // onSuccess runs before the ShareSDK accounts are removed.
                                android.util.Log.d(logTag, "成功！result.isSuccess()，result.code：" +
                                        result.message);

                                // 解绑第三方账号
                                unbindThirdPartyAccounts();

                            } else if (null != result) {
                                // Prefers the server's message. Without one, the caller gets the
                                // fixed text "操作失败", so onFailure2 receives a non-null string in
                                // both cases.
                                if (!StringUtils2.isEmpty(result.message)) {
                                    callback.onFailure2("" + result.message.toString());
                                } else {
                                    callback.onFailure2("操作失败");
                                }
                            } else { // 接口对象解析错误
                                // The body did not parse into a ResultBean, so the failure carries
                                // no message.
                                callback.onFailure2(null);
                            }
                        }
                    } else if (null != callback) {
                        // An empty body reports failure without sending a warning mail.
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                        // The log text always reads "null", even when the response exists but was
                        // not successful.
                        android.util.Log.d(logTag,"失败！response=" + "null");
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    String strHeadParams = (headParams==null?"":headParams.toString());
                    // The headers and the JSON body are joined with a blank line and sent as the
                    // mail's last argument, so the failing request can be reproduced.
                    String strBodyParams = (body==null?"":body.toString());
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, "", url, strHeadParams+"\n\n"+strBodyParams);
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (null != callback) {
                    callback.onFailure2(null);

                    // The log is written only when a callback exists. The warning mail below is
                    // sent in either case.
                    android.util.Log.d(logTag,"失败！onFailure" + t.toString());
                }
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                String strHeadParams = (headParams==null?"":headParams.toString());
                String strBodyParams = (body==null?"":body.toString());
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                // Same mail as the HTTP-failure branch, except that the exception text fills the
                // detail.
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, strHeadParams+"\n\n"+strBodyParams);
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
    }

    /**
     * 解绑第三方账号
     */
    public void unbindThirdPartyAccounts() {
        // Each platform is looked up separately, and its account is removed only when the platform
        // exists and its authorization is still valid. The three checks are independent, so a
        // platform that is not authorized does not stop the others.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        if (qzone != null && qzone.isAuthValid()) {
            qzone.removeAccount(true);
        }
        // Same check-then-remove step for the Wechat platform.
        Platform wxfriend = ShareSDK.getPlatform(Wechat.NAME);
        if (wxfriend != null && wxfriend.isAuthValid()) {
            wxfriend.removeAccount(true);
        }
        // Same step for SinaWeibo, which is the last of the three platforms.
        Platform sinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sinaweibo != null && sinaweibo.isAuthValid()) {
            sinaweibo.removeAccount(true);

        }
    }

    /**
     * 获取系统消息
     */
    public void getSysMessages(int page, final LoadCallback callback) {
        // This method never calls onStart, unlike the methods above. A caller that needs loading
        // state must set it itself.
        String url = MemberApi.getInstance().getMessageUrl(page);
        Call<String> call = MemberApi.getInstance().get(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response != null && response.isSuccess()) {
                    // Logged at error level under the "===" tag, whatever the body contains.
                    Log.e("===", "return:" + response.body().toString());
                    String ret = response.body();
                    // Treats the literal text "null" like an empty body, so both report failure.
                    if (!StringUtils2.isEmpty(ret) && !"null".equalsIgnoreCase(ret)) {
                        // If Gson maps the body to null, the caller gets onFailure2.
                        SysMsgResponse info = new Gson().fromJson(ret, SysMsgResponse.class);
                        if (info != null) {
                            // Only the list field is handed to the caller, and that list may
                            // itself be null.
                            callback.onSuccess(info.list);
                        } else {
                            callback.onFailure2(null);
                        }
                    } else {
                        callback.onFailure2(null);
                    }
                } else {
                    // This method, like getSysMessages' transport path below, uses the callback
                    // without a null check, so callers must pass a non-null callback.
                    callback.onFailure2(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // No warning mail is sent for system-message failures.
                callback.onFailure2(null);
            }
        });
    }



    /**
     * 获取关注的文章列表
     *
     * @param page
     * @param user_id
     * @param callback
     */
    public void getFocusList(int page, String user_id, final LoadCallback callback) {
        // The page and user id are turned into the URL. There is no onStart and no cache for this
        // list.
        String url = MemberApi.getInstance().getMyAuthorViewUrl(page, user_id);
        Call<String> call = MemberApi.getInstance().get(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccess()) {
                    // Any parse exception becomes onSuccess(null), not a failure. The caller sees
                    // an empty result rather than an error.
                    try {
                        // 解析文章数据
                        ArrayList<FocusData> data = JsonUtil.parseFocusData(response.body());
                        if (data != null) { // 返回有数据的对象时，才执行这里
                            // Both branches report success. Only an HTTP or network failure
                            // reaches onFailure2.
                            callback.onSuccess(data);
                        } else {
                            callback.onSuccess(null);
                        }
                    } catch (Exception e) {
                        callback.onSuccess(null);
                    }
                } else {
                    // HTTP failure: failure is reported without a warning mail.
                    callback.onFailure2(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure2(null);
            }
        });
    }

    /**
     * 获取我的收藏
     */
    public void getMyCollections(int page, String userId, final LoadCallback callback) {
        // Kept for the warning mails in both callback methods.
        String url = MemberApi.getInstance().getMyFavUrl(page, userId);
        // The URL is built again rather than reusing url.
        Call<String> call = MemberApi.getInstance().get(MemberApi.getInstance().getMyFavUrl(page, userId));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The try covers all parsing. Any exception, such as a null body or null data,
                // ends in onFailure2(null) without a mail.
                try {
                    if (response != null && response.isSuccess()) {
                        String dataJsonStr = response.body().toString();
                        Log.i("===", "return:" + dataJsonStr);
                        ResultBean info = ResultBean.objectFromData(dataJsonStr);
                        // Requires the envelope's own success flag, unlike requestWithParams,
                        // which accepts any parsed envelope.
                        if (info != null && info.isSuccess()) {
                            // The data part goes through StringUtils2.normalize before being
                            // parsed as CollectionResponse. Null data throws here and is caught
                            // below.
                            MyCollection.CollectionResponse data = JsonUtil.fromJson(StringUtils2.normalize(info.getData().toString()),
                                    MyCollection.CollectionResponse.class);
                            if (data != null) {
                                // Only the list field is passed on. A null CollectionResponse
                                // becomes onSuccess(null).
                                callback.onSuccess(data.list);
                            } else {
                                callback.onSuccess(null);
                            }
                        } else {
                            // An envelope that is missing or reports failure ends in failure with
                            // no mail.
                            callback.onFailure2(null);
                        }
                    } else {
                        callback.onFailure2(null);
                        /**
                         * -------------------------邮件报警信息---------------------------
                         */
                        WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                        // HTTP failure: a mail to receiver4 with an empty detail.
                        mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, "", url, "");
                        /**
                         * -------------------------邮件报警信息---------------------------
                         */
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure2(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failure: the callback is used without a null check, then a mail is
                // sent with the exception text.
                callback.onFailure2(null);
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, "" );
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
    }

    /**
     * 获取我的活动
     */
    public void getMyActivities(int page, String userId, final LoadCallback callback) {
        // The URL is built once and used for the request.
        String url = MemberApi.getInstance().getMyActivityListUrl(page, userId);
        Call<String> call = MemberApi.getInstance().get(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccess()) {
                    // The body is parsed directly as MyActivityBeanResponse, which carries its own
                    // status and data, not a ResultBean.
                    MyActivityBeanResponse bean = JsonUtil.fromJson(response.body(), MyActivityBeanResponse.class);
                    // Only status 0 counts as success. Any other status, or a body that fails to
                    // parse, goes to onFailure2.
                    if (bean != null && bean.getStatus() == 0) { // 成功
                        // Example: a reply with status 0 and an empty list gives onSuccess(null).
                        // Empty data and missing data look the same to the caller.
                        if (bean.getData() != null && bean.getData().getList() != null &&
                                bean.getData().getList().size() > 0)  {
                            callback.onSuccess(bean.getData().getList());
                        } else {
                            callback.onSuccess(null);
                        }
                    } else {
                        callback.onFailure2(null);
                    }
                } else {
                    // HTTP failure: no warning mail is sent for this endpoint.
                    callback.onFailure2(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure: also reported without a mail.
                callback.onFailure2(null);
            }
        });
    }

    /**
     * 获取我的问答
     */
    public void getAskGovList(int page, String userId, final LoadCallback callback) {
        // Logs the URL through LogUtils. The same URL is built again for url and for the request.
        LogUtils.log("地址:" + MemberApi.getInstance().getMyQaUrl(page, userId));
        String url = MemberApi.getInstance().getMyQaUrl(page, userId);
        Call<String> call = MemberApi.getInstance().get(MemberApi.getInstance().getMyQaUrl(page, userId));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response != null && response.isSuccess()) {
                    // bean is not null-checked. A body that fails to parse throws a
                    // NullPointerException below, which the catch turns into onFailure2.
                    ResultBean bean = ResultBean.objectFromData(response.body().toString());
                    try {
                        // If "list" is missing, optJSONArray returns null and toString throws. The
                        // catch turns that into onFailure2("").
                        ArrayList<AskGovBean> beans = JsonUtil.parseAskGovBeans(
                                new JSONObject(bean.getData().toString()).optJSONArray("list").toString());
                        if (beans != null) {
                            callback.onSuccess(beans);
                        } else {
                            // The empty string marks a parse-level failure. HTTP and network
                            // failures pass null, so callers can tell the two apart.
                            callback.onFailure2("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure2("");
                    }
                } else {
                    // HTTP failure: failure with null, followed by a mail to receiver4.
                    callback.onFailure2(null);
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, "", url, "");
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure: null is passed to the callback and the exception text is
                // mailed.
                callback.onFailure2(null);
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, "" );
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
    }

    /**
     * 获取评论回复
     */
    public void getComments(int page, String userId,final LoadCallback callback) {
        // Builds the reply-list URL for the given page and user.
        String url = MemberApi.getInstance().getMyDiscussReplyUrl(page, userId);
        Call<String> call = MemberApi.getInstance().get(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response != null && response.isSuccess()) {
                    // An empty or null body reports failure without a mail.
                    if(response.body() != null && !response.body().toString().equals("")) {
                        ArrayList<MyComment.ListEntity> list = null;
                        try {
                            // Unlike getMyComments, the body itself is parsed as MyComment, with
                            // no ResultBean envelope and no caching.
                            list = (ArrayList<MyComment.ListEntity>) MyComment.objectFromData(response.body()).getList();
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        if (null != callback) {
                            // list stays null when parsing threw, so a parse error reaches the
                            // caller as onSuccess(null).
                            callback.onSuccess(list);
                        }
                    } else if (null != callback) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    // HTTP failure: mail to receiver4 with the URL.
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, "", url, "");
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike onResponse, this calls the callback without a null check, so a null
                // callback fails here on network errors.
                callback.onFailure2(null);
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, "" );
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
    }




    /**
     * 提交带签名的请求，成功时回调返回的data
     */
    public void postFormWithJson(
            String url,
            final LinkedHashMap<String, String> headParams,
            final LoadCallback callback, String postBodyStr) {
        if (null != callback) { // 通知开始加载
            // onStart runs before the signed request is built.
            callback.onStart() ;
        }
        // 执行postForm请求
        Call call = MemberApi.getInstance().postSigned(url, headParams, null, postBodyStr);
        // postSigned is given a null JSON body, so only postBodyStr and the header params travel
        // with the request.
        Log.d(logTag, "调用接口：" + url);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response != null && response.isSuccess()) {
                    if(response.body() != null && !response.body().toString().equals("")) {
                        ResultBean result = ResultBean.objectFromData(response.body().toString());
                        if (null != callback) {
                            // Same three-part success test as postForm. But this method passes
                            // only the data part as a string, and it does not unbind any accounts.
                            if (null != result && result.isSuccess() && null != result.getData()) {
                                callback.onSuccess(result.getData().toString());
                                android.util.Log.d(logTag,"成功！result.isSuccess()，response：" + response.body().toString() );
                                android.util.Log.d(logTag,"成功！result.isSuccess()，result.code：" + result.message);

                            } else if (null != result) {
                                // Server message if present, otherwise the fixed text "操作失败".
                                if (!StringUtils2.isEmpty(result.message)) {
                                    callback.onFailure2("" + result.message.toString());
                                } else {
                                    callback.onFailure2("操作失败");
                                }
                            } else { // 接口对象解析错误
                                // An unparseable body reports failure with a null message.
                                callback.onFailure2(null);
                            }
                        }
                    } else if (null != callback) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                        android.util.Log.d(logTag, "失败！response=" + "null");
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    // The mail includes only the header params, since this method has no
                    // JSONObject body.
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, "", url, (headParams==null?"":headParams.toString()));
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (null != callback) {
                    // The callback receives the exception text, unlike postForm, which passes null
                    // here.
                    callback.onFailure2(t.toString());

                    android.util.Log.d(logTag,"失败！onFailure" + t.toString());
                }
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                // Transport failure mail: the exception text, the URL and the header params.
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, (headParams==null?"":headParams.toString()));
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
    }

    /**
     * Signed post through postSignedWithBody. Success needs only a parsed envelope whose success
     * flag is set; a null data part is accepted. On success the caller gets the whole body, and
     * the third-party accounts are then unbound.
     */
    public void postFormWithJsonChecked(
            String url,
            final LinkedHashMap<String, String> headParams,
            JSONObject body,
            final LoadCallback callback, String postBodyStr) {
        // onStart runs before the request is built.
        if (null != callback) { // 通知开始加载
            callback.onStart();
        }

        // 执行postForm请求
        Call call = MemberApi.getInstance().postSignedWithBody(url, headParams, body, postBodyStr);
        // Logs only the URL.
        Log.d(logTag, "调用接口：" + url);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && !response.body().toString().equals("")) {
                        ResultBean result = ResultBean.objectFromData(response.body().toString());
                        if (null != callback) {
                            // No data check here: a successful envelope with null data still
                            // counts as success. In postForm, that same reply would be a failure.
                            if (null != result && result.isSuccess()) {
                                // The full body string is passed on. unbindThirdPartyAccounts then
                                // runs after the two log lines.
                                callback.onSuccess(response.body().toString());
                                android.util.Log.d(logTag, "成功！result.isSuccess()，response：" + response.body().toString());
                                android.util.Log.d(logTag, "成功！result.isSuccess()，result.code：" + result.message);
                                // 解绑第三方账号
                                unbindThirdPartyAccounts();
                            } else if (null != result) {
                                if (!StringUtils2.isEmpty(result.message)) {
                                    // Same message fallback as postForm, without the "" prefix;
                                    // the resulting string is the same.
                                    callback.onFailure2(result.message.toString());
                                } else {
                                    callback.onFailure2("操作失败");
                                }
                            } else { // 接口对象解析错误
                                // An unparseable body ends in failure with a null message.
                                callback.onFailure2(null);
                            }
                        }
                    } else if (null != callback) {
                        // An empty body ends in failure and no mail is sent.
                        callback.onFailure2(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onFailure2(null);
                        android.util.Log.d(logTag, "失败！response=" + "null");
                    }
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                    WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                    // Both header params and body go into the mail, joined by a blank line, as in
                    // postForm.
                    mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, "", url, (headParams == null ? "" : headParams.toString()) + "\n\n" + (body == null ? "" : body.toString()));
                    /**
                     * -------------------------邮件报警信息---------------------------
                     */
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (null != callback) {
                    // The callback receives the exception text.
                    callback.onFailure2(t.toString());

                    android.util.Log.d(logTag, "失败！onFailure" + t.toString());
                }
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
                WarnMailUtil mailUtil = WarnMailUtil.getInstance(ReaderApplication.getInstance());
                // Transport failure mail: the exception text, the URL, and the headers and body
                // joined by a blank line.
                mailUtil.sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, (headParams == null ? "" : headParams.toString()) + "\n\n" + (body == null ? "" : body.toString()));
                /**
                 * -------------------------邮件报警信息---------------------------
                 */
            }
        });
    }

}
