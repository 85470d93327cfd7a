/*
 * Drives a two-level region picker on an ExpandableListView: the top-level regions are fetched
 * when create first runs, and each group's sub-regions are fetched the first time that group is
 * clicked. Both fetches go through sendDistrictRequest, which posts Pid to the GetDistrictCode
 * service, and the isGroup flag decides whether a response fills the groups (setupCity) or one
 * group's children (setupDistrict). The data list is shared with the adapter, so each setup method
 * changes it and then calls notifyDataSetChanged. Request results reach the caller through the
 * supplied Handler as SUCCESS_REQUEST or ERROR_REQUEST messages.
 */
package com.seltevel.qianxingdata.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.model.GetDistrictCodeModel;
import com.seltevel.qianxingdata.tools.BaseRequest;
import com.seltevel.qianxingdata.tools.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaExpandableListViewCreator {

	private Handler handler;
	private Context context;

	/** 是否正在展开Group */
	private boolean isGroup = true;
	/** 是否开启全部选择功能 */
	private boolean isSelectAll = false;
	/** 要显示在ExpandableListView上的数据 */
	private List<DataModel> data = new ArrayList<DataModel>();
	private ExpandableListViewAdapter adapter;

	/** 当点击了Group中Item的监听事件 */
	private OnItemClickListener onItemClickListener;

	/** 当点击了Group中全部的监听事件 */
	private OnAllClickListener onAllClickListener;

	/** 当前点击的Group所对应的position */
	private int clickGroupPosition;

	public void create(Context context, ExpandableListView expandableListView,
					   Handler handler) {
		this.handler = handler;
		this.context = context;
		adapter = new ExpandableListViewAdapter(context, data, 0);
		// Child taps are handled by the adapter's own listener and forwarded to
		// onItemClickListener, which is why onChildClick below just returns false.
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
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// From the first group click on, every response is treated as sub-region data, and
				// a later create call skips reloading the top level.
				isGroup = false;
				// Read when the request is sent, so its children go under this group even if another
				// group is clicked before the response arrives.
				clickGroupPosition = groupPosition;
				// Fetch only when the group has no children yet, so a reopened group reuses its
				// loaded list, and the 不限 entry never fetches; for example, with data [不限, A],
				// clicking position 1 while A has no children requests A's groupID.
				if (data.get(groupPosition).getChilds().isEmpty() && !data.get(groupPosition).getGroup().equals("不限"))
					sendDistrictRequest(data.get(groupPosition).getGroupID());
				else if (data.get(groupPosition).getGroup().equals("不限")) {
					if (onAllClickListener != null)
						onAllClickListener.onItemClick();
					// Returning true consumes the click so 不限 does not toggle, while false lets
					// the list expand or collapse the group normally.
					return true;
				}
				return false;
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				return false;
			}
		});
		// isGroup is still true only before any group click, so the first create loads the top
		// level with Pid 1, clearing data first so the groups are not appended a second time.
		if (isGroup) {
			data.clear();
			sendDistrictRequest("1");
		}
	}

	public void create(Context context, ExpandableListView expandableListView,
					   Handler handler, boolean isSelect) {
		create(context, expandableListView, handler);
		// Set after the request is sent; setupCity reads it only when the response is handled, to
		// decide whether to prepend the 不限 entry.
		isSelectAll = isSelect;
	}

	/**
	 * 发送区域信息请求（省、市）
	 * 
	 * @param pid
	 */
	private void sendDistrictRequest(String pid) {
		final int groupPosition = clickGroupPosition;
		Map<String, String> params = new HashMap<>();
		params.put("Pid", pid);
		BaseRequest.sendGsonRequest("GetDistrictCode", Request.Method.POST, params, GetDistrictCodeModel.class, new RequestListener<GetDistrictCodeModel>() {

			@Override
			public void success(GetDistrictCodeModel response) {
				// A response whose isSuccess is false changes nothing and sends no message to the
				// handler; isGroup is read here at response time, not at send time.
				if (response.isSuccess()) {
					if (isGroup)
						setupCity(response);
					else
						setupDistrict(response, groupPosition);
					Message msg = new Message();
					msg.what = Constant.SUCCESS_REQUEST;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void error(VolleyError error) {
				Log.i("json", error.toString());
				Message msg = new Message();
				msg.what = Constant.ERROR_REQUEST;
				handler.sendMessage(msg);
			}

		});
	}

	/**
	 * 设置城市信息
	 * 
	 * @param response
	 */
	private void setupCity(GetDistrictCodeModel response) {
		// 如果开启了全部选择
		if (isSelectAll) {
			// The 不限 entry gets ID and code 0 and no children; onGroupClick recognises it by its
			// name.
			DataModel areaModel = new DataModel();
			areaModel.setGroup("不限");
			areaModel.setGroupID("0");
			areaModel.setCode("0");
			areaModel.setChilds(new ArrayList<Child>());// 不限的没有下级
			data.add(areaModel);
		}

		// Groups are appended, not replaced, and each starts with an empty child list so its first
		// click triggers a sub-region fetch.
		for (int i = 0; i < response.getMessage().size(); i++) {
			DataModel areaModel = new DataModel();
			GetDistrictCodeModel.District district = response.getMessage().get(i);
			areaModel.setGroup(district.getName());
			areaModel.setGroupID(district.getId());
			areaModel.setCode(district.getCode());
			areaModel.setChilds(new ArrayList<Child>());
			data.add(areaModel);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置区县信息
	 * 
	 * @param response
	 */
	private void setupDistrict(GetDistrictCodeModel response, int groupPosition) {
		List<Child> childs = data.get(groupPosition).getChilds();
		// Clearing first keeps a repeated response from duplicating the children.
		childs.clear();
		// 在区县信息的第一行添加一个“全部”
		Child childAll = new Child();
		childAll.setChild("全部");
		// The 全部 child copies the parent group's code, ID and name, so a listener that receives it
		// gets the group's own identifiers.
		childAll.setCode(data.get(groupPosition).getCode());
		childAll.setChildID(data.get(groupPosition).getGroupID());
		childAll.setNickName(data.get(groupPosition).getGroup());
		childs.add(childAll);
		for (int i = 0; i < response.getMessage().size(); i++) {
			Child child = new Child();
			child.setChild(response.getMessage().get(i).getName());
			child.setCode(response.getMessage().get(i).getCode());
			child.setChildID(response.getMessage().get(i).getId());
			childs.add(child);
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
		this.onAllClickListener = onAllClickListener;
	}

	/**
	 * 当点击Group中的Item时候的监听
	 * 
	 */
	public interface OnItemClickListener {
		public void onItemClick(Child child);
	}

	/**
	 * 当点击Group中的全部时候的监听
	 * 
	 */
	public interface OnAllClickListener {
		public void onItemClick();
	}
}
