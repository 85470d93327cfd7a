/*
 * Shows a bar chart from the CarbonStatistics request for one area and one day, with two drop-down
 * tabs for choosing the area and the date. initContentView inflates the tab panels and chart
 * content. initData wires the legend grid and the area list, loads the district list and hands the
 * panels to the drop-down menu. sendStatisticalAnalysis posts the current areaID, tradeID and
 * beginDate fields. Choosing an area or picking a date first updates one of those fields and then
 * resends the request. The reply either draws the chart with its legend and ton unit, or clears
 * all three.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.GetDistrictCodeModel;
import com.seltevel.qianxingdata.base.model.LegendModel;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.base.ui.DataModel;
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
import java.util.List;
import java.util.Map;

public class CarbonAreaAnalysisFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as TradeID with every statistics request; nothing in this class reassigns it, so it
     * keeps its default value.
     */
    private String tradeID = Constant.DEFAULT_TRADE_ID;
    /**
     * Sent as AreaID; it starts at the default and is replaced by the GroupID of the tapped area
     * row, which is "1" for the catch-all row.
     */
    private String areaID = Constant.DEFAULT_AREA_ID;
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    EditText beginEdit;
    View dateChooseView;
    Button dateConfirmBtn;
    /**
     * Date tab title in month-day-year form; it stays empty until a date is picked, and the
     * confirm button only retitles the tab when it is non-empty.
     */
    private String tabBeginDate = "";
    /**
     * Tab titles, in the same order as the panels added to popupViews: area first, then date.
     */
    private String[] headers = {"地区", "选择时间"};
    private List<View> popupViews = new ArrayList<>();
    private View mCityView;
    ExpandableListView mExpandCity;
    View mContentView;
    private TextView unitTextView;
    private CustomGridView legendView;
    private CommonAdapter legendAdapter;
    private List<LegendModel> legendDatas;
    private RecyclerView areaReycyleView;
    private CommonRecyclerViewAdapter<DataModel> areaAdapter;
    private List<DataModel> areaDatas;
    private BarChart barChart;
    private Handler handler = new Handler();


    /**
     * Date sent with each request; initData sets it to today, and every picked date replaces it
     * before the request is resent.
     */
    private String beginDate;


    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        // Inflated with no parent; initExpandView later hands these panels and mContentView to the
        // drop-down menu, so it can only run after this method.
        mCityView = inflater.inflate(R.layout.recycleview, null);
        areaReycyleView = (RecyclerView) mCityView.findViewById(R.id.recyclerview);
        dateChooseView = inflater.inflate(R.layout.single_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.barchart_with_legend_layout, null);
        unitTextView = (TextView) mContentView.findViewById(R.id.unit);
        legendView = (CustomGridView) mContentView.findViewById(R.id.legend);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);
        // Only this layout is returned as the fragment root; the chart content inflated above is
        // shown through the drop-down menu.
        View view = inflater.inflate(
                R.layout.fragment_comparative_analysis, null);
        return view;
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The legend and area adapters are created before any request is sent, because the
        // response callbacks clear and refill legendDatas and areaDatas and notify these adapters.
        initLegendView();
        initRecycleView();
        sendDistrictRequest();
        // beginDate is only set here; the chart itself is loaded by sendAllRequest or by a later
        // area or date choice.
        beginDate = Tools.getToday();
        beginEdit.setText(beginDate);
        // Runs last because it passes the already inflated panels and content view to the
        // drop-down menu.
        initExpandView();
    }

    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        sendStatisticalAnalysis();
    }

    //设置地区
    private void initRecycleView() {
        areaDatas = new ArrayList<>();
        areaReycyleView.setLayoutManager(new LinearLayoutManager(getContext()));
        areaAdapter = new CommonRecyclerViewAdapter<DataModel>(getContext(), areaDatas, R.layout.list_item_query) {

            // Each row shows the area name; tapping it retitles the area tab, closes the menu,
            // stores the row's GroupID and reloads the chart for that area.
            @Override
            public void convert(final Context context, CommonRecycleViewHolder holder, final DataModel model, final int position) {
                holder.setText(R.id.textview, model.getGroup());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropDownMenu.setTabText(model.getGroup());
                        mDropDownMenu.closeMenu();
                        // areaID has to change before sendStatisticalAnalysis, because that method
                        // reads the field when it builds its parameters.
                        areaID = model.getGroupID();
                        sendStatisticalAnalysis();

                    }
                });
            }

        };
        areaReycyleView.setAdapter(areaAdapter);
    }


    private void initExpandView() {
        // Cleared first, so a repeated call does not add the two panels twice and put them out of
        // line with headers.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(dateChooseView);
        // 初始化dropDownView
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        // The dialog opens on today's date, taken from a new Calendar, and not on the last picked
        // beginDate.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear is zero-based, so 1 is added: a monthOfYear of
                        // 0 is formatted as month 1.
                        beginDate = Tools
                                .dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Reset before appending, so a second pick replaces the old title;
                        // monthOfYear 2 and dayOfMonth 9 give "3-9-" followed by the year.
                        tabBeginDate = "";
                        tabBeginDate += (monthOfYear + 1) + "-" + dayOfMonth
                                + "-" + year;
                        // Picking a date reloads at once; the confirm button afterwards only
                        // retitles the tab and closes the menu.
                        sendStatisticalAnalysis();
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
                .get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.confirm) {
            // tabBeginDate is empty until a date has been picked, so confirming without one keeps
            // the current tab title but still closes the menu.
            if (StringUtils.isNotEmpty(tabBeginDate)) {
                mDropDownMenu.setTabText(tabBeginDate);
            }
            mDropDownMenu.closeMenu();
        }
    }

    //加载
    private void sendStatisticalAnalysis() {
        // The parameters come from the fields at call time, so callers must set areaID or
        // beginDate before calling; Type is always "0".
        Map<String, String> params = new HashMap<String, String>();
        params.put("Type", "0");
        params.put("AreaID", areaID);
        params.put("TradeID", tradeID);
        params.put("Date", beginDate);
        sendGsonRequest("CarbonStatistics", Request.Method.POST,
                params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
                    @Override
                    public void success(ChartDataModel model) {
                        // A refused or empty answer shows the no-data text, without legend or
                        // unit, instead of rendering.
                        if (model.isSuccess() && !model.getMessage().isEmpty()) {
                            renderChart(model);
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(1);
                            ChartTools.showNoDataText(getContext(), barChart);
                            legendDatas.clear();
                            legendAdapter.notifyDataSetChanged();
                            unitTextView.setText("");
                            Log.i("json", "CarbonStatistics is null");
                        }
                        // Posted after either branch, so handler gets message 1 for every answered
                        // request, while mHandler has already received its own message 1 inside
                        // the branch.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void error(VolleyError e) {
                        // A failed request posts -1 to both handlers and leaves the current chart,
                        // legend and unit text unchanged.
                        handler.sendEmptyMessage(-1);
                        mHandler.sendEmptyMessage(-1);
                    }
                });

    }


    private void renderChart(ChartDataModel model) {
        // The chart is built from the model's message first; turning off bar values and reading
        // the legend both need the built chart, so they come after it.
        MultiChartCreator.barChart(getContext(), barChart, model.getMessage());
        barChart.getBarData().setDrawValues(false);
        renderLegend(barChart);
        unitTextView.setText("(吨)");
        Log.i("json", "CarbonStatistics renderChart is ok");
    }

    private void initLegendView() {
        legendDatas = new ArrayList<>();
        legendAdapter = new CommonAdapter<LegendModel>(getContext(), legendDatas, R.layout.legend_square) {
            @Override
            public void convert(ViewHolder holder, LegendModel model, int position) {
                holder.setText(R.id.desc, model.getName());
                TextView form = holder.getView(R.id.form);
                form.setBackgroundColor(model.getColor());
            }
        };
        legendView.setAdapter(legendAdapter);
    }

    /**
     * Rebuilds the grid legend from the chart's own legend by pairing each color with the label at
     * the same index, so the third color gets getLabel(2).
     */
    private void renderLegend(BarChart barChart) {
        legendDatas.clear();
        int index = 0;
        for (int color : barChart.getLegend().getColors()) {
            LegendModel model = new LegendModel();
            model.setName(barChart.getLegend().getLabel(index));
            model.setColor(color);
            index++;
            legendDatas.add(model);
        }
        legendAdapter.notifyDataSetChanged();
    }

    private void sendDistrictRequest() {
        Map<String, String> params = new HashMap<>();
        // Pid is fixed at "1", the same value setupCity uses as GroupID for its catch-all row.
        params.put("Pid", "1");
        // This call goes through BaseRequest rather than the fragment's sendGsonRequest, and
        // neither callback posts to the handlers; a refused or empty answer leaves the area list
        // empty.
        BaseRequest.sendGsonRequest("GetDistrictCode", Request.Method.POST, params, GetDistrictCodeModel.class, new RequestListener<GetDistrictCodeModel>() {
            @Override
            public void success(GetDistrictCodeModel model) {
                if (model.isSuccess() && !model.getMessage().isEmpty()) {
                    setupCity(model);
                }

            }

            @Override
            public void error(VolleyError e) {
                Log.i("json", e.toString());
            }
        });
    }


    private void setupCity(GetDistrictCodeModel model) {
        // Cleared first, so a repeated district answer replaces the list instead of adding to it.
        areaDatas.clear();
        // Row 0 is always the catch-all entry "不限", with ID and code "1"; tapping it sends AreaID
        // "1".
        DataModel allModel = new DataModel();
        allModel.setGroup("不限");
        allModel.setGroupID("1");
        allModel.setCode("1");
        allModel.setChilds(new ArrayList<>());
        areaDatas.add(allModel);
        // Each district becomes one row after the catch-all, in reply order and with an empty
        // child list, so a reply of five districts gives six rows.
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
}
