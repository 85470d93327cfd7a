/*
 * RecyclerView holder that remembers the layout it was inflated from and caches child views by id
 * on first lookup. setText and setOnClickListener return the holder, so calls can be chained
 * inside an adapter's convert.
 */
package com.seltevel.qianxingdata.base.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView 通用的 ViewHolder，记下行布局并缓存子 View
 */
public class CommonRecycleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final int mLayoutId;

    public CommonRecycleViewHolder(View itemView, int layoutId) {
        super(itemView);
        // Kept only so it can be read back through getLayoutId.
        mLayoutId = layoutId;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A lookup for a missing id stores null and is retried next time. The cast below is
            // unchecked, so a wrong view type fails with a ClassCastException at the caller.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public CommonRecycleViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonRecycleViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public View getConvertView() {
        return itemView;
    }
}
