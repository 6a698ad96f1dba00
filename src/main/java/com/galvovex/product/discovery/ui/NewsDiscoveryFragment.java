/*
 * Shows the columns the user subscribed to, grouped with their articles, under a parent column.
 * initArguments reads the parent id and column from the bundle. initViewsAndEvents resolves the
 * uid and device id, and loadData builds the presenter from those values, so that call order is
 * required. The presenter reports back through showColumnList, which stores the subscribed columns
 * on the application object, and through showColumnGroups, which fills the list or shows the empty
 * panel. Tapping the discovery row opens AddDiscoveryColumnActivity for this parent id.
 */
package com.galvovex.product.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.discovery.presenter.DiscoveryPresenter2;
import com.galvovex.product.discovery.ui.adapter.DiscoveryItemAdapter;
import com.galvovex.product.discovery.view.ColumnGroupView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDiscoveryFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, ColumnGroupView {
    private Column column;
    @Bind(R.id.discovery_main_newslist)
    ListViewOfNews discoveryListView;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.discovery_no)
    LinearLayout noDiscoveryTextView;
    @Bind(R.id.discovery_title_tv)
    TypefaceTextViewInCircle title;
    @Bind(R.id.rl_discovery_discovery)
    RelativeLayout showDiscovery;
    /**
     * Stays "0" when no account or member is found, and is passed to the presenter as-is.
     */
    private String uid = "0";
    private String logTag = "NewsDiscoveryFragment";
    /**
     * Parent column id read from the "thisAttID" extra. It is given to every adapter and forwarded
     * to the add-column screen.
     */
    private int attId;
    private HashMap<Integer, Object> objectCache=new HashMap<>();
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles=new HashMap();
    private String deviceId;
    private DiscoveryPresenter2 presenter;
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);


    /**
     * Only the discovery row is routed here, so the switch has a single case.
     */
    @OnClick(R.id.rl_discovery_discovery)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_discovery_discovery:
                openAddColumn();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newsdiscoverycolumn;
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
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    protected void onVisible() {
        Log.i(logTag, "onUserVisible: ");
        // Reload once after the login state has changed
        if(readApp.isLogged){
            readApp.isLogged =false;
            if(presenter !=null){
                presenter.stop();
            }
        }
    }

    @Override
    protected void onInvisible() {
        Log.i(logTag, "onUserInvisible: ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Passes this fragment, which implements LoadListener, so the base class can call
        // onRefreshData and onGetBottomData.
        bindListView(discoveryListView,this);
        discoveryListView.setHeaderDividersEnabled(false);
        // uid keeps its "0" default when there is no account or no member.
        Account account = getAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                uid = member.getUid();
            }
        }
        deviceId = CommonUtils.getUserOtherId(context);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        Log.i(logTag, "getBundleExtras: ");
        // With a null bundle, column stays null, yet loadData reads its id.
        if (null != bundle) {
            attId = bundle.getInt("thisAttID");
            column = (Column) bundle.getSerializable("column");
        }
    }

    @Override
    protected void loadData() {
        Log.i(logTag, "onFirstUserVisible: ");
        // Uses deviceId and uid from initViewsAndEvents and the column from initArguments, so both
        // must have run first.
        presenter = new DiscoveryPresenter2(context,this,column.getColumnId(),deviceId,uid, readApp);
        presenter.stop();
    }

    @Override
    public void onRefreshData() {
        // Empties the application-wide subscribed list before asking the presenter to reload this
        // list.
        readApp.subscribedColumns.clear();
        presenter.loadNewsList(discoveryListView);
    }

    @Override
    public void onGetBottomData() {

    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, which is why onGetBottomData does nothing.
        return false;
    }

    @Override
    public void showColumnList(ArrayList<Column> subscribeColumn) {
        // Replaces the shared list reference. SearchDiscoveryColumnActivity adds columns to and
        // removes them from this same list.
        readApp.subscribedColumns=subscribeColumn;
        ProcessUtil.logDebug(logTag,"readApp.subscribeColumn:"+readApp.subscribedColumns);
    }

    @Override
    public void showColumnGroups(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:"+columnArticles);
        // A null subscribed list, a null map, or an empty map such as {} all show the empty panel
        // and hide the list.
        if (readApp.subscribedColumns == null || columnArticles == null
                || columnArticles.size() < 1) {
            noDiscoveryTextView.setVisibility(View.VISIBLE);
            discoveryListView.setVisibility(View.GONE);
        } else {
            // A fresh adapter is built on every call instead of updating the old one.
            DiscoveryItemAdapter itemAdapter = new DiscoveryItemAdapter(context,readApp,attId,column);
            itemAdapter.setColumnItems(columnArticles);
            discoveryListView.setAdapter(itemAdapter);
            noDiscoveryTextView.setVisibility(View.GONE);
            discoveryListView.setVisibility(View.VISIBLE);
        }
    }

    public void openAddColumn() {
        Intent intentAddDiscoveryColumn = new Intent(context, AddDiscoveryColumnActivity.class);
        Bundle bundle = new Bundle();
        // This key is the same one SearchDiscoveryColumnActivity reads its parent id from.
        bundle.putInt("theParentColumnId", attId);
        intentAddDiscoveryColumn.putExtras(bundle);
        startActivity(intentAddDiscoveryColumn);
    }

}
