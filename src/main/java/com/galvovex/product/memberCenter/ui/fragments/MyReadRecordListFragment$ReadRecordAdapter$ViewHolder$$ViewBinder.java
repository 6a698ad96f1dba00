/*
 * Fills the ten view fields of the reading-history row holder from an inflated row layout, and
 * clears them again. ButterKnife finds this class by name when the holder's constructor calls
 * ButterKnife.bind. For each field, bind looks up the view by its id and casts it to the field's
 * declared type. The quoted field name is the description used if a lookup or cast fails.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyReadRecordListFragment$ReadRecordAdapter$ViewHolder$$ViewBinder<T extends MyReadRecordListFragment.ReadRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each result is assigned to its field right
        // away.
        View view;
        // findRequiredView does not return null: a row layout that lacks this id stops binding at
        // this point and reports the description.
        view = finder.findRequiredView(source, R.id.news_item_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.news_item_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.publish_time, "field 'timeView'");
        target.timeView = finder.castView(view, R.id.publish_time, "field 'timeView'");
        view = finder.findRequiredView(source, R.id.tag, "field 'tagView'");
        target.tagView = finder.castView(view, R.id.tag, "field 'tagView'");
        view = finder.findRequiredView(source, R.id.detail1, "field 'readCountView'");
        target.readCountView = finder.castView(view, R.id.detail1, "field 'readCountView'");
        view = finder.findRequiredView(source, R.id.source, "field 'source'");
        target.source = finder.castView(view, R.id.source, "field 'source'");
        view = finder.findRequiredView(source, R.id.news_item_image, "field 'image'");
        target.image = finder.castView(view, R.id.news_item_image, "field 'image'");
        // The spacer field is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.news_item_image_title_space, "field 'news_item_image_title_space'");
        target.news_item_image_title_space = view;
        view = finder.findRequiredView(source, R.id.my_collect_item_iconlayout, "field 'deleteIconLayout'");
        target.deleteIconLayout = finder.castView(view, R.id.my_collect_item_iconlayout, "field 'deleteIconLayout'");
        view = finder.findRequiredView(source, R.id.my_collect_item_default, "field 'deleteDefalutView'");
        target.deleteDefalutView = finder.castView(view, R.id.my_collect_item_default, "field 'deleteDefalutView'");
        view = finder.findRequiredView(source, R.id.my_collect_item_delete, "field 'deleteView'");
        target.deleteView = finder.castView(view, R.id.my_collect_item_delete, "field 'deleteView'");
    }

    @Override
    public void unbind(T target) {
        // Each bound field is set back to null, which drops the holder's references to the row's
        // views.
        target.titleView = null;
        target.timeView = null;
        target.tagView = null;
        target.readCountView = null;
        target.source = null;
        target.image = null;
        target.news_item_image_title_space = null;
        target.deleteIconLayout = null;
        target.deleteDefalutView = null;
        target.deleteView = null;
    }
}
