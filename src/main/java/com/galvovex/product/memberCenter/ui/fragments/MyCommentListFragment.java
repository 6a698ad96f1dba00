/*
 * Shows the signed-in user's own comments and lets the user open the commented item or delete a
 * comment. CommentAdapter2 fills each row from a MyComment.ListEntity plus the inherited account,
 * and sends row taps to a detail screen chosen by the entity's article type. A tap on delete opens
 * a confirmation dialog, whose positive button sends that one comment id to commentPresenter. The
 * result returns through onCommentDeleted, which reloads the list through a presenter from
 * createPresenter(). Fields such as items, account, readApp, context, activity, column and isNight
 * are not declared here and come from BaseListFragment.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.memberCenter.presenter.AccountListPresenter;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.view.NewUIRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论Fragment
 */
public class MyCommentListFragment extends BaseListFragment implements CommentInputListener {
    /**
     * Created in onCreate and used only to send deletion requests from the confirmation dialog.
     */
    private CommentPresenter commentPresenter;
    /**
     * Never assigned in this class, so getView passes null and showDeleteDialog builds a new
     * builder on every delete tap.
     */
    private MaterialDialog.Builder dialogBuilder;

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps the same items list object, not a copy, so changes the base class
        // makes to that list show up on the next redraw.
        return new CommentAdapter2(context, items);
    }

    @Override
    protected PagedListPresenter createPresenter() {
        // Returns a new AccountListPresenter on every call, wired to this fragment as its view and
        // to readApp.
        return new AccountListPresenter(context, this, readApp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls reset() on each return to the foreground so the list reflects comments added or
        // deleted elsewhere.
        createPresenter().reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delete view must be set before any delete dialog can fire, because onCommentDeleted is
        // the only place that reports the delete result.
        commentPresenter = new CommentPresenter();
        commentPresenter.setDeleteView(this);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_comment;
    }

    @Override
    public String getEmptyText() {
        return "暂时无评论内容";
    }

    /**
     * Row adapter for this fragment, using the view-holder pattern to cache the child views of
     * each inflated row.
     */
    class CommentAdapter2 extends BaseAdapter {
        private List<MyComment.ListEntity> entities;

        public CommentAdapter2(Context context, List<MyComment.ListEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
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
            CommentViewHolder holder;
            // Recycled rows already carry their holder as the tag set below, so the findViewById
            // lookups run once per inflated row.
            if (convertView != null) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {
                holder = new CommentViewHolder();
                convertView = View.inflate(context, R.layout.mycomment_listview_item, null);
                holder.author = (TextView) convertView.findViewById(R.id.mycomment_author);
                holder.time = (TextView) convertView.findViewById(R.id.mycomment_time);
                holder.content = (TextView) convertView.findViewById(R.id.mycomment_content);
                holder.divider = convertView.findViewById(R.id.mycomment_divider);
                holder.greatText = (TextView) convertView.findViewById(R.id.mycomment_great_text);
                holder.userPhoto = (NewUIRoundImageView) convertView.findViewById(R.id.mycomment_user_photo);
                holder.relateArticle = (TextView) convertView.findViewById(R.id.mycomment_relate_article);
                holder.origComment = (TextView) convertView.findViewById(R.id.mycomment_orig_comment);
                holder.deleteButton = (TextView) convertView.findViewById(R.id.mycomment_delete);
                convertView.setTag(holder);
            }

            // Author name and avatar come from the signed-in account, not the entity, so every row
            // shows the same author. When account or its data is null this block is skipped and a
            // recycled row keeps its previous author and image.
            if (account != null && account.getData() != null) {
                holder.author.setText(account.getData().getNickname());
                // The avatar image is loaded only when isEditing is false, or when isEditing and
                // isWifi are both true; when isEditing is true and isWifi is false, the fixed
                // placeholder is shown instead.
                if (readApp.settingsHelper.isEditing) {
                    if (readApp.settingsHelper.isWifi) {
                        Glide.with(activity).load(account.getData().getHead()).asBitmap().placeholder(R
                                .drawable.userphoto).into(holder.userPhoto);
                    } else {
                        holder.userPhoto.setImageResource(R.drawable.userphoto);
                    }
                } else {
                    Glide.with(activity).load(account.getData().getHead()).asBitmap()
                            .placeholder(R.drawable.userphoto).into(holder.userPhoto);
                }
            }

            // Declared final because the delete and row click listeners below capture it.
            final MyComment.ListEntity entity = entities.get(i);
            if (entity != null) {
                // Only the id is set, because the delete dialog reads nothing else from this
                // Comment.
                final Comment comment = new Comment();
                comment.setId(entity.getId());

                String time = DateUtils.formatPublishTime(entity.getCreated());
                holder.time.setText(time);
                holder.content.setText(entity.getContent());
                String topic = entity.getTopic();
                // A null topic becomes empty, so the label reads "[原文]  " with nothing after it.
                if (TextUtils.isEmpty(topic)) topic = "";
                holder.relateArticle.setText("[原文]  " + topic);

                MyComment.ListEntity.InfoBean infoBean = entity.getInfo();
                // The quoted parent comment is shown only when both the parent user and the parent
                // content are non-empty; otherwise the view is hidden so a recycled row does not
                // keep an old quote.
                if (infoBean != null && !StringUtils2.isEmpty(infoBean.getParentUser()) && !StringUtils2.isEmpty(infoBean.getParentContent())) {
                    holder.origComment.setVisibility(View.VISIBLE);
                    String origText = "@" + infoBean.getParentUser() + ":";
                    String origContent = origText + infoBean.getParentContent();
                    SpannableString spannableString = new SpannableString(origContent);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            Color.parseColor(readApp.uiConfig.getThemeColor()));
                    // Only the "@user:" prefix takes the theme colour. For parent user "abc" and
                    // content "xyz" the text is "@abc:xyz" and the span covers indices 0 to 5.
                    spannableString.setSpan(foregroundColorSpan, 0, origText.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.origComment.setText(spannableString);
                } else {
                    holder.origComment.setVisibility(View.GONE);
                }

                // The listener is set again on every getView, so a recycled row's button deletes
                // the comment now shown in it.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(context, dialogBuilder, comment);
                    }
                });
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // column is a shared inherited field, created on first tap so the branches
                    // that put it into the bundle never pass null. The style 222 that type 101
                    // sets stays on this instance for later taps.
                    if(column ==null){
                        column = new Column();
                    }
                    // Types 1 and 2 open the image and video viewers, 101, 102 and 103 build an
                    // AskGovBean, ActivityBean or QuestionListBean for their detail screens, 6
                    // does nothing, and any other value opens the article detail.
                    switch (entity.getArticleType()) {
                        case 1: //图片
                            bundle.putInt("column_id", -1);
                            bundle.putInt("theParentColumnId", -1);
                            bundle.putInt("news_id", entity.getArticleID());
                            intent.putExtras(bundle);
                            intent.setClass(context, ImageViewActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2: //视频
                            bundle.putInt("theNewsID", entity.getArticleID());
                            bundle.putSerializable("column", column);
                            bundle.putString("fullNodeName", column.getFullNodeName());
                            bundle.putInt("news_id", entity.getArticleID());
                            bundle.putInt("countPraise", entity.getCountPraise());
                            intent.putExtras(bundle);
                            intent.setClass(context, DetailVideoActivity.class);
                            context.startActivity(intent);
                            break;
                        case 101:
                            column.setColumnStyle(222);
                            AskGovBean askGovBean = new AskGovBean();
                            askGovBean.setFileId(entity.getArticleID());
                            askGovBean.setGroupId(-1);
                            askGovBean.setTitle(entity.getTopic());
                            bundle.putSerializable("askGovBean", askGovBean);
                            bundle.putSerializable("column", column);
                            bundle.putString("articleType", "101");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 102:
                            ActivityBean activityBean = new ActivityBean();
                            activityBean.setTitle(entity.getTopic());
                            activityBean.setFileId(entity.getArticleID());
                            bundle.putSerializable("data", activityBean);
                            bundle.putInt("theNewsID", entity.getArticleID());
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsActivityDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 103:
                            QuestionListBean mQuestionListBean = new QuestionListBean();
                            mQuestionListBean.setTitle(entity.getTopic());
                            mQuestionListBean.setFileId(entity.getArticleID());
                            // QuestionDetailActivity.start builds its own launch, so the intent
                            // and bundle built above are not used in this branch.
                            QuestionDetailActivity.start(context,mQuestionListBean);
                            break;
                        // Type 6 takes the tap without opening any screen.
                        case 6: //不跳转
                            break;
                        default://文章类型
                            bundle.putInt("column_id", -1);
                            bundle.putInt("news_id", entity.getArticleID());
                            bundle.putString("theTitle", entity.getTopic());
                            bundle.putBoolean("isPdf", false);
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                }
            });

            return convertView;
        }
    }

    class CommentViewHolder {
        TextView author;
        TextView time;
        TextView content;
        View divider;
        TextView greatText;
        NewUIRoundImageView userPhoto;
        TextView relateArticle;
        TextView origComment;
        TextView deleteButton;
    }

    @Override
    public void onCommentDeleted(String commentID) {
        if (!StringUtils2.isEmpty(commentID)) {
            createPresenter().reset();
            ToastUtils.showShort(context, "删除成功");
        } else {
            ToastUtils.showShort(context, "删除失败");
        }
    }

    /**
     * 点击删除评论弹出确认对话框
     */
    public void showDeleteDialog(Context context, MaterialDialog.Builder dialogBuilder, final Comment comment) {
        // Reassigning the parameter does not touch the field, so a builder created here is used
        // for this dialog only.
        if (dialogBuilder == null) {
            dialogBuilder = new MaterialDialog.Builder(context);
        }
        //夜间模式
        if (isNight && dialogBuilder != null) {
            dialogBuilder.backgroundColor(getResources().getColor(R.color.night_1E1E1E))
                    .contentColor(getResources().getColor(R.color.night_999999))
                    .negativeColor(getResources().getColor(R.color.night_999999)).positiveColor(getResources()
                    .getColor(R.color.night_999999));
        }
        dialogBuilder.content("确认删除此评论吗？")
                .negativeText("取消").positiveText("确定").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.cancel();
            }
        }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.cancel();
                // deleteComments takes a list, so the single id is wrapped in a one-element list.
                ArrayList<Integer> commentIDs = new ArrayList<>();
                commentIDs.add(comment.getId());
                commentPresenter.deleteComments(commentIDs);
            }
        });
        dialogBuilder.show();
    }

}
