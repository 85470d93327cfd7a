/*
 * Binds EnterpriseInfoActivity's views to fields. It looks up the enterprise name text, the
 * ViewPager and the SmartTabLayout by id and assigns each to the target. Clicks on the back view
 * call target.back(). unbind nulls the three fields.
 */
package com.seltevel.qianxingdata.third.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.seltevel.qianxingdata.R;

/**
 * The generic bound lets the same binder serve EnterpriseInfoActivity or a subclass of it.
 */
public class EnterpriseInfoActivity$$ViewBinder<T extends com.seltevel.qianxingdata.third.activity.EnterpriseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent, and castView throws if the view is not the field's
    // type.
    view = finder.findRequiredView(source, R.id.text_enprise_name, "field 'enterpriseNameText'");
    target.enterpriseNameText = finder.castView(view, R.id.text_enprise_name, "field 'enterpriseNameText'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'viewPagerTab'");
    target.viewPagerTab = finder.castView(view, R.id.viewpagertab, "field 'viewPagerTab'");
    // The back view gets only a click listener, so no field is kept for it.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Clearing the fields drops the references to the views once the target unbinds.
   */
  @Override public void unbind(T target) {
    target.enterpriseNameText = null;
    target.viewPager = null;
    target.viewPagerTab = null;
  }
}
