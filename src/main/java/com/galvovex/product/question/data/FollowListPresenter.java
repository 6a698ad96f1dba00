/*
 * Pages through the member's subject subscriptions; PagedListPresenter drives paging and display,
 * and this class only supplies the loader call for each page.
 */
package com.galvovex.product.question.data;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.view.MemberListView;
import com.galvovex.product.question.api.QuestionDataLoader;

public class FollowListPresenter extends PagedListPresenter {

    public FollowListPresenter(Context context, MemberListView listView, ReaderApplication application) {
        super(context, listView, application);
    }

    @Override
    protected void loadPage(int page) {
        // Passes this presenter as the callback, so each page's result is handled by the inherited
        // PagedListPresenter logic for the inherited userId.
        QuestionDataLoader.getInstance().loadMySubjectSubscribe(page, this.userId, this);
    }
}
