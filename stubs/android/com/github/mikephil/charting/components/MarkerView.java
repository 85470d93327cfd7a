/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * MarkerView: the base of the app's MyMarkerView, a small view shown over a selected value.
 * MarkerView(Context, int layoutResource) inflates the layout into itself and gives itself its
 * measured size; subclasses implement refreshContent(Entry, Highlight), getXOffset(float) and
 * getYOffset(float). The stand-in has no touch highlighting, so no chart shows it by itself; the
 * chart only keeps it (Chart.setMarkerView / getMarkerView).
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Called with the selected entry before the marker is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset of the marker from the selected point, in pixels. */
    public abstract int getXOffset(float xpos);

    /** Vertical offset of the marker from the selected point, in pixels. */
    public abstract int getYOffset(float ypos);
}
