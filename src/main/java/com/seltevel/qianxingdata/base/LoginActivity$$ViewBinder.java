/*
 * Binds LoginActivity's button and both text fields from its layout and routes button clicks to
 * login through a debounced listener. Every lookup is required, so a layout lacking any of the
 * three ids fails at bind time. unbind nulls the three fields but leaves the listener on the
 * button.
 */
package com.seltevel.qianxingdata.base;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity$$ViewBinder<T extends com.seltevel.qianxingdata.base.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so its description names both for
    // the failure message.
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'login'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.edittext_username, "field 'usernameEditText'");
    target.usernameEditText = finder.castView(view, R.id.edittext_username, "field 'usernameEditText'");
    view = finder.findRequiredView(source, R.id.edittext_password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.edittext_password, "field 'passwordEditText'");
  }

  @Override public void unbind(T target) {
    target.loginBtn = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
  }
}
