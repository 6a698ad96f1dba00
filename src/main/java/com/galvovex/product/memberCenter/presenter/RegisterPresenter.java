/*
 * Submits a registration form and reflects the reply in an AccountDataView. register shows
 * loading, takes the URL from MemberApi and posts the map and JSON params with this object as the
 * callback and requestTag attached. onSuccess logs the body and passes the parsed Account to
 * showAccount. onFailure2 shows the error text, hides loading and resets the SMS code input.
 */
package com.galvovex.product.memberCenter.presenter;

import android.util.Log;

import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.AccountDataView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Description : 注册对象-RegisterPresenter
 */
public class RegisterPresenter implements LoadCallback<String>, BasePresenter {

    private static final String TAG = "u";
    private AccountDataView view;

    public RegisterPresenter(AccountDataView view) {

        this.view = view;
    }

    @Override
    public void onStart() {
        //ignore
    }

    @Override
    public void onSuccess(String response) {
        // parser json data
        Account account = Account.objectFromData(response);

        Log.i(TAG, TAG+"-regist-onSuccess-"+response);

        view.showAccount(account);
    }

    @Override
    public void onFailure2(String desc) {
        Log.i(TAG, TAG+"-regist-onFail-"+desc);

        if (null != view) {
            // An empty desc is replaced with a fixed message, so the user always sees some text.
            if(StringUtils2.isEmpty(desc)){
                view.showError("参数错误，请稍后重试");
            }else {
                view.showError(desc);
            }
            view.hideLoading();
            view.resetSmsCodeInput();
        }
    }

    public void register(LinkedHashMap<String,String> loginMap, JSONObject params, String requestTag) {
        view.showLoading();
        String url = MemberApi.getInstance().getRegisterUrl();
        MemberCenterService.getInstance().postForm(url, loginMap, params, this, requestTag);
    }

    @Override
    public void stop() {

    }
}
