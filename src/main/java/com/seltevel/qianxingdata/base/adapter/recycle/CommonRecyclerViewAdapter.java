/*
 * Base RecyclerView adapter for a single row layout. onCreateViewHolder inflates layoutId into a
 * CommonRecycleViewHolder, and onBindViewHolder passes the context, holder, item and position to
 * the subclass's convert.
 */
package com.seltevel.qianxingdata.base.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecycleViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int layoutId;

    public CommonRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public CommonRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout. Inflating with attach set to
        // false lets RecyclerView add the row itself while still taking layout params from parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonRecycleViewHolder(itemView, layoutId);
    }

    @Override
    public void onBindViewHolder(CommonRecycleViewHolder holder, int position) {
        convert(mContext, holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The list is read live, so changes to it need a notify call before they show.
        return mDatas.size();
    }

    public abstract void convert(Context context, CommonRecycleViewHolder holder, T t, int position);
}
