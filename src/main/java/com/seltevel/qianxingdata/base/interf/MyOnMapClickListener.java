package com.seltevel.qianxingdata.base.interf;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Map;

/**
 * Keys name regions with their coordinate lists; the clicked point comes separately.
 */
public interface MyOnMapClickListener {
    /**
     *
     * @param data 行政区数据
     * @param latLng 当前点击点的经纬坐标
     */
    void result(Map<String, List<LatLng>> data,LatLng latLng);
}
