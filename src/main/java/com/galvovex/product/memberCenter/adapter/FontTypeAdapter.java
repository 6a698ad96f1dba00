/*
 * Lists fonts in a RecyclerView, one FontType per row with its name, a size and a status label.
 * onBindViewHolder converts the stored size string to megabytes and picks the label from the
 * numeric status. It also attaches a click handler that reports the row position to the
 * FontTypeClickListener, if one is set. setFontTypes swaps the list and refreshes every row, and
 * the application's current typeface is applied to each bound row.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.util.ThemeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.ViewHolder> {
    private List<FontType> fontTypes = new ArrayList<FontType>();
    private LayoutInflater inflater;
    Context context;
    private FontTypeClickListener itemClickListener;
    public static int viewTypeHeader = 1;
    public static int viewTypeNormal = 2;
    public static int viewTypeFooter = 0;

    public interface FontTypeClickListener {
        public void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @Bind(R.id.type_name)
        TextView name;
        @Bind(R.id.type_size)
        TextView size;
        @Bind(R.id.type_status)
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public FontTypeAdapter(Context context, List<FontType> fontTypeList) {
        this.context = context;
        this.fontTypes = fontTypeList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The listener is attached only while a row is bound, so it should be set before binding; rows
     * bound earlier get it only when they are rebound.
     */
    public void setOnItemClickListener(FontTypeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same row layout.
        return new ViewHolder(inflater.inflate(R.layout.font_type_item, parent, false));
    }

    public void setFontTypes(List<FontType> fontTypes) {
        this.fontTypes = fontTypes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FontType fontType = fontTypes.get(position);
        holder.name.setText(fontType.getName());
        // The status background is set again on every bind because the in-use case removes it, and
        // a recycled row would otherwise keep the removed background.
        holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chose_column_theme_color_bg));
        // The first row shows no size.
        if (position == 0) {
            holder.size.setText("");
        } else {
            String sizeT = fontType.getSize();
            float size = 0;
            // The size string is read as a number followed by two unit characters. The last two
            // characters are dropped and the rest is divided by 1024, so "3000KB" gives 2.9296875,
            // rounded half-up to 2.93 and shown as "2.93M". An empty string, or one of two
            // characters or fewer, shows "0.0M", and a non-numeric prefix makes parseInt throw.
            if (!TextUtils.isEmpty(sizeT) && sizeT.length() > 2) {
                size = (float) Integer.parseInt(sizeT.substring(0, sizeT.length() - 2).trim()) / 1024F;
                size = BigDecimal.valueOf(size).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            holder.size.setText(size + "M");

        }

        // Statuses 0 to 3 map to the download, use, in-use and downloading labels. Only in-use (2)
        // drops the background, and any other value leaves the label text unchanged.
        switch (fontType.getStatus()) {
            case 0://下载
                holder.status.setText("下载");
                break;
            case 1://使用
                holder.status.setText("使用");
                break;
            case 2://使用中
                holder.status.setText("使用中");
                holder.status.setBackgroundDrawable(null);
                break;
            case 3://下载中
                holder.status.setText("下载中");
                break;
            default:
                break;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

        ThemeUtils.applyTypeface( context, holder.itemView, ReaderApplication.getInstance().getTypeface());
    }

    @Override
    public int getItemCount() {
        return fontTypes.size();
    }
}
