/*
 * Queries a company's real-time energy readings for a chosen date and time range, then draws them
 * as a multi-line chart with a custom grid legend. initData fills the default range and the
 * company id from the activity intent, and sendAllRequest starts the first query. Picking a begin
 * or end time rebuilds the range strings and queries again. render turns each returned series'
 * code into a readable description, keeps all recognised series for the selection menu, and draws
 * at most four. The menu image owned by the host activity opens a multi-choice dialog whose stored
 * indices choose which series are redrawn.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.second.activity.EnergyCollectionChartActivity;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.EnergyCode;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseRTDataQueryFragment extends BaseFragment{

    @Bind(R.id.beginEdit)
    EditText beginEdit;
    @Bind(R.id.endEdit)
    EditText endEdit;

    @Bind(R.id.beginTimeEdit)
    EditText beginTimeEdit;
    @Bind(R.id.endTimeEdit)
    EditText endTimeEdit;

    @Bind(R.id.linechart)
    LineChart lineChart;

    @Bind(R.id.legend)
    GridView legendView;

    CommonAdapter legendAdapter;
    private List<String[]>legendDatas;//图例数据 String[颜色，文本描述]

    private Intent mIntent;
    private String mCorpID;//企业编号

    private String beginDate,beginTime,endDate,endTime;//开始日期;开始时间;结束日期;结束时间
    private String requestBenginDate,requestEndDate;//实时能源请求开始日期;;实时能源请求结束日期

    private String dataType = "0";

    /**
     * Menu labels, kept in the same order as chartAllDatas because render adds to both together; a
     * menu index therefore selects the series at the same position.
     */
    private List<String> chartDesc = new ArrayList<>();
    /**
     * Series currently drawn; render and the menu dismiss handler both keep it at four or fewer.
     */
    private List<ChartDataModel.MyChartData> chartShowDatas = new ArrayList<>();
    /**
     * Every series from the last query whose code was recognised, in response order.
     */
    private List<ChartDataModel.MyChartData> chartAllDatas = new ArrayList<>();

    /**
     * Indices into chartAllDatas from the last accepted menu choice; render resets it to empty so
     * old indices are never applied to a new list.
     */
    private Integer[] choiceIndex = new Integer[0];
    private ImageView menuImage;

    @Override
    protected View initContentView(LayoutInflater inflater) {
         // The cast means this fragment only works inside EnergyCollectionChartActivity; the menu
         // image taken here is used by initEvent, so initContentView must have run first.
         EnergyCollectionChartActivity ec = (EnergyCollectionChartActivity) getActivity();
        menuImage = ec.getMenuImage();
        return inflater.inflate(R.layout.fragment_realtime_query,null);
    }

    @Override
    protected void initEvent() {
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    @Override
    protected void initData() {
        Calendar now = Calendar.getInstance();
        beginDate = Tools.getToday();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        beginTime = "00:00:00";

        // Default end is the current minute with seconds fixed at zero, e.g. 9:05 gives
        // "09:05:00", so the first query covers midnight today up to now.
        endTime = Tools.timeFormat(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0);


        beginTimeEdit.setText(beginTime);
        endTimeEdit.setText(endTime);
        endEdit.setText(endDate);

        // The company id comes from the hosting activity's intent extra and is sent with every
        // query.
        mIntent = getActivity().getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");

        requestBenginDate = beginDate + " " + beginTime;
        requestEndDate = endDate + " " + endTime;
        // The legend adapter needs legendView, so this runs after the views are bound.
        initLegend();
    }

    @Override
    protected void sendAllRequest() {
        // The loading state is shown before the request; the request callbacks later report back
        // through mHandler.
        updateLoad(Constant.LOADING);
        sendRealTimeDataQueryRequest();
    }

    @OnClick(R.id.beginEdit)
    protected void pickBeginDate(){
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so picking March gives 2 and is stored
                        // as 3.
                        String date = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(date);
                        // Only the date is stored here; the query uses it when a begin or end time
                        // is next picked.
                        beginDate = date ;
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

    @OnClick(R.id.endEdit)
    protected void pickEndDate(){
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String date = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(date);
                        endDate = date;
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

    @OnClick(R.id.beginTimeEdit)
    protected void pickBeginTime(){
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        // With seconds disabled on this dialog, second arrives as 0.
                        String time = Tools.timeFormat(hourOfDay, minute, second);
                        beginTime = time;
                        beginTimeEdit.setText(time);
                        // Both range strings are rebuilt from all four parts, so a date picked
                        // earlier is included in this query.
                        if(checkTime()){
                            requestBenginDate = beginDate + " " + beginTime;
                            requestEndDate = endDate + " " + endTime;
                            sendRealTimeDataQueryRequest();
                        }
                    }
                },
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );

        tpd.setThemeDark(true);
        tpd.vibrate(false);
        tpd.dismissOnPause(true);
        // The false passed to newInstance above selects the 12-hour layout, and this hides the
        // seconds dial.
        tpd.enableSeconds(false);
        tpd.setAccentColor(Color.parseColor("#2e99f1"));
        tpd.setTitle("选择详细开始时间");
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }
    @OnClick(R.id.endTimeEdit)
    protected void pickEndTime(){
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        String time = Tools.timeFormat(hourOfDay, minute, second);
                        endTime = time;
                        endTimeEdit.setText(time);
                        if(checkTime()){
                            requestBenginDate = beginDate + " " + beginTime;
                            requestEndDate = endDate + " " + endTime;
                            sendRealTimeDataQueryRequest();
                        }
                    }
                },
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );

        tpd.setThemeDark(true);
        tpd.vibrate(false);
        tpd.dismissOnPause(true);
        tpd.enableSeconds(false);
        tpd.setAccentColor(Color.parseColor("#2e99f1"));
        tpd.setTitle("选择详细结束时间");
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }

    /**
     * True only when all four date and time parts are non-empty.
     */
    private boolean checkTime(){
        return !(StringUtils.isEmpty(beginDate) || StringUtils.isEmpty(beginTime) ||
                StringUtils.isEmpty(endDate) || StringUtils.isEmpty(endTime) );
    }

    /**
     * Builds three line-chart models of five points each with random values, independent of any
     * server data.
     */
    private List<ChartDataModel.MyChartData> getData(){
        List<ChartDataModel.MyChartData> ls = new ArrayList();
        for(int i=0;i<3;i++){
            ChartDataModel.MyChartData charModel = new ChartDataModel().new MyChartData();
            charModel.setChartType(ChartType.TYPE_LINECHART);
            charModel.setDescribe("这是折线图（单位：吨标准煤）"+i);
            charModel.setUnit("这是单位"+i);

            List<ChartDataModel.MyChartData.Data> chardata = new ArrayList();
            for(int j=0;j<5;j++){
                ChartDataModel.MyChartData.Data data = new ChartDataModel().new MyChartData().new Data();
                data.setX("贵阳"+j);
                // The 3 is added numerically before the string conversion, so each value is a
                // decimal text in the range 3 up to 100003.
                data.setY(3 + Math.random()*100000+"");
                chardata.add(data);
            }
            charModel.setDatas(chardata);
            ls.add(charModel);
        }
        return ls;
    }

    /**
     * 发送实时数据查询请求
     */
    private void sendRealTimeDataQueryRequest() {
        Log.i("json","实时数据查询");

        final Map<String, String> params = new HashMap<>();
        // The request sends the company id and the two range strings, each in the form date, a
        // space, then time.
        params.put("CropID", mCorpID);
        params.put("BeginDate", requestBenginDate);
        params.put("EndDate", requestEndDate);

        sendGsonRequest("RealTimeDataQuery", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel response) {
                // A failed response or an empty series list leaves the chart showing the no-data
                // text and skips render.
                if(!response.isSuccess() || response.getMessage().isEmpty()){
                    mHandler.sendEmptyMessage(1);
                    ChartTools.showNoDataText(getContext(), lineChart);
                    return;
                }
                render(response);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void error(VolleyError error) {
                // On a network error the handler gets -1 instead of 1 and nothing on the chart
                // changes.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void render(ChartDataModel response){
        // All lists are emptied first so repeated queries do not pile up series or menu entries,
        // and the last menu choice goes with the list it indexed.
        lineChart.clear();
        chartDesc.clear();
        chartShowDatas.clear();
        chartAllDatas.clear();
        choiceIndex = new Integer[0];
        //转化图表中的数据,将编号转化文字
        for(int i=0;i< response.getMessage().size();i++){
            ChartDataModel.MyChartData data = response.getMessage().get(i);
            // Series whose code transform returns null are dropped from both the menu and the
            // chart.
            String[] energy = EnergyCode.transform(data.getDescribe());
            if(energy!=null){
                // The first two characters of the code are replaced by the transformed name and
                // the unit is appended, so a code with characters after position 2 keeps that
                // suffix in the label.
                String desc = energy[0]+data.getDescribe().substring(2)+"（单位："+energy[1]+"）";
                chartDesc.add(desc);
                data.setDescribe(desc);
                chartAllDatas.add(data);
                // The limit uses the response position, not the count kept, so only recognised
                // series among the first four returned are drawn at first.
                if(i < 4){
                    chartShowDatas.add(data);
                }
            }
        }
        // With nothing to draw the chart stays cleared and the legend keeps its previous entries.
        if(!chartShowDatas.isEmpty()){
            MultiChartCreator.lineChart(getContext(), lineChart, chartShowDatas);
            Legend legend = lineChart.getLegend();
            renderLengend(legend);
        }
    }

    /**
     * 重新渲染图表
     */
    private void renderChart(){

        lineChart.clear();

        // Redraws whatever chartShowDatas holds after the menu changed it; the legend is rebuilt
        // from the new chart.
        MultiChartCreator.lineChart(getContext(), lineChart, chartShowDatas);
        //图例
        Legend legend = lineChart.getLegend();
        renderLengend(legend);

        // Empty series are still drawn and only logged.
        for(ChartDataModel.MyChartData data : chartShowDatas){
            if(data.getDatas().isEmpty()){
                Log.i("json",data.getDescribe()+" 数据为空");
            }
        }
    }

    private void initLegend(){
        legendDatas = new ArrayList<>();
        // Each legend row holds a color as decimal text and its label; convert parses the color
        // back to an int.
        legendAdapter = new CommonAdapter<String[]>(getContext(),legendDatas,R.layout.legend) {
            @Override
            public void convert(ViewHolder holder, String[] data, int position) {
                holder.setText(R.id.desc,data[1]);
                TextView tv = holder.getView(R.id.form);
                // Colors with alpha are negative ints, for example opaque blue 0xFF0000FF is
                // stored as "-16776961", which parseInt reads back unchanged.
                tv.setBackgroundColor(Integer.parseInt(data[0]));
            }
        };
        legendView.setAdapter(legendAdapter);
    }

    /**
     * 添加图例描述
     * @param legend
     */
    private void renderLengend(Legend legend) {
        // The grid is only refilled when the chart legend has colors, so an empty legend leaves
        // the old rows showing.
        if(legend!=null && legend.getColors().length > 0){
            legendDatas.clear();
            int[] colors = legend.getColors();
            for(int i=0;i<legend.getColors().length;i++){
                // Color and label share index i, keeping each swatch next to its own series name.
                String[] str = {""+colors[i],legend.getLabel(i)};
                legendDatas.add(str);
            }
            legendAdapter.notifyDataSetChanged();
        }
    }

    private void showMenu(){
        new MaterialDialog.Builder(getContext())
                .title("通信名称选择（最多四个）")
                .items(chartDesc)
                .itemsCallbackMultiChoice(new Integer[0], new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Returning false here refuses the change, so ticking a fifth item is
                        // undone and a toast is shown.
                        boolean allowSelectionChange = which.length <=4;
                        if(!allowSelectionChange){
                            Tools.showToast(getContext(),"只能选择四个", Gravity.CENTER);
                        }
                        // 没有选择时保留原来的选择
                        if(allowSelectionChange && which.length > 0){
                            choiceIndex = which;
                        }
                        return allowSelectionChange;
                    }
                })
                .positiveText("确定")
                .alwaysCallMultiChoiceCallback()
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // Runs on any dismissal, including back, so closing the menu untouched
                        // redraws the last stored choice; before any choice since the last query
                        // nothing happens.
                        if(choiceIndex !=null && choiceIndex.length > 0){
                            chartShowDatas.clear();
                            for(int i=0;i<choiceIndex.length;i++){
                                // This caps the drawn series at four even if choiceIndex held
                                // more.
                                if(i <=3){
                                    // choiceIndex values index chartAllDatas, which lines up with
                                    // the chartDesc labels shown in the menu.
                                    chartShowDatas.add(chartAllDatas.get(choiceIndex[i]));
                                }
                            }
                            renderChart();
                        }
                    }
                });
    }
}
