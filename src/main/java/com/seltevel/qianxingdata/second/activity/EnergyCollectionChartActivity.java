/*
 * Shows one enterprise's collected energy data as seven tabbed fragment pages in a ViewPager, with
 * a SmartTabLayout as the tab strip. initContentView sets the layout and makes the toolbar the
 * action bar. init then builds the pages and links the tabs to the pager. initData puts the
 * "CorpName" intent extra in the header. A menu image is visible only while the real-time query
 * page at index 1 is selected, and getMenuImage hands that view to other code.
 */
package com.seltevel.qianxingdata.second.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.second.fragment.CarbonStatisticsEnterprisesFragment;
import com.seltevel.qianxingdata.second.fragment.DataMonitorFragment;
import com.seltevel.qianxingdata.second.fragment.EnterpriseDataQueryFragment;
import com.seltevel.qianxingdata.second.fragment.EnterpriseECAnalysisFragment;
import com.seltevel.qianxingdata.second.fragment.EnterpriseEnergyQueryFragment;
import com.seltevel.qianxingdata.second.fragment.EnterpriseRTDataQueryFragment;
import com.seltevel.qianxingdata.second.fragment.EnterpriseTrendAnalysisFragment;

/**
 * 能耗采集数据Activity
 */
public class EnergyCollectionChartActivity extends BaseActivity {

    @Bind(R.id.menu)
    ImageView menuImage;

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @Bind(R.id.text_enprise_name)
    TextView textView;

    /**
     * The field starts empty, but initData overwrites it with getStringExtra, which gives null
     * when the intent has no "CorpName" extra.
     */
    private String mCorpName = "";


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_energy_collection_chart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void init() {
        // The order of the add calls sets the page indexes, and onPageSelected depends on the
        // real-time query page being index 1. Inserting a page before it would move the menu
        // button to the wrong page.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("数据监测", DataMonitorFragment.class));
        pages.add(FragmentPagerItem.of("实时数据查询", EnterpriseRTDataQueryFragment.class));
        pages.add(FragmentPagerItem.of("碳排放统计", CarbonStatisticsEnterprisesFragment.class));
        pages.add(FragmentPagerItem.of("能耗数据分析", EnterpriseECAnalysisFragment.class));
        pages.add(FragmentPagerItem.of("能耗走势分析", EnterpriseTrendAnalysisFragment.class));
        pages.add(FragmentPagerItem.of("通信线路统计", EnterpriseDataQueryFragment.class));
        pages.add(FragmentPagerItem.of("能源消耗统计", EnterpriseEnergyQueryFragment.class));

        // The adapter creates each fragment from its class and uses each title as the page title.
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // before this call.
        viewPagerTab.setViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 仅在“实时数据查询”页显示菜单按钮
                if (position == 1) {
                    menuImage.setVisibility(View.VISIBLE);
                } else {
                    menuImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // setText receives the raw extra, so a missing extra gives null here rather than the empty
        // default.
        mCorpName = getIntent().getStringExtra("CorpName");
        textView.setText(mCorpName);
    }

    @Override
    protected void sendAllRequest() {

    }


    @OnClick(R.id.back)
    protected void back() {
        finish();
    }

    /**
     * Returns the bound menu image, which stays null until binding runs and after unbind.
     */
    public ImageView getMenuImage() {
        return menuImage;
    }
}
