/*
 * Connects CommentBaseFragment.ViewHolder to its inflated sheet layout through ButterKnife. bind
 * looks up each view by id in source, casts it into the matching holder field, and routes taps on
 * five of those views to the holder's single onClick method; unbind clears the stored fields. bind
 * runs when the holder's constructor calls ButterKnife.bind, so the fields are filled before the
 * fragment uses them.
 */
package com.galvovex.product.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class CommentBaseFragment$ViewHolder$$ViewBinder<T extends CommentBaseFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each id here goes through findRequiredView, so a
    // layout that lacks any of them makes bind fail rather than leave a null field. The quoted
    // text only names the field or method in that failure message.
    View view;
    view = finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    target.bottom_sheet_dialog_layout = finder.castView(view, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    view = finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
    // Taps go through ButterKnife's DebouncingOnClickListener, which drops further debounced taps
    // until it re-enables itself on the next pass of the main thread. A quick double tap therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = finder.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_photo, "field 'commitPhoto'");
    target.commitPhoto = finder.castView(view, R.id.commit_photo, "field 'commitPhoto'");
    view = finder.findRequiredView(source, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    target.commitePhotoRemove = finder.castView(view, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    view = finder.findRequiredView(source, R.id.commit_camera, "field 'commitCamera'");
    target.commitCamera = finder.castView(view, R.id.commit_camera, "field 'commitCamera'");
    view = finder.findRequiredView(source, R.id.commit_gallery, "field 'commitGallery'");
    target.commitGallery = finder.castView(view, R.id.commit_gallery, "field 'commitGallery'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'locationLayout'");
    target.locationLayout = finder.castView(view, R.id.layout_location, "field 'locationLayout'");
    // commit_speak has no holder field; it is looked up only to attach the click listener, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.commit_speak, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the eleven bound fields so the holder stops referencing the views; the click listeners
   * set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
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
    target.locationLayout = null;
  }
}
