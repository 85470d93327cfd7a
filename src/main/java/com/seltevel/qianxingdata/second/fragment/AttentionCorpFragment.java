/*
 * Shows an energy-trend chart for one company under a three-tab DropDownMenu: a searchable company
 * list, a begin/end date picker and a daily/monthly switch. initContentView inflates the popups
 * and the chart content, initEvent wires the date fields and the search box, and initData sets the
 * default range, attaches the popups and loads the company list. The first list load picks the
 * first company and fires the quota and trend requests; each later pick or date change goes
 * through sendMyRequest. Network callbacks post codes 0, 1 and -1 to handler, and update draws the
 * chart only after the quota and the trend data have both arrived.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MyCombinedChart;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.second.model.GetQuotaValueModel;
import com.seltevel.qianxingdata.third.model.EnterpriseInfoModel;
import com.seltevel.qianxingdata.third.model.GetEnterpriseListModel;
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
 * 能耗走势页面（企业）
 */
public class AttentionCorpFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private View mContentView;//界面主体

    private View dateTypeView;//日期类型

    private ExpandableListView mExpandCity;
    /**
     * Filled by initExpandView in the same order as headers, so each popup sits under its matching
     * tab title.
     */
    private List<View> popupViews = new ArrayList<>();
    private MyCombinedChart myChart;//自定义图表
    /**
     * Initial tab titles; the first tab later shows the picked company name, the second the picked
     * range and the third the report type.
     */
    private String headers[] = {"选择企业", "选择时间", "日报"};
    /**
     * Last text typed in the search box, passed through StringUtils.dotFilter in query before it
     * is sent.
     */
    private String mKeyWord;//查询的关键词


    private View dateChooseView;//开始日期 结束日期
    private EditText beginEdit;//开始日期
    private EditText endEdit;//结束日期
    private Button dateConfirmBtn;//确定按钮
    /**
     * Page asked for by sendGetEnterpriseListRequest; set to 1 on refresh and raised by one on
     * load-more.
     */
    private int pageIndex = 1;
    private TextView titleTextView;


    private XRecyclerView corpRecyclerView;
    private List<GetEnterpriseListModel.Enterprise> corpDatas;
    private CommonRecyclerViewAdapter corpAdapter;
    private RecyclerView dateTypeRecycleView;
    private CommonRecyclerViewAdapter dateTypeAdapter;
    private String tradeID = Constant.DEFAULT_TRADE_ID;
    /**
     * corpID goes to GetQuotaValue as TypeID and requestID goes to TrendAnalysis as ID; both
     * places that pick a company set the two to the same value.
     */
    private String corpID;
    private String corpName;
    private String corpState = "0";
    /**
     * Tells setupData and the failure paths whether the pending list request is a pull-to-refresh
     * (replace the list) or a load-more (append).
     */
    private boolean isRefresh = true;
    private String areaID = Constant.DEFAULT_AREA_ID;
    /**
     * "0" for the daily report and "1" for the monthly one, taken from the position of the tapped
     * row in dateTypeAdapter.
     */
    private String dateType = "0";
    private String requestID = "1";
    /**
     * Range sent to TrendAnalysis in the Tools.dateFormat form; initData sets it to the first of
     * this month through today.
     */
    private String beginDate;
    private String endDate;
    /**
     * These hold the month-day-year text for the tab label: the default range from initData, then
     * what the date pickers set.
     */
    private String tabBeginDate = "";
    private String tabEndDate = "";


    /**
     * Series copied from the last rendered response; only its first entry is drawn.
     */
    private List<ChartDataModel.MyChartData> mDatas;

    private String areaName = "贵州省";
    private CombinedChart combinedChart;
    private ChartDataModel chartDataModel;
    /**
     * Quota text from GetQuotaValue; renderChart draws only when it is non-empty and numeric.
     */
    private String quateValue = "";

    private EditText editText;
    private View corpSearchView;

    /**
     * Counts code 1 messages reaching update; it reaches 2 when the quota and the trend data have
     * both arrived for the current pair of requests.
     */
    private int count = 0;

    /**
     * Set false once the first company list has picked a company and started the chart requests.
     */
    private boolean  isFirstLoad = true;
    /**
     * Runs update with the code of each posted message; returning false lets the Handler also pass
     * the message to its own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            update(msg.what);
            return false;
        }
    });

    /**
     * Turns callback codes into UI steps: 0 after a company list page loaded, 1 after one half of
     * the chart data arrived, -1 after a failure or empty result.
     */
    private void update(int msg) {
        if (msg == 0) {
            corpRecyclerView.refreshComplete();
            corpRecyclerView.loadMoreComplete();
            // Only the very first list load picks the chart target and triggers the chart
            // requests. Later refreshes and page loads only update the list and keep the company
            // picked.
            if (isFirstLoad) {
                corpID = requestID = corpDatas.get(0).getCropID();
                corpName = corpDatas.get(0).getCorpName();
                updateLoad(Constant.LOADING);
                isFirstLoad = false;
                sendGetQuotaValue();
                sendTrendAnalysisRequest();
            }
        } else if (msg == 1) {
            // Example: sendGetQuotaValue sets count to 0, the quota answer makes it 1 and the
            // trend answer 2, so renderChart runs once and count returns to 0; the order in which
            // the two answers arrive does not matter.
            count++;
            if (count == 2) {
                renderChart(chartDataModel);
                count = 0;
            }
        } else if (msg == -1) {
            corpRecyclerView.refreshComplete();
            corpRecyclerView.loadMoreComplete();
            // Dropping the count keeps a half-arrived pair from combining with a later message and
            // drawing stale data.
            count = 0;
        }

    }

    @Override
    protected View initContentView(LayoutInflater inflater) {

        this.setHasOptionsMenu(true);

        dateTypeView = inflater.inflate(R.layout.recycleview, null);
        dateTypeRecycleView = (RecyclerView) dateTypeView.findViewById(R.id.recyclerview);


        dateChooseView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.fragment_attention_area_content, null);
        combinedChart = (CombinedChart) mContentView.findViewById(R.id.combinedChart);
        titleTextView = (TextView) mContentView.findViewById(R.id.title);

        corpSearchView = inflater.inflate(R.layout.fragment_attention_corp_search, null);
        corpRecyclerView = (XRecyclerView) corpSearchView.findViewById(R.id.recyclerview);
        editText = (EditText) corpSearchView.findViewById(R.id.edittext_query);
        return inflater.inflate(R.layout.fragment_attention_corp_layout, null);
    }

    @Override
    protected void initEvent() {
        // The date fields open pickers on tap rather than taking typed text.
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the search, and the cursor is moved back to the end of the text
                // after every change.
                mKeyWord = s.toString();
                CharSequence text = s;
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(
                            spanText, text.length());
                }

                // An empty keyword sends no request, so clearing the box leaves the last search
                // results in the list.
                query();
            }
        });
    }

    protected void query() {
        if (StringUtils.isNotEmpty(mKeyWord)) {
            //过滤
            mKeyWord = StringUtils.dotFilter(mKeyWord);
            sendEnterpriseInfoRequest();
        }
    }

    /**
     * 根据搜索选择发送查询企业列表请求
     */
    private void sendEnterpriseInfoRequest() {
        // The search always asks for page 1 with the same fixed values as the list request,
        // whatever pageIndex currently holds.
        Map<String, String> params = new HashMap<>();
        params.put("KeyWorld", mKeyWord);
        params.put("PageNumber", "500");
        params.put("PageIndex", "1");
        params.put("AreaID", "0");
        sendGsonRequest("EnterpriseInfo", Request.Method.POST, params, EnterpriseInfoModel.class, new RequestListener<EnterpriseInfoModel>() {
            @Override
            public void success(EnterpriseInfoModel response) {
                setupQueryData(response);
            }

            @Override
            public void error(VolleyError error) {
                // Failures are only logged, so the list keeps showing its previous content.
                Log.i("json", error.toString());
            }
        });
    }

    /**
     * Replaces the company list with the search hits, copying name, ID and image URL into
     * GetEnterpriseListModel.Enterprise objects so corpAdapter can show them; a null or empty hit
     * list leaves the current list as it is.
     */
    private void setupQueryData(EnterpriseInfoModel response) {

        List<EnterpriseInfoModel.Enterprise> datas = response.getMessage();
        if (datas != null && !datas.isEmpty()) {
            corpDatas.clear();
            for (EnterpriseInfoModel.Enterprise data : datas) {
                // Enterprise is an inner class, so an outer GetEnterpriseListModel instance is
                // needed to create each one.
                GetEnterpriseListModel.Enterprise ep = new GetEnterpriseListModel().new Enterprise();
                ep.setCorpName(data.getCorpName());
                ep.setCropID(data.getCropID());
                ep.setCorpImageURL(data.getCorpImageURL());
                corpDatas.add(ep);
            }

            corpAdapter.notifyDataSetChanged();
        } else if (datas != null && datas.isEmpty()) {

        }
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleview() {
        // Final so the row click listeners below can read the labels by position.
        final List<String> dateTypes = new ArrayList<>();
        dateTypes.add("日报");
        dateTypes.add("月报");

        dateTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(), dateTypes, R.layout.list_item_query) {

            @Override
            public void convert(Context context, CommonRecycleViewHolder holder, String data, final int position) {
                holder.setText(R.id.textview, data);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDropDownMenu.setTabText(dateTypes.get(position));
                        // Row 0 (日报) gives dateType "0" and row 1 (月报) gives "1", the two values
                        // sendGetQuotaValue forwards.
                        dateType = position + "";
                        sendMyRequest();
                        mDropDownMenu.closeMenu();
                    }
                });
            }
        };


        corpRecyclerView.setHasFixedSize(true);
        corpRecyclerView.setLoadingMoreEnabled(true);
        corpRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        corpRecyclerView.setRefreshProgressStyle(22);
        corpRecyclerView.setLaodingMoreProgressStyle(25);
        corpRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // corpDatas must exist before any list or search response arrives, since setupData and
        // setupQueryData write into it.
        corpDatas = new ArrayList<>();
        corpAdapter = new CommonRecyclerViewAdapter<GetEnterpriseListModel.Enterprise>(getContext(), corpDatas, R.layout.list_item_query) {

            @Override
            public void convert(Context context, CommonRecycleViewHolder holder, final GetEnterpriseListModel.Enterprise data, int position) {
                String text = data.getCorpName();
                holder.setText(R.id.textview, text);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a company makes it the target of both chart requests and redraws
                        // with the current dates and report type.
                        corpID = data.getCropID();
                        corpName = data.getCorpName();
                        mDropDownMenu.setTabText(corpName);
                        requestID = corpID;
                        sendMyRequest();
                        mDropDownMenu.closeMenu();
                    }
                });
            }
        };

        corpRecyclerView.setAdapter(corpAdapter);

        corpRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and marks the request so setupData replaces
                // the list.
                isRefresh = true;
                pageIndex = 1;
                sendGetEnterpriseListRequest();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page and appends it; on failure the response handler
                // steps pageIndex back.
                isRefresh = false;
                pageIndex++;
                sendGetEnterpriseListRequest();
            }
        });
        dateTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        dateTypeRecycleView.setAdapter(dateTypeAdapter);
    }


    /**
     * 构建走势分析接口参数
     */
    private void sendTrendAnalysisRequest() {
        // Uses requestID with the current range and report type; Type "1" is the same value the
        // quota request sends.
        Map<String, String> params = new HashMap<>();
        params.put("ID", requestID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        params.put("DateType", dateType);
        params.put("Type", "1");
        sendGsonRequest("TrendAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel response) {
                // A non-empty first series posts 1 toward the render pair; an empty series or
                // empty message posts -1, resetting the pair, and shows the chart's no-data text;
                // a refused response shows a toast and posts nothing to handler, so no render
                // follows.
                if (response.isSuccess()) {
                    if (!response.getMessage().isEmpty()) {
                        chartDataModel = response;
                        mHandler.sendEmptyMessage(1);
                        if (chartDataModel.getMessage().get(0).getDatas().isEmpty()) {
                            Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                            handler.sendEmptyMessage(-1);
                            ChartTools.showNoDataText(getContext(), combinedChart);
                            Log.i("json", "企业走势 DATA IS NULL");
                        } else {
                            handler.sendEmptyMessage(1);
                            Log.i("json", "企业走势 " + chartDataModel.getMessage().get(0).getDatas().size());
                        }
                    } else {
                        Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                        mHandler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(-1);
                        ChartTools.showNoDataText(getContext(), combinedChart);
                        Log.i("json", "企业走势 NULL");
                    }
                } else {
                    Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void error(VolleyError error) {
                mHandler.sendEmptyMessage(-1);
                // The error also posts -1 so the pair count starts again and the list spinners
                // stop.
                handler.sendEmptyMessage(-1);
                Log.i("json", "企业走势  " + error.toString());
            }
        });
    }


    /**
     * 画表格
     */
    private void renderChart(ChartDataModel response) {

        // Copies the series into mDatas, draws the first series against the quota and sets the
        // title from corpName and the first series' unit; the chart is left as it was when the
        // first series is empty or the quota is not numeric.
        if (response != null) {
            mDatas.clear();
            mDatas.addAll(response.getMessage());

            if (!mDatas.isEmpty() && mDatas.size() > 0) {
                if (mDatas.get(0).getDatas() != null &&
                        !mDatas.get(0).getDatas().isEmpty()) {
                    if (StringUtils.isNotEmpty(quateValue) && Tools.isNumeric(quateValue)) {
                        myChart.setData(mDatas.get(0), quateValue);
                    }
                }


                if (response.getMessage().size() > 0 &&
                        response.getMessage().get(0) != null) {
                    titleTextView.setText(corpName + "能耗预警（" + response.getMessage().get(0).getUnit() + "）");
                }
            }
        }
    }

    @Override
    protected void initData() {
        // myChart and mDatas are created before the list request below, because its first success
        // leads to renderChart.
        myChart = new MyCombinedChart(combinedChart);

        mDatas = new ArrayList<>();


        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; for month index 2 on day 15 the labels read
        // "3-1-<year>" and "3-15-<year>".
        tabBeginDate = (now.get(Calendar.MONTH) + 1) + "-1-" + now.get(Calendar.YEAR);
        tabEndDate = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR);

        // initExpandView attaches the popups to the menu and initRecycleview creates corpDatas and
        // corpAdapter, so both must run before the list request whose response uses them.
        initExpandView();
        initRecycleview();
        sendGetEnterpriseListRequest();
    }


    /**
     * Opens a picker preset to today rather than the current beginDate; a pick updates only the
     * field and the tab label, and nothing is sent until the confirm button.
     */
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports months from 0, so one is added before
                        // Tools.dateFormat and the tab label.
                        beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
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

    /**
     * Works like pickBeginDate but for endDate, endEdit and tabEndDate.
     */
    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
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

    }

    /**
     * 根据条件发送相关请求
     */
    private void sendMyRequest() {
        // The quota request goes first because it resets count before either answer can arrive.
        updateLoad(Constant.LOADING); //加载框
        sendGetQuotaValue();

        sendTrendAnalysisRequest();
    }


    private void initExpandView() {
        // Clearing first keeps a repeated call from adding the popups twice.
        popupViews.clear();
        popupViews.add(corpSearchView);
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

            // The edit fields are prefilled in initData, so this check only fails if they were
            // cleared.
            if (StringUtils.isNotEmpty(beginEdit.getText().toString()) &&
                    StringUtils.isNotEmpty(endEdit.getText().toString())) {
                // The tab shows the two month-day-year labels joined by a slash, and the request
                // uses beginDate and endDate.
                mDropDownMenu.setTabText(tabBeginDate + "/" + tabEndDate);
                mDropDownMenu.closeMenu();

                sendMyRequest();
            } else {
                Tools.showToast(getContext(), "请选择时间");
            }
        }
    }

    /**
     * 发送取企业限额请求
     */
    private void sendGetQuotaValue() {
        // Starts a fresh pair: a count left at 1 from an earlier pair would otherwise let the next
        // single answer trigger renderChart.
        count = 0;
        Map<String,String> params = new HashMap<>();
        params.put("Type","1");
        params.put("TypeID",corpID);
        // Only "0" and "1" are forwarded; any other dateType would send no DateType at all.
        if (dateType.equals("0")) {
            params.put("DateType","0");
        } else if (dateType.equals("1")) {
            params.put("DateType","1");
        }
        NetUtils.sendGsonRequest("GetQuotaValue", Request.Method.POST,
                params, GetQuotaValueModel.class, new RequestListener<GetQuotaValueModel>() {
            @Override
            public void success(GetQuotaValueModel response) {
                if (response.isSuccess()) {
                    // The quota is stored as text; renderChart checks that it is numeric before
                    // drawing with it.
                    quateValue = response.getMessage();
                    handler.sendEmptyMessage(1);
                } else {
                    // A refused quota answer posts -1, so this pair never renders even if the
                    // trend data arrives.
                    handler.sendEmptyMessage(-1);
                    Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                }
                Log.i("json","企业走势限额 " + response.getMessage());
            }

            @Override
            public void error(VolleyError error) {
                handler.sendEmptyMessage(-1);
                Log.i("json","企业走势限额 " + error.toString());
            }
        });
    }

    /**
     * 构建取企业列表接口的参数
     */
    private void sendGetEnterpriseListRequest() {
        Map<String, String> params = new HashMap<>();
        // Only pageIndex changes between calls; the other values are fixed.
        params.put("PageNumber", "500");
        params.put("PageIndex", "" + pageIndex);
        params.put("AreaID", "0");
        params.put("TradeID", "0");
        params.put("CorpState", "0");
        sendGsonRequest("GetEnterpriseList", Request.Method.POST, params, GetEnterpriseListModel.class, new RequestListener<GetEnterpriseListModel>() {
            @Override
            public void success(GetEnterpriseListModel response) {
                // An empty page counts as a failure, so update(0) and its corpDatas.get(0) run
                // only after at least one company was added.
                if (response.isSuccess() && !response.getMessage().isEmpty()) {
                    setupData(response);
                    handler.sendEmptyMessage(0);
                } else {
                    // A refused or empty page: the next load-more asks for it again.
                    if (!isRefresh) pageIndex--;
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void error(VolleyError error) {
                Log.i("json", error.toString());
                if (!isRefresh) pageIndex--;
                handler.sendEmptyMessage(-1);
            }
        });
    }


    private void setupData(GetEnterpriseListModel response) {
        // Replaces the list on refresh and appends on load-more, then ends the matching spinner;
        // update(0) also ends both spinners after this.
        if (!response.getMessage().isEmpty()) {
            if (isRefresh) {
                corpDatas.clear();
            }
            corpDatas.addAll(response.getMessage());
            if (isRefresh) {
                corpRecyclerView.refreshComplete();
            } else {
                corpRecyclerView.loadMoreComplete();
            }
            corpAdapter.notifyDataSetChanged();
        }
    }
}
