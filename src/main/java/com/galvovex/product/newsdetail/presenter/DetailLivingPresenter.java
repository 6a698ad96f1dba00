/*
 * Loads a live-coverage page and keeps it fresh by polling. loadPage requests the liveView URL
 * built by buildUrl and hands the parsed LivingResponse both to the LivingView and to an EventBus
 * LiveDetailMessage. stop() starts a 10-second poll that repeats the request and shows a new-data
 * button when the newest item's fileId differs from the one DetailLivingFragment recorded; it also
 * requests counts, which are posted as a CountsMessage. Polling ends when a response reports a
 * status other than 1, or when stop2 clears the timer. The timer and task are static, so every
 * instance shares them.
 */
package com.galvovex.product.newsdetail.presenter;

import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.newsdetail.api.LiveDetailRepository;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.bean.CountsBean;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.product.newsdetail.view.LivingView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.welcome.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailLivingPresenter implements BasePresenter {
    private ReaderApplication app;
    /**
     * The live id, sent as the id query parameter on every page and poll request.
     */
    private final String id;
    /**
     * Used only for the counts request made from stop().
     */
    private final int fileId;
    private LivingView view;
    /**
     * In milliseconds, and used both as the first delay and as the period, so the first poll fires
     * 10 s after stop() and then every 10 s.
     */
    private final int refreshInterval = 10 * 1000;

    /**
     * Static so that any instance, including stop2, can cancel the running poll.
     */
    public static TimerTask pollTask;
    public static Timer pollTimer;
    /**
     * The last main status seen; it starts at -1 before any response, and any value other than 1
     * stops polling.
     */
    private int livingStatus = -1;
    /**
     * page and lastFileId are read only when the poll task builds its URL.
     */
    private int page = 0;
    private int lastFileId = 0;

    public DetailLivingPresenter(LivingView view, ReaderApplication app, String id, int fileId) {
        this.view = view;
        this.app = app;
        this.id = id;
        this.fileId = fileId;
    }

    /**
     * Starts the poll: it creates the task and timer only when no timer is held, then requests the
     * counts. A timer that a callback cancelled stays non-null, so calling this again does not
     * restart polling until stop2 has nulled both fields; a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    @Override
    public void stop() {
        Log.i("DetailLivingPresenterIml", "initialized()");
        if (pollTimer == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i("DetailLivingPresenterIml", "查询是否有新消息");
                    LiveDetailRepository.getInstance().getLiveList(buildUrl(page, id, 0, lastFileId), pollCallback);
                }
            };
        }
        if (pollTimer == null) {
            pollTimer = new Timer();
            // Runs the task on the Timer's own background thread with fixed-delay timing, so a
            // slow tick pushes back the ticks after it.
            pollTimer.schedule(pollTask, refreshInterval, refreshInterval);
        }
        // 请求直播计数
        NewsDetailRepository2.getInstance().loadCounts(fileId, 0, countsCallback);
    }

    /**
     * Handles explicit page loads: it shows loading on start, then either data or an exception
     * message, and hides loading on every success path. A failed request shows an error instead.
     */
    LoadCallback<String> loadCallback = new LoadCallback<String>() {

        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onSuccess(String json) {
            Log.i("DetailLivingPl", "-DetailLivingPl-onSuccess-" + json);
            // The text null is treated like an empty body.
            if (json != null && !json.equals("") && !json.equals("null")) {
                ResultBean resultBean = ResultBean.objectFromData(json);
                // Null when the envelope or its data is missing, and that null is still posted on
                // the EventBus and passed to showLivingData below.
                LivingResponse response = resultBean != null && resultBean.getData() != null ? LivingResponse.objectFromData(resultBean.getData().toString()) : null;
                if (response != null && response.getMain() != null) {
                    livingStatus = response.getMain().getStatus();
                    // 直播不在进行中时停止轮询
                    if (livingStatus != 1) {
                        if (pollTask != null) {
                            pollTask.cancel();
                        }
                        if (pollTimer != null) {
                            pollTimer.cancel();
                        }
                    }
                }
                if (response != null
                        && response.getMain() != null
                        && response.getMain().getConfig() != null
                        && response.getMain().getConfig().getVideos() != null) {
                    List<LivingResponse.VideoEntity> videos = response.getMain().getConfig().getVideos();
                    if (videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            try {
                                // currentStatus is read from the top level of the raw body,
                                // outside the data envelope, and maps each video's streamId to its
                                // status; for example {"currentStatus":{"s1":"live"}} sets live on
                                // the video whose streamId is s1. A missing key throws
                                // JSONException, which leaves that video unchanged while the loop
                                // continues.
                                JSONObject jsonObjectTime = new JSONObject(json);
                                if (jsonObjectTime.has("currentStatus")) {
                                    String temp = jsonObjectTime.getJSONObject("currentStatus").getString(videos.get(i).getStreamId());
                                    response.getMain().getConfig().getVideos().get(i).setCurrentStatus(temp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                EventBus.getDefault().post(new LiveDetailMessage(response));
                view.showLivingData(response);
            } else {
                view.showException("没有请求到数据");
            }

            view.hideLoading();
        }

        @Override
        public void onFailure2(String s) {
            view.showError("请求错误");
            view.hideLoading();
        }
    };


    /**
     * Handles each timer tick and shows nothing on start or failure, so a failed poll is simply
     * retried on the next tick.
     */
    LoadCallback<String> pollCallback = new LoadCallback<String>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String json) {

            if (json != null && !json.equals("") && !json.equals("null")) {

                ResultBean resultBean = ResultBean.objectFromData(json);
                LivingResponse response = resultBean != null && resultBean.getData() != null ? LivingResponse.objectFromData(resultBean.getData().toString()) : null;

                if (response != null && response.getMain() != null) {

                    livingStatus = response.getMain().getStatus();
                    if (livingStatus != 1) {
                        if (pollTask != null) {
                            pollTask.cancel();
                        }
                        if (pollTimer != null) {
                            pollTimer.cancel();
                        }
                    }
                    if (response.getMain().getConfig() != null && response.getMain().getConfig().getVideos() != null) {
                        List<LivingResponse.VideoEntity> videos = response.getMain().getConfig().getVideos();
                        if (videos.size() > 0) {
                            for (int i = 0; i < videos.size(); i++) {
                                try {
                                    JSONObject jsonObjectTime = new JSONObject(json);
                                    if (jsonObjectTime.has("currentStatus")) {
                                        String temp = jsonObjectTime.getJSONObject("currentStatus").getString(videos.get(i).getStreamId());
                                        response.getMain().getConfig().getVideos().get(i).setCurrentStatus(temp);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    EventBus.getDefault().post(new LiveDetailMessage(response));

                    // The button appears only when the fragment has recorded a first item (a
                    // non-zero id) and the newest fetched item has a different fileId.
                    if (response.getList() != null && response.getList().size() > 0) {
                        if (response.getList().get(0).getFileId() != DetailLivingFragment.firstItemId) {
                            if (DetailLivingFragment.firstItemId != 0) {
                                view.showNewDataButton();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure2(String s) {
        }
    };

    /**
     * fileId becomes the lastFileId query parameter and asc is passed through unchanged; the id
     * comes from the constructor.
     */
    public void loadPage(int page, int fileId, int asc) {
        LiveDetailRepository.getInstance().getLiveList(buildUrl(page, id, fileId, asc), loadCallback);
    }

    private String buildUrl(int page, String id, int fileId, int asc) {
        // For page 0, id 12, fileId 0 and asc 1 the query is
        // page=0&id=12&lastFileId=0&siteId=<appSiteId>&asc=1, appended after the
        // app_global_address string resource and liveView?. No value is URL-encoded, so id must
        // already be URL-safe.
        StringBuffer params = new StringBuffer();
        params.append("page=").append(page);
        params.append("&id=").append(id);
        params.append("&lastFileId=").append(fileId);
        // siteId is taken from app.appSiteId.
        params.append("&siteId=").append(app.appSiteId);
        params.append("&asc=").append(asc);
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "liveView?" + params.toString();
    }

    /**
     * Counts are posted only for non-empty bodies; failures and empty bodies are dropped without
     * any view call.
     */
    LoadCallback<String> countsCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            if (response != null && !response.equals("")) {
                CountsBean countsBean = JsonUtil.fromJson(response, CountsBean.class);
                EventBus.getDefault().post(new EventMessage.CountsMessage(countsBean));

            }
        }

        @Override
        public void onFailure2(String s) {

        }
    };

    /**
     * Cancels and clears the shared timer and task, so a later stop() builds fresh ones. While the
     * status stays 1, the static timer keeps polling until this runs.
     */
    public void stop2() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }
}
