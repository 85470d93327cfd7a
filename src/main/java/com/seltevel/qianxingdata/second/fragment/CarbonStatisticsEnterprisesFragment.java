/*
 * Shows a bar chart of one company's carbon statistics for a date range and report type, with a
 * legend grid built from the chart's legend. initData reads the company id from the activity
 * intent and seeds a default range, and sendAllRequest shows the loading state and posts the first
 * request. Every later change, whether a picked begin date, end date or report type, calls
 * sendCarbonStatisticsEnterprisesRequest again. That method rebuilds the request parameters from
 * the shared fields dateType, beginDate and endDate. Its response either redraws chart and legend
 * or only signals mHandler.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.LegendModel;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.Tools;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业碳排放统计
 */
public class CarbonStatisticsEnterprisesFragment extends BaseFragment {


    private EditText beginEdit;
    private EditText endEdit;
    @Bind(R.id.date_type)
    EditText dateTypeEdit;
    private CustomGridView legendView;
    private CommonAdapter legendAdapter;

    private String timeStr = "";
    private String areaID = Constant.DEFAULT_AREA_ID;
    /**
     * Starts at "1", so the first request asks for monthly figures; the popup overwrites it with
     * the tapped row position.
     */
    private String dateType = "1";//0日1月2年统计
    private static final String MOUNTH = "1";
    private static final String YEAR = "2";

    private String beginDate;
    private String endDate;
    private View mContentView;
    private List<LegendModel> legendDatas;
    private PopupWindow popupWindow;
    /**
     * Company id read in initData from the intent extra "CorpID" and sent as the "CropID"
     * parameter.
     */
    private String mCorpID;
    BarChart barChart;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        mContentView =  inflater.inflate(R.layout.fragment_carbon_statistics_corp, null);
        beginEdit = (EditText) mContentView.findViewById(R.id.beginEdit);
        endEdit = (EditText) mContentView.findViewById(R.id.endEdit);
        legendView = (CustomGridView) mContentView.findViewById(R.id.legend);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);

        return mContentView;
    }

    @OnClick(R.id.date_type)
    protected void chooseDatetype(){
        showPopupWindow(dateTypeEdit);
    }

    /**
     * Builds the popup once and reuses it on later taps; its width is taken from the anchor view
     * at that first build, so a later size change of the anchor is not reflected.
     */
    private void showPopupWindow(View view){
        if(popupWindow == null){
            View dateTypeView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.date_type_list, null);
            ListView dateLs = (ListView) dateTypeView.findViewById(R.id.listview);
            final List<String> data = new ArrayList<>();
            data.add("日报");
            data.add("月报");
            data.add("年报");
            CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getContext(),data,R.layout.list_item_date_type) {
                @Override
                public void convert(ViewHolder holder, String s, final int position) {
                    holder.setText(R.id.textview,s);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position becomes dateType in the list's order; the request is sent
                            // before the field text changes and the popup closes.
                            dateType = ""+position;
                            sendCarbonStatisticsEnterprisesRequest();
                            dateTypeEdit.setText(data.get(position));
                            popupWindow.dismiss();
                        }
                    });
                }
            };

            dateLs.setAdapter(commonAdapter);
            // Height wraps the three rows.
            popupWindow = new PopupWindow(dateTypeView, view.getWidth(),  WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(view);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void initData() {
        mCorpID = getActivity().getIntent().getStringExtra("CorpID");

        // Default range starts at the first day of the month before last and ends today; timeStr
        // is computed from it here but recomputed on every request.
        beginDate = Tools.getFirstDayOfLastLastMonth();
        endDate = Tools.getToday();
        timeStr = Tools.getRangeDateString(dateType,beginDate,endDate);

        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        // The legend grid is set up empty here; renderLegend fills it after each chart draw.
        initLegendView();
    }

    private void renderChart(){
        MultiChartCreator.barChart(getContext(),barChart,Tools.getSingleChartData());
    }

    private void initLegendView(){
        legendDatas = new ArrayList<>();
        legendAdapter = new CommonAdapter<LegendModel>(getContext(),legendDatas,R.layout.legend_square) {
            @Override
            public void convert(ViewHolder holder, LegendModel legendModel, int position) {
                holder.setText(R.id.desc, legendModel.getName());
                TextView form = holder.getView(R.id.form);
                form.setBackgroundColor(legendModel.getColor());
            }
        };
        legendView.setAdapter(legendAdapter);
    }

    private void renderLegend(BarChart barChart){
        legendDatas.clear();
        // Labels are read by the same index as the colors, so color i gets label i; if the color
        // array is null or empty the list stays cleared and the adapter is not notified.
        int[] colors = barChart.getLegend().getColors();
        if(colors != null && colors.length > 0){
            int i = 0;
            for(int color : colors){
                LegendModel legendModel = new LegendModel();
                legendModel.setName(barChart.getLegend().getLabel(i));
                legendModel.setColor(color);
                i++;
                legendDatas.add(legendModel);
            }
            legendAdapter.notifyDataSetChanged();
        }

    }

    /**
     * pick begin date
     */
    @OnClick(R.id.beginEdit)
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Month is zero-based in the picker, so 1 is added before formatting.
                        beginDate = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Every picked date posts a new request at once, even if only one end of
                        // the range has changed.
                        sendCarbonStatisticsEnterprisesRequest();

                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Dialog opens on the year list first.
        dpd.showYearPickerFirst(true);
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.endEdit)
    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        endDate = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                        endEdit.setText(endDate);
                        sendCarbonStatisticsEnterprisesRequest();
                    }
                },
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.showYearPickerFirst(true);
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void sendAllRequest() {
        // updateLoad(Constant.LOADING) comes before the request so loading state shows while it runs.
        updateLoad(Constant.LOADING);
        sendCarbonStatisticsEnterprisesRequest();
    }
    /**
     * Counts how many requests this fragment has sent; it is only incremented.
     */
    int sCount = 0;
    private void sendCarbonStatisticsEnterprisesRequest(){
        sCount++;
        Log.i("json","碳排放统计（公司");
        // timeStr is rebuilt from the current dateType and dates on each call, so a request always
        // reflects the latest picks.
        timeStr = Tools.getRangeDateString(dateType, beginDate, endDate);
        Map<String,String> params = new HashMap<>();
        params.put("CropID",mCorpID);
        params.put("Dates",timeStr);
        params.put("DateType",dateType);
        // POST to the CarbonStatisticsEnterprises endpoint, parsing the response into
        // ChartDataModel.
        sendGsonRequest("CarbonStatisticsEnterprises", Request.Method.POST,
                params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
                    @Override
                    public void success(ChartDataModel model) {
                        // When isSuccess is false, no message goes to mHandler.
                        if(model.isSuccess()) {
                            // An empty message skips drawing but still sends 1, so the previous
                            // chart stays on screen.
                            if (!model.getMessage().isEmpty()) {
                                renderChart(model);
                                mHandler.sendEmptyMessage(1);
                            } else{
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        // Failures reported by Volley send -1 to mHandler.
                        mHandler.sendEmptyMessage(-1);
                    }
                });
    }

    private void renderChart(ChartDataModel dataModel){
        // Legend is rebuilt after the chart because renderLegend reads colors and labels from the
        // chart's legend.
        MultiChartCreator.barChart(getContext(),barChart,dataModel.getMessage());
        renderLegend(barChart);
    }
}
