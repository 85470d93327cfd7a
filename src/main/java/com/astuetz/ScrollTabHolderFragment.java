/*
 * Base fragment for scroll-reporting pages: it stores the holder that receives their scroll events
 * and gives reload an empty default.
 */
package com.astuetz;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

	/**
	 * Null until setScrollTabHolder is called, so subclasses check for null before forwarding
	 * events.
	 */
	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		this.mScrollTabHolder = scrollTabHolder;
	}

	/**
	 * 重新加载数据
	 */
	public void reload() {

	}

}
