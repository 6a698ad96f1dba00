/*
 * Wires the audio detail screen's views to DetailAudioNewActivity: bind fetches each view from the
 * source by resource id, stores it in the matching activity field, and attaches a debounced
 * listener where a click is wanted. Every one of the fifteen click listeners forwards to the
 * single target.onClick(v), so the activity must tell the controls apart by the clicked view's id.
 * unbind nulls the twenty-five stored fields so the activity no longer holds its views after
 * teardown; it does not detach the listeners.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * Binds each view field by id when the activity is bound and routes the listed clicks to the
 * target; every view is required, so a layout without one of these ids fails here.
 */
public class DetailAudioNewActivity$$ViewBinder<T extends DetailAudioNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, so the first missing or wrongly typed view stops the
   * binding and leaves every later field unset. The quoted description in each call only feeds the
   * exception message, naming the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference reused for every lookup; each listener is attached before the next
    // lookup overwrites it.
    View view;
    // castView casts to the declared field type, so a view of another class under this id fails
    // here even though findRequiredView succeeded.
    view = finder.findRequiredView(source, R.id.activity_audio_main, "field 'layout_audio_main'");
    target.layout_audio_main = finder.castView(view, R.id.activity_audio_main, "field 'layout_audio_main'");
    // Stored with no castView, so this field and commontBtn take the view as found, without a type
    // check.
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    // ButterKnife's debouncing shares one enabled flag across all debounced listeners and
    // re-enables it on a posted runnable, so a second tap on any of these controls in the same
    // frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetail_back' and method 'onClick'");
    target.lldetail_back = finder.castView(view, R.id.lldetail_back, "field 'lldetail_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_audio_cover, "field 'image_cover'");
    target.image_cover = finder.castView(view, R.id.image_audio_cover, "field 'image_cover'");
    view = finder.findRequiredView(source, R.id.tv_audio_title, "field 'tv_audio_title'");
    target.tv_audio_title = finder.castView(view, R.id.tv_audio_title, "field 'tv_audio_title'");
    view = finder.findRequiredView(source, R.id.tv_audio_source, "field 'tv_audio_source'");
    target.tv_audio_source = finder.castView(view, R.id.tv_audio_source, "field 'tv_audio_source'");
    view = finder.findRequiredView(source, R.id.tv_audio_author, "field 'tv_audio_author'");
    target.tv_audio_author = finder.castView(view, R.id.tv_audio_author, "field 'tv_audio_author'");
    view = finder.findRequiredView(source, R.id.audio_seek_bar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.audio_seek_bar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_audio_starttime, "field 'tv_startTime'");
    target.tv_startTime = finder.castView(view, R.id.tv_audio_starttime, "field 'tv_startTime'");
    view = finder.findRequiredView(source, R.id.tv_audio_endtime, "field 'tv_endTime'");
    target.tv_endTime = finder.castView(view, R.id.tv_audio_endtime, "field 'tv_endTime'");
    view = finder.findRequiredView(source, R.id.progressbar_playing, "field 'progressbar_playing'");
    target.progressbar_playing = finder.castView(view, R.id.progressbar_playing, "field 'progressbar_playing'");
    view = finder.findRequiredView(source, R.id.image_audio_menu, "field 'image_audio_menu' and method 'onClick'");
    target.image_audio_menu = finder.castView(view, R.id.image_audio_menu, "field 'image_audio_menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_playing_pre, "field 'playingPre' and method 'onClick'");
    target.playingPre = finder.castView(view, R.id.img_playing_pre, "field 'playingPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_playing_play, "field 'playingPlay' and method 'onClick'");
    target.playingPlay = finder.castView(view, R.id.img_playing_play, "field 'playingPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_playing_next, "field 'playingNext' and method 'onClick'");
    target.playingNext = finder.castView(view, R.id.img_playing_next, "field 'playingNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.tv_detailed_comment_num, "field 'commentNumText'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'");
    target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
    view = finder.findRequiredView(source, R.id.audio_detail_list, "field 'listview_audio_detail'");
    target.listview_audio_detail = finder.castView(view, R.id.audio_detail_list, "field 'listview_audio_detail'");
    view = finder.findRequiredView(source, R.id.audio_detail_progress, "field 'progressBar_audio_detail'");
    target.progressBar_audio_detail = finder.castView(view, R.id.audio_detail_progress, "field 'progressBar_audio_detail'");
    // These last three ids get a click listener but no field, so the activity can react to them
    // but cannot reach the views, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_audio_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_audio_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the fields that bind assigned; running it before bind just sets nulls that are
   * already there.
   */
  @Override public void unbind(T target) {
    target.layout_audio_main = null;
    target.imgBtnCommontViewer = null;
    target.commontBtn = null;
    target.lldetail_back = null;
    target.image_cover = null;
    target.tv_audio_title = null;
    target.tv_audio_source = null;
    target.tv_audio_author = null;
    target.mSeekBar = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.progressbar_playing = null;
    target.image_audio_menu = null;
    target.playingPre = null;
    target.playingPlay = null;
    target.playingNext = null;
    target.commentNumText = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.shareBtn = null;
    target.commentListLayout = null;
    target.listview_audio_detail = null;
    target.progressBar_audio_detail = null;
  }
}

