/*
 * Wires the energy query fragment's views. bind looks up the recycler view and the two date fields
 * in the source layout and stores them in the target's fields, and makes taps on the date fields
 * call the target's date-picking methods. unbind clears the three fields again.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnterpriseEnergyQueryFragment$$ViewBinder<T extends com.seltevel.qianxingdata.second.fragment.EnterpriseEnergyQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.beginEdit, "field 'beginEdit' and method 'pickBeginDate'");
    target.beginEdit = finder.castView(view, R.id.beginEdit, "field 'beginEdit'");
    // The debouncing listener ignores a click that follows too closely on an earlier one.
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
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.beginEdit = null;
    target.endEdit = null;
  }
}
