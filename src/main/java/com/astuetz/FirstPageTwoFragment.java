/*
 * Sends a single statistics request of type 3 and shows each returned chart as a list row.
 * onCreate builds the row list and adapter, onCreateView inflates the list with a header
 * placeholder and a footer and sends the request, and onActivityCreated attaches the adapter and
 * scroll listeners. The result goes to the handler given to newInstance: 1 after a successful
 * response, -1 on a network error. Scroll handling matches the first page: events are forwarded
 * with the page position, and adjustScroll places the first row below a header of the given
 * height.
 */
package com.astuetz;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.ChartDataModel;
import com.seltevel.qianxingdata.base.model.ChartType;
import com.seltevel.qianxingdata.base.tab.adapter.MultiChartListViewAdapter;
import com.seltevel.qianxingdata.base.tab.model.MultiItemChartModel;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPageTwoFragment extends ScrollTabHolderFragment {

	private static final String ARG_POSITION = "position";

	private ListView mListView;
	private ArrayList<String> mListItems;
	private View mContentView;
	private int mPosition;
	private MultiChartListViewAdapter multiChartAdapter;
	private List<MultiItemChartModel> multiDatas;
	/**
	 * Static, so every instance shares the handler from the latest newInstance call; the request
	 * callbacks send their result to it.
	 */
	private static Handler mHandler;
	private View footerView;

	public static Fragment newInstance(int position, Handler handler) {
		FirstPageTwoFragment f = new FirstPageTwoFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		mHandler = handler;
		return f;
	}

	@Override
	public void reload() {
		sendAllRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments().getInt(ARG_POSITION);

		multiDatas = new ArrayList<MultiItemChartModel>();
		mListItems = new ArrayList<String>();
		for (int i = 1; i <= 100; i++) {
			mListItems.add(i + ". item - currnet page: " + (mPosition + 1));
		}
		multiChartAdapter = new MultiChartListViewAdapter(getContext(), multiDatas);
	}

	/**
	 * Appends two rows, a bar and then a line, both built from the same sample chart, without
	 * clearing earlier rows.
	 */
	private void getData() {

		for (int i = 0; i < 2; i++) {
			MultiItemChartModel data = new MultiItemChartModel();
			if (i == 0) {
				data.setCharType(ChartType.TYPE_BARCHART);
				data.setChartData(Tools.getSingleChartData().get(0));
			}
			if (i == 1) {
				data.setCharType(ChartType.TYPE_LINECHART);
				data.setChartData(Tools.getSingleChartData().get(0));
			}
			multiDatas.add(data);
		}
		multiChartAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is built once; later calls return it and send no new request.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_list, null);

			mListView = (ListView) mContentView.findViewById(R.id.listView);

			View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, mListView, false);
			placeHolderView.setBackgroundColor(Color.WHITE);
			mListView.addHeaderView(placeHolderView);
			footerView = inflater.inflate(R.layout.listview_footer, mListView, false);
			footerView.setBackgroundColor(Color.WHITE);
			mListView.addFooterView(footerView);

			sendAllRequest();
		}

		return mContentView;
	}

	private void sendAllRequest() {
		sendStatisticalAnalysis();
	}

	private void sendStatisticalAnalysis() {

		// Same endpoint as the first page's statistics request, sent with Type 3 and with area and
		// trade both 1.
		Map<String, String> params = new HashMap<String, String>();
		params.put("Type", "3");
		params.put("AreaID", "1");
		params.put("TradeID", "1");
		// This page queries last month, from its first day to its last day.
		params.put("BeginDate", Tools.getFirstDayOfLastMonth());
		params.put("EndDate", Tools.getLastDayOfLastMonth());
		NetUtils.sendGsonRequest("StatisticalAnalysis", Request.Method.POST, params, ChartDataModel.class, new RequestListener<ChartDataModel>() {

			@Override
			public void success(ChartDataModel model) {
				// An unsuccessful response sends nothing to mHandler and leaves the rows as they
				// were. A successful one reports 1 even when its list is empty.
				if (model.isSuccess()) {
					if (!model.getMessage().isEmpty()) {
						renderChart(model);
					}
					mHandler.sendEmptyMessage(1);
				}
			}

			@Override
			public void error(VolleyError e) {
				mHandler.sendEmptyMessage(-1);
			}
		});

	}

	/**
	 * The rows are rebuilt only when at least five charts arrive. With fewer, the list is left
	 * empty, but the footer is still hidden.
	 */
	private void renderChart(ChartDataModel model) {
		multiDatas.clear();
		if (model.getMessage().size() >= 5) {
			for (int i = 0; i < model.getMessage().size(); i++) {
				MultiItemChartModel item = new MultiItemChartModel();
				// Indices 2 and 3 become line charts and the rest bar charts; six charts give bar,
				// bar, line, line, bar, bar.
				if (i >= 2 && i <= 3) {
					item.setCharType(ChartType.TYPE_LINECHART);
				} else {
					item.setCharType(ChartType.TYPE_BARCHART);
				}
				item.setChartData(model.getMessage().get(i));
				multiDatas.add(item);
			}
		}
		multiChartAdapter.notifyDataSetChanged();
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mListView.setOnScrollListener(new OnScroll());
		mListView.setAdapter(multiChartAdapter);

		if (MainActivity.NEEDS_PROXY) {
			mListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mScrollTabHolder != null)
						mScrollTabHolder.onScroll(mListView, 0, 0, 0, mPosition);
					return false;
				}
			});
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Same rule as the first page: no change when the height is 0 and the placeholder is
		// already off screen.
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}

		// Position 1 is the first row after the placeholder header.
		mListView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

	}

	public class OnScroll implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// Adds the page position to the list's values; nothing is forwarded until a holder is
			// set.
			if (mScrollTabHolder != null)
				mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
		}
	}
}
