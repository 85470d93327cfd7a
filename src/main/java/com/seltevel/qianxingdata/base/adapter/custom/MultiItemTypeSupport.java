/*
 * Lets an adapter pick a layout and view type for each item.
 */
package com.seltevel.qianxingdata.base.adapter.custom;

public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
