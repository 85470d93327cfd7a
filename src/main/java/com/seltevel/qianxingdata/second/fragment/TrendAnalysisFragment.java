/*
 * Shows an energy-use trend line chart filtered by area, a begin/end date range and a
 * day/month/year report type, each picked from one tab of a drop-down menu. initContentView
 * inflates the chart and the three popup views. initExpandView attaches them to the menu, and
 * initData seeds the current month's dates. Every filter change updates the shared fields
 * requestID, beginDate, endDate or dateType, relabels its tab, closes the menu and calls
 * sendTrendAnalysisRequest. That method posts the fields as they stand and renders the reply into
 * mDatas and the chart.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.ui.AreaExpandableListViewCreator;
import com.seltevel.qianxingdata.base.ui.Child;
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

/**
 * 能耗走势分析
 */

public class TrendAnalysisFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu; // 筛选下拉菜单：地区、时间、报表类型
    private View mContentView, mCityView, dateTypeView, dateChooseView; // 内容视图,地区选择视图，时间间隔视图，时间选择视图
    private ExpandableListView mExpandCity;
    private RecyclerView dateTypeRecycleView;
    private CommonRecyclerViewAdapter dateTypeAdapter;
    private LineChart lineChart;
    private EditText beginEdit, endEdit;
    private Button dateConfirmBtn;
    private TextView titleTextView, unitTextView;

    private int pageIndex = 0;
    private AreaExpandableListViewCreator areaExpand;
    private String areaID = Constant.DEFAULT_AREA_ID;
    /**
     * dateType "0" matches the first report type and the default "日报" header. Only requestID is
     * sent; the area listeners keep areaID equal to it.
     */
    private String beginDate, endDate, dateType = "0", requestID = Constant.DEFAULT_AREA_ID;
    /**
     * These stay empty until a date picker sets them. They feed only the date tab's label, not the
     * request.
     */
    private String tabBeginDate = "", tabEndDate = "";
    /**
     * Tab order must match the popupViews order built in initExpandView, because the menu pairs
     * headers and popups by index: area, date range, report type.
     */
    private String[] headers = {"地区", "选择时间", "日报"};
    private List<ChartDataModel.MyChartData> mDatas;
    private List<View> popupViews = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Serves both as the menu item's title and as the key that recognizes the item in
     * onOptionsItemSelected.
     */
    private final String ITEM_AREA = "能耗走势分析";

    @Override
    protected View initContentView(LayoutInflater inflater) {
        // Without this flag onCreateOptionsMenu is not called, and the trend menu item never
        // appears.
        setHasOptionsMenu(true);
        // Popup and content views are inflated without a parent, because DropDownMenu places them
        // later in initExpandView.
        dateTypeView = inflater.inflate(R.layout.recycleview, null);
        dateTypeRecycleView = (RecyclerView) dateTypeView.findViewById(R.id.recyclerview);

        dateChooseView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.linechart_layout, null);
        lineChart = (LineChart) mContentView.findViewById(R.id.linechart);
        titleTextView = (TextView) mContentView.findViewById(R.id.title);
        unitTextView = (TextView) mContentView.findViewById(R.id.unit);

        mCityView = inflater.inflate(R.layout.area_content_view, null);
        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);

        return inflater.inflate(R.layout.fragment_trend_analysis, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(ITEM_AREA).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item was added without an id, so it is matched by title text.
        if (ITEM_AREA.equals(item.getTitle())) {
            sendTrendAnalysisRequest();
        }
        Toast.makeText(getActivity(), item.getTitle(), Toast.LENGTH_LONG).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    private void initRecycleview() {
        // The list is captured by the click listener, and each entry's index doubles as the
        // DateType value sent to the server.
        final List<String> dateTypes = new ArrayList<>();
        dateTypes.add("日报");
        dateTypes.add("月报");
        dateTypes.add("年报");
        dateTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        dateTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(), dateTypes, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, String type, final int position) {
                viewHolder.setText(R.id.textview, type);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropDownMenu.setTabText(dateTypes.get(position));
                        // Tapping "月报" at position 1 sets dateType to "1", and the request is sent
                        // with DateType "1".
                        dateType = position + "";
                        sendTrendAnalysisRequest();
                        mDropDownMenu.closeMenu();
                    }
                });
            }
        };
        dateTypeRecycleView.setAdapter(dateTypeAdapter);
    }

    /**
     * Reads requestID, beginDate, endDate and dateType at call time, so each caller must update
     * those fields before calling. Type is always "0".
     */
    private void sendTrendAnalysisRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("ID", requestID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        params.put("DateType", dateType);
        params.put("Type", "0");
        sendGsonRequest("TrendAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel model) {
                // Replies whose isSuccess is false are ignored. A non-empty message list is drawn
                // and an empty one shows the chart's no-data text; both paths send message 1 to
                // mHandler, while a network error sends -1.
                if (model.isSuccess()) {
                    if (!model.getMessage().isEmpty()) {
                        renderChart(model);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(1);
                        ChartTools.showNoDataText(getContext(), lineChart);
                    }
                }
            }

            @Override
            public void error(VolleyError e) {
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void renderChart(ChartDataModel model) {
        // Clearing before adding means the chart only ever holds the latest reply's series.
        mDatas.clear();
        mDatas.addAll(model.getMessage());
        MultiChartCreator.lineChart(getContext(), lineChart, mDatas);
        // Title and unit come from the first series only; the size and null check avoids indexing
        // an empty list.
        if (model.getMessage().size() > 0 && model.getMessage().get(0) != null) {
            titleTextView.setText(model.getMessage().get(0).getDescribe());
            unitTextView.setText(model.getMessage().get(0).getUnit());
        }
    }

    @Override
    protected void initData() {
        // Relies on the edit texts from initContentView and on the bound mDropDownMenu, used by
        // initExpandView, already existing. The default range runs from the first day of the
        // current month to today.
        mDatas = new ArrayList<>();
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        initExpandView();
        initRecycleview();
    }

    protected void pickBeginDate() {
        // The dialog opens on today's date whichever date was chosen before.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so it is shifted up by one: January
                        // arrives as 0 and is formatted as month 1.
                        beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        // The tab label uses month-day-year without padding; picking January 5
                        // gives "1-5-" followed by the year.
                        tabBeginDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Same shift as the begin date; endDate is not checked against beginDate
                        // here.
                        endDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(endDate);
                        tabEndDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void sendAllRequest() {
        // Marks the page as loading before the area list and chart request start.
        updateLoad(Constant.LOADING);
        // The fragment's handler is passed in, so the area list builder can post back to the main
        // thread.
        areaExpand.create(getContext(), mExpandCity, handler, true);
        sendTrendAnalysisRequest();
    }

    private void initExpandView() {
        areaExpand = new AreaExpandableListViewCreator();
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // A nickname, when present, is shown in place of the area name; either way the
                // area's child ID becomes the request ID.
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                areaID = child.getChildID();
                requestID = areaID;
                sendTrendAnalysisRequest();
            }
        });
        areaExpand.setOnAllClickListener(new AreaExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                // The "all" choice resets the tab label and returns to the default area ID.
                mDropDownMenu.setTabText("地区");
                mDropDownMenu.closeMenu();
                areaID = Constant.DEFAULT_AREA_ID;
                requestID = areaID;
                sendTrendAnalysisRequest();
            }
        });

        // Clearing first prevents duplicate popups if this setup runs again.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(dateChooseView);
        popupViews.add(dateTypeView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (v.getId() == R.id.confirm) {
            // Only the edit texts are checked. initData fills them, so this check passes even when
            // no picker was used; the tab then reads just "/" because the tab date strings are
            // still empty.
            if (StringUtils.isNotEmpty(beginEdit.getText().toString()) &&
                    StringUtils.isNotEmpty(endEdit.getText().toString())) {
                mDropDownMenu.setTabText(tabBeginDate + "/" + tabEndDate);
                mDropDownMenu.closeMenu();
                sendTrendAnalysisRequest();
            } else {
                Tools.showToast(getContext(), "请选择时间");
            }
        }
    }
}
