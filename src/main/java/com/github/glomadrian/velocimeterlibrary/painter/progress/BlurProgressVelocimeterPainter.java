/*
 * Draws the progress indicator as its parent painter does, but sets a normal blur mask of radius
 * 45 on the inherited paint so every stroke it draws is softened.
 */
package com.github.glomadrian.velocimeterlibrary.painter.progress;

import android.content.Context;
import android.graphics.BlurMaskFilter;

import com.github.glomadrian.velocimeterlibrary.utils.MaxValue;

public class BlurProgressVelocimeterPainter extends ProgressVelocimeterPainterImp {

  public BlurProgressVelocimeterPainter(int color, MaxValue maxValue, int extraMargin,
      Context context) {
    super(color, maxValue, extraMargin, context);
    paint.setMaskFilter(new BlurMaskFilter(45, BlurMaskFilter.Blur.NORMAL));
  }
}
