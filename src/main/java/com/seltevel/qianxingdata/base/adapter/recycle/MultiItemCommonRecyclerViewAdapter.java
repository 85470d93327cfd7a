/*
 * Extends the single-layout recycler adapter so each item can use its own layout. The support
 * object turns a position and item into a view type, and a view type into a layout id. Each holder
 * is created with that id so binding code can tell rows apart. With no support object, the
 * parent's single-layout behavior is used.
 */
package com.seltevel.qianxingdata.base.adapter.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemCommonRecyclerViewAdapter<T> extends CommonRecyclerViewAdapter<T> {

    private List<T> mDatas;
    private MultiRecyclerViewItemTypeSupport<T> mSupport;

    public MultiItemCommonRecyclerViewAdapter(Context context, List<T> datas, MultiRecyclerViewItemTypeSupport itemTypeSupport) {
        // -1 goes to the parent instead of a real layout id because layouts come from the support
        // object; the list is kept here because getItemViewType reads items by position.
        super(context, datas, -1);
        mSupport = itemTypeSupport;
        mDatas=datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for position 3 the support is asked for the type of mDatas.get(3), and
        // RecyclerView passes that number back as viewType to onCreateViewHolder.
        return mSupport == null ? super.getItemViewType(position) : mSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public CommonRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonRecycleViewHolder holder;
        if (mSupport == null) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else {
            // stores the layout in the inherited field
            layoutId = mSupport.getLayoutId(viewType);
            View itemview = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // The layout id goes into the holder so each holder keeps its own, while the shared
            // field is overwritten on every creation.
            holder = new CommonRecycleViewHolder(itemview, layoutId);
        }
        return holder;
    }
}
