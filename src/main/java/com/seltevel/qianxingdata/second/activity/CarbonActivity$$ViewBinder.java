/*
 * Connects CarbonActivity's view fields and back button to the inflated layout, and clears those
 * fields on unbind. The parent binder runs first, so the base activity's own views are set before
 * these. A missing view, or one of the wrong type, stops binding with an exception that names the
 * field.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class CarbonActivity$$ViewBinder<T extends com.seltevel.qianxingdata.second.activity.CarbonActivity> extends FabBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menuImage'");
    target.menuImage = finder.castView(view, R.id.menu, "field 'menuImage'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops rapid repeat clicks, so a double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the back listener stays on its view.
    target.viewPager = null;
    target.viewPagerTab = null;
    target.menuImage = null;
  }
}
