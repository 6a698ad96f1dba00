package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

/**
 * showMoreList appends a page; showList replaces the content.
 */
public interface MemberListView extends BaseView {
    void showEmpty();

    void showList(List mlist);

    void showMoreList(List mlist);
}
