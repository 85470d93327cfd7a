/*
 * Plain holder for one legend entry of a chart: a name, a colour as an int and a value kept as a
 * string.
 */
package com.seltevel.qianxingdata.base.model;

/**
 * 图例的一项：名称、颜色、数值
 */
public class LegendModel {

    private String name;
    private int color;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
