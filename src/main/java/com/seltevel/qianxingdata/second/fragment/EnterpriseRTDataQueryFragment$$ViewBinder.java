/*
 * Generated view binding for the real-time query fragment: bind looks up each required view in the
 * source by id, casts it into the matching field of the target, and attaches a debounced click
 * handler to the four date and time fields that calls back into the fragment's picker methods.
 * unbind clears the same six fields. bind must run after the fragment's layout exists, and unbind
 * should follow once the views are discarded, so that the fragment holds no stale views.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.seltevel.qianxingdata.R;

public class EnterpriseRTDataQueryFragment$$ViewBinder<T extends EnterpriseRTDataQueryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description text when the id is absent from the layout,
        // so removing or renaming a view in the layout breaks binding at runtime rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.beginEdit, "field 'beginEdit' and method 'pickBeginDate'");
        target.beginEdit = finder.castView(view, R.id.beginEdit, "field 'beginEdit'");
        // The debouncing listener drops a second click that comes right after the first, so one
        // tap cannot open two picker dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickBeginDate();
            }
        });
        view = finder.findRequiredView(source, R.id.endEdit, "field 'endEdit' and method 'pickEndDate'");
        target.endEdit = finder.castView(view, R.id.endEdit, "field 'endEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickEndDate();
            }
        });
        view = finder.findRequiredView(source, R.id.beginTimeEdit, "field 'beginTimeEdit' and method 'pickBeginTime'");
        target.beginTimeEdit = finder.castView(view, R.id.beginTimeEdit, "field 'beginTimeEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickBeginTime();
            }
        });
        view = finder.findRequiredView(source, R.id.endTimeEdit, "field 'endTimeEdit' and method 'pickEndTime'");
        target.endTimeEdit = finder.castView(view, R.id.endTimeEdit, "field 'endTimeEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickEndTime();
            }
        });
        // The chart and legend have no click handler; they are only looked up and cast.
        view = finder.findRequiredView(source, R.id.linechart, "field 'lineChart'");
        target.lineChart = finder.castView(view, R.id.linechart, "field 'lineChart'");
        view = finder.findRequiredView(source, R.id.legend, "field 'legendView'");
        target.legendView = finder.castView(view, R.id.legend, "field 'legendView'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so any new binding added above needs a matching
        // null assignment.
        target.beginEdit = null;
        target.endEdit = null;
        target.beginTimeEdit = null;
        target.endTimeEdit = null;
        target.lineChart = null;
        target.legendView = null;
    }
}
