/*
 * Wires MineFragmentPage to its layout. bind stores the user-name and cache-size TextViews in
 * their fields and attaches debouncing click listeners that call clear, passwordModify, feedback,
 * editionInfo and quitLogin. All seven ids are looked up as required, so the layout must contain
 * each one. unbind nulls only the two fields, and the click listeners stay attached to their
 * views.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

// Generated code from Butter Knife. Do not modify!
public class MineFragmentPage$$ViewBinder<T extends com.seltevel.qianxingdata.base.tab.fragment.MineFragmentPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.username, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.data_size, "field 'dataSizeTextView'");
    target.dataSizeTextView = finder.castView(view, R.id.data_size, "field 'dataSizeTextView'");
    // For the five click-only ids, the view found is used just to set its listener and is not
    // stored in any field.
    view = finder.findRequiredView(source, R.id.clear_data, "method 'clear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clear();
        }
      });
    view = finder.findRequiredView(source, R.id.view_modify_password, "method 'passwordModify'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.passwordModify();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_help, "method 'feedback'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.feedback();
        }
      });
    view = finder.findRequiredView(source, R.id.version, "method 'editionInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editionInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.quit_login, "method 'quitLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.quitLogin();
        }
      });
  }

  @Override public void unbind(T target) {
    target.userNameText = null;
    target.dataSizeTextView = null;
  }
}
