/*
 * Backs a RecyclerView grid of Column entries. Each cell shows the column's icon loaded with Glide
 * and its name, plus a minus badge in edit mode that removes the cell. Night and gray appearance
 * are read from ReaderApplication in the constructor, and setEditMode switches the badge. The
 * adapter works on the caller's list itself, so addColumn and removeColumn change that list and
 * then notify the RecyclerView of the single inserted or removed item. When a RecyclerItemListener
 * is set, cell clicks, long clicks and badge clicks go to it, and badge clicks are throttled by
 * isClickAllowed.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.DrawableUtils;

import java.util.List;

public class ServiceGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Column> columns;

    public boolean grayMode = false;
    private boolean nightMode = false;
    private ReaderApplication app;
    boolean editMode;
    /**
     * Time in milliseconds of the last click accepted by isClickAllowed. It is 0 until the first
     * click, so the first click always passes.
     */
    private long lastClickTime;

    public static interface RecyclerItemListener {
        public void onItemClick(View view, int position);
        public boolean onItemLongClick(View view, int position);
    }

    private RecyclerItemListener listener;
    public void setItemListener(RecyclerItemListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference, so later add and remove calls change the caller's list
     * too.
     */
    public ServiceGridAdapter(Context context, List<Column> columns,boolean editMode) {
        this.context = context;
        this.columns = columns;
        this.editMode = editMode;
        app = ReaderApplication.getInstance();
        // grayMode becomes true only for turnGray 1; without a special config it keeps its false
        // default.
        if (app.specialConfig != null) {
            int config = app.specialConfig.getTurnGray();
            if (config == 1) {
                grayMode = true;
            } else {
                grayMode = false;
            }
        }
        nightMode = app.nightMode;
    }

    /**
     * Does not notify, so cells show the new badge state only when they are bound again; callers
     * must notify the adapter to see the change.
     */
    public void setEditMode(boolean mode){
        this.editMode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }
    /**
     * Only one view type exists, so viewType is ignored. The view is inflated with attachToRoot
     * false because RecyclerView attaches it itself.
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_service_grid_item,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        bindItem((MyViewHolder) holder,position);
    }

    public void bindItem(final MyViewHolder holder,final int position){
        Column column = columns.get(position);
        if(column!=null){
            String iconUrl = column.getPhoneIcon();
            // A blank icon URL skips loading entirely and only makes the image view visible.
            if (StringUtils.isBlank(iconUrl)) {
                holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
            } else {
                // With settingsHelper.isEditing set, the icon is fetched only when isWifi is also
                // true, and otherwise the default image is shown. With isEditing unset the icon is
                // always fetched. In both cases Glide shows default_image if loading fails.
                if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                    if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                        Glide.with(context).load(iconUrl).centerCrop().error(R.drawable.default_image)
                                .into(holder.homeServiceGriditemImage);
                    } else {
                        holder.homeServiceGriditemImage
                                .setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(iconUrl).centerCrop().error(R.drawable.default_image)
                            .into(holder.homeServiceGriditemImage);
                }
            }

            if (nightMode) {
                holder.holderView.setBackgroundColor(context
                        .getResources().getColor(R.color.night_262626));
                holder.homeServiceGriditemTitle.setTextColor(context
                        .getResources().getColor(R.color.night_999999));
            } else {
                holder.holderView.setBackgroundColor(context
                        .getResources().getColor(R.color.card_bg_day));
                holder.homeServiceGriditemTitle.setTextColor(context
                        .getResources().getColor(R.color.text_color_333));
            }

            if (grayMode) {
                holder.homeServiceGriditemImage
                        .setColorFilter(DrawableUtils
                                .createGrayscaleFilter());
            }

            holder.homeServiceGriditemTitle.setText(column.getColumnName());

            if(editMode){
                holder.selectMode.setImageResource(R.drawable.service_column_minus);
                holder.selectMode.setVisibility(View.VISIBLE);
                // Reads specialConfig with a null check, like the constructor.
                if (ReaderApplication.getInstance().specialConfig != null
                        && ReaderApplication.getInstance().specialConfig.getTurnGray()==1) {
                    holder.selectMode.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            }else{
                holder.selectMode.setVisibility(View.GONE);
            }

            // This handler reads the holder's current position; when a listener is set it is replaced
            // below by one that hands that position to the listener.
            holder.selectMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift cells
                    // without rebinding them. NO_POSITION comes back while the holder is not in
                    // the adapter, and such clicks are dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        removeColumn(pos);
                    }
                }
            });
        }

        // These handlers pass the position on without checking for NO_POSITION, so the listener
        // must accept -1.
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(holder.itemView,pos);
                }
            });

            holder.selectMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the badge path is throttled; cell clicks and long clicks always reach
                    // the listener.
                    if(isClickAllowed()){
                        int pos = holder.getAdapterPosition();
                        listener.onItemClick(holder.selectMode,pos);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // The listener's result is returned as is; true consumes the long click, so no
                    // normal click follows it.
                    return listener.onItemLongClick(holder.itemView,pos);
                }
            });
        }
    }

    /**
     * Appends at the end. For example, with 4 columns the add leaves 5, and an insertion at index
     * 4 is notified.
     */
    public void addColumn(Column column) {
        columns.add(column);
        // Notifies insertion at the last index; getItemCount() is read after
        // the add.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The int argument selects List.remove(int index). The position must lie in 0..size-1, or
     * remove throws IndexOutOfBoundsException. notifyItemRemoved lets RecyclerView animate the
     * removal and shift the following cells.
     */
    public void removeColumn(int position) {
        columns.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    // Ignores clicks that come within 300 ms of the last accepted one
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // Example: after a click is accepted at 1000 ms, a click at 1200 gives 200 < 300 and is
        // rejected without moving lastClickTime. A click at 1300 is accepted and becomes the new
        // reference.
        if (currentTime - lastClickTime < 300) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

}
