/*
 * Converts ChartDataModel series into MPAndroidChart bar, line and pie data, and clears a chart to
 * show a no-data message. Each point's x string becomes a label, and its y string is parsed as a
 * float and entered at the point's index so it lines up with that label. Single-series methods
 * build one data set named by the series' description. Multi-series methods build one set per
 * series, and all of them share the first series' labels.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChartTools {

    /*
    * 解析单个BarChartData 数据
    *      */
    public static BarData parseBarChartData(ChartDataModel.MyChartData data) {
        // Labels and entries are built side by side, so entry i sits at x index i under label i;
        // points (Jan, "5") and (Feb, "7.5") give labels [Jan, Feb], with 5 at index 0 and 7.5 at
        // index 1.
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yValues = new ArrayList<>();
        List<ChartDataModel.MyChartData.Data> datas = data.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            xValues.add(i, datas.get(i).getX());
            // Float.parseFloat throws NumberFormatException on a y value that is not a number, and
            // NullPointerException on null, which ends the whole parse.
            yValues.add(new BarEntry(Float.parseFloat(datas.get(i).getY()), i));
        }
        BarDataSet barDataSet = new BarDataSet(yValues, data.getDescribe());
        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);
        BarData chartData = new BarData(xValues, barDataSets);
        return chartData;
    }

    /*
    *  解析多个BarChartData数据
    *             */
    public static BarData parseMultiBarChartData(List<ChartDataModel.MyChartData> datas) {
        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        // An empty list gives bar data with no labels and no data sets; a null list throws here.
        if (!datas.isEmpty()) {
            // Labels come only from the first series, so point j of every series is drawn under
            // the first series' label j.
            for (int i = 0; i < datas.get(0).getDatas().size(); i++) {
                xValues.add(i, datas.get(0).getDatas().get(i).getX());
            }
            for (ChartDataModel.MyChartData data : datas) {
                ArrayList<BarEntry> yValues = new ArrayList<>();
                List<ChartDataModel.MyChartData.Data> datasa = data.getDatas();
                for (int j = 0; j < datasa.size(); j++) {
                    // Each series uses its own index j, so series are matched by position, not by
                    // equal x strings.
                    yValues.add(new BarEntry(Float.parseFloat(datasa.get(j).getY()), j));
                }
                BarDataSet barDataSet = new BarDataSet(yValues, data.getDescribe());
                barDataSets.add(barDataSet);
            }
        }
        BarData chartData = new BarData(xValues, barDataSets);
        return chartData;
    }

    /*
    *  解析单个LineChartData数据
    */
    public static LineData parseLineChartData(ChartDataModel.MyChartData data) {
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        List<ChartDataModel.MyChartData.Data> datas = data.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            xValues.add(i, datas.get(i).getX());
            yValues.add(new Entry(Float.parseFloat(datas.get(i).getY()), i));
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, data.getDescribe());
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);
        LineData lineData = new LineData(xValues, lineDataSets);
        return lineData;
    }

    /*
*  解析多个LineChartData数据
*             */
    public static LineData parseMultiLineChartData(List<ChartDataModel.MyChartData> datas) {
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        // Same rules as parseMultiBarChartData: empty input gives empty line data, and labels come
        // from the first series.
        if (!datas.isEmpty()) {
            for (int i = 0; i < datas.get(0).getDatas().size(); i++) {
                xValues.add(i, datas.get(0).getDatas().get(i).getX());
            }
            for (ChartDataModel.MyChartData data : datas) {
                ArrayList<Entry> yValues = new ArrayList<>();
                List<ChartDataModel.MyChartData.Data> datasa = data.getDatas();
                for (int j = 0; j < datasa.size(); j++) {
                    yValues.add(new BarEntry(Float.parseFloat(datasa.get(j).getY()), j));
                }
                LineDataSet lineDataSet = new LineDataSet(yValues, data.getDescribe());
                lineDataSets.add(lineDataSet);
            }
        }
        LineData lineData = new LineData(xValues, lineDataSets);
        return lineData;
    }

    /*
    *  解析单个PieChartData数据
    */
    public static PieData parsePieChartData(ChartDataModel.MyChartData data) {
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        List<ChartDataModel.MyChartData.Data> datas = data.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            xValues.add(i, datas.get(i).getX());
            yValues.add(new Entry(Float.parseFloat(datas.get(i).getY()), i));
        }
        // A pie has one data set; each slice takes the label at its index.
        PieDataSet pieDataSet = new PieDataSet(yValues, data.getDescribe());
        PieData pieData = new PieData(xValues, pieDataSet);
        // PercentFormatter writes each drawn value with a percent sign.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        return pieData;
    }

    /**
     * 在图表上显示无数据提示，并弹出toast
     */
    public static void showNoDataText(Context context, Chart chart) {
        // With a null chart the whole method does nothing, including the toast.
        if (chart != null) {
            // The last answer's data is dropped first: the no-data texts show only on an empty
            // chart. The main no-data text is left empty, so only the description line is shown.
            chart.clear();
            chart.setNoDataText("");
            chart.setNoDataTextDescription("没有查询到相关数据");
            chart.invalidate();
            // The toast text comes from the no_data string resource and is centered on the screen.
            Tools.showToast(context, context.getResources().getString(R.string.no_data), Gravity.CENTER);
        }
    }
}
