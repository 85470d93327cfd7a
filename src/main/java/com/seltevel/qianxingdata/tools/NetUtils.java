/*
 * Sends every network call of the app through the one Volley queue owned by MyApplication, with a
 * route name appended to the host read from settings. Gson calls build a private GsonRequest that
 * posts form parameters, decodes the body in the response charset and parses it into the requested
 * class. The listener variant adapts Volley's two callbacks to a RequestListener, while string and
 * image calls use Volley's stock requests. add tags each request with TAG before queueing it.
 */
package com.seltevel.qianxingdata.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MyApplication;
import com.seltevel.qianxingdata.base.interf.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：表单提交，Gson解析；所有请求都打上"MHS"标签
 */
public class NetUtils {

    public static final String TAG = "MHS";
    private static final Gson gson = new Gson();

    /**
     * 服务地址，设置项SERVICE_ADDRESS，默认为本机的服务
     */
    public static String getHost() {
        // The host is read again on every request, so a changed SERVICE_ADDRESS setting applies to
        // the next call without a restart. The tests rely on this to point the app at a local
        // service.
        Context context = MyApplication.getInstance();
        return SharedPreferenceUtil.newInstance(context)
                .getString("SERVICE_ADDRESS", context.getString(R.string.service_address));
    }

    public static <T> void sendGsonRequest(int method, Response.Listener<T> listener, Response.ErrorListener errorListener,
                                           String rote, Class<T> clazz, Map<String, String> params) {
        // The URL is plain concatenation, so the stored address must already supply any separator
        // the route needs.
        add(new GsonRequest<>(method, getHost() + rote, clazz, params, listener, errorListener));
    }

    public static <T> void sendGsonRequest(String rote, int method, Map<String, String> params, Class<T> clazz,
                                           final RequestListener<T> requestListener) {
        // Both callbacks forward to the one RequestListener, so each request ends in exactly one
        // of success or error, run where Volley delivers responses.
        sendGsonRequest(method, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                requestListener.success(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.error(error);
            }
        }, rote, clazz, params);
    }

    public static void sendStringRequest(int method, Response.Listener<String> listener, Response.ErrorListener errorListener,
                                         String rote, final Map<String, String> params) {
        add(new StringRequest(method, getHost() + rote, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Null-valued entries are dropped before Volley encodes the form, so callers can
                // put optional parameters without checking them first.
                return withoutNulls(params);
            }
        });
    }

    public static void sendImageviewRequest(String url, final ImageView imageView) {
        // Width and height 0 decode without scaling, and RGB_565 uses two bytes per pixel instead
        // of ARGB_8888's four. With a null error listener, a failed load leaves the view
        // unchanged.
        add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                imageView.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
    }

    private static void add(Request<?> request) {
        // Every request gets the same tag, so a single cancelAll with TAG on the queue would reach
        // all of the app's requests.
        request.setTag(TAG);
        MyApplication.getRequestQueue().add(request);
    }

    /**
     * 值为null的参数不提交
     */
    private static Map<String, String> withoutNulls(Map<String, String> params) {
        // Returns a new map even for null input, so Volley always receives a map. For example,
        // {user=a, code=null} becomes {user=a}.
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    private static class GsonRequest<T> extends Request<T> {

        private final Class<T> clazz;
        private final Map<String, String> params;
        private final Response.Listener<T> listener;

        GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                    Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.clazz = clazz;
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            return withoutNulls(params);
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, with UTF-8 used when the header
                // names none.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // Cache headers from the response are passed on so that Volley's cache can honour
                // them.
                return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any decoding or parse failure, malformed JSON included, becomes a VolleyError
                // and reaches the error listener instead of escaping the queue.
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }
}
