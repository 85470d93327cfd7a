/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * YAxis: a value axis (left or right). Members the app calls: setLabelCount(int, boolean),
 * setPosition(YAxisLabelPosition), setSpaceTop(float), setAxisMinValue(float),
 * setDrawZeroLine(boolean), setDrawTopYLabelEntry(boolean), plus AxisBase's; the enums
 * AxisDependency and YAxisLabelPosition. The chart reads back getLabelCount(), getSpaceTop()
 * and getAxisMinValue() to scale and grid the plot.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float spaceTop = 10f;
    private float axisMinValue = Float.NaN;
    private boolean drawZeroLine = false;
    private boolean drawTopYLabelEntry = true;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setPosition(YAxisLabelPosition pos) {
        position = pos;
    }

    /** Space above the largest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The minimum set by setAxisMinValue, or Float.NaN when the app set none. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }
}
