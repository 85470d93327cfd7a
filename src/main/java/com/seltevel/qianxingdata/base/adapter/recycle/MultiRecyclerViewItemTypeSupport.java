package com.seltevel.qianxingdata.base.adapter.recycle;

/**
 * Maps each item to a view type, then each view type to its layout id.
 */
public interface MultiRecyclerViewItemTypeSupport<T> {

    int getLayoutId(int viewType);

    int getItemViewType(int position, T t);
}
