/*
 * Shows one author's page: a header with avatar, name, duty, description, article and fan counts
 * and a follow button, above a paged list of that author's manuscripts. initArguments reads the
 * FocusData, and initData wires an ArticlePresenter to this activity, starts the first load and
 * gives the outer list a two-row adapter: row 0 is the header and row 1 wraps an inner MyListView.
 * The presenter answers through onListLoadStart, showListData, showAuthorCounts and the follow and
 * unfollow callbacks. Paging depends on the shared pageOffset, hasMore and isRefreshing fields.
 * The follow state is kept in step across isSubAuthor, the button label, focusData and a
 * preference flag, and it is returned to the caller on back press.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.cache.ColumnStatistics;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.contract.FavoriteView;
import com.galvovex.product.newsdetail.contract.ListDataView;
import com.galvovex.product.newsdetail.presenter.ArticlePresenter;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFocusDetaileActivity extends NewsListBaseActivity implements
        NewsListBaseActivity.NewsListCallback, FavoriteView, ListDataView, OnViewEventListener {
    private NewsListAdapter adapter;
    private MyListView listView;
    private Account account;
    private String uid, username;
    /**
     * Accumulated rows since the last refresh: showListData replaces this reference on the first
     * page and appends to it on later pages, then hands it to the adapter.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private boolean isSubAuthor;
    @Bind(R.id.my_focus_detaile_listview)
    ListViewOfNews authorListview;
    @Bind(R.id.myfocus_detaile_progress)
    MaterialProgressBar myfocus_detaile_progress;
    @Bind(R.id.text_focus_detaile_noresult)
    TextView text_focus_detaile_noresult;
    @Bind(R.id.tv_home_title)
    TextView title_view_title;
    private ListFooterView footerView;

    /**
     * pageOffset counts the rows received since the last refresh and is sent as the offset of the
     * next request; its value 0 also tells showListData that a page is the first one.
     */
    private int pageOffset = 0, pageSize = 20;
    private ArticlePresenter articlePresenter;
    /**
     * False makes the next loadAuthorArticles request the counts and a first page; showListData
     * sets it true after any non-empty page and false after an empty one.
     */
    private boolean hasMore = false;
    private String authorId;
    private FocusData focusData;
    /**
     * True only on the pull-to-refresh path, where it keeps the central progress bar hidden in
     * onListLoadStart.
     */
    private boolean isRefreshing = false;
    private NewUIRoundImageView avatarView;
    private int lastFileId;
    private TextView nameView;
    private TextView dutyView;
    private TextView introView;
    private TextView articleCountView;
    private TextView fansCountView;
    private TextView followButton;
    /**
     * Counts default to "0" and are kept here because row 0 is rebuilt on each getView call, and
     * bindHeaderData copies these values back into the new views.
     */
    private String articleCount = "0";
    private String fansCount = "0";

    @Override
    protected void initData() {
        setupListView(authorListview, this);
        account = getAccount2();
        // Without an account or member, uid and username stay null.
        if (account != null && account.getMember() != null) {
            uid = account.getMember().getUid();
            username = account.getMember().getUsername();
        }
        footerView = new ListFooterView(context);
        footerView.setTextView(context
                .getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        title_view_title.setText("记者空间");

        // setOverScrollMode exists only from API level 9 (GINGERBREAD), so older platforms skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            authorListview
                    .setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Both views are set before loading starts so that every presenter callback reaches this
        // activity.
        articlePresenter = new ArticlePresenter();
        articlePresenter.setActionView(this);
        articlePresenter.setDataView(this);
        if (focusData != null) {
            authorId = focusData.getId() + "";
            if (authorId != null && !authorId.equals("")) {
                // Clearing both flags sends loadAuthorArticles down its first-page branch: author
                // counts plus loadManuscripts at offset 0.
                isRefreshing = false;
                hasMore = false;
                loadAuthorArticles(authorId);
            }
        }
        // The outer list is given this adapter after loading has started; results that arrive
        // before row 1 exists wait in the adapter until that row is built.
        MyFocusDetaileActivity.HeaderListAdapter headerListAdapter=new HeaderListAdapter();
        authorListview.setAdapter(headerListAdapter);
    }

    /**
     * Fills the header views from focusData and the last known counts; it must run after getView
     * has looked those views up. Avatar choice: an empty URL shows the bundled user image;
     * otherwise, when settingsHelper.isEditing is set, the URL is loaded only on Wi-Fi, and when
     * it is not set, the URL is always loaded.
     */
    private void bindHeaderData() {
        if (focusData != null) {
            if (!focusData.getUrl().equals("")) {
                if (readApp.settingsHelper.isEditing) {
                    if (readApp.settingsHelper.isWifi) {
                        Glide.with(context)
                                .load(focusData.getUrl())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(com.galvovex.product.R.drawable.me_icon_head)
                                .into(avatarView);
                    } else {
                        // For example, with isEditing true and isWifi false, no network load
                        // happens and only the default head icon is shown.
                        avatarView.setImageResource(com.galvovex.product.R.drawable.me_icon_head);
                    }
                } else {
                    Glide.with(context)
                            .load(focusData.getUrl())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(com.galvovex.product.R.drawable.me_icon_head)
                            .into(avatarView);
                }
            } else {
                Glide.with(context).load(R.drawable.user).asBitmap().centerCrop().into(avatarView);
            }
            nameView.setText(focusData.getName());
            dutyView.setText(focusData.getDuty());
            introView.setText(focusData.getDescription());
            authorId = focusData.getId() + "";
            articleCountView.setText(articleCount);
            fansCountView.setText(fansCount);
        }
        // Each header rebuild takes the label and isSubAuthor from focusData, which the follow
        // results keep current.
        if (focusData != null)
            updateFollowButton(focusData.getIsSubAuthor());
    }

    /**
     * Keeps the label and the flag together, because the click handler decides by the label alone.
     */
    private void updateFollowButton(boolean isSubAuthor) {
        followButton.setText(isSubAuthor ? "取消关注" : "添加关注");
        this.isSubAuthor = isSubAuthor;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            // If the key is absent, focusData stays null, initData starts no load and the header
            // stays empty.
            focusData = (FocusData) bundle.getSerializable("current_focus_data");
        }
    }

    /**
     * A fixed two-row adapter whose getItem returns null. Each getView call inflates a new row and
     * ignores convertView, so the header fields and listView always point at the most recently
     * built rows.
     */
    class HeaderListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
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

        // Position 0 is the author header, position 1 holds the article list
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                View view = View.inflate(context,R.layout.my_focus_detaile_listview_header, null);
                avatarView= (NewUIRoundImageView) view.findViewById(R.id.img_focus_detaile_photo);
                nameView= (TextView) view.findViewById(R.id.text_focus_detaile_name);
                dutyView= (TextView) view.findViewById(R.id.text_focus_detaile_duty);
                introView= (TextView) view.findViewById(R.id.text_focus_detaile_info);
                articleCountView= (TextView) view.findViewById(R.id.text_focus_articles);
                fansCountView= (TextView) view.findViewById(R.id.text_focus_fans);
                followButton=(TextView) view.findViewById(R.id.img_focus_detaile_cancel);
                // Runs after the lookups above because it writes into exactly those fields.
                bindHeaderData();
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network connection, a tap does nothing and shows no message.
                        if (InfoHelper.checkNetWork(context)) {
                            if (ReaderApplication.isLogin) {
                                // The label, not isSubAuthor, picks the request: "取消关注" sends the
                                // unfollow call through unfollowAuthor, and anything else sends
                                // the follow call through followAuthor.
                                if (followButton.getText().equals("取消关注")) {
                                    HashMap<String, String> hasmap = new HashMap<String, String>();
                                    hasmap.put("siteID", ReaderApplication.siteId + "");
                                    hasmap.put("userID", uid);
                                    hasmap.put("authorID", authorId);
                                    articlePresenter.unfollowAuthor(
                                            readApp.subscribeAddress, hasmap);
                                } else {
                                    HashMap<String, String> hasmap = new HashMap<String, String>();
                                    hasmap.put("siteID", ReaderApplication.siteId + "");
                                    hasmap.put("userID", uid);
                                    hasmap.put("userName", username);
                                    hasmap.put("authorID", authorId);
                                    hasmap.put("authorName", focusData.getName());
                                    articlePresenter.followAuthor(
                                            readApp.subscribeAddress, hasmap);
                                }
                            } else {
                                // When not logged in, the user gets a toast and the login screen,
                                // opened with plain startActivity, so no follow is sent after
                                // logging in.
                                ToastUtils.showShort(context, "请先登录");
                                Intent intent = new Intent();
                                intent.setClass(context, NewLoginActivity.class);
                                startActivity(intent);

                            }
                        }
                    }
                });
                return view;
            } else {
                // listView is set only once row 1 is built. setupAdapter attaches the adapter only
                // if this has already happened; each new row gets the adapter once it exists.
                View view = View.inflate(context,R.layout.my_focus_detail_listview, null);
                listView = (MyListView) view.findViewById(R.id.my_focus_detail_listview);
                if (adapter != null) {
                    listView.setAdapter(adapter);
                }
                return view;
            }
        }
    }
    @Override
    public void onFollowStart() {
        // Disabling the button makes it ignore taps until onFollowResult enables it again, which
        // avoids duplicate requests.
        followButton.setEnabled(false);
    }

    @Override
    public void onFollowResult(HashMap<String, String> hashMap) {
        // The button is enabled again before the reply is checked. A reply with no "success" key
        // leaves the label and flags as they were, but focusData still receives the current
        // isSubAuthor.
        followButton.setEnabled(true);
        if (hashMap.containsKey("success")) {
            if (hashMap.get("success").equals("true")) {
                ToastUtils.showShort(context, "添加关注成功");
                followButton.setText("取消关注");
                // In both result handlers the stored flag always ends up as the opposite of
                // isSubAuthor: follow success writes false with isSubAuthor true, and follow
                // failure writes true with isSubAuthor false.
                saveRefreshFlag(false);
                isSubAuthor = true;
                // Reloads the counts so the fan count reflects the new follow.
                refreshFollowState();
            } else {
                ToastUtils.showShort(context, "添加关注失败,请稍后再试");
                followButton.setText("添加关注");
                saveRefreshFlag(true);
                isSubAuthor = false;
            }
        }
        // Keeping focusData in sync lets a rebuilt header and onBackPressed report the new state.
        focusData.setIsSubAuthor(isSubAuthor);
    }

    /**
     * Writes the value as "isRefresh" in the private "helpMsg" preferences; commit writes
     * synchronously.
     */
    private void saveRefreshFlag(Boolean isSubAuthorInt) {
        SharedPreferences sp = MyFocusDetaileActivity.this
                .getSharedPreferences("helpMsg", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isRefresh", isSubAuthorInt);
        editor.commit();
    }

    @Override
    public void onUnfollowStart() {
        followButton.setEnabled(false);
    }

    @Override
    public void onUnfollowResult(HashMap<String, String> hashMap) {
        followButton.setEnabled(true);
        if (hashMap.containsKey("success")) {
            if (hashMap.get("success").equals("true")) {
                ToastUtils.showShort(context, "取消成功");
                followButton.setText("添加关注");
                saveRefreshFlag(true);
                isSubAuthor = false;
                // Unfollow mirrors follow: success writes true and clears isSubAuthor, while
                // failure writes false and keeps it set.
                refreshFollowState();
            } else {
                ToastUtils.showShort(context, "取消失败,请稍后再试");
                followButton.setText("取消关注");
                saveRefreshFlag(false);
                isSubAuthor = true;
            }
        }
        focusData.setIsSubAuthor(isSubAuthor);
    }

    @Override
    public void onFollowCheckStart() {

    }

    @Override
    public void onFollowStateLoaded(Boolean isfavortied) {

    }

    /**
     * It only asks for the author counts again, and the answer arrives in showAuthorCounts.
     */
    private void refreshFollowState() {
        articlePresenter.loadAuthorCounts(readApp.subscribeAddress,
                authorId);
    }

    /**
     * Picks one of three requests. With hasMore false, it asks for the counts and loadManuscripts.
     * With hasMore true and rows present, it calls loadMoreManuscripts with pageOffset and the
     * last row's fileId. With hasMore true but no rows, it falls back to loadManuscripts. Example:
     * after a first page of 20 rows, pageOffset is 20, so the next call sends offset 20 and the
     * fileId of row 19.
     */
    private void loadAuthorArticles(String authorId) {
        if (!hasMore) {
            articlePresenter
                    .loadAuthorCounts(readApp.subscribeAddress, authorId);
        }
        if (!hasMore) {
            articlePresenter.loadManuscripts(readApp.subscribeAddress,
                    authorId, pageOffset);
        } else {
            if (dataList != null && dataList.size() > 0) {
                lastFileId = MapUtils.getInt(dataList.get(dataList.size() - 1),
                        "fileId");
                articlePresenter.loadMoreManuscripts(readApp.subscribeAddress,
                        authorId, pageOffset, lastFileId);
            } else {
                articlePresenter.loadManuscripts(readApp.subscribeAddress,
                        authorId, pageOffset);
            }
        }
    }

    @Override
    public void onRefreshRequested() {
        // Resetting to offset 0 makes the next showListData replace dataList instead of appending
        // to it.
        pageOffset = 0;
        hasMore = false;
        isRefreshing = true;
        loadAuthorArticles(authorId);
    }

    @Override
    public void onLoadMoreRequested() {
        // 是否需要更多的索引，ture表示需要的（自己本次的数据未加载完需要接着加载），false表示不需要更多的索引
        if (hasMore) {
            // Load-more runs only while hasMore is set; after an empty page, requests are ignored
            // until a refresh.
            isRefreshing = false;
            loadAuthorArticles(authorId);
        }
    }

    @Override
    public void showAuthorCounts(String message) {
        // optString yields an empty string for a missing key. A parse failure leaves the previous
        // counts in place.
        try {
            JSONObject json = new JSONObject(message);
            articleCount = json.optString("countArticle");
            fansCount = json.optString("countFan");
            // The values are also kept in the fields above, so a later header rebuild shows them.
            articleCountView.setText(articleCount);
            fansCountView.setText(fansCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onListLoadStart() {

        // The central progress bar appears only on the initial load, not on refresh or load-more.
        if (!hasMore && !isRefreshing) {
            myfocus_detaile_progress.setVisibility(View.VISIBLE);
        }
        footerView.setTextView(context
                .getString(R.string.newslist_more_loading_text));
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void showListData(ArrayList<HashMap<String, String>> dataList) {
        // Trace: at offset 0 with 20 rows, the list is replaced, pageOffset becomes 20 and hasMore
        // becomes true. Next, 15 rows are appended and pageOffset becomes 35. An empty page then
        // clears hasMore and removes the footer.
        myfocus_detaile_progress.setVisibility(View.GONE);
        if (dataList != null && dataList.size() > 0) {
            authorListview.setVisibility(View.VISIBLE);
            text_focus_detaile_noresult.setVisibility(View.GONE);
            if (pageOffset == 0) {
                authorListview.finishRefresh();
                // This swaps the reference, so an existing adapter still holds the old list until
                // setDataList below.
                this.dataList = dataList;
            } else {
                this.dataList.addAll(dataList);
            }
            pageOffset += dataList.size();
            hasMore = true;
            // The whole accumulated list is recorded each time, not just the new page.
            ColumnStatistics.recordArticleList(MyFocusDetaileActivity.this, this.dataList,
                    authorId);
        } else {
            hasMore = false;
            authorListview.removeFooterView(footerView);
            if (pageOffset == 0) {
                authorListview.finishRefresh();
            }
            text_focus_detaile_noresult.setVisibility(View.GONE);
        }
        // The first result creates the adapter, which setupAdapter attaches only if row 1 already
        // exists. Later results push the current list and focus data into it before refreshing.
        if (adapter == null) {
            setupAdapter();
        } else {
            adapter.setDataList(this.dataList);
            adapter.setMyFocus(true);
            adapter.setMyFocusData(focusData);
            adapter.notifyDataSetChanged();
        }

    }

    protected void setupAdapter() {
        adapter = new NewsListAdapter(MyFocusDetaileActivity.this, dataList,
                0, "", 0, null, this);
        // The same focus settings are applied again on every update in showListData.
        adapter.setMyFocus(true);
        adapter.setMyFocusData(focusData);
        if (listView != null) {
            listView.setAdapter(adapter);
        }

    }

    @Override
    public void onBackPressed() {
        // Returns the follow state under "isSubAuthorInt" with result code 1005, then finishes
        // without calling the superclass.
        if (focusData != null) {
            focusData.setIsSubAuthor(isSubAuthor);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubAuthorInt", isSubAuthor);
        intent.putExtras(bundle);
        setResult(1005, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 201 with result 10086 replaces focusData from the "contentToFocusDetaile"
        // extra; the header shows it the next time row 0 is built.
        if (requestCode == 201
                && resultCode == 10086) {
            focusData = (FocusData) data.getExtras().getSerializable(
                    "contentToFocusDetaile");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dataList!=null)
            dataList.clear();
    }

    @Override
    public void onViewEvent(int eventType, int pos, View v) {

    }

    /**
     * These overrides configure NewsListBaseActivity: the layout, a back arrow, the title also set
     * in initData, no immersive mode, and both refresh and load-more turned on.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.my_focus_detaile_activity;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "记者空间";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
