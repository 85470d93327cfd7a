package com.seltevel.qianxingdata.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.Map;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        ButterKnife.bind(this);
        init();
        initEvent();
        initData();
        sendAllRequest();
    }

    protected <T> void sendGsonRequest(String rote, int method, Map<String, String> params, Class<T> clazz, final RequestListener requestListener) {
        if (StringUtils.isNotEmpty(rote) && clazz != null) {
            Response.Listener<T> listener = new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    if (requestListener != null) {
                        requestListener.success(response);
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (requestListener != null) {
                        requestListener.error(error);
                    }
                }
            };
            NetUtils.sendGsonRequest(method, listener, errorListener, rote, clazz, params);
        }
    }

    /**
     * 设置布局
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 初始化交互逻辑
     */
    protected abstract void initEvent();

    /**
     * 设置一些view数据
     */
    protected abstract void initData();

    /**
     * 一进入页面就需要请求的数据接口
     */
    protected abstract void sendAllRequest();
}
