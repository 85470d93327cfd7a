/*
 * Hosts two map pages in a ViewPager with a tab strip, and shows the search bar only while the
 * first page is selected. initContentView sets the layout and makes the toolbar the action bar.
 * initData builds the pages, links the tab strip and listens for page changes. Other code reaches
 * the toolbar, the search view and the map layout through the getters.
 */
package com.seltevel.qianxingdata.second.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.SupportMapFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.second.fragment.CorpEnergyMapFragment;
import com.seltevel.qianxingdata.second.fragment.CorpMarkMapFragment;

/**
 * @Package_Name : com.seltevel.qianxingdata.second.activity
 * @组件功能 : 第一个Map是标记地图、第二个Map数据地图
 */
public class GisActivity extends BaseActivity {

    private View mapLayout;
    @Bind(R.id.search)
    RelativeLayout searchView;

    private SupportMapFragment markMap;

    Toolbar toolbar;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_gis);
        // The toolbar is not bound by annotation. It is looked up by hand after setContentView,
        // since findViewById needs the layout inflated first.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        // The order added sets each tab's position: 0 is the marker map and 1 is the energy map.
        // The page listener below relies on this.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("企业坐标标记", CorpMarkMapFragment.class));
        pages.add(FragmentPagerItem.of("能耗分析", CorpEnergyMapFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        viewPagerTab.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 (the marker map) shows the search bar and any other position hides
                // it. The listener only fires on a change, so the visibility at start comes from
                // the layout.
                if (position == 0) {
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void sendAllRequest() {

    }

    @OnClick(R.id.back)
    protected void back() {
        // Closes this screen, returning to whatever activity is below it.
        finish();
    }

    public View getMapView() {

        return mapLayout;
    }

    public RelativeLayout getSearchView() {

        return searchView;
    }
}
