/*
 * Assigns the fragment's mDropDownMenu from the view with id dropDownMenu when binding, and sets
 * that field to null again in unbind.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;
import com.yyydjk.library.DropDownMenu;

public class CarbonAreaCropAnalysisFragment$$ViewBinder<T extends CarbonAreaCropAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup: a layout that lacks this id makes binding fail instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    target.mDropDownMenu = null;
  }
}
