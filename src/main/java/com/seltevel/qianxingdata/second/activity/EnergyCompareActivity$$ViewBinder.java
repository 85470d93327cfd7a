/*
 * Binds the fields and the back-button click of EnergyCompareActivity to views found in the
 * source. bind fills the fields and attaches the listener. unbind clears the two fields.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;
import com.yyydjk.library.DropDownMenu;

public class EnergyCompareActivity$$ViewBinder<T extends EnergyCompareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent. The view is then
    // cast and stored on the target.
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, R.id.toolbar_textview, "field 'toolbarTextView'");
    target.toolbarTextView = finder.castView(view, R.id.toolbar_textview, "field 'toolbarTextView'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops clicks that arrive right after a previous click, so back() is
    // not triggered twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are nulled. The click listener set in bind stays on the back view.
    target.mDropDownMenu = null;
    target.toolbarTextView = null;
  }
}
