/*
 * Sets up process-wide services once in onCreate: the Baidu map SDK, and a started Volley
 * RequestQueue whose disk cache lives in the "volley" folder under the app cache directory. Both
 * static getters return null until onCreate has run.
 */
package com.seltevel.qianxingdata.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;

/**
 * 应用入口，持有全局的请求队列
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 百度地图：MapView 创建之前初始化
        SDKInitializer.initialize(getApplicationContext());
        // Volley.newRequestQueue would load the legacy Apache HTTP stack, which the platform lacks
        requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // A queue does nothing until it is started, and start launches its cache and network
        // dispatcher threads.
        requestQueue.start();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
