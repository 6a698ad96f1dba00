/*
 * Requests one page of the focus list per loadPage call for the inherited uid, with this presenter
 * as the callback so that PagedListPresenter handles the reply.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.MemberListView;

public class AttentionListPresenter extends PagedListPresenter {
    public AttentionListPresenter(Context context, MemberListView view, ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        MemberCenterService.getInstance().getFocusList(page,uid,this);
    }
}
