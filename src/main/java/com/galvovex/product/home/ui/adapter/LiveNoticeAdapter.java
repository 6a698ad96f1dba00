/*
 * Lists live-notice entries. Each row shows the entry's title, its start time formatted as
 * yyyy-MM-dd HH:mm, and a status label chosen by the entry's type. Rows are inflated once and then
 * reused through a ViewHolder kept in the view's tag.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeAdapter extends BaseAdapter {

    Context context;

    /**
     * The constructor replaces this with the caller's list rather than a copy, so the caller's
     * changes appear after notifyDataSetChanged. The list must not be null, because getCount calls
     * size on it.
     */
    private List<LiveNotivceModel> items = new ArrayList<>();

    private LayoutInflater inflater;

    public LiveNoticeAdapter(Context context, List<LiveNotivceModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convertView with no tag is inflated again, so a view without a holder is never reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.adapter_live_notice_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveNotivceModel liveNotivceModel = items.get(position);
        holder.mTitle.setText(liveNotivceModel.getTitle());
        String pattern = "yyyy-MM-dd HH:mm";
        holder.mTime.setText(DateUtils.formatDateWithPattern(liveNotivceModel.getStartTime(), pattern));

        // Type 0 maps to 图文直播 and types 1, 2 and 3 map to 视频直播. Any other type keeps the 图文直播
        // default set here; for example, type 2 shows 视频直播.
        String status = "图文直播";
        switch (liveNotivceModel.getType()) {
            case 0:
                status = "图文直播";
                break;
            case 1:
                status = "视频直播";
                break;
            case 2:
                status = "视频直播";
                break;
            case 3:
                status = "视频直播";
                break;
        }
        holder.mStatus.setText(status);

        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.status)
        TextView mStatus;
        @Bind(R.id.time)
        TextView mTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
