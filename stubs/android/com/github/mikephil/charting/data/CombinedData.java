/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * CombinedData: x labels shared by a LineData and a BarData drawn in one chart. Members the app
 * calls: CombinedData(List<String>), setData(LineData), setData(BarData). Its getDataSets() holds
 * the sets of both, in the order they were given (the legend follows this order). Read-back
 * getters: getLineData(), getBarData().
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData lineData;
    private BarData barData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        if (lineData != null) {
            getDataSets().removeAll(lineData.getDataSets());
        }
        lineData = data;
        if (data != null) {
            getDataSets().addAll(data.getDataSets());
        }
    }

    public void setData(BarData data) {
        if (barData != null) {
            getDataSets().removeAll(barData.getDataSets());
        }
        barData = data;
        if (data != null) {
            getDataSets().addAll(data.getDataSets());
        }
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
