/*
 * Applies a fixed bar-chart style before any data is set: a white grid background, a marker view
 * for highlighted bars, a bottom x axis without grid lines, and a left y axis starting at zero. It
 * also hides the right axis and puts the legend above the chart on the left. Subclasses still
 * supply the data and the data-set styling, and BaseChart runs this step first.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.seltevel.qianxingdata.R;

public abstract class MyBarChart extends BaseChart<BarChart, BarData, BarDataSet> {

    public MyBarChart(Context context, BarChart barChart) {
        super(context, barChart);
    }

    @Override
    protected void setChartProperty(BarChart chart, Context context) {
        // 是否显示图表阴影
        chart.setDrawBarShadow(false);
        // 设置图顶部或底部上的值
        chart.setDrawValueAboveBar(true);
        // An empty string hides the chart's description text.
        chart.setDescription("");
        // 使图表适合屏幕
        chart.fitScreen();
        // 设置没有数据的描述文本，如果没有数据在图表上是不会显示的。
        chart.setNoDataTextDescription("图表暂无数据.");
        chart.setGridBackgroundColor(Color.parseColor("#ffffff"));
        // 设置描述文本的位置
        chart.setDescriptionPosition(0, 0);
        // The marker is built from the custom_marker_view layout and is shown when a value is
        // highlighted.
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // 设置标记视图
        chart.setMarkerView(mv);
        // 设置图表允许绘制的最大值数量
        chart.setMaxVisibleValueCount(5);
        // 禁用整个图表上的两指缩放。
        chart.setPinchZoom(false);
        // The grid background must be drawn for the white color set above to show.
        chart.setDrawGridBackground(true);
        // 不根据可见数据自动缩放Y轴
        chart.setAutoScaleMinMaxEnabled(false);
        /*
         * 这个类包含所有定位于X轴上的标签的位置，
         * 换言之，这是一个轴的X轴。
         */
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // 设置X轴标签之间的间隔
        xAxis.setSpaceBetweenLabels(8);
        // mLabelWidth is written straight to the axis field, not through a setter.
        xAxis.mLabelWidth = 20;
        xAxis.setTextColor(Color.parseColor("#464646"));
        // 渲染左侧的Y轴
        YAxis leftAxis = chart.getAxisLeft();
        // 设置标签数量；force为false时不强制绘制确切数量的标签
        leftAxis.setLabelCount(8, false);
        // Labels sit outside the plot area; the grid color set next, #80ffffff, is white at about
        // half opacity, so grid lines barely show on the white background.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 设置网格线的颜色
        leftAxis.setGridColor(Color.parseColor("#80ffffff"));
        leftAxis.setTextColor(Color.parseColor("#464646"));
        // 设置图顶部到最大值之间的间距（百分比）
        leftAxis.setSpaceTop(15f);
        // 设置图Y轴坐标系的最小值
        leftAxis.setAxisMinValue(0f);
        // 右侧的Y轴
        YAxis rightAxis = chart.getAxisRight();
        // 设置启用或禁用轴的绘制
        rightAxis.setEnabled(false);
        // The right axis is styled like the left even though it is disabled, so enabling it later
        // gives matching labels and a zero minimum.
        rightAxis.setDrawGridLines(false);
        // 设置标签数量；force为false时不强制绘制确切数量的标签
        rightAxis.setLabelCount(8, false);
        rightAxis.setTextColor(Color.parseColor("#464646"));
        rightAxis.setSpaceTop(15f);
        //设置图Y轴坐标系的最小值
        rightAxis.setAxisMinValue(0f);
        Legend l = chart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // 刷新
        chart.invalidate();
    }
}
