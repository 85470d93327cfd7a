/*
 * Shows energy use on a Baidu map in one of two modes: area mode ("0") shades districts, and
 * company mode ("1") places company markers. A drop-down bar picks the district, the date and the
 * energy type, and an overflow menu switches the mode. Each change sends a GisEnergyAnalysis POST
 * with AreaID, Date and Type, and renderMap caches the reply in gisModel and draws it. In area
 * mode the district outlines come from DistricSearch one at a time: the handler gets the city
 * centre, chains one search per response row, counts the results until requestCount, then colours
 * the polygons. Switching energy type redraws from the cached reply without a new request, because
 * parsing works out the colours and marker icons for all four types.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.MyOnMapClickListener;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.GetDistrictCodeModel;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.base.ui.DataModel;
import com.seltevel.qianxingdata.second.activity.GisActivity;
import com.seltevel.qianxingdata.second.map.DistricSearch;
import com.seltevel.qianxingdata.second.model.GisEnergyAnalysisModel;
import com.seltevel.qianxingdata.second.model.LegendEnergyGis;
import com.seltevel.qianxingdata.tools.BaiduMapUtils;
import com.seltevel.qianxingdata.tools.BaseRequest;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CorpEnergyMapFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Values sent as the request's Type parameter and kept in requestType; AREA selects district
     * shading and CORP selects company markers.
     */
    private static final String AREA = "0";
    private static final String CORP = "1";
    private static final String TAG = CorpEnergyMapFragment.class.getSimpleName();
    /**
     * Keys kept in energyType; the switches in addCorpMarker, addMapOverLayColor and setInfoValues
     * pick the matching colour, icon or label by them.
     */
    private static final String TYPE_COAL = "coal";
    private static final String TYPE_ELECTRICT = "electrict";
    private static final String TYPE_GAS = "gas";
    private static final String TYPE_OTHER = "other";
    private BaiduMapOptions mapOptions;

    /**
     * Menu titles; onOptionsItemSelected tells the items apart by comparing titles with these
     * strings, so a change here changes both the menu and the match.
     */
    private final String ITEM_AREA = "地区能耗分析";
    private final String ITEM_CORP = "企业能耗分析";
    /**
     * Current mode, re-sent with every district, date or type change and read by the handler to
     * decide whether a city-centre message starts district searches.
     */
    private String requestType = AREA;

    private TextView legendTitle;

    private CommonAdapter legendAdapter;

    /**
     * Holds the map and legend; it is handed to the drop-down menu as its content view in
     * initExpandView rather than returned as the fragment's view.
     */
    private View mapLayout;

    private View mContentView;

    private BaiduMap baiduMap;

    private RecyclerView areaReycyleView;
    private CommonRecyclerViewAdapter<DataModel> areaAdapter;
    private List<DataModel> areaDatas;

    private RecyclerView energyTypeRecycpleView;
    private CommonRecyclerViewAdapter energyTypeAdapter;

    private View energyTypeView;

    private DistricSearch districSearch;

    private MapView mapView;
    /**
     * Starts as coal, matching the first row of the type list and the third tab title.
     */
    private String energyType = TYPE_COAL;

    private View mCityView;
    private View dateChooseView;

    EditText beginEdit;

    Button dateConfirmBtn;

    DropDownMenu mDropDownMenu;


    /**
     * Company coordinates collected by parseCorpGisData and cleared at the start of each parse.
     */
    private List<LatLng> lls;

    /**
     * Rows of the legend grid, created in initLegendView and refilled by renderAreaLegend and
     * renderCorpLegend.
     */
    private List<LegendEnergyGis> legendDatas;

    private CustomGridView legendView;

    /**
     * Last successful analysis reply; it stays null until the first one arrives, which is why the
     * redraw paths check it first.
     */
    private GisEnergyAnalysisModel gisModel;

    /**
     * District name passed to the city and district searches; replaced by the name picked in the
     * area list.
     */
    private String city = "贵阳市";

    /**
     * Sent as the Date parameter; initData sets it to the first day of last month and a picked
     * date replaces it.
     */
    private String beginDate;

    /**
     * Caption for the date tab in month-day-year form; empty until a date is picked, so confirming
     * first gives the tab an empty caption.
     */
    private String tabBeginDate = "";

    /**
     * Sent as AreaID; replaced by the picked district's id.
     */
    private String areaID = "2";

    /**
     * Tab titles, in the same order as popupViews in initExpandView: area list, date chooser,
     * energy type list.
     */
    private String[] headers = {"地区", "选择时间", "耗煤量"};

    private List<View> popupViews = new ArrayList<>();

    /**
     * Copy of the district polygon map that arrived when the last area batch finished.
     */
    private Map<String, List<LatLng>> mapDatas = new HashMap<>();

    /**
     * Number of district search results expected in the current area batch, equal to the number of
     * rows in the reply.
     */
    private int requestCount = 0;

    /**
     * True until the first analysis reply is drawn; renderMap uses it to skip the zoom once, since
     * sendAllRequest has already set it.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // SHOW_AS_ACTION_NEVER keeps both items in the overflow menu.
        menu.add(ITEM_AREA).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(ITEM_CORP).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The legend switches before the request goes out, so it changes at once even if the reply
        // fails or has no rows.
        if (ITEM_AREA.equals(item.getTitle())) {
            requestType = AREA;
            renderAreaLegend();
            sendGisEnergyAnalysisRequest(requestType);
        } else if (ITEM_CORP.equals(item.getTitle())) {
            requestType = CORP;
            renderCorpLegend();
            sendGisEnergyAnalysisRequest(requestType);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initMap() {
        GisActivity ga = (GisActivity) getActivity();
        mapLayout = ga.getMapView();
        legendTitle = (TextView) mapLayout.findViewById(R.id.title);
        mapView = (MapView) mapLayout.findViewById(R.id.map_view);
    }

    @Override
    protected View initContentView(LayoutInflater inflater) {
        // Without this call the fragment's options menu callbacks are not made.
        setHasOptionsMenu(true);
        // Inflated with no parent because the DropDownMenu places it as its content in
        // initExpandView.
        mapLayout = inflater.inflate(R.layout.map_layout, null);
        legendTitle = (TextView) mapLayout.findViewById(R.id.title);
        mapView = (MapView) mapLayout.findViewById(R.id.map_view);
        legendView = (CustomGridView) mapLayout.findViewById(R.id.grid_view);
        baiduMap = mapView.getMap();

        mContentView = inflater.inflate(R.layout.fragment_map, null);
        mDropDownMenu = (DropDownMenu) mContentView.findViewById(R.id.dropDownMenu);
        // The area and energy type lists share the recycleview layout, inflated twice so each
        // popup has its own RecyclerView.
        mCityView = inflater.inflate(R.layout.recycleview, null);
        areaReycyleView = (RecyclerView) mCityView.findViewById(R.id.recyclerview);

        dateChooseView = inflater.inflate(R.layout.single_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        energyTypeView = inflater.inflate(R.layout.recycleview, null);
        energyTypeRecycpleView = (RecyclerView) energyTypeView.findViewById(R.id.recyclerview);


        // Only the drop-down container is returned; the map sits inside it.
        return mContentView;
    }

    @Override
    protected void initEvent() {
        // Both clicks go to onClick, which tells them apart by view id.
        beginEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        lls = new ArrayList<>();
        // Handles map taps: results maps district names to outline polygons, and the first polygon
        // containing the tapped point gets an info window with its name; names checked before the
        // match are logged.
        districSearch = new DistricSearch(mapView, handler, new MyOnMapClickListener() {
            @Override
            public void result(Map<String, List<LatLng>> results, LatLng ll) {
                Iterator iterator = results.keySet().iterator();
                while (iterator.hasNext()) {
                    String district = iterator.next().toString();
                    List<LatLng> list = results.get(district);
                    if (SpatialRelationUtil.isPolygonContainsPoint(list, ll)) {
                        BaiduMapUtils.addInfoWindow(getContext(), mapView.getMap(), ll, district);
                        break;
                    }
                    Log.i("result", district);
                }
            }
        });

        // The default query date is the first day of the previous month, also shown in the date
        // field.
        beginDate = Tools.getFirstDayOfLastMonth();
        beginEdit.setText(beginDate);

        // initLegendView must run before renderAreaLegend, which calls notifyDataSetChanged on
        // legendAdapter and would fail while it is null.
        initRecycleView();
        initLegendView();
        renderAreaLegend();
        initExpandView();
    }

    /**
     * Order: load the district list for the area menu, reset to area mode, zoom the map, then
     * fetch the data. The first response skips the zoom because this method has already done it;
     * the default city is searched once the data is there (renderMap).
     */
    @Override
    protected void sendAllRequest() {
        sendDistrictRequest();
        requestType = AREA;
        BaiduMapUtils.setMapZoomLevel(mapView, 9.7F);
        sendGisEnergyAnalysisRequest(requestType);
    }

    private void initExpandView() {
        // Clearing first stops a repeat call from adding the three views twice; their order must
        // match headers.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(dateChooseView);
        popupViews.add(energyTypeView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mapLayout);
    }

    private void initRecycleView() {
        areaDatas = new ArrayList<>();
        areaReycyleView.setLayoutManager(new LinearLayoutManager(getContext()));
        areaAdapter = new CommonRecyclerViewAdapter<DataModel>(getContext(), areaDatas, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder holder, final DataModel model, int position) {
                holder.setText(R.id.textview, model.getGroup());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a district updates the tab caption, city and areaID, then
                        // re-requests in the current mode.
                        mDropDownMenu.setTabText(model.getGroup());
                        mDropDownMenu.closeMenu();
                        city = model.getGroup();
                        areaID = model.getGroupID();
                        sendGisEnergyAnalysisRequest(requestType);
                    }
                });
            }
        };

        areaReycyleView.setAdapter(areaAdapter);

        List<String> energyTypes = new ArrayList<>();
        energyTypes.add("耗煤量");
        energyTypes.add("耗气量");
        energyTypes.add("耗电量");
        energyTypes.add("其他");

        energyTypeRecycpleView.setLayoutManager(new LinearLayoutManager(getContext()));
        energyTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(), energyTypes, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, final String type, final int position) {
                viewHolder.setText(R.id.textview, type);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions follow the order of energyTypes above: 0 coal, 1 gas, 2
                        // electricity, 3 other; tapping "耗气量" at position 1 sets TYPE_GAS.
                        if (position == 0)
                            energyType = TYPE_COAL;
                        if (position == 1)
                            energyType = TYPE_GAS;
                        if (position == 2)
                            energyType = TYPE_ELECTRICT;
                        if (position == 3)
                            energyType = TYPE_OTHER;
                        mDropDownMenu.setTabText(type);
                        mDropDownMenu.closeMenu();
                        // Company info text is rebuilt for the new type before redrawing, so the
                        // new markers carry the matching label.
                        setInfoValues(energyType);
                        // Redraws from gisModel without a request, choosing the redraw by
                        // requestType; nothing is drawn until a reply has been cached.
                        if (!mDropDownMenu.isShowing()) {
                            if (requestType.equals(AREA) && gisModel != null)
                                addMapOverLayColor();
                            else if (requestType.equals(CORP) && gisModel != null)
                                addCorpMarker();
                        }
                    }
                });
            }
        };
        energyTypeRecycpleView.setAdapter(energyTypeAdapter);
    }

    /**
     * Opens a date picker starting at today; the picked date is stored but not sent until the
     * confirm button is pressed.
     */
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 0 becomes January. beginDate is sent when
                        // the date is confirmed.
                        beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        tabBeginDate = "";
                        // Month and day are not padded: monthOfYear 2 and day 5 give "3-5-"
                        // followed by the year.
                        tabBeginDate = tabBeginDate + (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.confirm) {
            // Confirm sets the date tab caption and re-requests with beginDate, whether or not a
            // new date was picked.
            mDropDownMenu.setTabText(tabBeginDate);
            mDropDownMenu.closeMenu();
            sendGisEnergyAnalysisRequest(requestType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu MapView needs the fragment's resume, pause and destroy passed on to it.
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
     * type is captured by the callback, so renderMap draws in the mode this request was sent for
     * even if requestType changes before the reply arrives.
     */
    private void sendGisEnergyAnalysisRequest(final String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AreaID", areaID);
        params.put("Date", beginDate);
        params.put("Type", type);

        sendGsonRequest("GisEnergyAnalysis", Request.Method.POST, params, GisEnergyAnalysisModel.class, new RequestListener<GisEnergyAnalysisModel>() {
            @Override
            public void success(GisEnergyAnalysisModel model) {
                // Only a successful reply with rows is drawn; a successful empty one shows the
                // no-data toast, while a failed one or a network error leaves the map as it is.
                if (model.isSuccess()) {
                    if (!model.getMessage().isEmpty()) {
                        renderMap(type, model);
                    } else
                        Tools.showToast(getContext(), getResources().getString(R.string.no_data));
                }
            }

            @Override
            public void error(VolleyError error) {

            }
        });
    }

    /**
     * The first response skips the zoom because sendAllRequest already did it. Later responses
     * redo it: zoom 11 for companies, 9.7 for areas. In area mode every response searches the
     * default city, whose answer starts the district searches.
     */
    private void renderMap(String type, GisEnergyAnalysisModel model) {
        // Caching the reply lets the energy type list redraw without a new request.
        gisModel = model;
        if (type.equals(CORP)) {
            if (!isFirstLoad) {
                BaiduMapUtils.setMapZoomLevel(mapView, 11.0F);
                districSearch.searchDefaultCity(city, ""); //设置默认显示哪个区域的地图
            } else
                isFirstLoad = false;

            // Parsing must come first, because addCorpMarker only draws rows that parsing gave GIS
            // data.
            parseCorpGisData();
            addCorpMarker();
        } else if (type.equals(AREA)) {
            if (!isFirstLoad) {
                BaiduMapUtils.setMapZoomLevel(mapView, 9.7F);
            } else
                isFirstLoad = false;
            districSearch.searchDefaultCity(city, ""); //设置默认显示哪个区域的地图
            // Resetting count starts a fresh batch; the district searches begin when the
            // city-centre message reaches the handler.
            requestCount = model.getMessage().size();
            count = 0;
        }

    }

    private void searchEnergyGis(final GisEnergyAnalysisModel model, String city) {
        requestCount = model.getMessage().size();
        baiduMap.clear();
    }

    /**
     * Searches the district in row count of the reply with the first palette colour. An index at
     * or past the end, a null model or a null row does nothing, which is how the chain stops: with
     * 3 rows, the third result makes count 3 and searchOneByOne(3) searches nothing.
     */
    private void searchOneByOne(int count, final GisEnergyAnalysisModel model) {
        if (model != null && count < model.getMessage().size() && model.getMessage().get(count) != null)
            districSearch.search(city, model.getMessage().get(count).getDistrict(), Constant.myColors[0], false);
    }


    /**
     * Loads the districts under Pid "1" for the area list; only a successful non-empty reply
     * replaces the list, and errors are only logged.
     */
    private void sendDistrictRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Pid", "1");
        BaseRequest.sendGsonRequest("GetDistrictCode", Request.Method.POST, params, GetDistrictCodeModel.class, new RequestListener<GetDistrictCodeModel>() {
            @Override
            public void success(GetDistrictCodeModel model) {
                if (model.isSuccess())
                    if (!model.getMessage().isEmpty())
                        setupCity(model);
            }

            @Override
            public void error(VolleyError error) {
                Log.i("json", error.toString());
            }
        });
    }

    /**
     * Each district becomes one row, with its name as label and group, its id as groupID (later
     * sent as AreaID), and its code. The old rows are cleared first, not appended to.
     */
    private void setupCity(GetDistrictCodeModel model) {
        areaDatas.clear();
        for (GetDistrictCodeModel.District district : model.getMessage()) {
            DataModel dataModel = new DataModel();
            dataModel.setGroup(district.getName());
            dataModel.setGroupID(district.getId());
            dataModel.setCode(district.getCode());
            dataModel.setChilds(new ArrayList<>());
            areaDatas.add(dataModel);
        }
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches one district's polygon and its four area colours to the first reply row with the
     * same district name. A row with no matching polygon gets nothing here and is skipped when
     * drawing.
     */
    private void parseGisdata(Map.Entry<String, List<LatLng>> entry) {
        for (GisEnergyAnalysisModel.EnergyAnalysisModel data : gisModel.getMessage()) {
            if (!data.getDistrict().equals(entry.getKey()))
                continue;
            // EnergyGisData is an inner class, so it needs an outer GisEnergyAnalysisModel
            // instance to be created.
            GisEnergyAnalysisModel.EnergyGisData gisdata = new GisEnergyAnalysisModel().new EnergyGisData();
            gisdata.setLatLngs(entry.getValue());
            parseGisColor(data, gisdata);
            data.setGisData(gisdata);
            break;
        }
    }

    /**
     * Clears every overlay and adds one marker per row that has GIS data, using the icon worked
     * out for the current energy type.
     */
    private void addCorpMarker() {
        mapView.getMap().clear();
        BitmapDescriptor bd = null;
        if (gisModel != null && !gisModel.getMessage().isEmpty()) {
            for (GisEnergyAnalysisModel.EnergyAnalysisModel data : gisModel.getMessage()) {
                if (data.getGisData() != null) {
                    switch (energyType) {
                        case TYPE_COAL:
                            bd = data.getGisData().getCocalBitmapDescriptor();
                            break;
                        case TYPE_GAS:
                            bd = data.getGisData().getGasBitmapDescriptor();
                            break;
                        case TYPE_ELECTRICT:
                            bd = data.getGisData().getElecBitmapDescriptor();
                            break;
                        case TYPE_OTHER:
                            bd = data.getGisData().getOtherBitmapDescriptor();
                            break;
                        default:
                            break;
                    }
                    BaiduMapUtils.addMarker(getContext(), baiduMap, data.getGisData(), bd);
                }
            }
            if (!lls.isEmpty()) {
            }
        }
    }

    /**
     * Maps a value to one of five icons: 100 and up gives loc_icon_1, 50 up to 100 loc_icon_2, 10
     * up to 50 loc_icon_3, 1 up to 10 loc_icon_4, below 1 loc_icon_5; "75.5" gives loc_icon_2. An
     * empty string, or NaN, which fails every comparison, falls through to pin_2. The cut points
     * match the band edges in renderCorpLegend's labels.
     */
    private BitmapDescriptor calCorpMarkerColor(String valueStr) {
        if (StringUtils.isNotEmpty(valueStr)) {
            float value = Float.parseFloat(valueStr);
            if (value >= 100)
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_icon_1);
            else if (value >= 50 && value < 100)
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_icon_2);
            else if (value >= 10 && value < 50)
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_icon_3);
            else if (value >= 1 && value < 10)
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_icon_4);
            else if (value < 1)
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_icon_5);
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.pin_2);
    }

    /**
     * Tools.convertStrToArray splits each company row's District field. Only rows giving exactly
     * three non-empty parts are used, read as name, latitude and longitude; the others get no GIS
     * data and no marker.
     */
    private void parseCorpGisData() {
        lls.clear();
        for (GisEnergyAnalysisModel.EnergyAnalysisModel data : gisModel.getMessage()) {
            GisEnergyAnalysisModel.EnergyGisData gisdata =
                    new GisEnergyAnalysisModel().new EnergyGisData();

            String[] latlng = Tools.convertStrToArray(data.getDistrict());
            if (latlng == null)
                continue;
            if (latlng.length == 3 && StringUtils.isNotEmpty(latlng[0]) && StringUtils.isNotEmpty(latlng[1]) && StringUtils.isNotEmpty(latlng[2])) {
                // Icons for all four types are set now, so switching type only picks another icon.
                parseCorpMarkerColor(data, gisdata);
                // The label covers only the type selected at parse time; setInfoValues rewrites it
                // when the type changes.
                if (energyType.equals(TYPE_OTHER)) {
                    gisdata.setCorpInfo(getCorpInfo(latlng[0], "其他能耗：" + data.getOther()));
                } else if (energyType.equals(TYPE_COAL)) {
                    gisdata.setCorpInfo(getCorpInfo(latlng[0], "耗煤量：" + data.getCoal()));
                } else if (energyType.equals(TYPE_ELECTRICT)) {
                    gisdata.setCorpInfo(getCorpInfo(latlng[0], "耗电量：" + data.getElectric()));
                } else if (energyType.equals(TYPE_GAS)) {
                    gisdata.setCorpInfo(getCorpInfo(latlng[0], "耗气量：" + data.getGas()));
                }

                gisdata.setCorpName(latlng[0]);
                Log.i("json", latlng[0]);
                // Both coordinate parts must parse as doubles.
                LatLng ll = new LatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[2]));
                lls.add(ll);
                gisdata.setCorpLatLng(ll);
                //地区着色
                parseGisColor(data, gisdata);
                data.setGisData(gisdata);
            }
        }
    }

    private String getCorpInfo(String corpName, String value) {
        String corpInfo = corpName + "\n" + value;
        return corpInfo;
    }

    /**
     * Rewrites the info text of every row with a company name: coal "12" gives the name, a
     * newline, then "耗煤量：12". Area rows have no company name and are left alone.
     */
    private void setInfoValues(String energyType) {
        if (gisModel != null && !gisModel.getMessage().isEmpty()) {
            for (GisEnergyAnalysisModel.EnergyAnalysisModel data : gisModel.getMessage()) {
                String value = "";
                switch (energyType) {
                    case TYPE_COAL:
                        value = "耗煤量：" + data.getCoal();
                        break;
                    case TYPE_GAS:
                        value = "耗气量：" + data.getGas();
                        break;
                    case TYPE_ELECTRICT:
                        value = "耗电量：" + data.getElectric();
                        break;
                    case TYPE_OTHER:
                        value = "其他能耗：" + data.getOther();
                        break;
                    default:
                        break;
                }

                if (data != null && data.getGisData() != null &&
                        StringUtils.isNotEmpty(data.getGisData().getCorpName()) && StringUtils.isNotEmpty(value)) {
                    data.getGisData().setCorpInfo(getCorpInfo(data.getGisData().getCorpName(), value));
                }
            }
        }
    }

    /**
     * Fills all four area colours from calGisColor, one per energy type.
     */
    private int parseGisColor(GisEnergyAnalysisModel.EnergyAnalysisModel data, GisEnergyAnalysisModel.EnergyGisData gisData) {
        gisData.setCocalColor(calGisColor(data.getCoal()));
        gisData.setElecColor(calGisColor(data.getElectric()));
        gisData.setGasColor(calGisColor(data.getGas()));
        gisData.setOtherColor(calGisColor(data.getOther()));
        return 0;
    }

    /**
     * Calls recycleBitmapDescriptor on the row before setting four new icons, one per energy type.
     */
    private void parseCorpMarkerColor(GisEnergyAnalysisModel.EnergyAnalysisModel data, GisEnergyAnalysisModel.EnergyGisData gisData) {
        gisData.recycleBitmapDescriptor();
        gisData.setCocalBitmapDescriptor(calCorpMarkerColor(data.getCoal()));
        gisData.setElecBitmapDescriptor(calCorpMarkerColor(data.getElectric()));
        gisData.setGasBitmapDescriptor(calCorpMarkerColor(data.getGas()));
        gisData.setOtherBitmapDescriptor(calCorpMarkerColor(data.getOther()));
    }

    /**
     * Builds the legend adapter over legendDatas; renderAreaLegend or renderCorpLegend fill the
     * rows and notify this adapter.
     */
    private void initLegendView() {
        legendTitle.setText("地区能耗分析");
        if (legendDatas == null)
            legendDatas = new ArrayList<>();
        else
            legendDatas.clear();
        legendAdapter = new CommonAdapter<LegendEnergyGis>(getContext(), legendDatas, R.layout.legend) {
            @Override
            public void convert(ViewHolder holder, LegendEnergyGis model, int postion) {
                TextView form = holder.getView(R.id.form);
                form.setVisibility(View.VISIBLE);
                form.setBackgroundColor(model.getColor());
                holder.setText(R.id.desc, model.getValue());
            }
        };
        legendView.setAdapter(legendAdapter);
    }

    /**
     * Five company bands, highest first, coloured from MAP_CORP_COLORS.
     */
    private void renderCorpLegend() {
        legendTitle.setText("企业能耗分析");
        if (legendDatas == null)
            legendDatas = new ArrayList<>();
        else
            legendDatas.clear();

        legendDatas.clear();

        legendDatas.add(new LegendEnergyGis("100万以上(吨标准煤)", Constant.MAP_CORP_COLORS[0]));
        legendDatas.add(new LegendEnergyGis("50-100万(吨标准煤)", Constant.MAP_CORP_COLORS[1]));
        legendDatas.add(new LegendEnergyGis("10-50万(吨标准煤)", Constant.MAP_CORP_COLORS[2]));
        legendDatas.add(new LegendEnergyGis("1-10万(吨标准煤)", Constant.MAP_CORP_COLORS[3]));
        legendDatas.add(new LegendEnergyGis("小于1万(吨标准煤)", Constant.MAP_CORP_COLORS[4]));
        legendAdapter.notifyDataSetChanged();
    }

    private void renderAreaLegend() {
        legendTitle.setText("地区能耗分析");
        if (legendDatas == null)
            legendDatas = new ArrayList<>();
        else
            legendDatas.clear();

        legendDatas.add(new LegendEnergyGis("10万以上(吨标准煤)", Constant.myColors[0]));
        legendDatas.add(new LegendEnergyGis("5-10万(吨标准煤)", Constant.myColors[1]));
        legendDatas.add(new LegendEnergyGis("1-5万(吨标准煤)", Constant.myColors[2]));
        legendDatas.add(new LegendEnergyGis("1000-10000(吨标准煤)", Constant.myColors[3]));
        legendDatas.add(new LegendEnergyGis("小于1000(吨标准煤)", Constant.myColors[4]));
        legendAdapter.notifyDataSetChanged();
    }

    /**
     * Picks one of five area colours: 10 and up gives myColors[0], 5 up to 10 myColors[1], 1 up to
     * 5 myColors[2], 0.1 up to 1 myColors[3], below 0.1 myColors[4]; "3" gives myColors[2]. Read
     * in units of ten thousand, these cut points match renderAreaLegend's bands, since 0.1 × 10000
     * = 1000. NaN fails every comparison and also falls through.
     */
    private int calGisColor(String valueStr) {
        if (StringUtils.isNotEmpty(valueStr)) {
            float value = Float.parseFloat(valueStr);
            if (value >= 10)
                return Constant.myColors[0];
            else if (value >= 5 && value < 10)
                return Constant.myColors[1];
            else if (value >= 1 && value < 5)
                return Constant.myColors[2];
            else if (value >= 0.1F && value < 1)
                return Constant.myColors[3];
            else if (value < 0.1)
                return Constant.myColors[4];
        }

        //没有数据时返回最高区间的颜色
        return Constant.myColors[0];
    }

    /**
     * Clears the map and shades each row's polygon with its colour for the current energy type,
     * then resets zoom to 9.7. Rows without GIS data or with an empty outline are skipped.
     */
    private void addMapOverLayColor() {
        mapView.getMap().clear();
        int color = Constant.myColors[0];
        if (gisModel != null && !gisModel.getMessage().isEmpty()) {
            for (GisEnergyAnalysisModel.EnergyAnalysisModel model : gisModel.getMessage()) {
                if (model.getGisData() != null && !model.getGisData().getLatLngs().isEmpty()) {
                    switch (energyType) {
                        case TYPE_GAS:
                            color = model.getGisData().getGasColor();
                            break;
                        case TYPE_OTHER:
                            color = model.getGisData().getOtherColor();
                            break;
                        case TYPE_ELECTRICT:
                            color = model.getGisData().getElecColor();
                            break;
                        case TYPE_COAL:
                            color = model.getGisData().getCocalColor();
                            break;
                    }
                    BaiduMapUtils.addMapOverLayColor(baiduMap, model.getGisData().getLatLngs(), color);
                }
            }
        }
        BaiduMapUtils.setMapZoomLevel(mapView, 9.7F);
    }

    /**
     * Receives DistricSearch results on the looper of the thread that builds the fragment: what 1
     * is one finished district search and what 2 is the city centre.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.what is 1 here, so count rises by one per result before the next district is
                // searched.
                count += msg.what;
                searchOneByOne(count, gisModel);
                // When every district has answered, the map carried by this message is copied into
                // mapDatas, matched to the reply rows and drawn, and count returns to 0 for the
                // next batch.
                if (count == requestCount) {
                    Map<String, List<LatLng>> maps = (Map<String, List<LatLng>>) msg.obj;
                    mapDatas.clear();
                    mapDatas.putAll(maps);
                    for (Map.Entry<String, List<LatLng>> entry : maps.entrySet()) {
                        parseGisdata(entry);
                    }
                    addMapOverLayColor();
                    count = 0;
                }
            } else if (msg.what == 2) {
                LatLng cl = (LatLng) msg.obj;
                // Centres the map on the city; only area mode goes on to search districts,
                // starting at the current count.
                BaiduMapUtils.setDefaultCity(mapView, cl);
                Log.i("json", "setDefaultCity");
                if (requestType.equals(AREA))
                    searchOneByOne(count, gisModel);
            }

            return false;
        }
    });
    /**
     * Counts this fragment's finished district searches. It is reset to 0 when an area response
     * starts a batch (renderMap) and after the last one is drawn.
     */
    private int count = 0;
}
