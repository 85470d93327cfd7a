/*
 * Screen with three swipeable energy analysis tabs (statistical, comparative and trend), each a
 * fragment, under a toolbar with a back button that closes it. initContentView sets the layout and
 * makes its toolbar the action bar, and initData then builds the pager from the bound views. It
 * sends no requests of its own and has no listeners beyond back.
 */
package com.seltevel.qianxingdata.second.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.second.fragment.ComparativeAnalysisFragment;
import com.seltevel.qianxingdata.second.fragment.StatisticalAnalysisFragment;
import com.seltevel.qianxingdata.second.fragment.TrendAnalysisFragment;

public class EnergyAnalysisActivity extends FabBaseActivity {

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;

    @Override protected void setFabType() {
        mFabType = FAB_TYPE_EnergyAnalysis;
    }

    @Override protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_energy_analysis);
        // The toolbar is looked up directly rather than bound, and the cast fails if R.id.toolbar
        // is not a support Toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @OnClick(R.id.back)
    protected void back(){finish();}

    @Override protected void initEvent() {

    }

    @Override protected void initData() {
        initTab();
    }

    @Override protected void sendAllRequest() {

    }

    private void initTab() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("统计分析", StatisticalAnalysisFragment.class));
        pages.add(FragmentPagerItem.of("对比分析", ComparativeAnalysisFragment.class));
        pages.add(FragmentPagerItem.of("走势分析", TrendAnalysisFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The adapter must be on the pager before setViewPager, because the tab strip builds its
        // tabs from it.
        viewPager.setAdapter(adapter);

        viewPagerTab.setViewPager(viewPager);
    }

}
