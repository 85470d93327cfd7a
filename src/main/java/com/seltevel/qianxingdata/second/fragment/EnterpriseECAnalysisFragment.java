/*
 * Draws the chart series returned for one enterprise as a line chart, with a color legend grid
 * beneath it. initContentView finds the chart and legend views. initData sets the range from the
 * first of this month to today and reads CorpID from the activity's intent. Each query posts the
 * company, the range and the report period. A good answer goes through renderChart, which draws
 * the lines and then rebuilds the legend from the chart's own legend colors and labels. Changing
 * either date, or the period in the popup, stores the new value and queries again.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.model.LegendModel;
import com.seltevel.qianxingdata.base.tab.model.FirPageModel;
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
 * 企业数据曲线（类似于统计分析）
 */
public class EnterpriseECAnalysisFragment extends BaseFragment {

    /**
     * Backing list of legendAdapter; renderLegend and the empty-answer branch clear or refill it,
     * then notify the adapter.
     */
    private List<LegendModel> legendDatas;
    private CommonAdapter legendAdapter;
    private CustomGridView legendView;

    /**
     * Holds the series of the last good answer; these same objects are handed to the chart
     * creator.
     */
    private List<ChartDataModel.MyChartData> mDatas;

    private Intent mIntent;
    private String mCorpID;
    private String beginDate;
    private String endDate;

    /**
     * Report period sent as DateType: the popup row index as text, "0", "1" or "2", starting at
     * "0" for the first row.
     */
    private String dataType = "0";

    @Bind(R.id.beginEdit)
    EditText beginEdit;
    @Bind(R.id.endEdit)
    EditText endEdit;
    @Bind(R.id.date_type)
    EditText dateTypeEdit;

    /**
     * Looked up by hand in initContentView rather than bound like the edit fields, as is
     * legendView.
     */
    private LineChart lineChart;

    /**
     * Built on the first tap of the date type field and reused after that.
     */
    private PopupWindow popupWindow;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        View mContentView = inflater.inflate(R.layout.fragment_corp_energy_analysis, null);
        // initLegendView, called from initData, attaches its adapter to this view, so it must be
        // set here first.
        legendView = (CustomGridView) mContentView.findViewById(R.id.legend);
        lineChart = (LineChart) mContentView.findViewById(R.id.linechart);
        return mContentView;
    }

    @Override
    protected void initEvent() {}

    private void initLegendView(){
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

    private void renderLegend(LineChart lineChart,ChartDataModel chartData) {
        legendDatas.clear();
        // Colors come from the chart's legend, so this must run after the chart has its data; the
        // label at index count belongs to the color at that same index.
        int[] colors = lineChart.getLegend().getColors();
        int count = 0;
        if (colors != null && colors.length > 0) {
            for (int color : colors) {
                LegendModel model = new LegendModel();
                model.setName(lineChart.getLegend().getLabel(count));
                model.setColor(color);
                count ++;
                legendDatas.add(model);
            }
            legendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        initLegendView();
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        mIntent = getActivity().getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");
        // renderChart clears and fills this list, so it must exist before the first answer is
        // drawn.
        mDatas = new ArrayList<>();
    }

    @Override
    protected void sendAllRequest() {
        // Shows loading before the first query; later queries from the pickers skip this step.
        updateLoad(Constant.LOADING);
        sendStatisticalAnalysis();
    }

    @OnClick(R.id.beginEdit)
    protected void pickBeginDate(){
        Calendar now = Calendar.getInstance();
        // Opens on today's date; the chosen date becomes beginDate and triggers a new query with
        // the current end date and period.
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker month is zero-based, so a chosen March arrives as 2 and is formatted
                // with 3.
                String date = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                beginEdit.setText(date);
                beginDate = date;
                sendStatisticalAnalysis();
            }
        },  now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        //设置对话框标题
        dpd.setTitle("选择开始时间");
        //设置强调色主题
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(),"Datepickerdialog");
    }

    @OnClick(R.id.endEdit)
    protected void pickEndDate(){
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                String date = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                endEdit.setText(date);
                endDate = date;
                // Queries again at once with the stored begin date and period.
                sendStatisticalAnalysis();
            }
        },  now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        //设置对话框标题
        dpd.setTitle("选择结束时间");
        //设置强调色主题
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.date_type)
    protected void chooseDatetype(){
        showPopupWindow(dateTypeEdit);
    }

    private void showPopupWindow(View parent){
        // The list and window are made only once; the window width is taken from the field's width
        // at that first call.
        if (popupWindow == null){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.date_type_list,null);
            ListView dateLs = (ListView) view.findViewById(R.id.listview);
            final List<String>data = new ArrayList<>();
            data.add("日报");data.add("月报");data.add("年报");
            CommonAdapter<String>commonAdapter = new CommonAdapter<String>(getContext(), data, R.layout.list_item_date_type) {
                @Override
                public void convert(ViewHolder holder, String s, final int position) {
                    holder.setText(R.id.textview,s);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row index becomes the period code: tapping the second row, 月报,
                            // sets dataType to "1".
                            dataType = position+"";
                            // The query is sent before the field text changes and the popup
                            // closes, and it already uses the new dataType.
                            sendStatisticalAnalysis();
                            dateTypeEdit.setText(data.get(position));
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            dateLs.setAdapter(commonAdapter);


            // Width matches the anchor field so the dropdown lines up under it; the height wraps
            // the three rows.
            popupWindow = new PopupWindow(view,parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //这2句配置主要用于点击popupWindow外面的时候让popupWindow dismiss消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(parent);
    }

    private List<FirPageModel> getData(){
        ChartDataModel.MyChartData charModel = new ChartDataModel().new MyChartData();
        charModel.setChartType(ChartType.TYPE_LINECHART);
        charModel.setDescribe("这是折线图"+"（单位：吨标准煤）");
        charModel.setUnit("这是单位");
        List<ChartDataModel.MyChartData.Data>chardata = new ArrayList<>();
        for (int i = 0; i < 20; i++){
            ChartDataModel.MyChartData.Data data = new ChartDataModel().new MyChartData().new Data();
            data.setX("贵阳"+i);
            data.setY((Math.random()*100000+3)+"");
            chardata.add(data);
        }
        charModel.setDatas(chardata);
        ChartDataModel mData = new ChartDataModel();
        List<ChartDataModel.MyChartData>ls = new ArrayList<>();
        ls.add(charModel);
        mData.setSuccess(true);
        mData.setMessage(ls);
        List<FirPageModel> datas = new ArrayList<>();
        for (int i = 0; i < 5; i ++){
            FirPageModel model = new FirPageModel();
            model.setChartData(mData.getMessage().get(0));
            if (i == 0){
                model.setChartType(ChartType.TYPE_BARCHART);
            }else if (i == 1){
                model.setChartType(ChartType.TYPE_LINECHART);
            }else if (i == 2){
                model.setChartType(ChartType.TYPE_BARCHART);
            }else {
                model.setChartType(ChartType.TYPE_LINECHART);
            }
            datas.add(i, model);
        }
        return datas;
    }

    /**
     * 统计分析
     */
    private void sendStatisticalAnalysis() {
        Log.i("json","企业能耗数据分析");
        Map<String,String> params = new HashMap<>();
        params.put("CropID",mCorpID);
        params.put("BeginDate",beginDate);
        params.put("EndDate",endDate);
        // DateType carries the popup index string; the other three keys match those of the query
        // fragment's request.
        params.put("DateType",dataType);
        sendGsonRequest("EnterpriseECAnalysis", Request.Method.POST,params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel model) {
                // A success flag alone is not enough: an empty series list also goes to the
                // no-data branch.
                if (model.isSuccess() && !model.getMessage().isEmpty()){
                    renderChart(model);
                    mHandler.sendEmptyMessage(1);
                }else {
                    // A refused or empty answer sends 1 as well, so loading ends before the
                    // no-data text is shown on the chart and the legend is emptied.
                    mHandler.sendEmptyMessage(1);
                    ChartTools.showNoDataText(getContext(),lineChart);
                    legendDatas.clear();
                    legendAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void error(VolleyError error) {
                // A failure posts -1 and leaves the chart and legend as they were last drawn.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void renderChart(ChartDataModel model){
        mDatas.clear();
        // mDatas holds the same series objects as the answer, so the describe change below alters
        // them in place.
        mDatas.addAll(model.getMessage());
        for (ChartDataModel.MyChartData data : mDatas){
            // Appends the unit in parentheses to each series description; describe "Total" with
            // unit "t" becomes "Total(t)".
            data.setDescribe(data.getDescribe()+"("+data.getUnit()+")");
        }
        MultiChartCreator.lineChart(getContext(),lineChart,mDatas);
        // Runs after the chart is drawn, because renderLegend reads the colors and labels the
        // chart assigned.
        renderLegend(lineChart,model);
    }
}
