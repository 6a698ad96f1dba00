/*
 * Renders a list of strings as CheckedTextView chips, with at most one chip checked at a time. The
 * checked chip gets an outline and text in the theme colour, or in the text_color_333 resource
 * when the app's gray setting is on. Every other chip gets grey text and an outline of #666666 at
 * night or #999999 by day. Gray mode, night mode and theme colour are read once from
 * ReaderApplication in the constructor; the items and the selected index can change later.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.DrawableUtils;

import java.util.ArrayList;

public class ScreenAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items = new ArrayList<String>();
    ReaderApplication app;
    private boolean grayMode = false;

    /**
     * selectedIndex is the position drawn as checked; -1 or any index outside the items leaves
     * every chip unchecked.
     */
    public ScreenAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        app = ReaderApplication.getInstance();
        nightMode = app.nightMode;
        if (app != null && app.specialConfig != null) {
            // Gray mode is on only when turnGray is exactly 1; with no special config it keeps its
            // false default.
            grayMode = app.specialConfig.getTurnGray() == 1 ? true : false;
        }

        if (app != null && app.uiConfig != null) {
            // Keeps the "#D24844" default when no UI config is present; getView reads the theme
            // colour from this field.
            themeColor = app.uiConfig.getThemeColor();
        }
    }

    /**
     * Swaps the list reference without notifying, so callers must call notifyDataSetChanged
     * themselves; a null list is allowed and makes getCount return 0.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int selectedIndex = -1;//选择项

    /**
     * Notifies so that all visible rows are rebound, since both the old and the new selected row
     * change appearance.
     */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
        notifyDataSetChanged();
    }

    private boolean nightMode = false;
    /**
     * Must be a string Color.parseColor accepts, such as #RRGGBB; it is parsed on every bind of
     * the checked row, and an unparsable value throws IllegalArgumentException.
     */
    private String themeColor = "#D24844";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row is
        // inflated and tagged so later binds skip findViewById.
        if (null == convertView || null == convertView.getTag()) {
            convertView = View.inflate(context, R.layout.screen_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (CheckedTextView) convertView.findViewById(R.id.screen_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position past the end, for example after setItems shrank the list before the host was
        // notified, returns the row with its previous contents.
        if (items != null && position < items.size()) {
            if (selectedIndex == position) {
                viewHolder.textView.setChecked(true);

                if (grayMode) {
                    Drawable dw = DrawableUtils.createStrokedDrawable(Color.TRANSPARENT, context.getResources().getColor(R.color.text_color_333), dp2px(context, 1), 0, 0, dp2px(context, 4));
                    viewHolder.textView.setBackgroundDrawable(dw);
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_color_333));
                } else {
                    Drawable dw = DrawableUtils.createStrokedDrawable(Color.TRANSPARENT, Color.parseColor(themeColor), dp2px(context, 1), 0, 0, dp2px(context, 4));
                    viewHolder.textView.setBackgroundDrawable(dw);
                    viewHolder.textView.setTextColor(Color.parseColor(themeColor));
                }
            } else {
                viewHolder.textView.setChecked(false);
                if (nightMode) {
                    Drawable dw = DrawableUtils.createStrokedDrawable(Color.TRANSPARENT, Color.parseColor("#666666"), dp2px(context, 1), 0, 0, dp2px(context, 4));
                    viewHolder.textView.setBackgroundDrawable(dw);
                } else {
                    Drawable dw = DrawableUtils.createStrokedDrawable(Color.TRANSPARENT, Color.parseColor("#999999"), dp2px(context, 1), 0, 0, dp2px(context, 4));
                    viewHolder.textView.setBackgroundDrawable(dw);
                }
                // Unselected text is #999999 in both day and night; only the outline colour
                // depends on night mode.
                viewHolder.textView.setTextColor(Color.parseColor("#999999"));
            }
            String title = items.get(position);
            viewHolder.textView.setText(title);
        }
        return convertView;
    }

    private class ViewHolder {
        public CheckedTextView textView;
    }

    /**
     * Rounds to the nearest pixel. At density 1.5, 4 dp gives 4*1.5+0.5 = 6.5, which is truncated
     * to 6, and 1 dp gives 2.0, so 2.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
