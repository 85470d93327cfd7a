/*
 * A map screen that carries the floating shortcut menu with its own shortcut, fab6, hidden.
 * initData limits the zoom range and registers a district search callback; on a map click, the
 * callback finds the polygon that contains the point and opens an info window labelled with that
 * polygon's key. sendAllRequest posts a coordinate request and marks the first enterprise
 * returned. The activity's resume, pause and destroy steps are passed on to the MapView.
 */
package com.seltevel.qianxingdata.second.activity;

import android.os.Bundle;
import android.util.Log;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.interf.MyOnMapClickListener;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.second.map.DistricSearch;
import com.seltevel.qianxingdata.second.map.MapUtiles;
import com.seltevel.qianxingdata.second.model.EnterpriseCoordinateModel;
import com.seltevel.qianxingdata.tools.BaiduMapUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Package_Name : com.seltevel.qianxingdata.second.activity
 * @组件功能 :企业分布
 */
public class TestGISActivity extends FabBaseActivity {

    @Bind(R.id.bmapView)
    MapView mMapView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_gis_test);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        //地图初始化
        mMapView.getMap().setMaxAndMinZoomLevel(9, 5);

        new DistricSearch(mMapView, null, new MyOnMapClickListener() {
            @Override
            public void result(Map<String, List<LatLng>> data, LatLng point) {

                // The map's iteration order decides which polygon is tested first. The loop stops
                // at the first polygon that contains the point, so if polygons overlap, only that
                // key gets a window. If no polygon contains the point, every key is logged and
                // nothing is shown.
                Iterator it = data.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    List<LatLng> value = data.get(key);

                    if (SpatialRelationUtil.isPolygonContainsPoint(value, point)) {
                        MapUtiles.addInfoWindow(getBaseContext(), mMapView.getMap(), point, key);
                        break;
                    } else {
                        Log.i("result", key);
                    }
                }
            }
        });
    }

    @Override
    protected void sendAllRequest() {

        // The request is sent only once initData has set up mMapView, since the success callback
        // draws on it.
        sendEnterpriseCoordinate();
    }

    /**
     * @方法名称:sendEnterpriseCoordinate
     *
     * @功能描述:请求企业坐标,并在地图上标记第一个企业
     *
     * @参数列表:
     * @返回值:
     */
    private void sendEnterpriseCoordinate() {

        Map<String, String> params = new HashMap<>();
        params.put("Type", "1");
        params.put("TypeID", "12");

        // Only the first entry in the returned message list is marked on the map; an empty list
        // marks nothing.
        sendGsonRequest("EnterpriseCoordinate", Request.Method.POST, params, EnterpriseCoordinateModel.class, new RequestListener<EnterpriseCoordinateModel>() {

            @Override
            public void success(EnterpriseCoordinateModel bean) {

                if (bean.getMessage().isEmpty()) {
                    return;
                }
                EnterpriseCoordinateModel.Coordinate coordinate = bean.getMessage().get(0).getCoordinate();
                EnterpriseCoordinateModel.Message message = bean.getMessage().get(0);
                // LatLng takes latitude first: X is the latitude and Y the longitude, as the marker
                // map reads them. Both strings must parse as doubles or parseDouble throws.
                LatLng point = new LatLng(Double.parseDouble(coordinate.getX()), Double.parseDouble(coordinate.getY()));
                // The enterprise name from the same first entry labels the info window at the
                // parsed point.
                MapUtiles.addInfoWindow(getApplication(), mMapView.getMap(), point, message.getEnterpriseName());
                BaiduMapUtils.setDefaultCity(mMapView, point);
            }

            @Override
            public void error(VolleyError error) {

                // On failure the error's text is shown as a toast and the map is left unchanged.
                Tools.showToast(getBaseContext(), error.toString());
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The MapView must follow the activity's lifecycle. Each of these three overrides forwards
        // the matching step to it after calling super.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void setFabType() {

        // The value 6 makes setFabVisiable hide fab6, whose target, targetCls[5], is this same
        // class, so the menu never offers to reopen the current screen.
        mFabType = FAB_TYPE_EngeryGIS;
    }
}
