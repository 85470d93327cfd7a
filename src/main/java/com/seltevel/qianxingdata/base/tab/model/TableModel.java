/*
 * Holds one comparison table for display: its name, the column headers, and the rows, each row a
 * ComparativeAnalysisTradeModel.ComparativeAnalysis.
 */
package com.seltevel.qianxingdata.base.tab.model;

import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;

import java.util.List;

/**
 * 一张对比表：表名、列名、各行数据
 */
public class TableModel {
	private String tableName;
	private List<String> columnNames;
	/**
	 * All three fields stay null until their setters run.
	 */
	private List<ComparativeAnalysisTradeModel.ComparativeAnalysis> tableDatas;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	public List<ComparativeAnalysisTradeModel.ComparativeAnalysis> getTableDatas() {
		return tableDatas;
	}

	public void setTableDatas(List<ComparativeAnalysisTradeModel.ComparativeAnalysis> tableDatas) {
		this.tableDatas = tableDatas;
	}
}
