/*
 * Binds the fragment's drop-down menu field to the view with id dropDownMenu, failing through the
 * finder if that view is absent. On unbind it sets the field back to null.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class AttentionAreaFragment$$ViewBinder<T extends com.seltevel.qianxingdata.second.fragment.AttentionAreaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override
  public void unbind(T target) {
    target.mDropDownMenu = null;
  }
}
