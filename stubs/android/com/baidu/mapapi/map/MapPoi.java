// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// MapPoi, the argument type of BaiduMap.OnMapClickListener.onMapPoiClick. This map has no points of
// interest, so none is ever passed.
package com.baidu.mapapi.map;

public class MapPoi {
    MapPoi() {
    }
}
