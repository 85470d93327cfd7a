/*
 * Shows a chart for one selected area, built from two POST requests whose answers can arrive in
 * either order. A drop-down menu holds three popups: an expandable area list, a begin/end date
 * form and a daily/monthly list. Each choice updates the shared fields areaID, requestID,
 * areaName, beginDate, endDate and dateType, then sends both requests again. In each shown call
 * site, sendGetQuotaValue runs before sendTrendAnalysisRequest and first clears quateValue and
 * chartDataModel. Each response stores its half and calls renderChart, which draws only once both
 * a non-empty series and a quota value are present. initData and initExpandView use the views
 * inflated in initContentView.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.CombinedChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MyCombinedChart;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.ui.AreaExpandableListViewCreator;
import com.seltevel.qianxingdata.base.ui.Child;
import com.seltevel.qianxingdata.second.model.GetQuotaValueModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.NetUtils;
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
 * 关注地区页面
 */
public class AttentionAreaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the ViewBinder's bind and set to null by its unbind, so the menu calls below rely on
     * binding having happened.
     */
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private int pageIndex = 0;
    private CombinedChart combinedChart;
    private ExpandableListView mExpandCity;

    /**
     * Sent as TypeID to GetQuotaValue; the area list and its "all" entry always set it together
     * with requestID, so the two stay equal.
     */
    private String areaID = Constant.DEFAULT_AREA_ID;

    /**
     * "0" for daily and "1" for monthly: the position of the chosen row in the date-type list,
     * turned into a string.
     */
    private String dateType = "0";
    /**
     * Sent as ID to TrendAnalysis.
     */
    private String requestID = Constant.DEFAULT_AREA_ID;
    private View mContentView;

    /**
     * Copy of the last trend response's series, created in initData; renderChart replaces its
     * contents on each call.
     */
    private List<ChartDataModel.MyChartData> mDatas;
    private TextView titleTextView;

    private EditText beginEdit;
    private EditText endEdit;
    private Button dateConfirmBtn;
    private View mCityView;
    private View dateChooseView;
    private View dateTypeView;
    private RecyclerView dateTypeRecycleView;
    private CommonRecyclerViewAdapter dateTypeAdapter;

    private MyCombinedChart myChart;


    /**
     * beginDate and endDate are the request parameters built by Tools.dateFormat; the tab fields
     * hold the same days as month-day-year text for the menu label.
     */
    private String beginDate;
    private String endDate;
    private String tabBeginDate = "";
    private String tabEndDate = "";

    private AreaExpandableListViewCreator areaExpand;

    /**
     * Last trend response that had data; sendGetQuotaValue resets it to null, so a quota answer
     * that arrives first draws nothing.
     */
    private ChartDataModel chartDataModel;

    /**
     * Tab titles, in the same order as the views added to popupViews: area, date range, report
     * type.
     */
    private String[] headers = {"地区", "选择时间", "日报"};
    private List<View> popupViews = new ArrayList<>();

    /**
     * Used in the chart title; choosing the "all" entry resets it to this default.
     */
    private String areaName="贵州省";

    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        // Only the returned layout becomes the fragment's view; the popups and mContentView are
        // kept in fields and handed to the drop-down menu in initExpandView.
        dateTypeView = inflater.inflate(R.layout.recycleview, null);
        dateTypeRecycleView = (RecyclerView) dateTypeView.findViewById(R.id.recyclerview);
        dateChooseView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.fragment_attention_area_content, null);
        combinedChart = (CombinedChart) mContentView.findViewById(R.id.combinedChart);
        titleTextView = (TextView) mContentView.findViewById(R.id.title);
        mCityView = inflater.inflate(R.layout.area_content_view, null);
        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);

        return inflater.inflate(R.layout.fragment_attention_area_layout, null);
    }

    @Override
    protected void initEvent() {
        // All three listeners go to onClick, which tells them apart by view id.
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    private void initRecycleview() {
        // Row order sets dateType: row 0 is daily and row 1 is monthly.
        final List<String> dateTypes = new ArrayList<>();
        dateTypes.add("日报");
        dateTypes.add("月报");

        dateTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置adapter
        dateTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(), dateTypes, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, String s, final int position) {
                viewHolder.setText(R.id.textview, s);

                // A click labels the tab, stores the row position as dateType, sends all requests
                // again and closes the menu.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDropDownMenu.setTabText(dateTypes.get(position));
                        dateType = position + "";
                        sendAllRequest();
                        mDropDownMenu.closeMenu();
                    }
                });
            }
        };
        dateTypeRecycleView.setAdapter(dateTypeAdapter);
    }


    /**
     * Type is fixed at "0". If the response reports failure, nothing is drawn, the no-data toast
     * shows and the loading view hides.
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
            public void success(ChartDataModel response) {
                if (response.isSuccess()) {

                    // Only a response with a non-empty first series is stored; otherwise
                    // chartDataModel stays null and the chart shows its no-data text.
                    if (!response.getMessage().isEmpty() && !response.getMessage().get(0).getDatas().isEmpty()) {
                        chartDataModel = response;
                        mHandler.sendEmptyMessage(1);
                        // Draws now only if the quota answer has already set quateValue; otherwise
                        // the quota callback draws from chartDataModel later.
                        renderChart(chartDataModel);
                    } else {
                        mHandler.sendEmptyMessage(1);
                        ChartTools.showNoDataText(getContext(), combinedChart);
                    }
                } else {
                    Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // A failed trend request sends -1 both to the base class handler and to this
                // fragment's counting handler.
                mHandler.sendEmptyMessage(-1);
                handler.sendEmptyMessage(-1);
            }
        });
    }

    private void renderChart(ChartDataModel response) {
        // Null when the quota answer arrives before the trend data, in which case nothing changes.
        if (response != null) {
            List<ChartDataModel.MyChartData> myChartDatas = response.getMessage();
            // Cleared before copying, so mDatas holds only the latest response.
            mDatas.clear();
            mDatas.addAll(myChartDatas);
            if (!mDatas.isEmpty() && mDatas.size() > 0) {
                if (mDatas.get(0).getDatas() != null && !mDatas.get(0).getDatas().isEmpty()) {
                    // Without a quota value the series is not drawn, but the title below is still
                    // updated.
                    if (StringUtils.isNotEmpty(quateValue))
                        myChart.setData(mDatas.get(0), quateValue);
                }
                if (response.getMessage().size() > 0 && response.getMessage().get(0) != null) {
                    // Example: with areaName 贵州省 and unit U, the title reads 贵州省能耗预警（U）.
                    titleTextView.setText(areaName + "能耗预警（" + response.getMessage().get(0).getUnit() + "）");
                }
            }
        }
    }


    @Override
    protected void initData() {
        // Wraps the chart inflated in initContentView, so that method has to have run first.
        myChart = new MyCombinedChart(combinedChart);
        mDatas = new ArrayList<ChartDataModel.MyChartData>();

        // The default range runs from the first day of this month to today.
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; in the fourth month the label starts "4-1-".
        tabBeginDate = (now.get(Calendar.MONTH) + 1) + "-1-" + now.get(Calendar.YEAR);
        tabEndDate = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR);

        // initExpandView installs the three popups into mDropDownMenu, and initRecycleview then
        // fills the date-type popup.
        initExpandView();
        initRecycleview();
    }

    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        // The dialog always opens on today, not on the current beginDate.
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, so month 0 becomes 1 in both beginDate and the tab
                // label.
                beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                beginEdit.setText(beginDate);
                // Picking a date only updates fields; nothing is sent until Confirm is pressed.
                tabBeginDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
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
                // Same conversion as pickBeginDate, applied to the end of the range.
                endDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                endEdit.setText(endDate);
                tabEndDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        dpd.setTitle("选择结束时间");

        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }


    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);

        // Rebuilds the area list with this fragment's handler, then sends the quota request before
        // the trend request, the order renderChart's pairing depends on.
        areaExpand.create(getContext(), mExpandCity, handler, true);
        sendGetQuotaValue();
        sendTrendAnalysisRequest();
    }

    private void initExpandView() {
        areaExpand = new AreaExpandableListViewCreator();
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child selectedChild) {
                // A non-empty nickname is preferred over the child's name for both the chart title
                // and the tab label.
                if (StringUtils.isNotEmpty(selectedChild.getNickName())) {
                    areaName = selectedChild.getNickName();
                    mDropDownMenu.setTabText(selectedChild.getNickName());
                } else {
                    areaName = selectedChild.getChild();
                    mDropDownMenu.setTabText(selectedChild.getChild());
                }
                mDropDownMenu.closeMenu();
                areaID = selectedChild.getChildID();
                requestID = areaID;
                // Unlike sendAllRequest, picking an area neither rebuilds the area list nor calls
                // updateLoad.
                sendGetQuotaValue();
                sendTrendAnalysisRequest();
            }
        });
        areaExpand.setOnAllClickListener(new AreaExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                // The "all" entry restores the default area, its province name and the original
                // tab title.
                mDropDownMenu.setTabText("地区");
                mDropDownMenu.closeMenu();
                areaID = Constant.DEFAULT_AREA_ID;
                areaName = "贵州省";
                requestID = areaID;
                sendGetQuotaValue();
                sendTrendAnalysisRequest();
            }
        });

        // Cleared first so that a repeat call does not add the views twice; the order has to match
        // headers.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(dateChooseView);
        popupViews.add(dateTypeView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (view.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (view.getId() == R.id.confirm) {
            // Checks only that both fields hold text; the dates sent are beginDate and endDate,
            // set by initData or the pickers.
            if (StringUtils.isNotEmpty(beginEdit.getText().toString()) &&
                    StringUtils.isNotEmpty(endEdit.getText().toString())) {
                // Example: picking days 1 and 15 of the sixth month of year Y labels the tab
                // "6-1-Y/6-15-Y".
                mDropDownMenu.setTabText(tabBeginDate + "/" + tabEndDate);
                mDropDownMenu.closeMenu();
                sendAllRequest();
            } else {
                Tools.showToast(getContext(), "请选择时间");
            }
        }

    }

    /**
     * Incremented by the handler on each message 1 and set back to 0 when it reaches 2; any -1
     * also resets it to 0.
     */
    private int count = 0;
    /**
     * Quota from the last numeric GetQuotaValue answer; renderChart draws the series only while
     * this is non-empty.
     */
    private String quateValue = "";

    // 定义Handler对象
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                count++;
                // 计数到2时重置
                if (count == 2) {
                    count = 0;
                }
            } else if (msg.what == -1) {
                count = 0;
            }
            // Returning false passes the message on to the Handler's own handleMessage.
            return false;
        }
    });

    private void sendGetQuotaValue() {
        // Sent before each trend request: whichever of the two answers comes last draws the chart.
        quateValue = "";
        // Cleared here so the new quota is not drawn over the previous selection's series.
        chartDataModel = null;
        Map<String, String> params = new HashMap<>();
        params.put("Type", "0");
        params.put("TypeID", areaID);
        // Only the two values the date-type list produces are sent; any other dateType leaves
        // DateType out.
        if (dateType.equals("0")) {
            params.put("DateType", "0");
        } else if (dateType.equals("1")) {
            params.put("DateType", "1");
        }

        NetUtils.sendGsonRequest("GetQuotaValue", Request.Method.POST, params, GetQuotaValueModel.class, new RequestListener<GetQuotaValueModel>() {
            @Override
            public void success(GetQuotaValueModel response) {
                if (response.isSuccess()) {
                    // quateValue stays "" when the response is non-numeric or the request fails,
                    // so the trend is not drawn against another quota.
                    if (Tools.isNumeric(response.getMessage())) {
                        quateValue = response.getMessage();
                        // If the trend answer came first this draws it; otherwise chartDataModel
                        // is null and renderChart does nothing.
                        renderChart(chartDataModel);
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } else {
                    Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                    quateValue = "";
                    Log.i("MHS", "quateValue----" + quateValue);
                    // Failure clears the quota and signals -1, which resets the handler's count.
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // A failed quota request also resets the count.
                handler.sendEmptyMessage(-1);
            }
        });
    }

}
