/*
 * ButterKnife binder that looks up the required view R.id.recyclerview in source, casts it into
 * the fragment's recyclerView field on bind, and sets that field back to null on unbind.
 */
package com.seltevel.qianxingdata.third.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class EnergyEqnfoFragment$$ViewBinder<T extends EnergyEqnfoFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
