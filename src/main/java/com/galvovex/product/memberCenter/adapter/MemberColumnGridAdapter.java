/*
 * Displays columns as grid cells by overriding MemberColumnAdapter's getView and its item layout.
 * Each cell shows the column name in gray and a divider line that is hidden on the last cell. Its
 * icon is first set from ColumnUtil, and the same view and column are then passed to the inherited
 * loadIcon. The application's current typeface is applied to every cell.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.ThemeUtils;

import java.util.List;

public class MemberColumnGridAdapter extends MemberColumnAdapter{

    /**
     * The list given to the constructor, which getView reads for each position and for the
     * last-cell check.
     */
    private List<Column> columns2;
    public MemberColumnGridAdapter(Context context, List<Column> lstColumns) {
        super(context,lstColumns);
        this.columns2 = lstColumns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Column column =columns2.get(position);
        final MemberColumnGridAdapter.ViewHolder viewHolder;
        if(convertView==null){
            // getItemLayoutId supplies the grid cell layout, which must contain the three ids the
            // holder binds.
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(),parent,false);
            viewHolder = new MemberColumnGridAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MemberColumnGridAdapter.ViewHolder) convertView.getTag();
        }
        if(column != null) {
            viewHolder.leftItem.setText(column.getColumnName());
        }
        // INVISIBLE hides the last cell's divider but keeps its space, so that cell keeps the same
        // height as the others. The else branch shows the line again on recycled views.
        if(position == columns2.size() -1){
            viewHolder.grayLine.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.grayLine.setVisibility(View.VISIBLE);
        }
        viewHolder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        viewHolder.leftMyCommentIcon.setImageDrawable(ColumnUtil.getColumnIcon(context,column,true,false,false));
        loadIcon(viewHolder.leftMyCommentIcon, column, true);

        ThemeUtils.applyTypeface( context, convertView, ReaderApplication.getInstance().getTypeface());
        return convertView;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_column_list_item_grid;
    }

    static class ViewHolder {
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.gray_line)
        ImageView grayLine;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
