/*
 * Looks up each view of the detail fragment's layout by resource id, casts it to the type of the
 * matching fragment field and stores it there. It also attaches a click listener to six of those
 * views, each forwarding to the fragment's single onClick. bind needs the fragment's view to exist
 * already, because every lookup is required. unbind later sets the same sixteen fields back to
 * null. The string passed with each lookup names the field and, for clickable views, the method,
 * so a failure message points at the declaration.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class TVColumnChannelDetailFragment$$ViewBinder<T extends TVColumnChannelDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and castView throws if the found view
   * cannot be assigned to the field's type. A layout change that drops or retypes one of these ids
   * therefore fails here at bind time, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_startTime = finder.castView((View) finder.findRequiredView(source, R.id.text_tvfragemnt_detail_starttime, "field 'tv_startTime'"), R.id.text_tvfragemnt_detail_starttime, "field 'tv_startTime'");
    target.tv_totalTime = finder.castView((View) finder.findRequiredView(source, R.id.text_tvfragemnt_detail_totaltime, "field 'tv_totalTime'"), R.id.text_tvfragemnt_detail_totaltime, "field 'tv_totalTime'");
    target.videoLayout = finder.castView((View) finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'"), R.id.video_layout, "field 'videoLayout'");
    target.mVideoView = finder.castView((View) finder.findRequiredView(source, R.id.PLTextureView, "field 'mVideoView'"), R.id.PLTextureView, "field 'mVideoView'");
    target.playCtrlLayout = finder.castView((View) finder.findRequiredView(source, R.id.player_bottombar, "field 'playCtrlLayout'"), R.id.player_bottombar, "field 'playCtrlLayout'");
    // One local is reused for the six clickable views, since each needs both a field assignment
    // and a listener set on the same lookup result.
    View view;
    view = (View) finder.findRequiredView(source, R.id.player_button_play, "field 'playBtn' and method 'onClick'");
    target.playBtn = finder.castView(view, R.id.player_button_play, "field 'playBtn'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view to doClick. All six listeners call the same onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.player_button_fullScreen, "field 'fullScreenBtn' and method 'onClick'");
    target.fullScreenBtn = finder.castView(view, R.id.player_button_fullScreen, "field 'fullScreenBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.playSeekBar = finder.castView((View) finder.findRequiredView(source, R.id.player_seekbar_process, "field 'playSeekBar'"), R.id.player_seekbar_process, "field 'playSeekBar'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'progressBar'"), R.id.md_pro_living_progressbar, "field 'progressBar'");
    target.isContinuePlayLayout = finder.castView((View) finder.findRequiredView(source, R.id.is_play_layout, "field 'isContinuePlayLayout'"), R.id.is_play_layout, "field 'isContinuePlayLayout'");
    view = (View) finder.findRequiredView(source, R.id.btn_is_play, "field 'goOnPlay' and method 'onClick'");
    target.goOnPlay = finder.castView(view, R.id.btn_is_play, "field 'goOnPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three day tabs are bound here and in the next two blocks; onClick maps yesterday, today
    // and tomorrow to pager pages 0, 1 and 2.
    view = (View) finder.findRequiredView(source, R.id.text_tvfragment_detail_today, "field 'tv_today' and method 'onClick'");
    target.tv_today = finder.castView(view, R.id.text_tvfragment_detail_today, "field 'tv_today'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_tvfragment_detail_yesterday, "field 'tv_yesterday' and method 'onClick'");
    target.tv_yesterday = finder.castView(view, R.id.text_tvfragment_detail_yesterday, "field 'tv_yesterday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_tvfragment_detail_tomorrow, "field 'tv_tomorrow' and method 'onClick'");
    target.tv_tomorrow = finder.castView(view, R.id.text_tvfragment_detail_tomorrow, "field 'tv_tomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager_tvfragment_detail, "field 'viewPager'"), R.id.viewpager_tvfragment_detail, "field 'viewPager'");
    target.img_header = finder.castView((View) finder.findRequiredView(source, R.id.header_image, "field 'img_header'"), R.id.header_image, "field 'img_header'");
  }

  /**
   * Clears exactly the sixteen fields bind set, in the same order; the click listeners attached in
   * bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tv_startTime = null;
    target.tv_totalTime = null;
    target.videoLayout = null;
    target.mVideoView = null;
    target.playCtrlLayout = null;
    target.playBtn = null;
    target.fullScreenBtn = null;
    target.playSeekBar = null;
    target.progressBar = null;
    target.isContinuePlayLayout = null;
    target.goOnPlay = null;
    target.tv_today = null;
    target.tv_yesterday = null;
    target.tv_tomorrow = null;
    target.viewPager = null;
    target.img_header = null;
  }
}
