/*
 * Loads the detail of one TV or radio channel by ID and passes it to a TelevisionDetailView. The
 * JSON body from TvRequest.getChannelDetail is parsed into a ResultBean; a status of 0 hands its
 * data to the view, while a parse error, a null result or another status shows a failure message,
 * and a transport failure shows an interface error message.
 */
package com.galvovex.product.tvOrbroadcast.presenter;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.tvOrbroadcast.api.TvRequest;
import com.galvovex.product.tvOrbroadcast.bean.TelevisionDetailBean;
import com.galvovex.product.tvOrbroadcast.view.TelevisionDetailView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class TvDetailPresenter implements BasePresenter {

    private TelevisionDetailView view;
    private Activity activity;
    private ReaderApplication application;

    public TvDetailPresenter(Activity activity, TelevisionDetailView view) {
        this.view = view;
        this.activity = activity;
        application = (ReaderApplication) activity.getApplicationContext();
    }

    /**
     * 获取电视/广播详情数据
     */
    public void loadDetail(int listID) {

        // The listID argument is sent as the channel parameter of the detail request.
        TvRequest.getInstance().getChannelDetail(listID, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {

                // An empty body returns without notifying the view.
                if (StringUtils2.isEmpty(data)) {
                    return;
                }
                Gson gson = new Gson();
                TelevisionDetailBean.ResultBean resultBean;
                try {
                    resultBean = gson.fromJson(data, TelevisionDetailBean.ResultBean.class);
                } catch (JsonParseException e) {
                    if (view != null)
                        view.onError("获取电视/广播详情失败!");
                    return;
                }

                // Unlike the list presenter, a null parse result here is reported as an error;
                // with status 0 the data is forwarded even when it is null.
                if (resultBean != null && resultBean.getStatus() == 0) {
                    TelevisionDetailBean detailBean = resultBean.getData();
                    if (view != null) {
                        view.getTelevisionDetailData(detailBean);
                    }
                } else {
                    if (view != null)
                        view.onError("获取电视/广播详情失败!");
                }
            }

            @Override
            public void onFailure2(String error) {
                if (view != null)
                    view.onError("接口异常!");
            }

            @Override
            public void onStart() {

            }
        });


    }

    @Override
    public void stop() {

    }
}
