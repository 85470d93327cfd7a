// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// Overlay, the base of what BaiduMap.addOverlay returns (Marker, Polyline, Polygon).
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
