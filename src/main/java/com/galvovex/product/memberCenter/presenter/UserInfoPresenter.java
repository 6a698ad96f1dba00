/*
 * The LoadCallback methods cast the untyped reply to a String and forward it to
 * onUnregisterSucceeded or onUnregisterFailed, which update ProfileView. onStart shows loading
 * when the service begins the request.
 */
package com.galvovex.product.memberCenter.presenter;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.ProfileView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.LinkedHashMap;

/**
 * Posts a uid to the account deactivation endpoint and passes the outcome to ProfileView.
 */
public class UserInfoPresenter implements LoadCallback, BasePresenter {

    private ProfileView view;
    private Activity activity;
    private ReaderApplication application;

    /**
     * The callback is untyped and delivers Object, so the reply is cast to String before it is
     * forwarded.
     */
    @Override
    public void onSuccess(Object response) {
        onUnregisterSucceeded((String) response);
    }

    @Override
    public void onFailure2(Object response) {
        onUnregisterFailed((String)response);
    }

    public UserInfoPresenter(Activity activity, ProfileView view) {
        // The Activity's application context must be the ReaderApplication, or this cast fails in
        // the constructor.
        this.application = (ReaderApplication) activity.getApplicationContext();
        this.activity = activity;
        this.view = view;
    }

    public void unregister(String uid) {

        // Only the uid is sent, as form data with no JSON body, through the checked variant with
        // the app's versionName.
        LinkedHashMap<String, String> fields2 = new LinkedHashMap<>();
        fields2.put("uid", uid);
        MemberCenterService.getInstance().postFormWithJsonChecked(MemberApi.getInstance().getDeleteUrl(),
                fields2, null, this, application.versionName);
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void stop() {

    }

    /**
     * Hides the loading dialog and reports the deactivation. This does nothing if the view is null.
     */
    public void onUnregisterSucceeded(String response) {

        if (view != null) {
            view.hideLoading();
            view.onUnregistered();
        }
    }

    /**
     * Unlike the success path, this does not hide loading. It only calls onUnregisterFailed on a
     * non-null view.
     */
    public void onUnregisterFailed(String response) {

        if (view != null) {
            view.onUnregisterFailed();
        }
    }
}
