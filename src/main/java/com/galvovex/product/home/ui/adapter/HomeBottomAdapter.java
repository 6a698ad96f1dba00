/*
 * Turns Column objects into bottom-bar rows, each with a name, an optional icon and a red-dot
 * badge, plus a night-mode switch on style-315 rows. The constructor reads gray mode once from the
 * app config. The theme color is read from the config again each time a selected row is bound.
 * setSelectedPosition picks the highlighted row, and the change shows only when the list next
 * rebinds its rows. Rows are filled through ColumnItemAdapter.ViewHolder and the binder of that
 * class.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.multiplechoicealbun.RedDotUtils;
import com.galvovex.product.widget.ShSwitchView;

import java.io.Serializable;
import java.util.List;

public class HomeBottomAdapter extends BaseAdapter {
    List<Column> columns;
    protected Context context;
    /**
     * Stays -1 until setSelectedPosition is called, so no row is highlighted at first.
     */
    private int selectedPosition = -1;
    private final boolean showIcon;
    private boolean grayMode = false;
    private final ReaderApplication application;

    public HomeBottomAdapter(Context context, List<Column> columns, boolean showIcon) {
        this.context = context;
        this.columns = columns;
        this.showIcon = showIcon;
        // The context must be an Activity whose application is a ReaderApplication, or these casts
        // throw ClassCastException.
        application = (ReaderApplication)  ((Activity) context).getApplication();
        grayMode = application.specialConfig.getTurnGray() == 1;
    }

    /**
     * Shows icons by default.
     */
    public HomeBottomAdapter(Context context, List<Column> columns) {
        this(context, columns, true);
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        boolean isSelected = false;
        if (position == selectedPosition) {
            isSelected = true;
        }
        Column column = columns.get(position);
        // Rows use ColumnItemAdapter.ViewHolder, so both layouts must contain left_item and
        // left_my_comment_icon, which that holder's binder requires.
        final ColumnItemAdapter.ViewHolder holder;
        if (convertView == null) {
            // The layout is chosen by view type, so a recycled convertView always has the layout
            // of its own type.
            if(getItemViewType(position)==1){
               convertView = LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night,parent,false);
            }else {
               convertView =LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            }
            holder = new ColumnItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnItemAdapter.ViewHolder) convertView.getTag();
        }
        if (holder.redDoc != null) {
            // The red-dot drawable is loaded through Glide on every bind, with a grayscale
            // transformation in gray mode, and the view is shown. Columns without a dot collapse
            // it with GONE.
            if (hasRedDoc(column)) {
                if(grayMode){
                    //加红点的地方灰色处理。
                    Glide.with(context).load(Integer.valueOf(R.drawable.red_doc)).centerCrop()
                            .bitmapTransform(new GrayscaleTransformation(context))
                            .into(holder.redDoc);
                }else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.red_doc)).centerCrop().into(
                            holder.redDoc);
                }
                holder.redDoc.setVisibility(View.VISIBLE);

            } else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }
        if(holder.switchView!=null){
            // Only style-315 rows are wired. The switch starts from nightState in NightModeMsg,
            // false if unset, and each toggle calls SettingActivity.setNightMode, which needs a
            // BaseActivity context.
            if(column.getColumnStyleIndex()==315){
                SharedPreferences sp = context.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
                boolean nightState = sp.getBoolean("nightState", false);
                holder.switchView.setOn(nightState);
                holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onSwitchStateChanged(boolean isChecked) {
                        SettingActivity.setNightMode((BaseActivity) context, isChecked);
                    }
                });
            }
        }
        holder.leftItem.setText(column.getColumnName());
        // A selected row uses the configured theme color when it is not blank, and
        // R.color.theme_color otherwise. Gray mode then replaces either with #999999. The
        // configured string must be a color that Color.parseColor accepts. Unselected rows use
        // R.color.gray whether or not gray mode is on.
        if (isSelected) {
            if (!StringUtils.isBlank(application.uiConfig.getThemeColor())) {
                holder.leftItem.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
            }else {
                holder.leftItem.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
            if(grayMode){
                holder.leftItem.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // The ColumnUtil drawable shows first, and loadIcon may then swap in the network icon.
        if (showIcon) {
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtil.getColumnIcon(context,column, isSelected, grayMode,false));
            loadIcon(holder.leftMyCommentIcon, column, isSelected);
        } else {
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }
        //字体设置
        ThemeUtils.applyTypeface(context, convertView, ReaderApplication.getInstance().getTypeface());
        return convertView;
    }

    /**
     * Declares the row views that HomeBottomAdapter$ViewHolder$$ViewBinder fills. The red dot is
     * typed as a plain View here.
     */
    static class ViewHolder {
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_item_reddoc)
        View redDoc;
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;
    }

    /**
     * Picks the URL as ColumnItemAdapter does: pad icon when selected, phone icon otherwise. The
     * image is scaled with fitCenter, and no disk cache strategy is set. A blank URL loads nothing
     * and only logs an error.
     */
    protected void loadIcon(ImageView imgIcon, Column column, boolean isSelected) {
        String iconUrl = "";
        if (isSelected) {
            iconUrl = column.getPadIcon();
        } else {
            iconUrl = column.getPhoneIcon();
        }
        if (!StringUtils.isBlank(iconUrl)) {
            if(grayMode){
                Glide.with(context).load(iconUrl).fitCenter().bitmapTransform(new GrayscaleTransformation(context)).into(imgIcon);
            }else {
                Glide.with(context).load(iconUrl).fitCenter().into(imgIcon);
            }
        } else {
            Log.e("test55", "HomeBottomAdapter setNetIcon: .空的");
        }
    }

    /**
     * Delegates to RedDotUtils with the application context, which must be a ReaderApplication.
     */
    private boolean hasRedDoc(Column column) {
        return RedDotUtils.hasColumnRedDot(column,(ReaderApplication)context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns == null ? 0 : (Serializable) columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 covers default rows and type 1 covers style-315 rows.
        return 2;
    }
    /**
     * Nothing is refreshed here; the new highlight appears only when rows are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // For example, style index 315 gives type 1 and the night member-center layout; anything
        // else gives type 0.
        if (columns.get(position).getColumnStyleIndex()==315) {
            itemViewType = 1;
        }else {
            itemViewType = 0;
        }
        return itemViewType;
    }

    /**
     * The layout for type-0 rows, which a subclass can override.
     */
    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }

}
