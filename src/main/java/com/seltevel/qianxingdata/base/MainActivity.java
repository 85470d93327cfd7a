/*
 * Shows four fragment pages in a ViewPager and keeps them in step with a RadioGroup of bottom
 * tabs. pages and tabIds are paired by index, so both arrays must keep the same length and order.
 * Checking a tab moves the pager, and swiping to a page checks the matching tab. The back key
 * needs two presses within two seconds before ExitAPPUtils.exit() is called.
 */
package com.seltevel.qianxingdata.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.tab.fragment.FirstFragmentPage;
import com.seltevel.qianxingdata.base.tab.fragment.CompanyInfoFragmentPage;
import com.seltevel.qianxingdata.base.tab.fragment.MineFragmentPage;
import com.seltevel.qianxingdata.base.tab.fragment.QueryFragmentPage;
import com.seltevel.qianxingdata.tools.ExitAPPUtils;
import com.seltevel.qianxingdata.tools.Tools;

/**
 * 主页：底部标签切换的四个页面
 */
public class MainActivity extends BaseActivity {

    private final Class[] pages = {FirstFragmentPage.class, QueryFragmentPage.class, CompanyInfoFragmentPage.class, MineFragmentPage.class};
    private final int[] tabIds = {R.id.tab_home, R.id.tab_query, R.id.tab_company, R.id.tab_mine};
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private long exitTime = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Registers this activity with ExitAPPUtils, whose exit() the back handler calls.
        ExitAPPUtils.getInstance().addActivity(this);
    }

    @Override
    protected void init() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        // A limit of pages.length makes the pager create and keep all four pages instead of
        // destroying distant ones.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are instantiated by class name, so each page class needs a public
                // no-argument constructor.
                return Fragment.instantiate(MainActivity.this, pages[position].getName());
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    protected void initEvent() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        // Passing false switches pages without the slide animation.
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the tab fires the listener above again, which selects the page already
                // shown.
                tabGroup.check(tabIds[position]);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void sendAllRequest() {

    }

    /**
     * 两次按返回键退出
     */
    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the toast. For example, presses at
        // 10000 ms and 11500 ms differ by 1500, so the second press exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Tools.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ExitAPPUtils.getInstance().exit();
        }
    }
}
