/*
 * Connects the fragment to its layout: bind looks up the required view with id dropDownMenu in the
 * source and casts it into target.mDropDownMenu, and unbind sets that field back to null.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class CarbonCropCompareAnalysisFragment$$ViewBinder<T extends com.seltevel.qianxingdata.second.fragment.CarbonCropCompareAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    target.mDropDownMenu = null;
  }
}
