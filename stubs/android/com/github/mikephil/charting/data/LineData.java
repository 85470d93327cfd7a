/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * LineData: x labels and line data sets. Members the app calls: LineData(), LineData(List<String>,
 * List<? extends ILineDataSet>) (a List<ILineDataSet> or a List<LineDataSet>), plus ChartData's.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<String> xVals, List<? extends ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
