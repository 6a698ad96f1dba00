/*
 * Generic RecyclerView adapter base over a list of items. When RecyclerView asks for a holder,
 * onCreateViewHolder stores the parent's Context, gets a holder from the subclass through
 * newViewHolder and attaches click handlers to its row. When a row is bound, onBindViewHolder
 * passes the holder, the item at that position and the position to the subclass's bindData.
 * Subclasses can inflate rows with inflateView, which uses the Context saved during holder
 * creation.
 */
package com.galvovex.product.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends ItemViewHolder> extends RecyclerView.Adapter {
    /**
     * Set from the parent each time a holder is created; it is null until the first
     * onCreateViewHolder, so inflateView must not run before then.
     */
    public Context context;

    /**
     * May be null, which getItemCount reports as zero rows.
     */
    private List<T> items;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener{
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public BaseRecyclerAdapter(List<T> items) {
        super();
        this.items = items;
    }

    public abstract K newViewHolder();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked but holds, because every holder RecyclerView passes here came from
        // createHolder, which returns a K.
        bindViewHolder((K) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public K createHolder(ViewGroup parent, int viewType) {
        // Stored before newViewHolder runs so that a subclass can call inflateView inside it.
        this.context = parent.getContext();
        K holder = newViewHolder();
        setListeners(holder);
        return holder;
    }

    public void bindViewHolder(K holder, int position) {
        // Position must be inside items; RecyclerView only binds positions below getItemCount.
        bindData(holder, items.get(position), position);
    }

    public abstract void bindData(K holder, T item, int position);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public View inflateView(int resId) {
        // Inflated with no parent, so the root's layout params from the XML are dropped;
        // setListeners then gives each row full width and wrapped height.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * 设置item监听器
     */
    private void setListeners(final K holder) {
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // Rows inflated with no parent would otherwise get default params; this makes every row
        // span the list's width.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT));

        // A click handler is attached only if a listener exists when the holder is created;
        // holders created before that get none.
        if (getItemClickListener() != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is read at click time rather than at creation, because the
                    // holder is reused for other rows; RecyclerView returns NO_POSITION (-1) while
                    // the row's position is not known.
                    getItemClickListener().onItemClick(BaseRecyclerAdapter.this, view, holder.getAdapterPosition());
                }
            });
        }

        if (getItemLongClickListener() != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // The listener's result is passed back, so returning true consumes the long
                    // press and the click that would follow it is not delivered.
                    return getItemLongClickListener().onItemLongClick(BaseRecyclerAdapter.this, view,
                                                                      holder.getAdapterPosition());
                }
            });
        }
    }
}
