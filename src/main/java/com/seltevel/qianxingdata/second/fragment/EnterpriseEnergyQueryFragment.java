/*
 * Shows one corporation's energy consumption for a date range as a list. initData reads the corp
 * ID from the hosting activity's intent, sets the range to the first of this month through today
 * and builds the adapter. Each request posts the ID and both dates, and a reply refills the shared
 * mData list that the adapter displays. Picking either date stores it and sends the query again at
 * once.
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
import com.seltevel.qianxingdata.second.model.EnterpriseEnergyQueryModel;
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

public class EnterpriseEnergyQueryFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.beginEdit)
    EditText beginEdit;
    @Bind(R.id.endEdit)
    EditText endEdit;

    /**
     * These are the dates sent as BeginDate and EndDate, in the same text the edit fields show.
     */
    private String endDate;
    private String beginDate;

    private Intent mIntent;

    private String mCorpID;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never reassigned.
     */
    private List<EnterpriseEnergyQueryModel.EnterpriseEnergyQuerySet> mData;
    private CommonRecyclerViewAdapter adapter;

    @Override
    protected View initContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_crop_energy_query_2, null);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        mIntent = getActivity().getIntent();
        // getStringExtra gives null when the activity was started without a CorpID extra.
        mCorpID = mIntent.getStringExtra("CorpID");

        beginDate = Tools.getFirstDayOfThisMonth();
        endDate = Tools.getToday();

        beginEdit.setText(beginDate);
        endEdit.setText(endDate);

        // mData and adapter are created here, and the reply handlers use both.
        initRecycleview();
    }

    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        sendEnterpriseEnergyQueryRequest();
    }

    private void initRecycleview() {
        mData = new ArrayList<>();
        adapter = new CommonRecyclerViewAdapter<EnterpriseEnergyQueryModel.EnterpriseEnergyQuerySet>(getContext(), mData, R.layout.item_crop_energy_query_2) {
            @Override
            public void convert(Context context, CommonRecycleViewHolder viewHolder, EnterpriseEnergyQueryModel.EnterpriseEnergyQuerySet data, int position) {
                render(viewHolder, data);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    /** 绑定数据 */
    private void render(CommonRecycleViewHolder viewHolder, EnterpriseEnergyQueryModel.EnterpriseEnergyQuerySet data) {
        if (StringUtils.isNotEmpty(data.getEnergyType())) {
            // transform maps the code to a name and unit pair. On null neither text is set, so a
            // recycled row keeps its old type and unit. The label is name[0] plus the code from
            // index 2 on: code "0102" gives name[0] + "02".
            String[] name = EnergyCode.transform(data.getEnergyType());
            if (name != null) {
                viewHolder.setText(R.id.energy_type, name[0] + data.getEnergyType().substring(2));
                viewHolder.setText(R.id.unit, name[1]);
            }
        }
        viewHolder.setText(R.id.value, data.getValue());
    }

    private void sendEnterpriseEnergyQueryRequest() {
        Log.i("json", "能源的消耗统计");
        Map<String, String> params = new HashMap<>();
        // The intent's CorpID is sent under the key CropID.
        params.put("CropID", mCorpID);
        params.put("BeginDate", beginDate);
        params.put("EndDate", endDate);
        sendGsonRequest("EnterpriseEnergyQuery", Request.Method.POST, params, EnterpriseEnergyQueryModel.class, new RequestListener<EnterpriseEnergyQueryModel>() {
            @Override
            public void success(EnterpriseEnergyQueryModel data) {
                // Rows are shown only if the reply succeeds and carries at least one row.
                // Otherwise the list is emptied and a no-data toast is shown.
                if (data.isSuccess() && !data.getMessage().isEmpty()) {
                    setupData(data);
                    // Handler message 1 follows every reply, with or without rows, refused or
                    // not; -1 marks a request error.
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(1);
                    mData.clear();
                    adapter.notifyDataSetChanged();
                    Tools.showToast(getContext(), getResources().getString(R.string.no_data), Gravity.CENTER);
                }
            }

            @Override
            public void error(VolleyError error) {
                // Only the -1 message is sent; the rows already shown stay unchanged.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }

    private void setupData(EnterpriseEnergyQueryModel data) {
        // This repeats the caller's non-empty check, and the list is replaced whole rather than
        // appended to.
        if (!data.getMessage().isEmpty()) {
            mData.clear();
            mData.addAll(data.getMessage());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.beginEdit)
    protected void pickBeginDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, hence the +1. Picking 5 March
                // arrives as (year, 2, 5) and is formatted as month 3.
                String beginDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                beginEdit.setText(beginDate);

                // The local variable hides the field, so the outer instance is named to store it,
                // and the next request reads that field.
                EnterpriseEnergyQueryFragment.this.beginDate = beginDate;

                sendEnterpriseEnergyQueryRequest();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择开始时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.endEdit)
    protected void pickEndDate() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The end date gets the same month shift and likewise replaces the field before
                // re-querying.
                String endDate = Tools.dateFormat(year, monthOfYear + 1, dayOfMonth);
                endEdit.setText(endDate);

                EnterpriseEnergyQueryFragment.this.endDate = endDate;
                sendEnterpriseEnergyQueryRequest();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setTitle("选择结束时间");
        dpd.setAccentColor(Color.parseColor("#2e99f1"));
        // The end picker is shown under the same tag as the begin picker.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }
}
