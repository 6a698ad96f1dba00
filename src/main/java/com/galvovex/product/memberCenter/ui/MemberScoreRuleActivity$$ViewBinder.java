/*
 * Connects MemberScoreRuleActivity's fields to the views of its inflated layout. bind looks up
 * nine views by id in the source, casts each one to its field's type and assigns it. It also gives
 * the back button and the mall row click listeners that forward to target.onClick. unbind sets
 * those same nine fields back to null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class MemberScoreRuleActivity$$ViewBinder<T extends MemberScoreRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent from the layout. The quoted description
    // names the field, and the method if any, so the error message points at the binding that
    // broke.
    view = finder.findRequiredView(source, R.id.memberscore_header, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.memberscore_header, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.btn_left, "field 'backView'");
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'headerTV'");
    target.headerTV = finder.castView(view, R.id.tv_home_title, "field 'headerTV'");
    view = finder.findRequiredView(source, R.id.ll_integral_mall, "field 'll_integral_mall' and method 'onClick'");
    target.ll_integral_mall = finder.castView(view, R.id.ll_integral_mall, "field 'll_integral_mall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.memberscore_score, "field 'scoreView'");
    target.scoreView = finder.castView(view, R.id.memberscore_score, "field 'scoreView'");
    view = finder.findRequiredView(source, R.id.memberscore_rulelist, "field 'listView'");
    target.listView = finder.castView(view, R.id.memberscore_rulelist, "field 'listView'");
    view = finder.findRequiredView(source, R.id.memberscore_today_score, "field 'todayScoreView'");
    target.todayScoreView = finder.castView(view, R.id.memberscore_today_score, "field 'todayScoreView'");
    view = finder.findRequiredView(source, R.id.ll_integral_mall_name, "field 'mallName'");
    target.mallName = finder.castView(view, R.id.ll_integral_mall_name, "field 'mallName'");
    view = finder.findRequiredView(source, R.id.ll_integral_mall_jiantou, "field 'mallJianTou'");
    target.mallJianTou = finder.castView(view, R.id.ll_integral_mall_jiantou, "field 'mallJianTou'");
  }

  /**
   * Clears all nine view references, matching bind field for field, so the activity stops holding
   * its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.backView = null;
    target.headerTV = null;
    target.ll_integral_mall = null;
    target.scoreView = null;
    target.listView = null;
    target.todayScoreView = null;
    target.mallName = null;
    target.mallJianTou = null;
  }
}
