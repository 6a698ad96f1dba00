/*
 * Binds the password-change screen's views into an EditPasswordActivity and releases them again.
 * bind looks up three text fields and the confirm button by resource id, casts each into the
 * matching field, and sends clicks on the button to the activity's onClick. unbind nulls the same
 * four fields, so the activity stops referencing the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceButton;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so all four views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
    target.personal_info_oldpassword = finder.castView(view, R.id.personal_info_oldpassword, "field 'personal_info_oldpassword'");
    view = finder.findRequiredView(source, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
    target.personal_info_et_newpassword = finder.castView(view, R.id.personal_info_et_newpassword, "field 'personal_info_et_newpassword'");
    view = finder.findRequiredView(source, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
    target.personal_info_et_repeat_password = finder.castView(view, R.id.personal_info_et_repeat_password, "field 'personal_info_et_repeat_password'");
    // One lookup serves both the submit field and the click handler, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.editpassword_confirm, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.editpassword_confirm, "field 'submit'");
    // The debouncing listener filters rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears only the field references set in bind; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.personal_info_oldpassword = null;
    target.personal_info_et_newpassword = null;
    target.personal_info_et_repeat_password = null;
    target.submit = null;
  }
}
