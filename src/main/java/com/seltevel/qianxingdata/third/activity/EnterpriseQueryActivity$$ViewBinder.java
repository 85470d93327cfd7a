/*
 * Binds EnterpriseQueryActivity's views to fields. It looks up the hint text, the query EditText
 * and the RecyclerView by id and assigns them to the target. Clicks on the cancel view call
 * target.cancel(). unbind nulls the three fields; the click listener stays on the view.
 */
package com.seltevel.qianxingdata.third.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

/**
 * Typed on the activity or a subclass, so bind and unbind can reach its package-visible fields.
 */
public class EnterpriseQueryActivity$$ViewBinder<T extends com.seltevel.qianxingdata.third.activity.EnterpriseQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the field name if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.textview, "field 'textView'");
    target.textView = finder.castView(view, R.id.textview, "field 'textView'");
    view = finder.findRequiredView(source, R.id.edittext_query, "field 'queryEdit'");
    target.queryEdit = finder.castView(view, R.id.edittext_query, "field 'queryEdit'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    // The cancel view is looked up only to attach the debounced click handler.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
  }

  /**
   * Only the fields are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.queryEdit = null;
    target.mRecyclerView = null;
  }
}
