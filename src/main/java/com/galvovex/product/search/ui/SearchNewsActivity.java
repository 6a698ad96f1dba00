/*
 * Runs the keyword news search screen: the user types a keyword or picks a past one, a presenter
 * fetches result pages by offset, and results come back through showResults into a list whose rows
 * open a screen chosen by article type. The pendingLoad flag marks a fresh search: the loading
 * mask appears only then, and showResults clears old results before adding the first page, while
 * load-more pages are appended. Past keywords are kept most recent first in searchHistory,
 * mirrored to the cache under "searchHistoryList". The history list is shown only while the
 * keyword field is empty. Each result click also sends analytics and a browse task before
 * navigating.
 */
package com.galvovex.product.search.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.search.SearchNewsAdapter;
import com.galvovex.product.search.presenter.SearchPresenter;
import com.galvovex.product.search.view.SearchView;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.KeywordHighlighter;
import com.galvovex.product.util.KeyboardHelper;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNewsActivity extends NewsListBaseActivity implements
        TextView.OnEditorActionListener, NewsListBaseActivity.NewsListCallback, SearchView{

    /**
     * These views are assigned from activity_search by SearchNewsActivity$$ViewBinder and stay
     * null until binding has run.
     */
    @Bind(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @Bind(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @Bind(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @Bind(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @Bind(R.id.search_cancle)
    TextView searchCancle;
    @Bind(R.id.del_search_history)
    ImageView delSearchHistory;
    @Bind(R.id.search_history_lv)
    ListView searchHistoryLv;
    @Bind(R.id.search_top_layout)
    LinearLayout search_top_layout;
    @Bind(R.id.search_history_tv_layout)
    LinearLayout search_history_tv_layout;

    /**
     * Created in initData for the keyword field; doSearch uses it to hide the keyboard.
     */
    private KeyboardHelper inputHelper;
    /**
     * Trimmed query of the current search; load-more pages and keyword highlighting reuse it, so
     * it must not change between pages.
     */
    private String keyword;
    private String columnId;
    private Bundle intentExtras = null;
    private SearchNewsAdapter searchResultAdapter;
    private SearchPresenter dataLoader = null;
    /**
     * One list shared with searchResultAdapter: pages are appended to it in place, and a fresh
     * search clears it.
     */
    public ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();

    /**
     * Start index of the next page request: 0 for a fresh search, then 20 more on each load-more
     * (0, 20, 40, ...).
     */
    protected int offset = 0;

    /**
     * The search button, like the keyboard action, starts a fresh search: paging resets and
     * pendingLoad makes the first page replace the current list.
     */
    @OnClick({ R.id.bt_search_searchbt, R.id.bt_search_clearbt })
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bt_search_searchbt:
                pendingLoad = true;
                offset = 0;
                keyword = etSearchKeyword.getText().toString().trim();
                doSearch();
                break;
            // setText(null) empties the field, so the TextWatcher shows the history list again; a
            // visible no-data message is hidden as well.
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                if (tvNoData.getVisibility() == View.VISIBLE) {
                    tvNoData.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // The mask appears only for a fresh search, so load-more requests never cover rows that
        // are already shown.
        if(pendingLoad){
            llSearchLoadingMask.setVisibility(View.VISIBLE);

            if (tvNoData.getVisibility() == View.VISIBLE) {
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Uses the same pendingLoad check as showLoading, so only a mask that showLoading showed
        // is hidden here.
        if(pendingLoad){
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String s) {
        ToastUtils.showLong(context, s);
    }


    @Override
    protected void initArguments(Bundle intentExtras) {
        // Kept so initListeners can later read columnId and keyWordsStr from it.
        this.intentExtras = intentExtras;
    }

    @Override
    protected void initData() {
        inputHelper = KeyboardHelper.forView(etSearchKeyword);

        etSearchKeyword.setOnEditorActionListener(this);
        // Passes this activity as the NewsListCallback, which is how load-more reaches
        // onLoadMoreRequested.
        setupListView(lvSearchSearchresult, this);
        setupAdapter();

        setupStyle();

        // Shows the history list only while the field is empty. Any typed character hides it, and
        // emptying the field brings it back and hides the no-data message.
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    searchHistoryLv.setVisibility(View.GONE);
                    search_history_tv_layout.setVisibility(View.GONE);
                } else {
                    searchHistoryLv.setVisibility(View.VISIBLE);
                    search_history_tv_layout.setVisibility(View.VISIBLE);

                    if (tvNoData.getVisibility() == View.VISIBLE) {
                        tvNoData.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        lvSearchSearchresult.setOnItemClickListener(new SearchResultClickListener());
        searchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the cached copy and the in-memory list, so the history stays empty
                // after the screen is reopened.
                cache.remove("searchHistoryList");
                if (searchHistory != null) {
                    searchHistory.clear();
                }
                searchHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    //初始化样式
    private void setupStyle() {

        // themeColor must be a color string that Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        searchCancle.setTextColor(Color.parseColor(themeColor));

        if (readApp.nightMode) {
            // to handle background color change
            search_top_layout.setBackgroundColor(getResources().getColor(
                    R.color.background));
        }

        // Gives the keyword field a cursor that matches the night and gray display modes.
        CursorUtils.setCursorDrawable(etSearchKeyword, isNightMode, isGrayMode);

    }

    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Holds keywords most recent first. It can become null when cache.getList returns null, which
     * is why getCount, doSearch and the delete-all handler each check for null.
     */
    private List<String> searchHistory = new ArrayList<>();

    @Override
    protected void initListeners() {
        super.initListeners();

        // The persisted history replaces the empty initial list, so it is loaded before the
        // adapter is created.
        searchHistory = cache.getList("searchHistoryList");
        searchHistoryAdapter = new SearchHistoryAdapter();
        searchHistoryLv.setAdapter(searchHistoryAdapter);

        // The column defaults to "0" when the extras carry no columnId, and the presenter is tied
        // to that column for this screen.
        columnId = intentExtras.getString("columnId", "0");
        dataLoader = new SearchPresenter(context, readApp,  this , columnId);

        if (intentExtras != null) {
            keyword = intentExtras.getString("keyWordsStr");
        }

        // When the caller passed a non-empty keyWordsStr, the screen fills the field and searches
        // at once with offset 0.
        if (!StringUtils2.isEmpty(keyword)) {
            etSearchKeyword.setText(keyword);
            doSearch();
        }
    }


    /**
     * Sends the request first, then hides the history views and the keyboard, and finally records
     * the keyword. The caller sets keyword, offset and pendingLoad beforehand.
     */
    private void doSearch() {

        dataLoader.search(keyword, offset);

        searchHistoryLv.setVisibility(View.GONE);
        search_history_tv_layout.setVisibility(View.GONE);

        inputHelper.hide();

        if (searchHistory == null) {
            searchHistory = new ArrayList<String>();
        }

        // A blank keyword is searched but never recorded. A repeated one moves to the front:
        // history [b, a] searching "a" becomes [a, b], with no duplicate.
        if(!StringUtils.isBlank(keyword)){
            if (searchHistory.contains(keyword)) {
                searchHistory.remove(keyword);
            }
            searchHistory.add(0,keyword);
            // Saves the whole list after each change so the cached copy matches the in-memory
            // list.
            cache.put("searchHistoryList", searchHistory);
        }
    }

    @Override
    public void showResults(ArrayList<HashMap<String, String>> mListItems, boolean hasResults) {

        Log.i(className, className + "-loadSearchData-0-" + mListItems.size() + "-mHasMore-" + hasResults);

        // hasMoreData decides whether onLoadMoreRequested asks for another page.
        hasMoreData = hasResults;

        // On a fresh search, earlier results are dropped before the new page is added, so the
        // first page replaces them and is not appended.
        if(pendingLoad) {
            searchResults.clear();
            searchResultAdapter.setNewsList(searchResults);
        }

        if (mListItems.size() > 0) {
            searchResults.addAll(mListItems);
            searchResultAdapter.setNewsList(searchResults);
            try {
                // Highlight words come from the current keyword. A failure here is only logged,
                // and the results stay shown without highlighting.
                searchResultAdapter.setKeywords(KeywordHighlighter.extractWords(keyword));
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvNoData.setVisibility(View.GONE);

        } else {

            // An empty page after load-more just means the end was reached, so the no-data message
            // appears only when a fresh search finds nothing.
            if (isLoadingMore) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        }

        // pendingLoad is cleared only after the page is handled, so later pages for the same
        // keyword are appended.
        if(pendingLoad){
            pendingLoad = false;
        }

        lvSearchSearchresult.finishRefresh();
        if (hasResults) {
            // With more pages available, the footer is shown now and hidden again 3000 ms later by
            // a Runnable posted through a new Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFooterVisible(false);
                }
            }, 3000);
            setFooterVisible(true);
        } else {
            // hasResults is false here, so the footer is hidden.
            setFooterVisible(hasResults); // 隐藏'正在加载...'
        }
    }

    protected void setupAdapter() {
        // The adapter is given the same searchResults list that showResults later fills.
        searchResultAdapter = new SearchNewsAdapter(this, searchResults);
        lvSearchSearchresult.setAdapter(searchResultAdapter);
    }



    /**
     * Caches the two views of one history row. The constructor binds them through
     * SearchNewsActivity$ViewHolder$$ViewBinder.
     */
    class ViewHolder {

        @Bind(R.id.search_history_tv)
        TextView searchHistoryTv;
        @Bind(R.id.del_search_history_item)
        ImageView delItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class SearchHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null history counts as zero rows, so the list shows nothing and getView is never
            // called.
            return (searchHistory != null) ? searchHistory.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row is reused only when it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.search_history_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are rebuilt each time getView runs, so text and listeners always follow the
            // current position, including on recycled rows.
            holder.searchHistoryTv.setText(searchHistory.get(position));

            // Removes this entry by its index, refreshes the list and persists the shortened
            // history. For [a, b, c], deleting position 1 leaves [a, c].
            holder.delItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchHistory.remove(position);
                    searchHistoryAdapter.notifyDataSetChanged();
                    cache.put("searchHistoryList", searchHistory);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a past keyword starts a fresh search from offset 0 and puts the
                    // caret after the last character of the filled-in text.
                    pendingLoad = true;
                    offset = 0;
                    keyword = searchHistory.get(position);
                    etSearchKeyword.setText(keyword);
                    etSearchKeyword.setSelection(keyword.length());
                    doSearch();
                }
            });
            return convertView;
        }
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onLoadMoreRequested() {
        // No request is sent once the last page reported no more data. Otherwise offset moves 20
        // forward and the same keyword is searched again.
        if (hasMoreData) {
            offset = offset + 20;
            dataLoader.search(keyword, offset);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and returning true consumes it. Other
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pendingLoad = true;
            offset = 0;
            // Unlike the search button, this path empties the results before the request, although
            // showResults would also clear them on a fresh search.
            searchResults.clear();
            //点击搜索，从第一页开始加载
            keyword = etSearchKeyword.getText().toString().trim();
            doSearch();
            return true;
        }
        return false;
    }

    private class SearchResultClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long l) {
            // The clicked position is shifted down by one before indexing searchResults, so row 0
            // never maps to a result and a click on it does nothing.
            position = position - 1;
            if(searchResults != null && position >= 0 && searchResults.size() > position){
                HashMap<String, String> news = searchResults.get(position);
                if (news != null) {

                    // articleType must not be null, since the branches below call equalsIgnoreCase
                    // on it.
                    String articleType = MapUtils.getString(news,"articleType");

                    // The click is reported to analytics, the event reporter and the task
                    // submitter before any navigation, whatever the article type.
                    AnalyticsEventSubmitter.getInstance(readApp).reportArticleClickFull(
                            MapUtils.getString(news,"fileId"), MapUtils.getString(news,"colName"), false);
                    EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(MapUtils.getString(news,"fileId"),
                            0, 0, null);

                    readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                            MapUtils.getString(news,"fileId"));


                    // Type "1" opens images, "2" video, "3" a special list and "6" a live item;
                    // other types are handled in the else branch.
                    if (articleType.equalsIgnoreCase("1")) {

                        openImage(news);

                    } else if (articleType.equalsIgnoreCase("2")) {

                        openVideo(news);

                    } else if (articleType.equalsIgnoreCase("3")) {

                        openSpecial(news);

					} else if (articleType.equalsIgnoreCase("6")) {

						openLiving(news);

					} else {
                        // Types "8", "4" and "12" open in the web view; "101" opens the recommend
                        // detail; "14" and "10" open the praise detail; "7" opens the full
                        // article.
                        if (articleType
                                .equalsIgnoreCase("8")
                                ||
                                articleType.equalsIgnoreCase("4")
                                ||
                                articleType
                                        .equalsIgnoreCase("12")) {

                            openLinkWeb(news);

                        }else if (articleType
                                .equalsIgnoreCase("101")) {
                            openRecommendDetail(news);
                        }else if (articleType
                                .equalsIgnoreCase("14")) {

                            openPraiseDetail(news);

                        } else if (articleType
                                .equalsIgnoreCase("7")) {

                            openArticle(news);

                        } else if (articleType.equalsIgnoreCase("10")) {
                            openPraiseDetail(news);
                        } else {
                            // Any other type is routed by its contentUrl: a URL containing
                            // getArticleContent opens the praise detail, and any other URL opens
                            // the web view.
                            String url = MapUtils.getString(news,"contentUrl");
                            if (url.contains("getArticleContent")) {
                                openPraiseDetail(news);
                            } else {
                                openLinkWeb(news);
                            }
                        }
                    }

                }

            }


        }
    }

    /********************************************
     *
     *    一个新列表里面，点击每条新闻后传递数据，显示新闻详情。
     *
     ********************************************/

    private void openArticle(HashMap<String, String> listItem) {
        // The detail screen gets column 0 and an empty casNames, so this screen is not tied to a
        // column.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(listItem,"fileId"));
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", MapUtils.getString(listItem,"title"));
        bundle.putString("articleType", MapUtils.getString(listItem,"articleType"));
        bundle.putString("casNames", "");
        bundle.putString("liveInfo", MapUtils.getString(listItem,"info"));
        // linkID must hold a decimal integer string, because Integer.valueOf parses it and throws
        // NumberFormatException otherwise.
        bundle.putInt("linkID", Integer.valueOf(MapUtils.getString(listItem,"linkID")));
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /*********************************************
     *
     *    打开新闻详情，携带点赞量
     *
     *********************************************/

    private void openPraiseDetail(HashMap<String, String> listItem) {
        // Passes only the praise count, id, column 0 and title, with no articleType, to the same
        // detail activity that openArticle uses.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(listItem,"countPraise"));
        bundle.putInt("news_id", MapUtils.getInt(listItem,"fileId"));
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", MapUtils.getString(listItem,"title"));
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /*********************************************
     *
     *    打开新闻详情，文章类型为101
     *
     *********************************************/

    private void openRecommendDetail(HashMap<String, String> listItem) {
        // Same extras as openPraiseDetail, plus articleType fixed to "101" so the detail screen
        // can tell the two apart.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(listItem,"countPraise"));
        bundle.putInt("news_id", MapUtils.getInt(listItem,"fileId"));
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", MapUtils.getString(listItem,"title"));
        bundle.putString("articleType", "101");
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /*********************************************
     *
     *    跳转到视频详情activity
     *
     ********************************************/
    protected void openVideo(HashMap<String, String> news) {
        // The video screen gets praise count, id, column 0 and title, with no URL, from this row.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(news,"countPraise"));
        bundle.putInt("news_id", MapUtils.getInt(news,"fileId"));
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", MapUtils.getString(news,"title"));
        intent.putExtras(bundle);
        intent.setClass(context, DetailVideoActivity.class);
        context.startActivity(intent);
    }

    /*********************************************
     *
     *    跳转到图片新闻详情activity
     *
     ********************************************/
    private void openImage(HashMap<String, String> news) {
        // The image screen receives only the id, column 0 and the praise count.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(news,"fileId"));
        bundle.putInt("column_id", 0);
        bundle.putInt("countPraise", MapUtils.getInt(news,"countPraise"));
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        context.startActivity(intent);
    }

    /*********************************************
     *
     *    链接新闻，使用webview显示
     *
     ********************************************/
    private void openLinkWeb(HashMap<String, String> news) {
        // contentUrl wins whenever it is non-empty. For example, url "a" with contentUrl "b" opens
        // "b", and an empty contentUrl falls back to "a".
        String shareUrl = MapUtils.getString(news,"contentUrl");
        String url = MapUtils.getString(news,"url");
        if (!TextUtils.isEmpty(shareUrl)) {
            url = shareUrl;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("shareUrl", MapUtils.getString(news,"contentUrl"));
        bundle.putInt("fileId", MapUtils.getInt(news,"fileId"));
        bundle.putInt("theNewsID", MapUtils.getInt(news,"fileId"));
        bundle.putInt("columnId", MapUtils.getInt(news,"colID"));
        bundle.putString("title", MapUtils.getString(news,"title"));
        bundle.putString("imageUrl", MapUtils.getString(news,"picSmall"));
        // The title is stored a second time under the same key, which has no effect on the bundle.
        bundle.putString("title", MapUtils.getString(news,"title"));
        bundle.putString("isHasShare", "true");
        intent.putExtras(bundle);
        intent.setClass(context, LinkWebViewActivity.class);
        context.startActivity(intent);

    }

    /*********************************************
     *
     *    专题类文章，显示专题列表
     *
     ********************************************/
    private void openSpecial(HashMap<String, String> news) {
        // The row's linkID, not its fileId, is passed as specialnodeid, while fileId goes
        // separately as newsid.
        String specialnodeid = MapUtils.getString(news,"linkID");
        Intent intent = new Intent(context, XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", specialnodeid);
        bundle.putInt("newsid", MapUtils.getInt(news,"fileId"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

	/*********************************************
	 *
	 * 直播类型的  直播图文详情列表
	 *
	 ********************************************/
	private void openLiving(HashMap<String, String> news) {
        // The live item takes its fileId from the row's linkID; the row's own fileId is parsed as
        // an integer for newsid.
        SeeLiving living = new SeeLiving();
        living.countPraise=MapUtils.getInt(news,"countPraise");
        living.fileId=MapUtils.getString(news,"linkID");
        living.title=MapUtils.getString(news,"title");
        living.publishtime=MapUtils.getString(news,"publishtime");
        living.url=MapUtils.getString(news,"url");
        living.multimediaLink=MapUtils.getString(news,"multimediaLink");

        Intent intent = new Intent(context, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving",living);
        bundle.putInt("newsid",Integer.valueOf(MapUtils.getString(news,"fileId")));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout supplies every view id that SearchNewsActivity$$ViewBinder looks up, so each
        // one must exist in it.
        return R.layout.activity_search;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void showException(String s) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is turned off, which matches the empty onRefreshRequested.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is turned on, so the list can call onLoadMoreRequested.
        return true;
    }
}
