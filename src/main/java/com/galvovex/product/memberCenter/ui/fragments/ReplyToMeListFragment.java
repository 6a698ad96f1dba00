/*
 * Lists replies to the user's comments and opens the item each reply belongs to when a row is
 * tapped. The inherited base list fragment provides items, context, readApp, activity and column,
 * and gets its paging presenter and adapter from the two factory methods here. ReplyToMeAdapter
 * renders each MyComment.ListEntity into a recycled row through a Butter Knife ViewHolder. Its
 * click listener picks the target screen and extras from the entry's articleType.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.memberCenter.presenter.OrderListPresenter;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.util.DateUtils;

import java.util.List;

/**
 * 回复我的评论列表
 */
public class ReplyToMeListFragment extends BaseListFragment {


    @Override
    protected PagedListPresenter createPresenter() {
        // The paging presenter is an OrderListPresenter constructed with this fragment as its
        // view.
        return new OrderListPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is given the fragment's own items list, so it renders whatever that list
        // holds when the list view asks.
        return new ReplyToMeAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_comment;
    }

    @Override
    public String getEmptyText() {
        return "没有新的回复";
    }

    public class ReplyToMeAdapter extends BaseAdapter {

        protected Context context;
        protected List<MyComment.ListEntity> items;

        public ReplyToMeAdapter(Context context, List<MyComment.ListEntity> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            final MyComment.ListEntity item = items.get(position);
            ViewHolder holder;
            // A recycled view without a holder tag is inflated anew, so only rows built here are
            // reused.
            if (view == null || view.getTag() == null) {
                view = View.inflate(context, R.layout.reply_to_me_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // While settingsHelper.isEditing is on, the avatar loads only over Wi-Fi and otherwise
            // shows the default photo. With it off, the avatar always loads, with the default
            // photo as placeholder.
            if (readApp.settingsHelper.isEditing) {
                if (readApp.settingsHelper.isWifi) {
                    Glide.with(activity).load(item.getUserIcon()).asBitmap().placeholder(R.drawable.userphoto).into(holder.replyUserPhoto);
                } else {
                    holder.replyUserPhoto.setImageResource(R.drawable.userphoto);
                }
            } else {
                Glide.with(activity).load(item.getUserIcon()).asBitmap().placeholder(R.drawable.userphoto).into(holder.replyUserPhoto);
            }

            holder.article_title.setText("[原文]" + item.getTopic());
            holder.replyContent.setText(item.getContent());
            holder.replyUserName.setText(item.getUserName());
            holder.timeView.setText(DateUtils.formatPublishTime(item.getCreated()));
            // Info may be absent; any exception clears both original-content fields,
            // so a recycled row does not keep an old row's text.
            try {
                holder.originalContentUser.setText(item.getInfo().getParentUser() + "：");
                holder.originalContent.setText(item.getInfo().getParentContent());
            } catch (Exception e) {
                holder.originalContentUser.setText("");
                holder.originalContent.setText("");
            }

            // A new listener is set on every bind so that it captures this row's item, not the
            // item the recycled view showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // column is fragment state created once when missing and reused for every tap.
                    // Case 101 sets style 222 on this same object, so that value stays for later
                    // taps.
                    if (column == null) {
                        column = new Column();
                    }
                    // articleType picks the target. 1 opens ImageViewActivity, 2 opens
                    // DetailVideoActivity and 6 does nothing. 101 and 102 wrap the article in an
                    // AskGovBean or ActivityBean, 103 starts QuestionDetailActivity with the
                    // sub-info, and any other type opens the news detail screen.
                    switch (item.getArticleType()) {
                        case 1:
                            bundle.putInt("column_id", -1);
                            bundle.putInt("theParentColumnId", -1);
                            bundle.putInt("news_id", item.getArticleID());
                            intent.putExtras(bundle);
                            intent.setClass(ReplyToMeListFragment.this.context, ImageViewActivity.class);
                            ReplyToMeListFragment.this.context.startActivity(intent);
                            break;
                        case 2:
                            bundle.putInt("theNewsID", item.getArticleID());
                            bundle.putSerializable("column", column);
                            bundle.putString("fullNodeName", column.getFullNodeName());
                            bundle.putInt("news_id", item.getArticleID());
                            bundle.putInt("countPraise", item.getCountPraise());
                            intent.putExtras(bundle);
                            intent.setClass(ReplyToMeListFragment.this.context, DetailVideoActivity.class);
                            ReplyToMeListFragment.this.context.startActivity(intent);
                            break;
                        case 6: // 不跳转
                            break;
                        case 101: {
                            column.setColumnStyle(222);
                            AskGovBean askGovBean = new AskGovBean();
                            askGovBean.setFileId(item.getArticleID());
                            askGovBean.setGroupId(-1);
                            askGovBean.setTitle(item.getTopic());
                            bundle.putSerializable("askGovBean", askGovBean);
                            bundle.putSerializable("column", column);
                            bundle.putString("articleType", "101");
                            intent.putExtras(bundle);
                            intent.setClass(ReplyToMeListFragment.this.context, NewsDetailService.NewsDetailActivity.class);
                            ReplyToMeListFragment.this.context.startActivity(intent);
                        }
                        break;
                        case 102:
                            ActivityBean activityBean = new ActivityBean();
                            activityBean.setTitle(item.getTopic());
                            activityBean.setFileId(item.getArticleID());
                            bundle.putSerializable("data", activityBean);
                            bundle.putInt("theNewsID", item.getArticleID());
                            intent.putExtras(bundle);
                            intent.setClass(ReplyToMeListFragment.this.context, NewsActivityDetailActivity.class);
                            ReplyToMeListFragment.this.context.startActivity(intent);
                            break;
                        case 103:
                            QuestionDetailActivity.start(ReplyToMeListFragment.this.context, item.getSubInfo());
                            break;
                        default:
                            bundle.putInt("column_id", -1);
                            bundle.putInt("news_id", item.getArticleID());
                            bundle.putString("theTitle", item.getTopic());
                            bundle.putBoolean("isPdf", false);
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            intent.setClass(ReplyToMeListFragment.this.context, NewsDetailService.NewsDetailActivity.class);
                            ReplyToMeListFragment.this.context.startActivity(intent);
                            break;
                    }

                }
            });


            return view;
        }

        /**
         * Holds one row's views; it is bound once per inflated row and stored as the view's tag
         * for reuse.
         */
        public class ViewHolder {

            @Bind(R.id.reply_content)
            TextView replyContent;
            @Bind(R.id.reply_user_name)
            TextView replyUserName;
            @Bind(R.id.reply_user_photo)
            ImageView replyUserPhoto;
            @Bind(R.id.original_content)
            TextView originalContent;
            @Bind(R.id.reply_time)
            TextView timeView;
            @Bind(R.id.article_title)
            TextView article_title;
            @Bind(R.id.original_content_username)
            TextView originalContentUser;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
