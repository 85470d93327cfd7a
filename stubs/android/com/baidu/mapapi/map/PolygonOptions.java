// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// PolygonOptions, the settings of a Polygon: points and fill colour.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private int fillColor = 0xFF000000;

    public PolygonOptions() {
    }

    public PolygonOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points must not be null");
        }
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    @Override
    Overlay toOverlay() {
        if (points == null) {
            throw new IllegalArgumentException("polygon points must be set");
        }
        return new Polygon(points, fillColor);
    }
}
