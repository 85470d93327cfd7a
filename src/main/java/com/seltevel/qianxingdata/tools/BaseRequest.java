/*
 * Static pass-through to NetUtils.sendGsonRequest with the same arguments, so code with no
 * activity can send a Gson request. The result still arrives through the RequestListener.
 */
package com.seltevel.qianxingdata.tools;

import com.seltevel.qianxingdata.base.interf.RequestListener;

import java.util.Map;

/**
 * 不依赖页面的请求
 */
public class BaseRequest {

    public static <T> void sendGsonRequest(String rote, int method, Map<String, String> params, Class<T> clazz,
                                           RequestListener<T> requestListener) {
        NetUtils.sendGsonRequest(rote, method, params, clazz, requestListener);
    }
}
