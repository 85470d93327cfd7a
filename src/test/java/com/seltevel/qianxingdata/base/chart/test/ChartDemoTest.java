/*
 * Opens each chart demo activity and checks that setup filled its chart. The line chart must have
 * x labels 0 to 4 and five entries in its first data set. The pie chart must have labels X0 to X4
 * and five slices.
 */
package com.seltevel.qianxingdata.base.chart.test;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ChartDemoTest extends AppTest {

    @Test
    public void eachChartDemoOpensWithItsChartHoldingData() {
        LineChart line = (LineChart) Robolectric.buildActivity(TestLineChartActivity.class).setup().get()
                .findViewById(R.id.line_chart);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4"), line.getData().getXVals());
        assertEquals(5, line.getData().getDataSetByIndex(0).getEntryCount());

        PieChart pie = (PieChart) Robolectric.buildActivity(TestPieChartActivity.class).setup().get()
                .findViewById(R.id.piechart);
        // The pie's labels carry an X prefix, unlike the line chart's bare indexes.
        assertEquals(Arrays.asList("X0", "X1", "X2", "X3", "X4"), pie.getData().getXVals());
        assertEquals(5, pie.getData().getDataSet().getEntryCount());
    }
}
