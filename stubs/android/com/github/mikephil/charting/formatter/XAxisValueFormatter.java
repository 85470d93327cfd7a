/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * XAxisValueFormatter: the interface the app implements (MyCustomXAxisValueFormatter).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {

    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
