/*
 * Sets up a bar chart's look and touch behaviour in one place by overriding BaseChart's
 * setChartProperty hook. Values are drawn above the bars and a marker view appears on touch. The X
 * axis sits at the bottom and the left Y axis starts at zero, while the right axis is hidden and
 * the legend sits above the chart. The class is abstract, so only concrete subclasses can be
 * created with a context and a CustomBarchart.
 */
package com.seltevel.qianxingdata.test;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.chart.BaseChart;
import com.seltevel.qianxingdata.base.chart.MyMarkerView;
import com.seltevel.qianxingdata.common.CustomBarchart;

/**
 * Typed on CustomBarchart, BarData and BarDataSet, so the base class works with bar entries only.
 */
public abstract class CustomTestBarchart extends BaseChart<CustomBarchart, BarData, BarDataSet> {
    public CustomTestBarchart(Context mContext, CustomBarchart customBarchart) {
        super(mContext, customBarchart);
    }

    @Override
    protected void setChartProperty(CustomBarchart customBarchart, Context context) {

        // 是否在柱形图上面显示数值
        customBarchart.setDrawBarShadow(false);
        // Draws each value label above its bar rather than inside it; no bar shadow is drawn.
        customBarchart.setDrawValueAboveBar(true);
        // 设置描述Chart的文字
        customBarchart.setDescription("");

        // Resets any zoom or drag so the chart starts at its full extent.
        customBarchart.fitScreen();
        customBarchart.setStop(true);
        // Shown by the chart when it has no data to draw.
        customBarchart.setNoDataTextDescription("图表暂无数据.");

        customBarchart.setGridBackgroundColor(Color.parseColor("#ffffff"));

        // 设置描述位置
        customBarchart.setDescriptionPosition(0f, 0f);


        // The marker view is inflated from custom_marker_view and shown for a touched entry.
        MyMarkerView mv = new MyMarkerView(context,
                R.layout.custom_marker_view);
        customBarchart.setMarkerView(mv);

        // Value labels are drawn only while at most 5 entries are visible; with more, the labels
        // are hidden.
        customBarchart.setMaxVisibleValueCount(5);

        // 是否可以缩放
        customBarchart.setPinchZoom(false);

        customBarchart.setDrawGridBackground(true);

        // With auto-scaling off, the Y range does not follow the visible entries while scrolling,
        // so the zero minimum set below holds.
        customBarchart.setAutoScaleMinMaxEnabled(false);

        // 设置X轴的属性
        XAxis xAxis = customBarchart.getXAxis();
        // Labels sit under the bars and no vertical grid lines are drawn.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(8);
        // Sets the label width field directly, which label spacing is computed from.
        xAxis.mLabelWidth=20;
        xAxis.setTextColor(Color.parseColor("#464646"));

        // 设置左侧Y轴的属性
        YAxis leftAxis = customBarchart.getAxisLeft();
        // 8 labels are asked for, but with false the count is not forced, so the axis may choose
        // nearby round steps.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#80ffffff"));
        leftAxis.setTextColor(Color.parseColor("#464646"));
        leftAxis.setSpaceTop(15f);
        // Fixing the minimum at 0 makes every bar grow from the baseline; setSpaceTop(15f) leaves
        // 15 percent headroom above the tallest bar.
        leftAxis.setAxisMinValue(0f);
        // 设置右侧Y轴的属性
        YAxis rightAxis = customBarchart.getAxisRight();
        // The right axis is disabled, so the settings below apply only if it is enabled later.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setTextColor(Color.parseColor("#464646"));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
        // 设置图例信息
        Legend l = customBarchart.getLegend();
        // The legend is laid out left to right above the chart, with 9f form boxes and 11f text.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // Redraws the chart so all the settings above take effect at once.
        customBarchart.invalidate();
    }
}
