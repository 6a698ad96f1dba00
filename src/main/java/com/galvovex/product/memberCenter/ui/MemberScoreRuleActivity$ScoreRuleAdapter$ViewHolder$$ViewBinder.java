/*
 * Fills the four view fields of one ScoreRuleAdapter row holder from a row view. Each id is looked
 * up as required, cast to the field's type and assigned, and unbind nulls the same four fields.
 * The holder's constructor reaches this class through ButterKnife.bind when a row is first
 * inflated.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MemberScoreRuleActivity$ScoreRuleAdapter$ViewHolder$$ViewBinder<T extends MemberScoreRuleActivity.ScoreRuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * No listeners are set here; the adapter attaches row clicks itself in getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memberscore_list_image, "field 'headerImageView'");
    target.headerImageView = finder.castView(view, R.id.memberscore_list_image, "field 'headerImageView'");
    view = finder.findRequiredView(source, R.id.memberscore_layout_info, "field 'mTitleInfo'");
    target.mTitleInfo = finder.castView(view, R.id.memberscore_layout_info, "field 'mTitleInfo'");
    view = finder.findRequiredView(source, R.id.memberscore_layout_content, "field 'mContentInfo'");
    target.mContentInfo = finder.castView(view, R.id.memberscore_layout_content, "field 'mContentInfo'");
    view = finder.findRequiredView(source, R.id.memberscore_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.memberscore_status, "field 'mStatus'");
  }

  @Override public void unbind(T target) {
    target.headerImageView = null;
    target.mTitleInfo = null;
    target.mContentInfo = null;
    target.mStatus = null;
  }
}
