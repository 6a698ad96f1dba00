/*
 * Requests the user's questions page by page and shows them in a MyQuestionListView.
 * prepareRefresh and prepareLoadMore set the mode flags, then call getMyQuestions with the page
 * index, user id, page size, this callback and the site id as text. onSuccess decodes the body
 * with Gson into a list of MyQuestion, updates the view's load state, then replaces or appends the
 * list according to the mode. detach drops the view, so later callbacks skip the UI.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.MyQuestionListView;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Description :请求相关数据
 */
public class MyQuestionPresenter implements LoadCallback<String>, BasePresenter {

    private static final String TAG = "r";
    boolean isRefresh = false;  // 是否为“下拉刷新”操作
    boolean isLoadMore = false; // 是否为“加载更多”操作
    private MyQuestionListView view;
    private Context context;
    private Call call = null;
    private String userId = "";
    private ReaderApplication application;

    public MyQuestionPresenter(Context context, ReaderApplication application, MyQuestionListView view, String userId) {
        this.context = context;
        this.application = application;
        this.view = view;
        this.userId = userId;
    }

    @Override
    public void stop() {
        // The pending refresh request is released in detach.
    }

    public void prepareRefresh(int pageIndex, int pageSize) {
        isRefresh = true;
        isLoadMore = false;

        // Only the refresh request is kept in call, so it is the one that detach can cancel.
        call = MemberCenterService.getInstance().getMyQuestions(pageIndex,userId,pageSize,this,""+ReaderApplication.siteId);
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
            view.setRefreshState(isRefresh, isLoadMore);
        }
    }

    @Override
    public void onSuccess(String responseString) {
        Type listType = new TypeToken<ArrayList<MyQuestion>>() {
        }.getType();
        // Gson returns null for an empty body, which is treated as an empty list.
        ArrayList<MyQuestion> questions = new Gson().fromJson(responseString, listType);
        if (questions == null) {
            questions = new ArrayList<>();
        }
        if (view != null) {
            // Exactly 20 questions counts as a full page and keeps loading more enabled; for
            // example, 7 questions disables it.
            if (questions.size() == 20) {
                view.setLoadState(true, 0);
            } else {
                view.setLoadState(false, 0);
            }
        }

        if (isRefresh && view != null) {
            view.showQuestions(questions);
            view.hideLoading();
        }

        if (isLoadMore && view != null) {
            view.showMoreQuestions(questions);
            view.hideLoading();
        }
    }

    @Override
    public void onFailure2(String error) {
        if (view != null) {
            view.showError(error);
            view.hideLoading();
        }
    }

    public void prepareLoadMore(int pageIndex, int pageSize) {
        isRefresh = false;
        isLoadMore = true;

        // The reply reaches onSuccess, where the flags set just above make it append to the shown
        // list.
        MemberCenterService.getInstance().getMyQuestions(pageIndex,userId,pageSize,this,""+ReaderApplication.siteId);
    }

    /**
     * Setting view to null first means a reply that still arrives does no UI work.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }
    }

}
