package com.astuetz;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    /**
     * The last argument is the page index, so the holder knows which tab scrolled.
     */
    void onScroll(AbsListView view, int i, int i1, int i2, int position);

    void adjustScroll(int scrollHeight);

}
