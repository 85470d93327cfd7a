/*
 * ButterKnife binder for FeedbackActivity. bind looks up each required view in the source, casts
 * it and stores it in the activity's package-visible fields, then attaches a listener that calls
 * the activity's back method when the back view is clicked. unbind clears the seven row references
 * that bind set.
 */
package com.seltevel.qianxingdata.forth.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class FeedbackActivity$$ViewBinder<T extends com.seltevel.qianxingdata.forth.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the field when the id is missing, so the
    // layout must contain all seven opinion rows and the back view.
    view = finder.findRequiredView(source, R.id.opinion_0, "field 'opinion0'");
    target.opinion0 = finder.<LinearLayout>castView(view, R.id.opinion_0, "field 'opinion0'");
    view = finder.findRequiredView(source, R.id.opinion_1, "field 'opinion1'");
    target.opinion1 = finder.<LinearLayout>castView(view, R.id.opinion_1, "field 'opinion1'");
    view = finder.findRequiredView(source, R.id.opinion_2, "field 'opinion2'");
    target.opinion2 = finder.<LinearLayout>castView(view, R.id.opinion_2, "field 'opinion2'");
    view = finder.findRequiredView(source, R.id.opinion_3, "field 'opinion3'");
    target.opinion3 = finder.<LinearLayout>castView(view, R.id.opinion_3, "field 'opinion3'");
    view = finder.findRequiredView(source, R.id.opinion_4, "field 'opinion4'");
    target.opinion4 = finder.<LinearLayout>castView(view, R.id.opinion_4, "field 'opinion4'");
    view = finder.findRequiredView(source, R.id.opinion_5, "field 'opinion5'");
    target.opinion5 = finder.<LinearLayout>castView(view, R.id.opinion_5, "field 'opinion5'");
    view = finder.findRequiredView(source, R.id.opinion_6, "field 'opinion6'");
    target.opinion6 = finder.<LinearLayout>castView(view, R.id.opinion_6, "field 'opinion6'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // A debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the back view.
   */
  @Override public void unbind(T target) {
    target.opinion0 = null;
    target.opinion1 = null;
    target.opinion2 = null;
    target.opinion3 = null;
    target.opinion4 = null;
    target.opinion5 = null;
    target.opinion6 = null;
  }
}
