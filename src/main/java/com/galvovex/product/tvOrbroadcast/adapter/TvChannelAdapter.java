/*
 * Shows TV channels as list rows, each with the channel name, a logo loaded by Glide, a
 * theme-colored left strip and a divider. getView reuses row views through a ViewHolder kept in
 * each view's tag, then calls bindView to fill the row from one ChannelsBean and to pick day or
 * night colors. Gray mode is read once from the application's special config when the adapter is
 * built. Tapping a row builds a Column for that channel and passes it to ColumnUtil.openColumn.
 */
package com.galvovex.product.tvOrbroadcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.tvOrbroadcast.bean.TVChannelListBean;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class TvChannelAdapter extends BaseAdapter {

    /**
     * getCount and getView read this list directly, so it must not be null once set by the
     * constructor or setChannels.
     */
    private List<TVChannelListBean.ChannelsBean> channels = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private ReaderApplication application;
    private String tag;
    private boolean grayMode;

    public TvChannelAdapter(Context context, ReaderApplication application, List<TVChannelListBean.ChannelsBean> channels, String fragmentTag) {
        this.context = context;
        this.application = application;
        this.channels = channels;
        this.tag = fragmentTag;

        inflater = LayoutInflater.from(context);
        // Fixed for the adapter's lifetime, so a later change to the gray flag only applies to a
        // new adapter; only the value 1 turns gray mode on.
        grayMode = application.specialConfig.getTurnGray() == 1;
    }


    /**
     * 设置数据源
     *
     * @param channels
     */
    public void setChannels(List<TVChannelListBean.ChannelsBean> channels) {
        // Swaps in the new list by reference and asks the attached list view to redraw its rows.
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TVChannelListBean.ChannelsBean channel = channels.get(position);

        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // ViewHolder saved in its tag, which keeps findViewById out of scrolling.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_fragment_tv_item, parent, false);
            viewHolder.nameView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.tv_TV_item_channelName);
            viewHolder.logoView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.img_TV_item_channelImg);
            viewHolder.dividerView = convertView.findViewById(R.id.view_TV_divider);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.layout_TV_root);
            viewHolder.leftView = convertView.findViewById(R.id.view_TV_item_left);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 最后一条的分隔线处理
        if (position == channels.size() - 1) {
            // Hidden only on the last row; the else branch restores it because a recycled view may
            // have been the last row before, e.g. with 5 channels only position 4 hides its
            // divider.
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        bindView(viewHolder, channel);

        return convertView;
    }


    public void bindView(ViewHolder holder, final TVChannelListBean.ChannelsBean channel) {

        // A null entry returns early and leaves the row showing whatever a recycled view last
        // held.
        if (channel == null) {
            return;
        }

        // Without a theme color the strip keeps its layout color; Color.parseColor throws
        // IllegalArgumentException on a value it can't parse.
        if (application.uiConfig != null && !StringUtils.isBlank(application.uiConfig.getThemeColor())) {
            holder.leftView.setBackgroundColor(Color.parseColor(application.uiConfig.getThemeColor()));
        }

        // Appending an empty string turns a null name into the text null instead of failing.
        String name = channel.getName() + "";

        holder.nameView.setText(name);

        holder.logoView.setRatio(application.settingsHelper.defaultImageRatio);
        // Both branches load the same icon with the same cropping, disk caching and placeholder;
        // gray mode only adds a grayscale bitmap transform.
        if (grayMode) {
            Glide.with(context).load(channel.getIcon()).centerCrop().crossFade()
                    .bitmapTransform(new Transformation[]{new GrayscaleTransformation(context)}).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nflogo).into(holder.logoView);
        } else {
            Glide.with(context).load(channel.getIcon()).centerCrop().crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.logoView);
        }

        //夜间模式
        if (application != null && application.nightMode) {
            // Colors are set in both modes so a recycled row never keeps the other mode's colors.
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.night_999999));
            holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_333));
            holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.background_list));
        }

        // A new listener is attached on every bind, replacing the one left by the row's previous
        // channel, so a tap opens the channel now shown.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the column to open from the channel name, style code 229, TV style 1 and
                // the channel ID, using 0 when the ID is empty.
                Column column = new Column();
                column.setColumnName(channel.getName());
                column.setColumnStyle(String.valueOf(229));
                //频道ID
                if (!StringUtils2.isEmpty(channel.getId()))
                    column.setTvChannelID(channel.getId());
                else
                    column.setTvChannelID("0");
                //频道类型标示
                column.setTvStyle(1);
                ColumnUtil.openColumn(context, column);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // IDs follow row positions, not channels.
        return position;
    }

    /**
     * Caches one row's child views; getView stores it in the row's tag.
     */
    class ViewHolder {
        LinearLayout rootLayout;
        TypefaceTextViewInCircle nameView;
        SelfadaptionRoundImageView logoView;
        View dividerView;
        View leftView;
    }

}
