/*
 * Requests one page of getAskGovList per loadPage call for the inherited userId, with this
 * presenter as the callback so that PagedListPresenter handles the reply.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.MemberListView;

public class CollectListPresenter extends PagedListPresenter {
    public CollectListPresenter(Context context, MemberListView view , ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        MemberCenterService.getInstance().getAskGovList(page,userId,this);
    }
}
