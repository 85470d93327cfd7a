/*
 * Screen with three swipeable tabs of carbon emission statistics, each a fragment, and a back
 * button that closes the screen. initContentView supplies the layout and initData builds the pager
 * from the bound views, so binding must be done before initData runs. The menu icon shows only
 * while the third tab is selected. The activity sends no requests itself, but when it stops it
 * cancels any queued request tagged MHS.
 */
package com.seltevel.qianxingdata.second.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MyApplication;
import com.seltevel.qianxingdata.second.fragment.CarbonAreaAnalysisFragment;
import com.seltevel.qianxingdata.second.fragment.CarbonTradeAnalysisFragment;
import com.seltevel.qianxingdata.second.fragment.CarbonTradeCropAnalysisFragment;

/**
 * Tab合集
 */

public class CarbonActivity extends FabBaseActivity{

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;

    @Bind(R.id.menu)
    ImageView menuImage;

    @Override
    protected void setFabType() {
        mFabType = FAB_TYPE_Carbon;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_carbon);
    }

    @OnClick(R.id.back)
    protected void back(){finish();}

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        initTab();
    }

    @Override
    protected void sendAllRequest() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued Volley requests tagged MHS so that none delivers its result into a
        // stopped screen.
        MyApplication.getRequestQueue().cancelAll("MHS");
    }

    private void initTab() {
        // The order of adds is the page index that onPageSelected checks: 0 trade, 1 area, 2
        // company analysis.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("行业碳排放统计", CarbonTradeAnalysisFragment.class));
        pages.add(FragmentPagerItem.of("地区碳排放统计", CarbonAreaAnalysisFragment.class));
        pages.add(FragmentPagerItem.of("公司碳排放分析", CarbonTradeCropAnalysisFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The adapter must be on the pager before setViewPager, because the tab strip builds its
        // tabs from the pager's adapter.
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the company analysis tab, the only one that shows the menu icon; any
                // other tab hides it with GONE, so it takes no layout space.
                if (position == 2){
                    menuImage.setVisibility(View.VISIBLE);
                }else {
                    menuImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the bound icon, which is null before bind and after unbind.
     */
    public ImageView getMenuImage() {
        return menuImage;
    }
}
