/*
 * Line-chart base that gives an MPAndroidChart LineChart a fixed look in setChartProperty. It sets
 * a blank description, a no-data text, a white grid background and a value marker. It also puts
 * the X axis at the bottom without vertical grid lines, shows only the left Y axis and places the
 * legend above the chart.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.seltevel.qianxingdata.R;

/**
 * 折线图
 */
public abstract class MyLineChart extends BaseChart<LineChart, LineData, LineDataSet> {

    public MyLineChart(Context context, LineChart lineChart) {
        super(context, lineChart);
    }

    @Override
    protected void setChartProperty(LineChart chart, Context context) {
        chart.setDescription("");
        chart.setNoDataTextDescription("图表暂无数据.");
        chart.setGridBackgroundColor(Color.parseColor("#ffffff"));
        // 设置标记视图
        chart.setMarkerView(new MyMarkerView(context, R.layout.custom_marker_view));
        // With pinch zoom off, the X and Y axes scale separately when zooming.
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#464646"));
        YAxis leftAxis = chart.getAxisLeft();
        // Asks for 8 labels, but false lets the chart adjust the count to round steps.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.parseColor("#464646"));
        // Leaves 15 percent of the axis range free above the highest value.
        leftAxis.setSpaceTop(15f);
        // 右侧的Y轴不显示
        chart.getAxisRight().setEnabled(false);
        Legend l = chart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setFormSize(9f);
        l.setTextSize(11f);
        // Redraws so the settings take effect at once.
        chart.invalidate();
    }
}
