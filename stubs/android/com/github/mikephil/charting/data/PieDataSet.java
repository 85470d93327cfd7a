/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * PieDataSet: the slices of a pie, one per entry; slice i takes getColor(i). Members the app
 * calls: PieDataSet(List<Entry>, String), setSliceSpace(float), setSelectionShift(float), plus
 * DataSet's (setColors(int...), setDrawValues). The chart reads back getSliceSpace() to draw.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float spaceDegrees) {
        sliceSpace = spaceDegrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}
