/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * BarEntry: an Entry for a bar data set. Member: BarEntry(float val, int xIndex).
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
