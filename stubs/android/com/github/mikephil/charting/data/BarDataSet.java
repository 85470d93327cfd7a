/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * BarDataSet: bars of one series. Members the app calls: BarDataSet(List<BarEntry>, String),
 * setBarSpacePercent(float), setBarShadowColor(int), plus DataSet's. The chart reads back
 * getBarSpace() (the gap as a fraction of a bar's slot) and getBarShadowColor() to draw.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barSpace = 0.15f;
    private int barShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        barSpace = percent / 100f;
    }

    public float getBarSpace() {
        return barSpace;
    }

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }
}
