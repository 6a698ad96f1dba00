/*
 * Builds a popup from the ask_type_popupwindow layout that lists department beans by name and
 * reports the chosen department's id and name. The constructor inflates the layout, connects the
 * adapter, the cancel text and a touch handler, and then sizes the window. The caller supplies the
 * callback afterwards through setListener. Picking a row only notifies the listener and does not
 * close the popup. The cancel text, or a tap above the inner panel, closes it. The constructor
 * parameter and the departments field refer to the same list, so the rows and the click handler
 * always agree on positions.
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
import com.galvovex.product.welcome.beans.QaDepartmentsConfBean;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.List;

public class DepartmentPopupWindow extends PopupWindow{


    private final ListView listView;
    private final TypefaceTextView cancelButton;

    private Context context;
    private List<QaDepartmentsConfBean> departments;

    private View contentView;
    private DepartmentListener listener;
    private boolean inited = false;

    public DepartmentPopupWindow(Activity context, int widthPixels, final List<QaDepartmentsConfBean> departments) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ask_type_popupwindow, null);

        listView = (ListView) contentView.findViewById(R.id.type_list);
        cancelButton = (TypefaceTextView) contentView.findViewById(R.id.tv_cancle);
        // Color.parseColor throws IllegalArgumentException when the configured theme color string
        // cannot be parsed, which would abort construction.
        cancelButton.setTextColor(Color.parseColor(ReaderApplication.getInstance().uiConfig.getThemeColor()));

        this.departments = departments;
        listView.setAdapter(new DepartmentAdapter());


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With no listener set yet, the tap is dropped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The id is converted to a String by concatenation, so an id of 12 is
                    // delivered as "12", together with the bean's name at the same position.
                    listener.onDepartmentSelected(departments.get(position).getDepartmentId()+"",
                            departments.get(position).getDepartmentName());
                }
            }
        });


        setContentView(contentView);

        // Width is 90% of the given pixels, truncated toward zero: 720 gives 648. Height wraps the
        // content.
        setWidth((int) (0.9 * widthPixels));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events such as Back while shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        inited = inited;
        // Returns true for every event, so the content view consumes all touches. Only a finger-up
        // whose y lies above the inner panel's top (getTop, relative to its parent) dismisses the
        // popup.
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

    public void setListener(DepartmentListener listener) {
        this.listener = listener;
    }

    class DepartmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return departments.size();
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
            // Each call inflates a new row and ignores convertView. The row shows only the
            // department name.
            View view = View.inflate(context, R.layout.ask_pop_item_layout, null);
            TypefaceTextView textView = (TypefaceTextView) view.findViewById(R.id.ask_item_tv);

            textView.setText(departments.get(position).getDepartmentName());
            return view;
        }
    }

    /**
     * Receives the id as text and the display name of the department the user picked.
     */
    public interface DepartmentListener {

        void onDepartmentSelected(String departmentId,String departmentName);

    }

}
