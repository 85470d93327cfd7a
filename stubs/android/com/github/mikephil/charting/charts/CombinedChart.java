/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * CombinedChart: bars and lines of a CombinedData in one plot. Members the app calls: the three
 * view constructors, the enum DrawOrder, setDrawOrder(DrawOrder[]) (BAR and LINE layers are drawn
 * in that order; the other kinds have no data here), setDrawBarShadow(boolean).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, CANDLE, LINE, SCATTER
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected void drawDataSets(Canvas canvas, List<? extends IDataSet<? extends Entry>> sets) {
        boolean bars = false;
        boolean lines = false;
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR && !bars) {
                drawBars(canvas, sets);
                bars = true;
            } else if (order == DrawOrder.LINE && !lines) {
                drawLines(canvas, sets);
                lines = true;
            }
        }
    }
}
