/*
 * Empty model with only a public no-argument constructor, and no fields or behaviour.
 */
package com.seltevel.qianxingdata.base.chart;

/**
 * Y轴点的模型
 */
public class PointModel {
    public PointModel() {
    }
}
