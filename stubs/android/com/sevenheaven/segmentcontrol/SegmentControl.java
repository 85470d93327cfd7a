/*
 * Stand-in for SegmentControl (com.sevenheaven.segmentcontrol, not served by Maven Central).
 * A horizontal LinearLayout of segments, one TextView per text. The texts come from the layout's
 * android:text split on '|' (e.g. android:text="区域|企业|日志"; a @string reference is resolved).
 * The selected segment (the first at start) is filled and marked selected (View.isSelected);
 * clicking a segment selects it and calls OnSegmentControlClickListener.onSegmentControlClick
 * with its index.
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR = Color.rgb(0x21, 0x96, 0xf3);

    private OnSegmentControlClickListener listener;
    private int selected;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        String text = readText(attrs);
        if (text != null && text.length() > 0) {
            String[] texts = text.split("\\|");
            for (int i = 0; i < texts.length; i++) {
                addSegment(texts[i], i);
            }
        }
        showSelection();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    private String readText(AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (resId != 0) {
            return getResources().getString(resId);
        }
        return attrs.getAttributeValue(ANDROID_NS, "text");
    }

    private void addSegment(String text, final int index) {
        TextView segment = new TextView(getContext());
        segment.setText(text);
        segment.setGravity(Gravity.CENTER);
        segment.setSingleLine(true);
        segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(6);
        segment.setPadding(pad * 2, pad, pad * 2, pad);
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = index;
                showSelection();
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        });
        addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean on = i == selected;
            GradientDrawable background = new GradientDrawable();
            background.setStroke(dp(1), COLOR);
            background.setColor(on ? COLOR : Color.TRANSPARENT);
            ViewCompat.setBackground(segment, background);
            segment.setTextColor(on ? Color.WHITE : COLOR);
            segment.setSelected(on);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
