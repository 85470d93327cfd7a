/*
 * Fills a CombinedChart from one of two data shapes. setData with an enterprise message parses
 * each complete row into an x label, a bar value and a reference value, then draws green bars with
 * a red reference line over them. setData with a MyChartData and a state string turns each point's
 * y into a green trend line and repeats the parsed state as a flat red line. Both paths refill the
 * shared xValues, yBarValues and yLineValues lists and itemcount first, and only then build
 * lineData or barData from them, because the generate methods read those lists by index.
 */
package com.seltevel.qianxingdata.base.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.second.model.EnterpriseBMDataQueryModel;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的chart
 */
public class MyCombinedChart {
    /**
     * The chart view passed in; init styles it once and each setData replaces its data.
     */
    private CombinedChart mChart;
    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dec"
    };
    /**
     * X labels, bar values and line values are kept index-aligned: item i of each list describes
     * the same point, and each Entry's x index points back into xValues.
     */
    private List<String> xValues;
    private List<Float> yBarValues;
    private List<Float> yLineValues;
    private LineData lineData;
    private CombinedData combinedData;
    private BarData barData;
    private BarDataSet barDataSet;
    /**
     * Number of points the generate methods read from the lists; it must not exceed any list's
     * size, or get() throws IndexOutOfBoundsException.
     */
    private int itemcount = 0;
    /**
     * Message from the first setData; generateBarData and generateLineData take their data set
     * labels from it.
     */
    private EnterpriseBMDataQueryModel.Message mData;
    private ChartDataModel.MyChartData chartData;

    public MyCombinedChart(CombinedChart mChart) {
        this.mChart = mChart;
        xValues = new ArrayList<>();
        yBarValues = new ArrayList<>();
        yLineValues = new ArrayList<>();
        init();
    }

    //初始化属性
    private void init() {
        mChart.setDescription("");
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.getLegend().setEnabled(false);
        YAxis axisRight = mChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        // A minimum of 0 keeps bars anchored at the baseline, so values of 80 to 90 still start
        // from 0 rather than from the lowest value.
        axisRight.setAxisMinValue(0f);
        axisRight.setEnabled(false);

        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinValue(0f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


    }

    public void setData(EnterpriseBMDataQueryModel.Message chartData) {
        // BAR comes before LINE so the reference line is drawn on top of the bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        this.mData = chartData;
        // Provisional count from the raw rows; parseData narrows it to the rows it actually keeps.
        itemcount = chartData.getDatas().size();
        parseData(chartData);
        // Line data and bar data both index into these shared x labels.
        combinedData = new CombinedData(xValues);
        combinedData.setData(lineData);
        combinedData.setData(barData);
        mChart.setData(combinedData);
        mChart.invalidate();
    }

    public void setData(ChartDataModel.MyChartData chartData, String state) {
        // The legend is turned on in this mode so the two named lines can be told apart; init
        // turns it off.
        mChart.getLegend().setEnabled(true);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        this.chartData = chartData;
        // This equals the list sizes after parsing, because the second parseData keeps every row.
        itemcount = chartData.getDatas().size();
        parseData(chartData, state);
        combinedData = new CombinedData(xValues);
        // Only line data is attached to the new CombinedData, so bars from an earlier call are not
        // shown in this mode.
        combinedData.setData(lineData);
        mChart.setData(combinedData);
        mChart.invalidate();
    }

    /**
     * 多折线
     */
    private void generateMultiLineData() {
        mChart.resetTracking();

        ArrayList<ILineDataSet> sets = new ArrayList<>();

        for (int z = 0; z < 2; z++) {

            ArrayList<Entry> values = new ArrayList<>();

            for (int i = 0; i < itemcount; i++) {
                if (z == 0) {
                    values.add(new Entry(yLineValues.get(i), i));
                } else if (z == 1) {
                    values.add(new Entry(yBarValues.get(i), i));
                }
            }

            // create a dataset and give it a type
            if (z == 0) {
                LineDataSet d = new LineDataSet(values, "能耗预警值");
                d.setLineWidth(1f);
                d.setCircleRadius(0f);
                d.setDrawValues(false);
                d.setCircleColor(Color.RED);
                d.setColor(Color.RED);
                sets.add(d);
            } else if (z == 1) {
                LineDataSet d = new LineDataSet(values, "能耗走势");
                d.setLineWidth(1f);
                d.setCircleRadius(0f);
                d.setDrawValues(false);
                d.setColor(Color.GREEN);
                d.setCircleColor(Color.GREEN);
                sets.add(d);
            }


        }


        // The two sets share xValues as labels and are kept in the order they were added:
        // reference first, trend second.
        lineData = new LineData(xValues, sets);
    }

    /**
     * 生成柱状图数据
     */
    private void generateBarData(EnterpriseBMDataQueryModel.Message mData) {
        // A new BarData replaces the previous one on each call; with no points it stays empty, so
        // no bars are drawn.
        barData = new BarData();
        if (itemcount > 0) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int index = 0; index < itemcount; index++) {
                float val;
                val = yBarValues.get(index);
                entries.add(new BarEntry(val, index));
            }
            // The bar set is labelled with the message's getbMName value and tied to the left
            // axis, the only Y axis init leaves enabled.
            barDataSet = new BarDataSet(entries, mData.getbMName());
            barDataSet.setColor(Color.rgb(60, 220, 78));
            barDataSet.setValueTextColor(Color.rgb(60, 220, 78));
            barDataSet.setValueTextSize(10f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barData.addDataSet(barDataSet);
        }
    }

    /**
     * 生成折线图数据
     */
    private void generateLineData(EnterpriseBMDataQueryModel.Message mData) {
        lineData = null;
        lineData = new LineData();
        // With no message or no points, the LineData is left empty rather than null, so
        // CombinedData.setData still receives an object.
        if (mData != null && itemcount > 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int index = 0; index < itemcount; index++) {
                entries.add(new Entry(yLineValues.get(index), index));
            }
            LineDataSet set = new LineDataSet(entries, mData.getReferName());
            set.setColor(Color.RED);
            set.setLineWidth(1f);
            set.setCircleColor(Color.RED);
            set.setCircleRadius(1f);
            set.setFillColor(Color.RED);
            set.setDrawCubic(false);
            set.setDrawValues(true);
            set.setValueTextSize(10f);
            set.setValueTextColor(Color.RED);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineData.addDataSet(set);
        }
    }

    /**
     * 生成柱状图数据 运行状态 无基准值折线
     */
    private void generateBarData(ChartDataModel.MyChartData mData) {
        // Same as the message version, except that the label comes from getDescribe.
        barData = new BarData();
        if (itemcount > 0) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int index = 0; index < itemcount; index++) {
                float val;
                val = yBarValues.get(index);
                entries.add(new BarEntry(val, index));
            }
            barDataSet = new BarDataSet(entries, mData.getDescribe());
            barDataSet.setColor(Color.rgb(60, 220, 78));
            barDataSet.setValueTextColor(Color.rgb(60, 220, 78));
            barDataSet.setValueTextSize(10f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barData.addDataSet(barDataSet);
        }
    }

    /**
     * 运行状态
     * 生成折线图数据
     */
    private void generateLineData(ChartDataModel.MyChartData mData) {
        // Same as the message version, except that the label comes from getDescribe.
        lineData = null;
        lineData = new LineData();
        if (mData != null && itemcount > 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (int index = 0; index < itemcount; index++) {
                entries.add(new Entry(yLineValues.get(index), index));
            }
            LineDataSet set = new LineDataSet(entries, mData.getDescribe());
            set.setColor(Color.RED);
            set.setLineWidth(1f);
            set.setCircleColor(Color.RED);
            set.setCircleRadius(1f);
            set.setFillColor(Color.RED);
            set.setDrawCubic(false);
            set.setDrawValues(true);
            set.setValueTextSize(10f);
            set.setValueTextColor(Color.RED);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineData.addDataSet(set);
        }
    }

    /**
     * 获得随机数
     * 暂时没用
     */
    private float getRandom(float range, float startsfrom) {
        // Math.random returns a value in [0, 1), so range 10 and startsfrom 5 give a value in [5,
        // 15).
        return (float) (Math.random() * range) + startsfrom;
    }

    /**
     * 解析对比数据
     */
    private void parseData(EnterpriseBMDataQueryModel.Message chartData) {
        // The lists are cleared only when there are rows; with no rows they keep their old
        // contents, but itemcount is 0, so no entries are built from them.
        if (chartData != null && !chartData.getDatas().isEmpty()) {
            xValues.clear();
            yBarValues.clear();
            yLineValues.clear();
            for (EnterpriseBMDataQueryModel.Datas datas : chartData.getDatas()) {
                // A row is kept only when date, value and reference value are all non-empty, so
                // the three lists stay the same length. For example, five rows with one missing
                // its reference value give four points.
                if (StringUtils.isNotEmpty(datas.getDate())
                        && StringUtils.isNotEmpty(datas.getValue())
                        && StringUtils.isNotEmpty(datas.getReferValue())) {
                    xValues.add(datas.getDate());
                    // Float.parseFloat throws NumberFormatException on a non-numeric value, which
                    // ends both this parse and the setData call.
                    yBarValues.add(Float.parseFloat(datas.getValue()));
                    yLineValues.add(Float.parseFloat(datas.getReferValue()));
                }
            }
            // 不完整的数据已被跳过，只统计实际解析出的点
            itemcount = yBarValues.size();
        }
        // mData is the field that setData assigns just before this call, so here it is the same
        // message as chartData.
        generateLineData(mData);
        generateBarData(mData);
    }

    /**
     * 解析运行状态参考值数据
     */
    private void parseData(ChartDataModel.MyChartData chartData, String state) {
        if (chartData != null && !chartData.getDatas().isEmpty()) {
            if (chartData.getDatas().size() > 0) {
                xValues.clear();
                yBarValues.clear();
                yLineValues.clear();
                for (ChartDataModel.MyChartData.Data datas : chartData.getDatas()) {
                    // Every row is kept without an emptiness check, so a non-numeric y throws
                    // NumberFormatException.
                    xValues.add(datas.getX());
                    yBarValues.add(Float.parseFloat(datas.getY()));
                    // The same state string is parsed for each row, giving a flat reference line;
                    // a non-numeric state throws NumberFormatException.
                    yLineValues.add(Float.parseFloat(state)); // 基准值
                }
            }
        }
        // Unlike the message path, no bar data is built here; both series become lines.
        generateMultiLineData();
    }

}
