// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// MarkerOptions, the settings of a Marker: position, icon, z-index (dragging is accepted and not
// modelled).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay toOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("marker position must be set");
        }
        return new Marker(position, icon, zIndex);
    }
}
