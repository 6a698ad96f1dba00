/*
 * Holds the items of one TagFlowLayout. attach gives it a reference back to that layout, so
 * notifyDataChanged can make the layout rebuild its tags from getCount, getItem and getView.
 */
package com.galvovex.product.view.FlowTagView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a TagFlowLayout: one tag view per item. After setData, notifyDataChanged rebuilds the
 * tags.
 */
public abstract class TagAdapter<T> {

    private List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        // A null list becomes an empty one, so getCount never meets null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Does nothing until the adapter has been attached through TagFlowLayout.setAdapter.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuildTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
