/*
 * Loads question-and-answer items for one category into a QAListFragment, using a document-id
 * cursor instead of page numbers. A cursor of 0 fetches the first 20 items and replaces the list,
 * and a nonzero cursor fetches the next 20 and appends them. Each parsed response also posts a
 * QuestionIdBox with the answer count and the main item on EventBus.
 */
package com.galvovex.product.question.data;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.event.MemberSession.QuestionIdBox;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.api.QuestionDataLoader;
import com.galvovex.product.question.ui.QAListFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class QuestionPresenter {
    private String tag = "QAPresenterImpl";

    QAListFragment fragment;

    /**
     * Mode 0 selects the regular list endpoint, and any other value selects the hot list.
     */
    int mode;

    int categoryId;

    private ReaderApplication application;
    private int countAnswer;

    /**
     * The cursor sent with each request, moved to the last item's filed id after every non-empty
     * page.
     */
    private int lastDocId;
    private boolean isLoadMore;

    public QuestionPresenter(int categoryId, int mode, QAListFragment fragment, ReaderApplication application) {
        this.categoryId = categoryId;
        this.mode = mode;
        this.fragment = fragment;
        this.application = application;
    }

    public void start() {
        this.fragment.showLoading();
        isLoadMore = false;
        loadData(0, 0, 0);
    }

    public void loadData(int page, int lastDocId, int docType){

        Log.i(tag, tag + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        // Set here rather than in start, so any caller passing a nonzero cursor gets append
        // behaviour.
        isLoadMore = lastDocId != 0;

        LoadCallback<String> loadCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                List<QuestionAnwserBean> list = null;

                try {
                    if (!StringUtils.isBlank(result)) {
                        Gson gsonBuilder = new Gson();
                        QuestionAnwserBean.QuestionAnwserResponse response = gsonBuilder.fromJson(result, QuestionAnwserBean.QuestionAnwserResponse.class);

                        if (response != null) {
                            countAnswer = response.countAnswer;
                            list = response.list;
                            // The event is posted as soon as a response parses, before the list is
                            // checked.
                            EventBus.getDefault().post(new QuestionIdBox(countAnswer, response.main));
                        }
                    }
                } catch (Exception e) {
                    Log.i(tag, e.getMessage());
                    e.printStackTrace();
                }
                if (list != null) {
                    int len = list.size();
                    // Any non-empty page, even a short one, reports more data. For example, a last
                    // item with filed id 512 gives setHasMoreData(true, 512), while an empty page
                    // reports false and keeps the old cursor.
                    if (len > 0) {
                        QuestionAnwserBean last = list.get(len - 1);
                        QuestionPresenter.this.lastDocId = last.getFiledId();
                        fragment.setHasMoreData(true, QuestionPresenter.this.lastDocId);
                    } else {
                        fragment.setHasMoreData(false, QuestionPresenter.this.lastDocId);
                    }

                    Log.i(tag, tag + "-loadNewsListData-thisLastdocID:" + QuestionPresenter.this.lastDocId);
                    Log.i(tag, tag + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    // isLoadMore is true when a nonzero cursor was passed, so only the first load
                    // replaces the data and hides loading.
                    if (isLoadMore) {
                        fragment.appendData(list);
                    } else {
                        fragment.setData(list);
                        fragment.hideLoading();
                    }
                } else {
                    // A blank body, a parse error or a missing list hides loading and shows the
                    // error.
                    fragment.hideLoading();
                    fragment.showError("");
                }
            }

            @Override
            public void onFailure2(String errMsg) {
                fragment.hideLoading();
                fragment.showError("");
            }
        };

        // Both endpoints receive the same category, cursor and page size of 20.
        if (mode == 0) {
            QuestionDataLoader.getInstance().loadQuestionList(this.application.subscribeAddress, ReaderApplication.siteId, categoryId, lastDocId, 20, loadCallback);
        }else{
            QuestionDataLoader.getInstance().loadQuestionListHot(this.application.subscribeAddress, ReaderApplication.siteId, categoryId, lastDocId, 20, loadCallback);
        }
    }
}
