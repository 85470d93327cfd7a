/*
 * Shows enterprise locations as markers on a Baidu map, either for a district picked from a
 * one-tab drop-down menu or for one enterprise picked on the enterprise query screen.
 * initContentView builds the MapView and menu. initData creates the district adapter and
 * districSearch. sendAllRequest then loads the districts and a first set of points; it must come
 * last because those callbacks use areaAdapter and districSearch. Each selection sets requestType
 * and requestID and calls sendEnterpriseCoordinate, whose reply renderCorpMarker draws and
 * recentres.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.MyOnMapClickListener;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.GetDistrictCodeModel;
import com.seltevel.qianxingdata.base.ui.DataModel;
import com.seltevel.qianxingdata.second.activity.GisActivity;
import com.seltevel.qianxingdata.second.map.DistricSearch;
import com.seltevel.qianxingdata.second.model.EnterpriseCoordinateModel;
import com.seltevel.qianxingdata.third.activity.EnterpriseQueryActivity;
import com.seltevel.qianxingdata.tools.BaiduMapUtils;
import com.seltevel.qianxingdata.tools.BaseRequest;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业带有标注的界面
 */

public class CorpMarkMapFragment extends BaseFragment {
  private static final String TAG=CorpMarkMapFragment.class.getSimpleName();
  //请求类型：0为按地区查询，1为具体到某个企业
  private static final String AREA_ID_MARK="0";
  private static final String CORP_ID_MARK="1";

  /**
   * Its single tab shows the chosen district's name, and initExpandView places mapView in its
   * content area.
   */
  DropDownMenu mDropDownMenu;
  private String city="贵阳市";

  private String[] headers = {"地区"};
  private List<View> popupViews = new ArrayList<>();
  private RecyclerView areaReycyleView;

  private String areaID="2";

  private CommonRecyclerViewAdapter<DataModel> areaAdapter;
  /**
   * Backing list shared with areaAdapter; setupCity clears and refills this same object, so
   * swapping in a new list would leave the adapter showing the old one.
   */
  private List<DataModel> areaDatas;

  private View mContentView;
  private View mCityView;
  /**
   * Created in initData and read by renderCorpMarker in area mode only.
   */
  private DistricSearch districSearch;

  /**
   * With requestID, this pair is sent as Type and TypeID. The defaults make the first request an
   * area query for id "1". A district tap sets area mode and a returned CorpID sets enterprise
   * mode, and each mode lasts until the other event replaces it.
   */
  private String requestType=AREA_ID_MARK;
  private String requestID="1";
  /**
   * Owned by the host GisActivity; the cast in initContentView throws ClassCastException under any
   * other host.
   */
  private RelativeLayout searchView;

  private  BaiduMap mBaiduMap;
  private static int count=0;
  private MapView mapView;
  private BaiduMapOptions mapOptions;

  //地区检索结果：将地图定位到返回的中心点
  private  Handler handler=new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
     // Only message 2 is handled, and its obj must be a LatLng on which the map is recentred; this
     // handler is given to DistricSearch in initData.
     if(msg.what == 2){
       LatLng center=(LatLng) msg.obj;
       BaiduMapUtils.setDefaultCity(mapView,center);
     }
      return false;
    }
  });

  /**
   * 初始化多项选择控件
   */
  private void initExpandView() {

      areaDatas=new ArrayList<>();
      areaReycyleView.setLayoutManager(new LinearLayoutManager(getContext()));
      areaAdapter=new CommonRecyclerViewAdapter<DataModel>(getContext(),areaDatas,R.layout.list_item_query) {
        @Override
        public void convert(Context context, CommonRecycleViewHolder holder, final DataModel model, int position) {
          holder.setText(R.id.textview,model.getGroup());
          holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A tap names the tab after the district, closes the menu, switches to area mode
              // with its id and refetches; city is read again when the markers are redrawn.
              mDropDownMenu.setTabText(model.getGroup());
              mDropDownMenu.closeMenu();
              city=model.getGroup();
              areaID=model.getGroupID();
              requestID=areaID;
              requestType=AREA_ID_MARK;
              sendEnterpriseCoordinate();
            }
          });
        }
      };
      areaReycyleView.setAdapter(areaAdapter);

    popupViews.clear();
    popupViews.add(mCityView);
    mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mapView);
  }

  /**
   * 发送请求-获取行政地区数据
   */
  private void sendDistrictRequest() {
    Map<String,String> params=new HashMap<>();
    params.put("Pid","1");
    // The district list is fetched with a fixed Pid of "1", whatever district is selected. Only a
    // successful, non-empty reply replaces the menu entries; a network error is just logged.
    BaseRequest.sendGsonRequest("GetDistrictCode", Request.Method.POST, params, GetDistrictCodeModel.class, new RequestListener<GetDistrictCodeModel>() {
      @Override
      public void success(GetDistrictCodeModel response) {
        if (response.isSuccess()){
          List<GetDistrictCodeModel.District> datas=response.getMessage();
          if (!datas.isEmpty()){
            setupCity(response);
          }
        }
      }

      @Override
      public void error(VolleyError e) {
        Log.i("json",e.toString());
      }
    });
  }

  /**
   * Rebuilds the entries in reply order: name becomes the shown group, id becomes groupID (later
   * sent as TypeID), and children start empty.
   */
  private void setupCity(GetDistrictCodeModel result) {
    areaDatas.clear();
    for (GetDistrictCodeModel.District d:result.getMessage()) {
      DataModel data=new DataModel();
      data.setGroup(d.getName());
      data.setGroupID(d.getId());
      data.setCode(d.getCode());
      data.setChilds(new ArrayList<>());
      areaDatas.add(data);
    }
    areaAdapter.notifyDataSetChanged();
  }

  @Override
  protected View initContentView(LayoutInflater inflater) {
    mapView = new MapView(getActivity(), mapOptions);
    mContentView = inflater.inflate(R.layout.fragment_map, null);
    mDropDownMenu = (DropDownMenu) mContentView.findViewById(R.id.dropDownMenu);
    mCityView = inflater.inflate(R.layout.recycleview, null);
    areaReycyleView = (RecyclerView) mCityView.findViewById(R.id.recyclerview);
    GisActivity activity=(GisActivity)getActivity();
    searchView=activity.getSearchView();
    mBaiduMap=mapView.getMap();
    return mContentView;
  }

  @Override
  protected void initEvent() {
    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      Intent intent=new Intent();
        intent.putExtra("baidumap",true);
        intent.setClass(getActivity(),EnterpriseQueryActivity.class);
        startActivityForResult(intent,0);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 0 with RESULT_OK and a non-empty CorpID switches to enterprise mode and
    // refetches; otherwise the markers and mode stay as they are.
    if(requestCode==0){
      if(resultCode==Activity.RESULT_OK && data!=null){
        String corpID=data.getStringExtra("CorpID");
        if(StringUtils.isNotEmpty(corpID)){
          //设置请求类型为具体到某个企业
          requestType=CORP_ID_MARK;
          requestID=corpID;
          sendEnterpriseCoordinate();
        }
      }
    }
  }

  @Override
  protected void initData() {
   initExpandView();
   districSearch=new DistricSearch(mapView, handler, new MyOnMapClickListener() {
     @Override
     public void result(Map<String, List<LatLng>> dists, LatLng center) {
     }
   });
  }

  @Override
  protected void sendAllRequest() {
    // Both requests go out without waiting for each other, so their replies may arrive in either
    // order.
    sendDistrictRequest();
    sendEnterpriseCoordinate();
  }

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * 请求企业坐标数据
   */
  private void sendEnterpriseCoordinate(){
    Map<String,String> params=new HashMap<>();
    params.put("Type",requestType);
    params.put("TypeID",requestID);
    // A network error is shown as a toast. A success with no points shows a "no data" toast.
    NetUtils.sendGsonRequest("EnterpriseCoordinate", Request.Method.POST, params, EnterpriseCoordinateModel.class, new RequestListener<EnterpriseCoordinateModel>() {
      @Override
      public void success(EnterpriseCoordinateModel response) {
        if (response.isSuccess()){
         if(!response.getMessage().isEmpty()){
           renderCorpMarker(response);
         }else {
           Tools.showToast(getContext(),getResources().getString(R.string.no_data), Gravity.CENTER);
         }
        }
      }

      @Override
      public void error(VolleyError error) {
        Tools.showToast(mapView.getContext(),error.toString());
      }
    });
  }

  /**
   * 企业坐标渲染
   * @param response 企业坐标信息
   */
  private void renderCorpMarker(EnterpriseCoordinateModel response) {
    //返回的要渲染的坐标点
    List<LatLng> lls=GetLLS(response);
    // Clearing first makes each reply replace the previous markers rather than add to them.
    mBaiduMap.clear();
    //设置地图显示的中心坐标
    BaiduMapUtils.setMapZoomLevel(mapView, 11);
    // Index i pairs each point with its enterprise name, since GetLLS builds lls in message order
    // and at the same size.
    for (int i = 0; i < response.getMessage().size(); i++) {
      BaiduMapUtils.addMarker(getContext(),mapView.getMap(),
              lls.get(i),response.getMessage().get(i).getEnterpriseName(), BitmapDescriptorFactory.fromResource(R.mipmap.loc_icon_1));

    }
    //如果是请求单个企业的坐标数据，就按照单个企业去处理地图的地理范围
    //在这里就只有一个企业去处理了。
    if(requestType.equals(CORP_ID_MARK)){
      // Enterprise mode fits the map to the points themselves; area mode instead has districSearch
      // look up the selected city name, with an empty second argument.
      BaiduMapUtils.setDefaultCity(mapView,lls);
    }else {
      districSearch.searchDefaultCity(city,"");
    }
  }

  /**
   * 获取LatLngs集合
   * @param response 企业坐标信息
   * @return 企业坐标点列表
   */
  private List<LatLng> GetLLS(EnterpriseCoordinateModel response) {
    // Builds one LatLng per message, in order, with X as the first argument (latitude) and Y as
    // the second; X "26.5" and Y "106.7" give LatLng(26.5, 106.7). A string that does not parse as
    // a double throws NumberFormatException before the map is cleared, so the old markers stay.
    List<LatLng> lls=new ArrayList<>();
    for (EnterpriseCoordinateModel.Message m:response.getMessage()){
      EnterpriseCoordinateModel.Coordinate c=m.getCoordinate();
      LatLng ll=new LatLng(Double.parseDouble(c.getX()),Double.parseDouble(c.getY()));
      lls.add(ll);
    }
    return lls;
  }
}
