/*
 * Builds each share cell in code: a vertical LinearLayout holding a 44dp icon and a 12sp label,
 * with 10dp padding. onBindViewHolder fills a cell from a BottomShareBean, tints the icon to
 * grayscale when the adapter was built in gray mode, and sets a click handler. The handler reads
 * the holder's current position when tapped and passes it to the listener, if one is set.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.newsdetail.bean.BottomShareBean;

import java.util.List;

/**
 * Row of share channels (icon over label). In gray mode (the boolean) the icons are drawn in gray.
 * A tap reports the view and its position.
 */
public class BottomShareRecyclerViewAdapter extends RecyclerView.Adapter<BottomShareRecyclerViewAdapter.ShareViewHolder> {

    /**
     * Receives the tapped cell and its adapter position; callers map the position back into their
     * own list of channels.
     */
    public interface ShareItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<BottomShareBean> items;
    private final boolean grayIcons;
    /**
     * Optional and replaceable at any time; taps made while it is null are ignored.
     */
    private ShareItemClickListener shareItemClickListener;

    public BottomShareRecyclerViewAdapter(Context context, List<BottomShareBean> items, boolean grayIcons) {
        this.context = context;
        this.items = items;
        this.grayIcons = grayIcons;
    }

    public void setShareItemClickListener(ShareItemClickListener listener) {
        this.shareItemClickListener = listener;
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are in dp and converted to pixels by density; at density 2.0 the padding is 20px
        // and the icon is 88px square, and the cast truncates fractional results.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (10 * density);
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        int size = (int) (44 * density);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        // The single-argument setTextSize takes scaled pixels, so the label follows the user's
        // font size setting.
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        item.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ShareViewHolder(item, icon, label);
    }

    @Override
    public void onBindViewHolder(final ShareViewHolder holder, int position) {
        BottomShareBean bean = items.get(position);
        // getIconUrl holds a drawable resource id, not a URL, so it goes straight to
        // setImageResource.
        holder.icon.setImageResource(bean.getIconUrl());
        holder.label.setText(bean.getName());
        // Saturation 0 turns the icon to grayscale; the else branch clears any filter so a
        // recycled holder shows the icon in color.
        if (grayIcons) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            holder.icon.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            holder.icon.clearColorFilter();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareItemClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // right after items move; during a pending layout it can be
                    // RecyclerView.NO_POSITION (-1).
                    shareItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the icon and label built in onCreateViewHolder so binding needs no findViewById.
     */
    static class ShareViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ShareViewHolder(View itemView, ImageView icon, TextView label) {
            super(itemView);
            this.icon = icon;
            this.label = label;
        }
    }
}
