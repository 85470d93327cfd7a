/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * IDataSet: what every data set offers (implemented by data.DataSet): its label, entries and
 * colours, and the value-text settings that ChartData passes on to all its sets.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The first colour. */
    int getColor();

    /** The colour of entry {@code index}; the colours repeat when there are fewer than entries. */
    int getColor(int index);

    List<Integer> getColors();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    void setValueFormatter(ValueFormatter formatter);
}
