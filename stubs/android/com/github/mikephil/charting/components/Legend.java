/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * Legend: the colours and labels the chart computes from its data on every setData, whether the
 * legend is enabled or not. Members the app calls: setPosition, setDirection, setForm,
 * setFormSize, setXEntrySpace, setYEntrySpace, getColors() (int[]), getLabel(int), plus
 * ComponentBase's. The chart calls computeFrom(data); the stand-in draws no legend.
 *
 * What computeFrom gives:
 *  - PieData: one row per slice (colour getColor(i) of the set, label the x value i), then, if
 *    the set has a label, one row for that label with the colour COLOR_SKIP (no form);
 *  - any other data: one row per data set that has entries (the set's first colour and label).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        ABOVE_CHART_LEFT, RIGHT_OF_CHART, BELOW_CHART_LEFT
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    public enum LegendForm {
        SQUARE
    }

    /** The colour of a row that has a label but no coloured form. */
    public static final int COLOR_SKIP = -2;

    private int[] colors = new int[0];
    private String[] labels = new String[0];
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public int[] getColors() {
        return colors;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    /** Recomputes the rows from the chart's data (none when data is null). */
    public void computeFrom(ChartData<?> data) {
        List<Integer> c = new ArrayList<>();
        List<String> l = new ArrayList<>();
        if (data instanceof PieData) {
            PieDataSet set = ((PieData) data).getDataSet();
            if (set != null) {
                List<String> xVals = data.getXVals();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    c.add(set.getColor(i));
                    l.add(i < xVals.size() ? xVals.get(i) : null);
                }
                if (set.getLabel() != null) {
                    c.add(COLOR_SKIP);
                    l.add(set.getLabel());
                }
            }
        } else if (data != null) {
            for (IDataSet<? extends Entry> set : data.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    c.add(set.getColor());
                    l.add(set.getLabel());
                }
            }
        }
        colors = new int[c.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = c.get(i);
        }
        labels = l.toArray(new String[0]);
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
