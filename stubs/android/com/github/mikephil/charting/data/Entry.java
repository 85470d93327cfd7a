/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * Entry: one value at an x index (the index into the chart data's x labels).
 * Members: Entry(float val, int xIndex), getVal(), getXIndex().
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry(xIndex " + xIndex + ", val " + val + ")";
    }
}
