/*
 * ButterKnife binder for FeedbackCommitActivity. It stores the category TextView and the opinion
 * MaterialEditText in the activity's fields. It routes clicks on back to the activity's back
 * method and clicks on opinion_commit to its commit method.
 */
package com.seltevel.qianxingdata.forth.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltevel.qianxingdata.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FeedbackCommitActivity$$ViewBinder<T extends com.seltevel.qianxingdata.forth.activity.FeedbackCommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.opinion_type, "field 'typeTextView'");
    target.typeTextView = finder.<TextView>castView(view, R.id.opinion_type, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.edit_opinion, "field 'opinionEdit'");
    target.opinionEdit = finder.<MaterialEditText>castView(view, R.id.edit_opinion, "field 'opinionEdit'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    // The view variable is reused here: the back listener is already attached, so this assignment
    // just moves on to the commit button.
    view = finder.findRequiredView(source, R.id.opinion_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
  }

  /**
   * Only the two field references are cleared; the back and commit listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.typeTextView = null;
    target.opinionEdit = null;
  }
}
