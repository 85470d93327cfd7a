/*
 * Callbacks that report a list's scroll state for a page and set its scroll offset.
 */
package com.astuetz;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position);

    void adjustScroll(int scrollHeight);

}
