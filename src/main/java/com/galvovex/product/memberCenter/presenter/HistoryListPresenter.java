/*
 * Requests one page of system messages per loadPage call, sending only the page number and no user
 * id, with this presenter as the callback so that PagedListPresenter handles the reply.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.MemberListView;

public class HistoryListPresenter  extends PagedListPresenter {
    public HistoryListPresenter(Context context, MemberListView view, ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        MemberCenterService.getInstance().getSysMessages(page,this);
    }
}
