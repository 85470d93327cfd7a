/*
 * Holds the data for an energy comparison view: three chart datasets for district usage, carbon
 * emissions and total energy, plus two tables comparing usage within the same area and within the
 * same trade. It is a plain bean with no logic, so each field stays null until its setter is
 * called, and each getter returns whatever was last set.
 */
package com.seltevel.qianxingdata.base.tab.model;

import com.seltevel.qianxingdata.base.model.ChartDataModel;

public class EnergyCompareModel {
	/** 用电量分析 */
	private ChartDataModel.MyChartData districtEnergyChartData;
	
	/** 碳排放分析 */
	private ChartDataModel.MyChartData carbonEnergyChartData;
	
	/** 总电量分析 */
	private ChartDataModel.MyChartData totalEnergyChartData;
	
	/** 同地区用电量 */
	private TableModel areaCompareTableModel;

	/** 同行业用电量 */
	private TableModel tradeCompareTableModel;

	public ChartDataModel.MyChartData getDistrictEnergyChartData() {
		return districtEnergyChartData;
	}

	public void setDistrictEnergyChartData(
			ChartDataModel.MyChartData districtEnergyChartData) {
		this.districtEnergyChartData = districtEnergyChartData;
	}

	public ChartDataModel.MyChartData getCarbonEnergyChartData() {
		return carbonEnergyChartData;
	}

	public void setCarbonEnergyChartData(
			ChartDataModel.MyChartData carbonEnergyChartData) {
		this.carbonEnergyChartData = carbonEnergyChartData;
	}

	public ChartDataModel.MyChartData getTotalEnergyChartData() {
		return totalEnergyChartData;
	}

	public void setTotalEnergyChartData(
			ChartDataModel.MyChartData totalEnergyChartData) {
		this.totalEnergyChartData = totalEnergyChartData;
	}

	public TableModel getAreaCompareTableModel() {
		return areaCompareTableModel;
	}

	/**
	 * The area and trade tables share the TableModel type, and each setter stores the reference it
	 * is given as is.
	 */
	public void setAreaCompareTableModel(TableModel areaCompareTableModel) {
		this.areaCompareTableModel = areaCompareTableModel;
	}

	public TableModel getTradeCompareTableModel() {
		return tradeCompareTableModel;
	}

	public void setTradeCompareTableModel(TableModel tradeCompareTableModel) {
		this.tradeCompareTableModel = tradeCompareTableModel;
	}

}
