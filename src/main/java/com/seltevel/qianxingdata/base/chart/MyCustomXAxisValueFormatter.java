/*
 * Replaces each x-axis label based on zoom: a horizontal scale above 5 gives "4", above 3 gives
 * "3", above 1 gives "2", and at 1 or below the original label is kept.
 */
package com.seltevel.qianxingdata.base.chart;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 自定义的X轴值格式化器
 */
public class MyCustomXAxisValueFormatter implements XAxisValueFormatter {
    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        String s = original;
        if (viewPortHandler.getScaleX() > 5.0f) {
            s = "4";
        } else if (viewPortHandler.getScaleX() > 3.0f) {
            s = "3";
        } else if (viewPortHandler.getScaleX() > 1.0f) {
            s = "2";
        }
        return s;
    }
}
