/*
 * Lists enterprises in a paged, pull-to-refresh list, lets the user narrow it by typing a keyword,
 * and opens a chart or comparison screen for the tapped company. List pages come from
 * GetEnterpriseList, 20 at a time. Each answer is posted to the handler as 1 or -1, and update
 * then stops the list spinners and swaps the loading and error panels. Keyword search calls
 * EnterpriseInfo and fills the list directly, without the handler or panels. Both paths write the
 * same mDatas and adapter, so initData must have built the list before any response arrives.
 */
package com.seltevel.qianxingdata.second.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.third.model.EnterpriseInfoModel;
import com.seltevel.qianxingdata.third.model.GetEnterpriseListModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpChooseActivity extends FabBaseActivity {

    @Bind(R.id.toolbar_textview)
    TextView toolbarTextView;
    @Bind(R.id.reload)
    TextView reloadTextView;
    @Bind(R.id.loading_error)
    LinearLayout loadingError;
    @Bind(R.id.loading_bg)
    LinearLayout loadingBg;
    @Bind(R.id.edittext_query)
    EditText editText;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    /**
     * mAdapter draws its rows from mDatas, so every change to mDatas is followed by
     * notifyDataSetChanged.
     */
    private CommonRecyclerViewAdapter mAdapter;
    private List<GetEnterpriseListModel.Enterprise> mDatas;
    private String mKeyWord;
    private int pageQuery = 0;
    /**
     * Page numbers start at 1. Refresh resets this to 1 and load-more increments it; keyword
     * search always asks for page 1.
     */
    private int pageIndex = 1;
    /**
     * Filters sent with every list request. Nothing in this class changes them, so the list always
     * uses area "0", state "0" and the default trade ID.
     */
    private String areaID = "0", tradeID = Constant.DEFAULT_TRADE_ID, corpState = "0";
    /**
     * True for the first load and for pull-to-refresh, false after load-more. setupData clears
     * mDatas only when true, and an empty page counts as an error only when true.
     */
    private boolean isRefresh = true;
    private int successCount = 0;
    private boolean firstLoad = true;
    private int tempPage = 0;
    /**
     * Value of the position extra. "0" makes a row open EnergyCollectionChartActivity and "2"
     * opens EnergyCompareActivity; any other value, or null, sets no target class.
     */
    private String targetPosition;

    @OnClick(R.id.back) protected void back(){finish();}

    @Override protected void setFabType() {
        mFabType = FAB_TYPE_EnergyCollection;
    }

    @Override protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_energy_collection);
    }

    /**
     * Handler callback: 1 means a list page was handled and -1 means it failed. Both stop the
     * refresh and load-more spinners, and any other value is ignored.
     */
    private void update(int msg) {
        if (msg == 1) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            updateLoading(Constant.LOAD_SUCCESS);
        } else if (msg == -1) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            updateLoading(Constant.LOAD_ERROR);
        }
    }

    /**
     * Shows at most one of the loading and error panels; an unknown status changes nothing.
     */
    private void updateLoading(int status) {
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
            default:
                break;
        }
    }

    @Override protected void initEvent() {
        // The reload text retries the list request and shows the loading panel again.
        reloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendAllRequest();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                //获得用户输入内容
                mKeyWord = s.toString();
                //将输入光标移动到文本尾部
                CharSequence text = s;
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                //查询
                query();
            }
        });
    }

    @Override protected void initData() {
        initRecycleview();
        // The title sets the toolbar text only when it is non-empty. The position is kept for row
        // clicks and may be null.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            targetPosition = intent.getStringExtra("position");
            if (StringUtils.isNotEmpty(title)) {
                toolbarTextView.setText(title);
            }
        }
    }

    @Override protected void sendAllRequest() {
        // Shows the loading panel, which stays up until update receives the result.
        updateLoading(Constant.LOADING);
        sendGetEnterpriseListRequest();
    }

    /**
     * Each edit that leaves non-empty text sends one search request. Clearing the box sends
     * nothing, so the last results stay listed. mKeyWord is stored after dotFilter, so the request
     * carries the filtered text.
     */
    protected void query() {
        if (StringUtils.isNotEmpty(mKeyWord)) {
            mKeyWord = StringUtils.dotFilter(mKeyWord);
            sendEnterpriseInfoRequest();
        }
    }

    /**
     * Search asks for up to 300 matches on page 1, always with area "0".
     */
    private void sendEnterpriseInfoRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("KeyWorld", mKeyWord);
        params.put("PageNumber", "300");
        params.put("PageIndex", "1");
        params.put("AreaID", "0");

        // A failure is only logged: no handler message is posted, so the panels and the list keep
        // their state.
        sendGsonRequest("EnterpriseInfo", Request.Method.POST, params, EnterpriseInfoModel.class, new RequestListener<EnterpriseInfoModel>() {
            @Override public void success(EnterpriseInfoModel model) {
                setupQueryData(model);
            }

            @Override public void error(VolleyError e) {
                Log.i("json", e.toString());
            }
        });
    }

    /**
     * 装填查询数据并显示
     */
    private void setupQueryData(EnterpriseInfoModel model) {
        // A non-empty result replaces the whole list and an empty one empties it. A null result
        // leaves the list unchanged. Only name, ID and image URL are copied over.
        List<EnterpriseInfoModel.Enterprise> datas = model.getMessage();
        if (datas != null && !datas.isEmpty()) {
            mDatas.clear();
            for (EnterpriseInfoModel.Enterprise data : datas) {
                // Enterprise is an inner class of GetEnterpriseListModel, so a throwaway outer
                // instance is needed to create each row.
                GetEnterpriseListModel.Enterprise ep = new GetEnterpriseListModel().new Enterprise();
                ep.setCorpName(data.getCorpName());
                ep.setCropID(data.getCropID());
                ep.setCorpImageURL(data.getCorpImageURL());
                mDatas.add(ep);
            }
            mAdapter.notifyDataSetChanged();
        } else if (datas != null && datas.isEmpty()) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycleview() {
        // Tells the RecyclerView that changes to its items don't change the size of the list view
        // itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        //刷新与加载更多的进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLaodingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mDatas = new ArrayList<>();

        // Rows show only the company name, and the whole row view is the click target.
        mAdapter = new CommonRecyclerViewAdapter<GetEnterpriseListModel.Enterprise>(getBaseContext(), mDatas, R.layout.list_item_query) {
            @Override public void convert(Context context, CommonRecycleViewHolder viewHolder, final GetEnterpriseListModel.Enterprise enterprise, int position) {
                String name = enterprise.getCorpName();
                viewHolder.setText(R.id.textview, name);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent();
                        // Each click builds a fresh intent that carries the company's ID and name
                        // as extras.
                        intent.putExtra("CorpID", enterprise.getCropID());
                        intent.putExtra("CorpName", enterprise.getCorpName());

                        if (StringUtils.isNotEmpty(targetPosition)) {
                            if (targetPosition.equals("0")) {
                                intent.setClass(getBaseContext(), EnergyCollectionChartActivity.class);
                            } else if (targetPosition.equals("2")) {
                                intent.setClass(getBaseContext(), EnergyCompareActivity.class);
                            }
                        }

                        Tools.startActivity(getBaseContext(), intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull-to-refresh starts again from page 1 and marks the load so that setupData
            // replaces the list.
            @Override public void onRefresh() {
                isRefresh = true;
                pageIndex = 1;
                sendGetEnterpriseListRequest();
            }

            @Override public void onLoadMore() {
                isRefresh = false;
                // The page number is advanced before the request; after pages 1 and 2 have loaded,
                // this asks for page 3.
                pageIndex++;
                sendGetEnterpriseListRequest();
            }
        });
    }

    private void sendGetEnterpriseListRequest() {
        Map<String, String> params = new HashMap<>();
        // With 20 rows per page, PageIndex 3 asks for the third block of 20.
        params.put("PageNumber", "20");//每一页加载数量
        //加载页码
        params.put("PageIndex", "" + pageIndex);
        params.put("AreaID", areaID);//地区
        params.put("TradeID", tradeID);//行业
        params.put("CorpState", corpState);//公司状态

        sendGsonRequest("GetEnterpriseList", Request.Method.POST, params, GetEnterpriseListModel.class, new RequestListener<GetEnterpriseListModel>() {
            @Override public void success(GetEnterpriseListModel model) {
                // When isSuccess is false, the failure is posted as an error is.
                if (model.isSuccess()) {
                    if (!model.getMessage().isEmpty()) {
                        setupData(model);
                        handler.sendEmptyMessage(1);
                    } else {
                        // An empty first page is handled like a failure and shows the error
                        // view; an empty page after load-more is the list's end and keeps the
                        // list, and the next load-more asks for that page again.
                        if (!isRefresh) pageIndex--;
                        // Example: load-more raised pageIndex from 3 to 4 and page 4 came back
                        // empty. pageIndex returns to 3, and message 1 stops the spinner and hides
                        // both panels.
                        handler.sendEmptyMessage(isRefresh ? -1 : 1);
                    }
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override public void error(VolleyError e) {
                Log.i("json", e.toString());
                // A failed request posts -1, so the spinners stop and the error panel with its
                // reload text appears.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * A refresh replaces mDatas with the page, and a load-more appends it. The matching spinner is
     * stopped here, and update stops both again when the handler message arrives.
     */
    private void setupData(GetEnterpriseListModel model) {
        if (!model.getMessage().isEmpty()) {
            if (isRefresh) mDatas.clear();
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
     * The handler is created along with the activity, so it runs on the main thread's looper.
     * Returning false also lets Handler's own handleMessage run, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            update(msg.what);
            return false;
        }
    });
}
