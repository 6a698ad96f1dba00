/*
 * Sends an activity signup to the server and forwards the raw reply text to an ActivityJoinView.
 * buildParams collects the form values, the site id and location data into a map, and
 * submitActivity sends that map as a GET request to the saveActivity address.
 */
package com.galvovex.product.campaign.presenter;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.view.ActivityJoinView;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class SaveActivityPresenter implements BasePresenter {
    private ActivityJoinView view;
    private ReaderApplication application;

    public SaveActivityPresenter(ActivityJoinView view, ReaderApplication application) {
        this.view = view;
        this.application = application;
    }

    public void submitActivity(HashMap params) {

        // The params map is sent to the save URL with a GET request, and the reply arrives in the
        // callback below.
        HttpRequestManager.getInstance().getWithMap(getSaveUrl(), params, new LoadCallback<String>() {
            /**
             * 开始加载之前，一般在该方法中执行对话框的显示，或者做一些初始化的工作
             */
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String str) {
                // A null reply shows no result, but loading is still hidden afterwards.
                if (str != null) {
                    view.showJoinResult(str);
                }
                view.hideLoading();
            }

            @Override
            public void onFailure2(String message) {
                // A failed request only hides loading, so the view receives no result and no
                // message.
                view.hideLoading();
            }
        });
    }

    public String getSaveUrl() {
        // Appends the endpoint name to the global base address string resource.
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "saveActivity";
    }


    /**
     * siteId is the application's siteId. Longitude and latitude are sent
     * as strings.
     */
    public HashMap buildParams(int attid, String userID, String userName, String realName, String phoneNumber, String deviceId, String headUrl) {
        HashMap params = new HashMap();
        // Unlike the other numeric values, fileId is stored as an Integer rather than a String.
        params.put("fileId", attid);
        params.put("userID", userID);
        params.put("siteId", ReaderApplication.siteId + "");
        params.put("userName", userName);
        params.put("realName", realName);
        params.put("phone", phoneNumber);
        params.put("longitude", ReaderApplication.getInstance().locationHelper.getLongitude() + "");
        params.put("latitude", ReaderApplication.getInstance().locationHelper.getLatitude() + "");
        // The address comes from the application's location helper, read when buildParams is
        // called.
        params.put("location", ReaderApplication.getInstance().locationHelper.getAddress());
        params.put("device", deviceId);
        params.put("userImage", headUrl);
        return params;
    }


    /**
     * Has nothing to release, since no request handle is kept.
     */
    @Override
    public void stop() {

    }
}
