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
 * Posts a uid and passes the outcome to ProfileView. Note that onSuccess routes to onLoadError and
 * onFailure2 routes to onLoadSuccess.
 */
public class UserInfoPresenter implements LoadCallback, BasePresenter {

    private ProfileView view;
    private Activity activity;
    private ReaderApplication application;

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so a callback with any other type throws
        // ClassCastException.
        onLoadError((String) response);
    }

    @Override
    public void onFailure2(Object response) {
        onLoadSuccess((String)response);
    }

    public UserInfoPresenter(Activity activity, ProfileView view) {
        this.application = (ReaderApplication) activity.getApplicationContext();
        this.activity = activity;
        this.view = view;
    }

    public void loadUserInfo(String uid) {

        LinkedHashMap<String, String> fields2 = new LinkedHashMap<>();
        fields2.put("uid", uid);
        // The application's versionName is used as the request tag.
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
     * Both loading indicators are hidden. This does nothing if the view is null.
     */
    public void onLoadError(String obj) {

        if (view != null) {
            view.hideLoading();
            view.hideLoading2();
        }
    }

    public void onLoadSuccess(String response) {

        if (view != null) {
            view.saveDuration();
        }
    }
}
