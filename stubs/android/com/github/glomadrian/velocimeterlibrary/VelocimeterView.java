/*
 * Stand-in for the velocimeter library's VelocimeterView (com.github.glomadrian:velocimeterlibrary,
 * not served by Maven Central). A gauge: a grey 270-degree dial, over it the progress arc and the
 * needle drawn by the project's BlurProgressVelocimeterPainter and LineBlurPainter (a glow), with
 * their base painters drawing the sharp arc and needle over it; all share one MaxValue. setMax(int)
 * sets that maximum; setValue(float, boolean) sets the value at once (the animate flag is ignored).
 * getValue() and getMax() read the state back for tests.
 */
package com.github.glomadrian.velocimeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.glomadrian.velocimeterlibrary.painter.needle.LineBlurPainter;
import com.github.glomadrian.velocimeterlibrary.painter.needle.NeedlePainterImp;
import com.github.glomadrian.velocimeterlibrary.painter.progress.BlurProgressVelocimeterPainter;
import com.github.glomadrian.velocimeterlibrary.painter.progress.ProgressVelocimeterPainterImp;
import com.github.glomadrian.velocimeterlibrary.utils.MaxValue;

public class VelocimeterView extends View {

  private static final int DEFAULT_SIZE_DP = 120;

  private final MaxValue maxValue = new MaxValue();
  private final LineBlurPainter needlePainter;
  private final BlurProgressVelocimeterPainter progressPainter;
  private final ProgressVelocimeterPainterImp sharpProgressPainter;
  private final NeedlePainterImp sharpNeedlePainter;
  private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF dialOval = new RectF();
  private final int margin;
  private float value;

  public VelocimeterView(Context context) {
    this(context, null);
  }

  public VelocimeterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VelocimeterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = context.getResources().getDisplayMetrics().density;
    margin = (int) (8 * density);
    maxValue.setMax(100);
    progressPainter = new BlurProgressVelocimeterPainter(Color.rgb(0x00, 0xbc, 0xd4), maxValue, margin, context);
    needlePainter = new LineBlurPainter(Color.rgb(0xff, 0x57, 0x22), maxValue, context);
    sharpProgressPainter = new ProgressVelocimeterPainterImp(Color.rgb(0x00, 0xbc, 0xd4), maxValue, margin, context);
    sharpNeedlePainter = new NeedlePainterImp(Color.rgb(0xff, 0x57, 0x22), maxValue, context);
    dialPaint.setStyle(Paint.Style.STROKE);
    dialPaint.setStrokeWidth(8 * density);
    dialPaint.setColor(Color.LTGRAY);
    // blur mask filters draw only in software
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  public void setMax(int max) {
    maxValue.setMax(max);
    invalidate();
  }

  public int getMax() {
    return (int) maxValue.getMax();
  }

  public void setValue(float value, boolean animate) {
    this.value = value;
    progressPainter.setValue(value);
    needlePainter.setValue(value);
    sharpProgressPainter.setValue(value);
    sharpNeedlePainter.setValue(value);
    invalidate();
  }

  public float getValue() {
    return value;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    progressPainter.onSizeChanged(w, h);
    needlePainter.onSizeChanged(w, h);
    sharpProgressPainter.onSizeChanged(w, h);
    sharpNeedlePainter.onSizeChanged(w, h);
    float size = Math.min(w, h);
    float inset = margin + dialPaint.getStrokeWidth() / 2f;
    float left = (w - size) / 2f + inset;
    float top = (h - size) / 2f + inset;
    dialOval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (dialOval.width() > 0) {
      canvas.drawArc(dialOval, 135f, 270f, false, dialPaint);
    }
    progressPainter.draw(canvas);
    needlePainter.draw(canvas);
    sharpProgressPainter.draw(canvas);
    sharpNeedlePainter.draw(canvas);
  }
}
