/*
 * Binds the fragment's drop-down menu field to the view R.id.dropDownMenu in its layout, and
 * clears that field again on unbind.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class StatisticalAnalysisFragment$$ViewBinder<T extends StatisticalAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no such view, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override
  public void unbind(T target) {
    target.mDropDownMenu = null;
  }
}
