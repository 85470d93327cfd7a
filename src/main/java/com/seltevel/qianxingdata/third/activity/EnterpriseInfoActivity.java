/*
 * Shows one enterprise's details in two tabs. initData reads the CorpID and CorpName extras from
 * the starting intent and shows the name in bold. initEvent fills a ViewPager with two fragment
 * pages, basic enterprise info and high-energy-use equipment, and links the SmartTabLayout to it.
 * The back button closes the screen.
 */
package com.seltevel.qianxingdata.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.third.fragment.EnergyEqnfoFragment;
import com.seltevel.qianxingdata.third.fragment.EnterpriseInfoFragment;
import com.seltevel.qianxingdata.third.model.GetEnterpriseInfoModel;

/**
 * Opened from EnterpriseQueryActivity, which puts CorpID and CorpName into the intent.
 */
public class EnterpriseInfoActivity extends BaseActivity {

    @Bind(R.id.viewpagertab) SmartTabLayout viewPagerTab;
    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.text_enprise_name) TextView enterpriseNameText;
    private GetEnterpriseInfoModel.Message mData ;
    private String corpName = "" ;
    /**
     * Set from the intent's CorpID extra; null when the extra is absent.
     */
    private String mCorpID = null ;
    private Handler mHandler = new Handler() ;
    private Intent mIntent ;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_enterprise_info);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        // Pages are added in tab order, so the first tab is the enterprise info fragment.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("企业基本信息",EnterpriseInfoFragment.class));
        pages.add(FragmentPagerItem.of("高耗能设备",EnergyEqnfoFragment.class));

        // The adapter creates each fragment class through the support fragment manager when its
        // page is needed.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab layout reads its titles from the pager's
        // adapter.
        viewPagerTab.setViewPager(viewPager);

    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing key, so corpName can be null here.
        mIntent = getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");
        // Both extras are read by the same key names EnterpriseQueryActivity uses when it starts
        // this screen.
        corpName = mIntent.getStringExtra("CorpName");
        enterpriseNameText.setText(corpName);
        textBold(enterpriseNameText);
    }
    private void textBold(TextView textView){
        // Fake bold thickens the text through the view's Paint, so it affects all text drawn by
        // that TextView.
        textView.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void sendAllRequest() {

    }

    @OnClick(R.id.back)
    protected void back() {
        // Finishing returns to whichever screen started this one.
        finish();
    }
}
