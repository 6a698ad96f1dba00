/*
 * Requests one page of the member's comments per loadPage call through getMyComments, with this
 * presenter as the callback so that PagedListPresenter handles the reply.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.MemberListView;

public class AccountListPresenter extends PagedListPresenter {

    /**
     * Taken once from the application's account at construction. With no account it stays null for
     * every request.
     */
    String userId2;

    public AccountListPresenter(Context context, MemberListView view , ReaderApplication application) {
        super(context, view, application);
        Account account = this.application.getAccountInfo();
        if(account!=null){
            userId2 = account.getMember().getUserid();
        }
    }

    @Override
    protected void loadPage(int page) {
        MemberCenterService.getInstance().getMyComments(page,userId2,this);
    }
}
