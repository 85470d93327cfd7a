/*
 * Shows a dashboard of last month's energy figures: chart and table rows in a recycler list, under
 * a header that shows enterprise counts. Loading runs in two rounds joined by a Handler.
 * sendAllRequest fires two comparison requests, and each success posts 200; when count reaches
 * 400, sendAfterRequest fires two statistical requests and an energy-count request, and each
 * success posts 1. At 3 the handler rebuilds chartDatas from the three source lists and refreshes
 * the adapter. Any failure posts -1, which resets count and shows the reload image that restarts
 * the chain.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.tab.adapter.SingleChartAdapter;
import com.seltevel.qianxingdata.base.tab.model.FirPageModel;
import com.seltevel.qianxingdata.base.tab.model.GetEnergyCountModel;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;
import com.seltevel.qianxingdata.tools.Tools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstFragmentPage extends BaseFragment {


  private int times = 0;
  /**
   * Shared by both rounds. It climbs 200, 400 in the first, is reset to 0, then climbs 1, 2, 3 in
   * the second. Only handleMessage and sendAllRequest change it.
   */
  private int count = 0;
  private boolean isRefresh = false;
  @Bind(R.id.recyclerview)
  XRecyclerView mRecyclerView;

  @Bind(R.id.view_loading)
  AVLoadingIndicatorView loadView;

  @Bind(R.id.reload)
  ImageView reloadImage;

  /**
   * Found in getHeaderView and filled from the GetEnergyCount reply; viewGroup receives one
   * TextView per energy type.
   */
  TextView energyEnterpriseText;
  TextView energyInstallText;
  LinearLayout viewGroup;
  TextView energyTypeText;

  // 1: one chart request done (3 needed), 200: one comparison request done (2 needed), -1: failure
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      // The Handler was built on the thread that created the fragment, so its messages are handled
      // one at a time on that thread's looper. The request callbacks only post codes and never
      // change count themselves.
      if (msg.what == 1) {
        count += msg.what;
        // Reached once the three second-round replies have each added 1. Rows always go in a fixed
        // order: type 4 charts, then type 0 charts, then tables, whatever order the replies
        // arrived in.
        if (count == 3) {
          isRefresh = false;
          loadView.setVisibility(View.GONE);
          chartDatas.clear();

          chartDatas.addAll(saTwoDatas);
          chartDatas.addAll(saOneDatas);
          chartDatas.addAll(tableDatas);
          adapter.notifyDataSetChanged();
          Tools.showToast(getContext(), "更新数据成功");
          count = 0;
          reloadImage.setVisibility(View.GONE);
        }

      } else if (msg.what == 200) {
        count += msg.what;
        // Two comparison successes give 200 + 200 = 400. Only then does the second round start,
        // and count is zeroed so that its 1s can reach 3.
        if (count == 400) {
          sendAfterRequest();
          count = 0;
        }
      } else if (msg.what == -1) {
        count = 0;
        loadView.setVisibility(View.GONE);
        reloadImage.setVisibility(View.VISIBLE);
        Tools.showToast(getContext(), "更新数据失败");
      }
      // Returning false also lets the Handler run its own handleMessage, which is not overridden
      // here.
      return false;
    }
  });

  private List<FirPageModel> saTwoDatas;
  private List<FirPageModel> saOneDatas;
  private List<FirPageModel> tableDatas;
  private SingleChartAdapter adapter;
  private List<FirPageModel> chartDatas;
  private String beginDate = "";
  private String endDate = "";
  private Map<List<String>, List<ComparativeAnalysisTradeModel.ComparativeAnalysis>> tableData;


  @Override
  protected View initContentView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_1, null);
  }

  @Override
  protected void initEvent() {
    init();
  }


  @Override
  protected void initData() {
    saTwoDatas = new ArrayList<>();

    saOneDatas = new ArrayList<>();
    tableData = new HashMap<>();
    tableDatas = new ArrayList<>();
    chartDatas = new ArrayList<>();

    adapter = new SingleChartAdapter(getContext(), chartDatas);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addHeaderView(getHeaderView());
    loadView.setVisibility(View.VISIBLE);
    // Both the comparison and the statistical requests use this range: last month.
    beginDate = Tools.getFirstDayOfLastMonth();
    endDate = Tools.getLastDayOfLastMonth();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }


  /**
   * Inflates against mRootView without attaching to it, so layout params come from that parent
   * while XRecyclerView adds the view as its header. The TextViews and container found here are
   * kept for the GetEnergyCount reply.
   */
  private View getHeaderView() {
    View headerView =
        LayoutInflater.from(getContext()).inflate(R.layout.firpage_head_view, (ViewGroup) mRootView, false);
    energyEnterpriseText =
        (TextView) headerView.findViewById(R.id.text_energy_enterprise);
    energyInstallText =
        (TextView) headerView.findViewById(R.id.text_install_enterprise);
    viewGroup = (LinearLayout) headerView.findViewById(R.id.three);
    return headerView;
  }

  @OnClick(R.id.reload)
  protected void reLoad() {
    sendAllRequest();
  }

  @Override
  protected void sendAllRequest() {
    if (!isRefresh) {
      loadView.setVisibility(View.VISIBLE);
    }

    // Cleared so a reload after a partly failed round neither repeats the table rows nor counts
    // on from that round's replies.
    tableDatas.clear();
    count = 0;
    loadView.setVisibility(View.VISIBLE);
    // The two calls differ only in Type, 0 for the city comparison and 1 for the trade comparison.
    // Their replies may arrive in either order.
    sendComparativeAnalysisTradeRequest("0");
    sendComparativeAnalysisTradeRequest("1");
  }

  /**
   * Called only from the handler after both comparison replies succeeded. Each of these three
   * requests must post 1 for the round to finish.
   */
  private void sendAfterRequest() {

    sendStatisticalAnalysis("4");
    sendStatisticalAnalysis("0");
    sendGetEnergyCountRequest();
  }


  /**
   * 统计分析
   *
   * @param requestType 请求类型（0 或 4）
   */
  private void sendStatisticalAnalysis(final String requestType) {
    Map<String, String> params = new HashMap<>();
    params.put("Type", requestType);
    params.put("AreaID", "1");
    params.put("TradeID", "1");
    params.put("BeginDate", beginDate);
    params.put("EndDate", endDate);
    sendGsonRequest("StatisticalAnalysis", Request.Method.POST, params, ChartDataModel.class,
        new RequestListener<ChartDataModel>() {

          @Override
          public void success(ChartDataModel data) {
            if (data.isSuccess()) {
              // An empty message still counts as a success and posts 1. The matching list then
              // keeps whatever an earlier round put in it, because setupFir and setupSed clear
              // their list only when they are called.
              if (!data.getMessage().isEmpty()) {

                if ("0".equals(requestType)) {
                  setupFir(data);
                } else if ("4".equals(requestType)) {
                  setupSed(data);
                }
              }
              handler.sendEmptyMessage(1);

            } else {
              handler.sendEmptyMessage(-1);
            }
          }

          @Override
          public void error(VolleyError volleyError) {
            handler.sendEmptyMessage(-1);
            Tools.showToast(getContext(), volleyError.toString() + "能耗对比失败");
          }
        });
  }

  /**
   * 重点企业能耗
   */
  private void sendGetEnergyCountRequest() {
    // A GET with no parameters; its success is the third 1 the second round waits for.
    sendGsonRequest("GetEnergyCount", Request.Method.GET, null, GetEnergyCountModel.class,
        new RequestListener<GetEnergyCountModel>() {
          @Override
          public void success(GetEnergyCountModel data) {
            if (data.isSuccess()) {
              energyEnterpriseText.setText(data.getMessage().getEnergyEnterpriseCount()
                  + "家");
              energyInstallText.setText(data.getMessage().getEnterpriseInstallCount()
                  + "家");
              List<GetEnergyCountModel.EnergyType> typeList =
                  data.getMessage().getEnergyTypeList();
              Log.i("type", typeList.size() + "");
              // Cleared first so that a reload replaces the type labels from the previous reply
              // instead of adding to them.
              viewGroup.removeAllViews();
              for (GetEnergyCountModel.EnergyType energyType : typeList) {
                TextView textType = new TextView(getContext());
                textType.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // For example, name "煤", count 5 gives "煤：5家": one TextView per type.
                textType.setText(energyType.getName() + "：" + energyType.getCount() + "家");
                viewGroup.addView(textType);
              }
              handler.sendEmptyMessage(1);
            } else {
              handler.sendEmptyMessage(-1);
            }
          }

          @Override
          public void error(VolleyError volleyError) {
            handler.sendEmptyMessage(-1);
            Tools.showToast(getContext(), volleyError.toString() + "重点能耗企业失败");
          }
        });
  }

  /**
   * Pull-to-refresh and load-more are both off, so in this class the reload image is the only user
   * path back into sendAllRequest.
   */
  private void init() {
    mRecyclerView.setLoadingMoreEnabled(false);
    mRecyclerView.setPullRefreshEnabled(false);
  }

  /**
   * Turns the type 4 reply into rows. The first entry becomes a line chart and every later one a
   * bar chart; for example, three entries give line, bar, bar. Each entry's describe gets its unit
   * appended in place, so describe D with unit U becomes D（单位：U）.
   */
  private void setupSed(ChartDataModel data) {
    saTwoDatas.clear();
    int mark = 0;
    for (ChartDataModel.MyChartData myChartData : data

        .getMessage()) {


      FirPageModel chartDatas = new FirPageModel();

      if (mark == 0) {
        chartDatas.setChartType(ChartType.TYPE_LINECHART);
      } else {
        chartDatas.setChartType(ChartType.TYPE_BARCHART);
      }

      mark++;
      myChartData.setDescribe(myChartData.getDescribe() + "（单位：" + myChartData.getUnit() + "）");
      chartDatas.setChartData(myChartData);
      saTwoDatas.add(chartDatas);
    }
    adapter.setFirNav("能耗对比", 0);
  }

  /**
   * Like setupSed but for the type 0 reply: every entry becomes a bar chart and no navigation
   * title is set.
   */
  private void setupFir(ChartDataModel data) {
    saOneDatas.clear();
    for (ChartDataModel.MyChartData myChartData : data

        .getMessage()) {

      FirPageModel chartDatas = new FirPageModel();


      chartDatas.setChartType(ChartType.TYPE_BARCHART);
      myChartData.setDescribe(myChartData.getDescribe() + "（单位：" + myChartData.getUnit() + "）");
      chartDatas.setChartData(myChartData);
      saOneDatas.add(chartDatas);
    }
  }

  /**
   * 地市能耗分析
   *
   * @param requestType 0：各地市能耗比对分析 1：行业能耗比对分析
   */
  private void sendComparativeAnalysisTradeRequest(final String requestType) {
    Map<String, String> params = new HashMap<>();
    params.put("Type", requestType);
    params.put("AreaID", "1");
    params.put("BeginDate", beginDate);
    params.put("EndDate", endDate);

    sendGsonRequest("ComparativeAnalysisTrade", Request.Method.POST, params,
        ComparativeAnalysisTradeModel.class, new RequestListener<ComparativeAnalysisTradeModel>() {
          @Override
          public void success(ComparativeAnalysisTradeModel data) {
            if (data.isSuccess()) {
              // Sent before the message is examined, so an empty message still counts toward the
              // 400.
              handler.sendEmptyMessage(200);
              // Only a non-empty message adds a table row. Type 0 and type 1 each get their own
              // five headers, and rows are appended in the order the replies arrive.
              if (!data.getMessage().isEmpty()) {
                if ("0".equals(requestType)) {
                  setupCompara(data, getHeaders(
                      "各地市能耗对比分析1", "地市1", "上月能耗（吨标准煤）", "同比", "环比"));
                } else if ("1".equals(requestType)) {
                  setupCompara(data, getHeaders(
                      "各行业能耗对比分析", "行业", "上月能耗（吨标准煤）", "同比", "环比"));
                }
              }
            } else {
              handler.sendEmptyMessage(-1);
            }
          }

          @Override
          public void error(VolleyError volleyError) {
            handler.sendEmptyMessage(-1);
            Tools.showToast(getContext(), volleyError.toString() + "能耗对比失败" + requestType);
          }
        });
  }

  /**
   * Every call adds a new type 3 row that holds its own table.
   */
  private void setupCompara(ComparativeAnalysisTradeModel data, List<String> headers) {

    // Each call makes a fresh map with a single entry, keyed by the header list and holding that
    // reply's rows.
    tableData = new HashMap<>();
    tableData.put(headers, data.getMessage());
    FirPageModel firPageModel = new FirPageModel();
    firPageModel.setChartType(ChartType.TYPE_TABLE);
    firPageModel.setTableData(tableData);
    tableDatas.add(firPageModel);

  }

  /**
   * Copies exactly the first five arguments. Fewer than five throws
   * ArrayIndexOutOfBoundsException, and any beyond five are dropped; both callers pass five.
   */
  private List<String> getHeaders(String... arr) {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < 5; ++i) {
      list.add(arr[i]);
    }
    return list;
  }

}
