/*
 * Immutable legend entry set once in the constructor: a label string and a colour int, read back
 * through two getters.
 */
package com.seltevel.qianxingdata.second.model;

/**
 * 能耗地图图例的一项：区间说明和颜色
 */
public class LegendEnergyGis {

    private String value;
    private int color;

    public LegendEnergyGis(String value, int color) {
        this.value = value;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
