/*
 * ButterKnife binder for the enterprise info screen. bind looks up eight required views in source
 * and casts each into its field on the target fragment; a missing id makes the lookup fail. The
 * synopsis view also gets a click listener that calls showBasicLongContent on the target. unbind
 * nulls the same eight fields, so the fragment must not touch them after unbinding.
 */
package com.seltevel.qianxingdata.third.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;

public class EnterpriseInfoFragment$$ViewBinder<T extends EnterpriseInfoFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.textview_corp_synopsis, "field 'corpSynopsis' and method 'showBasicLongContent'");
    target.corpSynopsis = finder.castView(view, R.id.textview_corp_synopsis, "field 'corpSynopsis'");
    // DebouncingOnClickListener ignores clicks that follow too quickly, so rapid taps open one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showBasicLongContent();
      }
    });
    view = finder.findRequiredView(source, R.id.textview_corp_name, "field 'corpName'");
    target.corpName = finder.castView(view, R.id.textview_corp_name, "field 'corpName'");
    view = finder.findRequiredView(source, R.id.textview_tinkman, "field 'corpTinkman'");
    target.corpTinkman = finder.castView(view, R.id.textview_tinkman, "field 'corpTinkman'");
    view = finder.findRequiredView(source, R.id.textview_corpman, "field 'corpMan'");
    target.corpMan = finder.castView(view, R.id.textview_corpman, "field 'corpMan'");
    view = finder.findRequiredView(source, R.id.textview_address, "field 'corpAddress'");
    target.corpAddress = finder.castView(view, R.id.textview_address, "field 'corpAddress'");
    view = finder.findRequiredView(source, R.id.textview_telPhone, "field 'corpTelPhone'");
    target.corpTelPhone = finder.castView(view, R.id.textview_telPhone, "field 'corpTelPhone'");
    view = finder.findRequiredView(source, R.id.textview_email, "field 'corpEmail'");
    target.corpEmail = finder.castView(view, R.id.textview_email, "field 'corpEmail'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'corpImage'");
    target.corpImage = finder.castView(view, R.id.imageview, "field 'corpImage'");
  }

  /**
   * Clears every field set in bind; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.corpSynopsis = null;
    target.corpName = null;
    target.corpTinkman = null;
    target.corpMan = null;
    target.corpAddress = null;
    target.corpTelPhone = null;
    target.corpEmail = null;
    target.corpImage = null;
  }
}
