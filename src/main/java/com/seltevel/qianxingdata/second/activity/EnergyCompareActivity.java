/*
 * Shows energy benchmark data for one enterprise in a screen with a three-tab drop-down menu:
 * metric, reference standard and date range. A POST query keyed by the enterprise id and date
 * range returns a model with one message per metric. The response fills the metric list, and
 * renderChart then draws the chart and table for the selected metric and reference type. The
 * selection state bmType, referType and bmModel is shared across the click handlers. Load status
 * travels through a Handler as message codes that toggle the loading and error overlays. The init
 * methods depend on the views created in initContentView.
 */
package com.seltevel.qianxingdata.second.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.MyCombinedChart;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.second.model.EnterpriseBMDataQueryModel;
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

public class EnergyCompareActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @Bind(R.id.toolbar_textview)
    TextView toolbarTextView;

    /**
     * Tab titles in the same order as popupViews in initExpandView: index 0 is the metric list, 1
     * the reference list and 2 the date picker.
     */
    private String headers[] = {"指标名称", "参考标准", "选择时间"};
    private List<View> popupViews = new ArrayList<>();

    private View dateView;
    private View bmNameView;
    private View chartView;
    private View referNameView;
    private View mContentView;
    private EditText beginEdit;
    private EditText endEdit;
    private Button dateConfirmBtn;
    private XRecyclerView valuesRecycleView;
    private RecyclerView bmNameRecycleView;
    private RecyclerView referNameRecycleView;

    CombinedChart chart;
    private TextView referTextView;
    private TextView titleTextView;

    private String corpID;
    private String beginDate;
    private String endDate;
    /**
     * Filled by renderExpand in the same order as the model's messages, so a position in this list
     * is also an index into getMessage().
     */
    private List<String> bmDatas;
    private List<String> referNams;
    /**
     * The rows shown by valuesAdapter. renderChart clears and refills this same list so the
     * adapter keeps its reference.
     */
    private List<EnterpriseBMDataQueryModel.Datas> values;

    private MyCombinedChart myChart;

    private CommonRecyclerViewAdapter bmAdapter;
    private CommonRecyclerViewAdapter referAdapter;
    private CommonRecyclerViewAdapter valuesAdapter;

    /**
     * Selected metric index into the model messages, and selected reference index 0–5 into
     * referNams and the cases in setReferValue.
     */
    private int bmType = 0;
    private int referType = 0;
    /**
     * The last response with a non-empty message list. It stays null until the first such response
     * arrives.
     */
    EnterpriseBMDataQueryModel bmModel;


    TextView reloadTextView;
    LinearLayout loadingError;
    LinearLayout loadingBg;

    GridView legendView;
    CommonAdapter legendAdapter;

    private List<String[]> legendDatas;

    /**
     * Created during field initialisation, so messages are handled on the thread that builds the
     * activity. msg.what carries 0, 1 or -1, which updataUI maps to a load state.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            updataUI(msg.what);
            return false;
        }
    });


    /**
     * 0 means loading, 1 means success and -1 means error. Any other code leaves the overlays
     * unchanged.
     */
    private void updataUI(int msg) {

        if (msg == 0) {
            updateLoad(Constant.LOADING);
        } else if (msg == 1) {
            updateLoad(Constant.LOAD_SUCCESS);
        } else if (msg == -1) {
            updateLoad(Constant.LOAD_ERROR);
        }
    }

    private void updateLoad(int status) {

        // The overlays come from findViewById on the root layout and may be null. Without both,
        // status changes are ignored.
        if (loadingBg != null && loadingError != null)
            switch (status) {
                case Constant.LOADING:
                    loadingBg.setVisibility(View.VISIBLE);
                    loadingError.setVisibility(View.GONE);
                    break;
                case Constant.LOAD_SUCCESS:
                    loadingBg.setVisibility(View.GONE);
                    loadingError.setVisibility(View.GONE);
                    break;
                case Constant.LOAD_ERROR:
                    loadingBg.setVisibility(View.GONE);
                    loadingError.setVisibility(View.VISIBLE);

                    break;
            }

    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {


        View rootView = getLayoutInflater().inflate(R.layout.activity_engery_compare, null);

        setContentView(rootView);


        LayoutInflater inflater = getLayoutInflater();
        // The content area shown under the drop-down menu. It holds the values list, and chartView
        // becomes that list's header.
        mContentView = getLayoutInflater().inflate(R.layout.activity_energy_compare_bm_content, null);
        dateView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateView.findViewById(R.id.confirm);
        valuesRecycleView = (XRecyclerView) mContentView.findViewById(R.id.recyclerview);
        bmNameView = inflater.inflate(R.layout.recycleview, null);
        bmNameRecycleView = (RecyclerView) bmNameView.findViewById(R.id.recyclerview);
        chartView = inflater.inflate(R.layout.combined_chart, null);

        // The chart, legend grid and both titles live inside chartView. They scroll with the table
        // because chartView is added as the list header in initRecycleView.
        chart = (CombinedChart) chartView.findViewById(R.id.combinedChart);
        legendView = (GridView) chartView.findViewById(R.id.legend);
        referTextView = (TextView) chartView.findViewById(R.id.title3);
        titleTextView = (TextView) chartView.findViewById(R.id.title);

        referNameView = inflater.inflate(R.layout.recycleview, null);
        referNameRecycleView = (RecyclerView) referNameView.findViewById(R.id.recyclerview);

        reloadTextView = (TextView) rootView.findViewById(R.id.reload);
        loadingError = (LinearLayout) rootView.findViewById(R.id.loading_error);
        loadingBg = (LinearLayout) rootView.findViewById(R.id.loading_bg);

        // Retry path: it shows the loading overlay first and then reissues the query through
        // sendAllRequest, which also resets the selected metric.
        if (reloadTextView != null) {
            reloadTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendEmptyMessage(0);
                    sendAllRequest();
                }
            });
        }




    }

    @Override
    protected void init() {


    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // This one listener serves three views, routed by id: the two date fields open pickers and
        // the confirm button applies the range.
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (v.getId() == R.id.confirm) {
            // The date tab shows the two dates joined by "/". The query is resent with the current
            // bmType and referType, and the menu closes right away while the request is still
            // pending.
            mDropDownMenu.setTabText(beginDate + "/" + endDate);
            sendEnterpriseBMDataQueryRequest();
            mDropDownMenu.closeMenu();

        }

    }

    @Override
    protected void initData() {

        // The default range runs from the date Tools.getFirstDayOfLastLastMonth returns up to
        // today. It is shown in the two fields before any request goes out.
        endDate = Tools.getToday();
        beginDate = Tools.getFirstDayOfLastLastMonth();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);


        Intent intent = getIntent();

        // Reads the enterprise name for the toolbar and the id used as the query parameter. The
        // title is replaced only when the name is non-empty.
        if (intent != null) {
            String title = intent.getStringExtra("CorpName");
            corpID = intent.getStringExtra("CorpID");
            if (StringUtils.isNotEmpty(title)) {
                toolbarTextView.setText(title);
            }

        }

        // The wrapper must exist before any renderChart call, since renderChart passes data to it.
        myChart = new MyCombinedChart(chart);

        // initExpandView hands the three popup views to the menu. initRecycleView creates the
        // lists and adapters that renderExpand and renderChart fill. initLegend creates
        // legendDatas, which renderLengend needs.
        initExpandView();
        initRecycleView();
        initLegend();


    }

    private void initLegend() {
        legendDatas = new ArrayList<>();
        // Each legend item is a pair: index 0 is the colour as a decimal int string and index 1 is
        // the label.
        legendAdapter = new CommonAdapter<String[]>(this, legendDatas, R.layout.legend) {
            @Override
            public void convert(ViewHolder holder, String[] data, int position) {
                holder.setText(R.id.desc, data[1]);
                TextView tv = holder.getView(R.id.form);
                // The colour string is parsed back to an ARGB int. For example, "-16776961"
                // becomes -16776961, which is opaque blue. parseInt accepts the leading minus that
                // opaque colours produce.
                tv.setBackgroundColor(Integer.parseInt(data[0]));
            }
        };
        legendView.setAdapter(legendAdapter);

    }


    private void renderLengend(Legend legend) {
        // The items are rebuilt only when the legend has colours. Otherwise the previous items
        // stay on screen.
        if (legend != null && legend.getColors().length > 0) {
            legendDatas.clear();
            int[] colors = legend.getColors();
            for (int i = 0; i < legend.getColors().length; i++) {
                // Colour and label are read at the same index i, so item i pairs colour i with
                // label i.
                String[] legendItem = {"" + colors[i], legend.getLabel(i)};
                legendDatas.add(legendItem);
            }
            legendAdapter.notifyDataSetChanged();
        }

    }


    private void initExpandView() {

        //init dropDownMenu data
        popupViews.clear();
        // The order must match headers, because the menu pairs tab titles and popup views by
        // position.
        popupViews.add(bmNameView);
        popupViews.add(referNameView);
        popupViews.add(dateView);

        //init data
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);

    }

    private void initRecycleView() {
        //init data

        values = new ArrayList<>();
        bmDatas = new ArrayList<>();

        // Six fixed names. A name's position becomes referType, and the cases 0–5 in setReferValue
        // use the same order and the same strings.
        referNams = new ArrayList<>();
        referNams.add("国标限定值");
        referNams.add("国标准入值");
        referNams.add("国标先进值");
        referNams.add("行业平均值");
        referNams.add("企业参考值");
        referNams.add("国际先进值");

        bmAdapter = new CommonRecyclerViewAdapter<String>(EnergyCompareActivity.this, bmDatas, R.layout.list_item_query) {

            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, String model, final int position) {
                viewHolder.setText(R.id.textview, model);

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bmDatas is filled only by renderExpand, right after bmModel is set, so
                        // bmModel is non-null whenever a metric row can be clicked. The position
                        // indexes directly into the model's messages.
                        mDropDownMenu.setTabText(bmDatas.get(position));
                        bmType = position;
                        renderChart(bmType, referType, bmModel);
                        mDropDownMenu.closeMenu();
                    }
                });


            }
        };
        // Each table row shows the date, the measured value and the reference value that
        // setReferValue copied onto the row.
        valuesAdapter = new CommonRecyclerViewAdapter<EnterpriseBMDataQueryModel.Datas>(EnergyCompareActivity.this, values, R.layout.item_bm_data) {

            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, EnterpriseBMDataQueryModel.Datas model, int position) {
                viewHolder.setText(R.id.value1, model.getDate());
                viewHolder.setText(R.id.value2, model.getValue());
                viewHolder.setText(R.id.value3, model.getReferValue());
            }
        };
        referAdapter = new CommonRecyclerViewAdapter<String>(EnergyCompareActivity.this, referNams, R.layout.list_item_query) {

            @Override
            public void convert(Context context, final CommonRecycleViewHolder viewHolder, final String name, final int position) {
                viewHolder.setText(R.id.textview, name);

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropDownMenu.setTabText(name);
                        viewHolder.setText(R.id.textview, name);
                        referTextView.setText(name);
                        mDropDownMenu.closeMenu();
                        // The reference choice is stored even before any data arrives, so the
                        // first successful response is drawn with it.
                        referType = position;

                        // the reference list is static, so data may not have been loaded yet
                        if (bmModel != null) {
                            renderChart(bmType, referType, bmModel);
                        }


                    }
                });


            }
        };

        bmNameRecycleView.setLayoutManager(new LinearLayoutManager(this));
        bmNameRecycleView.setAdapter(bmAdapter);


        // Pull-to-refresh and load-more are off, so the list is a static table. chartView sits
        // above the rows as a header.
        valuesRecycleView.setLoadingMoreEnabled(false);
        valuesRecycleView.setPullRefreshEnabled(false);
        valuesRecycleView.addHeaderView(chartView);
        valuesRecycleView.setLayoutManager(new LinearLayoutManager(this));
        valuesRecycleView.setAdapter(valuesAdapter);

        referNameRecycleView.setLayoutManager(new LinearLayoutManager(this));
        referNameRecycleView.setAdapter(referAdapter);
    }

    /**
     * Copies one of the selected metric's six reference values onto every data point and records
     * its name on the metric. values holds the same Datas objects that are being mutated, so
     * notifying the adapter makes the table show them. For example, referType 3 puts the MEAN
     * value in the third column of every row.
     */
    private void setReferValue(int bmType, int referType, EnterpriseBMDataQueryModel model) {

        List<EnterpriseBMDataQueryModel.Datas> listDatas = model.getMessage().get(bmType).getDatas();

        for (EnterpriseBMDataQueryModel.Datas datas : listDatas) {
            // A referType outside 0–5 matches no case, so the rows keep their previous reference
            // values.
            switch (referType) {
                case 0:
                    model.getMessage().get(bmType).setReferName("国标限定值");
                    datas.setReferValue(model.getMessage().get(bmType).getGBLIMITValue());
                    break;
                case 1:
                    model.getMessage().get(bmType).setReferName("国标准入值");
                    datas.setReferValue(model.getMessage().get(bmType).getADMITTANCEValue());
                    break;
                case 2:
                    model.getMessage().get(bmType).setReferName("国标先进值");
                    datas.setReferValue(model.getMessage().get(bmType).getADVANCEDValue());

                    break;
                case 3:
                    model.getMessage().get(bmType).setReferName("行业平均值");
                    datas.setReferValue(model.getMessage().get(bmType).getMEANValue());
                    break;
                case 4:
                    model.getMessage().get(bmType).setReferName("企业参考值");
                    datas.setReferValue(model.getMessage().get(bmType).getREFERENCEValue());
                    break;
                case 5:
                    model.getMessage().get(bmType).setReferName("国际先进值");
                    datas.setReferValue(model.getMessage().get(bmType).getGJADVANCEDValue());
                    break;
            }
        }

        valuesAdapter.notifyDataSetChanged();


    }


    private void pickBeginDate() {
        // The picker opens at today's date, not at the currently chosen begin date.
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


                        // The picker's month is zero-based, so one is added. Choosing March gives
                        // monthOfYear 2, and 3 is passed on.
                        beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);

                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getFragmentManager(), "Datepickerdialog");


    }

    private void pickEndDate() {
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


                        // Same as the begin date: the month is shifted from zero-based to
                        // one-based before formatting.
                        endDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(endDate);

                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getFragmentManager(), "Datepickerdialog");


    }

    /**
     * A full reload goes back to the first metric, so bmType matches the new response. referType
     * is kept.
     */
    @Override
    protected void sendAllRequest() {


        bmType = 0;
        sendEnterpriseBMDataQueryRequest();
    }

    @OnClick(R.id.back)
    protected void back() {
        finish();
    }

    private void sendEnterpriseBMDataQueryRequest() {

        // The request carries the enterprise id from the intent and the current begin and end
        // dates.
        Map<String, String> params = new HashMap<>();
        params.put("CropID", corpID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        sendGsonRequest("EnterpriseBMDataQuery", Request.Method.POST,
                params, EnterpriseBMDataQueryModel.class, new RequestListener<EnterpriseBMDataQueryModel>() {
                    @Override
                    public void success(EnterpriseBMDataQueryModel model) {

                        // A non-empty response replaces bmModel, refills the metric list, redraws
                        // and signals success. An empty one signals error and leaves the previous
                        // model and screen in place.
                        if (!model.getMessage().isEmpty()) {
                            bmModel = model;
                            renderExpand(model);
                            renderChart(bmType, referType, model);
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(-1);
                        }


                    }

                    @Override
                    public void error(VolleyError e) {
                        // A network or parse failure only switches to the error overlay. The
                        // earlier data stays shown.
                        mHandler.sendEmptyMessage(-1);

                        Log.i("json", e.toString());

                    }
                });
    }

    private void renderExpand(EnterpriseBMDataQueryModel model) {

        // Rebuilds the metric names in response order, so list positions stay aligned with
        // getMessage() indices.
        List<EnterpriseBMDataQueryModel.Message> datas = model.getMessage();
        bmDatas.clear();
        for (EnterpriseBMDataQueryModel.Message data : datas) {

            bmDatas.add(data.getbMName());

        }
        bmAdapter.notifyDataSetChanged();


    }



    private void renderChart(int bmType, int referType, EnterpriseBMDataQueryModel model) {


        // The list is refilled in place with the selected metric's data points. bmType must be a
        // valid index into the message list.
        values.clear();
        values.addAll(model.getMessage().get(bmType).getDatas());
        // This must run after the refill, because it writes reference values onto the rows now in
        // values and then notifies the table.
        setReferValue(bmType, referType, model);

        //画图
        myChart.setData(model.getMessage().get(bmType));
        // The legend is read after the data is handed to the chart, and its colours and labels are
        // copied into the grid below the chart.
        Legend legend = chart.getLegend();
        renderLengend(legend);
        // The title is the metric name followed by its unit in full-width parentheses. For
        // example, name "X" with unit "kg" gives "X（kg）".
        titleTextView.setText(model.getMessage().get(bmType).getbMName() + "（" + model.getMessage().get(bmType).getUnit() + "）");


    }
}
