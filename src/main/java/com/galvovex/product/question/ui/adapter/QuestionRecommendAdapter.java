/*
 * Shows recommended questions in rows built from the app's news-list layouts. When a row is first
 * created, the globalConfig list style decides whether it uses the default news layout or the
 * image-right layout. Each bind sets the title and the image, following the same Wi-Fi rule as
 * QuestionAdapter, and sets a click that opens QuestionDetailActivity. It also fills the status,
 * tag and count views and then hides them all. In the end each row shows only the title and the
 * image.
 */
package com.galvovex.product.question.ui.adapter;

import android.app.Activity;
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
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.widget.TagTextView;

import java.util.List;

public class QuestionRecommendAdapter extends BaseAdapter {
    /**
     * Read on every row for the list style and the image-loading settings.
     */
    private ReaderApplication application;
    List<QuestionListBean> questions;
    private Activity activity;

    public QuestionRecommendAdapter(Activity activity, List<QuestionListBean> questions) {
        this.application = (ReaderApplication) activity.getApplication();
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return questions != null ? questions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, every row can be recycled into any position. The list style is
        // read only when a row is inflated, so a recycled row keeps the layout it was created
        // with.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        QuestionViewHolder viewHolder = null;
        if (convertView == null) {
            if (viewType == 0) {
                // Style 0 uses newslistview_item; any other value uses the image-right layout.
                // Both are bound by the same holder.
                if (application.globalConfig.getNewsListStyle() == 0) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_image_right_item, parent, false);
                }
                viewHolder = new QuestionViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            if (viewType == 0) {
                viewHolder = (QuestionViewHolder) convertView.getTag();
            }
        }
        if (viewType == 0 && viewHolder != null) {
            final QuestionListBean question = questions.get(position);
            final String imageUrl = question.getFirstImageUrl();

            viewHolder.titile.setText(question.getTitle());

            // When isEditing is set, the image loads only on Wi-Fi and the default drawable is
            // shown otherwise; when it is not set, the image always loads.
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

            // The listener is replaced on each bind, so a recycled row opens its current question.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionDetailActivity.start(activity, question);
                }
            });

            viewHolder.follow_count.setText(question.getAttentions() + "人关注");
            viewHolder.question_count.setText(question.getQuestionCounts() + "人提问");
            // A closed question gets the ended text and tag type 103; an open one gets the
            // in-progress text and type 102.
            if (question.isQuestionClosed()) {
                viewHolder.status.setText("已结束");
                viewHolder.tag.setType(103);
            } else {
                viewHolder.status.setText("进行中");
                viewHolder.tag.setType(102);
            }
            viewHolder.tag.setText(question.getGroup());

            // Every bind hides these five views again, so a recycled row cannot show them even
            // though their text was set above.
            viewHolder.follow_count.setVisibility(View.GONE);
            viewHolder.question_count.setVisibility(View.GONE);
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.detail0.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The ids belong to the news-list layouts, so both layouts chosen in getView must contain all
     * seven; binding goes through QuestionRecommendAdapter$QuestionViewHolder$$ViewBinder.
     */
    class QuestionViewHolder {
        @Bind(R.id.tv_newsitem_tag)
        TagTextView tag;
        @Bind(R.id.news_item_title)
        TextView titile;
        @Bind(R.id.detail1)
        TextView status;
        @Bind(R.id.detail2)
        TextView follow_count;
        @Bind(R.id.detail3)
        TextView question_count;
        @Bind(R.id.news_item_image)
        ImageView image;

        @Bind(R.id.detail0)
        TextView detail0;

        QuestionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
