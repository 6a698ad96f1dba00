/*
 * Requests a password reset. forgetPassword posts the caller's fields to the forget-password
 * endpoint as both form data and a JSON body. The LoadCallback methods report the outcome to
 * SwitchView as onPasswordReset(true) or onPasswordReset(false).
 */
package com.galvovex.product.memberCenter.presenter;

import android.util.Log;

import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.SwitchView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ForgetPasswordPresenter implements LoadCallback<String>, BasePresenter {
    private static final String TAG = ThirdPartyLoginPresenter.class.getSimpleName();
    private SwitchView view;

    public ForgetPasswordPresenter(SwitchView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        // The response content is ignored; any success counts as a reset.
        view.onPasswordReset(true);
    }

    @Override
    public void onFailure2(String response) {
        // The failure response is only logged, and the view gets false with no message.
        Log.i(TAG, TAG + "forgetPwd-onFail-" + response);
        view.onPasswordReset(false);
    }

    public void forgetPassword(LinkedHashMap<String, String> fields, String tag) {
        // 只记录字段名，不把密码写进日志
        Log.d(TAG, "forgetPwd: " + (fields != null ? fields.keySet() : null));
        // The caller supplies the complete request content, because fields is sent both directly
        // and wrapped in a JSONObject.
        String url = MemberApi.getInstance().getForgetPasswordUrl();
        MemberCenterService.getInstance().postForm(url,
                fields, new JSONObject(fields), this, tag);
    }

    @Override
    public void stop() {

    }
}
