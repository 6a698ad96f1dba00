/*
 * Base presenter for paged member lists. Subclasses implement loadPage to request one page, and
 * the LoadCallback methods send the reply to MemberListView as either first-page display or
 * appended results. The page counter is shared state, so each reply is judged by the page value
 * that is current when it arrives.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.view.MemberListView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.List;

public abstract class PagedListPresenter implements LoadCallback<List>, BasePresenter {

    /**
     * Zero-based. reset() returns to 0, and nextPage() advances before loading, so the first
     * nextPage() after reset loads page 1.
     */
    int page = 0;
    /**
     * Both ids default to "0" and are read from the application's account only once, at
     * construction, so a later login is not reflected.
     */
    public String userId = "0";
    public String uid = "0";
    MemberListView view;
    public Context context;
    public ReaderApplication application;

    public PagedListPresenter(Context context, MemberListView view, ReaderApplication application) {
        this.view = view;
        this.context = context;
        this.application = application;
        Account accountInfo = this.application.getAccountInfo();
        if (accountInfo != null) {
            uid = accountInfo.getMember().getUid();
            userId = accountInfo.getMember().getUserid();
        }
    }

    public void nextPage() {
        page++;
        loadPage(page);
    }

    public void reset() {
        page = 0;
        loadPage(page);
    }

    protected abstract void loadPage(int page);

    @Override
    public void onStart() {
        view.showLoading();
    }

    /**
     * On page 0 a null or empty list shows the empty state. On later pages every reply, including
     * null or empty, goes to appendList.
     */
    @Override
    public void onSuccess(List response) {
        view.hideLoading();
        if (response != null) {
            if (page == 0) {
                if (response != null && response.size() > 0) {
                    view.showList(response);
                } else {
                    view.showEmpty();
                }
            } else {
                view.appendList(response);
            }
        } else {
            if (page == 0) {
                view.showEmpty();
            } else {
                view.appendList(null);
            }
        }
    }

    /**
     * Any failure, whatever the page, switches to the empty state and shows an error with an empty
     * message.
     */
    @Override
    public void onFailure2(List response) {
        view.hideLoading();
        view.showEmpty();
        view.showError("");
    }

    /**
     * Nothing to prepare: the first page is requested through reset().
     */
    public void start() {
    }

    @Override
    public void stop() {

    }
}
