/*
 * Lists question-and-answer items for one newsId in a RecyclerView. initArguments reads mode,
 * newsId and discussClosed, and initViewsAndEvents hands them to a QuestionPresenter that gets
 * this fragment as its view, starts it and then builds the list. The adapter is given answerList
 * itself, so setData and appendData change that shared list in place and then refresh the adapter.
 * setData, appendData and setHasMoreData each hide the loading views when they finish.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.data.QuestionPresenter;
import com.galvovex.product.question.ui.adapter.QuestionAnswerAdapter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class QAListFragment extends NewsListBaseFragment implements BaseView {

    private int newsId;
    QuestionPresenter presenter;
    private int discussClosed;
    private List<QuestionAnwserBean> answerList = new ArrayList<>();
    private int lastDocId;
    private int mode = 0;

    @Bind(R.id.progress_view)
    View progressView;

    @Bind(R.id.pro_newslist)
    View progressBar;

    @Bind(R.id.question_recycler)
    RecyclerView recyclerView;

    private QuestionAnswerAdapter adapter;


    @Override
    protected void initArguments(Bundle arguments) {
        // Missing keys read as 0; Bundle.getInt without a default also yields 0, so discussClosed
        // is 0 when absent.
        mode = arguments.getInt("mode",0);
        newsId = arguments.getInt("newsId", 0);
        discussClosed = arguments.getInt("discussClosed");
        Log.d("LogUtils", "discussClosed:" + discussClosed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_answer_list_fragment;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // 初始化并执行预加载操作
        presenter = new QuestionPresenter(newsId, mode, this, readApp);
        presenter.start();
        initRecyclerView();
    }

    @Override
    public void showLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // "0" stands for no signed-in member. The account uid is used only when isLogin is
        // set.
        String uid = "0";
        if (ReaderApplication.isLogin) {
            account = getAccount();
            uid = account.getMember().getUid();
        }

        // The adapter keeps a reference to answerList, which is why updates use clear and addAll
        // on that list rather than assigning a new one.
        adapter = new QuestionAnswerAdapter(context, answerList, uid, discussClosed);
        recyclerView.setAdapter(adapter);

    }

    public void setData(List<QuestionAnwserBean> list) {
        if (answerList == null)
            answerList = new ArrayList<>();
        // An empty list keeps the current items on screen yet still hides the loading views.
        if (list.size() > 0) {
            ProcessUtil.logDebug(className, className + "-getNextData-" + list.size());
            answerList.clear();
            answerList.addAll(list);
            refreshAdapter();
        }
        hideLoading();
    }

    public void appendData(List<QuestionAnwserBean> list) {
        if (answerList == null)
            answerList = new ArrayList<>();
        if (list.size() > 0) {
            ProcessUtil.logDebug(className, className + "-getNextData-" + list.size());
            // isInitLoading makes an append act as a replacement, e.g. 5 shown plus 3 arriving
            // leaves 3 instead of 8.
            if (isInitLoading) {
                answerList.clear();
            }

            answerList.addAll(list);
            refreshAdapter();

        }
        hideLoading();
    }

    /**
     * When no adapter exists yet, building the RecyclerView creates one over the now-filled
     * answerList.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else{
            initRecyclerView();
        }
    }

    /**
     * Stores the paging state for the base class and records the last document id returned.
     */
    public void setHasMoreData(boolean hasMoreData, int lastDocId) {
        ProcessUtil.logDebug(className, className + "-setHasMoretData-" + hasMoreData + "," + lastDocId);
        this.hasMoreData = hasMoreData;
        this.lastDocId = lastDocId;
        hideLoading();
    }
}
