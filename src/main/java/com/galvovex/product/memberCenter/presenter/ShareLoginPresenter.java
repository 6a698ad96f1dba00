/*
 * Handles third-party account linking and profile requests for a member-profile screen. login
 * either posts an unbind request for the named provider or starts a ShareSDK user-info
 * authorization, whose PlatformActionListener callbacks onComplete, onError and onCancel land back
 * here; onComplete then posts a bind request. fetchBindInfo, updateProfile, updateProfileBrief and
 * bindDevice each post a form through MemberCenterService to a MemberApi URL and route the reply
 * through one of the LoadCallback fields. account, requestTag, platformName and params are fields
 * shared between a request and its later callback, so a new call made before the previous reply
 * arrives overwrites what that reply will read.
 */
package com.galvovex.product.memberCenter.presenter;

import android.net.Uri;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.view.ProfileEditView;
import com.galvovex.product.util.StringCallback;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 分享相关的业务逻辑对象ShareLoginPresenter
 */
public class ShareLoginPresenter implements PlatformActionListener, BasePresenter {

    private static final String TAG = "s";
    /**
     * Set by login, fetchBindInfo and bindDevice. onComplete reads its member uid, so login must
     * have set it before an authorization completes.
     */
    private Account account;
    private ProfileEditView view;
    /**
     * Last tag passed in; every form posted by this class carries it.
     */
    String requestTag;
    /**
     * Set only by bindDevice. The nested success in permissionCallback hands it the raw column
     * response, so that path needs bindDevice to have supplied it.
     */
    private StringCallback settingsStore;
    private JSONObject params;
    /**
     * Set by login. loginCallback compares it with the three provider keys to pick which unbound
     * notice the view gets.
     */
    private String platformName;

    public ShareLoginPresenter(ProfileEditView view) {
        this.view = view;
    }

    /**
     * With isBind true, pwd is sent as the oid of the provider account to unlink, and the reply
     * goes to loginCallback; otherwise the provider is authorized through ShareSDK. A name other
     * than "tencent_QQ", "tencent_wechat" or "sina_weibo" matches no branch, so no authorization
     * starts.
     */
    public void login(String name, Account account, boolean isBind, String pwd, String requestTag) {
        this.requestTag = requestTag;
        this.platformName = name;
        this.account = account;
        // Loading is cleared at the start; only the authorization branch shows it again.
        view.hideLoading();
        if (isBind) {
            LinkedHashMap<String, String> loginMap = new LinkedHashMap<>();
            loginMap.put("uid", this.account.getMember().getUid());
            loginMap.put("provider", this.platformName);
            loginMap.put("oid", pwd);
            try {
                // params holds the same pairs as loginMap in JSON form, and both go to postForm.
                params = new JSONObject(loginMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MemberCenterService.getInstance().postForm(MemberApi.getInstance().getUnbindUrl(), loginMap, params, loginCallback, this.requestTag);
            Platform qzone;
            if (platformName.equals("tencent_QQ")) {
                qzone = new QZone();
            } else if (platformName.equals("tencent_wechat")) {
                qzone = new Wechat();
            } else if (platformName.equals("sina_weibo")) {
                qzone = new SinaWeibo();
            }
        } else {
            view.showLoading();
            Platform qz;
            if (platformName.equals("tencent_QQ")) {
                qz = new QZone();
                // authorize makes this presenter the listener, so the outcome arrives in
                // onComplete, onError or onCancel.
                authorize(qz, "isAuthorizeQQ");
            } else if (platformName.equals("tencent_wechat")) {
                qz = new Wechat();
                authorize(qz, "isAuthorizeWechat");
            } else if (platformName.equals("sina_weibo")) {
                qz = new SinaWeibo();
                authorize(qz, "isAuthorizeSina");
            }
        }
    }

    /**
     * Sends the uid both in the query string and in the form, with no JSON body. bindCallback only
     * refreshes the bound-account list on success, or hides loading on failure.
     */
    public void fetchBindInfo(Account account, String requestTag) {
        this.account = account;
        this.requestTag = requestTag;

        LinkedHashMap<String, String> loginMap = new LinkedHashMap<>();
        loginMap.put("uid", this.account.getMember().getUid());
        String url = MemberApi.getInstance().getOpenAccountsUrl() + "?uid=" + this.account.getMember().getUid();
        MemberCenterService.getInstance().postForm(url, loginMap, null, bindCallback, this.requestTag);
    }

    /**
     * Only nickname is URL-encoded, so a nickname "A B" is sent as "A%20B"; uid, sex and birthday
     * go in as their toString text. The reply goes to profileCallback.
     */
    public void updateProfile(LinkedHashMap loginMap, String requestTag) {
        this.requestTag= requestTag;
        // The nickname is encoded into the query; a null uid, sex or birthday throws from toString.
        String url = MemberApi.getInstance().getModifyUrl()+"?uid="+loginMap.get("uid").toString()+"&nickname="+Uri.encode(String.valueOf(loginMap.get("nickname")))+"&sex="+loginMap.get("sex").toString()+"&birthday="+loginMap.get("birthday").toString();
        MemberCenterService.getInstance().postForm(url, loginMap, null, profileCallback, this.requestTag);
    }

    /**
     * Same request as updateProfile without the sex parameter.
     */
    public void updateProfileBrief(LinkedHashMap loginMap, String requestTag) {
        this.requestTag= requestTag;
        String url = MemberApi.getInstance().getModifyUrl()+"?uid="+loginMap.get("uid").toString()+"&nickname="+Uri.encode(String.valueOf(loginMap.get("nickname")))+"&birthday="+loginMap.get("birthday").toString();
        MemberCenterService.getInstance().postForm(url, loginMap, null, profileCallback, this.requestTag);
    }

    /**
     * Posts uid, devid and token to the logout URL from MemberApi. permissionCallback signs the
     * view out whether the post succeeds or fails.
     */
    public void bindDevice(Account account, String deviceToken, String requestTag, StringCallback liveNewsFragment) {
        this.account = account;
        this.requestTag = requestTag;
        this.settingsStore = liveNewsFragment;
        String url = MemberApi.getInstance().getLogoutUrl();
        LinkedHashMap<String, String> loginMap = new LinkedHashMap<>();
        loginMap.put("uid", this.account.getMember().getUid());
        loginMap.put("devid", deviceToken);
        loginMap.put("token", this.account.getMember().getToken());
        try {
            params = new JSONObject(loginMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MemberCenterService.getInstance().postForm(url, loginMap, params, permissionCallback, this.requestTag);
    }

    LoadCallback<String> permissionCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String response) {
            view.onLoggedOut();
            // After the view is signed out, column ids are requested again with -1. Loading stays
            // shown until this nested request ends.
            WelcomeRepository.getInstance().loadColumnIds(-1, new LoadCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    // The raw string is handed over before parsing, so settingsStore gets it even
                    // when it is not valid JSON.
                    settingsStore.onResult(s);
                    try {

                        JSONObject json = new JSONObject(s);
                        String result = json.optString("code");

                        // Only code "0001" caches the permitted ColumnId under a per-site key and
                        // posts EmptyBoxQ (the column permissions changed); any other code changes nothing.
                        if (result.equals("0001")) {
                            WelcomeRepository.getInstance().cache.put("cache_Permission_Column_Id__siteID_" + ReaderApplication.siteId, json.optString("ColumnId"));
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MemberSession.EmptyBoxQ());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached whether or not parsing threw, since the catch falls through.
                    view.hideLoading();
                }

                @Override
                public void onFailure2(String s) {
                    Log.i(TAG, TAG+" Column Permission failed");
                    view.hideLoading();
                }
            });
        }

        @Override
        public void onFailure2(String desc) {
            // Failure still calls onLoggedOut, so the view ends signed out either way.
            view.onLoggedOut();
            view.hideLoading();
        }
    };

    LoadCallback<String> loginCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            // login hid loading before posting, so success does not hide it again.
            view.showBoundAccounts(response);
            if (platformName.equals("tencent_QQ")) {
                view.onQqUnbound();
            } else if (platformName.equals("tencent_wechat")) {
                view.onWechatUnbound();
            } else if (platformName.equals("sina_weibo")) {
                view.onWeiboUnbound();
            }
        }

        @Override
        public void onFailure2(String desc) {
            view.hideLoading();
            view.showError(desc);
        }
    };

    LoadCallback<String> bindResultCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
            //ignore
        }

        @Override
        public void onSuccess(String s) {
            view.showBoundAccounts(s);
            view.hideLoading();
            // A successful bind shows a fixed message through showError.
            view.showError("绑定成功");
        }

        @Override
        public void onFailure2(String desc) {
            view.hideLoading();
            view.showError(desc);
        }
    };

    LoadCallback<String> bindCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
            //ignore
        }

        @Override
        public void onSuccess(String s) {
            // Success only refreshes the list; loading is hidden only on failure.
            view.showBoundAccounts(s);
        }

        @Override
        public void onFailure2(String desc) {
            view.hideLoading();
        }
    };

    LoadCallback<String> profileCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String s) {
            // Success shows a fixed message, and failure shows the server's desc through the same
            // method.
            view.showProfileUpdateResult("修改资料成功！");
            view.hideLoading();
        }

        @Override
        public void onFailure2(String desc) {
            view.hideLoading();
            view.showProfileUpdateResult(desc);
        }
    };

    private void authorize(Platform plat, String pwd) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // showUser(null) asks the platform for the user's profile, so the listener calls carry
        // action ACTION_USER_INFOR, the action they check for.
        plat.showUser(null);
    }

    /**
     * Maps the platform to a provider key and a nickname: QZone and Wechat read "nickname",
     * SinaWeibo reads "name", and any other platform keeps its own name with an empty nickname.
     * For an action other than ACTION_USER_INFOR both stay empty, yet the bind request is still
     * posted with them. The oid comes from the platform's stored user id, and the reply goes to
     * bindResultCallback.
     */
    @Override
    public void onComplete(Platform platform, int action, final HashMap<String, Object> stringObjectHashMap) {
        String name = "";
        String nickName = "";
        if (action == Platform.ACTION_USER_INFOR) {
            if (QZone.NAME.equals(platform.getName())) {
                name = "tencent_QQ";
                nickName = MapUtils.getString(stringObjectHashMap, "nickname");
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                name = "sina_weibo";
                nickName = MapUtils.getString(stringObjectHashMap, "name");
            } else if (Wechat.NAME.equals(platform.getName())) {
                name = "tencent_wechat";
                nickName = MapUtils.getString(stringObjectHashMap, "nickname");
            } else {
                name = platform.getName();
            }
        }

        LinkedHashMap<String, String> loginMap = new LinkedHashMap<>();
        loginMap.put("uid", this.account.getMember().getUid());
        loginMap.put("provider", name);
        loginMap.put("nickname", nickName);
        loginMap.put("oid", platform.getDb().getUserId());
        try {
            params = new JSONObject(loginMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MemberCenterService.getInstance().postForm(MemberApi.getInstance().getBindUrl(), loginMap, params, bindResultCallback, this.requestTag);
    }

    @Override
    public void onError(Platform platform, int action, final Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            view.hideLoading();
            view.showError("授权失败");
            if (QZone.NAME.equals(platform.getName())) {
                view.setQqBound(false);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                view.setWeiboBound(false);
            } else if (Wechat.NAME.equals(platform.getName())) {
                view.setWechatBound(false);
            }
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            view.hideLoading();
            view.showError("授权取消");
            if (QZone.NAME.equals(platform.getName())) {
                view.setQqBound(false);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                view.setWeiboBound(false);
            } else if (Wechat.NAME.equals(platform.getName())) {
                view.setWechatBound(false);
            }
        }
    }

    @Override
    public void stop() {

    }
}
