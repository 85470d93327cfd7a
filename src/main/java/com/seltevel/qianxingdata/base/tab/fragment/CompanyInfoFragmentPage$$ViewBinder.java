/*
 * Connects a CompanyInfoFragmentPage to its inflated views. bind looks up the required drop-down
 * menu view and stores it in the fragment's field, then routes clicks on the search view to
 * gotoQuery through a debouncing listener; unbind clears only the stored field.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;
import com.yyydjk.library.DropDownMenu;

public class CompanyInfoFragmentPage$$ViewBinder<T extends com.seltevel.qianxingdata.base.tab.fragment.CompanyInfoFragmentPage> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, R.id.search, "method 'gotoQuery'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoQuery();
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listener that bind set on the search view is not removed here.
    target.mDropDownMenu = null;
  }
}
