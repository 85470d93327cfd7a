/*
 * Paints the velocimeter needle as its parent painter does, but sets a normal blur mask of radius
 * 25 on the inherited paint, softening every stroke.
 */
package com.github.glomadrian.velocimeterlibrary.painter.needle;

import android.content.Context;
import android.graphics.BlurMaskFilter;

import com.github.glomadrian.velocimeterlibrary.utils.MaxValue;

public class LineBlurPainter extends NeedlePainterImp {

  public LineBlurPainter(int color, MaxValue maxValue, Context context) {
    super(color, maxValue, context);
    paint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
  }
}
