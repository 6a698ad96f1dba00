package com.galvovex.product.newsdetail.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * The sign-up form while its entry is sent: loading and error states.
 */
public interface ReportView extends BaseView {
}
