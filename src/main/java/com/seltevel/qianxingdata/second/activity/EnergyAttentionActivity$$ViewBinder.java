/*
 * Binds an EnergyAttentionActivity's views after the base class binding has run. It finds the
 * segment control and casts it into mSegmentHorzontal, then sends clicks on the back view to
 * target.back() through a debouncing listener. unbind first runs the base unbind and then clears
 * the one field set here.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnergyAttentionActivity$$ViewBinder<T extends EnergyAttentionActivity> extends FabBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so a renamed id breaks binding at once.
    view = finder.findRequiredView(source, R.id.segment_control, "field 'mSegmentHorzontal'");
    target.mSegmentHorzontal = finder.castView(view, R.id.segment_control, "field 'mSegmentHorzontal'");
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
    super.unbind(target);

    target.mSegmentHorzontal = null;
  }
}
