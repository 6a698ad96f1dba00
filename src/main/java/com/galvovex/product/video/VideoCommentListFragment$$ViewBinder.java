/*
 * Connects the five @Bind view fields of VideoCommentListFragment to views in its layout by id,
 * and clears them again. bind looks up each view as required and casts it to the field's type, so
 * a missing id or a wrong view type fails at bind time rather than on later use. unbind is the
 * counterpart to call once those views are gone.
 */
package com.galvovex.product.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoCommentListFragment$$ViewBinder<T extends VideoCommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the target field, so any lookup or cast
    // error points at that field.
    view = (View) finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = (ListViewOfNews) finder.castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = (View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.layout_error = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layout_error'");
    view = (View) finder.findRequiredView(source, R.id.error_text, "field 'nodataTextView'");
    target.nodataTextView = (TextView) finder.castView(view, R.id.error_text, "field 'nodataTextView'");
    view = (View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = (Button) finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
  }

  /**
   * Nulls every field set in bind, so the fragment keeps no reference to views from a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.layout_error = null;
    target.nodataTextView = null;
    target.btn_refresh = null;
  }
}
