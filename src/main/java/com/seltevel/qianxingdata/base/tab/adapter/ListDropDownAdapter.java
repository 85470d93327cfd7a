/*
 * Drop-down list of strings in which the one row chosen through setCheckItem is drawn in the
 * primary colour, and every other row in the text colour.
 */
package com.seltevel.qianxingdata.base.tab.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.adapter.custom.CommonAdapter;
import com.seltevel.qianxingdata.base.adapter.custom.ViewHolder;

import java.util.List;

/**
 * 下拉菜单中的单选列表，选中的一行高亮
 */
public class ListDropDownAdapter extends CommonAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted until another row is chosen.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_list_drop_down);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, String text, int position) {
        // The root of item_list_drop_down must be a TextView for this cast to work.
        TextView textView = (TextView) holder.getConvertView();
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(mContext, position == checkItemPosition ? R.color.colorPrimary : R.color.text));
    }
}
