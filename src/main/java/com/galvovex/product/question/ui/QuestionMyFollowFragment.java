/*
 * Lists the questions the user follows, inside the paged list screen that BaseListFragment
 * provides. The fragment gives the base class three things: a FollowListPresenter to load pages, a
 * MyQuestionAdapter over the shared items list, and the icon and text for the empty state. The
 * adapter inflates one row layout and keeps a view holder in each row's tag. On every bind it
 * fills the title, counts, status, group and answerer from the QuestionListBean at that position.
 * Tapping a row opens QuestionDetailActivity for that question.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.data.FollowListPresenter;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.widget.FollowButton;

import java.util.List;

public class QuestionMyFollowFragment extends BaseListFragment {

    /**
     * context, this fragment and readApp are handed to the presenter; context and readApp are
     * fields of BaseListFragment, since this class declares none.
     */
    @Override
    protected PagedListPresenter createPresenter() {
        return new FollowListPresenter(context, this, readApp);
    }

    /**
     * The adapter stores the items reference itself, not a copy, so later changes to that list
     * show up in getCount and getView.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return new MyQuestionAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_follow;
    }

    /**
     * Empty-state text, meaning roughly "nothing followed yet".
     */
    @Override
    public String getEmptyText() {
        return "暂时无关注内容";
    }

    public class MyQuestionAdapter extends BaseAdapter {
        protected Context context;
        protected List<QuestionListBean> questions;

        public MyQuestionAdapter(Context context, List<QuestionListBean> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return questions != null ? questions.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            QuestionViewHolder viewHolder = null;
            // A new row inflates the layout and keeps its holder in the view tag; a recycled row
            // gets the same holder back from the tag, so id lookups run once per row view.
            if (convertView == null) {
                // Inflates with the fragment's context, and attachToRoot is false because the
                // ListView adds the returned row itself.
                convertView = LayoutInflater.from(QuestionMyFollowFragment.this.context).inflate(R.layout.question_myfollow_list_item, parent, false);
                viewHolder = new QuestionViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuestionViewHolder) convertView.getTag();
            }
            final QuestionListBean question = questions.get(position);
            String imageUrl = question.getFirstImageUrl();

            viewHolder.titile.setText(question.getTitle());
            // The listener is replaced on every bind, so a recycled row opens the question it
            // shows now, not the one it first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionDetailActivity.start(QuestionMyFollowFragment.this.context, question);
                }
            });

            // The count is joined with a suffix; for example, 12 attentions gives "12人关注".
            viewHolder.follow_count.setText(question.getAttentions() + "人关注");
            viewHolder.question_count.setText(question.getQuestionCounts() + "人提问");
            // Both branches set the text, so a recycled row never keeps the previous row's status.
            if (question.isQuestionClosed()) {
                viewHolder.status.setText("已结束");
            } else {
                viewHolder.status.setText("提问进行中");
            }
            viewHolder.tag.setText(question.getGroup());
            viewHolder.userName.setText(question.getAnswerer());
            return convertView;
        }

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

            QuestionViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
