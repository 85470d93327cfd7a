/*
 * Shows the energy-attention screen, where a segment control swaps one of three fragments into
 * R.id.content: key areas, key enterprises or logs. The start index is 0, and each segment click
 * passes its index to switchFragment. Each fragment is created the first time its segment is
 * chosen and kept in a field after that. sendAllRequest posts a CorpAlertLogQuery whose reply is
 * only written to the log.
 */
package com.seltevel.qianxingdata.second.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.fragment.AttentionAreaFragment;
import com.seltevel.qianxingdata.second.fragment.AttentionCorpFragment;
import com.seltevel.qianxingdata.second.fragment.AttentionLogFragment;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.HashMap;
import java.util.Map;

/**
 * 能耗关注
 */
public class EnergyAttentionActivity extends FabBaseActivity {

    @Bind(R.id.segment_control)
    SegmentControl mSegmentHorzontal;

    /**
     * These three fields start null and are filled on first selection, so returning to a segment
     * reuses the same fragment instance.
     */
    AttentionAreaFragment areaFragment;
    AttentionCorpFragment  corpFragment;
    AttentionLogFragment  logFragment;
    @Override
    protected void setFabType() {
        mFabType = FAB_TYPE_EngeryAttention;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_engery_attention);

        // Shows the area fragment at start, which matches segment index 0.
        switchFragment(0);
    }

    @Override
    protected void initEvent() {
        mSegmentHorzontal.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                switchFragment(index);
                Log.i("json", "onSegmentControlClick: index = " + index);
            }
        });
    }

    /**
     * Maps index 0 to area, 1 to corp and 2 to log; any other index, such as 3, commits an empty
     * transaction and leaves the current fragment in place.
     */
    private void switchFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (position == 1) {
            // 显示重点企业
            if (corpFragment == null) {
                corpFragment = new AttentionCorpFragment();
            }
            // replace removes whatever fragment is in R.id.content first, so only one of the three
            // is attached at a time.
            ft.replace(R.id.content, corpFragment);
        } else if (position == 0) {
            // 显示重点区域
            if (areaFragment == null) {
                areaFragment = new AttentionAreaFragment();
            }
            ft.replace(R.id.content, areaFragment);
        } else if (position == 2) {
            if(logFragment==null){
                logFragment = new AttentionLogFragment();
            }
            ft.replace(R.id.content, logFragment);
        }

        ft.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void sendAllRequest() {
        sendCorpAlertLogQuery();
    }


    @OnClick(R.id.back)
    protected void back() {
        finish();
    }

    /**
     * CorpAlertLogQuery 查询
     */
    private void sendCorpAlertLogQuery()
    {
        // A fixed enterprise id and a fixed date range are sent as request parameters, with the
        // keys spelled exactly as the server call receives them.
        Map<String, String> params = new HashMap<>();
        params.put("CropID", "12");
        params.put("BeginDate", "2016-06-01");
        params.put("EndDate","2016-06-13");

        // Posts the parameters under the name "CorpAlertLogQuery" through NetUtils, passing one
        // listener for success and one for failure.
        NetUtils.sendStringRequest(Request.Method.POST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is only logged under the "json" tag, and no view is updated from it.
                Log.i("json", "??????\u5386\u53f2\u6570\u636e  " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the screen shows nothing when the request fails.
                Log.i("json", error.toString());
            }
        }, "CorpAlertLogQuery", params);
    }
}
