/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * ILineDataSet: the element type of LineData's set list (implemented by data.LineDataSet).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
