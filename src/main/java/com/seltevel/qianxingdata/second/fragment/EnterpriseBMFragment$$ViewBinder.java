/*
 * Binds EnterpriseBMFragment's mDropDownMenu field to the view with id dropDownMenu, failing if
 * that view is missing, and sets the field back to null on unbind.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class EnterpriseBMFragment$$ViewBinder<T extends EnterpriseBMFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    target.mDropDownMenu = null;
  }
}
