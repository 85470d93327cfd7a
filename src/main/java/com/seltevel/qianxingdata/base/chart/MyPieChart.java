/*
 * Abstract pie chart whose setChartProperty override gives every pie one fixed look: percentage
 * values, a center hole ringed by translucent white, touch rotation with tap highlighting, a
 * right-side legend and an eased Y animation. Subclasses still supply the data and the per-set
 * styling through setData and setDatasetProperty, as the anonymous subclass in SingleChartCreator
 * does.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * 饼图
 */
public abstract class MyPieChart extends BaseChart<PieChart, PieData, PieDataSet> {

    public MyPieChart(Context context, PieChart chart) {
        super(context, chart);
    }

    @Override
    protected void setChartProperty(PieChart chart, Context context) {
        chart.setUsePercentValues(true); // 设置使用%值，而不是底层的值
        chart.setDescription("");
        // Extra padding around the pie, given in left, top, right, bottom order.
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDescription("");
        chart.setNoDataTextDescription("图表暂无数据.");
        //设置滑动减速摩擦系数,0~1f,1的时候会一直滑动
        chart.setDragDecelerationFrictionCoef(0.95f);

        // 设置为true的话,应在饼图的中间有一个洞
        chart.setDrawHoleEnabled(true);
        chart.setTransparentCircleColor(Color.WHITE);
        // Alpha 110 out of 255 makes the white ring around the hole about 43 percent opaque.
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(60f);
        // A transparent circle radius of 61 against a hole radius of 60 leaves a ring one percent
        // wide of that translucent white around the hole.
        chart.setTransparentCircleRadius(61f);
        // 您可以设置此选项为false，如果你不想画文本图的中心
        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // 如果true,你可以旋转图表,轻触手指
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Y方向动画
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = chart.getLegend();
        // The legend is placed to the right of the pie, but SingleChartCreator.pieChart disables
        // it afterwards.
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }
}
