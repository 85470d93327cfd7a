/*
 * Shows a bar chart of carbon statistics for one area, one trade and one date, chosen through a
 * three-tab drop-down menu whose panels are a district list, an expandable trade list and a
 * single-date picker. initContentView inflates the panels and the chart content, and initData
 * installs them in mDropDownMenu, sets today's date and starts the district request. Each
 * selection changes one of the shared fields areaID, tradeID or beginDate and calls
 * sendStatisticalAnalysis. That method posts all three fields and then either redraws the chart,
 * legend and unit, or shows the no-data text. Load state is reported through updateLoad and the
 * two handlers.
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
import com.seltevel.qianxingdata.base.ui.Child;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.base.ui.DataModel;
import com.seltevel.qianxingdata.base.ui.TradeExpandableListViewCreator;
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

public class CarbonTradeAnalysisFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as the Type parameter of every CarbonStatistics request.
     */
    private static final String REQUEST_TRADE = "1";

    /**
     * Filled by the generated ViewBinder and null before binding; initExpandView and every
     * selection listener depend on it.
     */
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private BarChart barChart;


    private View mCityView;
    private CommonRecyclerViewAdapter<DataModel> areaAdapter;
    private List<DataModel> areaDatas;
    private RecyclerView areaReycyleView;


    private View mTradeView;
    ExpandableListView mExpandTrade;
    private TradeExpandableListViewCreator tradeExpand;


    /**
     * Rebuilt from the chart's own legend after each render, so the grid matches the colors the
     * chart assigned.
     */
    private List<LegendModel> legendDatas;
    private CommonAdapter legendAdapter;
    private CustomGridView legendView;
    //内容
    View mContentView;
    private TextView unitTextView;

    View dateChooseView;
    /**
     * Replaced by trade selections; the "all" entry restores this default.
     */
    private String tradeID = Constant.DEFAULT_TRADE_ID;
    /**
     * Replaced by area selections; the first area row sets it to "1".
     */
    private String areaID = Constant.DEFAULT_AREA_ID;
    EditText beginEdit;
    /**
     * Stays empty until a date is picked, so pressing confirm before any pick leaves the date tab
     * title unchanged.
     */
    private String tabBeginDate = "";

    /**
     * Set to Tools.getToday() in initData and to dateFormat output after a pick; sent as the Date
     * parameter and null until initData runs.
     */
    private String beginDate;    //起始日期
    Button dateConfirmBtn;

    /**
     * Order must match popupViews in initExpandView, since tab i opens panel i.
     */
    private String headers[] = {"地区", "行业", "选择时间"};
    private List<View> popupViews = new ArrayList<>();
    private Handler handler = new Handler();

    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        // Inflated without a parent because the panels are attached later by setDropDownMenu.
        mCityView = inflater.inflate(R.layout.recycleview, null);
        areaReycyleView = (RecyclerView) mCityView.findViewById(R.id.recyclerview);

        dateChooseView = inflater.inflate(R.layout.single_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.barchart_with_legend_layout, null);
        unitTextView = (TextView) mContentView.findViewById(R.id.unit);
        legendView = (CustomGridView) mContentView.findViewById(R.id.legend);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);


        mTradeView = inflater.inflate(R.layout.trade_content_view, null);
        mExpandTrade = (ExpandableListView) mTradeView.findViewById(R.id.expandableListView);
        // Only this view is returned as the fragment root; the other inflated views reach the
        // screen through mDropDownMenu.
        return inflater.inflate(R.layout.fragment_statistical_analysis, null);
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before sendDistrictRequest so areaDatas and areaAdapter exist when setupCity
        // handles the response.
        initRecycleView();
        sendDistrictRequest();
        initExpandView();

        beginDate = Tools.getToday();

        beginEdit.setText(beginDate);
        initLegendView();
    }

    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        // tradeExpand is created in initExpandView, so this relies on initData having run first.
        tradeExpand.create(getContext(), mExpandTrade, handler, true);
        sendStatisticalAnalysis();
    }

    private void initRecycleView() {
        areaDatas = new ArrayList<>();
        areaReycyleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows one district group, and clicking it selects that area.
        areaAdapter = new CommonRecyclerViewAdapter<DataModel>(getContext(), areaDatas, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder holder, final DataModel model, int position) {
                holder.setText(R.id.textview, model.getGroup());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab is renamed and the menu closed before areaID changes, and the
                        // request runs last so it carries the new area.
                        mDropDownMenu.setTabText(model.getGroup());
                        mDropDownMenu.closeMenu();
                        areaID = model.getGroupID();
                        sendStatisticalAnalysis();
                    }
                });
            }
        };
        areaReycyleView.setAdapter(areaAdapter);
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

    private void renderLegend(BarChart barChart) {
        legendDatas.clear();
        // Colors and labels come from the same legend and are paired by index, so label i names
        // color i.
        int[] colors = barChart.getLegend().getColors();
        int index = 0;
        for (int color : colors) {
            LegendModel legendModel = new LegendModel();
            legendModel.setName(barChart.getLegend().getLabel(index));
            legendModel.setColor(color);
            index++;
            legendDatas.add(legendModel);
        }
        legendAdapter.notifyDataSetChanged();

    }

    /**
     * Registers both trade listeners, then hands the three panels and the chart content to
     * mDropDownMenu.
     */
    private void initExpandView() {
        tradeExpand = new TradeExpandableListViewCreator();
        tradeExpand.setOnItemClickListener(new TradeExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // A non-empty nickname is preferred over the child's own name for the tab title.
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                tradeID = child.getChildID();
                sendStatisticalAnalysis();
            }
        });
        tradeExpand.setOnAllClickListener(new TradeExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                // Resets the tab to its header text along with the default trade ID.
                mDropDownMenu.setTabText("行业");
                mDropDownMenu.closeMenu();
                tradeID = Constant.DEFAULT_TRADE_ID;
                sendStatisticalAnalysis();
            }
        });

        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(mTradeView);
        popupViews.add(dateChooseView);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1 before formatting.
                        beginDate = dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Cleared first so that repeated picks do not append to the previous text.
                        tabBeginDate = "";
                        // The tab shows month-day-year without padding: zero-based month 2 and day
                        // 7 give "3-7-" followed by the year, while beginDate gets "-03-07" after
                        // the year.
                        tabBeginDate += (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                        sendStatisticalAnalysis();
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // The dialog opens on the current date.
        dpd.setTitle("选择时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.confirm) {
            // Confirm only renames the tab and closes it; the request was already sent when the
            // date was set.
            if (StringUtils.isNotEmpty(tabBeginDate)) {
                mDropDownMenu.setTabText(tabBeginDate);
            }
            mDropDownMenu.closeMenu();
        }
    }

    /**
     * Pads single-digit month and day to two digits: year y, month 3 and day 7 give "y-03-07", and
     * 12 and 25 stay as "12" and "25".
     */
    private String dateFormat(int _year, int _month, int _day) {
        String year = "" + _year;
        String month = "" + _month;
        String day = "" + _day;
        if (StringUtils.isNotEmpty(year) && StringUtils.isNotEmpty(month)  && StringUtils.isNotEmpty(day) ) {
            if (month.length() == 1) {
                month = "0" + month;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }
            return year + "-" + month + "-" + day;
        }
        return "";
    }


    private void sendStatisticalAnalysis() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Type", REQUEST_TRADE);
        params.put("Date", beginDate);
        params.put("AreaID", areaID);
        params.put("TradeID", tradeID);
        sendGsonRequest("CarbonStatistics", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel model) {
                // On success with data, the chart is drawn before mHandler is signalled. A refused
                // or empty answer shows the no-data text, without legend or unit, instead.
                if (model.isSuccess() && !model.getMessage().isEmpty()) {
                    renderChart(model);
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(1);
                    ChartTools.showNoDataText(getContext(), barChart);
                    legendDatas.clear();
                    legendAdapter.notifyDataSetChanged();
                    unitTextView.setText("");
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void error(VolleyError e) {
                Log.i("MHS", e.toString());
                // On failure both handlers receive -1, and the chart, legend and unit keep their
                // previous contents.
                handler.sendEmptyMessage(-1);
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void renderChart(ChartDataModel model) {
        // Builds the bar data from the message list first; the calls after it read that data.
        MultiChartCreator.barChart(getContext(), barChart, model.getMessage());
        // Needs the bar data set by the line above, so it must come after it.
        barChart.getBarData().setDrawValues(false);
        // Runs after the data is built so the legend lists the new data sets.
        renderLegend(barChart);
        unitTextView.setText("(吨)");
    }


    private void sendDistrictRequest() {
        Map<String, String> params = new HashMap<>();
        // Pid "1" is the same ID that setupCity gives its first row.
        params.put("Pid", "1");
        BaseRequest.sendGsonRequest("GetDistrictCode", Request.Method.POST, params, GetDistrictCodeModel.class, new RequestListener<GetDistrictCodeModel>() {
            @Override
            public void success(GetDistrictCodeModel model) {
                // A refused or empty response leaves the area list as it was, which is empty on
                // the first load.
                if (model.isSuccess() && !model.getMessage().isEmpty()) {
                    setupCity(model);
                }
            }

            @Override
            public void error(VolleyError e) {
                Log.i("MHS", e.toString());
            }
        });
    }

    private void setupCity(GetDistrictCodeModel model) {
        // Cleared first so that a repeated response replaces the rows instead of adding to them.
        areaDatas.clear();
        DataModel limitData = new DataModel();
        // The first row is "不限", with group ID "1", so picking it sends AreaID "1".
        limitData.setGroup("不限");
        limitData.setGroupID("1");
        limitData.setCode("1");
        limitData.setChilds(new ArrayList<>());
        areaDatas.add(limitData);
        for (GetDistrictCodeModel.District district : model.getMessage()) {
            DataModel dataModel = new DataModel();
            dataModel.setGroup(district.getName());
            dataModel.setGroupID(district.getId());
            dataModel.setCode(district.getCode());
            // Each district gets an empty child list, so the area list has one level only.
            dataModel.setChilds(new ArrayList<>());
            areaDatas.add(dataModel);
        }
        // Redraws the list once after all rows are added.
        areaAdapter.notifyDataSetChanged();
    }


}
