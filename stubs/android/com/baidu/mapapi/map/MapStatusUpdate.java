// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// MapStatusUpdate, a change of the map status for BaiduMap.setMapStatus: a new status, or a box to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }
}
