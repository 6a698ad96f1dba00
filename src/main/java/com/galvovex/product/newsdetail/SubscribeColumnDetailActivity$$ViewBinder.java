/*
 * Wires the view fields and click handlers of SubscribeColumnDetailActivity for ButterKnife. bind
 * finds each required view in the source by resource id, casts it into the matching target field,
 * and gives five clickable views a DebouncingOnClickListener that forwards to the activity's
 * single onClick(View). unbind nulls the same fields. bind needs the layout to already exist in
 * the source; unbind reverses it field by field.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class SubscribeColumnDetailActivity$$ViewBinder<T extends SubscribeColumnDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id looked up here must exist in the layout, because findRequiredView throws, quoting the
   * description string, when a view is missing; the description only feeds that error text. One
   * local view variable is reused: after each lookup it holds the view that any following listener
   * is attached to.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mydynamic_bg, "field 'bgView'");
    target.bgView = finder.castView(view, R.id.mydynamic_bg, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.mydynamic_user_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.mydynamic_user_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.mydynamic_user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.mydynamic_user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.addsubscribe_right_add, "field 'addSubcribeView' and method 'onClick'");
    target.addSubcribeView = finder.castView(view, R.id.addsubscribe_right_add, "field 'addSubcribeView'");
    // DebouncingOnClickListener filters out rapid repeat taps before it calls doClick. All five
    // clickable views forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel-subscription button goes to the same handler; the activity's switch on the id
    // picks the cancel branch.
    view = finder.findRequiredView(source, R.id.addsubscribe_right_cancel, "field 'cancleSubcribeView' and method 'onClick'");
    target.cancleSubcribeView = finder.castView(view, R.id.addsubscribe_right_cancel, "field 'cancleSubcribeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mydynamic_focus, "field 'subscribeNumView'");
    target.subscribeNumView = finder.castView(view, R.id.mydynamic_focus, "field 'subscribeNumView'");
    view = finder.findRequiredView(source, R.id.mydynamic_user_abstract, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.mydynamic_user_abstract, "field 'infoView'");
    view = finder.findRequiredView(source, R.id.subcribedetail_top, "field 'topLayoutView'");
    target.topLayoutView = finder.castView(view, R.id.subcribedetail_top, "field 'topLayoutView'");
    // The back arrow is also routed to onClick, where its id case finishes the activity.
    view = finder.findRequiredView(source, R.id.mydynamic_back, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.mydynamic_back, "field 'backView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar add icon shares onClick with the header subscribe button, but its own id case
    // sends the request without posting an event first.
    view = finder.findRequiredView(source, R.id.mydynamic_add, "field 'toolAddView' and method 'onClick'");
    target.toolAddView = finder.castView(view, R.id.mydynamic_add, "field 'toolAddView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mydynamic_share, "field 'shareView' and method 'onClick'");
    target.shareView = finder.castView(view, R.id.mydynamic_share, "field 'shareView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // None of the views from here down gets a listener. They are only found and cast, so a type
    // mismatch with the field fails at bind time.
    view = finder.findRequiredView(source, R.id.mydynamic_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mydynamic_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.mydynamic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.mydynamic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.layout_mydynamic_indicator, "field 'layout_mydynamic_indicator'");
    target.layout_mydynamic_indicator = finder.castView(view, R.id.layout_mydynamic_indicator, "field 'layout_mydynamic_indicator'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.layout_subscribe_content, "field 'layout_subscribe_content'");
    target.layout_subscribe_content = finder.castView(view, R.id.layout_subscribe_content, "field 'layout_subscribe_content'");
    view = finder.findRequiredView(source, R.id.collapsingLayout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsingLayout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'main_layout'");
    target.main_layout = finder.castView(view, R.id.main_layout, "field 'main_layout'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity holds no view references
   * after unbinding. The click listeners stay on the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.bgView = null;
    target.photoView = null;
    target.nameView = null;
    target.title = null;
    target.addSubcribeView = null;
    target.cancleSubcribeView = null;
    target.subscribeNumView = null;
    target.infoView = null;
    target.topLayoutView = null;
    target.backView = null;
    target.toolAddView = null;
    target.shareView = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.layout_mydynamic_indicator = null;
    target.mAppBarLayout = null;
    target.layout_subscribe_content = null;
    target.collapsingToolbarLayout = null;
    target.main_layout = null;
  }
}
