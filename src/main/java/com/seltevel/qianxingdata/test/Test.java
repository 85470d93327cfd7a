/*
 * Searches for enterprises on a fixed keyword and lists them. initData creates the backing list
 * and the RecyclerView adapter. A tap on the get button builds the request parameters and posts
 * them to EnterpriseInfo. On success, passInfo copies the returned list into mData and refreshes
 * the adapter, so initData must have run before a response arrives.
 */
package com.seltevel.qianxingdata.test;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecycleViewHolder;
import com.seltevel.qianxingdata.base.adapter.recycle.CommonRecyclerViewAdapter;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.third.model.EnterpriseInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lifecycle hooks come from BaseActivity; only initContentView, initData and the get click do
 * work here.
 */
public class Test extends BaseActivity {

    private final static String TAG = "Test";
    /**
     * Rebuilt on every click, so each request gets its own map.
     */
    private Map<String,String> params = null ;
    /**
     * Passed to sendGsonRequest as the endpoint name.
     */
    public static final String urlPath = "EnterpriseInfo";
    @Bind(R.id.recyclerview11) RecyclerView recyclerview11;
    /**
     * The adapter holds this same list, so it must be changed in place and never replaced.
     */
    private List<EnterpriseInfoModel.Enterprise> mData = null ;
    private CommonRecyclerViewAdapter<EnterpriseInfoModel.Enterprise> adapter = null  ;
    /**
     * Fixed search keyword, sent as the KeyWorld parameter.
     */
    private String mKeyWord = "遵义";
    /**
     * Never changes in this class, so every request asks for page 0.
     */
    private int pageIndex = 0 ;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test3);
    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.btn_get)
    protected void get(){
        params = new HashMap<String, String>();
        params.put("KeyWorld",mKeyWord);
        // All values are sent as strings, so pageIndex is turned into text with the "" + pageIndex
        // concatenation.
        params.put("PageNumber", "300");
        params.put("PageIndex",""+pageIndex);
        params.put("AreaID","0");
        // The response body is parsed into EnterpriseInfoModel and handed to success; failures
        // only get logged.
        sendGsonRequest(urlPath, Request.Method.POST, params, EnterpriseInfoModel.class, new RequestListener<EnterpriseInfoModel>() {
            @Override
            public void success(EnterpriseInfoModel info) {
                // passInfo runs before the log line, so the list refreshes even if logging is
                // turned off.
                passInfo(info);
                Log.i(TAG, info.toString());

            }

            @Override
            public void error(VolleyError e) {
                Log.i(TAG, e.toString());
            }
        });
    }
    private void passInfo(EnterpriseInfoModel info) {
        // A null message list leaves the screen as it was.
        List<EnterpriseInfoModel.Enterprise> data = info.getMessage() ;
        if (data != null){
            // An empty result also keeps the previous rows; only a non-empty list replaces them.
            if (!data.isEmpty()){
                // Clear and addAll keep the adapter's list reference, then notifyDataSetChanged
                // redraws every row.
                mData.clear();
                mData.addAll(data);
                adapter.notifyDataSetChanged();
            }
            return;
        }else{
            return;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Created here rather than at declaration, so passInfo depends on initData having run
        // first.
        mData = new ArrayList<EnterpriseInfoModel.Enterprise>();
        
        // Each row shows the enterprise's CropID and CorpName in the two text views of
        // list_item_enterprise.
        adapter = new CommonRecyclerViewAdapter<EnterpriseInfoModel.Enterprise>(Test.this,mData,R.layout.list_item_enterprise) {
            @Override
            public void convert(Context mContext, CommonRecycleViewHolder viewHolder, EnterpriseInfoModel.Enterprise enterprise, int position) {
                String id = enterprise.getCropID();
                String info = enterprise.getCorpName();
                viewHolder.setText(R.id.tv_companyId,id);
                viewHolder.setText(R.id.tv_companyInfo,info);
            }
        };
        // A RecyclerView draws nothing without a layout manager, so it is set before the adapter.
        recyclerview11.setLayoutManager(new LinearLayoutManager(this));
        recyclerview11.setAdapter(adapter);
    }
    @Override
    protected void sendAllRequest() {

    }
}
