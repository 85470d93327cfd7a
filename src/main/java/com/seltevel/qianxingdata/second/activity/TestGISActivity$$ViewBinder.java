/*
 * Extends the base binder: bind first binds the menu and buttons through super, then binds the map
 * view. unbind clears both sets of fields.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.R;

public class TestGISActivity$$ViewBinder<T extends TestGISActivity> extends FabBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMapView = null;
  }
}
