/*
 * Drives the column-edit popup's grid from two lists: the selected columns and the rest. Positions
 * map to list indices by skipping one header before the selected block and two rows before the
 * unselected block. Taps move columns between the lists. A long press starts a drag through the
 * given ItemTouchHelper, which calls back into onItemMove. Each change is reported to the edit
 * listener. The static currentIndex is read when colouring rows and rewritten by every removal and
 * move.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.view.ItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * Column-edit grid of the home column popup. Rows: 0 the "my columns" header (type 0), then the
 * selected columns (type 1, the first one fixed), then the "more columns" header (type 2), then the
 * unselected columns (type 3). Both lists are the caller's own and are changed in place.
 */
public class ColumnEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    /**
     * Receives every change the popup makes: onColumnMoved gets list indices, not adapter
     * positions, after the swap; onColumnsChanged follows any add or remove; onClose follows the
     * close button.
     */
    public interface OnColumnEditListener {
        void onColumnMoved(int fromPosition, int toPosition);

        void onColumnsChanged();

        void onClose();
    }

    /**
     * Gets the selected-list index of a column tapped while not editing.
     */
    public interface OnColumnClickListener {
        void onColumnClick(View view, int position);
    }

    /**
     * Index of the page shown behind the popup; it follows that column through moves and removals.
     */
    public static int currentIndex;

    /**
     * View types; the two header types share one layout and the two column types another.
     */
    private static final int TYPE_SELECTED_HEADER = 0;
    private static final int TYPE_SELECTED = 1;
    private static final int TYPE_UNSELECTED_HEADER = 2;
    private static final int TYPE_UNSELECTED = 3;

    private final Context context;
    private final ItemTouchHelper itemTouchHelper;
    private final List<Column> selectedColumns;
    private final List<Column> unselectedColumns;
    /**
     * Edit mode shows delete icons, turns taps on selected columns into removals and switches the
     * header button to 完成; it is toggled by the header button or turned on by a long press.
     */
    private boolean editing;
    private OnColumnEditListener editListener;
    private OnColumnClickListener clickListener;

    public ColumnEditAdapter(Context context, ItemTouchHelper itemTouchHelper, List<Column> selectedColumns, List<Column> unselectedColumns) {
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        this.selectedColumns = selectedColumns;
        this.unselectedColumns = unselectedColumns;
    }

    public void setOnColumnEditListener(OnColumnEditListener listener) {
        this.editListener = listener;
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Null lists count as empty so counts and types still work, though binding a column row needs
     * the list.
     */
    private int selectedCount() {
        return selectedColumns == null ? 0 : selectedColumns.size();
    }

    private int unselectedCount() {
        return unselectedColumns == null ? 0 : unselectedColumns.size();
    }

    /**
     * With 3 selected and 2 unselected columns, position 0 is the first header, 1 to 3 are
     * selected, 4 is the second header, and 5 and 6 are unselected.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SELECTED_HEADER;
        } else if (position <= selectedCount()) {
            return TYPE_SELECTED;
        } else if (position == selectedCount() + 1) {
            return TYPE_UNSELECTED_HEADER;
        }
        return TYPE_UNSELECTED;
    }

    @Override
    public int getItemCount() {
        // Both headers are always present, so two empty lists still give two rows.
        return selectedCount() + unselectedCount() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SELECTED_HEADER || viewType == TYPE_UNSELECTED_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.column_edit_header, parent, false));
        }
        return new ColumnHolder(inflater.inflate(R.layout.custom_gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // Only the upper header shows the edit and close buttons; the lower one hides them,
            // though the listeners are still set.
            boolean mine = type == TYPE_SELECTED_HEADER;
            header.title.setText(mine ? "我的栏目" : "更多栏目");
            header.editButton.setVisibility(mine ? View.VISIBLE : View.GONE);
            header.closeButton.setVisibility(mine ? View.VISIBLE : View.GONE);
            header.editButton.setText(editing ? "完成" : "编辑");
            header.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding everything updates the button label and every row's delete icon at
                    // once.
                    editing = !editing;
                    notifyDataSetChanged();
                }
            });
            header.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener != null) {
                        editListener.onClose();
                    }
                }
            });
            return;
        }
        final ColumnHolder item = (ColumnHolder) holder;
        if (type == TYPE_SELECTED) {
            // Position 1 maps to index 0, the fixed column.
            int index = position - 1;
            item.name.setText(selectedColumns.get(index).getColumnName());
            // The current page takes the theme colour; otherwise the fixed first column is grey
            // and the rest use normal text colour.
            item.name.setTextColor(context.getResources().getColor(index == currentIndex ? R.color.theme_color : index == 0 ? R.color.text_color_999 : R.color.text_color_333));
            // The fixed column never gets a delete icon, since it cannot be removed.
            item.deleteIcon.setVisibility(editing && index > 0 ? View.VISIBLE : View.GONE);
            item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 0 is the header and 1 is the fixed column, so neither can be
                    // dragged; returning false lets the long press fall through.
                    if (holder.getAdapterPosition() <= 1) {
                        return false;
                    }
                    // A long press enters edit mode before the drag starts, so the delete icons
                    // appear with it.
                    if (!editing) {
                        editing = true;
                        notifyDataSetChanged();
                    }
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            // Position 5 with 3 selected columns gives 5 - 3 - 2 = 0, the first unselected column.
            item.name.setText(unselectedColumns.get(position - selectedCount() - 2).getColumnName());
            item.name.setTextColor(context.getResources().getColor(R.color.text_color_333));
            item.deleteIcon.setVisibility(View.GONE);
            // Clears a long-press listener that a recycled selected row may have left.
            item.itemView.setOnLongClickListener(null);
        }
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows move after binding; -1 (no
                // position) means the row is gone.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                if (getItemViewType(pos) == TYPE_SELECTED) {
                    int index = pos - 1;
                    // Outside edit mode a tap selects the page; in edit mode it removes the
                    // column, except the fixed one.
                    if (!editing) {
                        if (clickListener != null) {
                            clickListener.onColumnClick(v, index);
                        }
                    } else if (index > 0) {
                        removeColumn(index);
                    }
                } else {
                    // A tap on an unselected column adds it whether or not editing is on.
                    addColumn(pos - selectedCount() - 2);
                }
            }
        });
    }

    /**
     * Moves a selected column (not the fixed first one) to the front of the unselected list.
     */
    private void removeColumn(int index) {
        // Callers only pass index 0 never, so the fixed column stays first.
        Column column = selectedColumns.remove(index);
        unselectedColumns.add(0, column);
        // If the shown page is removed, it falls back to the fixed column; removing one before it
        // shifts it down, e.g. current 3 with index 1 removed gives 2.
        if (index == currentIndex) {
            currentIndex = 0;
        } else if (index < currentIndex) {
            currentIndex--;
        }
        notifyDataSetChanged();
        if (editListener != null) {
            editListener.onColumnsChanged();
        }
    }

    /**
     * Appends an unselected column to the selected list.
     */
    private void addColumn(int index) {
        Column column = unselectedColumns.remove(index);
        // The column is appended at the end, so indices of earlier columns and currentIndex stay
        // valid.
        selectedColumns.add(column);
        notifyDataSetChanged();
        if (editListener != null) {
            editListener.onColumnsChanged();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adapter positions minus the header give list indices. Index 0 and anything past the
        // selected block are refused, which keeps drags out of the fixed column, the headers and
        // the unselected part.
        int from = fromPosition - 1;
        int to = toPosition - 1;
        if (from <= 0 || to <= 0 || from >= selectedCount() || to >= selectedCount()) {
            return;
        }
        // Adjacent swaps carry the item step by step, the same as removing it and reinserting it
        // at to; e.g. from 1 to 3 turns A B C into B C A.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(selectedColumns, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(selectedColumns, i, i - 1);
            }
        }
        // currentIndex follows the moved column, or shifts by one when the move passes over it:
        // from 2 to 4 with current 3 gives 2; from 4 to 2 with current 3 gives 4.
        if (currentIndex == from) {
            currentIndex = to;
        } else if (from < currentIndex && currentIndex <= to) {
            currentIndex--;
        } else if (to <= currentIndex && currentIndex < from) {
            currentIndex++;
        }
        // Reports just this move rather than a full rebind, leaving the dragged row bound as it
        // is.
        notifyItemMoved(fromPosition, toPosition);
        if (editListener != null) {
            editListener.onColumnMoved(from, to);
        }
    }

    /**
     * Holds the header's title, edit text and close image.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView editButton;
        final ImageView closeButton;

        HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.column_edit_title);
            editButton = (TextView) itemView.findViewById(R.id.column_edit_button);
            closeButton = (ImageView) itemView.findViewById(R.id.column_edit_close);
        }
    }

    /**
     * Holds a column's name and delete icon.
     */
    static class ColumnHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView deleteIcon;

        ColumnHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.custom_item_text);
            deleteIcon = (ImageView) itemView.findViewById(R.id.custom_item_image);
        }
    }
}
