/*
 * Connects the fragment to its layout. The date_type view is stored in dateTypeEdit. It and the
 * beginEdit and endEdit views each get a click listener that calls chooseDatetype, pickBeginDate
 * or pickEndDate on the target. unbind clears only dateTypeEdit, since the other two views are not
 * kept in fields here.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class CarbonStatisticsEnterprisesFragment$$ViewBinder<T extends com.seltevel.qianxingdata.second.fragment.CarbonStatisticsEnterprisesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_type, "field 'dateTypeEdit' and method 'chooseDatetype'");
    target.dateTypeEdit = finder.castView(view, R.id.date_type, "field 'dateTypeEdit'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chooseDatetype();
        }
      });
    // beginEdit and endEdit must exist in the source but are bound only to methods, not fields.
    view = finder.findRequiredView(source, R.id.beginEdit, "method 'pickBeginDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickBeginDate();
        }
      });
    view = finder.findRequiredView(source, R.id.endEdit, "method 'pickEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickEndDate();
        }
      });
  }

  @Override public void unbind(T target) {
    target.dateTypeEdit = null;
  }
}
