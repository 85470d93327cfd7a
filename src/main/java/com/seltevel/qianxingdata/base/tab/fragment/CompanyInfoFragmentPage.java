/*
 * Shows a paged, filterable list of enterprises under a three-tab drop-down menu that filters by
 * area, trade and enterprise state. initContentView inflates the list, the two expandable filter
 * panels and a loading wrapper. initData then builds the adapter and the filter listeners from
 * those views, and sendAllRequest relies on the creators that initData builds, so the three must
 * run in that order. Each filter choice or pull gesture sets areaID, tradeID, corpState or
 * isRefresh and calls sendGetEnterpriseListRequest, which posts the current filters with a page
 * number. Replies and failures come back as messages on handler, which is also passed to both
 * filter creators: while firstLoad is set it drives the loading and error views, and afterwards it
 * ends the list's spinners and rolls back the page on failure.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.tab.adapter.ListDropDownAdapter;
import com.seltevel.qianxingdata.base.ui.AreaExpandableListViewCreator;
import com.seltevel.qianxingdata.base.ui.Child;
import com.seltevel.qianxingdata.base.ui.TradeExpandableListViewCreator;
import com.seltevel.qianxingdata.third.activity.EnterpriseInfoActivity;
import com.seltevel.qianxingdata.third.activity.EnterpriseQueryActivity;
import com.seltevel.qianxingdata.third.model.GetEnterpriseListModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInfoFragmentPage extends BaseFragment {
    private int times = 0;

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    XRecyclerView mRecyclerView;
    CommonRecyclerViewAdapter mAdapter;
    ExpandableListView mExpandCity;
    ExpandableListView mExpandTrade;
    View mContentView;

    /**
     * One-based page index last requested; a refresh resets it to 1 and load-more increments it
     * before the request is sent.
     */
    private int pageIndex = 1;

    /**
     * "0" is also what the area panel's all option sets, so the list starts unfiltered by area.
     */
    private String areaID = "0";

    private String tradeID = Constant.DEFAULT_TRADE_ID;

    /**
     * Wire value for the state filter, derived from the status list position; see the statusView
     * listener in initData.
     */
    private String corpState = "0";

    /**
     * True replaces the list from page 1 and false appends the next page; it is read both when the
     * request is built and again in setupData when the reply arrives.
     */
    private boolean isRefresh = true;

    private TextView reloadTextView;

    private LinearLayout loadingError;

    private LinearLayout loadingBg;


    /**
     * Sum of success message codes received while firstLoad is set; the reload button resets it to
     * zero.
     */
    private int successCount = 0;

    private boolean firstLoad = true;

    /**
     * pageIndex as it was before the latest request changed it, so that a later failure can
     * restore it.
     */
    private int tempPage = 0;

    private AreaExpandableListViewCreator areaExpand;
    private TradeExpandableListViewCreator tradeExpand;



    @OnClick(R.id.search)
    protected void gotoQuery() {
        Tools.startActivity(getContext(), EnterpriseQueryActivity.class);
    }

    /**
     * Toggles the overlay between spinner, nothing and error panel; a status outside the three
     * cases changes nothing.
     */
    private void updateLoading(int status) {
        switch (status) {
            case Constant.LOADING://loading
                loadingBg.setVisibility(View.VISIBLE);
                loadingError.setVisibility(View.GONE);
                break;
            case Constant.LOAD_SUCCESS://成功
                loadingBg.setVisibility(View.GONE);
                loadingError.setVisibility(View.GONE);
                break;
            case Constant.LOAD_ERROR://error
                loadingBg.setVisibility(View.GONE);
                loadingError.setVisibility(View.VISIBLE);
                break;
        }

    }

    private List<GetEnterpriseListModel.Enterprise> mDatas;

    @Override
    protected View initContentView(LayoutInflater inflater) {

        // Inflated without a parent and not returned from this method; initData hands it to
        // mDropDownMenu as the content shown under the tabs.
        mContentView = inflater.inflate(R.layout.fragment_3_content_view, null);

        mRecyclerView = (XRecyclerView) mContentView.findViewById(R.id.recyclerview);

        mCityView = inflater.inflate(R.layout.area_content_view, null);

        mExpandCity = (ExpandableListView) mCityView.findViewById(R.id.expandableListView);

        mTradeView = inflater.inflate(R.layout.trade_content_view, null);

        mExpandTrade = (ExpandableListView) mTradeView.findViewById(R.id.expandableListView);


        View mContentViewLoading = inflater.inflate(R.layout.fragment_3, null);

        reloadTextView = (TextView) mContentViewLoading.findViewById(R.id.reload);

        loadingError = (LinearLayout) mContentViewLoading.findViewById(R.id.loading_error);

        loadingBg = (LinearLayout) mContentViewLoading.findViewById(R.id.loading_bg);


        // Only the loading wrapper becomes the fragment's view; the list and filter panels reach
        // the screen through the drop-down menu.
        return mContentViewLoading;
    }

    @Override
    protected void initEvent() {
        reloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Resetting the counter and firstLoad sends the retry back through the
             // loading-overlay path, so it again needs the full success sum before the overlay
             // clears.
             successCount = 0;

                firstLoad = true;
                sendAllRequest();


            }
        });
    }


    private void initRecycleView() {

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLaodingMoreProgressStyle(25);

        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // This is the list the adapter is built on; setupData changes it in place and then
        // notifies the adapter.
        mDatas = new ArrayList<>();

        mAdapter = new CommonRecyclerViewAdapter<GetEnterpriseListModel.Enterprise>(getContext(), mDatas, R.layout.item_fragment_3) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, final GetEnterpriseListModel.Enterprise enterprise, int position) {
                viewHolder.setText(R.id.item_textview, enterprise.getCorpName());
                viewHolder.setText(R.id.area, enterprise.getAreaName());

                TextView textView = viewHolder.getView(R.id.state);
                setupStatus(textView, enterprise.getCorpState());
                // Tapping a row opens the detail screen, passing the enterprise id under "CorpID"
                // and its name under "CorpName".
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("CorpID", enterprise.getCropID());
                        intent.putExtra("CorpName", enterprise.getCorpName());
                        intent.setClass(CompanyInfoFragmentPage.this.getContext(), EnterpriseInfoActivity.class);
                        Tools.startActivity(CompanyInfoFragmentPage.this.getContext(), intent);
                    }
                });
            }

        };

        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh reloads from page 1; scrolling to the end asks for the page after
        // pageIndex.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                sendGetEnterpriseListRequest();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                sendGetEnterpriseListRequest();
            }
        });

    }

    private View mCityView;
    private View mTradeView;

    @Override
    protected void initData() {

        initRecycleView();


        areaExpand = new AreaExpandableListViewCreator();

        areaExpand.setOnItemClickListener(new AreaExpandableListViewCreator.OnItemClickListener() {
            @Override
            public void onItemClick(Child child) {
                // The tab shows the child's nickname when it has one, otherwise its plain name.
                if (StringUtils.isEmpty(child.getNickName())) {
                    mDropDownMenu.setTabText(child.getChild());
                } else {

                    mDropDownMenu.setTabText(child.getNickName());
                }


                mDropDownMenu.closeMenu();

                // Only the area filter changes here; tradeID and corpState keep their values, and
                // the list reloads from page 1.
                areaID = child.getChildID();
                Log.i("json", "aredid --- " + areaID + "---" + child.getChild());

                isRefresh = true;
                sendGetEnterpriseListRequest();
            }
        });


        areaExpand.setOnAllClickListener(new AreaExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                mDropDownMenu.setTabText("不限");

                mDropDownMenu.closeMenu();

                areaID = "0";

                isRefresh = true;
                sendGetEnterpriseListRequest();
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

                tradeID = child.getChildID();

                isRefresh = true;
                Log.i("json", "tradeid --- " + tradeID + "---" + child.getChild());
                sendGetEnterpriseListRequest();
            }
        });


        tradeExpand.setOnAllClickListener(new TradeExpandableListViewCreator.OnAllClickListener() {
            @Override
            public void onItemClick() {
                mDropDownMenu.setTabText("不限");

                mDropDownMenu.closeMenu();

                // Restores the same default the field starts with.
                tradeID = Constant.DEFAULT_TRADE_ID;

                isRefresh = true;
                sendGetEnterpriseListRequest();
            }
        });


        final ListView statusView = new ListView(getContext());
        statusView.setDividerHeight(0);
        statusAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(status));
        statusView.setAdapter(statusAdapter);

        // Clearing first stops a second initData call from adding the panels twice; the order
        // area, trade, status follows the headers array.
        popupViews.clear();
        popupViews.add(mCityView);
        popupViews.add(mTradeView);
        popupViews.add(statusView);


        statusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusAdapter.setCheckItem(position);

                // Example: positions 0 (不限) and 1 (正常) both send "0", position 2 (停产) sends "1"
                // and position 3 (倒闭) sends "2", matching the codes setupStatus displays.
                if (position == 1 || position == 0) {
                    corpState = "0";
                } else {
                    corpState = position - 1 + "";

                }

                // Choosing 不限 restores the tab title 企业状态 instead of showing 不限.
                mDropDownMenu.setTabText(position == 0 ? headers[2] : status[position]);
                mDropDownMenu.closeMenu();
                isRefresh = true;
                sendGetEnterpriseListRequest();
            }
        });
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);


    }

    @Override
    protected void sendAllRequest() {

        // The handler is also given to both creators here, before the list request goes out.
        updateLoading(Constant.LOADING);
        areaExpand.create(getContext(), mExpandCity, handler, true);
        tradeExpand.create(getContext(), mExpandTrade, handler, true);

        sendGetEnterpriseListRequest();


    }

    private void sendGetEnterpriseListRequest() {

        // Example: with pageIndex 2, a load-more saves tempPage 2 and requests page 3; if that
        // fails, handler puts pageIndex back to 2 so the next load-more asks for page 3 again.
        tempPage = pageIndex;


        if (isRefresh) {
            pageIndex = 1;
        } else {

            pageIndex++;
        }


        Map<String, String> params = new HashMap<>();

        params.put("PageNumber", Constant.PAGE_NUMBER);

        params.put("PageIndex", pageIndex + "");

        params.put("AreaID", areaID);

        params.put("TradeID", tradeID);

        params.put("CorpState", corpState);

        sendGsonRequest("GetEnterpriseList", Request.Method.POST, params, GetEnterpriseListModel.class, new RequestListener<GetEnterpriseListModel>() {
            @Override
            public void success(GetEnterpriseListModel model) {
                // setupData runs before the message is sent, so the list is already updated when
                // handler reacts.
                if (model.isSuccess()) {

                    setupData(model);
                    Message message = new Message();
                    message.obj = "load";
                    message.what = Constant.SUCCESS_REQUEST;
                    handler.sendMessage(message);
                } else {
                    // A refused request is a failure, like a network error.
                    handler.sendMessage(handler.obtainMessage(Constant.ERROR_REQUEST, "load"));
                }
            }

            @Override
            public void error(VolleyError error) {
                Log.i("json", error.toString());
                Message message = new Message();
                message.obj = "load";
                message.what = Constant.ERROR_REQUEST;
                handler.sendMessage(message);
            }
        });

    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {


            if (firstLoad) {

                if (msg.what == Constant.SUCCESS_REQUEST) {
                    // This adds the message code itself rather than 1, and the overlay clears only
                    // when the running sum equals exactly 3.
                    successCount += msg.what;

                    if (successCount == 3) {

                        firstLoad = false;
                        updateLoading(Constant.LOAD_SUCCESS);
                    }

                }


                // Any failure during the first load stops both list spinners and shows the error
                // panel with its reload button.
                if (msg.what == Constant.ERROR_REQUEST) {
                    mRecyclerView.refreshComplete();

                    mRecyclerView.loadMoreComplete();

                    updateLoading(Constant.LOAD_ERROR);

                }

            } else {

                // Messages whose obj is null or empty only stop the spinners; the page rollback
                // needs the "load" tag.
                String temp = (String) msg.obj;

                mRecyclerView.refreshComplete();

                mRecyclerView.loadMoreComplete();

                if (StringUtils.isNotEmpty(temp)) {
                    if (msg.what == Constant.SUCCESS_REQUEST) {


                    }


                    if (msg.what == Constant.ERROR_REQUEST) {
                        // Only failures after the first load roll back the page; see the example
                        // at tempPage.
                        pageIndex = tempPage;


                    }
                }
            }


            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * On refresh the old rows are dropped before the new page is added, and the spinner that
     * matches the gesture is stopped before the adapter is notified.
     */
    private void setupData(GetEnterpriseListModel model) {
        // An empty page leaves mDatas unchanged on load-more; on refresh it empties the list.
        if (!model.getMessage().isEmpty() || isRefresh) {
            if (isRefresh) {
                mDatas.clear();
            }
            mDatas.addAll(model.getMessage());

            if (isRefresh) {
                mRecyclerView.refreshComplete();
            } else {

                mRecyclerView.loadMoreComplete();
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Tab titles in popup order; index 2 is reused as the state tab's title when 不限 is chosen.
     */
    private String[] headers = {"地区", "行业", "企业状态"};

    private List<View> popupViews = new ArrayList<>();

    /**
     * Nothing changes when the status is null or empty, when the view is null or when the code is
     * not "0", "1" or "2"; "1" and "2" share one colour and differ only in text.
     */
    private void setupStatus(TextView textView, String status) {
        if (StringUtils.isNotEmpty(status) && textView != null) {

            if (status.equals("0")) {

                textView.setText("正常");
                textView.setTextColor(Color.parseColor("#4D000000"));
            } else if (status.equals("1") || status.equals("2")) {
                textView.setTextColor(Color.parseColor("#FF4081"));
                if (status.equals("1")) {

                    textView.setText("停产");
                }
                if (status.equals("2")) {

                    textView.setText("倒闭");
                }

            }
        }
    }

    /**
     * List positions map to corpState codes as shown in the statusView listener.
     */
    private String[] status = {"不限", "正常", "停产", "倒闭"};
    private ListDropDownAdapter statusAdapter;
    private ListDropDownAdapter cityAdapter;
    private ListDropDownAdapter ageAdapter;

}
