/*
 * Binds the views of a LivingListItemDetailActivity layout to the activity's fields and sends
 * their clicks to the activity's onClick. bind looks up each view id in source through the
 * ButterKnife finder, casts it to the field's type where the field needs it, and stores it on the
 * target. Views that also take clicks get a debouncing listener that forwards to the same
 * onClick(View). unbind later nulls the same fields, so bind must run once the layout exists and
 * before any of these fields is read.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * The type bound lets one binder fill either the activity or a subclass of it. Each field is
 * written directly, so every bound field must be reachable from this package in the activity.
 */
public class LivingListItemDetailActivity$$ViewBinder<T extends LivingListItemDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for every lookup. Each listener must therefore be attached
        // right after its own lookup, because the next findRequiredView call overwrites view.
        View view;
        // The quoted description only goes into the exception message when the lookup or cast
        // fails. When a field or handler is renamed, keep it in step so the message still names
        // the right member.
        view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
        // castView throws, naming the field, when the found view is not of the field's declared
        // type, for example a layout change that swaps the tab layout widget for another class.
        target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.question_viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
        target.seeListItemDetailComment = finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'");
        // target is final so this anonymous listener can capture it. DebouncingOnClickListener
        // drops a repeat click that arrives before it re-enables itself, and otherwise calls
        // doClick. This cuts double taps on buttons such as share or praise.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in bind calls this same onClick with the tapped view, so the
                // activity must tell the views apart, typically by v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_mode_btn, "field 'switchBtn' and method 'onClick'");
        target.switchBtn = finder.castView(view, R.id.switch_mode_btn, "field 'switchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No cast here: the field takes a plain View, so the found view is assigned as is. The
        // same holds for collectLayout, collectBtn, view_live_onlinepeoples_point and
        // bottom_divider_line.
        view = finder.findRequiredView(source, R.id.playback_tag, "field 'playback_tag'");
        target.playback_tag = view;
        view = finder.findRequiredView(source, R.id.layout_error_404, "field 'layout_error_404'");
        target.layout_error_404 = finder.castView(view, R.id.layout_error_404, "field 'layout_error_404'");
        view = finder.findRequiredView(source, R.id.left_bottom_back, "field 'left_bottom_back'");
        target.left_bottom_back = finder.castView(view, R.id.left_bottom_back, "field 'left_bottom_back'");
        // The praise view and its cancel counterpart each get their own listener but share
        // onClick. Which of the two is showing is left entirely to the activity.
        view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'img_detail_praise' and method 'onClick'");
        target.img_detail_praise = finder.castView(view, R.id.img_detail_praise, "field 'img_detail_praise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'img_detail_praise_cancle' and method 'onClick'");
        target.img_detail_praise_cancle = finder.castView(view, R.id.img_detail_praise_cancle, "field 'img_detail_praise_cancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.praise_animation, "field 'praise_animation'");
        target.praise_animation = finder.castView(view, R.id.praise_animation, "field 'praise_animation'");
        view = finder.findRequiredView(source, R.id.live_detail_top_logo, "field 'topLogoView'");
        target.topLogoView = finder.castView(view, R.id.live_detail_top_logo, "field 'topLogoView'");
        view = finder.findRequiredView(source, R.id.live_detail_top_name, "field 'topNameView'");
        target.topNameView = finder.castView(view, R.id.live_detail_top_name, "field 'topNameView'");
        view = finder.findRequiredView(source, R.id.livestatus, "field 'liveStatusView'");
        target.liveStatusView = finder.castView(view, R.id.livestatus, "field 'liveStatusView'");
        view = finder.findRequiredView(source, R.id.unfold_icon, "field 'unfold_icon' and method 'onClick'");
        target.unfold_icon = finder.castView(view, R.id.unfold_icon, "field 'unfold_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.unfold_layout, "field 'unfold_layout'");
        target.unfold_layout = finder.castView(view, R.id.unfold_layout, "field 'unfold_layout'");
        view = finder.findRequiredView(source, R.id.layout_live_scrollview, "field 'layout_live_scrollview'");
        target.layout_live_scrollview = finder.castView(view, R.id.layout_live_scrollview, "field 'layout_live_scrollview'");
        view = finder.findRequiredView(source, R.id.live_info, "field 'liveInfoView'");
        target.liveInfoView = finder.castView(view, R.id.live_info, "field 'liveInfoView'");
        view = finder.findRequiredView(source, R.id.living_start_time, "field 'living_start_time'");
        target.living_start_time = finder.castView(view, R.id.living_start_time, "field 'living_start_time'");
        view = finder.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
        target.btn_order = finder.castView(view, R.id.btn_order, "field 'btn_order'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.play_stop_layout, "field 'play_stop_layout'");
        target.play_stop_layout = finder.castView(view, R.id.play_stop_layout, "field 'play_stop_layout'");
        view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
        target.collectLayout = view;
        // collectBtn is stored as a plain View yet still takes clicks. By contrast
        // collectCancleBtn is cast to its field's type before its listener is attached.
        view = finder.findRequiredView(source, R.id.see_list_item_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.isee_list_item_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = finder.castView(view, R.id.isee_list_item_detail_collect_cancle, "field 'collectCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_live_onlinepeoples, "field 'layout_onlinepeoples'");
        target.layout_onlinepeoples = finder.castView(view, R.id.layout_live_onlinepeoples, "field 'layout_onlinepeoples'");
        view = finder.findRequiredView(source, R.id.textview_live_onlinepeoples, "field 'text_onlinepeoples'");
        target.text_onlinepeoples = finder.castView(view, R.id.textview_live_onlinepeoples, "field 'text_onlinepeoples'");
        view = finder.findRequiredView(source, R.id.view_live_onlinepeoples_point, "field 'view_live_onlinepeoples_point'");
        target.view_live_onlinepeoples_point = view;
        view = finder.findRequiredView(source, R.id.see_list_item_detail_footer, "field 'see_list_item_detail_footer'");
        target.see_list_item_detail_footer = finder.castView(view, R.id.see_list_item_detail_footer, "field 'see_list_item_detail_footer'");
        view = finder.findRequiredView(source, R.id.layout_living_content, "field 'layout_living_content'");
        target.layout_living_content = finder.castView(view, R.id.layout_living_content, "field 'layout_living_content'");
        view = finder.findRequiredView(source, R.id.bottom_divider_line, "field 'bottom_divider_line'");
        target.bottom_divider_line = view;
        // The whole video container is clickable. Taps on it reach onClick with the container as
        // v, separate from the play, full-screen and close controls bound below.
        view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onClick'");
        target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Two separate video view fields are bound from two different ids. Both are required, so
        // the layout must contain both even if only one is used at a time.
        view = finder.findRequiredView(source, R.id.PLVideoView, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.PLVideoView, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'");
        target.vVideoView = finder.castView(view, R.id.video_videoview, "field 'vVideoView'");
        view = finder.findRequiredView(source, R.id.player_bottombar, "field 'playCtrlLayout'");
        target.playCtrlLayout = finder.castView(view, R.id.player_bottombar, "field 'playCtrlLayout'");
        view = finder.findRequiredView(source, R.id.player_button_play, "field 'playBtn' and method 'onClick'");
        target.playBtn = finder.castView(view, R.id.player_button_play, "field 'playBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_button_fullScreen, "field 'fullScreenBtn' and method 'onClick'");
        target.fullScreenBtn = finder.castView(view, R.id.player_button_fullScreen, "field 'fullScreenBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_icon_close_bottom, "field 'closeBtn' and method 'onClick'");
        target.closeBtn = finder.castView(view, R.id.player_icon_close_bottom, "field 'closeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The seek bar and progress bar are bound without listeners here. Any change or progress
        // callbacks for them must be set up elsewhere in the activity.
        view = finder.findRequiredView(source, R.id.player_seekbar_process, "field 'playSeekBar'");
        target.playSeekBar = finder.castView(view, R.id.player_seekbar_process, "field 'playSeekBar'");
        view = finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.md_pro_living_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.palyer_switchmode_button, "field 'switchmodeBtn' and method 'onClick'");
        target.switchmodeBtn = finder.castView(view, R.id.palyer_switchmode_button, "field 'switchmodeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.live_title, "field 'liveTitle'");
        target.liveTitle = finder.castView(view, R.id.live_title, "field 'liveTitle'");
        // The continue-play layout takes clicks, while the goOnPlay view inside the same group is
        // bound below without a listener of its own.
        view = finder.findRequiredView(source, R.id.is_play_layout, "field 'isContinuePlayLayout' and method 'onClick'");
        target.isContinuePlayLayout = finder.castView(view, R.id.is_play_layout, "field 'isContinuePlayLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_is_play, "field 'goOnPlay'");
        target.goOnPlay = finder.castView(view, R.id.btn_is_play, "field 'goOnPlay'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_column, "field 'll_title'");
        target.ll_title = finder.castView(view, R.id.addsubscribe_right_column, "field 'll_title'");
        // This id is looked up only to attach a listener, and no field is set. It still goes
        // through findRequiredView, so the layout must contain it or bind throws here. unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.left_bottom, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected with their window even though the
        // target object lives on.
        target.mTablayout = null;
        target.mViewPager = null;
        target.seeListItemDetailComment = null;
        target.seeListItemDetailShare = null;
        target.switchBtn = null;
        target.playback_tag = null;
        target.layout_error_404 = null;
        target.left_bottom_back = null;
        target.img_detail_praise = null;
        target.img_detail_praise_cancle = null;
        target.praise_animation = null;
        target.topLogoView = null;
        target.topNameView = null;
        target.liveStatusView = null;
        target.unfold_icon = null;
        target.unfold_layout = null;
        target.layout_live_scrollview = null;
        target.liveInfoView = null;
        target.living_start_time = null;
        target.btn_order = null;
        target.play_stop_layout = null;
        target.collectLayout = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.layout_onlinepeoples = null;
        target.text_onlinepeoples = null;
        target.view_live_onlinepeoples_point = null;
        target.see_list_item_detail_footer = null;
        target.layout_living_content = null;
        target.bottom_divider_line = null;
        target.videoLayout = null;
        // Both video view references are dropped here without stopping playback. Any player
        // shutdown has to happen in the activity before unbind is called.
        target.mVideoView = null;
        target.vVideoView = null;
        target.playCtrlLayout = null;
        target.playBtn = null;
        target.fullScreenBtn = null;
        target.closeBtn = null;
        target.playSeekBar = null;
        target.progressBar = null;
        target.switchmodeBtn = null;
        target.liveTitle = null;
        target.isContinuePlayLayout = null;
        target.goOnPlay = null;
        // ll_title is the last field bind assigned, so after this line the target holds no views
        // from this binder.
        target.ll_title = null;
    }
}
