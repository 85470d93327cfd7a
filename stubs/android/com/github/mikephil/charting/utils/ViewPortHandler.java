/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * ViewPortHandler: only getScaleX(), read by the app's XAxisValueFormatter. The stand-in has no
 * zoom, so the scale is always 1.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    public float getScaleX() {
        return 1f;
    }
}
