/*
 * Builds a filter screen over a bar chart, with a drop-down menu of three tabs: area, date range
 * and report type. Each tab opens its own popup view. initContentView inflates every popup and the
 * chart. initData then sets default dates, fills the report-type list, wires the area list into
 * the menu and draws the chart, and sendAllRequest later fills the area list. Choices made in the
 * popups are only stored in fields and shown as tab text; none of them redraws the chart here.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.BarChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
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
import java.util.List;

/**
 * Handles clicks on the two date fields and the confirm button itself, dispatching by view id in
 * onClick.
 */
public class CarbonCropCompareAnalysisFragment extends BaseFragment implements View.OnClickListener {


    private EditText beginEdit;
    private EditText endEdit;
    private AreaExpandableListViewCreator areaExpand;

    private int pageIndex = 0;
    private String areaID = Constant.DEFAULT_AREA_ID;
    /**
     * Index of the chosen row in the report-type list, stored as a string: 0 daily, 1 monthly, 2
     * yearly.
     */
    private String dateType = "0";
    /**
     * Mirrors areaID; both start at the default area and are updated together when an area is
     * picked.
     */
    private String requestID = Constant.DEFAULT_AREA_ID;

    private String beginDate;
    private String endDate;
    /**
     * Month-day-year forms of the picked dates, joined with a slash as the date tab's label after
     * confirm.
     */
    private String tabBeginDate = "";
    private String tabEndDate = "";
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private View dateTypeView, dateChooseView, mContentView, mCityView;
    private RecyclerView dateTypeRecycleView;
    private Button dateConfirmBtn;
    private CommonRecyclerViewAdapter dateTypeAdapter;

    private final String ITEM_AREA = "地区能耗走势分析";
    private ExpandableListView mExpandCity;
    private String[] headers;
    /**
     * Popup views in the same order as headers, so the first tab opens the area list, the second
     * the date chooser and the third the report-type list.
     */
    private List<View> popupViews = new ArrayList<>();
    private Handler handler = new Handler();
    BarChart barChart;

    public CarbonCropCompareAnalysisFragment() {
        headers = new String[]{"地区", "选择时间", "日报"};
    }

    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        dateTypeView = inflater.inflate(R.layout.recycleview,null);
        dateTypeRecycleView = (RecyclerView) dateTypeView.findViewById(R.id.recyclerview);

        dateChooseView = inflater.inflate(R.layout.double_date_choose,null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.list_item_barchart,null);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);

        mCityView = inflater.inflate(R.layout.area_content_view,null);
        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);

        // Only this layout is returned as the fragment's view; the popups and chart view inflated
        // above reach the screen through mDropDownMenu in initExpandView.
        return inflater.inflate(R.layout.fragment_trend_analysis, null);
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Default range runs from the first day of the current month to today; these only seed the
        // fields, since the date edits stay empty until a date is picked.
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();

        initRecycleview();
        // initExpandView must run after initContentView has inflated mCityView, dateChooseView,
        // dateTypeView and mContentView, because it hands all four to mDropDownMenu.
        initExpandView();
        renderChart();
    }

    private void initRecycleview(){
        List<String> strings = new ArrayList<>();
        strings.add("日报");
        strings.add("月报");
        strings.add("年报");
        dateTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        dateTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(),strings,R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder holder, String s,final int position) {
                holder.setText(R.id.textview,s);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropDownMenu.closeMenu();
                        // Row position becomes dateType, so tapping the second row, position 1,
                        // stores "1" for monthly.
                        dateType = ""+position;
                    }
                });
            }
        };
        dateTypeRecycleView.setAdapter(dateTypeAdapter);
    }

    private void renderChart(){
        MultiChartCreator.barChart(getContext(),barChart,Tools.getSingleChartData());
    }

    /**
     * pick begin date
     */
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePickerDialog months are zero-based, so 1 is added: picking the third
                        // month gives monthOfYear 2, stored as month 3.
                        beginDate = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Tab label uses month-day-year with no padding, so month 3, day 5 gives
                        // "3-5-" followed by the year.
                        tabBeginDate = (monthOfYear+1)+"-"+dayOfMonth+"-"+year;

                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /*
    选择结束日期
     */
    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        endDate = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                        endEdit.setText(endDate);
                        tabEndDate = (monthOfYear+1)+"-"+dayOfMonth+"-"+year;
                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void sendAllRequest() {
        // Area data is loaded here rather than in initData; the creator fills mExpandCity and
        // receives the fragment's Handler.
        areaExpand.create(getContext(),mExpandCity,handler);
    }

    private void initExpandView(){
        areaExpand = new AreaExpandableListViewCreator();
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // Tab shows the child's nickname when it has one, otherwise its plain name.
                if(StringUtils.isEmpty(child.getNickName()))
                    mDropDownMenu.setTabText(child.getChild());
                else
                    mDropDownMenu.setTabText(child.getNickName());

                mDropDownMenu.closeMenu();
                // Only stores the id; no request is sent from the area click.
                areaID = child.getChildID();
                requestID = areaID;

            }
        });
        // Cleared first so a repeated initData does not append a second set of three views and
        // misalign them with headers.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(dateChooseView);
        popupViews.add(dateTypeView);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.beginEdit){
            pickBeginDate();
        }else if(v.getId() == R.id.endEdit){
            pickEndDate();
        }else if(v.getId() == R.id.confirm){
            // Confirm checks the edit texts rather than beginDate and endDate, because those
            // fields hold defaults from initData even before anything is picked; an empty field
            // shows a toast and keeps the menu open.
            if(StringUtils.isNotEmpty(beginEdit.getText().toString())
                    && StringUtils.isNotEmpty(endEdit.getText().toString())){
                mDropDownMenu.setTabText(tabBeginDate+"/"+tabEndDate);
                mDropDownMenu.closeMenu();
            }else
                Tools.showToast(getContext(),"请选择时间");

        }
    }

}
