/*
 * Turns a list of Column objects into list rows, each showing the column name, an optional icon
 * and a red-dot badge, and for some rows a night-mode switch or version text. The constructor
 * reads the application config once to fix the theme color and gray mode, and getView applies them
 * each time it fills a recycled ViewHolder. Rows whose style index is 315 use their own layout, so
 * getViewTypeCount and getItemViewType must agree for recycled views to match their layout. Each
 * icon is first set from ColumnUtil and is replaced by a network image through Glide when the
 * column has a URL.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.multiplechoicealbun.RedDotUtils;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.io.Serializable;
import java.util.List;

public class ColumnItemAdapter extends BaseAdapter {
    List<Column> columns;
    protected Context context;
    /**
     * The row drawn with the theme color and selected icon. The value -1 matches no position, so
     * every row draws as unselected.
     */
    private int selectedPosition = -1;
    /**
     * When false, every row hides its icon view and no icon is loaded.
     */
    private final boolean showIcon;
    /**
     * On when the special config's turnGray equals 1. Text, the red dot and icons are then drawn
     * in gray.
     */
    private boolean grayMode = false;
    /**
     * The color string passed to Color.parseColor for the selected row. It starts at the default,
     * and the constructor may replace it.
     */
    private String themeColor = "#D24844";
    private final ReaderApplication application;

    public ColumnItemAdapter(Context context, List<Column> columns, boolean showIcon) {
        this.context = context;
        this.columns = columns;
        this.showIcon = showIcon;
        // The context must be an Activity whose application is a ReaderApplication; otherwise
        // these casts throw ClassCastException.
        application = (ReaderApplication)  ((Activity) context).getApplication();
        grayMode = application.specialConfig.getTurnGray() == 1;
        if(!StringUtils.isBlank(application.uiConfig.getThemeColor())){
            themeColor = application.uiConfig.getThemeColor();
        }
        // Only a #RRGGBB string of 7 characters is kept. For example, a 9-character #AARRGGBB
        // value from the config falls back to #D24844.
        if(themeColor.length() > 7){
            themeColor = "#D24844";
        }
        // Gray mode overrides both the configured and the default color, which is why it is
        // checked last.
        if(grayMode){
            themeColor = "#999999";
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        boolean isSelected = false;
        if (position == selectedPosition) {
            isSelected = true;
        }
        Column column = columns.get(position);
        final ViewHolder holder;
        // A new row picks its layout by view type. A recycled convertView already has its type's
        // layout and carries its holder in the tag, because the list recycles views by
        // getItemViewType.
        if (convertView == null) {
            if(getItemViewType(position)==1){
                convertView = LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night,parent,false);
            }else {
                convertView =LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder has a red-dot view only when the layout contains left_item_reddoc.
        if (holder.redDoc != null) {

            if (hasRedDoc(column)) {
                holder.redDoc.setVisibility(View.VISIBLE);
                if(grayMode){
                    holder.redDoc.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }

            } else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }
        if(holder.switchView!=null){
           // Only style-315 rows are wired. The switch starts from nightState in the NightModeMsg
           // preferences, false if unset. Each toggle goes to SettingActivity.setNightMode, which
           // needs the context to be a BaseActivity. Every bind replaces the previous listener.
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
        // The selected row gets the theme color and other rows get R.color.gray. Gray mode
        // overrides both further down.
        if (isSelected) {
            holder.leftItem.setTextColor(Color.parseColor(themeColor));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }
        if (holder.version_name != null) {
            // Only the row whose name is exactly 关于我们 shows the version text, built from 版本号
            // followed by the version name from ColumnUtil. Every other row collapses that view.
            if (columns.get(position).getColumnName().equals("关于我们")) {
                holder.version_name.setVisibility(View.VISIBLE);
                String mVersionName = ColumnUtil.getVersionName(context);
                holder.version_name.setText("版本号" + mVersionName);
                if(grayMode){
                    holder.version_name.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                holder.version_name.setVisibility(View.GONE);
            }
        }
        // This runs after the selection color, so in gray mode every row's name is #999999.
        if(grayMode){
            holder.leftItem.setTextColor(Color.parseColor("#999999"));
        }
        // The divider and version text colors follow application.nightMode: night_404040 and
        // night_999999 at night, background_list and text_color_333 otherwise. These run after the
        // gray-mode version color above, so they decide the version text color whenever the
        // divider exists.
        if(holder.member_item_dviderew!=null){
            if (application != null && application.nightMode) {
                holder.member_item_dviderew.setBackgroundColor(context.getResources().getColor(R.color.night_404040));
                holder.version_name.setTextColor(context.getResources().getColor(R.color.night_999999));
            }else{
                holder.member_item_dviderew.setBackgroundColor(context.getResources().getColor(R.color.background_list));
                holder.version_name.setTextColor(context.getResources().getColor(R.color.text_color_333));
            }
        }
        // The local drawable from ColumnUtil shows at once. loadIcon may then replace it with a
        // network image for the same selected state.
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
     * Holds one row's views. ButterKnife fills them through
     * ColumnItemAdapter$ViewHolder$$ViewBinder, and optional views stay null when the layout lacks
     * them. HomeBottomAdapter also uses this holder.
     */
    static class ViewHolder {
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_item_reddoc)
        ImageView redDoc;
        @Bind(R.id.version_name)
        TypefaceTextViewInCircle version_name;
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;
        @Bind(R.id.member_item_dvider)
        ImageView member_item_dviderew;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Selected rows use the column's pad icon URL and other rows its phone icon URL. A blank URL
     * loads nothing, so the drawable set in getView stays. Otherwise Glide center-crops the image,
     * caches it on disk with DiskCacheStrategy.ALL, and in gray mode applies a grayscale
     * transformation.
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
                Glide.with(context).load(iconUrl).centerCrop().bitmapTransform(new GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
            }else {
                Glide.with(context).load(iconUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
            }
        } else {
             ProcessUtil.logInfo("test55", "setNetIcon: 空的=====");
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
        // A null list counts as empty, so the list shows no rows.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns == null ? 0 : (Serializable) columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts: type 0 for default rows and type 1 for style-315 rows. This count
        // must cover every value getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // For example, a column with style index 315 gets type 1 and the
        // member_column_list_item_membercenter_night layout; any other index gets type 0.
        if (columns.get(position).getColumnStyleIndex()==315) {
            itemViewType = 1;
        }else {
            itemViewType = 0;
        }
        return itemViewType;
    }
    /**
     * The layout for type-0 rows. A subclass can override it, and style-315 rows keep their own
     * layout regardless.
     */
    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }

}
