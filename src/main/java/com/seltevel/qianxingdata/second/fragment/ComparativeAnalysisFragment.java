/*
 * Drives a comparison screen that shows either a bar chart or a table of consumption figures,
 * chosen through four overflow-menu entries. initContentView inflates the content and the three
 * drop-down panels (area list, trade list, date range). initData sets default dates and wires
 * those panels into mDropDownMenu, and sendAllRequest loads both lists and the first chart. The
 * fields requestType, areaID, tradeID, beginDate and endDate form the shared query state; each
 * panel selection updates one of them and re-sends whichever request the two mode flags select.
 * Chart answers fill mDatas and the bar chart, while table answers fill tableDatas, which the grid
 * adapter reads.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.ui.AreaExpandableListViewCreator;
import com.seltevel.qianxingdata.base.ui.Child;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.base.ui.TradeExpandableListViewCreator;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yyydjk.library.DropDownMenu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComparativeAnalysisFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleTextView, unitTextView, tableHead, tableHead1, tableHead2, tableHead3, tableHead4;
    private LinearLayout tableLayout;
    private RelativeLayout chartLayout;
    private CustomGridView tableView;
    private CommonAdapter tableAdapter;
    /**
     * Backing list of the grid adapter; setupData2Trade clears and refills this same list instead
     * of replacing it, so the adapter keeps seeing the current rows.
     */
    private List<ComparativeAnalysisTradeModel.ComparativeAnalysis> tableDatas;
    BarChart barChart;
    EditText beginEdit;
    EditText endEdit;
    Button dateConfirmBtn;
    View dateChooseView;
    View mContentView;
    ExpandableListView mExpandCity;
    ExpandableListView mExpandTrade;
    private View mCityView;
    private View mTradeView;

    private String beginDate;
    private String endDate;
    private List<ChartDataModel.MyChartData> mDatas;
    /**
     * Sent as the Type parameter by both requests and, for the table, picks the header texts: "0"
     * gives the area headings, "1" the trade headings. The menu entries ITEM_ALL, ITEM_ENERGY,
     * ITEM_AREA and ITEM_TRADE set it to "1", "0", "0" and "1" respectively.
     */
    private String requestType = "1";
    /**
     * Query ids start at the Constant defaults and go back to them whenever a list's "all" entry
     * is chosen.
     */
    private String tradeID = Constant.DEFAULT_TRADE_ID;
    private String areaID = Constant.DEFAULT_AREA_ID;

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private AreaExpandableListViewCreator areaExpand;
    private TradeExpandableListViewCreator tradeExpand;

    private final String ITEM_ENERGY = "能源对比分析";
    private final String ITEM_ALL = "综合对比分析";
    private final String ITEM_AREA = "地区对比分析";
    private final String ITEM_TRADE = "行业对比分析";
    /**
     * Labels for the date tab, built as month-day-year without zero padding; they stay empty until
     * a date is picked in a dialog, unlike beginDate and endDate, which initData fills.
     */
    private String tabBeginDate = "";
    private String tabEndDate = "";

    /**
     * Tab titles, in the same order as the area, trade and date panels added to popupViews in
     * initExpandView.
     */
    private String[] headers = {"地区", "行业", "选择时间"};
    private List<View> popupViews = new ArrayList<>();

    /**
     * Mode flags: every menu choice leaves exactly one of them true, and each drop-down callback
     * and the date confirm button re-send the request of the active mode. The starting values
     * select the chart request, matching what sendAllRequest sends.
     */
    private boolean isAnalysisRequest = true,isTradeRequest = false;
    /**
     * Passed to both list creators, and sent 1 after each answer or -1 after each failure of
     * either request.
     */
    private Handler handler =  new Handler();

    /**
     * Inflates the date panel, the chart/table content and the two list panels into fields for
     * later wiring, then returns a separate outer layout as the fragment's view; mContentView only
     * appears once initExpandView hands it to the drop-down menu. setHasOptionsMenu is what makes
     * onCreateOptionsMenu run.
     */
    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        dateChooseView = inflater.inflate(R.layout.double_date_choose,null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);

        mContentView = inflater.inflate(R.layout.fragment_compare_analysis_content, null);
        titleTextView = (TextView) mContentView.findViewById(R.id.title_chart);
        unitTextView = (TextView) mContentView.findViewById(R.id.unit);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);
        tableView = (CustomGridView) mContentView.findViewById(R.id.table_gridview);
        tableLayout = (LinearLayout) mContentView.findViewById(R.id.table_layout);
        chartLayout = (RelativeLayout) mContentView.findViewById(R.id.chart_layout);
        tableHead = (TextView) mContentView.findViewById(R.id.title);
        tableHead1 = (TextView) mContentView.findViewById(R.id.title1);
        tableHead2 = (TextView) mContentView.findViewById(R.id.title2);
        tableHead3 = (TextView) mContentView.findViewById(R.id.title3);
        tableHead4 = (TextView) mContentView.findViewById(R.id.title4);

        mCityView = inflater.inflate(R.layout.area_content_view, null);
        mExpandCity = (ExpandableListView)mCityView.findViewById(R.id.expandableListView);
        mTradeView = inflater.inflate(R.layout.trade_content_view,null);
        mExpandTrade = (ExpandableListView)mTradeView.findViewById(R.id.expandableListView);
        return inflater.inflate(R.layout.fragment_comparative_analysis, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items get no ids, so onOptionsItemSelected tells them apart by comparing their titles
        // with the same constants.
        menu.add(ITEM_ALL).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(ITEM_ENERGY).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(ITEM_AREA).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(ITEM_TRADE).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each entry sets the Type value and the mode, then sends at once with the current area,
        // trade and dates; for example ITEM_AREA gives Type "0" and the table request, so the area
        // headings are shown.
        if (ITEM_ALL.equals(item.getTitle())) {
            requestType = "1";
            isAnalysisRequest = true;
            isTradeRequest = false;
            sendComparativeAnalysisRequest();
        }else if (ITEM_AREA.equals(item.getTitle())) {
            requestType = "0";
            isAnalysisRequest = false;
            isTradeRequest = true;
            sendComparativeAnalysisTradeRequest();
        } else if (ITEM_ENERGY.equals(item.getTitle())) {
            requestType = "0";
            isAnalysisRequest = true;
            isTradeRequest = false;
            sendComparativeAnalysisRequest();
        } else if (ITEM_TRADE.equals(item.getTitle())) {
            requestType = "1";
            isAnalysisRequest = false;
            isTradeRequest = true;
            sendComparativeAnalysisTradeRequest();
        }
        // The super result is returned for matched items as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }

    /**
     * Defaults the range to the first day of this month through today and shows both in the edit
     * fields; relies on initContentView having created the views used here.
     */
    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        endDate = Tools.getToday();
        beginDate = Tools.getFirstDayOfThisMonth();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        initExpandView();
        initTableView();
    }

    private void initTableView() {
        tableDatas = new ArrayList<>();
        // Up to three decimals with trailing zeros dropped: "12.50" shows as 12.5 and "3.14159" as
        // 3.142.
        final DecimalFormat df = new DecimalFormat("#.###");
        tableAdapter = new CommonAdapter<ComparativeAnalysisTradeModel.ComparativeAnalysis>(getContext(), tableDatas, R.layout.table_item_layout) {

            @Override
            public void convert(ViewHolder holder, ComparativeAnalysisTradeModel.ComparativeAnalysis model, int position) {
                // Each column is set only when its text is non-empty; a non-numeric value would
                // make Float.parseFloat throw.
                if (StringUtils.isNotEmpty(model.getConsume())){
                    String consumeText = df.format(Float.parseFloat(model.getConsume()));
                    holder.setText(R.id.title2, consumeText );
                }

                if (StringUtils.isNotEmpty(model.getAn())){
                    String anText = df.format(Float.parseFloat(model.getAn()));
                    holder.setText(R.id.title3, anText + "%");
                }

                if (StringUtils.isNotEmpty(model.getMom())){
                    String momText = df.format(Float.parseFloat(model.getMom()));
                    holder.setText(R.id.title4, momText + "%");
                }

                if (StringUtils.isNotEmpty(model.getName())){
                    holder.setText(R.id.title1, model.getName());
                }

                ImageView monImage = holder.getView(R.id.mon_image);
                ImageView anImage = holder.getView(R.id.an_image);
                // Arrows are set only when both percentages are non-empty and a name is present. A
                // value of exactly "0" leaves its arrow untouched; otherwise any "-" in the text
                // picks the down arrow, so "-2.5" points down and "2.5" points up.
                if (StringUtils.isNotEmpty(model.getAn()) && StringUtils.isNotEmpty(model.getMom()) && model.getName() != null){
                    if(!model.getMom().equals("0")){
                        if(model.getMom().contains("-")){
                            monImage.setImageResource(R.mipmap.down_arrow_icon);
                        }else{
                            monImage.setImageResource(R.mipmap.up_arrow_icon);
                        }
                    }

                    if(!model.getAn().equals("0")){
                        if(model.getAn().contains("-")){
                            anImage.setImageResource(R.mipmap.down_arrow_icon);
                        }else{
                            anImage.setImageResource(R.mipmap.up_arrow_icon);
                        }
                    }
                }

            }
        };
        tableView.setAdapter(tableAdapter);
    }

    /**
     * Shows the loading state, builds both selection lists with the shared handler, then loads the
     * chart with the initial Type "1" and the default ids.
     */
    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        areaExpand.create(getContext(), mExpandCity, handler, true);
        tradeExpand.create(getContext(), mExpandTrade, handler, true);
        sendComparativeAnalysisRequest();
    }

    /**
     * Registers the four selection callbacks, then hands the three panels and the content view to
     * the drop-down menu. Every callback follows the same order: set the tab label, close the
     * menu, store the new id, then re-send the active request so the result reflects that id.
     */
    private void initExpandView() {

        areaExpand = new AreaExpandableListViewCreator();
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // The nickname wins as the tab label when present; otherwise the child's own name
                // is shown.
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                areaID = child.getChildID();
                if (isAnalysisRequest){
                    sendComparativeAnalysisRequest();
                }else if (isTradeRequest){
                    sendComparativeAnalysisTradeRequest();
                }

            }
        });

        areaExpand.setOnAllClickListener(new AreaExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                // Choosing "all" restores the default area id and labels the tab with a fixed
                // text.
                areaID = Constant.DEFAULT_AREA_ID;
                mDropDownMenu.setTabText("不限");
                mDropDownMenu.closeMenu();

                if (isAnalysisRequest){
                    sendComparativeAnalysisRequest();
                }else if (isTradeRequest){
                    sendComparativeAnalysisTradeRequest();
                }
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
                // tradeID reaches the server only through sendComparativeAnalysisRequest; the
                // table request does not send it.
                tradeID = child.getChildID();
                if (isAnalysisRequest){
                    sendComparativeAnalysisRequest();
                }else if (isTradeRequest){
                    sendComparativeAnalysisTradeRequest();
                }


            }
        });
        tradeExpand.setOnAllClickListener(new TradeExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                tradeID = Constant.DEFAULT_TRADE_ID;
                mDropDownMenu.setTabText("不限");
                mDropDownMenu.closeMenu();
                if (isAnalysisRequest){
                    sendComparativeAnalysisRequest();
                }else if (isTradeRequest){
                    sendComparativeAnalysisTradeRequest();
                }


            }
        });
        // Clearing first keeps a second call from adding the panels twice.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(mTradeView);
        popupViews.add(dateChooseView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    /**
     * Opens on today's date, not on the current beginDate. The picker's month is zero-based, hence
     * the +1 in both the stored date and the tab label: monthOfYear 2 and day 5 give a label
     * starting "3-5-".
     */
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Reset before appending so a second pick replaces the label rather than
                        // extending it.
                        tabBeginDate = "";
                        tabBeginDate += (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));//底色
        // Shown through the activity's framework FragmentManager; both pickers use the same tag.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Mirror of pickBeginDate for the end of the range; it writes endDate, endEdit and tabEndDate.
     */
    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        endDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(endDate);
                        tabEndDate = "";
                        tabEndDate += (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));//底色
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * The two edit fields open the pickers; only the confirm button applies the range, since
     * picking a date alone sends nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (v.getId() == R.id.confirm) {
            // Before any pick both labels are empty, so the tab reads just "/"; if only the end
            // was picked it reads "/" followed by that label.
            mDropDownMenu.setTabText( tabBeginDate + "/" + tabEndDate);
            mDropDownMenu.closeMenu();
            if (isAnalysisRequest){
                sendComparativeAnalysisRequest();
            }else if (isTradeRequest){
                sendComparativeAnalysisTradeRequest();
            }

        }


    }

    /**
     * Posts the full query state, including TradeID, to the ComparativeAnalysis endpoint and
     * parses the answer as ChartDataModel.
     */
    private void sendComparativeAnalysisRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("Type", requestType);
        params.put("AreaID", areaID);
        params.put("TradeID", tradeID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);

        sendGsonRequest("ComparativeAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel model) {
                // The chart takes the table's place whatever the answer, so a refused or empty
                // answer shows its no-data text instead of the last table.
                tableLayout.setVisibility(View.GONE);
                chartLayout.setVisibility(View.VISIBLE);
                // The chart is drawn only when the answer succeeds and its first entry has data
                // points; every other answer shows the chart's no-data text. Each of these
                // branches sends 1 to mHandler.
                if (model.isSuccess() && !model.getMessage().isEmpty()) {
                    if(model.getMessage().size()>0){
                        if (!model.getMessage().get(0).getDatas().isEmpty()) {
                            renderChart(model);
                            mHandler.sendEmptyMessage(1);
                        }else {
                            mHandler.sendEmptyMessage(1);
                            ChartTools.showNoDataText(getContext(), barChart);
                        }

                    }

                } else {
                    mHandler.sendEmptyMessage(1);
                    ChartTools.showNoDataText(getContext(), barChart);
                }
                // The shared handler gets 1 on any answer; on failure it gets -1, and mHandler
                // gets -1 too.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void error(VolleyError e) {
                handler.sendEmptyMessage(-1);
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Copies the answer into mDatas, the list MultiChartCreator draws, and takes the title and
     * unit from the first entry only.
     */
    private void renderChart(ChartDataModel model) {
        if (model.getMessage().size() > 0) {
            mDatas.clear();
            mDatas.addAll(model.getMessage());
            tableLayout.setVisibility(View.GONE);
            chartLayout.setVisibility(View.VISIBLE);

            MultiChartCreator.barChart(getContext(), barChart, mDatas);
            titleTextView.setText(model.getMessage().get(0).getDescribe());
            unitTextView.setText(model.getMessage().get(0).getUnit());
        }

    }

    //对比分析接口，请求地区或者行业的数据
    private void sendComparativeAnalysisTradeRequest() {
        // Only type, area and dates are posted here; the answer parses as
        // ComparativeAnalysisTradeModel.
        Map<String, String> params = new HashMap<>();
        params.put("Type", requestType);
        params.put("AreaID", areaID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);

        sendGsonRequest("ComparativeAnalysisTrade", Request.Method.POST, params, ComparativeAnalysisTradeModel.class, new RequestListener<ComparativeAnalysisTradeModel>() {
            @Override
            public void success(ComparativeAnalysisTradeModel model) {
                // An unsuccessful answer changes nothing on screen; a successful but empty one
                // shows a toast and keeps the previous chart or table.
                if (model.isSuccess()) {
                    if (!model.getMessage().isEmpty()) {
                        setupData2Trade(model);
                    } else {
                        Tools.showToast(getContext(), "未查询到相关数据", Gravity.CENTER);
                    }
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void error(VolleyError e) {
                // Unlike the chart request, failure here is reported only to the shared handler.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    //填充表格的数据和标题栏头部显示
    private void setupData2Trade(ComparativeAnalysisTradeModel model) {

         // Headers follow requestType: "0" gives the area headings, "1" the trade headings; any
         // other value keeps the old headers while the rows are still replaced.
         if (requestType.equals("0")) {
            tableHead.setText("地区对比分析");
            tableHead1.setText("地市");
            tableHead2.setText("能耗（吨标准煤）");
            tableHead3.setText("同比");
            tableHead4.setText("环比");
        }else if (requestType.equals("1")) {
            tableHead.setText("十大行业能耗对比");
            tableHead1.setText("行业名称");
            tableHead2.setText("能耗（吨标准煤）");
            tableHead3.setText("同比");
            tableHead4.setText("环比");
        }
        // Refilling the adapter's own list in place, then notifying, redraws the grid with the new
        // rows.
        tableDatas.clear();
        tableDatas.addAll(model.getMessage());
        tableAdapter.notifyDataSetChanged();
        // The table replaces the chart here; a chart answer swaps them back.
        chartLayout.setVisibility(View.GONE);
        tableLayout.setVisibility(View.VISIBLE);
    }
}
