/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * PieData: x labels (one per slice) and the single pie data set. Members the app calls:
 * PieData(List<String>, PieDataSet), getDataSet(), getYValueSum() (the sum of the slice values),
 * plus ChartData's.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet == null ? null : Collections.singletonList(dataSet));
    }

    /** The pie's data set, or null when there is none. */
    public PieDataSet getDataSet() {
        return getDataSetCount() == 0 ? null : getDataSetByIndex(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += set.getEntryForIndex(i).getVal();
            }
        }
        return sum;
    }
}
