/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * XAxis: the axis of the x labels. Members the app calls: setPosition(XAxisPosition),
 * setSpaceBetweenLabels(int), the public field mLabelWidth, plus AxisBase's. getPosition() is
 * read back by the chart (the axis line is drawn at the top or the bottom).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /** Width of the widest label in characters; the app sets it, the stand-in does not use it. */
    public int mLabelWidth = 1;

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        spaceBetweenLabels = spaceCharacters;
    }
}
