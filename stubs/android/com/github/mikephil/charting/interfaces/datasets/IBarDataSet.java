/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * IBarDataSet: the element type of BarData's set list (implemented by data.BarDataSet).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
