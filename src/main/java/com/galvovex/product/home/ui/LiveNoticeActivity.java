/*
 * Shows a list of upcoming live broadcasts. The list comes from the caller under "liveComingData",
 * or, when none is passed, is fetched in the background and parsed from JSON. Tapping a row opens
 * the live detail screen with that item's file id and title. While the activity exists it listens
 * on the default EventBus for a live-session event and stores the event's id in the cache under
 * "online_liveId". On the next restart it tells a NewsDetailPresenter to exit that session and
 * blanks the cached id.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.adapter.LiveNoticeAdapter;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.bean.LivingNoticeMessageEvent;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Refresh and load-more are both switched off below, and their NewsListCallback methods are left
 * empty.
 */
public class LiveNoticeActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback {

    @Bind(R.id.title_view_title)
    TextView title;
    @Bind(R.id.lv_notice)
    ListViewOfNews liveListView;
    @Bind(R.id.btn_back)
    FrameLayout backBtn;

    /**
     * initArguments replaces this list with the passed one or with null. The adapter is built over
     * it and the click handler reads rows from it by position.
     */
    private List<LiveNotivceModel> liveNotices = new ArrayList<>();

    private LiveNoticeAdapter adapter;
    /**
     * A single instance is reused for every tap; its fileId and title are overwritten before each
     * launch.
     */
    private SeeLiving seeLiving = new SeeLiving();
    /**
     * getLiveData sets this flag and liveId, and onRestart consumes them once.
     */
    private boolean liveEventReceived = false;
    private int liveId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so getLiveData receives events only while
        // this activity is alive.
        EventBus.getDefault().register(this);
        title.setText("直播预告");

        // The null test is needed because initArguments stores null when the extra is absent. Both
        // null and empty lead to a network fetch.
        if (null != liveNotices && liveNotices.size() > 0) {
            setupListView();
        } else {
            loadNotices();
        }
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initArguments(Bundle bundles) {
        // The extra must hold a serialized List of LiveNotivceModel; a missing key yields null
        // rather than an empty list.
        liveNotices = bundles.containsKey("liveComingData") ? (List<LiveNotivceModel>) bundles.getSerializable("liveComingData") : null;
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart with no new event does nothing. Example:
        // an event with id 7 caches "7", and the next restart calls exitLive(7) and caches "".
        if (liveEventReceived) {
            liveEventReceived = false;
            NewsDetailPresenter presenter = new NewsDetailPresenter();
            presenter.exitLive(liveId);
            CacheManager.getInstance(getApplicationContext()).put("online_liveId", "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveData(LivingNoticeMessageEvent event) {
        liveEventReceived = true;
        liveId = event.getLiveId();

        // The int id is concatenated onto "" because the cache stores it as a string.
        CacheManager.getInstance(getApplicationContext()).put("online_liveId", "" + liveId);
    }

    private void setupListView() {
        adapter = new LiveNoticeAdapter(context, liveNotices);
        liveListView.setAdapter(adapter);
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position 0 is taken by the list header
                LiveNotivceModel model = liveNotices.get(position - 1);
                // The same file id goes into seeLiving as a string and under "newsid" as an int.
                // For example, 42 becomes "42" and 42.
                seeLiving.fileId = "" + model.getFileId();
                seeLiving.title = model.getTitle();
                Intent intent = new Intent(LiveNoticeActivity.this, LivingListItemDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putString("sourceType", "1");
                bundle.putInt("liveType", 2);
                bundle.putInt("newsid", model.fileId);
                bundle.putInt("noticeFlag", 1);
                bundle.putBoolean("isFromLiveNoticeActivity", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void loadNotices() {
        // doInBackground runs the network call and parse off the main thread. onPostExecute runs
        // on the main thread, so it may create the adapter and touch the list view.
        new AsyncTask<Void, Void, ArrayList<LiveNotivceModel>>() {
            @Override
            protected ArrayList<LiveNotivceModel> doInBackground(Void... params) {
                return parseNotices(params);
            }

            @Override
            protected void onPostExecute(ArrayList<LiveNotivceModel> arr) {
                onNoticesLoaded(arr);
            }

            protected ArrayList<LiveNotivceModel> parseNotices(Void... params) {
                String result = ReaderHelper.fetchLiveComing(readApp.subscribeAddress, ReaderApplication.siteId);
                ArrayList<LiveNotivceModel> info = new ArrayList<LiveNotivceModel>();
                // A null fetch result returns the empty list, so onNoticesLoaded leaves the screen
                // without an adapter.
                if (result != null) {
                    LiveNotivceModel.LiveNotivceResponse response = JsonUtil.fromJson(result, LiveNotivceModel.LiveNotivceResponse.class);
                    info = response.list;
                }
                return info;
            }

            protected void onNoticesLoaded(ArrayList<LiveNotivceModel> arr) {
                // A null or empty result skips everything, and no adapter is set.
                if (null != arr && arr.size() > 0) {
                    if (null == liveNotices) {
                        liveNotices = new ArrayList<>();
                    }
                    for (int i = 0; i < arr.size(); i++) {
                        LiveNotivceModel model = arr.get(i);
                        // initArguments may have set liveNotices to null, because this path is
                        // still taken when the list is null as well as when it is empty; a new
                        // list is made above in that case.
                        liveNotices.add(model);
                    }
                    if (null != liveNotices && liveNotices.size() > 0) {
                        setupListView();
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
