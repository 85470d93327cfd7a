/*
 * Stand-in for the velocimeter library's ProgressVelocimeterPainterImp
 * (com.github.glomadrian:velocimeterlibrary, not served by Maven Central). Draws the progress arc:
 * the part of the 270-degree dial that matches value / max, inset by the margin. The project's
 * BlurProgressVelocimeterPainter extends it and adds a blur to the protected paint.
 */
package com.github.glomadrian.velocimeterlibrary.painter.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.glomadrian.velocimeterlibrary.utils.MaxValue;

public class ProgressVelocimeterPainterImp {

  /** Dial start angle (degrees, clockwise from 3 o'clock) and sweep. */
  public static final float START_ANGLE = 135f;
  public static final float SWEEP_ANGLE = 270f;

  protected Paint paint;
  private final MaxValue maxValue;
  private final int margin;
  private final RectF oval = new RectF();
  private float value;

  public ProgressVelocimeterPainterImp(int color, MaxValue maxValue, int margin, Context context) {
    this.maxValue = maxValue;
    this.margin = margin;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
  }

  public void onSizeChanged(int width, int height) {
    float size = Math.min(width, height);
    float inset = margin + paint.getStrokeWidth() / 2f;
    float left = (width - size) / 2f + inset;
    float top = (height - size) / 2f + inset;
    oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
  }

  public void setValue(float value) {
    this.value = value;
  }

  public void draw(Canvas canvas) {
    float max = maxValue.getMax();
    float ratio = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
    if (ratio > 0 && oval.width() > 0) {
      canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * ratio, false, paint);
    }
  }
}
