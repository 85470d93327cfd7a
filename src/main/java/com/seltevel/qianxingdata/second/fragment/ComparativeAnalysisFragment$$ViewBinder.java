/*
 * Wires the fragment's drop-down menu field to its view: bind looks up the required dropDownMenu
 * view in source, casts it and stores it on the target, and unbind sets the field back to null.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;
import com.yyydjk.library.DropDownMenu;

public class ComparativeAnalysisFragment$$ViewBinder<T extends ComparativeAnalysisFragment> implements ButterKnife.ViewBinder<T> {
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
