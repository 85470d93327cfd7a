/*
 * Shows the latest monitoring readings for one enterprise as a list below a header holding a date
 * and three gauges. initContentView inflates the header, and initData then reads the enterprise id
 * from the host activity's Intent and attaches that header to the list, so that order is needed.
 * sendAllRequest posts the id to DataMonitor. setupData maps each reading code through
 * EnergyCode.transform into a label and unit for the list, and the codes AA01, BA01 and CA01 also
 * drive the gauges.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.github.glomadrian.velocimeterlibrary.VelocimeterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.second.model.DataMonitorModel;
import com.seltevel.qianxingdata.second.model.DataMonitorModel_2;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.EnergyCode;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业数据监测
 */

public class DataMonitorFragment extends BaseFragment {
  /**
   * Must be bound before initData, which configures it and adds the header.
   */
  @Bind(R.id.recyclerview)
 XRecyclerView recyclerView;

  private TextView date;
  private View headerView;
  /**
   * Shared with the adapter and refilled in place by setupData.
   */
  private List<DataMonitorModel_2> mDatas;
  private Intent mIntent;
  private String mCorpID;
  private CommonRecyclerViewAdapter adapter;
  private VelocimeterView velocimeter_a;
  private VelocimeterView velocimeter_b;
  private VelocimeterView velocimeter_c;

  /**
   * Last readings for AA01, BA01 and CA01. A value is overwritten only when its code appears, so a
   * reply lacking a code keeps the earlier reading on its gauge.
   */
  private float valueA=0f;
  private float valueB=0f;
  private float valueC=0f;

  @Override
  protected View initContentView(LayoutInflater inflater) {
    headerView=inflater.inflate(R.layout.fragment_data_monitor_header, null);
    velocimeter_a=(VelocimeterView)headerView.findViewById(R.id.velocimeter_a);
    velocimeter_b=(VelocimeterView)headerView.findViewById(R.id.velocimeter_b);
    velocimeter_c=(VelocimeterView)headerView.findViewById(R.id.velocimeter_c);
    date=(TextView)headerView.findViewById(R.id.date);
    // The header is not part of the returned layout; it reaches the screen only as the list's
    // first row through addHeaderView.
    return inflater.inflate(R.layout.fragment_data_monitor,null);
  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initData() {
  // The id comes from the activity's Intent, not from fragment arguments, so the host activity has
  // to carry the CorpID extra.
  mIntent=getActivity().getIntent();
    mCorpID=mIntent.getStringExtra("CorpID");
    initRecycleView();
  }

  private void initRecycleView() {
    mDatas=new ArrayList<>();
    adapter=new CommonRecyclerViewAdapter<DataMonitorModel_2>(getContext(),mDatas,R.layout.item_data_monitor) {
        @Override
        public void convert(Context context, CommonRecycleViewHolder viewHolder, DataMonitorModel_2 model, int position) {
          render(viewHolder,model);
        }
      };

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addHeaderView(headerView);
    recyclerView.setLoadingMoreEnabled(false);
    // With refresh and load-more off, rows change only through setupData.
    recyclerView.setPullRefreshEnabled(false);
    recyclerView.setAdapter(adapter);
  }

  private void render(CommonRecycleViewHolder viewHolder, DataMonitorModel_2 model) {
    viewHolder.setText(R.id.args,model.getArgument());
    viewHolder.setText(R.id.value,model.getValue());
    viewHolder.setText(R.id.unit,model.getUnit());
  }

  @Override
  protected void sendAllRequest() {
    // After the request, mHandler gets 1 on a successful response and -1 on a refused one or a
    // network error.
    updateLoad(Constant.LOADING);
    sendDataMonitorRequest();
  }

  /**
   * 企业数据监测查看
   */
  private void sendDataMonitorRequest() {
    Log.i("json","企业数据监测查看");
    Map<String,String> params=new HashMap<>();
    params.put("CropID",mCorpID);
    sendGsonRequest("DataMonitor", Request.Method.POST, params, DataMonitorModel.class, new RequestListener<DataMonitorModel>() {
      @Override
      public void success(DataMonitorModel model) {
        if (model.isSuccess()){
          if (model!=null) {
            setupData(model);
            mHandler.sendEmptyMessage(1);
          } else {
            mHandler.sendEmptyMessage(1);
            Tools.showToast(getContext(),getResources().getString(R.string.no_data), Gravity.CENTER);
          }
        } else {
          mHandler.sendEmptyMessage(-1);
        }
      }

      @Override
      public void error(VolleyError e) {
        mHandler.sendEmptyMessage(-1);
      }
    });
  }

  /**
   * 设置数据
   * @param model 数据监测结果
   */
  private void setupData(DataMonitorModel model) {
    //日期
    if(StringUtils.isNotEmpty(model.getMessage().getMonitorDate())){
     // An empty date leaves the previous header text in place.
     date.setText("统计日期："+model.getMessage().getMonitorDate());
    }
    List<DataMonitorModel.MonitorData> datas=model.getMessage().getDatas();
    // A null or empty list leaves the rows unchanged, but the gauges below are still set from the
    // stored values.
    if (datas!=null && !datas.isEmpty()) {
      //参数列表
      mDatas.clear();
      for (DataMonitorModel.MonitorData m:datas) {
        DataMonitorModel_2 model_2=null;
        // transform gives the label at index 0 and the unit at index 1. Codes for which it returns
        // null get no row and never reach the gauges.
        String [] arr=EnergyCode.transform(m.getCode());
        if(arr!=null){
         model_2 =new DataMonitorModel_2();
          if(arr[1]==""){
            model_2.setUnit("--  --");
          }else {
            model_2.setUnit(arr[1]);
          }
          model_2.setArgument(arr[0]);
          model_2.setValue(m.getValue());
         mDatas.add(model_2);

          // These three values must parse as floats, or NumberFormatException stops setupData
          // before the adapter is notified.
          if("AA01".equals(m.getCode())){
            valueA = Float.parseFloat(model_2.getValue());
            Log.i("json","aa--->"+m.getValue());
          }else if("BA01".equals(m.getCode())){
            valueB = Float.parseFloat(model_2.getValue());
            Log.i("json","bb--->"+m.getValue());
          }else if("CA01".equals(m.getCode())){
            valueC = Float.parseFloat(model_2.getValue());
            Log.i("json","cc--->"+m.getValue());
          }
        }
      }
      adapter.notifyDataSetChanged();
    }
    //仪表盘
    float largest=Math.max(valueA,Math.max(valueB,valueC));
    // The gauge ceiling is one and a half times the largest reading, truncated: 40, 100 and 20
    // give 150, and a largest of 7 gives 10.5, cut to 10. All three gauges share it so they stay
    // comparable, and all zero readings give a ceiling of 0.
    int addVAlue=(int)(largest/2+largest);
    velocimeter_a.setMax(addVAlue);
    velocimeter_b.setMax(addVAlue);
    velocimeter_c.setMax(addVAlue);
    velocimeter_a.setValue(valueA,true);
    velocimeter_b.setValue(valueB,true);
    velocimeter_c.setValue(valueC,true);
  }


}
