/*
 * Sets up a bar, pie or line chart from ChartDataModel series with one call each. The bar methods
 * build an anonymous MyBarChart. Its BaseChart constructor styles the chart, pulls data through
 * ChartTools, styles each data set and attaches the data, so the data is already on the chart when
 * the lines after the constructor change the legend, axes and value drawing. The pie and line
 * methods override the same two steps on their own chart classes. Any null argument makes a method
 * do nothing.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.tools.Constant;

import java.util.List;

public class MultiChartCreator {
    private static int[] myColors = {Color.parseColor("#33ff00"), Color.parseColor("#FFFF00"),
            Color.parseColor("#6699ff"), Color.parseColor("#FF00FF"), Color.parseColor("#006400"),};


    public static void barChart(Context context, BarChart barChart, final List<ChartDataModel.MyChartData> chartDatas) {
        if (context != null && barChart != null && chartDatas != null) {
            // The anonymous object is not kept; all its work happens in its constructor.
            new MyBarChart(context, barChart) {
                @Override
                protected BarData setData(BarChart chart) {
                    BarData data = ChartTools.parseMultiBarChartData(chartDatas);
                    return data;
                }

                @Override
                protected void setDatasetProperty(List<BarDataSet> datas) {
                    // Colors cycle through Constant.CHART_COLORS: with three colors, sets 0 to 4
                    // get colors 0, 1, 2, 0, 1.
                    int i = 0;
                    for (BarDataSet data : datas) {
                        data.setBarSpacePercent(35f);
                        data.setBarShadowColor(Color.YELLOW);
                        data.setColor(Constant.CHART_COLORS[i]);
                        i++;
                        if (i >= Constant.CHART_COLORS.length) {
                            i = 0;
                        }
                    }
                }
            };
            // These run after the constructor, so getBarData() already returns data; even an empty
            // list gives non-null bar data from ChartTools.
            barChart.getLegend().setEnabled(false);
            barChart.setDrawHighlightArrow(false);
            // Setting this on the chart data turns off value labels for every bar data set at
            // once.
            barChart.getBarData().setDrawValues(false);
        }
    }

    /**
     * Same as the three-argument overload, except that the highlight arrow stays on and the x axis
     * can be hidden.
     */
    public static void barChart(Context context, BarChart barChart, final List<ChartDataModel.MyChartData> chartDatas, boolean isShowXValue) {
        if (context != null && barChart != null && chartDatas != null) {
            new MyBarChart(context, barChart) {

                @Override
                protected BarData setData(BarChart chart) {
                    BarData data = ChartTools.parseMultiBarChartData(chartDatas);
                    return data;
                }

                @Override
                protected void setDatasetProperty(List<BarDataSet> datas) {
                    int i = 0;
                    for (BarDataSet data : datas) {
                        data.setBarSpacePercent(35f);
                        data.setBarShadowColor(Color.YELLOW);
                        data.setColor(Constant.CHART_COLORS[i]);
                        i++;
                        if (i >= Constant.CHART_COLORS.length) {
                            i = 0;
                        }
                    }
                }
            };

            barChart.getLegend().setEnabled(false);
            barChart.setDrawHighlightArrow(true);
            barChart.getBarData().setDrawValues(false);
            // false disables the whole x axis, labels included; true leaves it as MyBarChart set
            // it up.
            if (isShowXValue == false) {
                barChart.getXAxis().setEnabled(false);
            }
        }
    }

    /**
     * Takes a single series because parsePieChartData builds exactly one data set, so the loop
     * below runs once.
     */
    public static void pieChart(Context context, PieChart pieChart, final ChartDataModel.MyChartData chartDatas) {
        if (context != null && pieChart != null && chartDatas != null) {
            new MyPieChart(context, pieChart) {
                @Override
                protected PieData setData(PieChart chart) {
                    PieData pieData = ChartTools.parsePieChartData(chartDatas);
                    return pieData;
                }

                @Override
                protected void setDatasetProperty(List<PieDataSet> datas) {
                    for (PieDataSet data : datas) {
                        data.setSliceSpace(3f);
                        data.setSelectionShift(5f);
                        // The whole palette is given, so slice i gets color i, starting over when
                        // there are more slices than colors.
                        data.setColors(Constant.CHART_COLORS);
                    }
                }
            };
            Legend l = pieChart.getLegend();
            l.setEnabled(false);
            pieChart.setDrawCenterText(true);
            pieChart.setDrawSliceText(false);
        }
    }

    public static void lineChart(Context context, LineChart lineChart, final List<ChartDataModel.MyChartData> chartDatas) {
        if (context != null && lineChart != null && chartDatas != null) {
            new MyLineChart(context, lineChart) {
                @Override
                protected LineData setData(LineChart chart) {
                    LineData data = ChartTools.parseMultiLineChartData(chartDatas);
                    return data;
                }

                @Override
                protected void setDatasetProperty(List<LineDataSet> datas) {
                    // Each series becomes one line; colors cycle through the palette as in the bar
                    // methods, and each line's points share its color.
                    int i = 0;
                    for (LineDataSet data : datas) {
                        data.setColor(Constant.CHART_COLORS[i]);

                        data.setCircleColor(Constant.CHART_COLORS[i]);
                        data.setLineWidth(1f);
                        data.setCircleRadius(3f);
                        data.setDrawCircleHole(false);
                        data.setValueTextSize(9f);
                        data.setDrawFilled(false);
                        data.setDrawValues(false);
                        i++;
                        if (i >= Constant.CHART_COLORS.length) {
                            i = 0;
                        }
                    }
                }
            };
            // The zero line and the top y label go on the left axis; the legend is made square and
            // placed below on the left, but then disabled, so those two settings only matter if it
            // is enabled later.
            YAxis yAxis = lineChart.getAxisLeft();
            yAxis.setDrawZeroLine(true);
            yAxis.setDrawTopYLabelEntry(true);
            Legend l = lineChart.getLegend();
            l.setForm(Legend.LegendForm.SQUARE);
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setEnabled(false);
        }
    }

}
