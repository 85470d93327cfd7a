/*
 * Binds EnergyAnalysisActivity's pager and tab strip to the layout after the parent binder has
 * bound the base views, and makes the back view call back() through a debounced listener. A
 * missing or wrongly typed view ends binding with an exception naming the field. unbind nulls the
 * two fields but leaves the click listener on its view.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnergyAnalysisActivity$$ViewBinder<T extends com.seltevel.qianxingdata.second.activity.EnergyAnalysisActivity> extends FabBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewPager = null;
    target.viewPagerTab = null;
  }
}
