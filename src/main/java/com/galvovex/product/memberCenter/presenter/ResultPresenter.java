/*
 * Posts a parameter map to a given URL through MemberCenterService with a raw LoadCallback.
 * Loading is shown on start and hidden on either outcome. On success the model is passed to
 * onResult, and on failure nothing else is reported.
 */
package com.galvovex.product.memberCenter.presenter;

import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.ResultView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class ResultPresenter implements BasePresenter {

    private ResultView view;

   public ResultPresenter(ResultView view){
       this.view=view;
   }

    @Override
    public void stop() {

    }

    public void request(String url,HashMap<String,Object> mapParams){
        MemberCenterService.getInstance().requestWithParams(url, mapParams, new LoadCallback() {
            @Override
            public void onStart() {
                if (null!=view){
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(Object model) {
                view.hideLoading();
                // The cast expects the service to deliver a ResultBean; any other type throws
                // ClassCastException here.
                view.onResult((ResultBean) model);
            }

            @Override
            public void onFailure2(Object desc) {
                   view.hideLoading();
            }
        });
    }
}
