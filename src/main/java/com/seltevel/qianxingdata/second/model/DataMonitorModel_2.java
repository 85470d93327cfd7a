/*
 * Plain mutable holder for one row of argument, value and unit strings, set and read through
 * accessors. No Gson keys are mapped, and every field stays null until set.
 */
package com.seltevel.qianxingdata.second.model;

/**
 * 数据监测列表的一行：参数名、值和单位
 */
public class DataMonitorModel_2 {
    private String argument;
    private String value;
    private String unit;

    public String getArgument() {
        return argument;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
