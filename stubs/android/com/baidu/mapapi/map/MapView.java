// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// MapView, a plain view holding one BaiduMap. It draws no tiles: a plain background, then the
// map's polygons and polylines, markers as dots and the info window's view, placed by the map
// status (see BaiduMap for the projection). The lifecycle calls do nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The options are ignored in this stub, while the SDK's MapView applies them to the map it
     * creates.
     */
    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(this);
    }

    /** Used when a layout declares the view. */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub, unlike the SDK, whose MapView resumes, pauses
     * and releases its map rendering through onResume, onPause and onDestroy.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        MapStatus status = map.getMapStatus();
        List<Overlay> overlays = map.getOverlays();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Polygon) {
                Polygon polygon = (Polygon) overlay;
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path(polygon.getPoints(), status, true), paint);
            } else if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getWidth());
                paint.setColor(line.getColor());
                paint.setPathEffect(line.isDottedLine()
                        ? new DashPathEffect(new float[]{3f * line.getWidth(), 2f * line.getWidth()}, 0)
                        : null);
                canvas.drawPath(path(line.getPoints(), status, false), paint);
            }
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Overlay overlay : overlays) {
            // Each marker is drawn as the same red dot and its icon is ignored, whereas the SDK
            // draws the marker's icon image.
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                paint.setColor(0xFFE53935);
                canvas.drawCircle(x(p, status), y(p, status), radius, paint);
            }
        }
        InfoWindow window = map.getInfoWindow();
        if (window != null && window.getBitmapDescriptor() != null
                && window.getBitmapDescriptor().getView() != null) {
            View content = window.getBitmapDescriptor().getView();
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(unspecified, unspecified);
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            LatLng p = window.getPosition();
            canvas.save();
            canvas.translate(x(p, status) - content.getMeasuredWidth() / 2f,
                    y(p, status) + window.yOffset - content.getMeasuredHeight());
            content.draw(canvas);
            canvas.restore();
        }
    }

    private Path path(List<LatLng> points, MapStatus status, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float px = x(points.get(i), status);
            float py = y(points.get(i), status);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private float x(LatLng p, MapStatus status) {
        return (float) (getWidth() / 2.0
                + (p.longitude - status.target.longitude) * BaiduMap.pixelsPerDegree(status.zoom));
    }

    private float y(LatLng p, MapStatus status) {
        return (float) (getHeight() / 2.0
                - (p.latitude - status.target.latitude) * BaiduMap.pixelsPerDegree(status.zoom));
    }
}
