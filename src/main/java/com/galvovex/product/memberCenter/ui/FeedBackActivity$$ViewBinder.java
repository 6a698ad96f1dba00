/*
 * Binds the feedback screen's views to the activity's fields and wires the submit view's click
 * handler. It clears those fields again on unbind. bind looks up each id in the given source
 * through the Finder, casts the view to the field's type and stores it on the target. unbind
 * should follow when the screen goes away, so the activity stops holding the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceEditText;

public class FeedBackActivity$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    // Every id bound here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.feedback_view, "field 'feedback_view'");
    target.feedback_view = finder.castView(view, R.id.feedback_view, "field 'feedback_view'");
    view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    target.edtFeedbackContent = finder.castView(view, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
    view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    target.tvFeedbackWordnum = finder.castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    view = finder.findRequiredView(source, R.id.feedback_grideview_images, "field 'grideviewImages'");
    target.grideviewImages = finder.castView(view, R.id.feedback_grideview_images, "field 'grideviewImages'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'btnFeedbackCommit' and method 'onClick'");
    target.btnFeedbackCommit = finder.castView(view, R.id.title_submit, "field 'btnFeedbackCommit'");
    // Clicks on the submit view go to the activity's onClick through ButterKnife's debouncing
    // listener, which drops repeat clicks that arrive before it re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_phone_email, "field 'phoneAndEmail'");
    target.phoneAndEmail = finder.castView(view, R.id.feedback_phone_email, "field 'phoneAndEmail'");
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.feedback_view = null;
    target.edtFeedbackContent = null;
    target.tvFeedbackWordnum = null;
    target.grideviewImages = null;
    target.btnFeedbackCommit = null;
    target.phoneAndEmail = null;
  }
}
