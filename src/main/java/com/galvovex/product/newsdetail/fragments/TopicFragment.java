/*
 * Lists the current user's topics in one of two modes chosen by the TOPIC_TYPE argument. Mode 0
 * uses TopicInAdapter with TopicListPresenter, which answers through showTopicList and
 * appendTopicList; mode 1 uses NewsListAdapter over string maps with MineTopicPresenter, which
 * answers through showHashList. initViewsAndEvents builds the adapter, presenter and request URL
 * for the mode, so initArguments must set topicType first. A refresh restarts at page 0, and each
 * bottom load asks for the next page while hasMore holds. An EventBus subscription, registered in
 * initViewsAndEvents and dropped in onDestroy, removes entries from the mode 1 list.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.newsdetail.adapter.TopicInAdapter;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.newsdetail.presenter.MineTopicPresenter;
import com.galvovex.product.newsdetail.presenter.TopicListPresenter;
import com.galvovex.product.newsdetail.view.HashListView;
import com.galvovex.product.newsdetail.view.TopicListView;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题列表：我参与的话题或我关注的话题，支持分页加载
 */
public class TopicFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, HashListView, TopicListView, OnViewEventListener {
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.topic_newslist)
    ListViewOfNews listViewOfNews;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.rl_erro_tip)
    RelativeLayout rl_erro_tip;
    private TopicInAdapter topicAdapter;
    /**
     * Stays empty when no account with data is found, yet the request URL is still built with it.
     */
    private String userId = "";
    private List<TopicInBean> topicList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> hashMapList = new ArrayList<>();
    // topicType：我参与的话题(0)，我关注的话题(1)
    private int topicType = 0;
    /**
     * Only the presenter and adapter for the active mode are created; the other pair stays null.
     */
    private TopicListPresenter topicPresenter = null;
    private MineTopicPresenter subscribePresenter = null;
    private NewsListAdapter subscribeAdapter = null;
    private String requestUrl = "";
    /**
     * Zero-based page number sent with each request; onRefreshData resets it and onGetBottomData
     * advances it.
     */
    private int pageIndex = 0;
    /**
     * Overwritten by the hasMore flag of every response; once false, bottom loads do nothing until
     * a response reports more.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_topic_fragment;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void loadData() {
        onRefreshData();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        isInitLoading = true;
        initFooterView();
        bindListView(listViewOfNews, this);
        listViewOfNews.setHeaderDividersEnabled(false);
        Account account = getAccount();
        if (account != null && account.getData() != null) {
            this.userId = account.getData().getId();
        }
        // With no user id the empty tip shows at once, but the adapter and presenter below are
        // still set up.
        if (TextUtils.isEmpty(userId)) {
            showEmptyTip();
        }
        if (topicType == 0) {
            topicAdapter = new TopicInAdapter(getActivity(), topicList);
            this.listViewOfNews.setAdapter(topicAdapter);
            // With site id 3 and user id 42, for example, this ends in
            // "/mySubject?siteID=3&userID=42"; mode 1 uses the same query on
            // "/mySubjectSubscribe".
            requestUrl = ReaderApplication.getInstance().homeAddress + "/mySubject?siteID=" + ReaderApplication.getInstance().appSiteId + "&userID=" + userId;
            topicPresenter = new TopicListPresenter(this);
        } else {
            subscribeAdapter = new NewsListAdapter(getActivity(), hashMapList, 0, "", 0, 0, 0, null, this, true);
            this.listViewOfNews.setAdapter(subscribeAdapter);
            requestUrl = ReaderApplication.getInstance().homeAddress + "/mySubjectSubscribe?siteID=" + ReaderApplication.getInstance().appSiteId + "&userID=" + userId;
            subscribePresenter = new MineTopicPresenter(this);
        }
        if (proNewslist != null) {
            // The spinner takes the theme color from the app UI config; a string that
            // Color.parseColor cannot read throws.
            proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // A missing key gives mode 0.
        topicType = arguments.getInt("TOPIC_TYPE", 0);
    }

    @Override
    public void onRefreshData() {
        // hasMore is not reset here; the response to this page rewrites it.
        pageIndex = 0;
        if (topicType == 0) {
            // 我参与的话题
            topicPresenter.loadTopicList(requestUrl, pageIndex);
        } else {
            // 我关注的话题
            subscribePresenter.loadPage(requestUrl, pageIndex);
        }
    }

    @Override
    public void onGetBottomData() {
        if (hasMore) {
            // After a refresh pageIndex is 0, so the first bottom load asks for page 1 and the
            // next for page 2; when hasMore is false pageIndex is left unchanged.
            ++pageIndex;
            if (topicType == 0) {
                topicPresenter.loadTopicList(requestUrl, pageIndex);
            } else {
                subscribePresenter.loadPage(requestUrl, pageIndex);
            }
        }
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }


    @Override
    public void showTopicList(List<TopicInBean> topicList, boolean isHasMore) {
        // Refresh state is ended first, so the pull indicator stops even when the page is null or
        // empty.
        listViewOfNews.finishRefresh();
        // The footer update is skipped for a null page, where only hasMore is recorded.
        if (topicList != null) {
            updateFooterState(isHasMore, topicList.size());
        }
        this.hasMore = isHasMore;
        // A null or empty first page hides the list; a later non-empty page calls hideEmptyTip and
        // makes the list visible again.
        if (topicList != null) {
            if (topicList.size() > 0) {
                hideEmptyTip();
                listViewOfNews.setVisibility(View.VISIBLE);
                // The parameter shadows the field; this.topicList is the list held since setup,
                // emptied and refilled with the first page.
                this.topicList.clear();
                this.topicList.addAll(topicList);
                topicAdapter.notifyDataSetChanged();
            } else {
                listViewOfNews.setVisibility(View.GONE);
                showEmptyTip();
            }
        } else {
            listViewOfNews.setVisibility(View.GONE);
            showEmptyTip();
        }
    }

    @Override
    public void appendTopicList(List<TopicInBean> topicList, boolean isHasMore) {
        // Unlike showTopicList, a null or empty page here leaves the list, its visibility and the
        // empty tip as they were.
        listViewOfNews.finishRefresh();
        hasMore = isHasMore;
        if (topicList != null) {
            updateFooterState(isHasMore, topicList.size());
        }
        if (topicList != null && topicList.size() > 0) {
            this.topicList.addAll(topicList);
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示关注的话题列表
     */
    @Override
    public void showHashList(ArrayList<HashMap<String, String>> hashMapList, boolean hasMore) {
        listViewOfNews.finishRefresh();
        this.hasMore = hasMore;
        if (hashMapList != null) {
            if (hashMapList.size() > 0) {
                hideEmptyTip();
                listViewOfNews.setVisibility(View.VISIBLE);
                // Each non-empty response replaces the held maps entirely.
                this.hashMapList.clear();
                this.hashMapList.addAll(hashMapList);
                subscribeAdapter.notifyDataSetChanged();
            } else {
                listViewOfNews.setVisibility(View.GONE);
                showEmptyTip();
            }
        } else {
            listViewOfNews.setVisibility(View.GONE);
            showEmptyTip();
        }
    }


    public void showEmptyTip() {
        // Whether the list is hidden depends on ReaderApplication.isLogin; the callers hide
        // it separately anyway.
        if (!ReaderApplication.isLogin) {
            listViewOfNews.setVisibility(View.GONE);
        }
        rl_erro_tip.setVisibility(View.VISIBLE);
        // The message follows the mode: mode 0 says no topics joined, mode 1 says no topics
        // followed.
        if (topicType == 0) {
            tv_error_tip.setText("还没有参与任何话题哦~");
        } else {
            tv_error_tip.setText("还没有关注任何话题哦~");
        }
    }

    public void hideEmptyTip() {
        // Only the tip container is hidden; callers make the list visible themselves.
        rl_erro_tip.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListView(MemberSession.IntPairBoxR event) {
        // Handled only for events whose first value is 4001, and only in mode 1; the payload is
        // compared with each entry's fileId.
        if (event.first == 4001 && topicType == 1) {
            int fileID = (int) event.payload;
            ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
            // Keeps every entry whose fileId differs from the payload: for ids 5, 7 and 9 with
            // payload 7, tempList holds 5 and 9, while a payload matching no entry keeps them all.
            for (int i = 0; i < hashMapList.size(); i++) {
                if (fileID != MapUtils.getInt(hashMapList.get(i), "fileId")) {
                    tempList.add(hashMapList.get(i));
                }
            }
            // Between them, the two checks replace hashMapList with tempList whether tempList is
            // empty or not.
            if (!tempList.isEmpty()) {
                //判断集合是否为空
                hashMapList.clear();
                hashMapList.addAll(tempList);
            }
            if (tempList.size() == 0) {
                hashMapList.clear();
                hashMapList.addAll(tempList);
            }
            // subscribeAdapter is only created when topicType is 1, which the check above
            // ensures.
            subscribeAdapter.notifyDataSetChanged();
            if (hashMapList.size() == 0) {
                showEmptyTip();
                listViewOfNews.setVisibility(View.GONE);

            } else {
                hideEmptyTip();
                listViewOfNews.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents, so no event reaches this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewEvent(int e, int position, View v) {
    }

}
