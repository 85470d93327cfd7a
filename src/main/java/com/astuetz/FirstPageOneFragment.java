/*
 * Fetches chart data for one tab page in four chained POST requests and shows the results as five
 * chart and table rows in a list. onCreateView starts the chain. Each response that arrives posts
 * 1 to the private handler, which counts finished steps and sends the next request; after the
 * fourth it hides the loading footer and rebuilds the rows from the shared EnergyCompareModel. The
 * handler passed to newInstance hears 1 after a full load and -1 for each network error. List
 * scroll events are forwarded, tagged with the page position, to the holder kept by the base
 * class.
 */
package com.astuetz;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.PieChart;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.tab.adapter.MultiChartListViewAdapter;
import com.seltevel.qianxingdata.base.tab.model.EnergyCompareModel;
import com.seltevel.qianxingdata.base.tab.model.MultiItemChartModel;
import com.seltevel.qianxingdata.base.tab.model.TableModel;
import com.seltevel.qianxingdata.base.ui.CustomGridView;
import com.seltevel.qianxingdata.second.model.ComparativeAnalysisTradeModel;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lifecycle order matters: onCreate builds the row list and adapter, onCreateView inflates the
 * list and starts the requests, and onActivityCreated attaches the adapter and listeners. The
 * handler callback and adjustScroll use views made in onCreateView.
 */
public class FirstPageOneFragment extends ScrollTabHolderFragment {

	/**
	 * Bundle key under which newInstance stores the page position, which onCreate reads back.
	 */
	private static final String ARG_POSITION = "position";

	private ListView mListView;
	private ArrayList<String> mListItems;
	/**
	 * Page index taken from the arguments; every scroll event forwarded to the holder carries it.
	 */
	private int mPosition;
	private MultiChartListViewAdapter multiChartAdapter;
	/**
	 * Rows shown by the list. The adapter is built over this same list object, so update clears
	 * and refills it in place and then notifies the adapter.
	 */
	private List<MultiItemChartModel> multiDatas;
	/**
	 * Static, so every instance shares the handler from the most recent newInstance call. A page
	 * the system recreates may find it unset, so onCreate does not use it.
	 */
	private static Handler mHandler;
	/**
	 * Collects the parsed results of all four requests. Each parser sets only its own fields, so a
	 * field from an earlier load stays until a new response replaces it.
	 */
	private EnergyCompareModel mData;
	private List<EnergyCompareModel> mDatas;

	private Date startTiem;

	private long diff;
	private Date endTime;
	/**
	 * Date range sent with every request; initData fills both before onCreateView sends anything.
	 */
	private String beginDate = "";
	private String endDate = "";
	private PieChart pieChart;

	/**
	 * Stores the position in the arguments, which the framework keeps when it recreates the
	 * fragment. The handler goes into the static field used by update and the error callbacks.
	 */
	public static Fragment newInstance(int position, Handler handler) {
		FirstPageOneFragment f = new FirstPageOneFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		mHandler = handler;
		return f;
	}

	/**
	 * Runs all four steps again with the date range set in initData.
	 */
	@Override
	public void reload() {
		sendAllRequest();
	}

	/**
	 * Called from onCreate, so the adapter, the shared model and the dates exist before
	 * onCreateView starts the requests.
	 */
	private void initData() {
		multiDatas = new ArrayList<MultiItemChartModel>();
		multiChartAdapter = new MultiChartListViewAdapter(getContext(), multiDatas);
		mDatas = new ArrayList<EnergyCompareModel>();
		mData = new EnergyCompareModel();
		beginDate = Tools.getFirstDayOfLastMonth();
		endDate = Tools.getLastDayOfLastMonth();
		// obtainMessage leaves what at 0, and the callback acts only on 1 and -1, so this call
		// changes no state.
		handler.handleMessage(handler.obtainMessage());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments().getInt(ARG_POSITION);

		mListItems = new ArrayList<String>();
		// Builds 100 labels; for position 0 each label names page 1, and item 100 is the last.
		for (int i = 1; i <= 100; i++) {
			mListItems.add(i + ". item - currnet page: " + (mPosition + 1));
		}
		initData();
		Log.i("sample", "onCreate");
	}

	private View contetView;
	private CustomGridView tradeTableGridView, cityTableGridView;
	private CommonAdapter tradeAdapter, cityAdapter;
	private View footerView;
	private static final String TYPE_CITY = "0", TYPE_TRADE = "1", TYPE_AREA = "0", TYPE_CARBON = "4";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field. When the view is requested again the same view is
		// returned and no new requests go out; reload is what fetches again.
		if (contetView == null) {
			contetView = inflater.inflate(R.layout.fragment_list, null);

			mListView = (ListView) contetView.findViewById(R.id.listView);

			// The placeholder header takes list position 0, which is why adjustScroll selects
			// position 1 as the first real row.
			View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, mListView, false);
			placeHolderView.setBackgroundColor(Color.WHITE);
			// The footer stays visible while the requests run and is hidden by the handler after
			// the fourth step. A failed load leaves it shown.
			footerView = inflater.inflate(R.layout.listview_footer, mListView, false);
			footerView.setBackgroundColor(Color.WHITE);
			mListView.addHeaderView(placeHolderView);
			mListView.addFooterView(footerView);

			// Starts the chain only after the header and footer are added, because the handler
			// later hides this footer.
			sendAllRequest();
		}

		Log.i("sample", "onCreateView");
		return contetView;
	}

	private void sendAllRequest() {
		// Each load counts its four steps from zero, so a reload after a full load runs them again.
		count = 0;
		sendRequestOneByOne(0);

	}

	/**
	 * Steps finished in the current load, from 0 to 4. It is also the index of the next step
	 * passed to sendRequestOneByOne.
	 */
	private int count = 0;
	private boolean isRefresh = false;
	// Chains the four requests: each success advances to the next one, the last one triggers the update
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				// Each success adds 1, and the fourth hides the footer and builds the rows. The
				// count is reset on failure and at the start of each load; a failure sends nothing
				// further, so the chain stops there.
				count = count + msg.what;
				if (count == 4) {
					footerView.setVisibility(View.GONE);
					update();
				} else {
					// Example: after the first step count goes from 0 to 1 and step 1, a type 0
					// statistics request, is sent. After the fourth step count is 4, so this
					// branch is not reached.
					sendRequestOneByOne(count);
				}
			} else if (msg.what == -1) {
				count = 0;
			}
			// Returning false passes the message on to the Handler's own handleMessage, which this
			// plain Handler leaves empty.
			return false;
		}
	});

	private void update() {
		// The rows of an earlier load are replaced, not added to.
		multiDatas.clear();
		// Always adds five rows, so after each full load the list holds exactly five entries.
		setupData(multiDatas, mData);
		multiChartAdapter.notifyDataSetChanged();
		// Reports the finished load as 1 to whoever supplied mHandler; the error callbacks send -1
		// instead.
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Maps model fields to fixed row positions: a pie from the type 0 statistics, a line and a bar
	 * from the two type 4 charts, then the area and trade comparison tables. A field that no
	 * response has filled is passed on as the model holds it.
	 */
	private void setupData(List<MultiItemChartModel> datas, EnergyCompareModel model) {
		for (int i = 0; i < 5; i++) {
			MultiItemChartModel data = new MultiItemChartModel();
			switch (i) {
			case 0:
				data.setCharType(ChartType.TYPE_PIECHART);
				data.setChartData(model.getDistrictEnergyChartData());
				break;
			case 1:
				data.setCharType(ChartType.TYPE_LINECHART);
				data.setChartData(model.getTotalEnergyChartData());
				break;
			case 2:
				data.setCharType(ChartType.TYPE_BARCHART);
				data.setChartData(model.getCarbonEnergyChartData());
				break;
			case 3:
				data.setCharType(ChartType.TYPE_TABLE);
				data.setTableModel(model.getAreaCompareTableModel());
				break;
			case 4:
				data.setCharType(ChartType.TYPE_TABLE);
				data.setTableModel(model.getTradeCompareTableModel());
				break;
			}
			datas.add(data);
		}

	}

	/**
	 * The parameter hides the field of the same name. It is the step index 0 to 3; any other value
	 * sends nothing.
	 */
	private void sendRequestOneByOne(int count) {
		switch (count) {
		case 0: // 总能耗和碳排放
			sendStatisticalAnalysis(TYPE_CARBON);
			break;
		case 1: // 能耗总览（地区）
			sendStatisticalAnalysis(TYPE_CITY);
			break;
		case 2: // 环比同比（地区）
			// TYPE_CITY and TYPE_AREA are both "0", so this response is parsed by the area branch
			// of parseCompareData.
			sendComparativeAnalysisTradeRequest(TYPE_CITY);
			break;
		case 3: // 环比同比（行业）
			sendComparativeAnalysisTradeRequest(TYPE_TRADE);
			break;
		}
	}

	/**
	 * 同比环比（地区/行业）
	 */
	private void sendComparativeAnalysisTradeRequest(final String type) {

		// Both comparison requests send area 1 and the shared date range; only Type differs
		// between them.
		Map<String, String> params = new HashMap<String, String>();
		params.put("Type", type);
		params.put("AreaID", "1");
		params.put("BeginDate", beginDate);
		params.put("EndDate", endDate);
		Log.i("json", beginDate + "----" + endDate);
		NetUtils.sendGsonRequest("ComparativeAnalysisTrade", Request.Method.POST, params, ComparativeAnalysisTradeModel.class, new RequestListener<ComparativeAnalysisTradeModel>() {

			@Override
			public void success(ComparativeAnalysisTradeModel model) {
				// The step is counted before the body is checked. An unsuccessful or empty
				// response still advances the chain and leaves the matching model field unchanged.
				handler.sendEmptyMessage(1);
				if (model.isSuccess()) {
					if (!model.getMessage().isEmpty()) {
						parseCompareData(model, type);
					} else {
						Log.i("json", "同比环比数据为空 " + type);
					}
				}
			}

			@Override
			public void error(VolleyError e) {
				// The page owner hears -1 once for each failed request, and the local handler
				// resets the step count, so nothing is sent after the failed step.
				mHandler.sendEmptyMessage(-1);
				handler.sendEmptyMessage(-1);
				Log.i("json", e.toString());
			}
		});
	}

	/**
	 * Wraps the response rows in a table model with a fixed title and four column names, stored in
	 * the area or trade slot of mData by type. The caller passes only a non-empty list, so get(0)
	 * has an element.
	 */
	private void parseCompareData(ComparativeAnalysisTradeModel model, String type) {
		if (TYPE_AREA.equals(type)) {
			TableModel tableModel = new TableModel();
			tableModel.setTableName("贵州省各地市能耗对比");
			List<String> columNames = new ArrayList<String>();
			columNames.add("地市");
			columNames.add("上月能耗（吨标准煤）");
			columNames.add("同比");
			columNames.add("环比");
			tableModel.setColumnNames(columNames);
			tableModel.setTableDatas(model.getMessage());
			mData.setAreaCompareTableModel(tableModel);
			if (model.getMessage().get(0) != null) {
				Log.i("json", "解析地区同比成功---ok---" + model.getMessage().get(0).getName());
			} else {
				Log.i("json", "解析地区同比成功---null---" + model.getMessage().size());
			}
		} else if (TYPE_TRADE.equals(type)) {
			TableModel tableModel = new TableModel();
			tableModel.setTableName("贵州省十大行业能耗对比");
			List<String> columNames = new ArrayList<String>();
			columNames.add("行业名称");
			columNames.add("上月能耗（吨标准煤）");
			columNames.add("同比");
			columNames.add("环比");
			tableModel.setColumnNames(columNames);
			tableModel.setTableDatas(model.getMessage());
			mData.setTradeCompareTableModel(tableModel);
			if (model.getMessage().get(0) != null) {
				Log.i("json", "解析行业同比成功---ok---" + model.getMessage().size());
			} else {
				Log.i("json", "解析行业同比成功---null---" + model.getMessage().size());

			}
		}
	}

	/**
	 * Starts empty; generateCenterSpannableText places it between the label lines.
	 */
	private String totalEnergy = "";

	/**
	 * 统计分析能耗对比（地区/碳排放）
	 */
	private void sendStatisticalAnalysis(final String type) {
		// Logs the send time in milliseconds.
		Log.i("能耗总览耗时", String.valueOf(System.currentTimeMillis()));
		// Unlike the comparison requests, these also send TradeID 1.
		Map<String, String> params = new HashMap<String, String>();
		params.put("Type", type);
		params.put("AreaID", "1");
		params.put("TradeID", "1");
		params.put("BeginDate", beginDate);
		params.put("EndDate", endDate);
		NetUtils.sendGsonRequest("StatisticalAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {

			@Override
			public void success(ChartDataModel model) {
				// As with the comparison requests, the step counts as done even when the body is
				// unsuccessful or empty.
				handler.sendEmptyMessage(1);
				if (model.isSuccess()) {
					if (!model.getMessage().isEmpty()) {
						parseAnalysisData(model, type);
					} else {
						Log.i("json", "能耗对比数据为空" + type);
					}
				}
			}

			@Override
			public void error(VolleyError e) {
				mHandler.sendEmptyMessage(-1);
				handler.sendEmptyMessage(-1);
				Log.i("json", "能耗对比失败----" + type + "----" + e.toString());
			}
		});
	}

	/**
	 * 解析能耗对比/地区
	 */
	private void parseAnalysisData(ChartDataModel model, String type) {
		// Type 0 uses only the first chart. Type 4 needs at least two charts: index 0 is the total
		// chart and index 1 the carbon chart.
		if (TYPE_CITY.equals(type)) {// 地区对比
			mData.setDistrictEnergyChartData(model.getMessage().get(0));
			Log.i("json", "解析地区统计分析成功---" + model.getMessage().get(0).getDescribe());
		} else if (TYPE_CARBON.equals(type)) {// 碳排放分析
			mData.setCarbonEnergyChartData(model.getMessage().get(1));
			mData.setTotalEnergyChartData(model.getMessage().get(0));
			Log.i("json", "解析地区碳分析成功---" + model.getMessage().get(0).getDescribe());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onCreateView has already run by this point, so mListView is set.
		mListView.setOnScrollListener(new OnScroll());
		mListView.setAdapter(multiChartAdapter);

		if (MainActivity.NEEDS_PROXY) {
			mListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch reports a zero scroll with this page's position. Returning false
					// lets the list still handle the touch itself.
					if (mScrollTabHolder != null)
						mScrollTabHolder.onScroll(mListView, 0, 0, 0, mPosition);
					return false;
				}
			});
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Leaves the list where it is when the requested height is 0 and the placeholder is
		// already scrolled past, that is, when the first visible position is 1 or more.
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}

		// Places the first data row, position 1, scrollHeight pixels below the top; for 200 the
		// row starts 200 pixels down, with the placeholder above it.
		mListView.setSelectionFromTop(1, scrollHeight);
	}

	/**
	 * Empty, because this page only passes its list's scroll events on through OnScroll.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

	}

	public class OnScroll implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// Adds the page position to the list's four values; nothing is forwarded until a
			// holder is set.
			if (mScrollTabHolder != null)
				mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
		}
	}

	private SpannableString generateCenterSpannableText() {

		// Three lines separated by blank lines, with totalEnergy in the middle; an empty value
		// leaves the middle line blank.
		SpannableString s = new SpannableString("总能耗\n\n" + totalEnergy + "\n\n吨");
		// Applies grey from index 0 to the full length, so the whole text is grey.
		s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
		return s;
	}

	/**
	 * 获取模拟数据
	 */
	private ComparativeAnalysisTradeModel getTableDatas() {
		ComparativeAnalysisTradeModel model = new ComparativeAnalysisTradeModel();

		List<ComparativeAnalysisTradeModel.ComparativeAnalysis> datas = new ArrayList<ComparativeAnalysisTradeModel.ComparativeAnalysis>();
		// Builds ten sample rows. Row 3, for example, gets name suffix 3, an "12.3", consume
		// "14.3" and mom "-11.3", and the model is marked successful.
		for (int i = 0; i < 10; i++) {
			// ComparativeAnalysis is an inner class, so each row needs an enclosing
			// ComparativeAnalysisTradeModel instance to be created.
			ComparativeAnalysisTradeModel.ComparativeAnalysis data = (new ComparativeAnalysisTradeModel()).new ComparativeAnalysis();
			data.setName("贵阳市" + i);
			data.setAn("12." + i);
			data.setConsume("14." + i);
			data.setMom("-11." + i);
			datas.add(data);
		}
		model.setSuccess(true);
		model.setMessage(datas);
		return model;
	}

	List<ComparativeAnalysisTradeModel.ComparativeAnalysis> cityTableDatas = new ArrayList<ComparativeAnalysisTradeModel.ComparativeAnalysis>();
	List<ComparativeAnalysisTradeModel.ComparativeAnalysis> tradeTableDatas = new ArrayList<ComparativeAnalysisTradeModel.ComparativeAnalysis>();
}
