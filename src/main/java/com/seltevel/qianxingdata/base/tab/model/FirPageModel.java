/*
 * Carries one table and one chart for a page: tableData maps a list of strings to a list of
 * ComparativeAnalysis rows, chartData holds the chart dataset, and chartType is an int selector.
 */
package com.seltevel.qianxingdata.base.tab.model;

import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;

import java.util.List;
import java.util.Map;

public class FirPageModel {
    /**
     * Keys are List<String>, so lookups rely on list equality; if the map is hash-based, a key
     * list that is changed after insertion will no longer find its entry.
     */
    private Map<List<String>, List<ComparativeAnalysisTradeModel.ComparativeAnalysis>> tableData;
    private ChartDataModel.MyChartData chartData;
    /**
     * Stays 0 until setChartType is called.
     */
    private int chartType;

    public Map<List<String>, List<ComparativeAnalysisTradeModel.ComparativeAnalysis>> getTableData() {
        return tableData;
    }

    public void setTableData(Map<List<String>, List<ComparativeAnalysisTradeModel.ComparativeAnalysis>> tableData) {
        this.tableData = tableData;
    }

    public ChartDataModel.MyChartData getChartData() {
        return chartData;
    }

    public void setChartData(ChartDataModel.MyChartData chartData) {
        this.chartData = chartData;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }
}
