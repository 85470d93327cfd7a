/*
 * Binds the EnergyCollectionChartActivity fields for the menu image, the pager, the tab strip and
 * the enterprise name, and sends back-view clicks to target.back(). It implements the binder
 * interface directly and calls no super bind, which matches the activity extending BaseActivity.
 * unbind clears only the four fields, and the click listener stays on the back view.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnergyCollectionChartActivity$$ViewBinder<T extends EnergyCollectionChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup requires the view to exist, so a layout without one of these ids makes bind fail
    // with the quoted field name.
    view = finder.findRequiredView(source, R.id.menu, "field 'menuImage'");
    target.menuImage = finder.castView(view, R.id.menu, "field 'menuImage'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    view = finder.findRequiredView(source, R.id.text_enprise_name, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_enprise_name, "field 'textView'");
    // The back view only gets a listener and is not stored in any field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {

    target.menuImage = null;
    target.viewPager = null;
    target.viewPagerTab = null;
    target.textView = null;
  }
}
