/*
 * Shows total, minimum, maximum and average figures for one enterprise over a date range as a
 * list. initData sets the range from the first day of this month to today, reads CorpID from the
 * host activity's intent and builds the list adapter. Each request posts that id and range and
 * replaces the list contents with the answer. Picking a new begin or end date updates both the
 * field and the stored date and queries again at once. Results go into mData, which backs the
 * adapter, and render draws each row.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.second.model.EnterpriseDataQueryModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.EnergyCode;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 能源数据查询
 */
public class EnterpriseDataQueryFragment extends BaseFragment {

    /**
     * Created in initRecycleview over mData; the request callbacks notify it after changing mData.
     */
    private CommonRecyclerViewAdapter adapter;
    private List<EnterpriseDataQueryModel.EnterpriseDQ> mData;

    private Intent mIntent;
    /**
     * Company id taken from the activity's CorpID extra and sent under the CropID key.
     */
    private String mCorpID;
    private String beginDate;
    private String endDate;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.beginEdit)
    EditText beginEdit;
    @Bind(R.id.endEdit)
    EditText endEdit;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        View mContentView = inflater.inflate(R.layout.fragment_crop_energy_query, null);
        return mContentView;
    }

    @Override
    protected void initEvent() {}

    @Override
    protected void initData() {
        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();
        mIntent = getActivity().getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");
        beginEdit.setText(beginDate);
        endEdit.setText(endDate);
        // Must run before any answer arrives, because success and setupData use the mData and
        // adapter created here.
        initRecycleview();
    }

    @OnClick(R.id.beginEdit)
    protected void pickBeginDate(){
        Calendar now = Calendar.getInstance();
        // The dialog always opens on today's date, not on the currently chosen begin date.
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker month is zero-based like Calendar.MONTH, so a chosen March arrives as
                // 2 and is formatted with 3.
                String date = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                beginEdit.setText(date);
                beginDate = date;
                // Each pick queries again at once, using the new begin date and the stored end
                // date.
                sendEnterpriseDataQueryRequest();
            }
        },  now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        //设置对话框标题
        dpd.setTitle("选择开始时间");
        //设置强调色主题
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(),"Datepickerdialog");
    }

    @OnClick(R.id.endEdit)
    protected void pickEndDate(){
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                String date = Tools.dateFormat(year,monthOfYear+1,dayOfMonth);
                endEdit.setText(date);
                endDate = date;
                sendEnterpriseDataQueryRequest();
            }
        },  now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        //设置对话框标题
        dpd.setTitle("选择结束时间");
        //设置强调色主题
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void sendAllRequest() {
        // Sets the loading state before the first query; the date callbacks skip this and query
        // directly.
        updateLoad(Constant.LOADING);
        sendEnterpriseDataQueryRequest();
    }

    /**
     * 企业数据统计
     */
    private void sendEnterpriseDataQueryRequest() {
        Log.i("json","通信线路统计");
        Map<String,String> params = new HashMap<>();
        params.put("CropID",mCorpID);
        params.put("BeginDate",beginDate);
        params.put("EndDate",endDate);
        sendGsonRequest("EnterpriseDataQuery", Request.Method.POST,params, EnterpriseDataQueryModel.class, new RequestListener<EnterpriseDataQueryModel>() {
            @Override
            public void success(EnterpriseDataQueryModel model) {
                // A null model and an empty message list both go to the empty branch; a non-empty
                // list replaces the rows.
                if (model != null && !model.getMessage().isEmpty()) {
                    setupData(model);
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(1);
                    // Clearing here keeps rows from an earlier range from staying on screen when
                    // the new range has no data.
                    mData.clear();
                    adapter.notifyDataSetChanged();
                    Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                }
            }

            @Override
            public void error(VolleyError error) {
                // A Volley failure posts -1 instead of 1 to the base fragment's handler and leaves
                // the current rows as they are.
                mHandler.sendEmptyMessage(-1);
            }

        });
    }

    private void initRecycleview(){
        mData = new ArrayList<>();
        adapter = new CommonRecyclerViewAdapter<EnterpriseDataQueryModel.EnterpriseDQ>(getContext(), mData, R.layout.item_crop_energy_query) {
            @Override
            public void convert(Context mContext, CommonRecycleViewHolder viewHolder, EnterpriseDataQueryModel.EnterpriseDQ model, int position) {
                render(viewHolder,model);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Clears first so that repeated queries never append to old rows.
     */
    private void setupData(EnterpriseDataQueryModel model){
        mData.clear();
        if (!model.getMessage().isEmpty()){
            mData.addAll(model.getMessage());
            adapter.notifyDataSetChanged();
        }
    }

    private void render(CommonRecycleViewHolder viewHolder, EnterpriseDataQueryModel.EnterpriseDQ model){
        // When the name is empty or EnergyCode returns null, the name and unit views keep whatever
        // text the reused holder already had.
        if (StringUtils.isNotEmpty(model.getCommunicationName())){
            String [] energyArgs = EnergyCode.transform(model.getCommunicationName());
            if (energyArgs != null ){
                // Drops the first two characters of the name and puts the first element of
                // EnergyCode's result in front: for name "ABxyz" and result {"P", "Q"}, the row
                // shows "Pxyz" and the unit line shows "Q".
                viewHolder.setText(R.id.communication_name,energyArgs[0]+model.getCommunicationName().substring(2));
                viewHolder.setText(R.id.unit,"单位："+energyArgs[1]);
            }
        }
        viewHolder.setText(R.id.total_value,model.getTotalValue());
        viewHolder.setText(R.id.min_value,model.getMinValue());
        viewHolder.setText(R.id.max_value,model.getMaxValue());
        viewHolder.setText(R.id.avg_value,model.getAvgValue());
    }
}
