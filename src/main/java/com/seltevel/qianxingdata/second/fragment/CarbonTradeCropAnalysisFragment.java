/*
 * Shows a bar chart comparing carbon figures for a small set of enterprises, filtered through a
 * four-tab drop-down menu of area, industry, start date and report type. sendAllRequest fetches
 * the enterprise list for the current area and industry. setupCorpDatas takes the leading
 * enterprises as the shown set and calls sendCarbonCompareEnterprises, whose answer is relabelled
 * with the shown names and drawn with a matching legend. Changing area or industry reloads the
 * list and so resets the shown set, while changing date or report type only re-queries the chart,
 * and the menu icon opens a dialog that replaces the shown set. initData and initEvent use the
 * views that initContentView creates, so it has to run first.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.chart.ChartTools;
import com.seltevel.qianxingdata.base.chart.MultiChartCreator;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.LegendModel;
import com.seltevel.qianxingdata.base.ui.AreaExpandableListViewCreator;
import com.seltevel.qianxingdata.base.ui.Child;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.base.ui.TradeExpandableListViewCreator;
import com.seltevel.qianxingdata.second.activity.CarbonActivity;
import com.seltevel.qianxingdata.third.model.GetEnterpriseListModel;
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

public class CarbonTradeCropAnalysisFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.dropDownMenu) DropDownMenu mDropDownMenu;
    private View mContentView;
    private ImageView menuImage;
    private View mTradeView;
    private View mCityView;
    private BarChart barChart;
    private TradeExpandableListViewCreator tradeExpand;
    private AreaExpandableListViewCreator areaExpand;

    //chart legend related
    private List<LegendModel> legendDatas;
    private CommonAdapter legendAdapter;
    private CustomGridView legendView;
    private TextView unitTextView;

    /**
     * Tab titles, paired by index with popupViews in initExpandView; the last tab starts on the
     * first report type, matching the initial dateType "0".
     */
    private String[] headers = {"地区", "行业", "选择时间", "日报"};
    private int pageIndex = 0;
    /**
     * "0" is also what the all-areas entry restores, so the first load covers every area.
     */
    private String areaID="0";//地区
    /**
     * The all-industries entry restores this same default.
     */
    private String tradeID=Constant.DEFAULT_TRADE_ID;//行业
    private List<View> popupViews = new ArrayList<>();
    private Handler handler = new Handler();
    ExpandableListView mExpandTrade;
    private ExpandableListView mExpandCity;
    private CommonRecyclerViewAdapter<String> dateTypeAdapter;
    private RecyclerView dateTypeRecycleView;
    /**
     * corps and corpNames are parallel by index, so an index ticked in the dialog picks both the
     * enterprise and its name.
     */
    private List<GetEnterpriseListModel.Enterprise> corps;
    private List<String> corpNames;
    /**
     * showCorpNames and showCorpIDs stay parallel: the chart request sends the IDs and
     * formatChartData labels bars with the names in the same order.
     */
    private List<String> showCorpNames;
    private List<String> showCorpIDs;
    private View dateTypeView;
    private View dateChooseView;
    private EditText beginEdit;
    private String beginDate;
    private Button dateConfirmBtn;
    /**
     * Position of the chosen report type as text, "0", "1" or "2" for 日报, 月报, 年报, taken from the
     * list position in initRecycleview.
     */
    private String dateType="0";
    private String tabBeginDate="";
    private String tabEndDate="";


    @Override
    protected View initContentView(LayoutInflater inflater) {
        mTradeView = inflater.inflate(R.layout.trade_content_view, null);
        mExpandTrade = (ExpandableListView) mTradeView.findViewById(R.id.expandableListView);
        dateTypeView=inflater.inflate(R.layout.recycleview,null);
        dateTypeRecycleView= (RecyclerView) dateTypeView.findViewById(R.id.recyclerview);
        dateChooseView=inflater.inflate(R.layout.single_date_choose,null);
        beginEdit= (EditText) dateChooseView.findViewById(R.id.beginEdit);
        dateConfirmBtn= (Button) dateChooseView.findViewById(R.id.confirm);
        mContentView = inflater.inflate(R.layout.barchart_with_legend_layout, null);
        unitTextView= (TextView) mContentView.findViewById(R.id.unit);
        legendView= (CustomGridView) mContentView.findViewById(R.id.legend);
        barChart = (BarChart) mContentView.findViewById(R.id.barchart);
        mCityView = inflater.inflate(R.layout.area_content_view, null);
        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);

        // The cast requires the host to be CarbonActivity; its menu icon becomes this fragment's
        // enterprise picker button through onClick.
        CarbonActivity ca = (CarbonActivity) getActivity();
        menuImage= ca.getMenuImage();
        // Only this layout is returned; the other inflated views become the drop-down panels and
        // the menu's content in initExpandView.
        View view = inflater.inflate(R.layout.fragment_trend_analysis, null);

        return view;
    }

    @Override
    protected void initEvent() {
        // All three listeners route to onClick, which tells them apart by view id.
        menuImage.setOnClickListener(this);
        beginEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
    }
    private void initRecycleview(){
        // The list position becomes dateType, so this order fixes which report type each code "0"
        // to "2" means.
        final List<String> dateTypes=new ArrayList<>();
        dateTypes.add("日报");
        dateTypes.add("月报");
        dateTypes.add("年报");
        dateTypeRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        dateTypeAdapter = new CommonRecyclerViewAdapter<String>(getContext(), dateTypes, R.layout.list_item_query) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder holder, String s, final int position) {
                holder.setText(R.id.textview, s);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // E.g. tapping 月报 at position 1 sets dateType "1", relabels the tab and
                        // re-queries the chart with the current shown enterprises.
                        dateType=position+"";
                        mDropDownMenu.setTabText(dateTypes.get(position));
                        sendCarbonCompareEnterprises();
                        mDropDownMenu.closeMenu();
                    }
                });
            }
        };
        dateTypeRecycleView.setAdapter(dateTypeAdapter);

    }

    @Override
    protected void initData() {
        // The enterprise lists start empty, so a chart request sent before the list loads carries
        // an empty CropIDs.
        showCorpNames=new ArrayList<>();
        showCorpIDs=new ArrayList<>();
        corpNames=new ArrayList<>();
        corps=new ArrayList<>();
        // The default start date is also written into the field, so confirming without picking
        // still sends a Date.
        beginDate= Tools.getFirstDayOfLastMonth();
        beginEdit.setText(beginDate);
        // initExpandView needs mDropDownMenu and the panel views from initContentView, since it
        // hands them to the menu.
        initExpandView();
        initRecycleview();
        initLegendView();
    }

    private void renderChart() {
        MultiChartCreator.barChart(getContext(),barChart, Tools.getSingleChartData());
    }

    protected void pickBeginDate() {
        // The picker opens on today rather than on the current beginDate.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1: 0 for January becomes month 1.
                        beginDate = Tools.dateFormat(year, monthOfYear+1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        // Tab label in M-D-YYYY form; it stays "" until a date is picked, so
                        // confirming the initial date leaves the tab text as it is.
                        tabBeginDate=(monthOfYear+1)+"-"+dayOfMonth+"-"+year;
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

    @Override
    protected void sendAllRequest() {
        // The loading state is set first; the enterprise list request then drives the chart, while
        // the two create calls fill the area and industry panels.
        updateLoad(Constant.LOADING);
        sendGetEnterpriseListRequest();
        areaExpand.create(getContext(),mExpandCity,handler,true);
        tradeExpand.create(getContext(),mExpandTrade,handler,true);
    }

    private void initExpandView() {
        areaExpand=new AreaExpandableListViewCreator();
        // Picking an area puts its nickname on the tab, or its name when the nickname is empty,
        // then reloads the enterprise list, which resets the shown enterprises to the leading
        // ones.
        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                areaID=child.getChildID();
                sendGetEnterpriseListRequest();
            }
        });
        areaExpand.setOnAllClickListener(new AreaExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                // "0" clears the area filter and the tab goes back to its header title.
                areaID="0";
                sendGetEnterpriseListRequest();
                mDropDownMenu.setTabText("地区");
                mDropDownMenu.closeMenu();
            }
        });

        tradeExpand=new TradeExpandableListViewCreator();
        // Same flow as the area listener, but it sets tradeID.
        tradeExpand.setOnItemClickListener(new TradeExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {
                    mDropDownMenu.setTabText(child.getNickName());
                }
                mDropDownMenu.closeMenu();
                tradeID=child.getChildID();
                sendGetEnterpriseListRequest();
            }
        });
        tradeExpand.setOnAllClickListener(new TradeExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                // Restoring the default industry ID and the header title undoes any earlier pick.
                tradeID=Constant.DEFAULT_TRADE_ID;
                sendGetEnterpriseListRequest();
                mDropDownMenu.setTabText("行业");
                mDropDownMenu.closeMenu();

            }
        });

        // Cleared first so a repeated call does not append duplicates; the order city, trade,
        // date, report type must match headers, since the menu pairs titles and panels by index.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(mTradeView);
        popupViews.add(dateChooseView);
        popupViews.add(dateTypeView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);

    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.beginEdit){
            pickBeginDate();
        }else  if(v.getId()== R.id.confirm){
            // An empty field only shows a toast and leaves the menu open, so no request is sent
            // without a Date.
            if(StringUtils.isNotEmpty(beginEdit.getText().toString())){
                if(StringUtils.isNotEmpty(tabBeginDate)){
                    mDropDownMenu.setTabText(tabBeginDate);
                }
                sendCarbonCompareEnterprises();
                mDropDownMenu.closeMenu();
            }else {
                Tools.showToast(getContext(),"请选择时间");
            }
        }else if(v.getId()==R.id.menu){
            chooseCropDialog();
        }
    }

    /**
     * Requests chart data for the current report type, start date and shown enterprises; e.g. IDs
     * ["12","34"] are sent as CropIDs "12,34,".
     */
    private void sendCarbonCompareEnterprises(){
        Map<String,String> params=new HashMap<>();
        params.put("DateType",dateType);
        params.put("Date",beginDate);
        params.put("CropIDs",formatCorpID(showCorpIDs));

        sendGsonRequest("CarbonCompareEnterprises", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {
            @Override
            public void success(ChartDataModel response) {
                // On an unsuccessful response, or one for enterprises no longer chosen, the chart
                // keeps its previous contents; message 1 is still sent.
                if(response.isSuccess()&&params.get("CropIDs").equals(formatCorpID(showCorpIDs))){
                    // An empty result draws the chart's no-data text instead of new series.
                    if(!response.getMessage().isEmpty()){
                        renderChart(response);
                    }else {
                        ChartTools.showNoDataText(getContext(),barChart);
                    }
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void error(VolleyError error) {
                // Failures report -1 through mHandler.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * The unit is fixed to tonnes; the chart is drawn from the relabelled data before values are
     * hidden and the legend is rebuilt, so both act on the new data.
     */
    private void renderChart(ChartDataModel response) {
        unitTextView.setText("(吨)");
        MultiChartCreator.barChart(getContext(),barChart, formatChartData(response.getMessage()));
        // getBarData only holds the new data after the barChart call above, so this line must
        // follow it.
        barChart.getBarData().setDrawValues(false);
        renderLegend(barChart);
    }

    /**
     * legendDatas is the adapter's backing list, so renderLegend refills it in place instead of
     * replacing it.
     */
    private void initLegendView(){
        legendDatas=new ArrayList<>();
        legendAdapter=new CommonAdapter<LegendModel>(getContext(),legendDatas, R.layout.legend_square) {
            @Override
            public void convert(ViewHolder holder, LegendModel legend, int position) {
                holder.setText(R.id.desc,legend.getName());
                TextView formView= holder.getView(R.id.form);
                formView.setBackgroundColor(legend.getColor());
            }
        };
        legendView.setAdapter(legendAdapter);
    }

    /**
     * Pairs each legend colour with the label at the same index; e.g. a chart with two data sets
     * gives two coloured squares with their names.
     */
    private void renderLegend(BarChart chart){
        legendDatas.clear();
        int[] mColors=chart.getLegend().getColors();
        int i=0;
        for (int mColor : mColors) {
            LegendModel legendModel=new LegendModel();
            legendModel.setName(chart.getLegend().getLabel(i));
            legendModel.setColor(mColor);
            i++;
            legendDatas.add(legendModel);
        }
        legendAdapter.notifyDataSetChanged();

    }

    /**
     * Fetches enterprises for the current area and industry with fixed paging and state values; a
     * non-empty result flows on to the chart through setupCorpDatas.
     */
    private void sendGetEnterpriseListRequest(){
        Map<String,String> params=new HashMap<>();
        params.put("PageNumber", "1000");
        params.put("PageIndex", String.valueOf(1));
        params.put("CorpState", "0");
        params.put("AreaID", areaID);//地区id
        params.put("TradeID", tradeID);//行业id
        sendGsonRequest("GetEnterpriseList", Request.Method.POST, params, GetEnterpriseListModel.class, new RequestListener<GetEnterpriseListModel>() {
            @Override
            public void success(GetEnterpriseListModel response) {
                if(response.isSuccess()){
                    if (!response.getMessage().isEmpty()) {
                            setupCorpDatas(response);
                            mHandler.sendEmptyMessage(1);
                    }else {
                        mHandler.sendEmptyMessage(1);
                        Tools.showToast(getContext(),getResources().getString(R.string.no_data), Gravity.CENTER);
                    }
                }else {
                    mHandler.sendEmptyMessage(-1);
                }

            }

            @Override
            public void error(VolleyError error) {
                Message msg=new Message();
                msg.obj= "load";
                msg.what=0;
                handler.sendMessage(msg);
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void setupCorpDatas(GetEnterpriseListModel response){
        // The early return keeps the previous lists when the response carries nothing.
        if(response.getMessage()==null||response.getMessage().isEmpty()){
            return;
        }
        corps.clear();
        // choiceIndex is cleared because its indices point into the old corps list.
        choiceIndex=null;
        showCorpIDs.clear();
        showCorpNames.clear();
        corpNames.clear();
        corps.addAll(response.getMessage());
        // the first five enterprises are shown by default
        for (int i=0;i<corps.size();i++){
            corpNames.add(corps.get(i).getCorpName());
            // With fewer than five enterprises all of them are shown; e.g. 8 enterprises give 8
            // dialog names and 5 shown.
            if(i<5){
                showCorpIDs.add(corps.get(i).getCropID());
                showCorpNames.add(corps.get(i).getCorpName());
            }
        }
        // The chart is re-queried right away so it matches the new shown set.
        sendCarbonCompareEnterprises();
    }

    /**
     * Multi-choice dialog over corpNames, opened with nothing ticked, that refuses any selection
     * of more than four items.
     */
    private void chooseCropDialog(){
        new MaterialDialog.Builder(getContext())
                .title("选择企业（最多选择四个）")
                .items(corpNames)
                .itemsCallbackMultiChoice(new Integer[]{}, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Returning false rejects the change, so a fifth tick is undone and a
                        // toast appears; e.g. four ticked plus one gives a length of 5.
                        boolean allowSelectionChange = which.length <=4;
                        if (!allowSelectionChange) {
                            Tools.showToast(getContext(), "只能选择四个", Gravity.CENTER);
                        }else {
                           // An empty selection is not stored, so unticking everything leaves the
                           // previous choice in place.
                           if(which.length>0){
                               choiceIndex=which;
                           }
                        }
                        return allowSelectionChange;
                    }
                })
                .positiveText("确定")
                .positiveColor(Color.parseColor("#ff7575"))
                .alwaysCallMultiChoiceCallback() // the callback will always be called, to check if selection is still allowed
                .show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on any dismissal, not only the positive button, and whenever a stored
                // choice exists it resends the request even if nothing new was ticked.
                if(choiceIndex!=null&&choiceIndex.length>0){
                    showCorpIDs.clear();
                    showCorpNames.clear();
                    for(int i=0;i<choiceIndex.length;i++){
                        if(i<=4){
                            showCorpIDs.add(corps.get(choiceIndex[i]).getCropID());
                            showCorpNames.add(corps.get(choiceIndex[i]).getCorpName());
                        }
                    }
                    sendCarbonCompareEnterprises();
                }
            }
        });
    }
    /**
     * Last non-empty dialog selection; null until the first one and after the enterprise list
     * reloads, and kept across dialog openings, although each dialog opens with nothing checked.
     */
    private Integer[] choiceIndex;

    /**
     * Puts a comma after each ID, including the last; an empty list gives "". The stale-response
     * check in sendCarbonCompareEnterprises compares these strings, so a change in order also
     * counts as a different selection.
     */
    private  String formatCorpID(List<String> corpIDs){
        String id="";
        for (String corpID:corpIDs) {
            id=id+corpID+",";
        }
        return id;
    }

    /**
     * Overwrites each point's x label in place with showCorpNames by position, so every series
     * must list its points in showCorpIDs order and have no more points than there are shown
     * names.
     */
    private List<ChartDataModel.MyChartData> formatChartData(List<ChartDataModel.MyChartData> myDatas){

        for (ChartDataModel.MyChartData carbonData:myDatas) {
            List<ChartDataModel.MyChartData.Data> datas=carbonData.getDatas();
            int i=0;
            for (ChartDataModel.MyChartData.Data data:datas) {
                data.setX(showCorpNames.get(i));
                i++;
            }
        }

        return myDatas;
    }
}
