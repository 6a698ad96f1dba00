/*
 * Connects each widget field of ActivityAdapter's row holder to the view with the matching id
 * under the source passed to bind, and clears those fields again in unbind. ButterKnife.bind(this,
 * view) in the holder's constructor drives bind, with the inflated row as the source.
 */
package com.galvovex.product.campaign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * Binds the thirteen annotated fields of ActivityViewHolder. T is bounded to that holder so the
 * field writes below compile against it.
 */
public class ActivityAdapter$ActivityViewHolder$$ViewBinder<T extends com.galvovex.product.campaign.adapter.ActivityAdapter.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when the id is absent from the
   * row layout, so a layout missing any of these ids stops binding at that field. castView then
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.news_item_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.heart_count, "field 'heartCountTV'");
    target.heartCountTV = finder.castView(view, R.id.heart_count, "field 'heartCountTV'");
    view = finder.findRequiredView(source, R.id.heart_img, "field 'heartImageViwe'");
    target.heartImageViwe = finder.castView(view, R.id.heart_img, "field 'heartImageViwe'");
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.news_item_image, "field 'imageView'");
    // Field names and ids differ in places: persionCount is read from R.id.time and stratTime from
    // R.id.target_prise. The adapter writes the participant count and the start time through those
    // fields.
    view = finder.findRequiredView(source, R.id.time, "field 'persionCount'");
    target.persionCount = finder.castView(view, R.id.time, "field 'persionCount'");
    view = finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tv_newsitem_tag, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.target_prise, "field 'stratTime'");
    target.stratTime = finder.castView(view, R.id.target_prise, "field 'stratTime'");
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'heart_layout'");
    // heart_layout is declared as a plain View, so the found view is stored without a cast.
    target.heart_layout = view;
    view = finder.findRequiredView(source, R.id.activity_great_count, "field 'praiseCount'");
    target.praiseCount = finder.castView(view, R.id.activity_great_count, "field 'praiseCount'");
    view = finder.findRequiredView(source, R.id.zan_layout, "field 'praiseLayout'");
    target.praiseLayout = finder.castView(view, R.id.zan_layout, "field 'praiseLayout'");
    view = finder.findRequiredView(source, R.id.activity_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatImage = finder.castView(view, R.id.activity_great_image, "field 'newcommentGreatImage'");
    view = finder.findRequiredView(source, R.id.activity_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.newcommentGreatCancleImage = finder.castView(view, R.id.activity_great_cancle_image, "field 'newcommentGreatCancleImage'");
    view = finder.findRequiredView(source, R.id.show_name, "field 'showName'");
    target.showName = finder.castView(view, R.id.show_name, "field 'showName'");
  }

  /**
   * Nulls every field that bind sets so the holder no longer refers to the row's widgets. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.heartCountTV = null;
    target.heartImageViwe = null;
    target.imageView = null;
    target.persionCount = null;
    target.tagView = null;
    target.stratTime = null;
    target.heart_layout = null;
    target.praiseCount = null;
    target.praiseLayout = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.showName = null;
  }
}
