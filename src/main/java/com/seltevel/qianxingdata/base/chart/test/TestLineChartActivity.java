/*
 * Shows one line chart of five random points, as a sample of the MyLineChart wrapper. onCreate
 * inflates the layout, finds the LineChart and builds an anonymous MyLineChart. Its setData hook
 * makes the labels and values, and its setDatasetProperty hook styles each data set. No reference
 * to the wrapper is kept, so everything it does happens while it is being constructed.
 */
package com.seltevel.qianxingdata.base.chart.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.chart.MyLineChart;

import java.util.ArrayList;
import java.util.List;

public class TestLineChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_line_chart);
        LineChart linechart = (LineChart) findViewById(R.id.line_chart);
        // The chart view comes from the layout set just above, so setContentView has to run first
        // or findViewById returns null.
        new MyLineChart(this,linechart) {
            @Override
            protected LineData setData(LineChart chart) {

                // The x labels are "0" to "4", one for each entry index, so the label list and the
                // entry list both hold five items.
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < 5; i++) {
                    xVals.add((i) + "");
                }

                ArrayList<Entry> yVals = new ArrayList<Entry>();

                for (int i = 0; i < 5; i++) {
                    float mult = 51;
                    // Each value lies in [3, 54); for example, a random 0.5 gives 0.5 * 51 + 3 =
                    // 28.5.
                    float val = (float) (Math.random() * mult) + 3;
                    yVals.add(new Entry(val, i));
                }

                LineDataSet set1;

                // create a dataset
                set1 = new LineDataSet(yVals, "DataSet 1");

                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(xVals, dataSets);
                return data;
            }

            @Override
            protected void setDatasetProperty(List<LineDataSet> datas) {

                for (LineDataSet data : datas){
                    // Draws the line dashed with a dash length of 10, a gap of 5 and phase 0, and
                    // uses the same pattern for the highlight line.
                    data.enableDashedLine(10f, 5f, 0f);
                    data.enableDashedHighlightLine(10f, 5f, 0f);
                    data.setColor(Color.GREEN);
                    data.setCircleColor(Color.BLACK);
                    data.setLineWidth(1f);
                    data.setCircleRadius(3f);
                    data.setDrawCircleHole(false);
                    data.setValueTextSize(9f);
                    data.setDrawFilled(true);
                }
            }
        };
    }
}
