/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * LineChart: a line chart view (lines drawn as polylines, see BarLineChartBase). Members the app
 * calls: the three view constructors; everything else is inherited (clear(), getLegend(), ...).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
