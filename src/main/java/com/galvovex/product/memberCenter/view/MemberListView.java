package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

/**
 * appendList appends a page; showList replaces the content.
 */
public interface MemberListView extends BaseView {
    void showEmpty();

    void appendList(List mlist);

    void showList(List mlist);
}
