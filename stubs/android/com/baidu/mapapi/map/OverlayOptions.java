// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// OverlayOptions, the base of MarkerOptions, PolylineOptions and PolygonOptions; each makes the
// overlay that BaiduMap.addOverlay keeps and returns.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay toOverlay();
}
