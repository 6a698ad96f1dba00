/*
 * A deprecated list of the user's comments, built on the pull-to-refresh and load-more support of
 * NewsListBaseFragment. loadData creates MyCommentPresenter with the account uid, and the
 * presenter calls back through the MyCommentListView methods: showComments replaces the list,
 * showMoreComments appends to it, and setLoadState records whether more pages exist and the page
 * count that onGetBottomData passes back. loadData reads account, which initViewsAndEvents sets,
 * so the uid stays "0" if loadData runs first. Item taps map the list position to an entity and
 * open a detail screen chosen by source type.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.presenter.MyCommentPresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.memberCenter.view.MyCommentListView;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Function:我的评论 fragment
 */
@Deprecated
public class MyCommentListFragmentOld extends NewsListBaseFragment implements AdapterView.OnItemClickListener, NewsListBaseFragment
        .LoadListener, MyCommentListView {

    @Bind(R.id.tv_mycomment_no)
    TextView tvMycommentNo;
    @Bind(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;
    /**
     * Used only by the log call in onGetBottomData; the other log calls use the inherited
     * className.
     */
    private static String LOG_TAG = "MyCommentListFragment";
    /**
     * Stays null until loadData runs and is set back to null in onDetach.
     */
    private MyCommentPresenter presenter = null;
    private OldCommentAdapter listAdapter;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    private Account account;

    @Override
    public void showLoading() {
        // The full-screen spinner appears only during the first load; showComments clears
        // isInitLoading afterwards.
        if (isInitLoading)
            contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showShort(context, errorMsg);
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * The adapter starts out sharing this list; showComments and showMoreComments keep the field
     * and the adapter on the same list.
     */
    private ArrayList<MyComment.ListEntity> entities = new ArrayList<>();
    /**
     * Filled by setLoadState and handed back to the presenter when the next page is requested.
     */
    private int pageCount = 0;

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindListView(lvMemberCenterMycomment, this);
        lvMemberCenterMycomment.setOnItemClickListener(this);
        listAdapter = new OldCommentAdapter(entities);
        lvMemberCenterMycomment.setAdapter(listAdapter);
        // Captured once here, so a later sign-in or sign-out is not seen by loadData or the
        // adapter until the views are rebuilt.
        account = this.getAccount();

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        String userId = "0";
        // Without an account the presenter is asked for the comments of uid "0".
        if (account != null)
            userId = account.getMember().getUid();
        presenter = new MyCommentPresenter(context, readApp, this, userId);
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }


    @Override
    public void setRefreshState(boolean isRefreshing, boolean isLoadingMore) {
        this.isRefreshing = isRefreshing;
        // The list's own refresh animation starts only after the first load, because the first
        // load uses the progress bar instead.
        if (!isInitLoading && isRefreshing)
            lvMemberCenterMycomment.startRefresh();
        if (isLoadingMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showComments(ArrayList<MyComment.ListEntity> entities) {
        Log.i(className, className + "-loadMyCommentData-" + entities.size());
        // A non-empty result replaces the list. The old list is cleared first, then the field and
        // the adapter are pointed at the new one.
        if (entities.size() > 0) {
            this.entities.clear();
            this.entities = entities;
            listAdapter.updateEntities(entities);

            tvMycommentNo.setVisibility(View.GONE);
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
        } else {
            tvMycommentNo.setVisibility(View.VISIBLE);
            lvMemberCenterMycomment.setVisibility(View.GONE);
        }
        // Clearing isRefreshing lets onRefreshData start the next pull-to-refresh.
        isRefreshing = false;
        lvMemberCenterMycomment.finishRefresh();
        isInitLoading = false;
    }

    @Override
    public void showMoreComments(ArrayList<MyComment.ListEntity> entities) {
        Log.i(className, className + "-loadNextData-0：" + entities.size());
        if (entities.size() > 0 && !this.entities.contains(entities)) {
            // Appends to the field, which is the same list the adapter holds, then redraws.
            this.entities.addAll(entities);
            listAdapter.updateEntities(this.entities);
        }
        Log.i(className, className + "-loadNextData-1：" + this.entities.size());
    }

    @Override
    public void setLoadState(boolean hasMore, int pageCount) {
        this.hasMoreData = hasMore;
        this.pageCount = pageCount;
        // Updates the footer to show whether another page can be loaded.
        setFooterLoading(lvMemberCenterMycomment, this.hasMoreData);
    }


    @Override
    public void onRefreshData() {
        // Skips a new refresh while one is running; the refresh asks for offset 0 and page 0.
        if (isRefreshing == false) presenter.prepareRefresh(0, 0);
    }

    @Override
    public void onGetBottomData() {
        Log.i(LOG_TAG, "isHashMore===" + hasMoreData);
        // Loads more only when a network is available and the last response reported more pages;
        // the offset is the number of rows already shown, so 20 loaded rows ask from offset 20.
        if (InfoHelper.checkNetWork(context) && hasMoreData) {
            presenter.prepareLoadMore(entities.size(), pageCount);
        } else {
            // Otherwise the refresh indicator is stopped so it does not keep spinning.
            lvMemberCenterMycomment.finishRefresh();
        }
    }

    private void openNewsDetail(MyComment.ListEntity entity, int style) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Column column = new Column();
        // The style is stored as a string, so style 5001 becomes "5001".
        column.setColumnStyle("" + style);
        bundle.putSerializable("column", column);
        bundle.putInt("totalCounter", 0);
        bundle.putInt("theNewsID", entity.getArticleID());
        bundle.putInt("countPraise", 0);
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", entity.getArticleID());
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }


    private void openNewsDetailDefault(MyComment.ListEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", entity.getArticleID());
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", "");
        bundle.putInt("source", entity.getSourceType());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        startActivity(intent);
    }

    /**
     * position is not read; only the entity's article id goes into the bundle.
     */
    private void openImageView(int position, MyComment.ListEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", entity.getArticleID());
        bundle.putInt("column_id", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views. One header is assumed, so position 1 maps to
        // entities[0], and position 0 or positions past the last entity are ignored.
        int index = position - 1;
        if (index < entities.size() && index >= 0) {
            int sourceType = entities.get(index).getSourceType();
            // Source types 8 and 9 open the news detail with column styles 5001 and 5002.
            // Otherwise entity type 1 opens the image viewer, and anything else opens the default
            // detail.
            if (sourceType == 8) {
                openNewsDetail(entities.get(index), 5001);
            } else if (sourceType == 9) {
                openNewsDetail(entities.get(index), 5002);
            } else if (entities.get(index).getType() == 1) {
                openImageView(position, entities.get(index));
            } else {
                openNewsDetailDefault(entities.get(index));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter may not exist if the fragment detaches before loadData has run.
        if (presenter != null) presenter.detach();
        presenter = null;
    }


    class OldCommentViewHolder{
        TextView author;
        TextView time;
        TextView content;
        View divider;
        TextView greatText;
        NewUIRoundImageView userPhoto;
        TextView relateArticle;
    }
    /**
     * Adapter for this old fragment. It reads the author from account.getMember() rather than
     * account.getData().
     */
    class OldCommentAdapter extends BaseAdapter {
        private ArrayList<MyComment.ListEntity> entities;

        public OldCommentAdapter(ArrayList<MyComment.ListEntity> entities) {
            this.entities = entities;
        }

        /**
         * Swaps the list reference and redraws, so later changes to the passed list show up on the
         * next redraw.
         */
        public void updateEntities(ArrayList<MyComment.ListEntity> entities) {
            this.entities = entities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entities == null ? 0 : entities.size();
        }

        @Override
        public Object getItem(int i) {
            return entities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            OldCommentViewHolder holder;
            if (convertView != null) {
                // A recycled row reuses the holder stored as its tag, so the views are looked up
                // once per inflated row.
                holder = (OldCommentViewHolder) convertView.getTag();
            } else {
                holder = new OldCommentViewHolder();
                convertView = View.inflate(context, R.layout.mycomment_listview_item, null);
                holder.author = (TextView) convertView.findViewById(R.id.mycomment_author);
                holder.time = (TextView) convertView.findViewById(R.id.mycomment_time);
                holder.content = (TextView) convertView.findViewById(R.id.mycomment_content);
                holder.divider = convertView.findViewById(R.id.mycomment_divider);
                holder.greatText = (TextView) convertView.findViewById(R.id.mycomment_great_text);
                holder.userPhoto = (NewUIRoundImageView) convertView.findViewById(R.id.mycomment_user_photo);
                holder.relateArticle = (TextView) convertView.findViewById(R.id.mycomment_relate_article);
                convertView.setTag(holder);
            }

            // Without an account or member, a recycled row keeps whatever author and avatar it
            // showed before.
            if (account != null && account.getMember() != null) {
                holder.author.setText(account.getMember().getNickname());
                // When isEditing is true and isWifi is false, the avatar is the fixed placeholder.
                // In every other case the avatar URL is loaded with that placeholder shown until
                // it arrives.
                if (readApp.settingsHelper.isEditing) {
                    if (readApp.settingsHelper.isWifi) {
                        Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R
                                .drawable.userphoto).into(holder.userPhoto);

                    } else {
                        holder.userPhoto.setImageResource(R.drawable.userphoto);
                    }
                } else {
                    Glide.with(activity).load(account.getMember().getHead()).asBitmap().placeholder(R
                            .drawable.userphoto).into(holder.userPhoto);
                }


            }

            MyComment.ListEntity entity = entities.get(i);
            // A null entity leaves a recycled row's time, content and topic text unchanged.
            if (entity != null) {
                String time = DateUtils.formatPublishTime(entity.getCreated());
                holder.time.setText(time);
                holder.content.setText(entity.getContent());
                holder.relateArticle.setText("原文：" + entity.getTopic());
            }

            return convertView;
        }
    }
}
