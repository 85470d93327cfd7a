/*
 * Supplies the two pages of a ViewPager, one per TITLES entry, and records each created page by
 * position so the header listener and reload can reach it. getItem builds the page with the shared
 * Handler, stores it in mScrollTabHolders and hands it the listener set through
 * setTabHolderScrollingContent. Pages created before that setter runs receive whatever listener
 * was set at the time.
 */
package com.astuetz;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

/**
 * 首页的两页：能耗总览（FirstPageOneFragment）和分类能耗（FirstPageTwoFragment）。
 * 每页按位置记下，供页头随列表滚动和重新加载。
 */
public class PagerAdapter extends FragmentPagerAdapter {

	/**
	 * Its length fixes getCount, so adding a title adds a page.
	 */
	private static final String[] TITLES = {"能耗总览", "分类能耗"};

	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
	private ScrollTabHolder mListener;
	private Handler mHandler;

	public PagerAdapter(FragmentManager fm, Handler handler) {
		super(fm);
		mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		mHandler = handler;
	}

	public void setTabHolderScrollingContent(ScrollTabHolder listener) {
		mListener = listener;
	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}

	/**
	 * 各页重新加载数据
	 */
	public void reload() {
		// Only pages that went through getItem on this adapter are in the map, and each must be a
		// ScrollTabHolderFragment or the cast throws.
		for (int i = 0; i < mScrollTabHolders.size(); i++) {
			((ScrollTabHolderFragment) mScrollTabHolders.valueAt(i)).reload();
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 gives the overview page, and every other position gives the second page type.
		ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) (position == 0
				? FirstPageOneFragment.newInstance(position, mHandler)
				: FirstPageTwoFragment.newInstance(position, mHandler));
		mScrollTabHolders.put(position, fragment);
		fragment.setScrollTabHolder(mListener);
		return fragment;
	}
}
