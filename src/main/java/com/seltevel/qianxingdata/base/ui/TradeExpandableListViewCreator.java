/*
 * Builds a two-level trade picker on an ExpandableListView whose groups and children are fetched
 * through the GetTradeID request. create binds an adapter to the shared data list and sends a
 * request with Pid "0" for the top level; clicking a group that has no children sends its groupID
 * and fills that group when the response arrives. Each finished request reports
 * Constant.SUCCESS_REQUEST or ERROR_REQUEST to the caller's Handler. The isGroup flag decides
 * whether a response fills the group list or a group's children.
 */
package com.seltevel.qianxingdata.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.GetTradeIDModel;
import com.seltevel.qianxingdata.tools.BaseRequest;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeExpandableListViewCreator {
    /**
     * True until the first group click, then false for good; success() reads it when a response
     * arrives, not when the request is sent.
     */
    private boolean isGroup = true;
    private ExpandableListViewAdapter adapter;
    /**
     * Shared with the adapter, so changes here show after notifyDataSetChanged.
     */
    private List<DataModel> data = new ArrayList<>();
    private Handler handler;
    /**
     * The group clicked last; a request takes it when sent, so its response fills that group even
     * after a quick second click.
     */
    private int clickGroupPosition;
    private OnItemClickListener onItemClickListener;
    private boolean isSelectAll = false;
    private OnAllClickListener onAllClickListener;
    private Context context;

    public void create(Context context, ExpandableListView expandableListView, Handler handler) {
        this.handler = handler;
        this.context = context;
        adapter = new ExpandableListViewAdapter(context, data, 0);
        adapter.setOnChildClickListener(new ExpandableListViewAdapter.OnChildClickListener() {
            @Override
            public void handle(Child child) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(child);
                }
            }
        });
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                isGroup = false;
                clickGroupPosition = groupPosition;
                // A "不限" group never requests children, and a group whose children are already
                // filled expands without a new request.
                if (data.get(groupPosition).getChilds().isEmpty() && !data.get(groupPosition).getGroup().equals("不限")) {
                    sendGroupRequest(data.get(groupPosition).getGroupID());
                } else if (data.get(groupPosition).getGroup().equals("不限")) {
                    if (onAllClickListener != null) {
                        onAllClickListener.onItemClick();
                    }
                    // Returning true consumes the click, so "不限" never expands and only
                    // onAllClickListener hears it.
                    return true;
                }
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Returning false leaves the list's default handling; picked children reach
                // onItemClickListener through the adapter's handle callback instead.
                return false;
            }
        });
        // Clearing first keeps a second create call from appending the top level twice.
        if (isGroup) {
            data.clear();
            sendGroupRequest("0");
        }
    }

    public void create(Context context, ExpandableListView expandableListView, Handler handler, boolean isSelectAll) {
        create(context,expandableListView,handler);
        // Set after the request is sent; it matters only when setupGroup reads it on the response.
        this.isSelectAll = isSelectAll;
    }

    private void sendGroupRequest(String Pid) {
        final int groupPosition = clickGroupPosition;
        Map<String, String> params = new HashMap<>();
        params.put("Pid", Pid);
        BaseRequest.sendGsonRequest("GetTradeID", Request.Method.POST, params, GetTradeIDModel.class, new RequestListener<GetTradeIDModel>() {
            @Override
            public void success(GetTradeIDModel response) {
                // A response that is not isSuccess sends no Handler message at all, unlike a
                // network error.
                if (response.isSuccess()) {
                    if (isGroup) {
                        setupGroup(response);
                    } else {
                        setupChild(response, groupPosition);
                    }
                    Message message = new Message();
                    message.what = Constant.SUCCESS_REQUEST;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                Message message = new Message();
                message.what = Constant.ERROR_REQUEST;
                handler.sendMessage(message);
            }
        });
    }

    private void setupGroup(GetTradeIDModel response) {
        // The "不限" entry comes first because data was cleared just before the top-level request;
        // it reuses "0", the top-level Pid, as its ID and code.
        if (isSelectAll) {
            DataModel dataModel = new DataModel();
            dataModel.setGroup("不限");
            dataModel.setGroupID("0");
            dataModel.setCode("0");
            dataModel.setChilds(new ArrayList<Child>());
            data.add(dataModel);
        }
        for (GetTradeIDModel.Trade trade : response.getMessage()) {
            DataModel dataModel = new DataModel();
            // Group names show "、" as "|", so "A、B" is shown as "A|B".
            dataModel.setGroup(format(trade.getTradeName(), "、", "|"));
            dataModel.setGroupID(trade.getTradeID());
            dataModel.setCode(trade.getTradeID());
            // An empty child list is what makes the first click on this group send a request.
            dataModel.setChilds(new ArrayList<Child>());
            data.add(dataModel);
        }
        adapter.notifyDataSetChanged();
    }

    private void setupChild(GetTradeIDModel response, int groupPosition) {
        List<Child> children = data.get(groupPosition).getChilds();
        // Clearing keeps children from doubling: two quick clicks on an unfilled group send two
        // requests, and the second response replaces the first.
        children.clear();

        // The "全部" child carries the group's own code, ID and name, so picking it selects the
        // whole group.
        Child childAll = new Child();
        childAll.setChild("全部");
        childAll.setCode(data.get(groupPosition).getCode());
        childAll.setChildID(data.get(groupPosition).getGroupID());
        childAll.setNickName(data.get(groupPosition).getGroup());
        children.add(childAll);

        for (GetTradeIDModel.Trade trade : response.getMessage()) {
            Child child = new Child();
            // Child names use "/" instead, so "C、D" becomes "C/D".
            child.setChild(format(trade.getTradeName(),"、","/"));
            child.setCode(trade.getTradeID());
            child.setChildID(trade.getTradeID());
            children.add(child);
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Child child);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private String format(String str, String exp, String rep) {
        // replaceAll treats exp as a regular expression; an input that StringUtils.isNotEmpty
        // rejects is returned unchanged.
        if (StringUtils.isNotEmpty(str)) {
            return str.replaceAll(exp, rep);
        }
        return str;
    }

    public interface OnAllClickListener{
        void onItemClick();
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }
}
