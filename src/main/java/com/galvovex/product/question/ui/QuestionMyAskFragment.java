/*
 * Lists the questions the user has asked, each with its answer when there is one. Loading, paging
 * and the empty state come from BaseListFragment; this class only supplies QuestionMyAskPresenter,
 * a MyAskAdapter over the base class's items list, an empty icon and an empty text. The adapter
 * inflates or recycles rows through ViewHolder and fills in the question part every time. The
 * answer part is shown only when the entry has an answer time. Photos load with Glide, except when
 * the isEditing setting is on and isWifi is off.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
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
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.ui.fragments.BaseListFragment;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.question.data.QuestionMyAskPresenter;
import com.galvovex.product.util.StringUtils2;

import java.util.List;

public class QuestionMyAskFragment extends BaseListFragment {

    @Override
    protected PagedListPresenter createPresenter() {
        return new QuestionMyAskPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps a reference to items rather than a copy, so it reads whatever the base
        // class has put in that list.
        return new MyAskAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_ask;
    }


    @Override
    public String getEmptyText() {
        return "暂时无提问内容";
    }

    public class MyAskAdapter extends BaseAdapter {
        protected Context context;
        protected List<QuestionAnwserBean> answers;

        public MyAskAdapter(Context context, List<QuestionAnwserBean> focuses) {
            this.context = context;
            this.answers = focuses;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows zero rows instead of failing.
            return answers != null ? answers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id is not tied to one entry across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated with parent for its layout params but is not attached, and its
            // holder is stored as the tag. Recycled rows reuse that tagged holder, so each row
            // view has exactly one holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(QuestionMyAskFragment.this.context).inflate(R.layout.question_myask_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            QuestionAnwserBean answer = answers.get(position);
            holder.title.setText(answer.getTopic());
            holder.qTime.setText(answer.getDisplayTime());
            holder.qTitle.setText(answer.getQuestion());
            holder.qUserName.setText(answer.getAuthor());
            // An empty icon URL shows the default photo.
            if (!StringUtils2.isEmpty(answer.getAuthorIcon())) {
                // With isEditing on, the photo loads only when isWifi is also set, and otherwise
                // the default photo is shown at once; with isEditing off, the photo always loads.
                if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                    if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                        // The placeholder covers the wait, and DiskCacheStrategy.ALL stores both
                        // the original and the transformed image on disk, so scrolling back does
                        // not fetch the same icon again.
                        Glide.with(QuestionMyAskFragment.this.context).load(answer.getAuthorIcon())
                                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(holder.qPhoto);
                    } else {
                        holder.qPhoto.setImageResource(R.drawable.userphoto);
                    }
                } else {
                    Glide.with(QuestionMyAskFragment.this.context).load(answer.getAuthorIcon())
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(holder.qPhoto);
                }
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view, so
                // an earlier row's photo cannot replace the default once it is set.
                Glide.clear(holder.qPhoto);
                holder.qPhoto.setImageResource(R.drawable.userphoto);
            }
            // Both branches set the visibility of all five answer views, because a recycled row
            // may still carry the state of the entry it showed before.
            if (StringUtils2.isEmpty(answer.getAnswerTime())) {
                holder.aTime.setVisibility(View.GONE);
                holder.aTitle.setVisibility(View.GONE);
                holder.aUserName.setVisibility(View.GONE);
                holder.aPhoto.setVisibility(View.GONE);
                holder.split.setVisibility(View.GONE);
            } else {
                holder.aTime.setVisibility(View.VISIBLE);
                holder.aTitle.setVisibility(View.VISIBLE);
                holder.aUserName.setVisibility(View.VISIBLE);
                holder.aPhoto.setVisibility(View.VISIBLE);
                holder.split.setVisibility(View.VISIBLE);
                holder.aTime.setText(answer.getAnswerTime());
                holder.aTitle.setText(answer.getAnswer());
                holder.aUserName.setText(answer.getAnswerer());
                // The answerer's photo follows the same rules as the asker's photo.
                if (!StringUtils2.isEmpty(answer.getAnswererIcon())) {
                    if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                        if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                            Glide.with(QuestionMyAskFragment.this.context).load(answer.getAnswererIcon())
                                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(holder.aPhoto);
                        } else {
                            holder.aPhoto.setImageResource(R.drawable.userphoto);
                        }
                    } else {
                        Glide.with(QuestionMyAskFragment.this.context).load(answer.getAnswererIcon())
                                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(holder.aPhoto);
                    }
                } else {
                    Glide.clear(holder.aPhoto);
                    holder.aPhoto.setImageResource(R.drawable.userphoto);
                }
            }

            return convertView;
        }


        class ViewHolder {
            @Bind(R.id.question_title)
            public TextView title;
            @Bind(R.id.q_user_title)
            public TextView qTitle;
            @Bind(R.id.q_user_name)
            public TextView qUserName;
            @Bind(R.id.q_user_time)
            public TextView qTime;
            @Bind(R.id.q_user_photo)
            public ImageView qPhoto;
            @Bind(R.id.a_user_title)
            public TextView aTitle;
            @Bind(R.id.a_user_name)
            public TextView aUserName;
            @Bind(R.id.a_user_time)
            public TextView aTime;
            @Bind(R.id.a_user_photo)
            public ImageView aPhoto;
            @Bind(R.id.q_split)
            public View split;

            ViewHolder(View view) {
                // Fills the @Bind fields through the generated ViewBinder, and runs once for each
                // newly inflated row.
                ButterKnife.bind(this, view);
            }

        }
    }

}
