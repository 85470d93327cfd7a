package com.github.glomadrian.velocimeterlibrary.utils;

/**
 * A holder to pass to any painter's
 * dynamic values that for example has to
 * use the max value spent on the target
 * to works
 */
public class MaxValue {
  private float max;

  public float getMax() {
    return max;
  }

  public void setMax(float max) {
    this.max = max;
  }
}
