/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * BarData: x labels and bar data sets. Members the app calls: BarData(), BarData(List<String>,
 * List<? extends IBarDataSet>) (a List<IBarDataSet> or a List<BarDataSet>), plus ChartData's.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
