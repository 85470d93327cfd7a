/*
 * Binds Test's views to fields. It finds the RecyclerView and the get button by id, stores the
 * RecyclerView in the target, and routes button clicks to target.get(). unbind clears the stored
 * field again.
 */
package com.seltevel.qianxingdata.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class Test$$ViewBinder<T extends com.seltevel.qianxingdata.test.Test> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.recyclerview11, "field 'recyclerview11'");
    target.recyclerview11 = finder.castView(view, R.id.recyclerview11, "field 'recyclerview11'");
    view = finder.findRequiredView(source, R.id.btn_get, "method 'get'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.get();
      }
    });
  }

  /**
   * Only the field is cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.recyclerview11 = null;
  }
}
