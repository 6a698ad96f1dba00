/*
 * Shows a paged list of the signed-in member's own posts of one of two kinds, chosen by the int
 * "type" argument (5001 or 5002), plus a button that opens the submit screen for that kind. Each
 * load runs a QuizLoadTask. Its onPreExecute resets paging on a refresh, doInBackground downloads
 * a page, reads it back from the local cache and probes the next offset to set hasMore, and
 * onPostExecute hands the page to showList. The fields loading, refreshing, hasMore and offset are
 * shared between the list listeners and the task, and they gate each other so pull-to-refresh and
 * bottom-of-list loads don't run at once.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.CollectAdapter2;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的拍客/报料列表
 */
public class MyQuizFragmentV2 extends Fragment {

    private String tag = MyQuizFragmentV2.class.getSimpleName();

    private Context context;
    private Activity activity;
    private ReaderApplication app = null;
    private TextView emptyView;

    //加载更多地支持
    private ListViewOfNews newsList;

    private CollectAdapter2 adapter = null;
    private Account account;
    private View addButton;
    private Column column;
    /**
     * pageItems holds only the page from the latest task; allItems collects every page since the
     * last refresh and is the list the adapter shows.
     */
    private ArrayList<HashMap<String, String>> pageItems = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> allItems = new ArrayList<HashMap<String, String>>();
    /**
     * Stays "0" when no account is signed in, and requests are then made with that uid.
     */
    private String uid = "0";
    private String columnKey;
    /**
     * pageSize is passed unchanged to every ReaderHelper call and to the adapter; offset counts
     * items received, not pages, so after two full pages it is 18.
     */
    private String pageSize = "9";
    private int offset = 0;

    //是否处于下拉刷新状态
    private boolean refreshing = false;
    private boolean hasMore = false;
    //是否有加载任务在进行
    private boolean loading = false;
    private int quizType;//5001 拍客  5002 新闻报料

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, or getInt throws a
        // NullPointerException; a type other than 5001 or 5002 leaves columnKey null and the
        // column unnamed.
        Bundle args = getArguments();

        app = (ReaderApplication) getContext().getApplicationContext();
        quizType = args.getInt("type");

        column = new Column();

        // The style carries the type as text, for example "5001", and this column travels in the
        // add button's intent.
        column.columnStyle = quizType + "";
        if (5001 == quizType) {
            columnKey = app.channelId;
            column.setColumnName("桓台拍客");
        } else if (5002 == quizType) {
            columnKey = app.channelName;
            column.setColumnName("新闻报料");
        }

        context = this.getActivity();
        activity = this.getActivity();
        app = (ReaderApplication) activity.getApplication();
        account = app.getAccountInfo();
        if (account != null) {
            // When an account exists, its member is assumed to be present here.
            uid = account.getMember().getUid();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_column_list_fragment,
                container, false);
        initViews(view);
        // The first load starts with refreshing false, so it reads from offset 0 into the
        // still-empty lists.
        new QuizLoadTask().execute();
        return view;
    }

    private void initViews( final View view ) {
        emptyView = (TextView) view.findViewById(R.id.myquiz_prepare_ll);
        newsList = (ListViewOfNews) view.findViewById( R.id.newslist_fragment );
        newsList.setonRefreshListener( new ListViewOfNews.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull while a task runs is closed at once, not queued, so only one task runs at
                // a time.
                if ( loading ) {
                    newsList.finishRefresh();
                    return;
                }
                // Must be set before execute(), because onPreExecute reads it to reset offset and
                // allItems.
                refreshing = true;
                new QuizLoadTask().execute();
            }
        } );

        newsList.setOnGetBottomListener( new ListViewOfNews.OnGetBottomListener() {
            @Override public void onGetBottom() {
                // Bottom hits are ignored until a load has found a next page, and while a load
                // is still running.
                if ( hasMore && !loading ) {
                    // Clearing refreshing makes the task append the next page instead of starting
                    // over.
                    refreshing = false;
                    new QuizLoadTask().execute();
                }
            }
        } );

        newsList.setDividerHeight(0);
        // The adapter is a field, so a rebuilt view gets the already loaded list back.
        if ( adapter != null ) {
            newsList.setAdapter( adapter );
        }
        addButton = view.findViewById(R.id.add_btn);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, InteractionSubmitActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires Column to be Serializable.
                bundle.putSerializable("column",column);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
            super.onResume();
    }

    private void showList( ArrayList<HashMap<String, String>> items ) {
        // Pages are appended, so on a refresh only the clearing in onPreExecute keeps items from
        // repeating; a later empty page leaves the current list on screen.
        allItems.addAll( items );
        if ( allItems == null || allItems.size() <= 0 ) {
            newsList.setVisibility( View.GONE );
            if ( 5001 == quizType ) {
                emptyView.setText( "您还未发表拍客哦" );
                emptyView.setCompoundDrawablesWithIntrinsicBounds( null, emptyView.getResources().getDrawable( R.drawable.interaction_empt ), null, null );
            } else if ( 5002 == quizType ) {
                emptyView.setText( "您还未发表报料哦" );
                emptyView.setCompoundDrawablesWithIntrinsicBounds( null, emptyView.getResources().getDrawable( R.drawable.interaction_empt ), null, null );
            }
            emptyView.setVisibility( View.VISIBLE );

        } else {
            if ( adapter == null ) {
                // The adapter receives the allItems list itself, and later setItems calls pass
                // that same list.
                adapter = new CollectAdapter2( activity, allItems, pageSize, quizType );
                newsList.setAdapter( adapter );
            } else {
                adapter.setItems( allItems );
                adapter.notifyDataSetChanged();
            }
            newsList.setVisibility( View.VISIBLE );
            emptyView.setVisibility( View.GONE );
        }
    }


    //拍客/报料列表请求
    private class QuizLoadTask extends AsyncTask< Void, Void, Void > {

        @Override protected void onPreExecute() {
            // Set on the UI thread before the background work starts, so the listeners see it at
            // once.
            loading = true;
            if ( refreshing ) {
                offset = 0;
                allItems.clear();
            }
            // Cleared so that a failed or offline request leaves an empty page, and showList then
            // adds nothing.
            pageItems.clear();
        }

        @Override protected Void doInBackground( Void... params ) {
            // -1 stands for "no network or failed download"; in that case the cache is not read.
            int code = -1;
            if ( InfoHelper.checkNetWork( context ) ) {
                code = ReaderHelper.downloadFavorites( context, uid, pageSize, offset, columnKey );
            }
            if ( code != -1 ) {
                // Reads back the page the download just stored, using the same uid, pageSize,
                // offset and columnKey.
                pageItems = ReaderHelper.loadCachedFavorites( context, uid, pageSize, offset, columnKey );
            }
            if ( pageItems != null && pageItems.size() > 0 ) {
                // For example, at offset 0 a page of 9 items moves offset to 9, and a fetch at 9
                // decides hasMore; an empty page leaves hasMore as it was.
                offset += pageItems.size();
                // 判断是否还有更多数据，有则改变记号
                ArrayList< HashMap< String, String > > tmpList = ReaderHelper.fetchFavorites( context, uid, pageSize, offset );
                if ( tmpList != null && tmpList.size() > 0 ) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            }
            return null;
        }

        @Override protected void onPostExecute( Void result ) {
            // loading is cleared before showList, and refreshing is reset only after the refresh
            // header is finished.
            loading = false;
            if ( refreshing ) {
                newsList.finishRefresh();
                refreshing = false;
            }
            showList( pageItems );

        }
    }
}
