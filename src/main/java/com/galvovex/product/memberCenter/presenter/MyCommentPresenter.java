/*
 * Receives comment-list responses for a view in two modes. prepareRefresh and prepareLoadMore only
 * switch the isRefresh and isLoadMore flags. onSuccess parses the body with
 * MyComment.objectFromData, sets the view's load state, then replaces the list in refresh mode or
 * appends to it in load-more mode. detach clears the view, after which callbacks skip all UI work,
 * and cancels call if it is set.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.memberCenter.view.MyCommentListView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

@Deprecated
public class MyCommentPresenter implements LoadCallback<String>, BasePresenter {

    private static final String TAG = "o";
    private ReaderApplication application;
    boolean isRefresh = false;  // 是否为“下拉刷新”操作
    boolean isLoadMore = false; // 是否为“加载更多”操
    private MyCommentListView view;
    private Call call = null;
    private String userId = "";
    private Context context;

    public MyCommentPresenter(Context mcontext, ReaderApplication application, MyCommentListView view, String userId) {
        this.context = mcontext;
        this.application = application;
        this.view = view;
        this.userId = userId;
    }

    @Override
    public void stop() {
        // Stopping puts the presenter back in refresh mode, so the next response replaces the
        // list.
        prepareRefresh(0, 0);
    }


    public void prepareRefresh(int pageIndex, int pageSize) {
        isRefresh = true;
        isLoadMore = false;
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
        ArrayList<MyComment.ListEntity> comments = (ArrayList) MyComment.objectFromData(responseString).getList();
        if (view != null) {
            // A page of exactly 20 items is read as full, so more may be loaded. Any other size, 0
            // included, turns loading more off.
            if (comments.size() == 20) {
                view.setLoadState(true, 0);
            } else {
                view.setLoadState(false, 0);
            }
        }

        // With both flags false, as before any prepare call, neither branch runs and hideLoading
        // is not called.
        if (isRefresh && view != null) {
            view.showComments(comments);
            view.hideLoading();
        }

        if (isLoadMore && view != null) {
            view.showMoreComments(comments);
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
    }

    public void detach() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }
    }

}
