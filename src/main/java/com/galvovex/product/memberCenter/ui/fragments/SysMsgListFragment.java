/*
 * A list screen for system messages that gives BaseListFragment a HistoryListPresenter, an adapter
 * built on the items list, and an empty-state icon and text. The adapter turns each
 * SysMsgResponse.ListBean into a row that shows its content and display time. Tapping a row opens
 * a dialog with the full content.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.beans.SysMsgResponse;
import com.galvovex.product.memberCenter.presenter.HistoryListPresenter;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;

import java.util.List;

public class SysMsgListFragment extends BaseListFragment{

    @Override
    protected PagedListPresenter createPresenter() {
        return new HistoryListPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps the list reference it is given here, so it sees changes made to that
        // same list object but not a list assigned to items later.
        return new SysMsgAdapter(context, this.items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_message;
    }

    @Override
    public String getEmptyText() {
        return "暂时无消息内容";
    }


    public class SysMsgAdapter extends BaseAdapter {
        protected List<SysMsgResponse.ListBean> items;
        protected Context context;

        public SysMsgAdapter(Context context, List<SysMsgResponse.ListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows instead of throwing.
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows read their data straight from items by position; getItem is not used for this.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SysMsgResponse.ListBean item = this.items.get(position);
            SysMsgItemHolder holder;
            // A recycled view is reused only if it carries a holder tag. Otherwise sysmsg_item is
            // inflated and its two TextViews are cached in a new holder stored as the tag.
            if(convertView != null && convertView.getTag() != null) {
                holder = (SysMsgItemHolder)convertView.getTag();
            } else {
                convertView = View.inflate(this.context, R.layout.sysmsg_item, null);
                holder = new SysMsgItemHolder();
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            }
            holder.contentView.setText(item.getContent());
            holder.timeView.setText(item.getDisplayTime());
            // The listener is replaced on every bind, so a recycled row always opens the content
            // of the item now at this position, captured from the local item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new MaterialDialog.Builder(SysMsgListFragment.this.context)).title("通知").content(item.getContent()).positiveText("确定").show();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's two TextViews so findViewById runs once per inflated row rather than on
         * every bind.
         */
        private class SysMsgItemHolder {
            TextView contentView;
            TextView timeView;

            private SysMsgItemHolder() {
            }
        }
    }
}
