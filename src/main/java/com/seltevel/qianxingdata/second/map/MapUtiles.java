/*
 * Forwards addInfoWindow unchanged to BaiduMapUtils.addInfoWindow and adds no behaviour of its
 * own, so changes to the info window belong there.
 */
package com.seltevel.qianxingdata.second.map;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.seltevel.qianxingdata.tools.BaiduMapUtils;

/**
 * 地图工具：提示框与 BaiduMapUtils 的相同
 */
public class MapUtiles {

    public static void addInfoWindow(Context context, BaiduMap baiduMap, LatLng point, String info) {
        BaiduMapUtils.addInfoWindow(context, baiduMap, point, info);
    }
}
