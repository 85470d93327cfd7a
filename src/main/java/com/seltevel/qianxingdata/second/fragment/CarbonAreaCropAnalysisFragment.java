/*
 * Shows a bar chart under three drop-down tabs for choosing an area, a begin and end date, and a
 * daily, monthly or yearly report type. The chart is drawn once in initData from
 * Tools.getSingleChartData(). The area, date and type choices are stored in fields and shown as
 * tab titles. initData has to run before sendAllRequest, because sendAllRequest fills the area
 * list through the AreaExpandableListViewCreator that initExpandView builds, and passes it this
 * fragment's handler.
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

public class CarbonAreaCropAnalysisFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private int pageIndex = 0;
    private String areaID = Constant.DEFAULT_AREA_ID;
    /**
     * Report type stored as the tapped row index: "0" for daily, "1" for monthly, "2" for yearly;
     * the default matches the third tab's first title, "日报".
     */
    private String dateType = "0";
    /**
     * Set to the same value as areaID whenever an area is chosen.
     */
    private String requestID = Constant.DEFAULT_AREA_ID;
    private EditText beginEdit, endEdit;
    private View dateTypeView, dateChooseView;
    private Button dateConfirmBtn;
    /**
     * Month-day-year tab texts filled in by the two pickers; the confirm button joins them as
     * begin/end.
     */
    private String tabBeginDate = "", tabEndDate = "";
    /**
     * Tab titles in the same order as popupViews: area, dates, then report type.
     */
    private String[] headers = {"地区", "选择时间", "日报"};
    private List<View> popupViews = new ArrayList<>();
    private View mCityView, mContentView;
    private ExpandableListView mExpandCity;
    BarChart barChart;
    private Handler handler = new Handler();
    private String beginDate, endDate;
    private RecyclerView dateTypeRecycleView;
    private CommonRecyclerViewAdapter dateTypeAdapter;
    private AreaExpandableListViewCreator areaExpand;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        // 有这句则会调用onCreateOptionsMenu,否则不会
        setHasOptionsMenu(true);
        // Inflated without a parent; initExpandView later hands these panels and mContentView to
        // the drop-down menu.
        dateTypeView = inflater.inflate(R.layout.recycleview, null);
        dateTypeRecycleView = (RecyclerView) dateTypeView.findViewById(R.id.recyclerview);
        dateChooseView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.list_item_barchart, null);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);

        mCityView = inflater.inflate(R.layout.area_content_view, null);
        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);
        // Returned as the fragment root; the chart in mContentView is shown only through the
        // drop-down menu.
        View view = inflater.inflate(R.layout.fragment_trend_analysis, null);
        return view;
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    private void initRecycleview() {
        List<String> dateTypes = new ArrayList<>();
        dateTypes.add("日报");
        dateTypes.add("月报");
        dateTypes.add("年报");
        dateTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The row position becomes dateType, so tapping the third row, "年报", stores "2", and the
        // tab shows the chosen label.
        dateTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(), dateTypes, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, final String type, final int position) {
                viewHolder.setText(R.id.textview, type);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropDownMenu.setTabText(type);
                        mDropDownMenu.closeMenu();
                        dateType = "" + position;
                    }
                });
            }
        };

        dateTypeRecycleView.setAdapter(dateTypeAdapter);
    }

    @Override
    protected void initData() {
        // The default range runs from the first day of the current month to today, and it is set
        // before any picker opens.
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        // Builds areaExpand, which sendAllRequest calls later; if sendAllRequest ran first,
        // areaExpand would still be null.
        initExpandView();
        initRecycleview();
        renderChart();
    }

    private void renderChart() {
        // The data comes from Tools.getSingleChartData() and not from a request; the chosen area,
        // dates and type are not read here.
        MultiChartCreator.barChart(getContext(), barChart, Tools.getSingleChartData());
    }

    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added, both for beginDate and for the
                        // tab text.
                        beginDate = Tools
                                .dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Reset before appending, so a second pick replaces the old text;
                        // monthOfYear 11 and dayOfMonth 31 give "12-31-" followed by the year.
                        tabBeginDate = "";
                        tabBeginDate += (monthOfYear + 1) + "-" + dayOfMonth
                                + "-" + year;
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
                .get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        endDate = Tools
                                .dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(endDate);
                        // Rebuilt in the same way as tabBeginDate, for the end of the range.
                        tabEndDate = "";
                        tabEndDate += (monthOfYear + 1) + "-" + dayOfMonth
                                + "-" + year;
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
                .get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void sendAllRequest() {
        // The creator fills mExpandCity and is passed this fragment's handler.
        areaExpand.create(getContext(), mExpandCity, handler);
    }

    private void initExpandView() {
        areaExpand = new AreaExpandableListViewCreator();
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // The tab shows the nickname when one is set, and otherwise the child's name.
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                // areaID and requestID both take the chosen child's ID, so the two fields stay
                // equal after every area choice.
                areaID = child.getChildID();
                requestID = areaID; //传入地区ID
            }
        });
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(dateChooseView);
        popupViews.add(dateTypeView);
        // 初始化dropDownView
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (v.getId() == R.id.confirm) {
            // Checks the edit boxes, not the tab strings; if either box is empty, a toast appears
            // and the menu stays open.
            if (StringUtils.isNotEmpty(beginEdit.getText().toString())
                    && StringUtils.isNotEmpty(endEdit.getText()
                    .toString())) {
                // With both dates set, the tab shows the two month-day-year strings joined by a
                // slash.
                mDropDownMenu.setTabText(tabBeginDate + "/" + tabEndDate);
                mDropDownMenu.closeMenu();
            } else {
                Tools.showToast(getContext(), "请选择时间");
            }
        }
    }

    private final String ITEM_AREA = "地区能耗走势分析";
}
