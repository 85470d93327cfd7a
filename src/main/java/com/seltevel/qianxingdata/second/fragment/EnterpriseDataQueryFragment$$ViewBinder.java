/*
 * Connects the query fragment to its layout: bind looks up the list and the two date fields by id,
 * stores them in the fragment, and makes a tap on either date field call the matching picker
 * method; unbind drops all three references.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnterpriseDataQueryFragment$$ViewBinder<T extends EnterpriseDataQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.beginEdit, "field 'beginEdit' and method 'pickBeginDate'");
    target.beginEdit = finder.castView(view, R.id.beginEdit, "field 'beginEdit'");
    // The debouncing listener ignores rapid repeat taps, so pickBeginDate opens only one dialog
    // per tap burst.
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

  /**
   * Nulls every bound view so the fragment holds no views once unbound.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.beginEdit = null;
    target.endEdit = null;
  }
}
