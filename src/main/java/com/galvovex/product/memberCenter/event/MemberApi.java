/*
 * Builds member-center request URLs and Retrofit calls. The plain getters append an endpoint name
 * to base addresses held by ReaderApplication, and the list getters also log the finished URL. The
 * signed methods share one scheme. joinKeys lists the map's keys, and buildSecret hashes devid, a
 * random value, a timestamp, the token and programCode. buildProgramSign then hashes every map
 * entry plus that secret, and the key list, the common values and the sign are all handed to
 * ApiService. Each request method first reassigns the shared static api from ServiceFactory, and
 * callers reach the single instance through getInstance.
 */
package com.galvovex.product.memberCenter.event;

import android.text.TextUtils;
import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.util.StringUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class MemberApi {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MemberApi instance;
    private static final String TAG = "a";
    private static String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
    /**
     * Shared by all request methods, and each one replaces it with a fresh ServiceFactory result
     * before use.
     */
    private static ApiService api;

    private MemberApi() {

    }
    /**
     * Signing helpers whose output depends on the key iteration order of the LinkedHashMap they
     * receive.
     */
    static class SignUtil {

        // 参数名以逗号拼接
        public static String joinKeys(LinkedHashMap map) {
            // Stays empty for an empty map, because the trailing-comma check then fails; for keys
            // uid then token the result is "uid,token".
            String key = "";
            StringBuffer sb = new StringBuffer();
            // The unchecked cast assumes every key is a String.
            for (String in : (Set<String>) map.keySet()) {
                sb.append(in).append(",");
            }
            if (sb.toString().endsWith(",")) {
                key = sb.substring(0, sb.length() - 1);
            }
            return key;
        }

        // 由公共参数生成secret的MD5
        public static String buildSecret(String devid, String random, String timestamp, String token, String version) {
            // For example devid=d1, random=r, timestamp=t, token empty and version=v, the hashed
            // text is "devid=d1&random=r&timestamp=t&token=&version=v".
            String secret = "devid=" + devid + "&random=" + random + "&timestamp=" + timestamp + "&token=" + token + "&version=" + version;
            return PasswordEncoder.md5(secret);
        }

        // 由全部参数和secret生成签名的MD5
        public static String buildProgramSign(LinkedHashMap map, String secret) {

            StringBuffer sb = new StringBuffer();
            for (String in : (Set<String>) map.keySet()) {
                // Each entry becomes key=value&, so a null value is appended as the text "null".
                sb.append(in).append("=").append(map.get(in)).append("&");

            }

            // The secret always comes last, so {uid=7} with secret S hashes "uid=7&secret=S".
            sb.append("secret=").append(secret);
            return PasswordEncoder.md5(sb.toString());
        }

    }
    /**
     * The first null check skips locking once the instance exists, and the second stops two
     * threads that both passed the first from each creating one.
     */
    public static MemberApi getInstance() {
        if (instance == null) {
            synchronized (MemberApi.class) {
                if (instance == null) {
                    instance = new MemberApi();
                    api = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call get(String path) {
        // Reassigns the shared api, so a call made by getInstance is not reused here.
        api = ServiceFactory.create(ApiService.class);
        return api.get(path);
    }

    /**
     * post请求
     *
     * @param path 请求地址
     * @param map  参数
     * @return Call
     */
    public Call postJson(String path, HashMap<String, Object> map) {
        api = ServiceFactory.create(ApiService.class);

        // Left null when the map cannot be converted, which selects the form-parameter branch
        // below.
        JSONObject json = null;
        try {
            json = new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
            return api.postBody(path, body);
        } else {
            // The double cast only changes the static type; values are passed on without being
            // turned into strings.
            return api.postParams(path, (HashMap<String, String>) (HashMap) map);
        }
    }

    /**
     * Delete请求
     *
     * @param path 请求地址
     * @return Call
     */
    public Call delete(String path) {
        api = ServiceFactory.create(ApiService.class);
        return api.delete(path);
    }
    /**
     * 获取我的评论
     */
    public String getMyDiscussUrl(int i, String userId) {
        // Builds the URL from the page number i, the user id and the static
        // ReaderApplication.siteId.
        String myDiscussUrl = ReaderApplication.getInstance().homeAddress + "myDiscuss?userID=" + userId + "&page=" + i + "&siteID=" + ReaderApplication.siteId;
        Log.i(TAG, TAG + "-loadingData-" + myDiscussUrl);
        return myDiscussUrl;
    }

    /**
     * count is sent as lastFileId while the page size is fixed at "20".
     */
    public String getMyQuestionUrl(int index, String siteId, String userId, int count) {
        // With index 0 and count 35 the query ends "start=0&count=20&lastFileId=35".
        String loadUrl = ReaderApplication.getInstance().homeAddress + "myQuestion"
                + "?siteID=" + siteId
                + "&userID=" + userId
                + "&start=" + index
                + "&count=" + "20"
                + "&lastFileId=" + count;
        Log.i(TAG, TAG + "-loadingData-" + loadUrl);
        return loadUrl;
    }

    //********************会员中心接口********************
    // 用户注册
    public String getRegisterUrl() {
        // Appends the endpoint directly, so memberApiUrl must not already end with "/".
        return ReaderApplication.getInstance().memberApiUrl + "/register";
    }

    // 用户主动注销
    public String getDeleteUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/delete";
    }

    // 修改密码
    public String getUpdatePasswordUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/updatePassword";
    }

    // 查询用户名
    public String getIsRegisterUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/isRegister";
    }

    // 账户绑定
    public String getBindUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/bind";
    }
    // 账户解绑
    public String getUnbindUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/unbind";
    }

    /**
     * Signs the map's entries and sends the signing values alongside either a JSON body or no
     * body.
     */
    public Call postSigned(String url, LinkedHashMap map, JSONObject jsonObject, String programCode) {

        // Built from the whole map, so keys copied into the query string below are still listed
        // and signed.
        String key = SignUtil.joinKeys(map);
        String newPhone = "";
        String uid = "";
        String siteid = "";

        if (map.get("newPhone") != null) {
            newPhone = map.get("newPhone").toString();
        }
        if (map.get("uid") != null) {
            uid = map.get("uid").toString();
        }

        if (map.get("siteid") != null) {
            siteid = map.get("siteid").toString();
        }
        // The query string is added only when newPhone, uid and siteid are all non-null; with any
        // one missing, the URL is left unchanged.
        if (map.get("newPhone") != null && map.get("uid") != null && map.get("siteid") != null) {
            url = url + "?newPhone=" + newPhone + "&uid=" + uid + "&siteid=" + siteid;
        }
        String devid = "";
        // A devid key mapped to null would throw here, because toString is called without a null
        // check.
        if (map.containsKey("devid")) {
            devid = map.get("devid").toString();
        }

        // An empty or absent devid falls back to the application's deviceId.
        if (StringUtils2.isEmpty(devid)) {
            devid = ReaderApplication.getInstance().deviceId;
        }
        // Random and timestamp are new on every call, so the same map yields a different secret
        // and sign each time.
        String random = String.valueOf(Math.random());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = "";
        if (map.containsKey("token") && map.get("token") != null) {
            token = map.get("token").toString();

        }
        // An empty token falls back to the logged-in account's token, read through three null
        // checks; with no account data the token stays empty.
        if (TextUtils.isEmpty(token)) {
            if (ReaderApplication.getInstance().getAccountInfo() != null) {
                if (ReaderApplication.getInstance().getAccountInfo().getData() != null) {
                    if (!TextUtils.isEmpty(ReaderApplication.getInstance().getAccountInfo().getData().getToken())) {
                        token = ReaderApplication.getInstance().getAccountInfo().getData().getToken();
                    }
                }
            }
        }
        // programCode fills the version slot of the secret.
        String secret = SignUtil.buildSecret(devid, random, timestamp, token, programCode);
        // The sign covers only the map entries and the secret; the common values enter it only
        // through the secret's hash.
        String sign = SignUtil.buildProgramSign(map, secret);
        api = ServiceFactory.create(ApiService.class);
        // A non-null jsonObject is sent as a UTF-8 JSON body, and a null one produces a bodiless
        // signed post.
        if (jsonObject != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
            return api.postSignedBody(url, body, key, devid, random, timestamp, token, programCode, sign);
        } else {
            return api.postSigned(url, key, devid, random, timestamp, token, programCode, sign);
        }
    }

    /**
     * A non-null jsonObject is sent as the body with the signing values, and uid alone is
     * added to the query string.
     */
    public Call postSignedWithBody(String url, LinkedHashMap map, JSONObject jsonObject, String programCode) {

        String key = SignUtil.joinKeys(map);
        String uid = "";

        if (map.get("uid") != null) {
            uid = map.get("uid").toString();
        }


        if (map.get("uid") != null) {
            url = url + "?uid=" + uid;
        }
        String devid = "";
        // Like postSigned, a devid key that maps to null throws on toString.
        if (map.containsKey("devid")) {
            devid = map.get("devid").toString();
        }

        if (StringUtils2.isEmpty(devid)) {
            devid = ReaderApplication.getInstance().deviceId;
        }
        String random = String.valueOf(Math.random());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = "";
        if (map.containsKey("token") && map.get("token") != null) {
            token = map.get("token").toString();

        }
        // Uses the same fallback to the logged-in account's token as postSigned.
        if (TextUtils.isEmpty(token)) {
            if (ReaderApplication.getInstance().getAccountInfo() != null) {
                if (ReaderApplication.getInstance().getAccountInfo().getData() != null) {
                    if (!TextUtils.isEmpty(ReaderApplication.getInstance().getAccountInfo().getData().getToken())) {
                        token = ReaderApplication.getInstance().getAccountInfo().getData().getToken();
                    }
                }
            }
        }
        String secret = SignUtil.buildSecret(devid, random, timestamp, token, programCode);
        String sign = SignUtil.buildProgramSign(map, secret);
        api = ServiceFactory.create(ApiService.class);

        if (jsonObject != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
            return api.postSignedBody(url, body, key, devid, random, timestamp, token, programCode, sign);
        }
        // Reached only when jsonObject is null.
        return api.postSigned(url, key, devid, random, timestamp, token, programCode, sign);

    }

    /**
     * Signed GET that sends the signing values without any body.
     */
    public Call getSigned(String url, LinkedHashMap map, String programCode) {

        String key = SignUtil.joinKeys(map);
        String devid = "";
        // A devid key mapped to null throws on toString, while an empty one falls back to the
        // application's deviceId.
        if (map.containsKey("devid")) {
            devid = map.get("devid").toString();
        }

        if (StringUtils2.isEmpty(devid)) {
            devid = ReaderApplication.getInstance().deviceId;
        }
        String random = String.valueOf(Math.random());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = "";
        // A token key mapped to null leaves the token empty.
        if (map.containsKey("token") && map.get("token") != null) {
            token = map.get("token").toString();

        }
        // Unlike the post methods, an empty token is signed as empty and never replaced by the
        // account's token.
        String secret = SignUtil.buildSecret(devid, random, timestamp, token, programCode);
        String sign = SignUtil.buildProgramSign(map, secret);
        api = ServiceFactory.create(ApiService.class);

        return api.getSigned(url, key, devid, random, timestamp, token, programCode, sign);

    }

    /**
     * devid from the map wins only when non-null, even if it is empty; otherwise the application's
     * deviceId is used.
     */
    public Call getSignedWithDevice(String url, LinkedHashMap map, String programCode) {

        String key = SignUtil.joinKeys(map);
        // Starts from the application's deviceId, so no null check is needed when the map has no
        // devid.
        String devid = ReaderApplication.getInstance().deviceId;
        if (map.containsKey("devid") && map.get("devid") != null) {
            devid = map.get("devid").toString();
        }

        String random = String.valueOf(Math.random());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = "";
        if (map.containsKey("token") && map.get("token") != null) {
            token = map.get("token").toString();

        }
        // As in getSigned, the token comes only from the map.
        String secret = SignUtil.buildSecret(devid, random, timestamp, token, programCode);
        String sign = SignUtil.buildProgramSign(map, secret);
        api = ServiceFactory.create(ApiService.class);

        return api.getSigned(url, key, devid, random, timestamp, token, programCode, sign);

    }

    //********************会员中心其他接口********************
    // 用户登录
    public String getLoginUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/login";
    }
    // 获取用户信息
    public String getUserInfoUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/userInfo";
    }
    // 合并账户
    public String getBindFromOtherUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/bindFromOther";
    }
    // 第三方登录
    public String getLoginByOtherUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/loginByOther";
    }
    // 用户资料修改
    public String getModifyUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/modify";
    }
    // 密码重置
    public String getForgetPasswordUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/forgetPassword";
    }
    // 绑定手机号
    public String getChangePhoneUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/changePhone";
    }
    // 账号注销
    public String getLogoutUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/logout";
    }
    // 子账号创建
    public String getOpenAccountsUrl() {
        return ReaderApplication.getInstance().memberApiUrl + "/openAccounts";
    }
    // 上传头像
    public String getUploadPortraitUrl(String siteId) {
        // Uses globalAddress instead of memberApiUrl, and sends siteId as the id parameter.
        return ReaderApplication.getInstance().globalAddress + "amuc/api/member/uploadPortrait?id=" + siteId;
    }
    // 我的评论回复
    public String getMyDiscussReplyUrl(int i, String userId) {
        // Same parameters as getMyDiscussUrl, but with page placed before userID.
        String myDiscussUrl = ReaderApplication.getInstance().homeAddress + "myDiscussReply?page=" + i + "&userID=" + userId + "&siteID=" + ReaderApplication.siteId;
        Log.i(TAG, TAG + "-loadingData-" + myDiscussUrl);
        return myDiscussUrl;
    }
    // 我的关注接口
    public String getMyAuthorViewUrl(int i, String userId) {
        // The user id is sent under the name id rather than userID.
        String getMyAuthorViewUrl = ReaderApplication.getInstance().homeAddress + "myAuthorView?page=" + i + "&id=" + userId + "&siteID=" + ReaderApplication.siteId;
        Log.i(TAG, TAG + "-loadingData-" + getMyAuthorViewUrl);
        return getMyAuthorViewUrl;
    }
    // 我的收藏接口
    public String getMyFavUrl(int i, String userId) {
        String myFavUrl = ReaderApplication.getInstance().homeAddress + "myFav?page=" + i + "&userID=" + userId + "&siteID=" + ReaderApplication.siteId;
        Log.i(TAG, TAG + "-loadingData-" + myFavUrl);
        return myFavUrl;
    }
    // 我的活动接口
    public String getMyActivityListUrl(int i, String userId) {
        String myActivityListUrl = ReaderApplication.getInstance().homeAddress + "myActivityList?page=" + i + "&userID=" + userId + "&siteID=" + ReaderApplication.siteId;
        // Logs at debug level without the tag prefix used by the other list getters.
        Log.d(TAG, "-getMyActivityUrl- " + myActivityListUrl);
        return myActivityListUrl;
    }
    // 我的问政
    public String getMyQaUrl(int i, String userId) {
        String myQaUrl = ReaderApplication.getInstance().homeAddress + "myQa?page=" + i + "&userID=" + userId + "&siteID=" + ReaderApplication.siteId;
        Log.i(TAG, TAG + "-getMyAskGovUrl-" + myQaUrl);
        return myQaUrl;
    }
    // 消息
    public String getMessageUrl(int page) {
        // Carries only the page and the site id, with no user id.
        String getMessageUrl = ReaderApplication.getInstance().homeAddress + "message?page=" + page + "&siteID=" + ReaderApplication.siteId;
        Log.i(TAG, TAG + "-loadingData-" + getMessageUrl);
        return getMessageUrl;
    }
}
