/*
 * Static helpers that drive a Baidu MapView or BaiduMap: limiting the viewable region, changing
 * zoom around the current centre, drawing a filled polygon and fitting the view to it, and placing
 * markers that open a text bubble when tapped. Both addMarker overloads store the bubble text as
 * the marker title. Each also installs a map-wide click listener that passes the tapped marker's
 * own position and title to addInfoWindow, so a marker added by either overload shows its own
 * text. No map instance is held here; callers pass the map on every call.
 */
package com.seltevel.qianxingdata.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.model.GisEnergyAnalysisModel;

import java.util.List;

public class BaiduMapUtils {
    private static String info = null;

    //设置地图中心点
    public static void setDefaultCity(MapView mapview, LatLng cenpt) {
        // The limit region is the smallest box that holds only cenpt.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(cenpt);
        mapview.getMap().setMapStatusLimits(builder.build());
    }

    //设置地图中心点及范围
    public static void setDefaultCity(MapView mapview, List<LatLng> lls) {
        // Each point widens the box, so the limit becomes the smallest rectangle containing all of
        // lls.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng ll : lls) {
            builder.include(ll);
        }
        mapview.getMap().setMapStatusLimits(builder.build());
    }

    //设置地图缩放级别
    public static void setMapZoomLevel(MapView mapview, float level) {
        // Keeps the centre of the currently visible bounds and replaces only the zoom, so the view
        // zooms in place rather than jumping.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(mapview.getMap().getMapStatus().bound.getCenter())
                .zoom(level)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mapview.getMap().setMapStatus(mMapStatusUpdate);
    }

    public static void addMapOverLayColor(BaiduMap baiduMap, List<LatLng> polyLines, int color) {
        // The 00 alpha in this colour makes the 10-pixel dotted outline fully transparent. The
        // visible shape comes from the polygon fill below, which uses the caller's colour.
        OverlayOptions ooPolyline11 = new PolylineOptions().width(10)
                .points(polyLines).dottedLine(true).color(Color.parseColor("#00FFFFFF"));
        baiduMap.addOverlay(ooPolyline11);

        //构建用户绘制多边形的Option对象
        OverlayOptions ooPolygon = new PolygonOptions()
                .points(polyLines)
                .fillColor(color);
        //在地图上添加多边形Option，用于显示
        baiduMap.addOverlay(ooPolygon);

        //设置地图中心点以及缩放级别
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : polyLines
                ) {
            builder.include(latLng);
        }

        // Runs after both overlays are added and moves the camera so that the box around all the
        // polygon points fits the view.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

    }

    /**
     * @param context  上下文
     * @param baiduMap 地图
     * @param point    添加提示框坐标点
     * @param info     添加提示内容
     */
    public static void addInfoWindow(Context context, BaiduMap baiduMap, LatLng point, String info) {
        //创建InfoWindow展示的view
        Button button = new Button(context);
        // fromView only renders the button to a bitmap, so its text and background are what show;
        // taps reach the listener below, not the button.
        button.setBackgroundResource(R.drawable.talk_img);
        button.setText(info);
        //创建InfoWindow的点击事件监听者
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            // Tapping the bubble hides it again.
            @Override
            public void onInfoWindowClick() {
                //隐藏InfoWindow
                baiduMap.hideInfoWindow();
            }
        };
        //创建InfoWindow ,传入view， 地理坐标， y轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), point, -47, listener);
        //显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * @param context  上下文
     * @param baiduMap 地图
     * @param gisData  GisEnergyAnalysisModel.EnergyGisData对象
     * @param bd       标记图标
     */
    public static void addMarker(Context context, BaiduMap baiduMap, GisEnergyAnalysisModel.EnergyGisData gisData, BitmapDescriptor bd) {

        // The icon check only logs; the marker is still built whether bd is null or not.
        if (bd != null) {
            Log.i("json", "bd is ok");
        } else {
            Log.i("josn", "bd is null");
        }
        // Without data or coordinates, nothing is added and no listener is installed.
        if (gisData != null && gisData.getCorpLatLng() != null) {
            //构建MarkerOption，用于在地图上添加Marker

            MarkerOptions ooA = new MarkerOptions().position(gisData.getCorpLatLng())
                    .icon(bd)
                    .zIndex(9)
                    .draggable(true);

            //在地图上添加Marker，并显示
            final Marker marker = (Marker) baiduMap.addOverlay(ooA);
            // The title carries the text that the click listener later shows in the bubble.
            marker.setTitle(gisData.getCorpInfo());
            // The map keeps one marker click listener, so each call replaces the previous one.
            // Because the listener reads from the tapped marker and not from gisData, the last one
            // installed still serves every marker.
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    addInfoWindow(context, baiduMap, marker.getPosition(), marker.getTitle());
                    // Returning true marks the click as handled.
                    return true;
                }
            });

            Log.i("json", "gisdata addMarker 1---> " + gisData.getCorpLatLng().toString());
        } else {
            Log.i("json", "gisdata is null");
        }
    }

    /**
     * @param context  上下文
     * @param baiduMap 地图
     * @param ll       坐标点
     * @param info     添加提示内容
     * @param bd       提示图标
     */
    public static void addMarker(Context context, BaiduMap baiduMap, LatLng ll, String info, BitmapDescriptor bd) {

//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions().position(ll)
                .icon(bd)
                .zIndex(9)
                .draggable(true);

        // addOverlay returns the general overlay type; MarkerOptions yields a Marker, so the cast
        // holds.
        final Marker marker = (Marker) baiduMap.addOverlay(ooA);
        marker.setTitle(info);
        // Uses the same replace-on-each-call listener as the other overload, reading position and
        // title from whichever marker is tapped.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                addInfoWindow(context, baiduMap, marker.getPosition(), marker.getTitle());
                return true;
            }
        });
    }
}
