/*
 * Copies the view with id dropDownMenu into the fragment's mDropDownMenu field through
 * ButterKnife's finder, which fails if that required view is missing from the source, and clears
 * the field again on unbind.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;
import com.yyydjk.library.DropDownMenu;

public class CarbonTradeCropAnalysisFragment$$ViewBinder<T extends com.seltevel.qianxingdata.second.fragment.CarbonTradeCropAnalysisFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    // Nulling the field drops the fragment's reference to the menu view once it is unbound.
    target.mDropDownMenu = null;
  }
}
