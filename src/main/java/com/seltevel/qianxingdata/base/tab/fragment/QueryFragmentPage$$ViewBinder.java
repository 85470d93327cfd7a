/*
 * Binds QueryFragmentPage's mRecyclerView to the view with id recyclerview when the fragment is
 * bound. It clears the field on unbind, so the fragment no longer holds the view.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class QueryFragmentPage$$ViewBinder<T extends QueryFragmentPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
