/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * BarLineChartBase: the base of BarChart, LineChart and CombinedChart: the x axis, the left and
 * right y axes and the plot settings. Members the app calls: fitScreen() (no zoom here: it only
 * redraws), setGridBackgroundColor, setMaxVisibleValueCount, setPinchZoom, setDrawGridBackground,
 * setAutoScaleMinMaxEnabled, getXAxis, getAxisLeft, getAxisRight, resetTracking() (no gestures
 * here: does nothing).
 *
 * Drawing: the grid background, the left axis's grid lines, bars as filled rects (bar sets share
 * each x slot side by side), lines as polylines with dots and optional fill, and the axis lines.
 * All sets use one value scale, from the left axis's minimum (or min(0, smallest value)) to the
 * largest value plus the left axis's space-top percent.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Only draws the plot shapes, with no axis labels, value texts, zoom or drag. Unlike
 * MPAndroidChart, where data sets bound to the right axis get that axis's own scale, every set
 * here is scaled on the left axis.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawGridBackground = true;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom = false;
    private boolean mAutoScaleMinMax = false;
    /** Set by BarChart / CombinedChart.setDrawBarShadow. */
    protected boolean mDrawBarShadow = false;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mContent;
    private float mYMin;
    private float mYMax;
    private int mXCount;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void fitScreen() {
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /**
     * Only stored; this stub never draws value texts. MPAndroidChart uses this count to decide
     * whether to draw the value labels.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /**
     * Only stored; the stub handles no gestures. In MPAndroidChart this makes a pinch zoom both
     * axes together.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Only stored. MPAndroidChart rescales the y range to the visible entries while scrolling or
     * zooming.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void resetTracking() {
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        T data = getData();
        mContent = content;
        mYMin = Float.isNaN(mAxisLeft.getAxisMinValue()) ? Math.min(0f, data.getYMin()) : mAxisLeft.getAxisMinValue();
        mYMax = Math.max(data.getYMax(), mYMin);
        mYMax += (mYMax - mYMin) * mAxisLeft.getSpaceTop() / 100f;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        mXCount = data.getXValCount();
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                mXCount = Math.max(mXCount, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        mXCount = Math.max(mXCount, 1);

        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        // Grid lines are spaced evenly by the label count. MPAndroidChart places them at the
        // rounded label values it computes.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.getLabelCount() > 1) {
            mPaint.setColor(mAxisLeft.getGridColor());
            for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
                float y = content.bottom - content.height() * i / (mAxisLeft.getLabelCount() - 1);
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            for (int i = 0; i < mXCount; i++) {
                canvas.drawLine(xCenter(i), content.top, xCenter(i), content.bottom, mPaint);
            }
        }

        canvas.save();
        canvas.clipRect(content);
        drawDataSets(canvas, data.getDataSets());
        canvas.restore();

        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.DKGRAY);
        if (mXAxis.isEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
            if (mAxisLeft.isDrawZeroLineEnabled() && mYMin < 0f) {
                canvas.drawLine(content.left, yPixel(0f), content.right, yPixel(0f), mPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
    }

    /** Draws the sets: bars first, then lines. CombinedChart follows its draw order instead. */
    protected void drawDataSets(Canvas canvas, List<? extends IDataSet<? extends Entry>> sets) {
        drawBars(canvas, sets);
        drawLines(canvas, sets);
    }

    /** Every BarDataSet in {@code sets}, as filled rects side by side in each x slot. */
    protected void drawBars(Canvas canvas, List<? extends IDataSet<? extends Entry>> sets) {
        List<BarDataSet> bars = new ArrayList<>();
        for (IDataSet<? extends Entry> set : sets) {
            if (set instanceof BarDataSet) {
                bars.add((BarDataSet) set);
            }
        }
        if (bars.isEmpty()) {
            return;
        }
        float slot = mContent.width() / mXCount;
        float sub = slot / bars.size();
        float base = yPixel(Math.max(mYMin, Math.min(0f, mYMax)));
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < bars.size(); s++) {
            BarDataSet set = bars.get(s);
            float space = Math.max(0f, Math.min(set.getBarSpace(), 0.95f));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getXIndex() < 0 || e.getXIndex() >= mXCount) {
                    continue;
                }
                float left = mContent.left + e.getXIndex() * slot + s * sub + sub * space / 2f;
                float right = left + sub * (1f - space);
                if (mDrawBarShadow) {
                    mPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float y = yPixel(e.getVal());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(y, base), right, Math.max(y, base), mPaint);
            }
        }
    }

    /** Every LineDataSet in {@code sets}, as a polyline through the x slot centres. */
    protected void drawLines(Canvas canvas, List<? extends IDataSet<? extends Entry>> sets) {
        float base = yPixel(Math.max(mYMin, Math.min(0f, mYMax)));
        for (IDataSet<? extends Entry> s : sets) {
            if (!(s instanceof LineDataSet) || s.getEntryCount() == 0) {
                continue;
            }
            LineDataSet set = (LineDataSet) s;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(xCenter(e.getXIndex()), yPixel(e.getVal()));
                } else {
                    path.lineTo(xCenter(e.getXIndex()), yPixel(e.getVal()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(xCenter(set.getEntryForIndex(set.getEntryCount() - 1).getXIndex()), base);
                fill.lineTo(xCenter(set.getEntryForIndex(0).getXIndex()), base);
                fill.close();
                mPaint.setPathEffect(null);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85 here. MPAndroidChart reads it from the set's fill
                // alpha, whose default is 85.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * dp());
            mPaint.setColor(set.getColor());
            mPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            if (set.getCircleRadius() > 0f) {
                float r = set.getCircleRadius() * dp();
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(xCenter(e.getXIndex()), yPixel(e.getVal()), r, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(xCenter(e.getXIndex()), yPixel(e.getVal()), r / 2f, mPaint);
                    }
                }
            }
        }
    }

    private float xCenter(int xIndex) {
        return mContent.left + (xIndex + 0.5f) * mContent.width() / mXCount;
    }

    private float yPixel(float value) {
        return mContent.bottom - (value - mYMin) / (mYMax - mYMin) * mContent.height();
    }
}
