/*
 * Static helpers that draw a bar, pie or line chart from a MyChartData. Each helper returns
 * without drawing if the context, the chart view or the data is null. Otherwise it creates an
 * anonymous MyBarChart, MyPieChart or MyLineChart that converts the data through ChartTools and
 * styles each resulting data set. The anonymous object is not stored, so whatever it does happens
 * during its construction. Afterwards the helper adjusts the legend and drawing flags directly on
 * the view.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.tools.Constant;

import java.util.List;

/**
 * 单个图表生成器
 */
public class SingleChartCreator {

    /**
     * Shared five-color palette for bar and line data sets; data set i gets color i modulo five.
     */
    private static int[] myColors = {
            Color.parseColor("#3eedef"),
            Color.parseColor("#ffa533"),
            Color.parseColor("#53c7fc"),
            Color.parseColor("#53fc7b"),
            Color.parseColor("#99ff20")
    };

    public static void barChart(Context context, BarChart barChart, final ChartDataModel.MyChartData chartData) {
        // A null argument makes the call a silent no-op rather than an exception.
        if (context == null || barChart == null || chartData == null) return;
        new MyBarChart(context, barChart) {

            @Override
            protected BarData setData(BarChart chart) {
                // Parsing is left to ChartTools; this override only hands its BarData back to the
                // base class.
                BarData data = ChartTools.parseBarChartData(chartData);
                return data;
            }

            @Override
            protected void setDatasetProperty(List<BarDataSet> datas) {
                int c = 0;
                for (BarDataSet d : datas) {
                    d.setBarSpacePercent(35.f);
                    d.setBarShadowColor(Color.YELLOW);
                    // Data set i takes myColors[i], starting over after the fifth. With three sets,
                    // the first three colors are used in order.
                    d.setColor(myColors[c % myColors.length]);
                    d.setDrawValues(false);
                    c++;
                }
            }
        };
        // Runs after the anonymous chart is constructed, so the legend is hidden whatever the base
        // class set.
        barChart.getLegend().setEnabled(false);
    }

    public static void pieChart(Context context, PieChart pieChart, final ChartDataModel.MyChartData chartDatas) {
        if (context == null || pieChart == null || chartDatas == null) return;
        new MyPieChart(context, pieChart) {

            @Override
            protected PieData setData(PieChart chart) {
                PieData pieData = ChartTools.parsePieChartData(chartDatas);
                return pieData;
            }

            @Override
            protected void setDatasetProperty(List<PieDataSet> datas) {
                for (PieDataSet d : datas) {
                    d.setSliceSpace(0.5f);
                    d.setSelectionShift(8f);
                    // Slice colors come from Constant.CHART_COLORS rather than the local palette,
                    // and setColors applies them across the slices in turn.
                    d.setColors(Constant.CHART_COLORS);
                    d.setDrawValues(false);
                }
            }
        };
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawSliceText(false);// 不在扇区上绘制标签文字
        // Slices are not drawn beneath the center hole.
        pieChart.setDrawSlicesUnderHole(false);
    }

    public static void lineChart(Context context, LineChart lineChart, final ChartDataModel.MyChartData chartDatas) {
        if (context == null || lineChart == null || chartDatas == null) return;
        new MyLineChart(context, lineChart) {

            @Override
            protected LineData setData(LineChart chart) {
                LineData data = ChartTools.parseLineChartData(chartDatas);
                return data;
            }

            @Override
            protected void setDatasetProperty(List<LineDataSet> datas) {
                int c = 0;
                for (LineDataSet d : datas) {
                    // c is reset after the fifth set and never reaches datas.size(), so c %
                    // datas.size() always equals c. With seven sets the colors run 0, 1, 2, 3, 4,
                    // 0, 1.
                    d.setColor(myColors[c % datas.size()]);
                    d.setCircleColor(myColors[c % datas.size()]);
                    d.setLineWidth(1f);
                    d.setCircleRadius(3f);
                    d.setDrawCircleHole(false);
                    d.setValueTextSize(9f);
                    d.setDrawFilled(false);

                    d.setDrawValues(false);
                    c++;
                    if (c >= myColors.length) c = 0;
                }
            }
        };

        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // Form and position are set, but the legend is disabled, so they only take effect if it is
        // enabled again.
        l.setEnabled(false);
    }
}
