/*
 * Stand-in for the velocimeter library's NeedlePainterImp (com.github.glomadrian:velocimeterlibrary,
 * not served by Maven Central). Draws the gauge needle: a line from the centre towards the point
 * of the 270-degree dial that matches value / max. The project's LineBlurPainter extends it and
 * adds a blur to the protected paint.
 */
package com.github.glomadrian.velocimeterlibrary.painter.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.glomadrian.velocimeterlibrary.utils.MaxValue;

public class NeedlePainterImp {

  /** Dial start angle (degrees, clockwise from 3 o'clock) and sweep. */
  public static final float START_ANGLE = 135f;
  public static final float SWEEP_ANGLE = 270f;

  protected Paint paint;
  private final MaxValue maxValue;
  private float value;
  private int width;
  private int height;

  public NeedlePainterImp(int color, MaxValue maxValue, Context context) {
    this.maxValue = maxValue;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
  }

  public void onSizeChanged(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setValue(float value) {
    this.value = value;
  }

  public void draw(Canvas canvas) {
    if (width <= 0 || height <= 0) {
      return;
    }
    float max = maxValue.getMax();
    float ratio = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
    double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * ratio);
    float cx = width / 2f;
    float cy = height / 2f;
    float length = Math.min(width, height) / 2f * 0.7f;
    canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)),
        cy + (float) (length * Math.sin(angle)), paint);
  }
}
