/*
 * Builds a popup from the ask_type_popupwindow layout that lists group beans by name and hands the
 * selected group's id and name to a listener. The constructor inflates the layout, connects the
 * adapter, the cancel text and an outside-tap handler, and then sizes the window. The listener
 * arrives later through setListener. Choosing a row calls the listener but keeps the popup
 * showing. The cancel text, or a tap above the inner panel, dismisses it. The captured groups
 * parameter and the groups field are the same list, so displayed rows and reported selections line
 * up by position.
 */
package com.galvovex.product.askgov.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.welcome.beans.QaGroupsConfBean;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.List;

public class GroupPopupWindow extends PopupWindow {

    private final ListView listView;
    private final TypefaceTextView cancelButton;

    private Context context;
    private List<QaGroupsConfBean> groups;

    private View contentView;
    private GroupListener listener;
    private boolean inited = false;

    public GroupPopupWindow(Activity context, int widthPixels, final List<QaGroupsConfBean> groups) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ask_type_popupwindow, null);

        listView = (ListView) contentView.findViewById(R.id.type_list);
        cancelButton = (TypefaceTextView) contentView.findViewById(R.id.tv_cancle);
        // The theme color string must parse with Color.parseColor; otherwise
        // IllegalArgumentException is thrown during construction.
        cancelButton.setTextColor(Color.parseColor(ReaderApplication.getInstance().uiConfig.getThemeColor()));

        this.groups = groups;
        listView.setAdapter(new GroupAdapter());


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Selections made before setListener is called are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // String concatenation turns the id into text, so an id of 7 becomes "7". The
                    // name comes from the same bean.
                    listener.onGroupSelected(groups.get(position).getGroupId()+"",groups.get(position).getGroupName());
                }
            }
        });


        setContentView(contentView);

        // 90% of the given width, truncated toward zero: 1440 gives 1296. Height wraps the
        // content.
        setWidth((int) (0.9 * widthPixels));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so key events such as Back reach the popup while it shows.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        inited = inited;
        // Every touch on the content view is consumed. On finger-up, a y smaller than the inner
        // panel's top (getTop, relative to its parent) means the tap landed above the panel, so
        // the popup is dismissed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = contentView.findViewById(R.id.modify_userinfo_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setListener(GroupListener listener) {
        this.listener = listener;
    }

    class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position, ignoring convertView. The row shows the
            // group's name.
            View view = View.inflate(context, R.layout.ask_pop_item_layout, null);
            TypefaceTextView textView = (TypefaceTextView) view.findViewById(R.id.ask_item_tv);

            textView.setText(groups.get(position).getGroupName());
            return view;
        }
    }

    /**
     * Receives the chosen group's id as text plus its name.
     */
    public interface GroupListener {

        void onGroupSelected(String groupId,String GroupName);

    }

}
