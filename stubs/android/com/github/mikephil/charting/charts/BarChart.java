/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * BarChart: a bar chart view (bars drawn as filled rects, see BarLineChartBase). Members the app
 * calls: the three view constructors, setDrawBarShadow(boolean) (a full-height rect in the set's
 * shadow colour behind each bar), setDrawValueAboveBar(boolean), setDrawHighlightArrow(boolean),
 * getBarData() (the data given to setData).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawValueAboveBar = true;
    private boolean mDrawHighlightArrow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawHighlightArrow(boolean enabled) {
        mDrawHighlightArrow = enabled;
    }

    public BarData getBarData() {
        return getData();
    }
}
