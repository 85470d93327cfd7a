/*
 * Shows an enterprise's trend data as a line chart for a chosen date range and report granularity.
 * initData seeds the range with the first day of the current month through today and reads the
 * corp id from the hosting activity's intent. Changing the begin date, the end date or the report
 * type each sends a new POST request straight away, built from the current field values. A
 * successful response with data redraws the chart and its unit label, an empty one shows a no-data
 * text, and outcomes are reported to the shared handler as 1 or -1.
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
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.Tools;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseTrendAnalysisFragment extends BaseFragment {

    @Bind(R.id.beginEdit)
    EditText beginEdit;
    @Bind(R.id.endEdit)
    EditText endEdit;
    @Bind(R.id.date_type)
    EditText dateTypeEdit;

    private TextView unitTextView;

    /**
     * Sent as the DateType parameter; it is set to the tapped row's position in the popup list, so
     * it only ever holds "0", "1" or "2".
     */
    private String dataType = "0";//数据类型（0-日1-月2-年）

    private String mCorpID;

    private String beginDate;

    private String endDate;

    private Intent mIntent;
    private LineChart lineChart;
    /**
     * Reused by every redraw; it is cleared and refilled instead of being replaced.
     */
    private List<ChartDataModel.MyChartData> mDatas;


    // 下拉菜单
    private PopupWindow popupWindow;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        View mContentView = inflater.inflate(R.layout.fragment_corp_energy_analysis, null);

        unitTextView = (TextView) mContentView.findViewById(R.id.unit);
        lineChart = (LineChart) mContentView.findViewById(R.id.linechart);

        return mContentView;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);

        // The corp id comes from the activity hosting this fragment, so every request uses it; if
        // the extra is absent it stays null and is sent as null.
        mIntent = getActivity().getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");
        mDatas = new ArrayList<>();
    }

    @Override
    protected void sendAllRequest() {
        // Only this path sets the loading state; requests triggered by picking dates or a report
        // type do not.
        updateLoad(Constant.LOADING);
        sendTrendAnalysisRequest();
    }

    @OnClick(R.id.date_type)
    protected void chooseDatetype() {
        showPopupWindow(dateTypeEdit);
    }

    //下拉列表
    private void showPopupWindow(View anchor) {
        // The popup and its list are built only on the first call and reused afterwards, so the
        // width taken from the anchor at that first showing stays fixed.
        if (popupWindow == null) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.date_type_list, null);

            ListView dateLs = (ListView) contentView.findViewById(R.id.listview);
            final List<String> data = new ArrayList<>();
            data.add("日报");
            data.add("月报");
            data.add("年报");

            CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getContext(), data, R.layout.list_item_date_type) {
                @Override
                public void convert(ViewHolder holder, final String s, final int position) {
                    holder.setText(R.id.textview, s);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row position maps straight to the type code: tapping the second row
                            // gives "1", matching the order of the three labels added above.
                            dataType = position + "";
                            sendTrendAnalysisRequest();
                            dateTypeEdit.setText(data.get(position));
                            // Dismissing here relies on popupWindow already being assigned, which
                            // holds because a row can only be tapped once the popup is shown.
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            dateLs.setAdapter(commonAdapter);

            popupWindow = new PopupWindow(contentView,
                    anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Focusable plus outside-touchable lets a tap outside the list or the back key close the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        popupWindow.showAsDropDown(anchor);
    }

    @OnClick(R.id.beginEdit)
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports months from 0, so picking March 5 gives monthOfYear
                        // 2, which is passed as 3.
                        String date = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(date);
                        beginDate = date;

                        // The new begin date is sent at once together with the current end date,
                        // without checking that begin comes before end.
                        sendTrendAnalysisRequest();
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
    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String date = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(date);
                        endDate = date;
                        sendTrendAnalysisRequest();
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

    /**
     * Builds the POST parameters from the current field values, so callers must update beginDate,
     * endDate or dataType before calling; Type is always sent as "1".
     */
    private void sendTrendAnalysisRequest() {

        Log.i("json", "企业能耗走势分析");
        Map<String, String> params = new HashMap<>();
        params.put("ID", mCorpID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        params.put("DateType", dataType);
        params.put("Type", "1");

        sendGsonRequest("TrendAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel model) {
                // When the response reports failure nothing happens: no handler message is sent
                // and the chart keeps its previous contents.
                if (model.isSuccess()) {
                    if (!model.getMessage().isEmpty()) {
                        renderChart(model);
                        // Message 1 is sent both with and without data, and -1 on a network error,
                        // so the handler can tell success from failure.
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
        // Guards against an empty list and a null first element, since the unit label is read from
        // the first entry; if either check fails the chart is left unchanged.
        if (model.getMessage().size() > 0 && model.getMessage().get(0) != null) {
            mDatas.clear();
            mDatas.addAll(model.getMessage());
            MultiChartCreator.lineChart(getContext(), lineChart, mDatas);
            // The whole chart is labelled with the first entry's unit, so the entries are assumed
            // to share one unit.
            unitTextView.setText(model.getMessage().get(0).getUnit());
        }
    }

}
