/*
 * Pages through the member's own questions; PagedListPresenter handles paging and display, and
 * this class only names the loader call.
 */
package com.galvovex.product.question.data;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.view.MemberListView;
import com.galvovex.product.question.api.QuestionDataLoader;

public class QuestionMyAskPresenter extends PagedListPresenter{

    public QuestionMyAskPresenter(Context context, MemberListView listView, ReaderApplication application) {
        super(context, listView, application);
    }

    @Override
    protected void loadPage(int page) {
        // Uses this presenter as the callback, so results flow through the inherited paging logic
        // for the inherited userId.
        QuestionDataLoader.getInstance().loadMyQuestion(page, this.userId, this);
    }
}
