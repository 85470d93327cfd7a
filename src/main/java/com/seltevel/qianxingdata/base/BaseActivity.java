/*
 * Base for activities that fixes the start-up order in onCreate. The subclass sets its layout,
 * ButterKnife binds the annotated views, and then init, initEvent, initData and sendAllRequest run
 * in that order. Subclasses also get sendGsonRequest, which forwards its arguments unchanged to
 * NetUtils.sendGsonRequest.
 */
package com.seltevel.qianxingdata.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.tools.NetUtils;

import java.util.Map;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        // Binding must follow initContentView, because ButterKnife looks up views in the layout
        // that call has just set.
        ButterKnife.bind(this);
        init();
        initEvent();
        initData();
        sendAllRequest();
    }

    protected <T> void sendGsonRequest(String rote, int method, Map<String, String> params, Class<T> clazz, final RequestListener requestListener) {
        NetUtils.sendGsonRequest(rote, method, params, clazz, requestListener);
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
