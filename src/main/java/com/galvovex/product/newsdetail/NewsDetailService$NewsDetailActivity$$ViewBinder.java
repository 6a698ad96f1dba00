/*
 * Attaches the view fields and click handling of NewsDetailService.NewsDetailActivity to the views
 * of an inflated layout, and detaches those fields again. bind looks up each id in source through
 * the Finder and stores the view in the matching target field, cast where the field is narrower
 * than View. For tappable views it also installs a debounced listener that forwards to the
 * target's single onClick(View). unbind nulls the same fields in the same order. bind needs a
 * source whose layout already holds every listed id, and unbind belongs after bind.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * The type parameter lets one binder serve NewsDetailActivity and any subclass of it, since every
 * field and the onClick handler are reached through T.
 */
public class NewsDetailService$NewsDetailActivity$$ViewBinder<T extends NewsDetailService.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run in a fixed order and stop at the first failure. findRequiredView throws when an id
   * is absent from source, and castView throws when the view is not of the field's declared type.
   * Each error message names the field from the description string. A layout lacking any one of
   * these ids therefore makes bind fail partway, with earlier fields set and later ones still
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not view, and
    // receives the tapped view as v, so reassigning this variable never changes which handler
    // runs.
    View view;
    // castView's return type is inferred from the field it is assigned to, so no explicit cast is
    // written here or in the later castView lines.
    view = finder.findRequiredView(source, R.id.flVideoContainer, "field 'flVideoContainer'");
    target.flVideoContainer = finder.castView(view, R.id.flVideoContainer, "field 'flVideoContainer'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = finder.castView(view, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'nfProgressBar'");
    target.nfProgressBar = finder.castView(view, R.id.content_init_progressbar, "field 'nfProgressBar'");
    view = finder.findRequiredView(source, R.id.newsdetail_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.newsdetail_empty, "field 'emptyView'");
    // This id is both stored in a field and made clickable, so its description names the field and
    // the method together for the error message.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable it posted after the previous accepted click. That gate is shared by all such
    // listeners, so two of these buttons tapped within the same frame produce only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every clickable view in this binder forwards to this same onClick. The handler must tell
        // them apart by v.getId(), and a new clickable id needs a matching branch there.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lldetail_more, "field 'rightMore' and method 'onClick'");
    target.rightMore = finder.castView(view, R.id.lldetail_more, "field 'rightMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
    // There is no cast here because the field's declared type accepts a plain View. The same holds
    // for shareBtn, shareBtnTopic, collectBtn, speakCommontBtn, imgBtnCommontViewer, praiseBtn and
    // bar. Changing one of those fields to a narrower type needs a castView call to compile.
    target.collectLayout = view;
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_share_topic, "field 'shareBtnTopic' and method 'onClick'");
    target.shareBtnTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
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
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish_topic, "field 'commontBtnTopic' and method 'onClick'");
    target.commontBtnTopic = finder.castView(view, R.id.img_btn_comment_publish_topic, "field 'commontBtnTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'speakCommontBtn' and method 'onClick'");
    target.speakCommontBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = view;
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
    // From here down to the video views, the fields are stored without listeners, so taps on them
    // are not routed to onClick by this binder.
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.praiseNumTV = finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.layout_topic_detail_bottom, "field 'layoutBottom_topic'");
    target.layoutBottom_topic = finder.castView(view, R.id.layout_topic_detail_bottom, "field 'layoutBottom_topic'");
    view = finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'");
    target.frame_audio = finder.castView(view, R.id.content_view_audio, "field 'frame_audio'");
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'");
    target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
    view = finder.findRequiredView(source, R.id.praise_list_layout, "field 'praise_list_layout'");
    target.praise_list_layout = finder.castView(view, R.id.praise_list_layout, "field 'praise_list_layout'");
    view = finder.findRequiredView(source, R.id.view_btn_audio, "field 'audioBtn' and method 'onClick'");
    target.audioBtn = finder.castView(view, R.id.view_btn_audio, "field 'audioBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn' and method 'onClick'");
    target.cancleAudioBtn = finder.castView(view, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.tv_detailed_comment_num, "field 'commentNumText'");
    // Both the video view and the audio view are required. A layout that omits either makes bind
    // throw here, after all the bottom-bar fields above have already been set.
    view = finder.findRequiredView(source, R.id.video_videoview, "field 'vVideoView'");
    target.vVideoView = finder.castView(view, R.id.video_videoview, "field 'vVideoView'");
    view = finder.findRequiredView(source, R.id.video_audioview, "field 'vAudioView'");
    target.vAudioView = finder.castView(view, R.id.video_audioview, "field 'vAudioView'");
    view = finder.findRequiredView(source, R.id.ll_detail_audio, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.ll_detail_audio, "field 'audioLayout'");
    // The resume, pause and cancel audio controls each get their own listener, but all three still
    // reach the one onClick, distinguished only by id.
    view = finder.findRequiredView(source, R.id.news_detail_audio_resume, "field 'audioResume' and method 'onClick'");
    target.audioResume = finder.castView(view, R.id.news_detail_audio_resume, "field 'audioResume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_audio_pause, "field 'audioPause' and method 'onClick'");
    target.audioPause = finder.castView(view, R.id.news_detail_audio_pause, "field 'audioPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_audio_cancel, "field 'audioCancel' and method 'onClick'");
    target.audioCancel = finder.castView(view, R.id.news_detail_audio_cancel, "field 'audioCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_audio_content, "field 'audioContentTitle'");
    target.audioContentTitle = finder.castView(view, R.id.news_detail_audio_content, "field 'audioContentTitle'");
    view = finder.findRequiredView(source, R.id.newsdetail_bar, "field 'bar'");
    target.bar = view;
    view = finder.findRequiredView(source, R.id.content_botom, "field 'content_botom'");
    target.content_botom = finder.castView(view, R.id.content_botom, "field 'content_botom'");
    view = finder.findRequiredView(source, R.id.content_topic_bottom, "field 'content_topic_bottom'");
    target.content_topic_bottom = finder.castView(view, R.id.content_topic_bottom, "field 'content_topic_bottom'");
    // qaBtn is stored without a listener, so any click behaviour for it has to be attached
    // elsewhere.
    view = finder.findRequiredView(source, R.id.qa_btn, "field 'qaBtn'");
    target.qaBtn = finder.castView(view, R.id.qa_btn, "field 'qaBtn'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.news_detail_audio_image, "field 'news_detail_audio_image'");
    target.news_detail_audio_image = finder.castView(view, R.id.news_detail_audio_image, "field 'news_detail_audio_image'");
    view = finder.findRequiredView(source, R.id.layout_activity_bottom, "field 'layout_activity_bottom'");
    target.layout_activity_bottom = finder.castView(view, R.id.layout_activity_bottom, "field 'layout_activity_bottom'");
    view = finder.findRequiredView(source, R.id.layout_activity_detail_bottom_comment, "field 'layout_activity_comment' and method 'onClick'");
    target.layout_activity_comment = finder.castView(view, R.id.layout_activity_detail_bottom_comment, "field 'layout_activity_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_activity_detail_bottom_collect, "field 'img_activity_collect' and method 'onClick'");
    target.img_activity_collect = finder.castView(view, R.id.imageView_activity_detail_bottom_collect, "field 'img_activity_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_detail_comment_num, "field 'tv_activity_commnetNum'");
    target.tv_activity_commnetNum = finder.castView(view, R.id.tv_activity_detail_comment_num, "field 'tv_activity_commnetNum'");
    view = finder.findRequiredView(source, R.id.tv_activity_detail_bottom_sign_up, "field 'tv_activity_signUp' and method 'onClick'");
    target.tv_activity_signUp = finder.castView(view, R.id.tv_activity_detail_bottom_sign_up, "field 'tv_activity_signUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_share is stored without a listener, unlike shareBtn and shareBtnTopic above, so taps on
    // it never reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.bt_news_detail_share, "field 'bt_share'");
    target.bt_share = finder.castView(view, R.id.bt_news_detail_share, "field 'bt_share'");
    view = finder.findRequiredView(source, R.id.tv_news_detail_title, "field 'tv_detial_title'");
    target.tv_detial_title = finder.castView(view, R.id.tv_news_detail_title, "field 'tv_detial_title'");
    // This id gets only a listener and no field, so nothing for it appears in unbind. Its
    // description therefore names the method alone.
    view = finder.findRequiredView(source, R.id.lldetail_back_topic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the target stops holding
   * references to the view tree. Listeners set in bind stay on the views, so a click after unbind
   * still reaches target.onClick and finds these fields null.
   */
  @Override public void unbind(T target) {
    target.flVideoContainer = null;
    target.rl_content = null;
    target.mLayoutNewDetal = null;
    target.nfProgressBar = null;
    target.emptyView = null;
    target.layoutError = null;
    target.errorText = null;
    target.backBtn = null;
    target.tv_title = null;
    target.rightMore = null;
    target.collectLayout = null;
    target.shareBtn = null;
    target.shareBtnTopic = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.commontBtnTopic = null;
    target.speakCommontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.layoutBottom_topic = null;
    target.frame_audio = null;
    target.commentListLayout = null;
    target.praise_list_layout = null;
    target.audioBtn = null;
    target.cancleAudioBtn = null;
    target.commentNumText = null;
    target.vVideoView = null;
    target.vAudioView = null;
    target.audioLayout = null;
    target.audioResume = null;
    target.audioPause = null;
    target.audioCancel = null;
    target.audioContentTitle = null;
    target.bar = null;
    target.content_botom = null;
    target.content_topic_bottom = null;
    target.qaBtn = null;
    target.linearLayout = null;
    target.news_detail_audio_image = null;
    target.layout_activity_bottom = null;
    target.layout_activity_comment = null;
    target.img_activity_collect = null;
    target.tv_activity_commnetNum = null;
    target.tv_activity_signUp = null;
    target.bt_share = null;
    target.tv_detial_title = null;
  }
}
