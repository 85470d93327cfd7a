// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// BaiduMap, the state of one MapView. It keeps the overlays added (Marker, Polyline, Polygon, in
// order), the info window shown, the map status (target, zoom, visible box), the zoom range, the
// status limits and the click listeners. There are no tiles and no gestures: a test fires clicks
// with performMapClick and performMarkerClick.
//
// Projection (also used by MapView to draw): plain degrees, 256 * 2^zoom px for 360 degrees on both
// axes. The visible box is the view's size around the target (1080 x 1920 px before layout).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    // where a new map opens, as the real map does before the app moves it
    private static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);
    private static final float DEFAULT_ZOOM = 12f;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private InfoWindow infoWindow;
    private MapStatus status;
    private LatLngBounds limits;
    private float maxZoom = 21f;
    private float minZoom = 3f;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
        this.status = statusAt(DEFAULT_TARGET, DEFAULT_ZOOM);
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.toOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        overlays.clear();
        infoWindow = null;
        view.invalidate();
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.invalidate();
    }

    public final void hideInfoWindow() {
        infoWindow = null;
        view.invalidate();
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            status = statusAt(update.bounds.getCenter(), zoomToFit(update.bounds));
        } else if (update.status != null) {
            LatLng target = update.status.target != null ? update.status.target : status.target;
            float zoom = Float.isNaN(update.status.zoom) ? status.zoom : update.status.zoom;
            status = statusAt(target, zoom);
        }
        view.invalidate();
    }

    /** The centre of the map is kept inside these bounds from now on (moved there at once). */
    public final void setMapStatusLimits(LatLngBounds bounds) {
        limits = bounds;
        status = statusAt(status.target, status.zoom);
        view.invalidate();
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = statusAt(status.target, status.zoom);
        view.invalidate();
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- read back by tests (not part of the SDK's calls made by the app) ----

    /** The overlays on the map, in the order they were added. */
    public final List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    /** The info window shown, or null. */
    public final InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** A tap on the map at this point: calls the map click listener, if one is set. */
    public final void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A tap on this marker: calls the marker click listener; false when none is set. */
    public final boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    // ---- status arithmetic ----

    static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    private int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    private int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    private float zoomToFit(LatLngBounds box) {
        double lngSpan = box.northeast.longitude - box.southwest.longitude;
        double latSpan = box.northeast.latitude - box.southwest.latitude;
        double scale = Math.min(lngSpan > 0 ? viewWidth() / lngSpan : Double.MAX_VALUE,
                latSpan > 0 ? viewHeight() / latSpan : Double.MAX_VALUE);
        if (scale == Double.MAX_VALUE) {
            return maxZoom;
        }
        return (float) (Math.log(scale * 360.0 / 256.0) / Math.log(2));
    }

    private MapStatus statusAt(LatLng target, float zoom) {
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        if (limits != null) {
            target = new LatLng(
                    clamp(target.latitude, limits.southwest.latitude, limits.northeast.latitude),
                    clamp(target.longitude, limits.southwest.longitude, limits.northeast.longitude));
        }
        double ppd = pixelsPerDegree(zoom);
        double halfLng = viewWidth() / ppd / 2;
        double halfLat = viewHeight() / ppd / 2;
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(new LatLng(target.latitude - halfLat, target.longitude - halfLng))
                .include(new LatLng(target.latitude + halfLat, target.longitude + halfLng))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
