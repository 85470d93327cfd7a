/*
 * Wraps BarChart so its touch handling can be switched off: while the stop flag is set, every
 * touch event is consumed before it reaches the chart, so the chart cannot be dragged, zoomed or
 * tapped.
 */
package com.seltevel.qianxingdata.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;

public class CustomBarchart extends BarChart {

    private boolean isStop = false;

    public CustomBarchart(Context context) {
        super(context);
    }

    public CustomBarchart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event as handled, so the chart's own gesture code never sees
        // it.
        if (isStop) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
