/*
 * Base for member-centre fragments that show the signed-in account and its column list. loadData
 * registers the fragment on the default EventBus and builds a MemberDataPresenter for the
 * fragment's column, and onDestroy unregisters it. Account changes posted on the bus are passed to
 * showAccount. showColumns keeps its own copy of the column list. lazyLoad and requestMemberInfo
 * do nothing until loadData has created the presenter.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;

import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.MemberDataPresenter;
import com.galvovex.product.memberCenter.view.AccountInfoView;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.multiplechoicealbun.RedDotUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class MemberCenterBaseFragment extends BaseFragment implements AccountInfoView {
    MemberDataPresenter presenter;

    Column column;

    //个人中心的栏目列表
    protected List<Column> columns;

    @Override
    protected void loadData() {
        ProcessUtil.logDebug(className,className+"-onFirstUserVisible-");

        // loadData must run at most once per instance, because EventBus throws when the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        presenter = new MemberDataPresenter(context, this, readApp, column);
        presenter.stop();

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The value is read with get and cast, so a missing entry leaves column null and a
        // non-Column value throws ClassCastException.
        column = (Column) arguments.get("column");
    }


    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void openColumnByStyle(Column column) {
        // Style 315 opens nothing. Styles 301, 303, 310, 311, 312 and 314 first mark their red dot
        // as read, then open the same way as every other style.
        if (column.getColumnStyleIndex() == 315) {
            return;
        }
        if (column.getColumnStyleIndex() == 301
                || column.getColumnStyleIndex() == 310
                || column.getColumnStyleIndex() == 311
                || column.getColumnStyleIndex() == 312
                || column.getColumnStyleIndex() == 303
                || column.getColumnStyleIndex() == 314) {
            RedDotUtils.markRedDotRead(readApp, column);

        }
            ColumnUtil.openColumn(context, column);

    }


    @Subscribe
    public void onUserChange(MemberSession.AccountBox accountBox) {
        showAccount(accountBox.account);
    }


    @Subscribe
    public void onColumnDownloadFinish(Column columnResult) {
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    public void lazyLoad() {
        if (presenter != null) {
            presenter.loadScore();
        }
    }

    public void requestMemberInfo(Account account) {
        if (presenter != null) {
            // The uid in the URL query comes from account.getData(), while the uid in params comes
            // from account.getMember(), so both must be non-null.
            final String userInfoUrl = MemberApi.getInstance().getUserInfoUrl() + "?uid=" + account.getData().getUid();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("uid", account.getMember().getUid());
            presenter.updateMemberInfo(userInfoUrl, params);
        }
    }


    @Override
    public void showColumns(ArrayList<Column> columns) {
        // Copies the columns into a list of its own, so later changes to the argument list do not
        // affect this.columns.
        if (this.columns == null) {
            this.columns = new ArrayList<>();
        }
        this.columns.clear();
        this.columns.addAll(columns);
    }
}
