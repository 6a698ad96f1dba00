/*
 * Sends a phone change form to the change-phone endpoint and turns the JSON reply into
 * ThirdLoginView calls. Success calls onPhoneChanged(true); anything else calls showResult(false,
 * ...) with the server message or a fixed failure text. bindPhone posts with this presenter as the
 * callback, and MemberCenterService then drives the LoadCallback methods.
 */
package com.galvovex.product.memberCenter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.ThirdLoginView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter implements LoadCallback<String>, BasePresenter {
    private static final String TAG = ThirdPartyLoginPresenter.class.getSimpleName();
    private ThirdLoginView view;

    public BindPhonePresenter(ThirdLoginView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        // message is read before the status check so the server's text can be reused in the
        // failure branch.
        String message = null;

        // An empty response makes no view call. JSON without "message" or "status" makes getString
        // or getInt throw JSONException, which is only printed.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                message = jsonObject.getString("message");
                // Success needs both status 0 and the exact message "success". In that case
                // onPhoneChanged(true) is the only signal sent.
                if (jsonObject.getInt("status") == 0 && "success".equals(jsonObject.getString("message"))) {
                    view.onPhoneChanged(true);
                }else if(!TextUtils.isEmpty(jsonObject.getString("message")))
                {
                    view.showResult(false, message);
                }else
                {
                    view.showResult(false, "更改失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure2(String response) {
        // Transport failures ignore the response and show the fixed failure text.
        view.showResult(false,"更改失败");
    }

    /**
     * fields are posted as they are with no JSON body, and tag is passed through to the service.
     */
    public void bindPhone(LinkedHashMap<String, String> fields, String tag) {
        MemberCenterService.getInstance().postForm(MemberApi.getInstance().getChangePhoneUrl(),
                fields, null, this, tag);
        Log.d(TAG, "bindPhone: " + fields);
    }

    @Override
    public void stop() {

    }
}
