/*
 * Shows the member's own questions in a paged list. The fragment plugs a CollectListPresenter, an
 * AskListAdapter fed with the inherited items and column, and an empty-state icon and text into
 * BaseListFragment. The nested MyAskAdapter renders AskGovBean rows itself: getView binds title,
 * time, discussion count and the public or private flag, then maps the bean's current status to a
 * progress image and five step labels. Row clicks and the action label open the detail screen or
 * an evaluation dialog. An evaluation is sent on a background thread before the list is redrawn.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.adapter.AskListAdapter;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.presenter.CollectListPresenter;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.view.CustomDialog;

import java.util.List;

/**
 * 个人中心
 *
 */
public class MyAskGovFragment extends BaseListFragment {

    @Override
    protected PagedListPresenter createPresenter()
    {
        return new CollectListPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter()
    {
        // Passes the inherited items list and column by reference, together with the host activity
        // and a true flag whose meaning is defined by AskListAdapter.
        return new AskListAdapter(context, getActivity(), items, column, true);
    }

    @Override
    protected int getEmptyIconRes()
    {
        return R.drawable.empty_ask;
    }

    @Override
    public String getEmptyText()
    {
        // Empty-state message, meaning the user has not posted a question yet.
        return "您还未发布提问哦";
    }

    //----------------------------独立adapter--------------------------------
    public class MyAskAdapter extends BaseAdapter
    {

        /**
         * getView inflates and reads resources and the column through fragment, while the click
         * handlers start activities through context. Both fields must be non-null before a row is
         * drawn or clicked.
         */
        protected Context context;

        /**
         * Row data in display order. getCount reports 0 while this is null, so a null list draws
         * no rows.
         */
        protected List<AskGovBean> items;
        MyAskGovFragment fragment;

        @Override
        public int getCount()
        {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int arg0)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are just positions, so a row's id changes when rows are inserted or removed
            // above it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Inflates the row layout only when there is no view to recycle, and caches its
            // ViewHolder in the view's tag so reuse skips the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.adapter_my_ask_gov_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field below is rewritten on each call because a recycled view still shows the
            // previous row's values.
            final AskGovBean bean = items.get(position);
            holder.mTitle.setText(bean.getTitle());
            holder.mTime.setText(DateUtils.formatPublishTime(bean.getPublishtime()));
            holder.mDiscussCount.setText("" + bean.getCountDiscuss());
            // An isOpen of 1 shows public; any other value shows confidential.
            holder.mIsOpenView.setText(bean.getIsOpen() == 1 ? "公开" : "保密");
            // The red point marks unread discussion. The row click below clears both the flag and
            // the point.
            if (bean.newDiscuss) {
                holder.redPoint.setVisibility(View.VISIBLE);
            } else {
                holder.redPoint.setVisibility(View.GONE);
            }
            // The status string must parse as an int, or parseInt throws NumberFormatException. A
            // value outside 0 to 6 matches no case and leaves the image and labels as the recycled
            // view last had them.
            switch (Integer.parseInt(bean.getCurrentStatus())) {
                // Statuses 0 and 6 show only the first step: image a, status1 highlighted, and
                // steps two to four INVISIBLE so they keep their space. The action label is GONE.
                case 0:
                case 6: {
                    holder.statusLine.setImageResource(R.drawable.myqa_status_a);

                    holder.status1.setVisibility(View.VISIBLE);
                    holder.status2.setVisibility(View.INVISIBLE);
                    holder.status3.setVisibility(View.INVISIBLE);
                    holder.status4.setVisibility(View.INVISIBLE);
                    holder.status5.setVisibility(View.GONE);

                    holder.status1.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                    break;
                }
                // Not accepted: image b, step two relabelled as not accepted and highlighted, and
                // status5 shown as view reason. The click handler turns that label into opening
                // the detail screen.
                case 1: {//未受理
                    holder.statusLine.setImageResource(R.drawable.myqa_status_b);

                    holder.status1.setVisibility(View.VISIBLE);
                    holder.status2.setVisibility(View.VISIBLE);
                    holder.status3.setVisibility(View.INVISIBLE);
                    holder.status4.setVisibility(View.INVISIBLE);
                    holder.status5.setVisibility(View.VISIBLE);

                    holder.status1.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                    holder.status2.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                    holder.status2.setText("未受理");
                    holder.status5.setText("查看原因");
                    break;
                }
                // Statuses 2, 3 and 4 all render the same accepted stage, with no action label.
                case 2:
                case 3:
                case 4: {
                    holder.statusLine.setImageResource(R.drawable.myqa_status_b);

                    holder.status1.setVisibility(View.VISIBLE);
                    holder.status2.setVisibility(View.VISIBLE);
                    holder.status3.setVisibility(View.INVISIBLE);
                    holder.status4.setVisibility(View.INVISIBLE);
                    holder.status5.setVisibility(View.GONE);
                    holder.status2.setText("已受理");

                    holder.status1.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                    holder.status2.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                    break;
                }
                case 5: {
                    // Worked case: status 5 with evaluation 0 shows image c, steps one to three
                    // with step three highlighted, and status5 reading evaluate. Once evaluation
                    // is non-zero, image d highlights step four and hides status5.
                    if (bean.getEvaluation() == 0) {
                        holder.statusLine.setImageResource(R.drawable.myqa_status_c);

                        holder.status1.setVisibility(View.VISIBLE);
                        holder.status2.setVisibility(View.VISIBLE);
                        holder.status3.setVisibility(View.VISIBLE);
                        holder.status4.setVisibility(View.INVISIBLE);
                        holder.status5.setVisibility(View.VISIBLE);
                        holder.status1.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                        holder.status2.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                        holder.status3.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                        holder.status2.setText("已受理");
                        holder.status5.setText("评价");
                    } else {//已评价
                        holder.statusLine.setImageResource(R.drawable.myqa_status_d);

                        holder.status1.setVisibility(View.VISIBLE);
                        holder.status2.setVisibility(View.VISIBLE);
                        holder.status3.setVisibility(View.VISIBLE);
                        holder.status4.setVisibility(View.VISIBLE);
                        holder.status5.setVisibility(View.GONE);
                        holder.status2.setText("已受理");

                        holder.status1.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                        holder.status2.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                        holder.status3.setTextColor(fragment.getResources().getColor(R.color.text_color_999));
                        holder.status4.setTextColor(fragment.getResources().getColor(R.color.theme_color));
                    }
                    break;
                }
            }

            // The listener is attached whatever the status. It re-reads the status when clicked
            // and acts only for 1 and 5, the two cases that can leave status5 visible.
            holder.status5.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    int status = Integer.parseInt(bean.getCurrentStatus());
                    switch (status) {
                        case 1: {//未受理
                            // Status 1 opens the same detail screen as a row click but does not
                            // clear the red point.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("askGovBean", bean);
                            bundle.putSerializable("column", fragment.column);
                            bundle.putString("articleType", "101");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        }
                        case 5: {
                            // Status 5 asks whether the reply was satisfactory. Not satisfied
                            // sends score 2 and satisfied sends score 1, and each then closes the
                            // dialog.
                            new CustomDialog.Builder(fragment.context)
                                    .setMessage("您对本次的回复满意么？")
                                    .setNegativeButton("不满意", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            submitEvaluation(bean.fileId, 2);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("满意", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            submitEvaluation(bean.fileId, 1);
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                            break;
                        }
                    }
                }
            });
            // The anonymous listener needs a final copy of the holder. The listener is replaced on
            // every getView, so it always pairs the view with the bean it currently shows.
            final ViewHolder finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clearing the flag on the bean keeps the red point hidden when the row is
                    // drawn again. Hiding the view here updates it at once, without waiting for a
                    // redraw.
                    bean.newDiscuss = false;
                    finalHolder.redPoint.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("askGovBean", bean);
                    bundle.putSerializable("column", fragment.column);
                    bundle.putString("articleType", "101");
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Sends a score for fileId on a background thread and redraws the list on the main thread
         * once the request returns.
         */
        private void submitEvaluation(final int fileId, final int score)
        {
            new AsyncTask<Void, Void, String>()
            {
                @Override
                protected String doInBackground(Void... params)
                {
                    Account account = ReaderApplication.getInstance().getAccountInfo();
                    // Without a logged-in account that has a member, nothing is sent and the
                    // result is null.
                    if (account == null || account.getMember() == null) return null;
                    return ReaderHelper.assessQA(account.getMember().getUserid(), fileId, score);
                }

                @Override
                protected void onPostExecute(String result)
                {
                    // onPostExecute runs on the main thread, so notifyDataSetChanged is safe to
                    // call there. The result string, null included, is not inspected, and rows are
                    // redrawn from the beans as they stand.
                    onEvaluated(result);
                }

                protected void onEvaluated(String result)
                {
                    notifyDataSetChanged();
                }
            }.execute();
        }

        class ViewHolder
        {
            @Bind(R.id.ask_adapter_item_title)
            TextView mTitle;
            @Bind(R.id.ask_adapter_time)
            TextView mTime;
            @Bind(R.id.ask_adapter_discuss_count)
            TextView mDiscussCount;
            @Bind(R.id.ask_adapter_flag)
            TextView mIsOpenView;

            /**
             * statusLine shows the progress image for the status stage, status1 to status4 are the
             * step labels, and status5 is the action label that takes clicks.
             */
            @Bind(R.id.status_line)
            ImageView statusLine;
            @Bind(R.id.status_1)
            TextView status1;
            @Bind(R.id.status_2)
            TextView status2;
            @Bind(R.id.status_3)
            TextView status3;
            @Bind(R.id.status_4)
            TextView status4;
            @Bind(R.id.status_5)
            TextView status5;
            @Bind(R.id.askgov_red_point)
            ImageView redPoint;

            public ViewHolder(View view)
            {
                // Fails if any bound id is missing from the inflated layout or has the wrong view
                // type.
                ButterKnife.bind(this, view);
            }
        }
    }

}
