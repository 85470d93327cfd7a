/*
 * Shows a list of energy equipment for the company whose CorpID came in the host activity's
 * intent. sendAllRequest asks for the enterprise info, and its equipment list drives one detail
 * request per equipment ID. Each successful detail reply is appended to mData, the list the
 * adapter draws. The handler field counts replies against epCount so the RecyclerView is refreshed
 * once a whole batch has answered. initData must run before sendAllRequest, because it reads
 * mCorpID and builds the adapter that the handler later notifies.
 */
package com.seltevel.qianxingdata.third.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.DividerItemDecoration;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.third.model.GetEnergyEquipmentInfoModel;
import com.seltevel.qianxingdata.third.model.GetEnterpriseInfoModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnergyEqnfoFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Read from the "CorpID" intent extra in initData; an empty or null value stops any request
     * from being sent.
     */
    private String mCorpID;
    private Intent mIntent;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter by reference, so rows appear only after adapter.notifyDataSetChanged
     * is called on this same list.
     */
    private List<GetEnergyEquipmentInfoModel> mData = new ArrayList<>();
    /**
     * Replies counted so far in the current batch; the handler compares it with epCount, the
     * number of detail requests sent.
     */
    private int count = 0;
    private int epCount = 0;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_energyep_info, null);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mIntent = getActivity().getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");
        initRecycleView();
    }

    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        sendGetEnterpriseInfoRequest();
    }

    private void initRecycleView() {
        // Each item of mData is one detail reply, and convert copies the fields of its Message
        // into the seven TextViews of item_fragment_energy_eq.
        adapter = new CommonRecyclerViewAdapter<GetEnergyEquipmentInfoModel>(getContext(), mData, R.layout.item_fragment_energy_eq) {
            @Override
            public void convert(Context mContext, CommonRecycleViewHolder viewHolder, GetEnergyEquipmentInfoModel model, int position) {
                GetEnergyEquipmentInfoModel.Message ep = model.getMessage();
                viewHolder.setText(R.id.textview_equipment_name, ep.getEquipmentName());
                viewHolder.setText(R.id.textview_equipment_type, ep.getEquipmentType());
                viewHolder.setText(R.id.textview_equipment_parameter, ep.getEquipmentParameter());
                viewHolder.setText(R.id.textview_equipment_nature, ep.getEquipmentNature());
                viewHolder.setText(R.id.textview_equipment_environment, ep.getEquipmentEnvironment());
                viewHolder.setText(R.id.textview_equipment_ratePower, ep.getRatePower());
                viewHolder.setText(R.id.textview_equipment_energytype, ep.getEnergyIntensiveType());
            }
        };
        // Vertical divider and linear layout give a plain one-column list, attached before any
        // data arrives.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every detail reply, failed or not, posts what == 1. The list is redrawn once count reaches
     * epCount, then count goes back to 0 for the next batch.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                count++;
                if (epCount == count) {
                    adapter.notifyDataSetChanged();
                    count = 0;
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    //获取企业信息
    private void sendGetEnterpriseInfoRequest() {
        // With no corp ID nothing is sent, so the loading state set in sendAllRequest is not
        // changed here.
        if (StringUtils.isNotEmpty(mCorpID)) {
            Map<String, String> params = new HashMap<>();
            params.put("CropID", mCorpID);
            sendGsonRequest("GetEnterpriseInfo", Request.Method.POST, params, GetEnterpriseInfoModel.class,
                    new RequestListener<GetEnterpriseInfoModel>() {
                        @Override
                        public void success(GetEnterpriseInfoModel model) {
                            if (model.isSuccess()) {
                                // An empty equipment list posts -1 to mHandler, the same value
                                // posted on a network error, instead of starting detail requests.
                                if (!model.getMessage().getEnergyEquipmentList().isEmpty()) {
                                    setupData(model);
                                } else {
                                    mHandler.sendEmptyMessage(-1);
                                }
                            }
                        }

                        @Override
                        public void error(VolleyError e) {
                            mHandler.sendEmptyMessage(-1);
                        }
                    });
        }
    }

    /**
     * One POST per equipment ID; the reply, not the enterprise list entry, supplies the text that
     * each row shows.
     */
    private void sendGetEnergyEquipmentInfoRequest(String equipmentID) {
        Map<String, String> params = new HashMap<>();
        params.put("EquipmentID", equipmentID);
        sendGsonRequest("GetEnergyEquipmentInfo", Request.Method.POST, params, GetEnergyEquipmentInfoModel.class,
                new RequestListener<GetEnergyEquipmentInfoModel>() {
                    @Override
                    public void success(GetEnergyEquipmentInfoModel model) {
                        if (model.isSuccess()) {
                            // Rows are appended in the order replies arrive, which need not match
                            // the order of the equipment list.
                            mData.add(model);
                            handler.sendEmptyMessage(1);
                        } else {
                            // A failed reply still posts 1 to handler so count can reach epCount;
                            // with 3 equipment IDs and 1 failure, count hits 3 and the list
                            // redraws with 2 rows.
                            mHandler.sendEmptyMessage(-1);
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void error(VolleyError e) {
                        mHandler.sendEmptyMessage(-1);
                        handler.sendEmptyMessage(1);
                        Log.i("json", e.toString());
                    }
                });
    }

    private void setupData(GetEnterpriseInfoModel model) {
        List<GetEnterpriseInfoModel.EnergyEquipment> datas = model.getMessage().getEnergyEquipmentList();
        // Both checks test the same thing; an empty list falls to the -1 branch.
        if (!datas.isEmpty() && datas.size() > 0) {
            // Cleared before new requests go out so a repeated load does not duplicate rows or
            // count a reply of the last batch. epCount is set before any reply can be counted.
            mData.clear();
            count = 0;
            epCount = datas.size();
            for (GetEnterpriseInfoModel.EnergyEquipment ep : datas) {
                sendGetEnergyEquipmentInfoRequest(ep.getEquipmentID());
            }
            // Posted to mHandler right after the requests are sent, before any detail reply has
            // come back.
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(-1);
        }
    }
}
