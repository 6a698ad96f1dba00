/*
 * Posts account logins for LoginView, either directly through login or through a third-party
 * account through loginThirdParty. Each goes to its own endpoint with this presenter as the
 * LoadCallback. isThirdParty is set before each post and passed to onAccountLoaded, so if requests
 * overlap, a reply carries the flag of the most recent call.
 */
package com.galvovex.product.memberCenter.presenter;

import android.util.Log;

import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ThirdPartyLoginPresenter implements LoadCallback<String>, BasePresenter {
    private static final String TAG = "i";
    private boolean isThirdParty = false;
    private LoginView view;
    /**
     * Keeps the fields of the last third-party login; login does not change it.
     */
    private HashMap params = new HashMap();

    public ThirdPartyLoginPresenter(LoginView view) {
        this.view = view;
    }


    public void login(LinkedHashMap fields, JSONObject param, String tag) {
        isThirdParty = false;
        MemberCenterService.getInstance().postForm(MemberApi.getInstance().getLoginUrl(),
                fields, param, this, tag);
    }

    public void loginThirdParty(LinkedHashMap fields, JSONObject param, String tag) {
        isThirdParty = true;
        params = fields;
        MemberCenterService.getInstance().postForm(MemberApi.getInstance().getLoginByOtherUrl(),
                fields, param, this, tag);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    /**
     * The account parsed from the reply, which may be null, is passed to the view without checks.
     */
    @Override
    public void onSuccess(String response) {
        Account account = Account.objectFromData(response);
        LogUtils.log("-login-onSuccess-" + response + ",isLoginOthers:" + isThirdParty);
        view.onAccountLoaded(account, isThirdParty);
        view.hideLoading();
    }

    /**
     * Unlike onSuccess, this checks view for null. An empty failure response is replaced by a
     * fixed parameter-error text.
     */
    @Override
    public void onFailure2(String response) {
        Log.i(TAG, TAG + "-login-onFail-" + response);
        if (view != null) {
            view.hideLoading();

            if (StringUtils2.isEmpty(response)) {
                view.showError("参数错误，请稍后重试");
            } else {
                view.showError(response);
            }
        }
    }

    /**
     * Nothing to prepare: each request is sent by its own call.
     */
    public void start() {
    }

    @Override
    public void stop() {

    }
}
