/*
 * Inflates a row once, stores itself in the row's tag and caches child views by id, so recycled
 * rows skip both inflation and repeated findViewById calls. get is the only way to obtain a
 * holder.
 */
package com.seltevel.qianxingdata.base.adapter.custom;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/GridView 通用的 ViewHolder，缓存行内的子 View
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // A recycled row reuses its holder and layoutId is ignored, so the row must have been
        // built by this class.
        return (ViewHolder) convertView.getTag();
    }

    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null here and is searched for again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller with a
        // ClassCastException.
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
