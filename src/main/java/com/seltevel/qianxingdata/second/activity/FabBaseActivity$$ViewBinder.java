/*
 * Binds the floating menu and six floating buttons of a FabBaseActivity, and routes each button
 * click to the activity's startActivity(View). bind finds each required view by id, casts it into
 * the matching field and gives each button a click listener. unbind nulls the same seven fields.
 * bind must run after the layout is in place, because findRequiredView throws when an id is
 * missing.
 */
package com.seltevel.qianxingdata.second.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class FabBaseActivity$$ViewBinder<T extends FabBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in the exception message when the view is missing or the
    // cast to the field's type fails.
    view = finder.findRequiredView(source, R.id.float_menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.float_menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.fab1, "field 'fab1' and method 'startActivity'");
    target.fab1 = finder.castView(view, R.id.fab1, "field 'fab1'");
    // DebouncingOnClickListener drops clicks that come in too quickly after one already handled,
    // so a double tap launches only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab2, "field 'fab2' and method 'startActivity'");
    target.fab2 = finder.castView(view, R.id.fab2, "field 'fab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab3, "field 'fab3' and method 'startActivity'");
    target.fab3 = finder.castView(view, R.id.fab3, "field 'fab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab4, "field 'fab4' and method 'startActivity'");
    target.fab4 = finder.castView(view, R.id.fab4, "field 'fab4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab5, "field 'fab5' and method 'startActivity'");
    target.fab5 = finder.castView(view, R.id.fab5, "field 'fab5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab6, "field 'fab6' and method 'startActivity'");
    target.fab6 = finder.castView(view, R.id.fab6, "field 'fab6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startActivity(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay on the views and keep a reference to the
   * target through the captured final parameter.
   */
  @Override public void unbind(T target) {
    target.menu = null;
    target.fab1 = null;
    target.fab2 = null;
    target.fab3 = null;
    target.fab4 = null;
    target.fab5 = null;
    target.fab6 = null;
  }
}
