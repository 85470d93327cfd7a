/*
 * Shows one enterprise's alert log over a date range beneath a two-tab drop-down menu: one panel
 * lists and searches enterprises, the other picks begin and end dates. initData sets the default
 * range, builds the menu and adapters, and requests the first enterprise page; a non-empty page
 * reaches update via handler code 0, which on first load selects the first row and queries its log
 * for render. Tapping a row or setting a date re-queries with the shared corpID, beginDate and
 * endDate. initData uses views made in initContentView, and initRecycleview must precede any list
 * request.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.second.model.CorpAlertLogQueryModel;
import com.seltevel.qianxingdata.third.model.EnterpriseInfoModel;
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

/**
 * 功能: 关注--企业日志
 */
public class AttentionLogFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private View mContentView;

    /**
     * Page asked of GetEnterpriseList; reset to 1 on refresh, raised on load more and lowered back
     * when that load more fails, so a failed page 3 leaves it at 2.
     */
    private int pageIndex = 1;
    /**
     * Chooses whether a list page replaces corpDatas (true) or is appended (false), and whether a
     * failure undoes the pageIndex step.
     */
    private boolean isRefresh = true;

    private EditText editText;
    private XRecyclerView corpRecyclerView;
    private CommonRecyclerViewAdapter corpAdapter;
    /**
     * Rows of the enterprise panel, filled both by list pages and by keyword search results; it is
     * cleared and refilled in place after initRecycleview creates it.
     */
    private List<GetEnterpriseListModel.Enterprise> corpDatas;

    private CommonRecyclerViewAdapter adapter;
    /**
     * Log rows for the chosen enterprise, replaced wholesale by render.
     */
    private List<CorpAlertLogQueryModel.AlertLogModel> datas;
    private RecyclerView recyclerView;

    private String mKeyWord;
    /**
     * Enterprise whose log is queried, set by the first list load in update or by tapping a row.
     */
    private String corpID;
    private String corpName;
    //日期选择除了传参用的之外还需要缓存着便于显示
    private String beginDate;
    private String endDate;
    /**
     * Month-day-year text for the date tab, set by initData to the default range and then by the
     * pickers.
     */
    private String tabBeginDate = "";
    private String tabEndDate = "";

    /**
     * Tab titles; their order must match popupViews, enterprise panel first, date panel second.
     */
    private String headers[] = {"选择企业", "选择时间"};
    private List<View> popupViews = new ArrayList<>();
    private EditText beginEdit;
    private EditText endEdit;
    private Button dateConfirmBtn;

    //下拉菜单
    private View corpSearchView;
    private ExpandableListView mExpandCity;
    private View dateChooseView;

    /**
     * Inflates all three panels up front so later setup methods find their fields; the view
     * returned is the outer layout, while mContentView, the log list, is handed to the drop-down
     * menu later as its content.
     */
    @Override
    protected View initContentView(LayoutInflater inflater) {
        setHasOptionsMenu(true);
        //init date choose layout
        dateChooseView = inflater.inflate(R.layout.double_date_choose, null);
        beginEdit = (EditText) dateChooseView.findViewById(R.id.beginEdit);
        endEdit = (EditText) dateChooseView.findViewById(R.id.endEdit);
        dateConfirmBtn = (Button) dateChooseView.findViewById(R.id.confirm);
        //init content layout
        mContentView = inflater.inflate(R.layout.fragment_attention_log_content, null);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        //init corp search layout
        corpSearchView = inflater.inflate(R.layout.fragment_attention_corp_search, null);
        corpRecyclerView = (XRecyclerView) corpSearchView.findViewById(R.id.recyclerview);
        editText = (EditText) corpSearchView.findViewById(R.id.edittext_query);
        //init emptyView
        View emptyView = inflater.inflate(R.layout.fragment_attention_corp_layout, null);
        return emptyView;
    }

    @Override
    protected void initEvent() {
        beginEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        dateConfirmBtn.setOnClickListener(this);
        // Every edit that leaves text runs a keyword search; clearing the box sends nothing, so
        // the panel keeps the last results.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyWord = s.toString();
                CharSequence text = s;
                // Puts the cursor back at the end of the text after each change.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                query();
            }
        });
    }

    /**
     * Skips empty keywords and passes the rest through StringUtils.dotFilter, storing the filtered
     * text back in mKeyWord before sending it.
     */
    protected void query() {
        if (StringUtils.isNotEmpty(mKeyWord)) {
            mKeyWord = StringUtils.dotFilter(mKeyWord);
            sendEnterpriseInfoRequest();
        }
    }

    /**
     * Searches by keyword in one request from page 1; the results do not go through pageIndex or
     * isRefresh, and failures are only logged.
     */
    private void sendEnterpriseInfoRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("KeyWorld", mKeyWord);
        params.put("PageNumber", "500");
        params.put("PageIndex", "1");
        params.put("AreaID", "0");
        sendGsonRequest("EnterpriseInfo", Request.Method.POST, params, EnterpriseInfoModel.class, new RequestListener<EnterpriseInfoModel>() {
            @Override
            public void success(EnterpriseInfoModel model) {
                setupQueryData(model);
            }

            @Override
            public void error(VolleyError e) {
                Log.i("json", e.toString());
            }
        });
    }

    /**
     * Replaces the enterprise panel rows with the search results, copied into
     * GetEnterpriseListModel.Enterprise so the same adapter can show them; a null or empty result
     * leaves the current rows.
     */
    private void setupQueryData(EnterpriseInfoModel model) {
        List<EnterpriseInfoModel.Enterprise> infoDatas = model.getMessage();
        if (infoDatas != null && !infoDatas.isEmpty()) {
            corpDatas.clear();
            for (EnterpriseInfoModel.Enterprise data : infoDatas) {
                // Enterprise is an inner class, so a throwaway outer GetEnterpriseListModel is
                // needed to construct each row.
                GetEnterpriseListModel.Enterprise ep = new GetEnterpriseListModel().new Enterprise();
                ep.setCorpName(data.getCorpName());
                ep.setCropID(data.getCropID());
                ep.setCorpImageURL(data.getCorpImageURL());
                corpDatas.add(ep);
            }
            corpAdapter.notifyDataSetChanged();
        } else if (infoDatas != null && infoDatas.isEmpty()) {
        }
    }

    /**
     * Sets up the enterprise panel list with pull-to-refresh and load-more, and the log list in
     * the content view; must run before any request whose result touches corpDatas, datas or their
     * adapters.
     */
    private void initRecycleview() {
        //recyclerview
        corpRecyclerView.setHasFixedSize(true);
        corpRecyclerView.setLoadingMoreEnabled(true);
        corpRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //属性设置
        corpRecyclerView.setRefreshProgressStyle(22);
        corpRecyclerView.setLaodingMoreProgressStyle(25);
        corpRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //data
        corpDatas = new ArrayList<>();
        //adapter
        corpAdapter = new CommonRecyclerViewAdapter<GetEnterpriseListModel.Enterprise>(getContext(), corpDatas, R.layout.list_item_query) {

            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, final GetEnterpriseListModel.Enterprise enterprise, int position) {
                String name = enterprise.getCorpName();
                viewHolder.setText(R.id.textview, name);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a row keeps the current dates, retitles the first tab with the
                        // enterprise name and queries its log before closing the menu.
                        corpID = enterprise.getCropID();
                        corpName = enterprise.getCorpName();
                        mDropDownMenu.setTabText(corpName);
                        sendCorpAlertLogQuery();
                        mDropDownMenu.closeMenu();
                    }
                });
            }
        };
        corpRecyclerView.setAdapter(corpAdapter);
        //事件设置
        corpRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and later replaces all rows.
                isRefresh = true;
                pageIndex = 1;
                sendGetEnterpriseListRequest();
            }

            @Override
            public void onLoadMore() {
                // Load more steps to the next page; sendGetEnterpriseListRequest steps it back if
                // that page fails or comes back empty.
                isRefresh = false;
                pageIndex++;
                sendGetEnterpriseListRequest();
            }
        });
        //show log recycle view
        datas = new ArrayList<>();
        adapter = new CommonRecyclerViewAdapter<CorpAlertLogQueryModel.AlertLogModel>(getContext(), datas, R.layout.item_attention_log) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, CorpAlertLogQueryModel.AlertLogModel model, int position) {
                viewHolder.setText(R.id.title, model.getTitle());
                viewHolder.setText(R.id.type, model.getType());
                viewHolder.setText(R.id.content, model.getConent());
                viewHolder.setText(R.id.time, model.getTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The default range runs from the first day of this month to today, shown in both edits
        // before any picking.
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: with MONTH 2 and DAY_OF_MONTH 15 these give
        // 3-1- and 3-15-, each followed by the year.
        tabBeginDate = (now.get(Calendar.MONTH) + 1) + "-1-" + now.get(Calendar.YEAR);
        tabEndDate = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + "-" + now.get(Calendar.YEAR);
        // The menu is built before initRecycleview fills its first panel, and the list request is
        // sent last so corpDatas and corpAdapter exist when it answers.
        initExpandView();
        //初始化下拉列表第一个view
        initRecycleview();
        sendGetEnterpriseListRequest();
    }

    //选择开始日期
    protected void pickBeginDate() {
        // The picker opens on today, not on the current beginDate; setting a date stores it for
        // the request, the edit and the tab, and queries at once without waiting for the confirm
        // button.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear is 0-based, so Tools.dateFormat gets it plus
                        // one, as does the tab text.
                        beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        beginEdit.setText(beginDate);
                        tabBeginDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                        sendCorpAlertLogQuery();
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

    //选择结束日期
    protected void pickEndDate() {
        // Mirrors pickBeginDate for endDate, endEdit and tabEndDate.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        endDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                        endEdit.setText(endDate);
                        tabEndDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
                        sendCorpAlertLogQuery();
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
     * Pairs each panel with the header at the same index; the clear keeps a repeated call from
     * adding the panels twice.
     */
    private void initExpandView() {
        popupViews.clear();
        popupViews.add(corpSearchView);
        popupViews.add(dateChooseView);
        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mContentView);
    }

    /**
     * Handles the two date edits and the confirm button of the date panel; confirm only retitles
     * the tab and closes the menu, because each picker already sent the log query.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beginEdit) {
            pickBeginDate();
        } else if (v.getId() == R.id.endEdit) {
            pickEndDate();
        } else if (v.getId() == R.id.confirm) {
            // Both edits are filled in initData, so this check fails only if they are emptied.
            if (StringUtils.isNotEmpty(beginEdit.getText().toString()) && StringUtils.isNotEmpty(endEdit.getText().toString())) {
                // The tab shows the range as the two month-day-year texts joined by a slash.
                mDropDownMenu.setTabText(tabBeginDate + "/" + tabEndDate);
                mDropDownMenu.closeMenu();
            } else
                Tools.showToast(getContext(), "请选择时间");
        }
    }

    /**
     * Fetches one enterprise page with fixed AreaID, TradeID and CorpState values; success fills
     * corpDatas directly and then hands control to update through handler.
     */
    private void sendGetEnterpriseListRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("PageNumber", "500");
        params.put("PageIndex", pageIndex + "");
        params.put("AreaID", "0");
        params.put("TradeID", "0");
        params.put("CorpState", "0");
        sendGsonRequest("GetEnterpriseList", Request.Method.POST, params, GetEnterpriseListModel.class, new RequestListener<GetEnterpriseListModel>() {
            @Override
            public void success(GetEnterpriseListModel model) {
                // A non-empty page goes through setupData before code 0 is sent, because update
                // reads corpDatas.get(0). A refused or empty page only stops the spinners, and
                // the next load more asks for it again.
                if (model.isSuccess() && !model.getMessage().isEmpty()) {
                    setupData(model);
                    handler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(1);
                } else {
                    if (!isRefresh) pageIndex--;
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void error(VolleyError e) {
                Log.i("json", e.toString());
                // Undoes the load-more step so the next load more asks for the failed page again.
                if (!isRefresh) pageIndex--;
                mHandler.sendEmptyMessage(-1);
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Refresh replaces the rows, load more appends them, and the matching spinner is stopped here
     * as well as in update.
     */
    private void setupData(GetEnterpriseListModel model) {
        if (!model.getMessage().isEmpty()) {
            if (isRefresh) {
                corpDatas.clear();
            }
            corpDatas.addAll(model.getMessage());
            if (isRefresh)
                corpRecyclerView.refreshComplete();
            else
                corpRecyclerView.loadMoreComplete();

            corpAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends whatever corpID, beginDate and endDate hold at call time; callers set the one they
     * change first. A refused or failed answer only stops the panel spinners and keeps the
     * previous log rows.
     */
    private void sendCorpAlertLogQuery() {
        Map<String, String> params = new HashMap<>();
        params.put("CropID", corpID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        sendGsonRequest("CorpAlertLogQuery", Request.Method.POST, params, CorpAlertLogQueryModel.class, new RequestListener<CorpAlertLogQueryModel>() {
            @Override
            public void success(CorpAlertLogQueryModel model) {
                if (model.isSuccess()) {
                    render(model);
                    handler.sendEmptyMessage(1);
                    mHandler.sendEmptyMessage(1);
                } else
                    handler.sendEmptyMessage(-1);
            }

            @Override
            public void error(VolleyError e) {
                Log.i("json", e.toString());
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * A non-empty answer replaces the log rows; an empty one clears them and shows a toast, so an
     * enterprise with no entries never keeps another's rows.
     */
    private void render(CorpAlertLogQueryModel model) {
        if (!model.getMessage().isEmpty()) {
            datas.clear();
            for (CorpAlertLogQueryModel.AlertLogModel data : model.getMessage()) {
                datas.add(data);
            }
        } else if (model.getMessage().isEmpty()) {
            datas.clear();
            Tools.showToast(getActivity(), "暂无企业日志信息");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets update pick the first row and call updateLoad(Constant.LOADING) only on the first non-empty list page.
     */
    private boolean isFirstLoad = true;

    /**
     * Built with a Callback and tied to the looper of the thread that constructs the fragment;
     * update therefore runs as a later message, after the request callback has returned. Returning
     * false lets Handler.handleMessage also see the message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            update(msg.what);
            return false;
        }
    });

    /**
     * Codes: 0 after a non-empty enterprise page, 1 after a successful log query, which is only
     * logged, and -1 after any failure, which stops both spinners.
     */
    private void update(int msg) {
        if (msg == 0) {
            corpRecyclerView.refreshComplete();
            corpRecyclerView.loadMoreComplete();
            // This is reached only after setupData has added a non-empty page, so index 0 exists.
            // The first list load points corpID at the first row; every list load, including load
            // more, re-queries the log of the corp chosen.
            if (isFirstLoad) {
                corpID = corpDatas.get(0).getCropID();
                updateLoad(Constant.LOADING);
                isFirstLoad = false;
            }
            sendCorpAlertLogQuery();
        } else if (msg == 1) {
            Log.i("josn", "历史数据UI更新");
        } else if (msg == -1) {
            corpRecyclerView.refreshComplete();
            corpRecyclerView.loadMoreComplete();
        }
    }
}
