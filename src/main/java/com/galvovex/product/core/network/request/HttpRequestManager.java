/*
 * Routes the app's HTTP requests through one lazily created singleton. Each request method calls
 * LoadCallback.onStart, builds a call (from ApiService for most methods, from MemberApi for
 * getMemberData, or from a plain OkHttpClient in uploadImage) and enqueues it. Most methods return
 * the call. When the response arrives, the result goes to onSuccess or onFailure2: some methods
 * pass the raw body text, while others parse it through ResultBean and pass only its data or a
 * result field. Many failure paths also report the url and request parameters through
 * WarnMailUtil.sendWarnMail. The instance holds one ApiService, one CacheManager and a url-keyed
 * map of calls, which getData and the three multi-file upload methods fill.
 */
package com.galvovex.product.core.network.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.WarnMailUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screens share one instance through getInstance; the private constructor stops callers from
 * creating a second instance with its own call map and ApiService.
 */
public class HttpRequestManager {

    /**
     * Public, so callers can reach the application-wide CacheManager through this instance; it is
     * looked up once, in the constructor, from the ReaderApplication instance.
     */
    public CacheManager cache;
    /**
     * Package-private and checked for null before each ApiService-based request, so if it is
     * cleared the next request rebuilds it through ServiceFactory; getMemberData and uploadImage
     * do not use it.
     */
    ApiService apiService;
    //Hashmap对象管理网络请求任务，以url为key,call为value
    private HashMap<String, Call> calls;
    /**
     * Refers to the same HashMap object as calls and is created in the constructor right after
     * that map.
     */
    private WeakReference<HashMap<String, Call>> callsRef;

    //完成单例模式
    private static HttpRequestManager instance;

    /**
     * Runs once, from getInstance; calls must exist before callsRef is built, so that the weak
     * reference wraps the live map rather than null.
     */
    private HttpRequestManager() {
        calls = new HashMap<String, Call>();
        cache = CacheManager.getInstance(ReaderApplication.getInstance());
        //初始化ApiService对象
        apiService = ServiceFactory.create(ApiService.class);

        //对calls持有弱引用
        callsRef = new WeakReference<HashMap<String, Call>>(calls);

    }

    /**
     * Double-checked creation: the unsynchronized check lets later callers skip the lock, and the
     * second check inside the class lock stops two threads that both saw null from each building
     * an instance.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }

        return instance;
    }

    /**
     * Sends a GET to url and unwraps the ResultBean envelope, so onSuccess receives
     * b.getData().toString() instead of the whole body; the call is also registered in calls under
     * url.
     */
    public Call getData(final String url, final LoadCallback callback) {

        // onStart runs synchronously, before the request is enqueued, so it comes before onSuccess
        // or onFailure2 for this request; the same order holds in every method below.
        if (callback != null)
            callback.onStart();

        // Rebuilt here if it has been cleared; the other ApiService-based methods below repeat
        // this check before they use it.
        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        // The full url goes to ApiService.get, so the request goes to whatever address url holds;
        // no query is built here.
        Call call=apiService.get( url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                // Only a successful status reaches envelope parsing; any other status goes to the
                // outer else branch, which passes the error body text to onFailure2.
                if(response!=null&&response.isSuccess())
                {
                    // The body must pass three checks: it is not null, StringUtils2.isEmpty
                    // reports content, and it is not the literal text null in any letter case. A
                    // server reply of bare null or NULL therefore takes the failure branch instead
                    // of being parsed.
                    if(response.body()!=null&&!StringUtils2.isEmpty(response.body().toString())&&!"null".equalsIgnoreCase(response.body().toString())){
                        // A parsed bean counts only if its data field is also non-null; an
                        // envelope without data is reported as a failure even though the HTTP
                        // status was successful.
                        ResultBean b=  ResultBean.objectFromData(response.body().toString());
                        if (b != null && b.data != null) {
                            if (callback != null)
                                callback.onSuccess(b.getData().toString());


                        } else {
                            if (callback != null){
                                // This branch runs only for a successful status, and Retrofit
                                // leaves errorBody null on such responses, so the argument here is
                                // null.
                                callback.onFailure2(response.errorBody()!=null?"no return value : " + response.errorBody():null);
                            }

                        }
                    }else{
                        if (callback != null){
                            // String concatenation turns a null error body into the text no return
                            // value : null, so on a successful status with an empty or null body,
                            // onFailure2 receives that string.
                            callback.onFailure2(  "no return value : " + response.errorBody());
                        }
                        if(response!=null&&response.errorBody()!=null){
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver1
                                    ,response.errorBody().toString(),url,"");
                        }
                    }

                }
                else
                {
                    // For an unsuccessful status the callback gets the error body's text. The
                    // warning that follows carries the url and an empty detail field.
                    if (callback != null&&response!=null){

                        callback.onFailure2( response.errorBody().toString());
                    }
                    if(response!=null&&response.errorBody()!=null){
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver1
                                ,"",url,"");
                    }


                }
            }

            // Called when no response arrived, such as a connection error or a cancelled call. The
            // throwable's text goes to the callback and, together with the url, into the warning.
            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver1
                        ,t.toString(),url,"");



            }
        });

        //以url为key保存call
        calls.put(url, call);



        // The call was stored in calls under url just above, so a second getData for the same url
        // replaces the earlier entry. The caller also gets the call back so it can cancel it.
        return call;

    }

    /**
     * POSTs map to url through buildCall and passes the raw response text to onSuccess, with no
     * envelope parsing and no warning reports on failure.
     */
    public Call postData(String url, HashMap map, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        // buildCall picks a JSON body or form parameters from the url suffix.
        Call call = buildCall(url, map);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                if(response!=null&&response.isSuccess())
                {

                    // For a String body toString returns the body itself, so this check passes for
                    // any non-null body. An empty body still reaches onSuccess, as an empty
                    // string.
                    if(response.body()!=null&&response.body().toString()!=null){

                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }else{
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                    }

                }else{
                    // For an unsuccessful status, onFailure2 receives no return value : followed
                    // by the error body text.
                    if (callback != null&&response!=null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                }


            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());


            }
        });


        return call;
    }

    /**
     * GETs url with map handed to ApiService.getWithParams and delivers the raw body text. Unlike
     * postData, it also sends warnings whose detail is map.toString(), so map has to be non-null
     * when a failure is reported.
     */
    public Call getWithParams(final String url, HashMap map, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        Call call = apiService.getWithParams(url, map);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                if(response!=null&&response.isSuccess())
                {

                    if(response.body()!=null&&response.body().toString()!=null){

                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }else{
                        if (callback != null){
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                        }
                        // Warnings here carry map.toString() as the detail, for example {page=1,
                        // size=20} for a map that holds page 1 and size 20, so the failing query
                        // can be identified.
                        if(response!=null&&response.errorBody()!=null){
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver1
                                    ,response.errorBody().toString(),url,map.toString());
                        }


                    }

                }else{
                    if (callback != null&&response!=null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                    if(response!=null&&response.errorBody()!=null){
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver1
                                ,response.errorBody().toString(),url,map.toString());
                    }


                }


            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());
                // Every transport failure is reported, with the throwable text and the parameter
                // map.
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver1
                        ,t.toString(),url,map.toString());


            }
        });


        return call;
    }

    //url以event结尾时以json请求体提交，否则直接提交map
    private Call buildCall(String url, HashMap map) {

        // endsWith is case-sensitive and tests the very end of the string. So .../report/event is
        // sent as JSON, while .../report/event?x=1 or .../EVENT are sent as form parameters.
        if (url.endsWith("event")) {
            JSONObject json = null;
            try {
                // new JSONObject(map) copies each entry as a JSON member, so {id=7, type=like}
                // becomes {"id":7,"type":"like"}; if the copy throws, json stays null.
                json = new JSONObject(map);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If json is null, the map goes out through the same form-parameter call used for
            // other urls, so a map that cannot be converted is still sent.
            if (json == null)
                return apiService.postParams(url, map);
            else {

                // RequestBody.create encodes the JSON string with the UTF-8 charset named in this
                // media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());

                return apiService.postBody(url, body);
            }

        } else
            return apiService.postParams(url, map);


    }


    /**
     * Builds one JSON body from map, three URL arrays and an optional upload token, then POSTs it.
     * On success, only the result field of the envelope's data goes to onSuccess.
     */
    public Call postJsonWithMedia(final String url,
                                  HashMap map, ArrayList<String> urlList, ArrayList<String> videoUrlListURL, ArrayList<String> videoFirstFrameUrlList, String uploadToken, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        JSONObject json = null;
        try {
            // json is assigned before the arrays are added. If a later step throws, the body still
            // contains map's entries and any keys added before the failure.
            json = new JSONObject(map);
            JSONArray jsonLists = new JSONArray();
            JSONArray videoLists = new JSONArray();
            JSONArray videoFirstFrameList = new JSONArray();

            int size = urlList.size();
            int videoSize = videoUrlListURL.size();
            // Arrays are filled by explicit index, so each URL keeps its list position. Example:
            // urlList [a.jpg, b.jpg], videos [v.mp4], frames [f.jpg] and an empty token add pics
            // [a.jpg, b.jpg], videos [v.mp4] and videoPicUrl [f.jpg].
            for (int i = 0; i < size; i++) {
                jsonLists.put(i, urlList.get(i));
            }
            json.put("pics", jsonLists);
            for (int i = 0; i < videoSize; i++) {
                videoLists.put(i, videoUrlListURL.get(i));
            }
            json.put("videos", videoLists);
            // uploadToken is added only when StringUtils2.isEmpty reports content, so an empty
            // token leaves the key out. putOpt also adds nothing when the value is null.
            if (!StringUtils2.isEmpty(uploadToken)) {
                json.putOpt("uploadToken", uploadToken);
            }
            for (int i = 0; i < videoFirstFrameUrlList.size(); i++) {
                videoFirstFrameList.put(i, videoFirstFrameUrlList.get(i));
            }
            json.put("videoPicUrl", videoFirstFrameList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // params holds the final body text for the warning reports below; it stays empty only if
        // json was never created.
        String params = "";
        if (json != null) {
            params = json.toString();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());

        Call call = apiService.postBody(url, body);
        // Copied into a final local so that the anonymous Callback can read it.
        final String finalParams = params;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call innerCall, Response response) {
                if (response != null && response.isSuccess()) {


                    if (response.body() != null && response.body().toString() != null) {

                        // Success needs a parsed envelope whose isSuccess is true. Its data is
                        // then read as a JSON object, and only the result string goes to
                        // onSuccess: data {"result":"ok"} gives ok, and data without result gives
                        // an empty string from optString.
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        if (b != null && b.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(b.getData().toString());
                                String result = json.optString("result");
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure2("");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                        if (response != null && response.errorBody() != null) {
                            // These warnings use the subject 接口获取失败 and receiver4, not the 接口请求失败
                            // and receiver1 pair used by the GET methods, and their detail is the
                            // request JSON.
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, finalParams);
                        }
                    }
                } else {
                    if (callback != null && response != null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                    if (response != null && response.errorBody() != null) {
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, finalParams);
                    }
                }

            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, finalParams);
            }
        });
        return call;


    }


    //发布话题
    public Call postJsonWithTopicVideos(final String url,
                                        HashMap map, ArrayList<String> imgUrlListURL, ArrayList<String> videoUrlListURL, ArrayList<String> videoFirstFrameUrlList,
                                        ArrayList<TopicInBean.TopicVideo> topicVideoList, String uploadToken, final LoadCallback callback) {

        // Builds the topic post body: map entries, an imgUrl array, a videos array of objects that
        // combines existing TopicVideo entries with newly uploaded videos, and an optional
        // uploadToken.
        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        JSONObject json = null;
        try {
            json = new JSONObject(map);
            JSONArray jsonLists = new JSONArray();
            JSONArray videoLists = new JSONArray();


            int size = imgUrlListURL.size();
            int videoSize = videoUrlListURL.size();
            for (int i = 0; i < size; i++) {
                jsonLists.put(i, imgUrlListURL.get(i));
            }
            json.put("imgUrl", jsonLists);

            // Each existing TopicVideo is serialized with Gson and the text is parsed back into a
            // JSONObject, so its members appear under the names Gson produces, at indexes 0 to
            // n-1.
            if (topicVideoList != null && topicVideoList.size() > 0) {
                for (int i = 0; i < topicVideoList.size(); i++) {
                    Gson g = new Gson();
                    String videoJson = g.toJson(topicVideoList.get(i));
                    JSONObject js = new JSONObject(videoJson);
                    videoLists.put(i, js);
                }
            }
            //新上传的视频追加在已有视频之后
            for (int i = 0; i < videoSize; i++) {
                // key is the array's current length, so each new video goes right after everything
                // already in it: with two existing videos, one upload lands at index 2.
                int key = videoLists.length();
                String videoUrl = videoUrlListURL.get(i);
                JSONObject js = new JSONObject();
                // videoFirstFrameUrlList is read at the same index as videoUrlListURL, so it needs
                // at least as many entries. If it is shorter, the index exception is caught below
                // and the body is sent without the videos key.
                js.put("picUrl", videoFirstFrameUrlList.get(i));
                js.put("url", videoUrl);
                videoLists.put(key, js);
            }

            json.put("videos", videoLists);
            if (!StringUtils2.isEmpty(uploadToken)) {
                json.putOpt("uploadToken", uploadToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String params = "";
        if (json != null) {
            params = json.toString();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());

        Call call = apiService.postBody(url, body);
        final String finalParams = params;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call innerCall, Response response) {
                if (response != null && response.isSuccess()) {


                    if (response.body() != null && response.body().toString() != null) {

                        // Response handling matches postJsonWithMedia: only the result field of
                        // the envelope's data reaches onSuccess, and a rejected or unparseable
                        // envelope gives onFailure2 with an empty string.
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        if (b != null && b.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(b.getData().toString());
                                String result = json.optString("result");
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure2("");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                        if (response != null && response.errorBody() != null) {
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, finalParams);
                        }
                    }
                } else {
                    if (callback != null && response != null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                    if (response != null && response.errorBody() != null) {
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, finalParams);
                    }
                }

            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, finalParams);
            }
        });
        return call;


    }


    /**
     * Same flow as postJsonWithMedia, but the keys are imgUrl, videoUrl and videoPicUrl, each a
     * plain array of strings. The uploadToken rule and the reply handling are the same.
     */
    public Call postJsonWithVideos(final String url,
                                   HashMap map, ArrayList<String> imgUrlListURL, ArrayList<String> videoUrlListURL, ArrayList<String> videoFirstFrameUrlList,
                                   String uploadToken, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        JSONObject json = null;
        try {
            json = new JSONObject(map);
            JSONArray jsonLists = new JSONArray();
            JSONArray videoLists = new JSONArray();
            JSONArray videoFirstFrameList = new JSONArray();

            int size = imgUrlListURL.size();
            int videoSize = videoUrlListURL.size();
            for (int i = 0; i < size; i++) {
                jsonLists.put(i, imgUrlListURL.get(i));
            }
            json.put("imgUrl", jsonLists);
            // Unlike postJsonWithTopicVideos, video URLs and first-frame URLs go into two separate
            // arrays, each filled over its own list's size, so lists of different lengths cause no
            // exception here.
            for (int i = 0; i < videoSize; i++) {
                videoLists.put(i, videoUrlListURL.get(i));
            }
            json.put("videoUrl", videoLists);
            for (int i = 0; i < videoFirstFrameUrlList.size(); i++) {
                videoFirstFrameList.put(i, videoFirstFrameUrlList.get(i));
            }
            json.put("videoPicUrl", videoFirstFrameList);
            if (!StringUtils2.isEmpty(uploadToken)) {
                json.putOpt("uploadToken", uploadToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String params = "";
        if (json != null) {
            params = json.toString();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());

        Call call = apiService.postBody(url, body);
        final String finalParams = params;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call innerCall, Response response) {
                if (response != null && response.isSuccess()) {


                    if (response.body() != null && response.body().toString() != null) {

                        // As in the two methods above, only result from the envelope's data
                        // reaches onSuccess.
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        if (b != null && b.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(b.getData().toString());
                                String result = json.optString("result");
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure2("");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                        if (response != null && response.errorBody() != null) {
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, finalParams);
                        }
                    }
                } else {
                    if (callback != null && response != null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                    if (response != null && response.errorBody() != null) {
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, finalParams);
                    }
                }

            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, finalParams);
            }
        });
        return call;


    }


    /**
     * Hands the path list and map to ApiService.postImages, which decides how the images are
     * encoded. The raw body text goes to onSuccess, and failures produce no warning.
     */
    public Call postWithImages(final String url, HashMap map, ArrayList<String> arrayList, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        Call call = apiService.postImages(url, arrayList, map);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                if(response!=null&&response.isSuccess())
                {

                    if(response.body()!=null&&response.body().toString()!=null){

                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }else{
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                    }

                }else{
                    if (callback != null&&response!=null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                }


            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());


            }
        });


        return call;


    }


    /**
     * Posts params through MemberApi.postJson instead of apiService, so ServiceFactory is not
     * involved. onSuccess receives the parsed ResultBean object itself rather than a string.
     */
    public Call getMemberData(final String url, HashMap<String, Object> params, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();


        Call call = MemberApi.getInstance().postJson(url, params);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response!=null&&response.isSuccess())
                {

                    // A successful status with a null or empty body matches neither branch, so the
                    // callback gets onStart but neither onSuccess nor onFailure2.
                    if(response.body()!=null&&!response.body().toString().equals("")){



                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        // Any parsed bean counts as success here, whatever its own status, so
                        // envelopes the server rejected also arrive through onSuccess and callers
                        // read the bean's status themselves.
                        if (b != null ) {

                            if (callback != null)
                                callback.onSuccess(b);


                        } else {
                            // A body that does not parse into a bean goes to receiver2 with the
                            // raw body text and the subject 接口Json解析失败. The callback gets null.
                            if (callback != null)
                                callback.onFailure2(null);

                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口Json解析失败",ReaderApplication.getInstance().receiver2
                                    ,response.body().toString(),url,"");

                        }
                    }

                }
                else
                {
                    // Failures in this method pass null to onFailure2, so no status or error text
                    // reaches the caller; the warning still carries the url.
                    if (callback != null)
                        callback.onFailure2(null);
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver4
                            ,"",url,"");

                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The throwable text goes only into the warning; the callback again gets null.
                if (callback != null)
                    callback.onFailure2(null);
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"接口请求失败",ReaderApplication.getInstance().receiver4
                        ,t.toString(),url,"");

            }
        });

        return call;


    }

    /**
     * GET counterpart of postData, using ApiService.getWithMap: the raw body text on success and
     * no warning reports.
     */
    public Call getWithMap(final String url, HashMap map, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        Call call = apiService.getWithMap(url, map);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                if(response!=null&&response.isSuccess())
                {

                    if(response.body()!=null&&response.body().toString()!=null){

                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    }else{
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                    }

                }else{
                    if (callback != null&&response!=null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                }


            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());


            }
        });


        return call;


    }

    /**
     * Uploads one image as a multipart field named file, shrinking it first so that its longer
     * side is at most 128 pixels. It uses its own OkHttpClient and returns nothing, so this class
     * gives no handle to cancel the upload.
     */
    public void uploadImage(String url, String imagePath, final LoadCallback callback) {
        if (callback != null)
            callback.onStart();
        // This client is separate from apiService, so the request carries only OkHttp's default
        // settings.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        File file = new File(imagePath);
        // If the file is missing, the method ends right after onStart, without onSuccess or
        // onFailure2.
        if (file.exists()) {
            String filename = file.getName();

            RequestBody body = null;
            try {
                // decodeFile returns null for unreadable or non-image files. Throwing an
                // IOException sends control to the catch, which uploads the original file bytes
                // instead.
                Bitmap bitMap = BitmapFactory.decodeFile(imagePath);
                if (bitMap == null)
                    throw new IOException("decode failed: " + imagePath);
                int realWidth = bitMap.getWidth();
                int newWidth = bitMap.getWidth();
                int newHeight = bitMap.getHeight();
                int realHeight = bitMap.getHeight();
                Bitmap needBitMap = null;
                float ratio = 1.0f;
                int maxSize = 128;
                //长边超过128时按比例缩小到128
                if (realWidth > realHeight) {
                    // Landscape: for 1000x500, ratio = 128/1000 = 0.128, so the result is 128x64.
                    // A width of 128 or less leaves ratio at 1.0.
                    if (maxSize < realWidth) {
                        ratio = maxSize / (float) realWidth;
                        newHeight = (int) (realHeight * ratio);
                        newWidth = maxSize;
                    }
                } else {
                    // Portrait and square images are scaled by their height: 300x600 gives ratio
                    // 0.2133 and (int)(300*0.2133) = 64, so 64x128, while 200x200 becomes 128x128.
                    if (maxSize < realHeight) {
                        ratio = maxSize / (float) realHeight;
                        newHeight = maxSize;
                        newWidth = (int) (realWidth * ratio);
                    }
                }
                // ratio is below 1.0 only if scaling was needed, so small images such as 100x80
                // are compressed at their original size without a scaled copy.
                if (ratio < 1.0f) {
                    needBitMap = Bitmap.createScaledBitmap(bitMap, newWidth, newHeight, true);
                } else {
                    needBitMap = bitMap;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The image is compressed as JPEG at quality 90 whatever the source format, so a
                // PNG is uploaded as JPEG bytes under its original filename.
                needBitMap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                baos.flush();
                body = RequestBody.create(MediaType.parse("multipart/form-data"), baos.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                // Fallback: the part body is the unmodified file.
                body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            }
            // A single form part named file, whose filename comes from the original path.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", filename, body)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // OkHttp runs these callbacks on its own worker thread, not the Android main thread,
            // so callers that touch views have to switch threads themselves.
            mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    if (callback != null)
                        callback.onFailure2(e.toString());
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    // onSuccess gets the whole body text; a status outside 200 to 299 gives
                    // onFailure2 with null.
                    if (response != null && response.isSuccessful()) {
                        if (callback != null)
                            callback.onSuccess(response.body().string());
                    } else {
                        if (callback != null)
                            callback.onFailure2(null);
                    }
                }
            });
        }
    }

    /**
     * POSTs json with token and userToken handed to ApiService.postBodyWithHeaders and unwraps the
     * envelope. onSuccess receives the data text; a rejected envelope passes its message only when
     * its status is 11000.
     */
    public Call postJsonWithToken(String url, JSONObject json, String token, String userToken, final LoadCallback callback) {
        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        // json.toString() is evaluated here, so json must be non-null; the warnings below read it
        // again.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        Call call = apiService.postBodyWithHeaders(url, body, token, userToken);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {

                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        if (b != null) {
                            if (b.isSuccess()) {
                                if (callback != null) {
                                    callback.onSuccess(b.getData().toString());
                                }
                            } else {
                                // Only status 11000 forwards the envelope's message: status 11000
                                // with message X gives onFailure2(X), while a rejected envelope
                                // with status 500 gives onFailure2 with an empty string.
                                if (b.getStatus() == 11000) {
                                    if (callback != null) {
                                        callback.onFailure2(b.getMessage());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure2("");
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                        if (response != null && response.errorBody() != null) {
                            // The warning detail is the request JSON, then a line with token and
                            // the fixed text *** where userToken would be, so userToken's value is
                            // not included.
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4
                                    , response.errorBody().toString(), url, json.toString() + "\ndivice:" + token + ",userToken:***");

                        }
                    }

                } else {
                    if (callback != null && response != null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                    if (response != null && response.errorBody() != null) {
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4
                                , response.errorBody().toString(), url, json.toString() + "\ndivice:" + token + ",userToken:***");

                    }
                }
            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                // Transport failures give the caller an empty string, where most other methods
                // here pass the throwable text; that text still goes into the warning.
                if (callback != null) {
                    callback.onFailure2("");
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4,
                        t.toString(), url, json.toString() + "\ndivice:" + token + ",userToken:***");

            }
        });

        return call;

    }


    /**
     * 多文件上传
     */
    public Call uploadFiles(String url, ArrayList<String> arrayList, final LoadCallback callback) {
        // Each path is re-encoded through ReaderHelper, and the files that exist become multipart
        // parts of one call, which is then registered in calls. If no file exists, nothing is sent
        // and the method returns null.
        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        RequestBody body = null;
        Map<String, RequestBody> map = new HashMap<>();
        File file = null;
        for (String path : arrayList) {

            file = new File(path);
            // EXIF rotation is read from the original path. A positive value rotates the decoded
            // bitmap with ReaderHelper.rotateBitmap before saving; zero or a negative value skips
            // the rotation.
            int orientationValue = ReaderHelper.getExifRotation(path);

            if (orientationValue > 0) {
                try {
                    // saveBitmap returns the File that gets uploaded. If it throws IOException,
                    // file keeps the File built from the original path, so the unprocessed file is
                    // sent if it exists.
                    file = ReaderHelper.saveBitmap(ReaderHelper.rotateBitmap(orientationValue, ReaderHelper.decodeSampledBitmap(file)), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file = ReaderHelper.saveBitmap(ReaderHelper.decodeSampledBitmap(file), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Paths whose file does not exist are skipped without notice; only the case where none
            // exists is reported.
            if (file.exists()) {
                String filename = file.getName();
                body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key closes the quoted part name after file and appends a filename attribute:
                // for photo.jpg it reads file"; filename="photo.jpg, so when it is written into a
                // Content-Disposition header the part is named file with that filename. Paths with
                // the same file name, such as /a/x.jpg and /b/x.jpg, share one key, and the later
                // one replaces the earlier.
                map.put("file" + "\"; filename=\"" + filename, body);

            }
        }

        Call call = null;
        // An empty map means no file existed: onFailure2 gets list files not exists and the method
        // returns null, so callers have to handle a null Call.
        if (map.size() > 0) {
            ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-url:" + url);
            ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-map:" + map.toString());
            call = apiService.uploadFiles(url, map);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccess());

                    if (response != null && response.isSuccess()) {
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        // A successful upload reports only the data field of the ResultBean. If
                        // that field is missing, the callback gets an empty failure message.
                        if (b != null && b.getData() != null) {
                            if (callback != null) {
                                callback.onSuccess(b.getData().toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null && response != null) {
                            // Concatenation turns a missing error body into the text no return
                            // value : null.
                            callback.onFailure2("no return value : " + response.errorBody());
                        }
                        if (response != null && response.errorBody() != null) {
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, map.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure2(t.toString());
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, map.toString());
                }
            });
            // Registered under url after enqueueing, so a later upload to the same url replaces
            // this entry.
            this.calls.put(url, call);
        } else {
            if (callback != null) {
                callback.onFailure2("list files not exists");
            }
        }
        return call;
    }

    /**
     * Same pipeline as uploadFiles, but each path comes from an AskGovGrideBean: getUrl for
     * images, or getVideoThumbnail when isUploadVideo is true, so a video upload sends only its
     * thumbnail image.
     */
    public Call uploadAskGovFiles(String url, ArrayList<AskGovGrideBean> arrayList, boolean isUploadVideo, final LoadCallback callback) {
        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        RequestBody body = null;
        Map<String, RequestBody> map = new HashMap<>();
        File file = null;
        for (AskGovGrideBean bean : arrayList) {

            String path = bean.getUrl();
            if (isUploadVideo) {
                path = bean.getVideoThumbnail();
            }
            file = new File(path);
            // Rotation, re-encoding, part keys and the empty-map result follow the same rules as
            // in uploadFiles.
            int orientationValue = ReaderHelper.getExifRotation(path);

            if (orientationValue > 0) {
                try {
                    file = ReaderHelper.saveBitmap(ReaderHelper.rotateBitmap(orientationValue, ReaderHelper.decodeSampledBitmap(file)), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file = ReaderHelper.saveBitmap(ReaderHelper.decodeSampledBitmap(file), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (file.exists()) {
                String filename = file.getName();
                body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                map.put("file" + "\"; filename=\"" + filename, body);

            }
        }

        Call call = null;
        if (map.size() > 0) {
            ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-url:" + url);
            ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-map:" + map.toString());
            call = apiService.uploadFiles(url, map);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccess());

                    if (response != null && response.isSuccess()) {
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        if (b != null && b.getData() != null) {
                            if (callback != null) {
                                callback.onSuccess(b.getData().toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("no return value : " + response.errorBody());
                        }
                        if (response != null && response.errorBody() != null) {
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, map.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure2(t.toString());
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, map.toString());
                }
            });
            // As in uploadFiles, a later upload to the same url replaces this entry in calls.
            this.calls.put(url, call);
        } else {
            if (callback != null) {
                callback.onFailure2("list files not exists");
            }
        }
        return call;
    }

    /**
     * Same as uploadAskGovFiles, but each path comes from a BaoliaoBean: getUrl for images, or
     * getPictureUrl when isUploadVideo is true.
     */
    public Call uploadBaoliaoFiles(String url, ArrayList<BaoliaoBean> arrayList, boolean isUploadVideo, final LoadCallback callback) {
        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        RequestBody body = null;
        Map<String, RequestBody> map = new HashMap<>();
        File file = null;
        for (BaoliaoBean bean : arrayList) {

            String path = bean.getUrl();
            if (isUploadVideo) {
                path = bean.getPictureUrl();
            }
            file = new File(path);
            int orientationValue = ReaderHelper.getExifRotation(path);

            if (orientationValue > 0) {
                try {
                    file = ReaderHelper.saveBitmap(ReaderHelper.rotateBitmap(orientationValue, ReaderHelper.decodeSampledBitmap(file)), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    file = ReaderHelper.saveBitmap(ReaderHelper.decodeSampledBitmap(file), path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (file.exists()) {
                String filename = file.getName();
                body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                map.put("file" + "\"; filename=\"" + filename, body);

            }
        }

        Call call = null;
        if (map.size() > 0) {
            ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-url:" + url);
            ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-map:" + map.toString());
            call = apiService.uploadFiles(url, map);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ProcessUtil.logDebug("uploadMultipleFile", "uploadMultipleFile-response:" + response.isSuccess());

                    if (response != null && response.isSuccess()) {
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        if (b != null && b.getData() != null) {
                            if (callback != null) {
                                callback.onSuccess(b.getData().toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("no return value : " + response.errorBody());
                        }
                        if (response != null && response.errorBody() != null) {
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, response.errorBody().toString(), url, map.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure2(t.toString());
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver4, t.toString(), url, map.toString());
                }
            });
            this.calls.put(url, call);
        } else {
            if (callback != null) {
                callback.onFailure2("list files not exists");
            }
        }
        return call;
    }

    /**
     * 视频单个文件上传接口
     */
    public Call uploadVideo(String url, String path, final LoadCallback callback) {
        // Sends one file unchanged, with no EXIF rotation or re-encoding, under the same part key
        // as the multi-file uploads. It is not added to calls and sends no warnings.
        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }

        RequestBody body = null;
        Map<String, RequestBody> map = new HashMap<>();
        File file = null;
        // An empty path or a missing file leaves map empty, so the method returns null after
        // onStart without calling onSuccess or onFailure2. The multi-file uploads report list
        // files not exists in that case instead.
        if (!StringUtils2.isEmpty(path)) {
            file = new File(path);
            if (file.exists()) {
                String filename = file.getName();
                body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                map.put("file" + "\"; filename=\"" + filename, body);
            }
        }
        Call call = null;
        if (map.size() > 0) {
            ProcessUtil.logDebug("uploadVideoFile", "uploadVideoFile-url:" + url);
            call = apiService.uploadFiles(url, map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ProcessUtil.logDebug("uploadVideoFile", "uploadVideoFile-response:" + response.isSuccess());
                    if (response != null && response.isSuccess()) {
                        ResultBean b = ResultBean.objectFromData(response.body().toString());
                        // Success delivers only the envelope's data text; a missing data field
                        // gives onFailure2 with an empty string.
                        if (b != null && b.getData() != null) {
                            if (callback != null) {
                                callback.onSuccess(b.getData().toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2("");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("no return value : " + response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure2(t.toString());
                    }
                }
            });
        }
        return call;
    }

    /**
     * Sends a RequestBody the caller built, so the caller chooses the encoding and content type.
     * The raw response text goes to onSuccess, and failures produce no warning.
     */
    public Call postBody(final String url, RequestBody body, final LoadCallback callback) {

        if (callback != null)
            callback.onStart();

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        Call call = apiService.postBody(url, body);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call innerCall, Response response) {
                if (response != null && response.isSuccess()) {

                    if (response.body() != null && response.body().toString() != null) {

                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onFailure2("no return value : " + response.errorBody().toString());
                    }

                } else {
                    // For an unsuccessful status, onFailure2 gets the error body text after the no
                    // return value : prefix.
                    if (callback != null)
                        callback.onFailure2("no return value : " + response.errorBody().toString());
                }


            }

            @Override
            public void onFailure(Call innerCall, Throwable t) {
                if (callback != null)
                    callback.onFailure2(t.toString());


            }
        });


        // Returned so that the caller can cancel it; this call is not stored in calls.
        return call;
    }

}
