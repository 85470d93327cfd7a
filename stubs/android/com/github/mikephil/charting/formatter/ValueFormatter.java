/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * ValueFormatter: the type of ChartData.setValueFormatter's argument (the app passes a
 * PercentFormatter). The stand-in draws no value texts; the formatter is only kept.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
