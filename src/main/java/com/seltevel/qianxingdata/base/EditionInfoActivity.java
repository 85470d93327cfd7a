/*
 * Screen showing the installed app version, with a button that closes it and one that asks
 * UpdateChecker to look for a newer release.
 */
package com.seltevel.qianxingdata.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.version.UpdateChecker;
import com.seltevel.qianxingdata.tools.Tools;

public class EditionInfoActivity extends BaseActivity {

    @Bind(R.id.version_info)
    TextView versionTextView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edition_info);
    }


    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // versionTextView stays null until the view binder has run, so binding must happen before
        // this is called.
        versionTextView.setText("当前版本 " + Tools.getVersionName(getBaseContext()));

    }

    @Override
    protected void sendAllRequest() {

    }

    @OnClick(R.id.back)
    protected void back() {
        finish();
    }

    @OnClick(R.id.updata)
    protected void updata() {
        new UpdateChecker(this).check(true);
    }
}
