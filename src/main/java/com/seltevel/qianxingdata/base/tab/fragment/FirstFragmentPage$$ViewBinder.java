/*
 * Wires FirstFragmentPage to its inflated layout. bind finds the recycler view, the loading
 * indicator and the reload image by id, casts each into the matching target field, and attaches
 * reLoad to clicks on the reload image. unbind sets the three fields back to null. Each lookup is
 * required, so a layout missing any of these ids fails in bind.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

// Generated code from Butter Knife. Do not modify!
public class FirstFragmentPage$$ViewBinder<T extends com.seltevel.qianxingdata.base.tab.fragment.FirstFragmentPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.view_loading, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.reload, "field 'reloadImage' and method 'reLoad'");
    target.reloadImage = finder.castView(view, R.id.reload, "field 'reloadImage'");
    // The listener is a debouncing one, so rapid repeat taps on the reload image are filtered
    // rather than each reaching reLoad.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.reLoad();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.loadView = null;
    target.reloadImage = null;
  }
}
