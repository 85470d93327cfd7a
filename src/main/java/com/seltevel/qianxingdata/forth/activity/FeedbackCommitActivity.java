/*
 * Lets the user write feedback for the category chosen on the previous screen and posts it to the
 * "Feedback" endpoint. initData reads the category label from the "TYPE" extra and shows it.
 * Tapping commit collects the user name, today's date, the app version and the typed text, rejects
 * empty text, and sends the five values as a POST parameter map. On success the server's message
 * is shown and the screen closes. On error a failure toast appears and the screen stays open so
 * the user can try again.
 */
package com.seltevel.qianxingdata.forth.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.base.BaseModel;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

public class FeedbackCommitActivity extends BaseActivity {

    /**
     * Read once from the launching intent; if "TYPE" is absent this is null and goes into the
     * params unchanged.
     */
    private String opinionType;
    private String opinion;
    private String userName;
    private String commitTime;
    private String appInfo;
    @Bind(R.id.opinion_type)
    TextView typeTextView;
    @Bind(R.id.edit_opinion)
    MaterialEditText opinionEdit;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_commit);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        opinionType = getIntent().getStringExtra("TYPE");
        typeTextView.setText(opinionType);
    }

    @Override
    protected void sendAllRequest() {

    }

    @OnClick(R.id.back)
    protected void back(){
        this.finish();
    }

    @OnClick(R.id.opinion_commit)
    protected void commit() {
        sendFeedbackRequest();
    }

    private void sendFeedbackRequest() {
        // Every value is read at tap time, so each commit uses the current date and the text as it
        // stands now.
        commitTime = Tools.getToday();
        appInfo = "android " + Tools.getVersionName(this);
        userName = Tools.getUserName(this);
        opinion = opinionEdit.getText().toString();
        // Nothing is sent when the text is empty; checkValue has already shown its prompt.
        if (checkValue()) {
            Map<String,String> params = new HashMap<>();
            // Keys are the server's field names; the map always has exactly these five entries.
            params.put("UserName",userName);
            params.put("OpinionType",opinionType);
            params.put("Opinion",opinion);
            params.put("Time",commitTime);
            params.put("AppInfo",appInfo);

            NetUtils.sendGsonRequest("Feedback",Request.Method.POST, params, BaseModel.class, new RequestListener<BaseModel>() {
                @Override
                public void success(BaseModel model) {
                    // The server's message is shown, and the screen closes, which returns the user
                    // to the category list.
                    Tools.showToast(getBaseContext(),model.getMessage(), Gravity.CENTER);
                    finish();
                }

                @Override
                public void error(VolleyError error) {
                    // The error detail goes only to the log under the tag "json". The user sees a
                    // generic toast, and the typed text stays in the field for another try.
                    Log.i("json","意见反馈" + error.toString());
                    Tools.showToast(getBaseContext(),"意见反馈失败", Gravity.CENTER);
                }
            });
        }
    }

    /**
     * Applies one rule only: the opinion text must not be empty. No length or content check is
     * made. Shows a prompt and returns false when the rule fails.
     */
    private boolean checkValue() {
        boolean isOK = true;
        if (StringUtils.isEmpty(opinion)) {
            Tools.showToast(FeedbackCommitActivity.this,"请输入意见内容", Gravity.CENTER);
            isOK = false;
        }
        return isOK;
    }

}
