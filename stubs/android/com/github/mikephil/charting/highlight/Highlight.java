/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * Highlight: the selected value handed to MarkerView.refreshContent (x index and data set index).
 * The stand-in has no touch highlighting; a test can build one and call refreshContent itself.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
