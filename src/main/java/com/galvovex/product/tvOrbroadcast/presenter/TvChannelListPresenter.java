/*
 * Loads the TV channel list for a site and channel type and pushes either the parsed channels or
 * an error message to a TVChannelListView. The JSON body from TvRequest is parsed into a TVResult;
 * status 0 with data shows the channels, other parsed outcomes show one failure text, and a
 * transport failure shows a separate interface error text. detachView clears the view, after which
 * late responses are dropped by the null checks.
 */
package com.galvovex.product.tvOrbroadcast.presenter;

import android.app.Activity;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.tvOrbroadcast.api.TvRequest;
import com.galvovex.product.tvOrbroadcast.bean.TVChannelListBean;
import com.galvovex.product.tvOrbroadcast.view.TVChannelListView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TvChannelListPresenter implements BasePresenter {

    private TVChannelListView view;
    private Activity activity;
    private ReaderApplication application;

    public TvChannelListPresenter(Activity activity, TVChannelListView tvChannelListView) {
        this.view = tvChannelListView;
        this.activity = activity;
        // The application holds the subscribe address used as the request base.
        application = (ReaderApplication) activity.getApplicationContext();

    }

    /**
     * 获取频道列表数据
     */
    public void loadChannelList(int siteID, int channelType) {
        TvRequest.getInstance().getChannelList(application.subscribeAddress, siteID, channelType, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {

                // An empty body ends the callback without telling the view.
                if (StringUtils2.isEmpty(data)) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<TVChannelListBean.TVResult>() {
                }.getType();
                TVChannelListBean.TVResult result;
                try {
                    // Gson's JsonSyntaxException extends JsonParseException, so malformed JSON is
                    // caught here and shown as a failure.
                    result = gson.fromJson(data, type);
                } catch (JsonParseException e) {
                    if (view != null)
                        view.showChannelListError("获取频道列表失败！");
                    return;
                }
                // A null parse result also ends silently.
                if (result != null) {

                    if (result.getStatus() == 0) {
                        TVChannelListBean channelListBean = result.getData();
                        if (channelListBean != null) {
                            if (view != null) view.showChannels(channelListBean);
                        } else {
                            if (view != null)
                                view.showChannelListError("获取频道列表失败！");
                        }
                    } else {
                        if (view != null)
                            view.showChannelListError("获取频道列表失败！");
                    }
                }

            }

            @Override
            public void onFailure2(String error) {
                if (view != null)
                    view.showChannelListError("频道列表接口异常！");
            }

            @Override
            public void onStart() {

            }
        });


    }

    /**
     * Call this when the screen goes away; responses that arrive later find no view and are
     * ignored.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void stop() {

    }
}
