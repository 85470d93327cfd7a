package com.seltevel.qianxingdata.base.model;

/**
 * 消耗分析中，包含饼图、柱状图、折线图、表格图标
 */
public class ChartType {

    /** 柱状图 */
    public static final int TYPE_BARCHART = 0;
    /** 折线图 */
    public static final int TYPE_LINECHART = 1;
    /** 饼图 */
    public static final int TYPE_PIECHART = 2;
    /** 表格 */
    public static final int TYPE_TABLE = 3;

}
