/*
 * Connects the comment bottom sheet's views to a QuestionDetailActivity.ViewHolder and sends their
 * clicks to the holder's onClick(View). bind() finds each id in source, casts it to the field's
 * type and stores it. Eight of the eleven views also get a click listener that passes the clicked
 * view to target.onClick, which picks its action from the view's id. unbind() nulls the eleven
 * fields but does not remove the listeners. The holder calls bind through ButterKnife.bind in its
 * constructor, so all fields are set before any other holder code runs.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class QuestionDetailActivity$ViewHolder$$ViewBinder<T extends com.galvovex.product.question.ui.QuestionDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups are required. A missing id in the inflated sheet stops binding with an error naming
   * the quoted field and method. Only fields assigned before that point are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    target.bottom_sheet_dialog_layout = finder.castView(view, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    // The description names both the field and the method because this id feeds both. A failure
    // message then shows which click binding could not be made.
    view = finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just passed
    // on. A quick double tap on these buttons therefore reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // The view that was clicked is passed, not the field. onClick can then tell the eight
          // sources apart with v.getId().
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = finder.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.commit_photo, "field 'commitPhoto' and method 'onClick'");
    target.commitPhoto = finder.castView(view, R.id.commit_photo, "field 'commitPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // commitePhotoRemove is bound without a click listener. Its id is also absent from onClick's
    // @OnClick list.
    view = finder.findRequiredView(source, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    target.commitePhotoRemove = finder.castView(view, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    view = finder.findRequiredView(source, R.id.commit_camera, "field 'commitCamera' and method 'onClick'");
    target.commitCamera = finder.castView(view, R.id.commit_camera, "field 'commitCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.commit_gallery, "field 'commitGallery' and method 'onClick'");
    target.commitGallery = finder.castView(view, R.id.commit_gallery, "field 'commitGallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // photoLayout is bound so that onActivityResult can make it visible once a photo preview is
    // loaded.
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.commit_speak, "field 'commit_speak' and method 'onClick'");
    target.commit_speak = finder.castView(view, R.id.commit_speak, "field 'commit_speak'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * The click listeners set in bind() stay on the views, and each still refers to target. Only the
   * eleven field references are cleared here.
   */
  @Override public void unbind(T target) {
    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.commitPhoto = null;
    target.commitePhotoRemove = null;
    target.commitCamera = null;
    target.commitGallery = null;
    target.photoLayout = null;
    target.commit_speak = null;
  }
}
