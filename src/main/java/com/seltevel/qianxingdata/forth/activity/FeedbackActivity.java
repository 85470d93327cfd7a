/*
 * Shows seven feedback categories as tappable rows. Tapping a row looks up that row's label in the
 * string resources and opens FeedbackCommitActivity with the label in the "TYPE" extra.
 * ButterKnife binds the rows, and initEvent makes this activity their click listener. The back
 * button is wired separately through @OnClick.
 */
package com.seltevel.qianxingdata.forth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.tools.Tools;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.opinion_0)
    LinearLayout opinion0;
    @Bind(R.id.opinion_1)
    LinearLayout opinion1;
    @Bind(R.id.opinion_2)
    LinearLayout opinion2;
    @Bind(R.id.opinion_3)
    LinearLayout opinion3;
    @Bind(R.id.opinion_4)
    LinearLayout opinion4;
    @Bind(R.id.opinion_5)
    LinearLayout opinion5;
    @Bind(R.id.opinion_6)
    LinearLayout opinion6;

    /**
     * Label of the last tapped category; only the seven opinion rows register this listener, so
     * onClick sets it before every launch.
     */
    private String opinionType;
    private String opinion;
    private String time;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        // The rows are wired by hand instead of with @OnClick, so all seven go through the single
        // onClick below.
        opinion0.setOnClickListener(this);
        opinion1.setOnClickListener(this);
        opinion2.setOnClickListener(this);
        opinion3.setOnClickListener(this);
        opinion4.setOnClickListener(this);
        opinion5.setOnClickListener(this);
        opinion6.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void sendAllRequest() {

    }

    @OnClick(R.id.back)
    protected void back () {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to the string resource with the same index, e.g. tapping opinion_3
        // sends the text of R.string.opinion3 as the type.
        if (v.getId() == R.id.opinion_0) {
            opinionType = getResources().getString(R.string.opinion0);
        } else if (v.getId() == R.id.opinion_1) {
            opinionType = getResources().getString(R.string.opinion1);
        } else if (v.getId() == R.id.opinion_2) {
            opinionType = getResources().getString(R.string.opinion2);
        } else if (v.getId() == R.id.opinion_3) {
            opinionType = getResources().getString(R.string.opinion3);
        } else if (v.getId() == R.id.opinion_4) {
            opinionType = getResources().getString(R.string.opinion4);
        } else if (v.getId() == R.id.opinion_5) {
            opinionType = getResources().getString(R.string.opinion5);
        } else if (v.getId() == R.id.opinion_6) {
            opinionType = getResources().getString(R.string.opinion6);
        }
        // The category label is the only data handed to the commit screen.
        Intent intent = new Intent(FeedbackActivity.this,FeedbackCommitActivity.class);
        intent.putExtra("TYPE",opinionType);
        Tools.startActivity(FeedbackActivity.this,intent);
    }

}
