/*
 * Extends CommonAdapter to rows of several layouts. MultiItemTypeSupport supplies the number of
 * view types, each row's type and the layout for that type, and getView inflates or reuses the row
 * before calling convert.
 */
package com.seltevel.qianxingdata.base.adapter.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多种行布局的通用适配器，布局由 MultiItemTypeSupport 决定
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // The -1 layout is never inflated, because getView below chooses the layout for each row.
        super(context, datas, -1);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemTypeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView expects a value from 0 to getViewTypeCount() - 1 and passes back only recycled
        // rows of the same type, so a reused holder matches the layout chosen for that row.
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(getItemViewType(position), getItem(position));
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
