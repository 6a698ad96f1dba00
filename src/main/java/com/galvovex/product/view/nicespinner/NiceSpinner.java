/*
 * A tappable text view that keeps its own copy of a list of entries and the index of the chosen
 * one, and shows that entry as String.valueOf text. attachDataSource replaces the list and resets
 * the choice to the first entry. A click builds a new modal ListPopupWindow anchored under the
 * view. Picking a row calls setSelectedIndex, dismisses the popup and then reports the position to
 * the listener.
 */
package com.galvovex.product.view.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down chooser drawn as a text field: shows the chosen entry and, when tapped, a list of all
 * entries under it. Choosing one shows it and tells the OnItemSelectedListener (parent is null).
 */
public class NiceSpinner extends TypefaceTextView {

    /**
     * The popup's ArrayAdapter is built over this same list each time the drop-down opens.
     */
    private final List<Object> items = new ArrayList<Object>();
    /**
     * Is also 0 after an empty list is attached, when there is nothing to select.
     */
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so every instance opens the drop-down on click.
     */
    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /**
     * Clears before adding, so repeated calls replace the entries rather than append to them.
     * Attaching ["A","B"] shows "A" with index 0, and an empty list shows "".
     */
    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        items.addAll(dataset);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Positions outside the list, such as -1 or items.size(), are ignored and leave both index and
     * text unchanged. This method never notifies the listener.
     */
    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    /**
     * Does nothing on an empty list; otherwise each call builds a new popup and replaces the
     * field.
     */
    private void showDropDown() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is updated before the listener runs, so getSelectedIndex inside
                // onItemSelected already returns the new position.
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(null, view, position, id);
                }
            }
        });
        popup.show();
    }
}
