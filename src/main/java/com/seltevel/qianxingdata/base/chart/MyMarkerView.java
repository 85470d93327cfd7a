/*
 * Marker drawn over a highlighted chart entry. refreshContent writes the entry's value into
 * tvContent, and the two offsets place the marker centred above the point.
 */
package com.seltevel.qianxingdata.base.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.seltevel.qianxingdata.R;

/**
 * 选中某个值时显示在它上方的标记，显示该值
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain R.id.tvContent, otherwise refreshContent throws.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A value of 12.5f shows as "12.5", with no rounding or unit.
        tvContent.setText(String.valueOf(e.getVal()));
    }

    @Override
    public int getXOffset(float xpos) {
        // 标记水平居中于选中点
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // 标记在选中点上方
        return -getHeight();
    }
}
