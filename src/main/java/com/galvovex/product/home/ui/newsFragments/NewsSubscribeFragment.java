/*
 * Shows the member's subscribed columns as a fixed two-row list. Row 0 opens
 * AddSubscribeColumnActivity for this parent column, and row 1 holds a nested column list, an
 * empty message and a progress bar. loadData creates a SubscribePresenter from the column id,
 * device id and uid, and stop() is called on it whenever row 1 is built. Results come back through
 * showColumns, showSubColumns and showModules, which store their part and either show a new
 * ColumnListAdapter or the empty message. Pull-to-refresh is off. onRefreshData clears both
 * subscription lists and attaches a new presenter to the list, and onVisible rebuilds the
 * presenter after a login.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.SubscribePresenter;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.SubscribeView;
import com.galvovex.product.home.ui.AddSubscribeColumnActivity;
import com.galvovex.product.home.ui.adapter.ColumnListAdapter;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.LinearLayoutForListView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, SubscribeView, OnViewEventListener {
    private String tag = NewsSubscribeFragment.class.getSimpleName();

    @Bind(R.id.subscribe_main_newslist)
    ListViewOfNews subscribeListFragment;
    private SubscribeAdapter adapter;
    private SubscribePresenter presenter;
    /**
     * Read from "thisAttID" and passed both to the add screen as "theParentColumnId" and to each
     * ColumnListAdapter.
     */
    private int attId;
    private Column column;
    /**
     * Stays "0" until an account with a member is found.
     */
    private String uid = "0";
    private String deviceId;
    private TextView emptyView;
    private NfProgressBar progressBar;
    /**
     * columnListView, emptyView and progressBar live inside row 1; they are assigned only when the
     * adapter builds that row, and again each time it is rebuilt.
     */
    private LinearLayoutForListView columnListView;
    private ArrayList<InsertModuleBean> insertModules;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    private HashMap<Integer, Object> viewCache = new HashMap<Integer, Object>();
    /**
     * Holds the last article map from showSubColumns, so that showModules can rebuild the list
     * with both parts.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> subscribeArticles = new HashMap<Integer, ArrayList<HashMap<String, String>>>();

    public CacheManager columnCache = CacheManager.getInstance(ReaderApplication.instance);

    private ArrayList<Column> subscribedColumns = new ArrayList<Column>();

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }


    @Override
    protected void onVisible() {
        Log.i(tag, "onUserVisible: ");
        // The application's login flag is cleared here, so the presenter is rebuilt once per
        // login, and only after loadData has created a first one.
        if(readApp.isLogged){
            readApp.isLogged = false;
            if(presenter!=null){

                Account account = getAccount();
                if (account != null) {
                    Account.MemberEntity member = account.getMember();
                    if (member != null) {
                        uid = member.getUid();
                    }
                }
                // Reloading is left to stop(); the presenter is made again so it holds the current
                // uid.
                presenter = new SubscribePresenter(context, this, column.getColumnId(), deviceId, uid,readApp);
                presenter.stop();
            }
        }

    }

    @Override
    protected void onInvisible() {
        Log.i(tag, "onUserInvisible: ");
    }

    @Override
    protected int getLayoutId() {
        Log.i(tag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is off for this list, while bottom loading stays on.
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(tag, "initViewsAndEvents: ");
        bindListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                uid = member.getUid();
            }
        }
        // The device id and uid found here go into each SubscribePresenter the fragment creates.
        deviceId = CommonUtils.getUserOtherId(context);

    }

    @Override
    protected void initArguments(Bundle bundle) {
        Log.i(tag, "getBundleExtras: ");
        if (bundle != null) {
            // A bundle without "thisAttID" gives 0.
            attId = bundle.getInt("thisAttID");
            column = (Column) bundle.getSerializable("column");
        }
    }

    @Override
    protected void loadData() {
        Log.i(tag, "onFirstUserVisible: ");
        // getView for row 1 calls stop() on the presenter, so the presenter has to be set before
        // the list lays out its rows.
        adapter = new SubscribeAdapter();
        if (adapter != null) {
            subscribeListFragment.setAdapter(adapter);
        }
        presenter = new SubscribePresenter(context, this, column.getColumnId(), deviceId, uid,readApp);
    }

    @Override
    public void onRefreshData() {
        // Both the application-wide list and the local list of subscriptions are emptied before a
        // new presenter is made.
        readApp.subscribedColumns.clear();
        subscribedColumns.clear();

        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                uid = member.getUid();
            }
        }
        // The uid is read again first, so the new presenter works for the account now signed in.
        presenter = new SubscribePresenter(context, this, column.getColumnId(), deviceId, uid,readApp);
        presenter.attachListView(subscribeListFragment);
    }

    @Override
    public void onGetBottomData() {

    }

    public void onSubscribeColumns(ArrayList<Column> columns) {
        // Stores the columns in the application rather than in this fragment.
        readApp.subscribedColumns = columns;
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        this.subscribedColumns = columns;
    }

    @Override
    public void showSubColumns(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {

        Log.i(tag, "getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        subscribeArticles = columnArticles;
        // The list is shown if articles exist or if modules exist; for example, an empty article
        // map with two modules still shows the list.
        if ((subscribedColumns != null && columnArticles != null && columnArticles.size() > 0) || (insertModules != null && insertModules.size() > 0)) {

            // A new adapter is made on every call, filled with the latest article map.
            ColumnListAdapter columnAdapter = new ColumnListAdapter(context, readApp, attId, column, this);
            columnAdapter.setArticlesByColumnId(columnArticles);
            //加载订阅数据
            if (columnListView != null) {
                columnListView.setAdapter(columnAdapter);
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                columnListView.setVisibility(View.VISIBLE);

            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showModules(ArrayList<InsertModuleBean> insertModules) {
        // Hides the top progress bar, while the progress bar in row 1 is hidden in both branches
        // below.
        hideLoading();
        this.insertModules = insertModules;
        // Same test as in showSubColumns, but using the stored articles together with the modules
        // just received.
        if ((subscribedColumns != null && subscribeArticles != null && subscribeArticles.size() > 0) || (insertModules != null && insertModules.size() > 0)) {
            ColumnListAdapter columnAdapter = new ColumnListAdapter(context, readApp, attId, column, this);
            columnAdapter.setArticlesByColumnId(subscribeArticles);

            if (columnListView != null) {
                columnListView.setAdapter(columnAdapter);
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                columnListView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            columnListView.setVisibility(View.GONE);
        }

    }

    private class SubscribeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // There are always two rows: the add button and the column list.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // Rows are inflated anew on every call and convertView is ignored, so each rebuild
                // of row 1 replaces the view fields and calls stop() again.
                View addView = View.inflate(context, R.layout.subscribe_top_add, null);
                LinearLayout subscribeAdd = (LinearLayout) addView.findViewById(R.id.subscribe_add);
                subscribeAdd.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent subCriJiaIntent = new Intent(context, AddSubscribeColumnActivity.class);
                                                        Bundle subCriJiaBu = new Bundle();
                                                        subCriJiaBu.putInt("theParentColumnId", attId);
                                                        subCriJiaIntent.putExtras(subCriJiaBu);
                                                        startActivity(subCriJiaIntent);

                                                    }
                                                }
                );
                ImageView subAddIcon = (ImageView)addView.findViewById(R.id.sub_add_icon);
                // When the base class's gray flag is set, the add icon is drawn through a
                // grayscale filter.
                if(isGray) {
                    subAddIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                return addView;
            } else {
                View view = View.inflate(context, R.layout.subscribe_listview, null);
                columnListView = (LinearLayoutForListView) view.findViewById(R.id.subscribe_columnitem_LV);
                emptyView = (TextView) view.findViewById(R.id.subscribe_no);
                progressBar = (NfProgressBar) view.findViewById(R.id.subscribe_list_progressbar);
                presenter.stop();
                return view;
            }
        }
    }

    @Override
    public void onViewEvent(int flag, int position, View view) {

    }
}
