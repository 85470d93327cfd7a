// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// PolylineOptions, the settings of a Polyline: points, width (px), colour, dotted.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int width = 5;
    private int color = 0xFF000000;
    private boolean dotted;

    public PolylineOptions() {
    }

    public PolylineOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points must not be null");
        }
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    @Override
    Overlay toOverlay() {
        if (points == null) {
            throw new IllegalArgumentException("polyline points must be set");
        }
        return new Polyline(points, width, color, dotted);
    }
}
