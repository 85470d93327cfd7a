/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * Chart: the base of every chart view. It keeps the data and settings the app gives it and draws
 * plain shapes only (subclasses: bars, polylines, arcs); no value or axis texts, no animation, no
 * gestures. Members the app calls: setData(T) (keeps the data, recomputes the legend,
 * invalidates), getData(), clear() (drops the data and the legend rows), setNoDataText,
 * setNoDataTextDescription (the two lines an empty chart shows), setDescription,
 * setDescriptionPosition, setMarkerView, getLegend, setExtraOffsets (dp),
 * setDragDecelerationFrictionCoef, setHighlightPerTapEnabled, animateY (only invalidates),
 * getXValue(int). Read-back getters: getNoDataText(), getNoDataTextDescription(),
 * getMarkerView(), isEmpty().
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    private T mData;
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private String mDescription = "Description";
    private float mDescriptionX = Float.NaN;
    private float mDescriptionY = Float.NaN;
    private MarkerView mMarkerView;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mHighlightPerTapEnabled = true;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12f * dp());
    }

    public void setData(T data) {
        mData = data;
        mLegend.computeFrom(data);
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mLegend.computeFrom(null);
        invalidate();
    }

    /** True when there is no data or no data set holds an entry; the chart then shows the no-data texts. */
    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return mNoDataTextDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** The stand-in does not animate: the chart is simply redrawn. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** The x label at {@code index}, or null when there is none. */
    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXValCount()) {
            return null;
        }
        return mData.getXVals().get(index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            float x = getWidth() / 2f;
            float y = getHeight() / 2f;
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, x, y, mTextPaint);
                y += mTextPaint.getTextSize() * 1.5f;
            }
            if (mNoDataTextDescription != null && !mNoDataTextDescription.isEmpty()) {
                canvas.drawText(mNoDataTextDescription, x, y, mTextPaint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft() + mExtraLeft * dp(), getPaddingTop() + mExtraTop * dp(),
                getWidth() - getPaddingRight() - mExtraRight * dp(),
                getHeight() - getPaddingBottom() - mExtraBottom * dp());
        if (content.width() > 0 && content.height() > 0) {
            drawData(canvas, content);
        }
    }

    /** Draws the data inside {@code content}; called only when the chart has entries. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** Pixels per dp. */
    protected float dp() {
        return getResources().getDisplayMetrics().density;
    }
}
