/*
 * Builds endpoint URLs by appending names to HOST and sends the login call as a Volley string
 * POST. The request goes through the application-wide request queue from MyApplication. Listeners
 * receive the raw response string or the VolleyError.
 */
package com.seltevel.qianxingdata.test;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.seltevel.qianxingdata.base.MyApplication;

import java.util.Map;

public class SettingHttpManager extends BaseHttpModel {

    /**
     * Each constant is HOST plus an endpoint name, so changing HOST moves all four together.
     */
    public static final String LOGIN_INTER = HOST+"Login";
    public static final String MODIFY_PASSWORD_INTER = HOST+"PasswordModify";
    public static final String FEEDBACK_INTER = HOST +"Feedback";
    public static final String VERSIONINFO_INTER = HOST +"GetVersionInfo";

    /**
     * Returns at once; the result arrives later through successListener or errorListener.
     */
    public static void login(Map<String, String> params, Response.Listener successListener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, LOGIN_INTER, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams for a POST and form-encodes the map into the body, so
                // params must not be null.
                return params;
            }
        };
        // Adding to the queue is what starts the request; without it nothing is sent.
        MyApplication.getRequestQueue().add(request);
    }

}
