/*
 * Shows one pie chart of five random slices, as a sample of the MyPieChart wrapper. onCreate finds
 * the PieChart in its layout and builds an anonymous MyPieChart. Its setData hook makes the
 * values, the "X0" to "X4" labels and the value text style, and its setDatasetProperty hook sets
 * slice spacing, selection shift and colors on each data set.
 */
package com.seltevel.qianxingdata.base.chart.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.chart.MyPieChart;

import java.util.ArrayList;
import java.util.List;

public class TestPieChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pie_chart);
        PieChart pieChart = (PieChart) findViewById(R.id.piechart);
        new MyPieChart(this,pieChart) {
            @Override
            protected PieData setData(PieChart chart) {
                float mult = 30;

                ArrayList<Entry> yVals1 = new ArrayList<Entry>();

                for (int i = 0; i < 5; i++) {
                    // Each slice value is random * 30 + 6, so it lies in [6, 36); for example, a
                    // random 0.5 gives 15 + 6 = 21.
                    yVals1.add(new Entry((float) (Math.random() * mult) + mult / 5, i));
                }

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < 5; i++)
                    xVals.add("X" + i);

                // create pie data set
                PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");

                // create pie data object with the data sets
                PieData data = new PieData(xVals, dataSet);
                // PercentFormatter appends a percent sign to each drawn value, and the value text
                // is drawn white at size 11 on top of the slices.
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.WHITE);
                return data;
            }

            @Override
            protected void setDatasetProperty(List<PieDataSet> datas) {
                for (PieDataSet dataSet : datas){
                    dataSet.setSliceSpace(3f);
                    dataSet.setSelectionShift(5f);
                    // Four colors serve five slices, and the data set reuses its colors in order,
                    // so slice X4 gets the first color again.
                    int[] myColors = new int[]{Color.parseColor("#33ff00"), Color.parseColor("#FFFF00"), Color.parseColor("#6699ff"), Color.parseColor("#FF00FF")};
                    dataSet.setColors(myColors);
                }
            }
        };
    }
}
