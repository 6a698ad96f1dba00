/*
 * Builds a popup from the ask_type_popupwindow layout that lists the given strings and reports
 * which row was tapped. The constructor inflates the layout, connects the adapter, the cancel text
 * and a touch handler, and then sizes the window. The caller supplies the callback afterwards
 * through setListener. Tapping a row only notifies the listener and leaves the popup open. The
 * cancel text, or a tap above the inner panel, dismisses it. The inner adapter reads the same
 * items list that the constructor stores.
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
import com.galvovex.product.widget.TypefaceTextView;

import java.util.List;

public class AskTypePopupWindow extends PopupWindow {

    private final ListView listView;
    private final TypefaceTextView cancelButton;

    private Context context;
    private List<String> items;

    private View contentView;
    private AskTypeListener listener;
    private boolean inited = false;

    public AskTypePopupWindow(Activity context, int widthPixels, List<String> items) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ask_type_popupwindow, null);

        listView = (ListView) contentView.findViewById(R.id.type_list);
        cancelButton = (TypefaceTextView) contentView.findViewById(R.id.tv_cancle);
        // Tints the cancel text with the app's theme color string. Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color such as "#RRGGBB".
        cancelButton.setTextColor(Color.parseColor(ReaderApplication.getInstance().uiConfig.getThemeColor()));

        this.items = items;
        listView.setAdapter(new AskTypeAdapter());


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Positions match items indexes because the adapter renders items in order. A tap made
        // before setListener is called is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onTypeSelected(position);
                }
            }
        });


        setContentView(contentView);

        // Width is 90% of the given pixel width, truncated toward zero, so 1080 gives 972. Height
        // follows the content.
        setWidth((int) (0.9 * widthPixels));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as Back while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        inited = inited;
        // Consumes every touch on the content view. On finger-up, a y above the top edge of the
        // inner panel counts as a tap on the empty area and dismisses the popup. getTop is
        // measured relative to that panel's parent.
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

    public void setListener(AskTypeListener listener) {
        this.listener = listener;
    }

    class AskTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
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
            // Inflates a fresh row on each call and ignores convertView. The row text is
            // items.get(position).
            View view = View.inflate(context, R.layout.ask_pop_item_layout, null);
            TypefaceTextView textView = (TypefaceTextView) view.findViewById(R.id.ask_item_tv);

            textView.setText(items.get(position));
            return view;
        }
    }

    /**
     * Callback for a chosen row. selectedIndex is the zero-based position in the list passed to
     * the constructor.
     */
    public interface AskTypeListener {

        void onTypeSelected(int selectedIndex);

    }

}
