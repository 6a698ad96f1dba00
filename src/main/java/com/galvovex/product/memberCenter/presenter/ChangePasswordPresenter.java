/*
 * Changes a member's password. changePassword shows loading and posts uid, old password and new
 * password to the update-password endpoint, with this presenter as the callback. Success is
 * broadcast as a MemberSession.FlagTextBox on the default EventBus rather than sent to the
 * EmptyView. Failure hides loading and shows an error on the view.
 */
package com.galvovex.product.memberCenter.presenter;

import android.text.TextUtils;

import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.view.EmptyView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ChangePasswordPresenter implements LoadCallback<String>, BasePresenter {
    private EmptyView view;

    public ChangePasswordPresenter(EmptyView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        // The response body is not inspected: any success posts a true flag with a fixed success
        // text, and hideLoading is not called here.
        MemberSession.FlagTextBox changePasswordState = new MemberSession.FlagTextBox(true,"修改成功");
        org.greenrobot.eventbus.EventBus.getDefault().post(changePasswordState);
    }

    @Override
    public void onFailure2(String response) {
        view.hideLoading();
        // An empty failure response falls back to a fixed generic error text.
        if (TextUtils.isEmpty(response)){
            view.showError("错误");
        }else {
            view.showError(response);
        }
    }

    public void changePassword(Account account, String oldPassword, String newPassword, String tag) {
        view.showLoading();
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        // account.getMember() must not be null. The same map is sent both as form fields and as a
        // JSON body.
        fields.put("uid", account.getMember().getUid());
        fields.put("password", oldPassword);
        fields.put("newPassword", newPassword);
        String url = MemberApi.getInstance().getUpdatePasswordUrl();
        MemberCenterService.getInstance().postForm(url,
                fields, new JSONObject(fields), this, tag);
    }

    @Override
    public void stop() {

    }
}
