/*
 * Binds the child views of one subscribed-column list row to the fields of the activity's
 * ViewHolder, and runs when the ViewHolder constructor calls ButterKnife.bind. Six of the views
 * are required, so binding fails if the row layout lacks any of them. The add and cancel views are
 * optional.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.MyListView;

public class MySubColumnActivity$ViewHolder$$ViewBinder<T extends MySubColumnActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addsubscribe_right_column, "field 'data'");
        target.data = finder.castView(view, R.id.addsubscribe_right_column, "field 'data'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_column_time, "field 'time'");
        target.time = finder.castView(view, R.id.addsubscribe_right_column_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_column_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.addsubscribe_right_column_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_column_name, "field 'name'");
        target.name = finder.castView(view, R.id.addsubscribe_right_column_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_column_count, "field 'info'");
        target.info = finder.castView(view, R.id.addsubscribe_right_column_count, "field 'info'");
        view = finder.findRequiredView(source, R.id.subscribe_columnitem_LV, "field 'columnsLV'");
        target.columnsLV = finder.castView(view, R.id.subscribe_columnitem_LV, "field 'columnsLV'");
        // findOptionalView returns null when the id is absent from the row layout, and castView
        // passes that null through. add and cancel may therefore stay null, and any use of them
        // needs a null check.
        view = finder.findOptionalView(source, R.id.addsubscribe_right_add, null);
        target.add = finder.castView(view, R.id.addsubscribe_right_add, "field 'add'");
        view = finder.findOptionalView(source, R.id.addsubscribe_right_cancel, null);
        target.cancel = finder.castView(view, R.id.addsubscribe_right_cancel, "field 'cancel'");
    }

    /**
     * Clears all eight view references. This binder registers no listeners, so nothing else needs
     * undoing.
     */
    @Override public void unbind(T target) {
        target.data = null;
        target.time = null;
        target.imageView = null;
        target.name = null;
        target.info = null;
        target.columnsLV = null;
        target.add = null;
        target.cancel = null;
    }
}
