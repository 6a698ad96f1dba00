/*
 * Fills the seventeen view fields of VideoListAdapter.RecommendHeaderInfo from a row view and
 * nulls them again in unbind. That holder backs the video header row, with its title, description,
 * praise and collect buttons, four share icons and the byline texts. Binding starts when the
 * holder's constructor calls ButterKnife.bind, which passes the inflated header layout in as the
 * source.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoListAdapter$RecommendHeaderInfo$$ViewBinder<T extends VideoListAdapter.RecommendHeaderInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so the header layout must define each ID. Otherwise
    // findRequiredView throws with the quoted field name in its message. castView converts each
    // view to the field's own type, such as MoreExpandTextview for expand_tv1, TypefaceTextView
    // for the praise and collect buttons, ImageView for the share icons and LinearLayout for
    // share_layout. A layout that uses a different widget class for any of these IDs fails here
    // rather than later in getView.
    View view;
    view = finder.findRequiredView(source, R.id.video_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.video_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.expand_tv1, "field 'expand_tv1'");
    target.expand_tv1 = finder.castView(view, R.id.expand_tv1, "field 'expand_tv1'");
    view = finder.findRequiredView(source, R.id.great_tv, "field 'great_tv'");
    target.great_tv = finder.castView(view, R.id.great_tv, "field 'great_tv'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collect_tv'");
    target.collect_tv = finder.castView(view, R.id.collect_tv, "field 'collect_tv'");
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'share_wechat'");
    target.share_wechat = finder.castView(view, R.id.share_wechat, "field 'share_wechat'");
    view = finder.findRequiredView(source, R.id.share_wechatmemonts, "field 'share_wechatmemonts'");
    target.share_wechatmemonts = finder.castView(view, R.id.share_wechatmemonts, "field 'share_wechatmemonts'");
    view = finder.findRequiredView(source, R.id.share_sina, "field 'share_sina'");
    target.share_sina = finder.castView(view, R.id.share_sina, "field 'share_sina'");
    view = finder.findRequiredView(source, R.id.share_qq, "field 'share_qq'");
    target.share_qq = finder.castView(view, R.id.share_qq, "field 'share_qq'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.share_layout = finder.castView(view, R.id.share_layout, "field 'share_layout'");
    view = finder.findRequiredView(source, R.id.video_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.video_detail_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.video_detail_read, "field 'readCount'");
    target.readCount = finder.castView(view, R.id.video_detail_read, "field 'readCount'");
    view = finder.findRequiredView(source, R.id.video_detail_primers_title, "field 'primersTitleTv'");
    target.primersTitleTv = finder.castView(view, R.id.video_detail_primers_title, "field 'primersTitleTv'");
    view = finder.findRequiredView(source, R.id.video_detail_subtitle, "field 'subTitleTv'");
    target.subTitleTv = finder.castView(view, R.id.video_detail_subtitle, "field 'subTitleTv'");
    view = finder.findRequiredView(source, R.id.video_detail_publish_time, "field 'publishTimeTv'");
    target.publishTimeTv = finder.castView(view, R.id.video_detail_publish_time, "field 'publishTimeTv'");
    view = finder.findRequiredView(source, R.id.video_detail_reporter, "field 'reporterTv'");
    target.reporterTv = finder.castView(view, R.id.video_detail_reporter, "field 'reporterTv'");
    view = finder.findRequiredView(source, R.id.video_detail_editor, "field 'editorTv'");
    target.editorTv = finder.castView(view, R.id.video_detail_editor, "field 'editorTv'");
    view = finder.findRequiredView(source, R.id.video_detail_main_editor, "field 'mainEditorTv'");
    target.mainEditorTv = finder.castView(view, R.id.video_detail_main_editor, "field 'mainEditorTv'");
  }

  /**
   * Clears every field set in bind so the holder no longer references the header row's views;
   * rebinding is needed before reuse.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.expand_tv1 = null;
    target.great_tv = null;
    target.collect_tv = null;
    target.share_wechat = null;
    target.share_wechatmemonts = null;
    target.share_sina = null;
    target.share_qq = null;
    target.share_layout = null;
    target.time = null;
    target.readCount = null;
    target.primersTitleTv = null;
    target.subTitleTv = null;
    target.publishTimeTv = null;
    target.reporterTv = null;
    target.editorTv = null;
    target.mainEditorTv = null;
  }
}
