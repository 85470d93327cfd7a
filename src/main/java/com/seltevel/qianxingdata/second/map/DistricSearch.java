/*
 * Wraps Baidu district search so a caller can fetch a district's boundary, optionally draw it on
 * the map, and get answers through an Android Handler. search() and searchDefaultCity() each set a
 * new result listener on the one shared DistrictSearch and then start a query. Answers arrive
 * later as what=1 with the stored boundaries or what=2 with a center point. Boundaries collect in
 * one map keyed by the result's city name. That same map goes to MyOnMapClickListener on every map
 * tap once it holds an entry, so taps report nothing until a search has stored a boundary.
 */
package com.seltevel.qianxingdata.second.map;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.seltevel.qianxingdata.base.interf.MyOnMapClickListener;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistricSearch implements BaiduMap.OnMapClickListener {
    private DistrictSearch mDistrictSearch;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Handler handler;

    /**
     * Boundary points per city name as reported by the search result; this map instance itself is
     * put in each what=1 message and handed to the click listener, so all three see the same
     * contents.
     */
    private Map<String,List<LatLng>> results;
    private MyOnMapClickListener mapClickListener;
    private String city;
    private String dis;
    private static int[] myColors = {
            Color.parseColor("#33ff00"),
            Color.parseColor("#FFFF00"),
            Color.parseColor("#6699ff"),
            Color.parseColor("#FF00FF"),
            Color.parseColor("#006400")
    };

    /**
     * Creates the search client and registers this object for map taps so they reach onMapClick.
     */
    public DistricSearch(MapView mapView,Handler handler,MyOnMapClickListener listener) {
        this.mDistrictSearch = DistrictSearch.newInstance();
        this.mapClickListener = listener;
        this.mMapView = mapView;
        this.mBaiduMap = mapView.getMap();
        mBaiduMap.setOnMapClickListener(this);
        this.handler=handler;
        results = new HashMap<>();
        results.clear();
    }

    /**
     * Returns this so calls can be chained; the color and overlay flag are captured by the
     * listener set for this call.
     */
    public DistricSearch search(String city, final String district, final int color, final boolean isAddOverLay) {
        this.city=city;
        this.dis=district;
        mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            public void onGetDistrictResult(DistrictResult districtResult) {
            if (null != districtResult) {
                if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<LatLng> polyLines = districtResult.getPolylines();
                    // A successful answer without boundary points ends here, so no what=1 message
                    // is posted for it.
                    if (polyLines == null) {
                        return;
                    }

                    // Only the first boundary per city name is kept: if two searched districts
                    // report the same city name, the first list is stored and the second ignored.
                    // Results with an empty city name are not stored.
                    if (!results.containsKey(districtResult.getCityName())&& StringUtils.isNotEmpty(districtResult.getCityName())) {
                        Log.i("results",districtResult.getCityName() +"---"+ polyLines.size());
                        results.put(districtResult.getCityName(),polyLines);
                    }
                    if (isAddOverLay){
                        // Draws the outline as a dotted line of width 10 in the first shared
                        // constant color, then a polygon over the same points filled with the
                        // caller's color.
                        OverlayOptions ooPolyline11 = new PolylineOptions().width(10)
                                .points(polyLines).dottedLine(true).color(Constant.myColors[0]);
                        mBaiduMap.addOverlay(ooPolyline11);
                        OverlayOptions ooPolygon = new PolygonOptions().points(polyLines).fillColor(color);
                        mBaiduMap.addOverlay(ooPolygon);

                        // Moves the camera to the smallest bounds enclosing every boundary point
                        // so the whole district is in view.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (LatLng latLng : polyLines) {
                            builder.include(latLng);
                        }
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                        mBaiduMap.setMapStatus(u);
                    }

                } else {
                    Log.i("results",districtResult.error+"-----error");
                }
                // Also posted after an error, so the handler gets what=1 with the map as it stood,
                // possibly empty; a null result posts nothing.
                Message msg=new Message();
                msg.what=1;
                msg.obj=results;
                handler.sendMessage(msg);
            }

            }
        });
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city).districtName(district));
        return this;
    }

    /**
     * Posts what=2 carrying the district's center point instead of a boundary; a null result posts
     * nothing, as in search(). The listener set here replaces the one from search().
     */
    public void searchDefaultCity(String city, final String district) {
        this.city=city;
        this.dis=district;
        mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            public void onGetDistrictResult(DistrictResult districtResult) {
                if (null == districtResult) {
                    return;
                }
                Message msg=new Message();
                msg.what=2;
                msg.obj=districtResult.getCenterPt();
                handler.sendMessage(msg);
            }
        });
        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city).districtName(district));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Taps with no listener, no position, or before any boundary is stored are only logged.
        if (mapClickListener!=null&&latLng!=null&&!results.isEmpty()){
            mapClickListener.result(results,latLng);
        }else{
            Log.i("tag", "onMapClick error");
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // POI taps get no handling here and return false.
        return false;
    }
}
