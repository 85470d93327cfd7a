/*
 * Connects the analysis fragment to its layout: bind finds the begin date, end date and date type
 * fields by id, stores them in the fragment, and routes a tap on each to pickBeginDate,
 * pickEndDate or chooseDatetype; unbind clears the three references.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnterpriseECAnalysisFragment$$ViewBinder<T extends EnterpriseECAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The date type field opens the report period popup instead of a date dialog.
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
   * Only these three views are cleared; the chart and legend grid are looked up in the fragment
   * itself and are not touched here.
   */
  @Override public void unbind(T target) {
    target.beginEdit = null;
    target.endEdit = null;
    target.dateTypeEdit = null;
  }
}
