/*
 * Passes the context and orientation straight to the support-library DividerItemDecoration and
 * adds nothing of its own.
 */
package com.seltevel.qianxingdata.base;

import android.content.Context;

/**
 * RecyclerView的分割线，即support库的DividerItemDecoration
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
