/*
 * Connects EditionInfoActivity to its layout: finds the version_info view for versionTextView and
 * attaches debounced click listeners so the back and updata views call the matching activity
 * methods. findRequiredView fails with the given description if an id is missing. unbind clears
 * only the field; the listeners stay on their views.
 */
package com.seltevel.qianxingdata.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EditionInfoActivity$$ViewBinder<T extends com.seltevel.qianxingdata.base.EditionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_info, "field 'versionTextView'");
    target.versionTextView = finder.castView(view, R.id.version_info, "field 'versionTextView'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.updata, "method 'updata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updata();
      }
    });
  }

  @Override public void unbind(T target) {
    target.versionTextView = null;
  }
}
