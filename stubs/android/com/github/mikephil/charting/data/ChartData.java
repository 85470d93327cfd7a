/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * ChartData: the x labels and the data sets of a chart. Members the app calls: getDataSets(),
 * addDataSet(T), setDrawValues, setValueFormatter, setValueTextSize, setValueTextColor (these four
 * are passed on to every set). Read-back getters: getXVals(), getXValCount(), getDataSetCount(),
 * getDataSetByIndex(int), getYValCount(), getYMin(), getYMax().
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData() {
        this(null, null);
    }

    public ChartData(List<String> xVals) {
        this(xVals, null);
    }

    public ChartData(List<String> xVals, List<? extends T> sets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = new ArrayList<>();
        if (sets != null) {
            dataSets.addAll(sets);
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void addDataSet(T set) {
        if (set != null) {
            dataSets.add(set);
        }
    }

    /** The number of entries over all data sets. */
    public int getYValCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The smallest value over all data sets (0 when there is none). */
    public float getYMin() {
        boolean any = false;
        float min = 0f;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = set.getEntryForIndex(i).getVal();
                if (!any || v < min) {
                    min = v;
                    any = true;
                }
            }
        }
        return min;
    }

    /** The largest value over all data sets (0 when there is none). */
    public float getYMax() {
        boolean any = false;
        float max = 0f;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = set.getEntryForIndex(i).getVal();
                if (!any || v > max) {
                    max = v;
                    any = true;
                }
            }
        }
        return max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }
}
