/*
 * Base for fragments that build their view once, keep it across view recreations, and fire their
 * initial requests the first time the view exists and the fragment is shown. onCreateView calls
 * the subclass hooks initContentView, initData and initEvent in that order. setUserVisibleHint
 * then runs sendAllRequest once. Optional loading and error panels are toggled by updateLoad,
 * directly or by posting 1 or -1 to mHandler, and a reload view reruns sendAllRequest.
 * sendGsonRequest wraps NetUtils so subclasses receive results through a RequestListener.
 */
package com.seltevel.qianxingdata.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.Map;

/**
 * 基类
 * <p/>
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Cached layout; non-null after the first onCreateView, so later calls reuse it instead of
     * inflating and binding again.
     */
    protected View mRootView;
    /**
     * Set once sendAllRequest has run from setUserVisibleHint and never reset here, so the
     * automatic first load happens at most once per fragment instance.
     */
    protected boolean hasLoadOnce = false;
    /**
     * 是否对用户可见
     */
    private boolean isVisible = false;
    protected Bundle mBundle;
    /**
     * These come from optional ids in the subclass layout and stay null if absent; updateLoad
     * needs both panels, and the reload listener is attached only when R.id.reload exists.
     */
    View reloadTextView;
    LinearLayout loadingError;
    LinearLayout loadingBg;

    /**
     * Lets other code post a status through msg.what, which is handed to updataUI.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            updataUI(msg.what);
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // Only the state from the first creation is kept; later calls ignore their
            // savedInstanceState.
            mBundle = savedInstanceState;
            mRootView = initContentView(inflater);
            ButterKnife.bind(this, mRootView);
            initData();
            // Records that the view now exists; setUserVisibleHint waits for this before its first
            // load.
            isVisible = true;
            reloadTextView = mRootView.findViewById(R.id.reload);
            loadingError = (LinearLayout) mRootView.findViewById(R.id.loading_error);
            loadingBg = (LinearLayout) mRootView.findViewById(R.id.loading_bg);

            if (reloadTextView != null) {
                reloadTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAllRequest();
                    }
                });
            }
            // Runs last, after views are bound and the reload listener is wired, so subclasses can
            // use any of them here.
            initEvent();

        }
        // * 缓存的rootView需要判断是否已经被加过parent，
        // * 如果有parent需要从parent删除，
        // * 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 0 loading  1 done 2 error
     *
     * @param status
     */
    protected void updateLoad(int status) {
        // Does nothing when the layout lacks either panel; a status matching no case leaves both
        // panels as they are.
        if (loadingBg != null && loadingError != null) {
            switch (status) {
                case Constant.LOADING:
                    loadingBg.setVisibility(View.VISIBLE);
                    loadingError.setVisibility(View.GONE);
                    break;
                case Constant.LOAD_SUCCESS:
                    loadingBg.setVisibility(View.GONE);
                    loadingError.setVisibility(View.GONE);
                    break;
                case Constant.LOAD_ERROR:
                    loadingBg.setVisibility(View.GONE);
                    loadingError.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }


    /**
     * Example: msg 1 hides both panels, msg -1 shows only the error panel, and any other value
     * such as 0 changes nothing.
     */
    protected void updataUI(int msg) {
        if (msg == 1) {
            updateLoad(Constant.LOAD_SUCCESS);
        } else if (msg == -1) {
            updateLoad(Constant.LOAD_ERROR);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Re-applies the current hint now that the view exists: if the hint became true before
        // onCreateView set isVisible, that earlier call skipped loading and this one triggers it.
        setUserVisibleHint(getUserVisibleHint());

    }

    /**
     * 返回数据
     *
     * @return
     */
    public Bundle getBundle() {
        return mBundle;
    }

    protected <T> void sendGsonRequest(String rote, int method, Map<String, String> params, Class<T> clazz, final RequestListener requestListener) {
        // Sends nothing when the route is empty or clazz is null, so neither listener method is
        // called in that case.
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


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three must hold: the fragment is shown, its view has been created, and no load has
        // run yet.
        if (isVisibleToUser && isVisible && !hasLoadOnce) {
            Log.i("json", "sendAllRequest");
            sendAllRequest();
            hasLoadOnce = true;
        }
    }

    /**
     * ** 初始化根布局
     *
     * @param inflater
     * @return
     */
    protected abstract View initContentView(LayoutInflater inflater);

    /**
     * 设置一些view数据
     */
    protected abstract void initData();

    /**
     * 初始化交互逻辑
     */
    protected abstract void initEvent();


    /**
     * 一进入页面就需要请求的数据接口
     */
    protected abstract void sendAllRequest();


}
