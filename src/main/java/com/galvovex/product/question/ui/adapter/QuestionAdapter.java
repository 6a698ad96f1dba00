/*
 * Adapts a list of questions to a ListView. When category types are present, an extra first row
 * holds a horizontal RecyclerView of tags. With tags on, position 0 is the tag strip, driven by
 * TagAdapter, and each later position p shows questions.get(p - 1). Question rows load their image
 * and the answerer's icon with Glide and show counts and status. Their FollowButton state is read
 * from the shared QuestionFollowHelper; tapping it toggles the follow when the user is logged in
 * and opens the login page otherwise. Tapping a tag opens QuestionColumnListActivity for that
 * type, and tapping a row opens QuestionDetailActivity.
 */
package com.galvovex.product.question.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.ui.QuestionColumnListActivity;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.FollowButton;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    /**
     * Taken from the activity's application; every bind reads it for the login flag, the account
     * and the image-loading settings.
     */
    private ReaderApplication application;
    List<QuestionListBean> questions;
    List<QuestionTypeBean> types;

    /**
     * The caller supplies this helper; it reports whether a file id is followed and performs the
     * toggle.
     */
    private final QuestionFollowHelper followHelper;
    private Activity activity;
    private RecyclerView.Adapter tagAdapter;
    /**
     * True when position 0 is the tag strip; the constructor sets it only for a non-empty types
     * list, and setTypes sets it as well.
     */
    private boolean hasTags;


    public QuestionAdapter(Activity activity, List<QuestionListBean> questions, List<QuestionTypeBean> types, QuestionFollowHelper helper) {
        this.application = (ReaderApplication) activity.getApplication();
        this.followHelper = helper;
        this.activity = activity;
        this.questions = questions;
        this.types = types;
        // A null or empty types list leaves hasTags false, so no tag row is added.
        if (types != null && types.size() > 0) {
            hasTags = true;
        }

    }

    @Override
    public int getCount() {
        int c = questions != null ? questions.size() : 0;
        // For example, 5 questions with tags give 6 rows; the extra row is the strip at position
        // 0.
        return hasTags ? c + 1 : c;
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Type 0 is the tag strip and type 1 is a question row, so the ListView only hands back a
     * recycled view of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        //#如果有分类列表，则多一种类型
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be type 0, and only when tags are on.
        return hasTags && position == 0 ? 0 : 1;
    }

    /**
     * Turning on the tag row moves every question down one position. TagAdapter reads the outer
     * types field whenever it binds, so it uses the new list from then on.
     */
    public void setTypes(List<QuestionTypeBean> types) {
        this.types = types;
        hasTags = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position is shifted past the tag row; with tags, list position 3 shows
        // questions.get(2), and without tags it shows questions.get(3).
        final int itemPosition = hasTags ? position - 1 : position;
        int viewType = getItemViewType(position);
        QuestionViewHolder viewHolder = null;
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    // The strip is built in code with a horizontal LinearLayoutManager, only when
                    // no recycled view is given, so tagAdapter always refers to the most recently
                    // built strip.
                    RecyclerView tagList = new RecyclerView(activity);
                    convertView = tagList;
                    tagList.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    tagList.setLayoutManager(layoutManager);
                    tagAdapter = new TagAdapter();
                    tagList.setAdapter(tagAdapter);
                    break;
                case 1:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.question_list_item, parent, false);
                    viewHolder = new QuestionViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
            }

        } else {
            // A recycled tag strip is reused as it is; only question rows keep a holder in their
            // tag.
            if (viewType == 1) {
                viewHolder = (QuestionViewHolder) convertView.getTag();
            }
        }
        // viewHolder stays null for the tag strip, so only question rows enter this block.
        if (viewType == 1 && viewHolder != null) {
            final QuestionListBean question = questions.get(itemPosition);
            final String imageUrl = question.getFirstImageUrl();

            viewHolder.titile.setText(question.getTitle());
            // The follow state is set again on every bind because rows are recycled: state 2 when
            // the helper reports the file id as followed, state 0 otherwise.
            if (followHelper.isFollowed(question.getFileId())) {
                viewHolder.follow_btn.setState(2);
            } else {
                viewHolder.follow_btn.setState(0);
            }
            // A final copy lets the anonymous listeners below reach this row's holder.
            final QuestionViewHolder viewHolder1 = viewHolder;
            viewHolder.follow_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when isLogin is true does the follow toggle run; otherwise the
                    // login page opens.
                    if (application.isLogin) {
                        Account account = application.getAccountInfo();
                        // The helper is given the current account and this row's button to update.
                        followHelper.toggleFollow(question.getFileId(), account, viewHolder1.follow_btn);
                    } else {
                        //#未登录 调起登录页
                        Intent intent = new Intent(activity, NewLoginActivity.class);
                        activity.startActivity(intent);
                    }

                }
            });

            // With settingsHelper.isEditing set, the image loads only when isWifi is true and the
            // default drawable is shown otherwise; with isEditing unset, the image always loads.
            if (application.settingsHelper.isEditing) {
                if (application.settingsHelper.isWifi) {
                    Glide.with(activity)
                            .load(imageUrl)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.list_image_default_big)
                            .into(viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(activity)
                        .load(imageUrl)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default_big)
                        .into(viewHolder.image);
            }
            //#回答者头像
            if (!StringUtils.isBlank(question.getAnswererIcon())) {
                // Loads the icon as a bitmap only when its URL is not blank.
                Glide.with(activity)
                        .load(question.getAnswererIcon())
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.userphoto)
                        .into(viewHolder.heade_image);
            } else {
                // Clearing cancels any Glide request still aimed at this recycled view, so a late
                // load from an earlier row cannot replace the default photo set next.
                Glide.clear(viewHolder.heade_image);
                viewHolder.heade_image.setImageResource(R.drawable.userphoto);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row's follow button is handed to the helper first, and then the detail
                    // page opens.
                    followHelper.setFollowButton(viewHolder1.follow_btn);
                    QuestionDetailActivity.start(activity, question);
                }
            });

            // The counts get suffixes for people following and people asking; for example, 3 gives
            // "3人提问".
            viewHolder.follow_count.setText(question.getAttentions() + "人关注");
            viewHolder.question_count.setText(question.getQuestionCounts() + "人提问");
            if (question.isQuestionClosed()) {
                viewHolder.status.setText("已结束");
            } else {
                viewHolder.status.setText("提问进行中");
            }
            viewHolder.tag.setText(question.getGroup());
            viewHolder.userName.setText(question.getAnswerer());
        }
        return convertView;
    }

    /**
     * Shows one tag item per entry in the outer types field, read each time, so types must not be
     * null while the strip is on screen.
     */
    class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // The value logged is the view type, even though the message says position.
            Log.i("QuestionAdapter", "onCreateViewHolder:position " + viewType);
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_tag_item, parent, false);
            TagViewHolder holder = new TagViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(final TagViewHolder holder, int position) {
            holder.tagText.setText(types.get(position).getCatName());
            // Stores the bound position on the text view's tag.
            holder.tagText.setTag(position);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the item the
                    // holder shows now rather than the one captured at bind time.
                    int pos = holder.getAdapterPosition();
                    ToastUtils.showShort(activity, types.get(pos).getCatName());
                    Intent intent = new Intent(activity, QuestionColumnListActivity.class);
                    // The chosen type bean goes to the column list under the extra key "type".
                    intent.putExtra("type", types.get(pos));
                    activity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return types.size();
        }
    }

    /**
     * ButterKnife.bind fills these fields through QuestionAdapter$QuestionViewHolder$$ViewBinder;
     * all nine ids must be present in question_list_item.
     */
    class QuestionViewHolder {
        @Bind(R.id.question_tag)
        TextView tag;
        @Bind(R.id.question_title)
        TextView titile;
        @Bind(R.id.question_status)
        TextView status;
        @Bind(R.id.question_follow_count)
        TextView follow_count;
        @Bind(R.id.question_question_count)
        TextView question_count;
        @Bind(R.id.question_follow_btn)
        FollowButton follow_btn;
        @Bind(R.id.question_user)
        TextView userName;
        @Bind(R.id.question_image)
        ImageView image;
        @Bind(R.id.user_photo)
        ImageView heade_image;

        QuestionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The tag item's views are looked up directly with findViewById; rootView receives the click
     * and tagText shows the category name.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public View rootView; // 表示用来显示一个Item条目的View
        public TextView tagText;
        public ImageView userPhoto;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tagText = (TextView) itemView.findViewById(R.id.q_tag);
            userPhoto = (ImageView) itemView.findViewById(R.id.q_user_photo);
        }
    }

}
