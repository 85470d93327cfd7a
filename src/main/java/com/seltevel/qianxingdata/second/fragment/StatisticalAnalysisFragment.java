/*
 * Shows a bar chart of statistics filtered by area, trade and a date range. The filters are chosen
 * through a three-tab drop-down menu whose popups are an area list, a trade list and a date panel.
 * Each filter change or overflow-menu choice stores its value in a field and calls
 * sendStatisticalAnalysis, which posts all current filters together and draws the reply through
 * renderChart. initContentView must run first to inflate the popup and chart views that initData
 * hands to the menu. sendAllRequest then loads both lists and the first chart.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.ui.AreaExpandableListViewCreator;
import com.seltevel.qianxingdata.base.ui.Child;
import com.seltevel.qianxingdata.base.ui.TradeExpandableListViewCreator;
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

public class StatisticalAnalysisFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound from the layout returned by initContentView; initData already uses it, so binding must
     * happen before initData runs.
     */
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private AreaExpandableListViewCreator areaExpand;
    private TradeExpandableListViewCreator tradeExpand;

    /**
     * Sent as TradeID; "1" is also the value the trade list's 不限 choice restores.
     */
    private String tradeID = "1";
    private String areaID = Constant.DEFAULT_AREA_ID;
    /**
     * Sent as Type: "0" for area, "1" for trade and "2" for enterprise analysis, set from the
     * overflow menu; it starts as area.
     */
    private String requestType = "0";

    private final String ITEM_TRADE = "行业统计分析";
    private final String ITEM_AREA = "地区统计分析";
    private final String ITEM_CROP = "企业统计分析";

    View dateChooseView;
    private String beginDate;
    private String endDate;
    /**
     * The picker callbacks fill these with unpadded month-day-year text, but confirming overwrites
     * them with beginDate and endDate before they become the date tab's label.
     */
    private String tabBeginDate = "";
    private String tabEndDate = "";

    private View mCityView;
    private View mTradeView;

    View mContentView;
    BarChart barChart;
    private TextView titleTextView;
    private TextView unitTextview;

    ExpandableListView mExpandCity;
    ExpandableListView mExpandTrade;

    EditText beginEdit;
    EditText endEdit;
    Button dateConfirmBtn;

    /**
     * Tab labels, in the same order as popupViews: area list, trade list, date panel.
     */
    private String[] headers = {"地区", "行业", "选择时间"};

    private List<View> popupViews = new ArrayList<>();

    /**
     * Holds the entries of the last drawn chart; renderChart replaces its contents on each
     * successful reply.
     */
    private List<ChartDataModel.MyChartData> mDatas;
    /**
     * Both list creators receive this handler, and each chart request ends by sending it 1 on a
     * parsed reply or -1 on failure.
     */
    private Handler handler = new Handler();

    @Override
    protected View initContentView(LayoutInflater inflater) {
        // Without this, onCreateOptionsMenu is not called and the three analysis-type items never
        // appear.
        setHasOptionsMenu(true);

        // These views are inflated without a parent because they are popups or menu content;
        // initExpandView passes them to the drop-down menu, which places them.
        dateChooseView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.barchart_layout, null);
        titleTextView = (TextView) mContentView.findViewById(R.id.title);
        unitTextview = (TextView) mContentView.findViewById(R.id.unit);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);

        mCityView = inflater.inflate(R.layout.area_content_view, null);
        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);
        mTradeView = inflater.inflate(R.layout.trade_content_view, null);
        mExpandTrade = (ExpandableListView) mTradeView.findViewById(R.id.expandableListView);

        return inflater.inflate(R.layout.fragment_statistical_analysis, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(ITEM_AREA).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(ITEM_TRADE).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(ITEM_CROP).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by their titles, so each title constant sets both the item's label
        // and its match here.
        if (ITEM_AREA.equals(item.getTitle())) {
            requestType = "0";
            sendStatisticalAnalysis();
        } else if (ITEM_CROP.equals(item.getTitle())) {
            requestType = "2";
            sendStatisticalAnalysis();
        } else if (ITEM_TRADE.equals(item.getTitle())) {
            requestType = "1";
            sendStatisticalAnalysis();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        initExpandView();

        // The default range runs from the first day of this month to today, and both edit fields
        // show it until other dates are picked.
        endDate = Tools.getToday();
        beginDate = Tools.getFirstDayOfThisMonth();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
    }

    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        // Both lists load with the shared handler while the chart request is sent at once, without
        // waiting for them.
        areaExpand.create(getContext(), mExpandCity, handler, true);
        tradeExpand.create(getContext(), mExpandTrade, handler, true);
        sendStatisticalAnalysis();
    }

    private void initExpandView() {
        areaExpand = new AreaExpandableListViewCreator();
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // The tab shows the child's name when it has no nickname.
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                // The new area joins the current type, trade and dates in the next request.
                areaID = child.getChildID();
                sendStatisticalAnalysis();
            }
        });
        areaExpand.setOnAllClickListener(new AreaExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                mDropDownMenu.setTabText("不限");
                mDropDownMenu.closeMenu();
                areaID = Constant.DEFAULT_AREA_ID;
                sendStatisticalAnalysis();
            }
        });
        tradeExpand = new TradeExpandableListViewCreator();
        tradeExpand.setOnItemClickListener(new TradeExpandableListViewCreator.OnItemClickListener() {

            @Override
            public void onItemClick(Child child) {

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
                mDropDownMenu.setTabText("不限");
                mDropDownMenu.closeMenu();
                // Resets to the same "1" the field starts with.
                tradeID = "1";
                sendStatisticalAnalysis();
            }
        });
        // Cleared first so a repeated initData does not append a second set of popups that would
        // no longer line up with the three headers.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(mTradeView);
        popupViews.add(dateChooseView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        // The dialog opens on today's date, not on the current beginDate.
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, hence the +1. For example,
                // month index 2 and day 7 end in "-03-07". beginDate changes at once, so any later
                // request uses it, not only a confirmed one.
                beginDate = dateFormat(year, monthOfYear + 1, dayOfMonth);
                beginEdit.setText(beginDate);
                tabBeginDate = "";
                tabBeginDate = tabBeginDate + (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                endDate = dateFormat(year, monthOfYear + 1, dayOfMonth);
                endEdit.setText(endDate);
                tabEndDate = "";
                // Unpadded month-day-year text, replaced when the date tab is confirmed.
                tabEndDate = tabEndDate + (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (v.getId() == R.id.confirm) {
            // Of the date panel's buttons, only confirm sends a request; the tab then shows both
            // dates as begin/end.
            tabBeginDate = beginDate;
            tabEndDate = endDate;
            mDropDownMenu.setTabText(tabBeginDate + "/" + tabEndDate);
            mDropDownMenu.closeMenu();
            sendStatisticalAnalysis();
        }
    }

    private void sendStatisticalAnalysis() {
        // Every request carries all five filters, so each trigger only has to update its own field
        // before calling here.
        Map<String, String> params = new HashMap<>();
        params.put("Type", requestType);
        params.put("AreaID", areaID);
        params.put("TradeID", tradeID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        // The reply is parsed as ChartDataModel and handed to success; a Volley failure arrives at
        // error instead.
        sendGsonRequest("StatisticalAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel model) {
                // A refused answer, like an empty one, clears the chart under the no-data text.
                if (model.isSuccess() && !model.getMessage().isEmpty()) {
                    if (model.getMessage().size() > 0) {
                        // The chart is drawn only when the first entry has data. Otherwise,
                        // the last bars are cleared and no-data text is shown instead.
                        if (!model.getMessage().get(0).getDatas().isEmpty()) {
                            renderChart(model);
                            // mHandler gets 1 after drawing and in each no-data path alike.
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(1);
                            ChartTools.showNoDataText(getContext(), barChart);
                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(1);
                    ChartTools.showNoDataText(getContext(), barChart);
                }
                // The local handler gets 1 after any parsed reply, whatever it held.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void error(VolleyError e) {
                // A failure sends -1 to both handlers and leaves the chart as it was.
                handler.sendEmptyMessage(-1);
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void renderChart(ChartDataModel model) {
        // Clearing before adding keeps only the latest reply's entries.
        mDatas.clear();
        mDatas.addAll(model.getMessage());
        // All entries go to the chart, but the title and unit come only from the first entry.
        MultiChartCreator.barChart(getContext(), barChart, mDatas);
        if (model.getMessage().size() > 0) {
            titleTextView.setText(model.getMessage().get(0).getDescribe());
            unitTextview.setText(model.getMessage().get(0).getUnit());
        }
    }

    /**
     * Builds year-month-day text by zero-padding a single-digit month and day. For example, (y, 3,
     * 7) gives y + "-03-07", while (y, 11, 14) stays y + "-11-14". The strings come from ints, so
     * they are never empty and the check always passes.
     */
    private String dateFormat(int _year, int _month, int _day) {
        String year = _year + "";
        String month = _month + "";
        String day = _day + "";
        String date = "";
        if (StringUtils.isNotEmpty(year) && StringUtils.isNotEmpty(month) && StringUtils.isNotEmpty(day)) {
            if (month.length() == 1) {
                // 0 + month is string concatenation, giving "0" followed by the digit.
                month = 0 + month;
            }
            if (day.length() == 1) {
                day = 0 + day;
            }
            date = year + "-" + month + "-" + day;

        }
        return date;
    }
}
