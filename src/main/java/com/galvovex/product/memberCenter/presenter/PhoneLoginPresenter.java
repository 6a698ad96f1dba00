/*
 * Handles two login paths. loginByPhone queries the is-register endpoint through a signed Retrofit
 * call and reports to the AccountCallback set by setLoginView. login posts the fields to the
 * bind-from-other endpoint with this presenter as the LoadCallback, which reports to AccountView.
 * setLoginView must be called before loginByPhone, because its callbacks use loginView without a
 * null check.
 */
package com.galvovex.product.memberCenter.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.AccountCallback;
import com.galvovex.product.memberCenter.view.AccountView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginPresenter implements LoadCallback<String>, BasePresenter {

    private static final String TAG = "b";
    /**
     * Only ever set to false in this class, so onAccountLoaded always receives false here.
     */
    private boolean isLoginOthers = false;
    /**
     * Holds the JSON body of the most recent login call, which is sent along with its form fields.
     */
    private JSONObject loginParams;
    private AccountCallback loginView;
    private AccountView view;
    private HashMap params = new HashMap();

    public PhoneLoginPresenter(AccountView view) {
        this.view = view;
    }

    public void setLoginView(AccountCallback loginView) {
        this.loginView = loginView;
    }

    public void loginByPhone(String phone,
                             final LinkedHashMap extraParams, final String tag){
        // phone is appended to the query string without URL encoding.
        String url = MemberApi.getInstance().getIsRegisterUrl()+"?phone="+phone;
        Log.d(TAG,url);
        Call call = MemberApi.getInstance().getSignedWithDevice(url, extraParams, tag);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Every failing path reports null: an unsuccessful or null response, a blank body,
                // a ResultBean that is null or not successful, and a network error in onFailure.
                if(response != null && response.isSuccess()){
                    String data = response.body().toString();
                    if (StringUtils.isBlank(data)) {
                        loginView.onAccountChanged(null);
                        return;
                    }
                    // The same body is parsed twice, first as a ResultBean for its success flag
                    // and then as an Account.
                    ResultBean resultBean = ResultBean.objectFromData(data);
                    if(resultBean == null || !resultBean.isSuccess()){
                        loginView.onAccountChanged(null);
                        return;
                    }

                    Account account = Account.objectFromData(data);
                    Log.i(TAG, TAG + "-login-onSuccess-" + data);
                    // If the body passes as successful but yields no Account, loginView is not
                    // called at all.
                    if (account != null) {
                        loginView.onAccountChanged(account);
                    }
                }else{
                    loginView.onAccountChanged(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.toString();
                loginView.onAccountChanged(null);
            }
        });
    }

    public void login(final LinkedHashMap extraParams,
                      final String tag) {
        isLoginOthers = false;

        // If building the JSON object throws, loginParams keeps the value from the previous call,
        // and that value is what gets posted.
        try {
            loginParams = new JSONObject(extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MemberCenterService.getInstance().postForm(MemberApi.getInstance().getBindFromOtherUrl(),
                extraParams, loginParams, this, tag);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    /**
     * The parsed account, which may be null, goes to the view with the mode flag before loading is
     * hidden.
     */
    @Override
    public void onSuccess(String response) {
        Account account = Account.objectFromData(response);
        Log.i(TAG, TAG + "-login-onSuccess-" + response+",isLoginOthers:"+isLoginOthers);
        view.onAccountLoaded(account,isLoginOthers);
        view.hideLoading();
    }

    /**
     * The raw failure response is shown as the error text, even when it is empty.
     */
    @Override
    public void onFailure2(String response) {
        Log.i(TAG, TAG + "-login-onFail-" + response);
        view.showError(response);
        view.hideLoading();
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
