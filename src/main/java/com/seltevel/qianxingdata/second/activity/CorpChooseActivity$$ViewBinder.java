/*
 * Binds CorpChooseActivity's toolbar title, reload text, loading and error panels, search box and
 * list to the layout, and wires the back view to back(). The parent binder runs first, so the base
 * activity's views are bound too. Each lookup is required: a missing id, or a view that can't be
 * cast to its field's type, ends binding with an exception naming the field. unbind reverses this
 * by nulling the same six fields after the parent's.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class CorpChooseActivity$$ViewBinder<T extends com.seltevel.qianxingdata.second.activity.CorpChooseActivity> extends FabBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_textview, "field 'toolbarTextView'");
    target.toolbarTextView = finder.castView(view, R.id.toolbar_textview, "field 'toolbarTextView'");
    view = finder.findRequiredView(source, R.id.reload, "field 'reloadTextView'");
    target.reloadTextView = finder.castView(view, R.id.reload, "field 'reloadTextView'");
    view = finder.findRequiredView(source, R.id.loading_error, "field 'loadingError'");
    target.loadingError = finder.castView(view, R.id.loading_error, "field 'loadingError'");
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    target.loadingBg = finder.castView(view, R.id.loading_bg, "field 'loadingBg'");
    view = finder.findRequiredView(source, R.id.edittext_query, "field 'editText'");
    target.editText = finder.castView(view, R.id.edittext_query, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // A debounced listener, so a quick double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTextView = null;
    target.reloadTextView = null;
    target.loadingError = null;
    target.loadingBg = null;
    target.editText = null;
    target.mRecyclerView = null;
  }
}
