/*
 * Runs a fixed chart setup from the constructor: style the chart, get data from the subclass,
 * style its data sets, attach the data and redraw. Because the abstract steps run during
 * construction, a subclass's own fields are still unset when they are called.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BaseChart<C extends Chart, D extends ChartData, V extends IDataSet<? extends Entry>> {

    private C chart;
    private Context mContext;

    public BaseChart(Context context, C c) {
        this.mContext = context;
        this.chart = c;
        init();
        setup(chart);
    }

    private void init() {
        setChartProperty(chart, mContext);
    }

    protected void setup(C chart) {
        // setData must return non-null data, since its data sets are read on the next line.
        D data = setData(chart);
        setDatasetProperty(data.getDataSets());
        chart.setData(data);
        chart.invalidate(); // refresh 刷新
    }

    protected C getChart() {
        return chart;
    }

    protected abstract void setChartProperty(C chart, Context context);

    protected abstract D setData(C chart);

    protected abstract void setDatasetProperty(List<V> datas);
}
