/*
 * ButterKnife binder for PasswordModifyActivity. bind stores the three password edits and the
 * modify button in the activity's fields. It attaches listeners so a click on that button calls
 * modifyPassword and a click on back calls back. unbind clears the four field references.
 */
package com.seltevel.qianxingdata.forth.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class PasswordModifyActivity$$ViewBinder<T extends com.seltevel.qianxingdata.forth.activity.PasswordModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'newPwdEdit'");
    target.newPwdEdit = finder.<MaterialEditText>castView(view, R.id.edit_new_password, "field 'newPwdEdit'");
    view = finder.findRequiredView(source, R.id.edit_old_password, "field 'oldPwdEdit'");
    target.oldPwdEdit = finder.<MaterialEditText>castView(view, R.id.edit_old_password, "field 'oldPwdEdit'");
    view = finder.findRequiredView(source, R.id.edittext_password_confirm, "field 'confirmPwdEdit'");
    target.confirmPwdEdit = finder.<MaterialEditText>castView(view, R.id.edittext_password_confirm, "field 'confirmPwdEdit'");
    // The modify button is both a bound field and a click target, so one lookup serves both. The
    // description names both, so an error message can report either.
    view = finder.findRequiredView(source, R.id.btn_modify_password, "field 'modifyBtn' and method 'modifyPassword'");
    target.modifyBtn = finder.<Button>castView(view, R.id.btn_modify_password, "field 'modifyBtn'");
    // Debouncing drops a second click that arrives before the first has been handled, so a fast
    // double tap calls modifyPassword once; a later tap can still send another request while the
    // first is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.modifyPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * The click listeners stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.newPwdEdit = null;
    target.oldPwdEdit = null;
    target.confirmPwdEdit = null;
    target.modifyBtn = null;
  }
}
