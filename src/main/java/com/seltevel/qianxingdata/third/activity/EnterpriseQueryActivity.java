/*
 * Searches enterprises by name while the user types. Each text change stores the keyword and calls
 * query. A non-empty keyword sends an EnterpriseInfo POST; an empty one clears the list. setupData
 * applies a response only if it still matches the current keyword, then replaces the rows and
 * shows the RecyclerView. Tapping a row either opens EnterpriseInfoActivity with the row's CorpID
 * and CorpName, or, when started with the baidumap extra, returns those extras as the result and
 * finishes.
 */
package com.seltevel.qianxingdata.third.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init, initEvent and initData are BaseActivity hooks; query relies on the adapter made in
 * initData.
 */
public class EnterpriseQueryActivity extends BaseActivity {

    @Bind(R.id.textview)
    TextView textView;

    @Bind(R.id.edittext_query)
    EditText queryEdit;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Holds the latest text, set raw by the watcher and then rewritten by dotFilter before the
     * request.
     */
    private String mKeyWord;
    /**
     * Never reassigned here, so every request asks for page 0.
     */
    private int pageIndex = 0;
    private List<EnterpriseInfoModel.Enterprise> mData = new ArrayList<>();
    /**
     * Raw-typed field holding the adapter built over mData in initData.
     */
    private CommonRecyclerViewAdapter adapter;
    private boolean isLoadMore = false;
    /**
     * True only when the intent carries baidumap=true; it switches a row tap from opening details
     * to returning a result.
     */
    private boolean isFromBaiduMap = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_enterprise_query);
    }

    @Override
    protected void init() {
        //自动弹出输入法
        queryEdit.setFocusable(true);
        // The view must be focusable and hold focus before showSoftInput, or the keyboard is not
        // shown.
        queryEdit.setFocusableInTouchMode(true);
        queryEdit.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) queryEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra options.
        inputManager.showSoftInput(queryEdit, 0);
    }

    @OnClick(R.id.cancel)
    protected void cancel() {
        // Closes the search without setting a result.
        finish();
    }

    /**
     * Runs once per text change, so each typed character can start a request.
     */
    protected void query() {
        // Without this check, an empty keyword would still be sent; instead the list is emptied
        // locally.
        if (StringUtils.isNotEmpty(mKeyWord)) {
            //对输入字符串格式化
            mKeyWord = StringUtils.dotFilter(mKeyWord);
            //生成请求数据
            sendEnterpriseInfoRequest();
        } else {
            // Also makes any late response drop out, because its KeyWorld no longer equals the
            // empty mKeyWord.
            mData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        // Only afterTextChanged does work; it sees the final text of each edit.
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored before query, which reads and rewrites mKeyWord.
                mKeyWord = s.toString();
                // Editable text is normally Spannable, so the caret is moved to the end of the
                // text after each edit.
                if (s instanceof Spannable) {
                    Spannable spanText = (Spannable) s;
                    Selection.setSelection(spanText, s.length());
                }
                // Example: typing "a" then "ab" sends two requests; if the "a" answer arrives
                // after mKeyWord became "ab", success drops it.
                query();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getBooleanExtra falls back to false, so a plain start opens the details screen on a
            // row tap.
            isFromBaiduMap = intent.getBooleanExtra("baidumap", false);
        }
        // Each row of list_item_query shows only the enterprise name; the whole row view is the
        // click target.
        adapter = new CommonRecyclerViewAdapter<EnterpriseInfoModel.Enterprise>(this, mData,
                R.layout.list_item_query) {
            @Override
            public void convert(Context mContext,
                                CommonRecycleViewHolder viewHolder, final EnterpriseInfoModel.Enterprise model, int position) {
                String name = model.getCorpName();
                viewHolder.setText(R.id.textview, name);

                // The listener is set on every bind, so a reused row view always carries the model
                // it currently shows.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("CorpID", model.getCropID());
                        intent.putExtra("CorpName", model.getCorpName());
                        // The extras are the same in both cases; only the destination differs.
                        if (!isFromBaiduMap) {
                            // EnterpriseInfoActivity reads CorpID and CorpName from this intent in
                            // its initData.
                            intent.setClass(getBaseContext(), EnterpriseInfoActivity.class);
                            Tools.startActivity(getBaseContext(), intent);
                        } else {
                            // Hands the chosen enterprise back to the caller that started this
                            // screen for a result, then closes.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    }
                });
            }
        };
        // The layout manager is set before the adapter so rows can be laid out.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void sendAllRequest() {
    }

    /**
     * The map is local and captured by the listener, so each response is checked against the
     * keyword it was sent for.
     */
    private void sendEnterpriseInfoRequest() {

        // Same fields as Test.get, but the keyword is the typed and filtered text.
        Map<String, String> params = new HashMap<>();
        params.put("KeyWorld", mKeyWord);
        params.put("PageNumber", "300");
        params.put("PageIndex", pageIndex + "");
        params.put("AreaID", "0");
        // Errors are only logged; the list keeps whatever it showed before.
        sendGsonRequest("EnterpriseInfo", Request.Method.POST, params, EnterpriseInfoModel.class, new RequestListener<EnterpriseInfoModel>() {
            @Override
            public void success(EnterpriseInfoModel model) {
                // an answer for an earlier keyword is dropped
                if (params.get("KeyWorld").equals(mKeyWord)) {
                    // Only a response whose keyword still matches reaches setupData.
                    setupData(model);
                }
            }

            @Override
            public void error(VolleyError e) {
                Log.i("json", e.toString());
            }
        });
    }

    private void setupData(EnterpriseInfoModel model) {
        // A null list changes nothing on screen.
        List<EnterpriseInfoModel.Enterprise> datas = model.getMessage();
        if (datas != null) {
            // Refreshes when new rows exist or old rows must go; with 3 old rows and an empty
            // answer the list empties, with both empty nothing changes.
            if (!datas.isEmpty() || !mData.isEmpty()) {
                mData.clear();
                mData.addAll(datas);
                //有数据之后才显示RecyclerView
                textView.setVisibility(View.GONE);
                // The hint text is hidden and the list shown, even when the refresh leaves it
                // empty.
                mRecyclerView.setVisibility(View.VISIBLE);

                // mData is refilled in place, since the adapter keeps the same list object.
                adapter.notifyDataSetChanged();
            }
            return;
        } else {
            return;
        }

    }

}
