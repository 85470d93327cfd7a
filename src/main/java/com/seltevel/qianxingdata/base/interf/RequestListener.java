package com.seltevel.qianxingdata.base.interf;

import com.android.volley.VolleyError;

/**
 * Success carries the parsed result of type T; failures arrive as a VolleyError.
 */
public interface RequestListener<T> {

    /**
     * 数据请求成功
     * @param t
     */
    void success(T t);

    /**
     * 数据请求失败
     * @param error
     */
    void error(VolleyError error);
}
