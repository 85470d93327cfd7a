/*
 * Pairs a TableModel with a chart dataset and an int chart type, the same shape as FirPageModel
 * but with a table model instead of a keyed map.
 */
package com.seltevel.qianxingdata.base.tab.model;

import com.seltevel.qianxingdata.base.model.ChartDataModel;

public class MultiItemChartModel {
	private TableModel tableModel;
	private ChartDataModel.MyChartData chartData;
	/**
	 * Read and written through getCharType and setCharType, and it stays 0 until set.
	 */
	private int charType;
	
	public TableModel getTableModel() {
		return tableModel;
	}
	public void setTableModel(TableModel tableModel) {
		this.tableModel = tableModel;
	}
	public int getCharType() {
		return charType;
	}
	public void setCharType(int charType) {
		this.charType = charType;
	}
	public ChartDataModel.MyChartData getChartData() {
		return chartData;
	}
	public void setChartData(ChartDataModel.MyChartData chartData) {
		this.chartData = chartData;
	}
	
}
