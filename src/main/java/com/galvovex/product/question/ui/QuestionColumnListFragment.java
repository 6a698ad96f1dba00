/*
 * Shows a question list with pull-to-refresh and load-more, and lets a QuestionFollowHelper do the
 * loading. loadData builds that helper from the bundle values read in initArguments and starts it.
 * The helper answers through the QuestionListView callbacks: showQuestionList replaces the rows,
 * appendQuestions adds a page, setHasMore toggles the loading footer and showTypes hands type data
 * to the adapter. The adapter is created on the first data callback and always wraps the same
 * questionList object. Reaching the bottom asks for the next page, using the current row count as
 * the offset, and pulling down asks the helper to refresh.
 */
package com.galvovex.product.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.view.QuestionListView;
import com.galvovex.product.question.ui.adapter.QuestionAdapter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionColumnListFragment extends BaseFragment implements QuestionListView, ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {

    boolean showTitle;
    private QuestionAdapter adapter = null;
    @Bind(R.id.title_tv)
    TextView titleTextview;
    @Bind(R.id.title_bar)
    View titleBar;
    private String emptyText = "";
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    protected int currentPage = 0;
    private int lastId = 0;
    private boolean hasMoreData;
    private List<QuestionListBean> questionList = new ArrayList<>();
    private ListFooterView footerView;
    private boolean isRefreshing;
    private boolean pendingLatestToast = false;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    private boolean isRefresh;
    private QuestionTypeBean questionType;
    private boolean isMyFollow;
    private List<QuestionTypeBean> questionTypes;
    private Column column;
    private QuestionFollowHelper presenter;

    @Override
    public void showLoading() {

    }

    /**
     * This only hides the progress bar, and the null check guards against a callback arriving
     * while the bound field is null.
     */
    @Override
    public void hideLoading() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }

    }

    @Override
    public void showException(String s) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.questionbar_list_fragment;
    }

    /**
     * 是否开启下拉刷新，默认开启
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 是否开启上拉加载更多，默认开启
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Missing keys fall back to false for the booleans and to null for the type and column. A
        // null type means no fixed type, which loadData uses to decide whether to fetch the type
        // list.
        isMyFollow = arguments.getBoolean("isMyFollow");
        questionType = (QuestionTypeBean) arguments.getSerializable("type");
        showTitle = arguments.getBoolean("showTitle", false);
        column = (Column) arguments.getSerializable("column");
    }

    @Override
    protected void loadData() {
        // The helper must exist before any list callback runs, because onRefresh, onGetBottom and
        // initAdapter all use it.
        presenter = new QuestionFollowHelper(questionType, this, readApp, isMyFollow);
        presenter.start();
        // Types are fetched only for the general list: not for the user's followed list, and not
        // for a list already fixed to one type.
        if (!isMyFollow && questionType == null)
            presenter.loadTypes();
        // The title bar keeps its layout visibility unless showTitle is set, and the column name
        // is applied only when a column was passed.
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            if (column != null) {
                titleTextview.setText(column.getColumnName());
            }
        }
    }

    @Override
    protected void onVisible() {
        ProcessUtil.logDebug(className, className + "-onUserVisible-");
    }

    @Override
    protected void onInvisible() {
        ProcessUtil.logDebug(className, className + "-onUserInvisible-");
    }

    @Override
    protected void initViewsAndEvents() {
        // Paired with the unregister in onDestroy; events posted in between reach ListViewToTop
        // and detailPageFollow.
        EventBus.getDefault().register(this);

        setupListView(newsListFragment);
        newsListFragment.setHeaderDividersEnabled(false);

    }

    private void setupListView(ListViewOfNews newsListFragment) {
        this.newsListFragment = newsListFragment;
        // The footer has to be created here, because setHasMore and setFooterVisible use
        // footerView without a null check.
        initFooter();
        // Subclasses can turn off pull-to-refresh or load-more by overriding the two switches, and
        // then the matching listener is never attached.
        if (isRefreshEnabled()) {
            this.newsListFragment.setonRefreshListener(this);
        }
        if (isLoadMoreEnabled()) {
            this.newsListFragment.setOnGetBottomListener(this);
        }


    }


    @OnClick({R.id.add_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                openAddTopic();
                break;
            default:
        }

    }


    private void openAddTopic() {
        Intent editTopicActivity = new Intent(getActivity(),
                AddTopicActivity.class);

        startActivity(editTopicActivity);
    }

    @Override
    public void showQuestionList(List<QuestionListBean> questionList) {
        ProcessUtil.logDebug(className, className + "-getNewData-" + questionList.size());


        // The same list instance is cleared and refilled rather than replaced, because initAdapter
        // built the adapter over this reference.
        this.questionList.clear();
        this.questionList.addAll(questionList);
        refreshAdapter();
        isRefreshing = false;
        if (newsListFragment != null)
            newsListFragment.finishRefresh();
        // The flag is cleared before the toast, so one set flag gives at most one toast.
        if (pendingLatestToast) {
            pendingLatestToast = false;
            ToastUtils.showCustomToast(context, null, "已为您加载了最新数据");
        }

    }

    @Override
    public void setHasMore(boolean hasMore, int totalCount) {
        ProcessUtil.logDebug(className, className + "-setHasMoretData-" + hasMore + "," + totalCount);
        this.hasMoreData = hasMore;
        setFooterVisible(hasMore);
    }

    @Override
    public void showTypes(List<QuestionTypeBean> questionTypes) {
        this.questionTypes = questionTypes;
        if (adapter != null) {
            adapter.setTypes(this.questionTypes);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendQuestions(List<QuestionListBean> questionList) {

        // An empty page changes nothing: the adapter is not notified and the existing rows stay.
        if (questionList.size() > 0) {


            ProcessUtil.logDebug(className, className + "-getNextData-" + questionList.size());

            // When isRefresh is true, the page replaces the current rows instead of being added
            // after them.
            if (isRefresh)
                this.questionList.clear();
            this.questionList.addAll(questionList);
            refreshAdapter();

        }
    }

    private void initAdapter() {

        // Passes questionTypes as they are at this moment, which is null if showTypes has not run
        // yet; showTypes later pushes the types into the existing adapter.
        adapter = new QuestionAdapter(activity, questionList, questionTypes, presenter);

        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
    }


    private void refreshAdapter() {

        // The first data callback creates the adapter and attaches it to the list, and later
        // callbacks only notify it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        } else {
            initAdapter();
        }
    }

    private void loadNextPage() {


        ProcessUtil.logDebug(className, className + "-getNextData-" + "thisLastdocID:" + questionList.size());

        // The row count serves as the offset: with 20 rows loaded, loadMore(20) asks for the items
        // after the first twenty.
        this.presenter.loadMore(questionList.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberSession.FlagBox flagBox) {
        ProcessUtil.logDebug(className, className + "-ListViewToTop-" + flagBox.flag);
        // Removing the sticky event stops EventBus from delivering it again to the next subscriber
        // that registers for it.
        EventBus.getDefault().removeStickyEvent(flagBox);
    }

    @Subscribe
    public void detailPageFollow(MemberSession.QuestionBox questionBox) {
        QuestionListBean detailbean = questionBox.question;
        // 同步详情页的关注状态
        for (QuestionListBean bean : questionList) {
            // Rows are matched by file id and the loop stops at the first match; the adapter is
            // then notified so the visible rows redraw.
            if (bean.getFileId() == detailbean.getFileId()) {
                QuestionFollowHelper.setFollowed(bean.getFileId(), QuestionFollowHelper.isFollowed(bean.getFileId()));
                break;
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    public void initFooter() {
        footerView = new ListFooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }


    @Override
    public void onGetBottom() {
        // Without a network the page request is skipped and finishRefresh clears the list's
        // loading state. With a network, a page is requested only while the last setHasMore
        // reported more data.
        if (InfoHelper.checkNetWork(context)) {
            if (hasMoreData)
                loadNextPage();
        } else {
            newsListFragment.finishRefresh();
        }

    }

    @Override
    public void onRefresh() {
        // The reload goes through the helper, and its reply arrives in showQuestionList, which
        // also finishes the refresh indicator.
        presenter.refresh();
    }

    public void setFooterVisible(boolean visibility) {
        if (visibility) {// 显示加载更多
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // The footer is added only when the list's footer count is not 1, so repeated calls
            // with true do not add it a second time once it is attached.
            if (newsListFragment != null
                    && newsListFragment.getFooterViewsCount() != 1) {
                newsListFragment.addFooterView(footerView);
            }

        } else {// 没有数据项可显示时移除FOOT
            if (newsListFragment != null)
                newsListFragment.removeFooterView(footerView);
        }

    }

}
