/*
 * Binds the search bar, view pager and tab strip of a GisActivity, and sends clicks on the back
 * view to its back method. unbind nulls the three fields.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class GisActivity$$ViewBinder<T extends GisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    // The back view is looked up only to attach the listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.viewPager = null;
    target.viewPagerTab = null;
  }
}
