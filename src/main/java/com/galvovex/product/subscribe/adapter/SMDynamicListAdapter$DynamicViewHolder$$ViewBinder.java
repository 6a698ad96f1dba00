/*
 * Connects each view field of the adapter's row holder to the view with its resource id inside an
 * inflated row, and later drops those references. bind runs when the holder's constructor calls
 * ButterKnife.bind, which finds this class from the holder's name, and unbind is the matching
 * release. The holder's fields are package-private, so this class, in the same package, can assign
 * them directly.
 */
package com.galvovex.product.subscribe.adapter;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * The type bound lets bind and unbind work for the holder or any subclass of it.
 */
public class SMDynamicListAdapter$DynamicViewHolder$$ViewBinder<T extends SMDynamicListAdapter.DynamicViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view. Each field is found with findRequiredView, which fails with
   * the quoted field description if the id is missing from the row layout. castView then casts the
   * view to the field's declared type, so a layout view of the wrong class also fails here rather
   * than later in getView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.userHeaderView = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_head, "field 'userHeaderView'"), R.id.dynamic_list_item_head, "field 'userHeaderView'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_name, "field 'userName'"), R.id.dynamic_list_item_name, "field 'userName'");
    target.timeView = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_time, "field 'timeView'"), R.id.dynamic_list_item_time, "field 'timeView'");
    target.contentView = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_content, "field 'contentView'"), R.id.dynamic_list_item_content, "field 'contentView'");
    target.layout = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_layout, "field 'layout'"), R.id.dynamic_list_item_layout, "field 'layout'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_gridview, "field 'gridView'"), R.id.dynamic_list_item_gridview, "field 'gridView'");
    target.onlyPicView = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_onlypic, "field 'onlyPicView'"), R.id.dynamic_list_item_onlypic, "field 'onlyPicView'");
    target.videoLayout = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_video, "field 'videoLayout'"), R.id.dynamic_list_item_video, "field 'videoLayout'");
    target.videoImageView = finder.castView(finder.findRequiredView(source, R.id.dynamic_list_item_videoimage, "field 'videoImageView'"), R.id.dynamic_list_item_videoimage, "field 'videoImageView'");
    target.prise = finder.castView(finder.findRequiredView(source, R.id.dynamic_bottom_prise, "field 'prise'"), R.id.dynamic_bottom_prise, "field 'prise'");
    target.canclePrise = finder.castView(finder.findRequiredView(source, R.id.dynamic_bottom_cancleprise, "field 'canclePrise'"), R.id.dynamic_bottom_cancleprise, "field 'canclePrise'");
    target.priseNum = finder.castView(finder.findRequiredView(source, R.id.dynamic_bottom_priseNum, "field 'priseNum'"), R.id.dynamic_bottom_priseNum, "field 'priseNum'");
    target.commentLayout = finder.castView(finder.findRequiredView(source, R.id.dynamic_bottom_comment, "field 'commentLayout'"), R.id.dynamic_bottom_comment, "field 'commentLayout'");
    target.commentNum = finder.castView(finder.findRequiredView(source, R.id.dynamic_bottom_commentNum, "field 'commentNum'"), R.id.dynamic_bottom_commentNum, "field 'commentNum'");
    target.share = finder.castView(finder.findRequiredView(source, R.id.dynamic_bottom_share, "field 'share'"), R.id.dynamic_bottom_share, "field 'share'");
  }

  /**
   * Clears all fifteen view references set in bind, so a released holder keeps no views reachable;
   * the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.userHeaderView = null;
    target.userName = null;
    target.timeView = null;
    target.contentView = null;
    target.layout = null;
    target.gridView = null;
    target.onlyPicView = null;
    target.videoLayout = null;
    target.videoImageView = null;
    target.prise = null;
    target.canclePrise = null;
    target.priseNum = null;
    target.commentLayout = null;
    target.commentNum = null;
    target.share = null;
  }
}
