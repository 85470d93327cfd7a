/*
 * Connects the trend-analysis fragment to its layout by finding its three date-related views in
 * the given source, storing them in the target's fields and routing taps to the target's handlers.
 * Each tap goes through a debouncing listener, so a quick second tap does not trigger the handler
 * twice; unbind later clears the stored fields.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnterpriseTrendAnalysisFragment$$ViewBinder<T extends EnterpriseTrendAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without this id fails at bind time instead of leaving the
    // field null; the same view then gets the click listener.
    view = finder.findRequiredView(source, R.id.beginEdit, "field 'beginEdit' and method 'pickBeginDate'");
    target.beginEdit = finder.castView(view, R.id.beginEdit, "field 'beginEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickBeginDate();
      }
    });
    view = finder.findRequiredView(source, R.id.endEdit, "field 'endEdit' and method 'pickEndDate'");
    target.endEdit = finder.castView(view, R.id.endEdit, "field 'endEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickEndDate();
      }
    });
    view = finder.findRequiredView(source, R.id.date_type, "field 'dateTypeEdit' and method 'chooseDatetype'");
    target.dateTypeEdit = finder.castView(view, R.id.date_type, "field 'dateTypeEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDatetype();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.beginEdit = null;
    target.endEdit = null;
    target.dateTypeEdit = null;
  }
}
